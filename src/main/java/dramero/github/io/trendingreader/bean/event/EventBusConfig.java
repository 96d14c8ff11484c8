/*
 * Event codes are distinct powers of two (1 and 2), so they occupy separate bits.
 */
package dramero.github.io.trendingreader.bean.event;

public class EventBusConfig {

    // 更新浏览feed数据通知
    public static final int CODE_UPDATE_FEED_DATA = 1;
    // 更新分享数据
    public static final int CODE_UPDATE_SHARE_DATA = 1 << 1;
}
