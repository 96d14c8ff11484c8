package dramero.github.io.trendingreader.bean.bmobBean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

/**
 * An RSS feed saved through Bmob: its address, the title the user gave it, and the user.
 */
public class RssBean extends BmobObject {
    private String url;
    private String title;
    private BmobUser user;

    public RssBean(String url, String title, BmobUser user) {
        this.url = url;
        this.title = title;
        this.user = user;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
