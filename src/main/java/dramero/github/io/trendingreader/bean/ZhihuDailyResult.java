/*
 * Holds a Zhihu daily date with its stories list and top stories list.
 */
package dramero.github.io.trendingreader.bean;

import java.util.List;

public class ZhihuDailyResult {

    public String date;

    public List<ZhihuStroy> stories;

    public List<TopStoriesBean> top_stories;

}
