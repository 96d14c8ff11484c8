/*
 * Returns null for any input, so a crawler using this parser always reaches onError rather than
 * onEnd.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.List;

import dramero.github.io.trendingreader.bean.JkNewsBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

/**
 * 新闻
 */
public class JkNewsParser implements HtmlParser<List<JkNewsBean>> {
    @Override
    public List<JkNewsBean> parse(String html) {

        return null;
    }
}
