/*
 * Turns a JSON response string into a FanfouResultBean with Gson; if deserialization throws
 * anything, the exception is swallowed and callers receive null.
 */
package dramero.github.io.trendingreader.htmlParse.parserImpl;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.FanfouResultBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class FanfoParser implements HtmlParser<FanfouResultBean> {
    @Override
    public FanfouResultBean parse(String html) {
        // Stays null whenever Gson throws, so null is the failure signal for callers.
        FanfouResultBean fanfouResultBean = null;
        try {
            fanfouResultBean = new Gson().fromJson(html, FanfouResultBean.class);
        } catch (Exception e) {
        }
        return fanfouResultBean;
    }
}
