/*
 * Logs the raw body under the json tag, then maps it onto GuokerResult with Gson; bad JSON throws
 * and ends in onError.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import android.util.Log;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.guokr.GuokerResult;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class GuokerParser implements HtmlParser<GuokerResult> {

    @Override
    public GuokerResult parse(String html) {
        Log.d("json", html);
        return new Gson().fromJson(html, GuokerResult.class);
    }
}
