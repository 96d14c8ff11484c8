/*
 * Holds one Weibo hot-search topic; the rank level and the search exponent stay strings exactly as
 * passed to the constructor.
 */
package dramero.github.io.trendingreader.bean;

public class WeiboHotTopicBean {
    public String level;
    public String topic;
    public String searchExponent;
    public String linkUrl;

    public WeiboHotTopicBean(String level, String topic, String searchExponent, String linkUrl) {
        this.level = level;
        this.topic = topic;
        this.searchExponent = searchExponent;
        this.linkUrl = linkUrl;
    }
}
