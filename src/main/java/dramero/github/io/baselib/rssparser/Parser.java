package dramero.github.io.baselib.rssparser;

import android.os.AsyncTask;
import android.text.Html;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads an RSS feed off the main thread and parses its items. Call execute(url), then
 * onFinish(listener): the result is delivered on the main thread, after both calls.
 */
public class Parser extends AsyncTask<String, Void, ArrayList<Article>> {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    private OnTaskCompleted onComplete;

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * Returns null when the download or the parse fails.
     */
    @Override
    protected ArrayList<Article> doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            InputStream in = connection.getInputStream();
            return parse(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Article> articles) {
        if (onComplete == null) {
            return;
        }
        if (articles == null) {
            onComplete.onError();
        } else {
            onComplete.onTaskCompleted(articles);
        }
    }

    private ArrayList<Article> parse(InputStream in) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // The encoding is taken from the XML declaration.
        parser.setInput(in, null);
        ArrayList<Article> articles = new ArrayList<>();
        Article article = null;
        String description = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("item".equals(name)) {
                    article = new Article();
                    description = null;
                } else if (article != null) {
                    // Not namespace aware, so media tags keep their "media:" prefix in the name.
                    if ("title".equals(name)) {
                        article.setTitle(parser.nextText().trim());
                    } else if ("link".equals(name)) {
                        article.setLink(parser.nextText().trim());
                    } else if ("description".equals(name)) {
                        description = parser.nextText();
                    } else if (article.getImage() == null && isImageTag(parser, name)) {
                        article.setImage(parser.getAttributeValue(null, "url"));
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "item".equals(name) && article != null) {
                if (description != null) {
                    if (article.getImage() == null) {
                        Matcher matcher = IMG_SRC.matcher(description);
                        if (matcher.find()) {
                            article.setImage(matcher.group(1));
                        }
                    }
                    // Markup is dropped; each picture leaves an object character that goes too.
                    article.setDescription(Html.fromHtml(description).toString().replace('\uFFFC', ' ').trim());
                }
                articles.add(article);
                article = null;
            }
            event = parser.next();
        }
        return articles;
    }

    /**
     * An enclosure counts only when it is a picture (or says nothing of its type).
     */
    private boolean isImageTag(XmlPullParser parser, String name) {
        if ("enclosure".equals(name)) {
            String type = parser.getAttributeValue(null, "type");
            return type == null || type.startsWith("image");
        }
        return "media:content".equals(name) || "media:thumbnail".equals(name);
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<Article> list);

        void onError();
    }
}
