/*
 * Scrapes the li items inside the pins element into MeiziTuBean entries, taking title and preview
 * URL from the first img and the full-size URL from the first data-original attribute.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.MeiziTuBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 妹子图 页面解析
 */
public class MeiZiTuParser implements HtmlParser<List<MeiziTuBean>> {

    @Override
    public List<MeiziTuBean> parse(String html) {

        List<MeiziTuBean> result = new ArrayList<>();

        Document document = Jsoup.parse(html);

        // getElementById returns null when no pins element exists, and the chained call then
        // throws, sending the crawl to onError.
        Elements elements = document.getElementById("pins").getElementsByTag("li");
        for (Element e : elements) {
            // An li with no img makes get(0) throw, which fails the whole page.
            String title = e.getElementsByTag("img").get(0).attr("alt");
            String previewUrl = e.getElementsByTag("img").get(0).attr("src");
            // Stays "" when no element carries a data-original attribute.
            String originalUrl = "";
            if (e.getElementsByAttribute("data-original").size() > 0) {
                originalUrl = e.getElementsByAttribute("data-original").get(0).attr("data-original");
            }
            MeiziTuBean meiziTuBean = new MeiziTuBean(title, previewUrl, originalUrl, 0, 0);
            result.add(meiziTuBean);
        }
        return result;
    }
}
