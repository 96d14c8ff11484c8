/*
 * Holds one Douban movie item as five public strings, with the score kept as text; the single
 * constructor sets all five.
 */
package dramero.github.io.trendingreader.bean;

public class DoubanMovie {
    public String cover;
    public String title;
    public String url;
    public String desc;
    public String score;

    public DoubanMovie(String cover, String title, String url, String desc, String score) {
        this.cover = cover;
        this.title = title;
        this.url = url;
        this.desc = desc;
        this.score = score;
    }
}
