/*
 * Fetches a URL with one GET and returns the whole body decoded as UTF-8, whatever charset the
 * server names, or null when anything fails; connecting and reading each wait at most ten seconds.
 */
package dramero.github.io.trendingreader.htmlParse.downloadImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dramero.github.io.trendingreader.htmlParse.core.HtmlDownload;

/**
 * A plain GET; the body is read as UTF-8. Any failure, an error status included
 * (getInputStream throws for it), gives null.
 */
public class SimpleHtmlDownloader implements HtmlDownload {
    @Override
    public String download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and failure alike; connection is still null if new URL or
            // openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
