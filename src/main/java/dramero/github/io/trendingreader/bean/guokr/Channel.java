/*
 * Holds a Guokr channel's name, key, URL, creation date and article count.
 */
package dramero.github.io.trendingreader.bean.guokr;

public class Channel {

    public int articles_count;
    public String date_created;
    public String key;
    public String name;
    public String url;

}
