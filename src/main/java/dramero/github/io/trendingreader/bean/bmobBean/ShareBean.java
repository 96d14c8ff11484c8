/*
 * Holds one shared post as a Bmob record: type, title and content are fixed by the constructor and
 * read back through getters, while the author is attached afterwards with setUser.
 */
package dramero.github.io.trendingreader.bean.bmobBean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

/**
 * A user's post through Bmob. shareType 2 is a link, whose address is shareContent; 1 is text.
 */
public class ShareBean extends BmobObject {
    private int shareType;
    private String shareTitle;
    private String shareContent;
    /**
     * Not set by the constructor; it stays null until setUser is called.
     */
    private BmobUser user;

    public ShareBean(int shareType, String shareTitle, String shareContent) {
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public BmobUser getUser() {
        return user;
    }

    public void setUser(BmobUser user) {
        this.user = user;
    }
}
