package dramero.github.io.baselib.rssparser;

/**
 * One item of an RSS feed. description is plain text; image is a picture url or null.
 */
public class Article {
    private String title;
    private String link;
    private String description;
    private String image;

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    void setImage(String image) {
        this.image = image;
    }
}
