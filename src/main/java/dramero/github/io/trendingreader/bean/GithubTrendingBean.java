/*
 * Holds one GitHub trending repository as public strings, with the star and fork counts kept as
 * text rather than numbers.
 */
package dramero.github.io.trendingreader.bean;

public class GithubTrendingBean {
    public String title;
    public String content;
    public String startCount;
    public String forkCount;
    public String userName;
    public String url;

    /**
     * Sets only title and content, so the other four fields stay null until they are assigned
     * directly.
     */
    public GithubTrendingBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
    public GithubTrendingBean(String title, String content, String startCount, String forkCount, String userName, String url) {
        this.title = title;
        this.content = content;
        this.startCount = startCount;
        this.forkCount = forkCount;
        this.userName = userName;
        this.url = url;
    }
}
