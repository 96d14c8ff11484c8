/*
 * Loads a url in a WebView, using the title and source passed as extras, and turns the header's
 * iv_share view into a menu for collecting or sharing the page. Links starting with "http" stay in
 * the WebView. Other schemes are parsed as intent URIs and handed to a browsable activity if one
 * resolves. Whether the page is already collected is looked up in the local store at start.
 * Collecting writes the page both to the Bmob backend, with the current user, and to the local
 * store, then marks it collected. If no title was passed, the page's own title replaces the
 * placeholder once loading finishes.
 */
package dramero.github.io.trendingreader.activity;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.net.URISyntaxException;
import java.util.Date;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.CollectBean;
import dramero.github.io.trendingreader.biz.CollectBiz;

public class WebActivity extends BaseActivity {
    private WebView webView;

    private String url;
    private String title;
    private String from;
    /**
     * Set once in initData from the local store and set to true by saveToDB. It decides the first
     * menu item's label and whether collecting does anything.
     */
    private boolean isCollect;
    /**
     * The header's iv_share view is reused as the menu button, shown with the ic_menu2 icon.
     */
    private ImageButton isCollectdBtn;
    private CollectBiz collectBiz;

    private HeaderView headerView;
    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void findView() {
        webView = (WebView) findViewById(R.id.webview);
        headerView = (HeaderView) findViewById(R.id.header_view);
        isCollectdBtn = (ImageButton) headerView.findViewById(R.id.iv_share);
        isCollectdBtn.setVisibility(View.VISIBLE);
        isCollectdBtn.setImageResource(R.drawable.ic_menu2);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        collectBiz = new CollectBiz(this);
        CollectBean collectBean = new CollectBean();
        collectBean.setUrl(url);
        // The probe bean carries only the url, so the collected state depends on the url alone,
        // not on the title or source.
        isCollect = collectBiz.isCollected(collectBean);
    }

    @Override
    protected void setListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") matches both http and https links. A link such as
                // "mailto:a@b" or "intent:..." takes the branch below.
                if (!url.startsWith("http")) {
                    try {
                        // With URI_INTENT_SCHEME, "intent:" URIs are decoded into a full Intent.
                        // Any other scheme becomes an ACTION_VIEW intent with the link as its
                        // data.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // Only let web content open browsable activities, not arbitrary components
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        // Clearing the selector as well stops the URI from steering resolution
                        // through a selector intent, so only the action, data and categories
                        // decide the match.
                        intent.setSelector(null);
                        // null means no installed activity accepts the intent, so a toast asks the
                        // user to install an app instead.
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            UIToast.show(WebActivity.this, "请先安装app");
                        } else {
                            startActivity(intent);
                        }

                    } catch (URISyntaxException e) {
                        // A malformed URI is only logged; because the method still returns true,
                        // the WebView does not try to load it either.
                        e.printStackTrace();
                    }
                } else {
                    webView.loadUrl(url);
                }
                // Returning true tells the WebView that the app handled the link itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //设置标题
                if (TextUtils.isEmpty(title)) {
                    title = view.getTitle();
                    headerView.setTitle(title);
                }
            }
        });

        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is destroyed before finishing, so it must not be used after this
                // click.
                webView.destroy();
                finish();
            }
        });

        isCollectdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

    }

    private void saveToNet() {
        // The timestamp is the current time in milliseconds since the epoch.
        CollectBean collectBean = new CollectBean(from, title, url, new Date().getTime());
        collectBean.setUser(BmobUser.getCurrentUser());

        collectBean.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    UIToast.show(WebActivity.this, "收藏成功");
                } else {
                    UIToast.show(WebActivity.this, "收藏失败");
                }
            }
        });
    }

    private void saveToDB() {
        CollectBean collectBean = new CollectBean(from, title, url, new Date().getTime());
        // After this, isCollect is true, so the menu reads as collected and further collect taps
        // do nothing for the rest of this screen's life.
        collectBiz.save(collectBean);
        isCollect = true;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first, and the activity closes only when there is no
        // earlier page left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        // This placeholder stays until onPageFinished supplies the page's own title.
        if (TextUtils.isEmpty(title)) {
            headerView.setTitle("加载中...");
        } else {
            headerView.setTitle(title);
        }
        webView.loadUrl(url);
    }

    private void showMenu() {
        PopupMenu popupMenu = new PopupMenu(this, headerView.findViewById(R.id.iv_share), Gravity.LEFT);
        popupMenu.inflate(R.menu.web_menu);
        // Only the menu's first item is relabelled, so web_menu must keep the collect entry at
        // index 0.
        popupMenu.getMenu().getItem(0).setTitle(isCollect ? "已收藏" : "收藏");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.menu_collect:
                        // When the page is already collected, the tap does nothing; no code path
                        // here removes a collection.
                        if (!isCollect) {
                            saveToNet();
                            saveToDB();
                        }
                        break;
                    case R.id.menu_share:
                        share();

                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    private void share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "来自随读的分享");
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi，分享给你一片好玩的文章："
                + title
                + "地址是："
                + url
                + "。来自随读（https://www.coolapk.com/apk/com.freedom.read)");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // createChooser makes a picker appear on each share instead of reusing a default app.
        WebActivity.this.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
