/*
 * Parses a JSON response into a MiaoPaiVideoResult with Gson after logging the raw text; any parse
 * exception is swallowed and null is returned, so callers must handle null.
 */
package dramero.github.io.trendingreader.htmlParse.parserImpl;

import android.util.Log;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.MiaoPaiVideoResult;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class MiaoPaiParser implements HtmlParser<MiaoPaiVideoResult> {

  @Override
  public MiaoPaiVideoResult parse(String html) {
    Log.d("秒拍", html);
    MiaoPaiVideoResult miaoPaiVideoResult = null;
    try {
      miaoPaiVideoResult = new Gson().fromJson(html, MiaoPaiVideoResult.class);
    } catch (Exception e) {
    }
    return miaoPaiVideoResult;
  }
}
