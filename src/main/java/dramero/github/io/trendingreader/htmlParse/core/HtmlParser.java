/*
 * Converts downloaded text into a B; HtmlCrawler reports a null result as an error.
 */
package dramero.github.io.trendingreader.htmlParse.core;

public interface HtmlParser<B> {
    public B parse(String html);
}
