package dramero.github.io.trendingreader.bean;

/**
 * One picture of the 妹子图 page: title, preview and original URLs, and the picture's size.
 */
public class MeiziTuBean {
    public String title;
    public String previewUrl;
    public String originalUrl;
    public int width;
    public int height;

    public MeiziTuBean(String title, String previewUrl, String originalUrl, int width, int height) {
        this.title = title;
        this.previewUrl = previewUrl;
        this.originalUrl = originalUrl;
        this.width = width;
        this.height = height;
    }
}
