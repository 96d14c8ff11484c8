package dramero.github.io.trendingreader.bean;

/**
 * One post of a Zhihu column; url is a path on zhuanlan.zhihu.com.
 */
public class ZhihuZhuanItemLanBean {
    private String title;
    private String titleImage;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getUrl() {
        return url;
    }
}
