/*
 * Holds one Fanfou message and its author's fields as strings, plus a nested Img record.
 */
package dramero.github.io.trendingreader.bean;

public class FanfoBean {
    public String id;
    public String msg;
    public String time;
    public String count;
    public String loginname;
    public String statusid;
    public String realname;
    public String avatar;
    public Img img;

}
