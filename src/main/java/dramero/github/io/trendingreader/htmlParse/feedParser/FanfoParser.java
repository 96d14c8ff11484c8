/*
 * Deserialises a JSON response into FanfouResultBean with Gson; invalid JSON throws, which
 * HtmlCrawler reports through onError.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.FanfouResultBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class FanfoParser implements HtmlParser<FanfouResultBean> {

    @Override
    public FanfouResultBean parse(String json) {
        return new Gson().fromJson(json, FanfouResultBean.class);
    }
}
