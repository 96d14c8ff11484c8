package dramero.github.io.trendingreader.bean.bmobBean;

import java.io.Serializable;

import cn.bmob.v3.BmobObject;

/**
 * A short text shown full screen on bgColor (a Color.parseColor string); Serializable so an
 * intent can carry it.
 */
public class Talk extends BmobObject implements Serializable {
    private String content;
    private String bgColor;

    public String getContent() {
        return content;
    }

    public String getBgColor() {
        return bgColor;
    }
}
