/*
 * Maps a JSON body onto ZhihuDailyResult with Gson; malformed JSON throws, which HtmlCrawler
 * catches and reports through onError.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.ZhihuDailyResult;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

/**
 * 用途: json 转换成对象
 */
public class ZhihuParser implements HtmlParser<ZhihuDailyResult> {

    @Override
    public ZhihuDailyResult parse(String html) {
        return new Gson().fromJson(html, ZhihuDailyResult.class);
    }
}
