/*
 * Scrapes the li rows of the first list_a element into WeiboHotTopicBean entries carrying rank,
 * topic text, em value and link.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.WeiboHotTopicBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class WeiboHotParser implements HtmlParser<List<WeiboHotTopicBean>> {

    @Override
    public List<WeiboHotTopicBean> parse(String html) {
        List<WeiboHotTopicBean> list = new ArrayList<WeiboHotTopicBean>();
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByClass("list_a");

        Elements tableRows = elements.first().getElementsByTag("li");
        for (int i = 0; i < tableRows.size(); i++) {
            String urlLinks = tableRows.get(i).getElementsByTag("a").attr("href");
            String searchExponent = tableRows.get(i).getElementsByTag("span").first().getElementsByTag("em").text();
            // The em text sits inside the span too, so it is removed from the span's text to leave
            // the topic; span text "abc 42" with em "42" becomes "abc ".
            String content = tableRows.get(i).getElementsByTag("span").first().text().replace(searchExponent, "");
            // Rank is the 1-based row index as a string, so the third row gets "3".
            WeiboHotTopicBean item = new WeiboHotTopicBean(i + 1 + "", content, searchExponent, urlLinks);
            list.add(item);
        }

        return list;
    }
}
