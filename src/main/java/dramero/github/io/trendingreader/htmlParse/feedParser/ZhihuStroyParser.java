/*
 * Deserialises one JSON object into ZhihuDailyContentBean with Gson; a syntax error throws and the
 * enclosing crawl ends in onError.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.ZhihuDailyContentBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class ZhihuStroyParser implements HtmlParser<ZhihuDailyContentBean> {

    @Override
    public ZhihuDailyContentBean parse(String html) {

        return new Gson().fromJson(html, ZhihuDailyContentBean.class);
    }
}
