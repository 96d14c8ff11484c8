package dramero.github.io.trendingreader.bean;

/**
 * A Zhihu daily story's detail: its web address, title and HTML body.
 */
public class ZhihuDailyContentBean {
    private String share_url;
    private String title;
    private String body;

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }
}
