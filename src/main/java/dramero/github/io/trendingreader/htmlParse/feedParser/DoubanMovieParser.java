/*
 * Scrapes a page into DoubanMovie entries, one per table inside the first grid-16-8 clearfix
 * element, reading link, title, cover, p text and rating.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.DoubanMovie;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 电影信息爬取解析
 */
public class DoubanMovieParser implements HtmlParser<List<DoubanMovie>> {

    @Override
    public List<DoubanMovie> parse(String html) {
        List<DoubanMovie> doubanMovies = new ArrayList<DoubanMovie>();
        Document doc = Jsoup.parse(html);
        // With no such element first() returns null and the call throws, ending in onError.
        Elements elements = doc.getElementsByClass("grid-16-8 clearfix").first().getElementsByTag("table");
        for (Element element : elements) {
            // Elements.attr reads the first element having the attribute and gives an empty string
            // when none does.
            String url = element.getElementsByClass("nbg").attr("href");
            String coverTitle = element.getElementsByClass("nbg").attr("title");
            String cover = element.getElementsByTag("img").attr("src");
            String desc = element.getElementsByTag("p").text();
            String score = element.getElementsByClass("rating_nums").text();
            DoubanMovie doubanMovie = new DoubanMovie(cover, coverTitle, url, desc, score);
            doubanMovies.add(doubanMovie);

        }
        return doubanMovies;
    }
}
