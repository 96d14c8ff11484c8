package dramero.github.io.trendingreader.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dramero.github.io.baselib.base.BaseFragment;

/**
 * For pages that build their content with JavaScript: the page runs in an off-screen WebView and
 * its HTML, as it stands once loaded, goes to onFinishLoadHtmlSourceCode on the main thread.
 */
public abstract class RunJsBaseFragment extends BaseFragment {

    private WebView webView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void startLoadHtmlSource(String url) {
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new HtmlSource(), "htmlSource");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.loadUrl("javascript:window.htmlSource.onHtml(document.documentElement.outerHTML);");
                }
            });
        }
        webView.loadUrl(url);
    }

    protected abstract void onFinishLoadHtmlSourceCode(String htmlSourceCode);

    private class HtmlSource {
        // Called on the WebView's JavaScript thread.
        @JavascriptInterface
        public void onHtml(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFinishLoadHtmlSourceCode(html);
                }
            });
        }
    }
}
