/*
 * Scrapes a trending page into GithubTrendingBean pairs of repository text and description, one
 * per element matching the row class string, in page order.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import java.util.ArrayList;
import java.util.List;

import dramero.github.io.trendingreader.bean.GithubTrendingBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GithubParser implements HtmlParser<List<GithubTrendingBean>> {

    @Override
    public List<GithubTrendingBean> parse(String html) {
        List<GithubTrendingBean> results = new ArrayList<>();
        Document doc = Jsoup.parse(html);
        Elements trendingElements =  doc.getElementsByClass("col-12 d-block width-full py-4 border-bottom");
        for (Element trendingItem: trendingElements){

            Element authorAndRepo= trendingItem.getElementsByClass("d-inline-block col-9 mb-1").first();
            // text() flattens the heading to its visible text, so owner and repository arrive as
            // one string.
            String authorAndRepoStr = authorAndRepo.text();
            // A row with no py-1 element makes first() return null and the next call throw,
            // failing the whole page via onError.
            Element desc=trendingItem.getElementsByClass("py-1").first();
            String descStr = desc.text();
            GithubTrendingBean githubTrendingBean = new GithubTrendingBean(
                    authorAndRepoStr,descStr
            );
            results.add(githubTrendingBean);
        }

        return results;
    }

}
