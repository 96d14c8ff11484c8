package dramero.github.io.trendingreader.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

/**
 * A collected page, kept both in the local collect table and through Bmob under its user. date is
 * epoch milliseconds.
 */
public class CollectBean extends BmobObject {
    private String from;
    private String title;
    private String url;
    private long date;
    private BmobUser user;

    public CollectBean() {
    }

    public CollectBean(String from, String title, String url, long date) {
        this.from = from;
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public String getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDate() {
        return date;
    }

    public void setUser(BmobUser user) {
        this.user = user;
    }
}
