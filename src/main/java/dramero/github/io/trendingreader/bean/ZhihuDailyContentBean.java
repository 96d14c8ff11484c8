package dramero.github.io.trendingreader.bean;

/**
 * A Zhihu daily story's detail: its web address and title.
 */
public class ZhihuDailyContentBean {
    private String share_url;
    private String title;

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }
}
