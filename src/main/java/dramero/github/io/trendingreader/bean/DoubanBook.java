package dramero.github.io.trendingreader.bean;

/**
 * One book of a douban tag page; name and content may carry HTML entities.
 */
public class DoubanBook {
    private String bookName;
    private String bookPic;
    private String bookUrl;
    private String bookContent;

    public DoubanBook(String bookName, String bookPic, String bookUrl, String bookContent) {
        this.bookName = bookName;
        this.bookPic = bookPic;
        this.bookUrl = bookUrl;
        this.bookContent = bookContent;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getBookContent() {
        return bookContent;
    }
}
