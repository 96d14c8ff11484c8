/*
 * Its download returns null for every URL, so a crawler using it always ends in onError.
 */
package dramero.github.io.trendingreader.htmlParse.downloadImpl;

import dramero.github.io.trendingreader.htmlParse.core.HtmlDownload;

public class RunJsHtmlDownloader implements HtmlDownload {
    @Override
    public String download(String url) {
        return null;
    }
}
