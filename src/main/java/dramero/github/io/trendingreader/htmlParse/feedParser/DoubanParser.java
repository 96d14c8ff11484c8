/*
 * Scrapes a book listing into DoubanBook objects, one per subject-item element, in page order.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.DoubanBook;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 豆瓣图书爬取解析
 */
public class DoubanParser implements HtmlParser<List<DoubanBook>> {

    @Override
    public List<DoubanBook> parse(String html) {
        List<DoubanBook> results = new ArrayList<DoubanBook>();
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByClass("subject-item");
        for (Element element : elements) {
            // Arguments are the info link's title, the first image source, the info link's href
            // and the info p text; an item without an info element throws and fails the whole page
            // via onError, while missing attributes only become empty strings.
            DoubanBook book = new DoubanBook(element.getElementsByClass("info").first().getElementsByTag("a").attr("title"),
                    element.getElementsByTag("img").attr("src"),
                    element.getElementsByClass("info").first().getElementsByTag("a").attr("href"),
                    element.getElementsByClass("info").first().getElementsByTag("p").text());
            results.add(book);
        }
        return results;
    }
}
