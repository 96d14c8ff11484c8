/*
 * Uses jsoup to extract trending entries from an HTML page into a list of GithubTrendingBean, one
 * per matching entry block. Each bean takes the text of the first title element and the first
 * description element inside its block.
 */
package dramero.github.io.trendingreader.htmlParse.parserImpl;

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
        // Stays empty, not null, when the page has no matching blocks.
        List<GithubTrendingBean> results = new ArrayList<>();
        Document document = Jsoup.parse(html);
        // Blocks are visited in document order, so the result list keeps page order.
        Elements elements = document.getElementsByClass("col-12 d-block width-full py-4 border-bottom");
        for (Element element : elements) {
            // Only the first match inside each block is used; text() flattens nested markup into
            // plain text.
            Element titleElement = element.getElementsByClass("d-inline-block col-9 mb-1").first();
            String title = titleElement.text();
            Element contentElement = element.getElementsByClass("py-1").first();
            String content = contentElement.text();
            GithubTrendingBean githubTrendingBean = new GithubTrendingBean(title, content);
            results.add(githubTrendingBean);
        }
        return results;
    }
}
