/*
 * Prints the raw body to standard output, then deserialises a JSON array into a list of
 * ZhihuZhuanItemLanBean.
 */
package dramero.github.io.trendingreader.htmlParse.feedParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import dramero.github.io.trendingreader.bean.ZhihuZhuanItemLanBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;

/**
 * 玩者知乐的json解析
 */
public class WanzheZlParser implements HtmlParser<List<ZhihuZhuanItemLanBean>> {
    @Override
    public List<ZhihuZhuanItemLanBean> parse(String html) {
        System.out.println("===" + html);
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class would lose to erasure.
        Type listType = new TypeToken<List<ZhihuZhuanItemLanBean>>() {
        }.getType();
        return new Gson().fromJson(html, listType);
    }
}
