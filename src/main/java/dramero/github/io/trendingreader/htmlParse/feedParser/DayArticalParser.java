/*
 * Maps a JSON body onto DayArticalBean with Gson; malformed JSON makes Gson throw, which
 * HtmlCrawler turns into onError.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.DayArticalBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class DayArticalParser implements HtmlParser<DayArticalBean> {
    @Override
    public DayArticalBean parse(String html) {
        return new Gson().fromJson(html, DayArticalBean.class);
    }
}
