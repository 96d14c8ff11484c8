/*
 * Parses a JSON reply with Gson and builds a URL string from the first result entry by joining its
 * scheme, host and path directly, with no separators added.
 */
package dramero.github.io.trendingreader.htmlParse.parserImpl;

import com.google.gson.Gson;

import dramero.github.io.trendingreader.bean.MiaoPaiVideoBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

public class MiaoPaiVideoParser implements HtmlParser<String> {

  @Override
  public String parse(String html) {
    MiaoPaiVideoBean result = new Gson().fromJson(html, MiaoPaiVideoBean.class);
    MiaoPaiVideoBean.ResultBean resultBean = result.getResult().get(0);
    return resultBean.getScheme() + resultBean.getHost() + resultBean.getPath();
  }
}
