/*
 * Holds one Douban daily entry as five public strings, set one by one after the no-argument
 * constructor or all at once by the other constructor.
 */
package dramero.github.io.trendingreader.bean;

public class DoubanDailyBean {
    public String userName;
    public String userAvater;
    public String title;
    public String url;
    public String desc;

    public DoubanDailyBean() {
    }

    public DoubanDailyBean(String userName, String userAvater, String title, String url, String desc) {
        this.userName = userName;
        this.userAvater = userAvater;
        this.title = title;
        this.url = url;
        this.desc = desc;
    }
}
