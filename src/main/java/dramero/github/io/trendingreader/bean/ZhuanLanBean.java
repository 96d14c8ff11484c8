package dramero.github.io.trendingreader.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

/**
 * A column saved through Bmob by its creator: name is the column's slug, title its display name.
 */
public class ZhuanLanBean extends BmobObject {
    private String name;
    private String title;
    private String pic;
    private BmobUser creator;

    public ZhuanLanBean(String name, String title, String pic) {
        this.name = name;
        this.title = title;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public void setCreator(BmobUser creator) {
        this.creator = creator;
    }
}
