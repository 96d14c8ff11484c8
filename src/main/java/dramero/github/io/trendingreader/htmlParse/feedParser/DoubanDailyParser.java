/*
 * Scrapes a page into one DoubanDailyBean per element of class item: poster name and avatar come
 * from the usr-pic block, title and link from the title block, and the description from the item's
 * p tags.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.DoubanDailyBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 豆瓣日报Parser
 */
public class DoubanDailyParser implements HtmlParser<List<DoubanDailyBean>> {

    @Override
    public List<DoubanDailyBean> parse(String html) {
        Document doc = Jsoup.parse(html);
        Elements itemContainer = doc.getElementsByClass("item");

        List<DoubanDailyBean> results = new ArrayList<DoubanDailyBean>();

        for (Element item : itemContainer) {
            DoubanDailyBean doubanDailyItem = new DoubanDailyBean();
            // Uses the second link in usr-pic; a missing usr-pic block or a single link throws,
            // and HtmlCrawler then reports the whole page as an error.
            doubanDailyItem.userName = item.getElementsByClass("usr-pic").first().getElementsByTag("a").get(1).text();
            doubanDailyItem.userAvater = item.getElementsByClass("usr-pic").first().getElementsByTag("img").attr("src");
            doubanDailyItem.title = item.getElementsByClass("title").first().getElementsByTag("a").text();
            doubanDailyItem.url = item.getElementsByClass("title").first().getElementsByTag("a").attr("href");
            if (item.getElementsByTag("p") != null) {
                // Elements.text joins the text of all p tags with spaces.
                doubanDailyItem.desc = item.getElementsByTag("p").text();
                results.add(doubanDailyItem);
            }
        }
        return results;
    }
}
