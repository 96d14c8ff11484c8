package dramero.github.io.trendingreader.bean.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * Feedback sent through Bmob: how to reach the sender, and what they wrote.
 */
public class Suggestion extends BmobObject {
    private String contact;
    private String content;

    public Suggestion(String contact, String content) {
        this.contact = contact;
        this.content = content;
    }
}
