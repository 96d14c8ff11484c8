/*
 * Shows one story in a WebView. The story id comes from the launching intent, and an HtmlCrawler
 * fetches the story, parsing it with ZhihuStroyParser. Its onEnd callback sets the header title
 * and loads the story's share URL. The share button reuses that same URL, so sharing works only
 * after the crawl has delivered its result.
 */
package dramero.github.io.trendingreader.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.SystemShareUtil;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.ZhihuDailyContentBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.ZhihuStroyParser;

public class ZhihuDailyActivity extends BaseActivity{
    private HeaderView headerView;
    private WebView webView;
    private String id;
    /**
     * Stays null until onEnd fills it in; the share listener treats null or empty as still
     * loading.
     */
    private String targetUrl=null;

    @Override
    protected int getLayout() {
        return R.layout.activity_zhihu_daily;
    }

    @Override
    protected void findView() {
        headerView= (HeaderView) findViewById(R.id.header_view);
        webView= (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initView() {
        // The request URL is the news API path followed by id, so id must already have been read
        // from the intent. If id is null, string concatenation makes the path end in the text
        // "null".
        new HtmlCrawler<ZhihuDailyContentBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(ZhihuDailyContentBean result) {
                // One URL serves two uses: it is the page loaded into the WebView and the text
                // handed to the system share sheet later.
                targetUrl = result.getShare_url();
                headerView.setTitle(result.getTitle());
                webView.loadUrl(targetUrl);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new ZhihuStroyParser();
            }
        }.start("http://news-at.zhihu.com/api/4/news/" + id);
    }

    @Override
    protected void initData() {
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void setListener() {
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerView.setOnShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until onEnd has run, tapping share shows a please-wait toast instead of opening
                // the share sheet.
                if(TextUtils.isEmpty(targetUrl)){
                    UIToast.show(ZhihuDailyActivity.this,"请稍等....");
                }else {
                    SystemShareUtil.shareText(targetUrl,ZhihuDailyActivity.this);
                }
            }
        });
    }
}
