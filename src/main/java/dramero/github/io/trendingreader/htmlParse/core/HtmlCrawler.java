/*
 * Runs one fetch-and-parse job off the main thread: start passes the URL to AsyncTask, onStart
 * fires first, doInBackground downloads with the HtmlDownload and converts with the HtmlParser
 * fixed at construction, and onPostExecute sends a non-null B to onEnd and any null to onError.
 */
package dramero.github.io.trendingreader.htmlParse.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import dramero.github.io.trendingreader.htmlParse.downloadImpl.SimpleHtmlDownloader;

public abstract class HtmlCrawler<B> extends AsyncTask<String, Integer, B> {

    private HtmlDownload downLoader;
    private HtmlParser<B> htmlParser;

    /**
     * Calls the overridable factory methods, so overrides run before any subclass field
     * initialisers.
     */
    public HtmlCrawler() {
        downLoader = getDownLoader();
        htmlParser = getHtmlParser();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onStart();
    }

    @Override
    protected B doInBackground(String... strings) {
        if (strings == null || strings.length == 0) {
            return null;
        }

        String url = strings[0];
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A failed download (null) ends in onError without reaching the parser, and so does a
        // body that the parser cannot read.
        String res = downLoader.download(url);
        try {
            return res == null ? null : htmlParser.parse(res);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(B b) {
        super.onPostExecute(b);

        if (b == null) {
            onError();
        } else {
            onEnd(b);
        }
    }

    /**
     * AsyncTask runs a task only once and a repeated execute throws, so each fetch needs a new
     * crawler.
     */
    public void start(String url) {
        execute(url);
    }

    public abstract void onStart();

    public abstract void onEnd(B result);

    public void onError() {

    }

    protected HtmlDownload getDownLoader() {
        return new SimpleHtmlDownloader();
    }

    protected abstract HtmlParser getHtmlParser();

}
