/*
 * Converts a JSON response into MiaoPaiVideoResult with Gson; unparseable JSON throws and
 * HtmlCrawler reports it through onError.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.MiaoPaiVideoResult;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class MiaoPaiParser implements HtmlParser<MiaoPaiVideoResult> {


    @Override
    public MiaoPaiVideoResult parse(String html) {
        return new Gson().fromJson(html, MiaoPaiVideoResult.class);
    }

}
