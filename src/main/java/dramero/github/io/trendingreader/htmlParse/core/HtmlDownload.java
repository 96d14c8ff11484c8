/*
 * Fetches a URL's body as text; HtmlCrawler treats a null return as failure.
 */
package dramero.github.io.trendingreader.htmlParse.core;

public interface HtmlDownload {
    public String download(String url);
}
