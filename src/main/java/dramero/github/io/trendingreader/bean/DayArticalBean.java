package dramero.github.io.trendingreader.bean;

/**
 * The day's article, nested under data as the JSON has it; content is HTML.
 */
public class DayArticalBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String author;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }
    }
}
