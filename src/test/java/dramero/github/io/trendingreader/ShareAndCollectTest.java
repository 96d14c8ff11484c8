/*
 * Robolectric tests drive the share tab of MainActivity, AddShareActivity, WebActivity and
 * MyCollectActivity against JSON table files that Seed writes under the app's files/bmob folder,
 * and against the local collect store reached through CollectBiz. Each test seeds tables or a
 * signed-in user before building an activity, because the screens read the store while they start.
 * It then runs queued main-thread work with Ui.idle so that query callbacks land, and checks
 * views, toasts, started intents and the written files. The local store is emptied before each
 * test so that row counts stay exact.
 */
package dramero.github.io.trendingreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import dramero.github.io.trendingreader.activity.AddShareActivity;
import dramero.github.io.trendingreader.activity.MainActivity;
import dramero.github.io.trendingreader.activity.MyCollectActivity;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.bean.CollectBean;
import dramero.github.io.trendingreader.bean.event.EventBusBean;
import dramero.github.io.trendingreader.biz.CollectBiz;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCollectTest {
    @Rule
    public FakeWeb web = new FakeWeb();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each assertion on getCollectData sizes counts only the rows that
     * test saved itself.
     */
    @Before
    public void emptyLocalStore() {
        // The store's helper is a process-wide singleton, so its rows outlive a test.
        new CollectBiz(app).clearData(app);
    }

    @Test
    public void shareTabListsSharesAndOpensLinkShares() throws Exception {
        // Only the user table is seeded, with no current user, so the share tab can resolve u1 to
        // the name bob while nobody is signed in.
        Seed.table("BmobUser", "[" + Seed.USER + "]");
        // s1 is a text share by u1 dated 01-02, and s2 is a link share (type 2) dated 01-03 with
        // no user. The checks below expect the newer s2 at position 0 with the anonymous label,
        // and s1 second with bob's name.
        Seed.table("ShareBean", "[" + share("s1", "01-02", 1, "Hi all", "u1") + "," + share("s2", "01-03", 2, "A link", null) + "]");
        View tab = openShareTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = tab.findViewById(R.id.list);
        assertEquals("A link", text(list, 0, R.id.tv_title));
        assertEquals("匿名发布于 2020-01-03 10:00:00", text(list, 0, R.id.tv_time));
        assertEquals("bob 发布于 2020-01-02 10:00:00", text(list, 1, R.id.tv_time));
        // Link rows get a left compound drawable on the title and text rows get none, which is how
        // the two share types are told apart on screen.
        assertNotNull(((TextView) row(list, 0).findViewById(R.id.tv_title)).getCompoundDrawables()[0]);
        assertNull(((TextView) row(list, 1).findViewById(R.id.tv_title)).getCompoundDrawables()[0]);

        Activity main = (Activity) tab.getContext();
        // Clicking the link row starts WebActivity with the url, title and from extras. Clicking
        // the text row starts nothing, so the next started activity is null.
        row(list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://github.com/", open.getStringExtra("url"));
        assertEquals("A link", open.getStringExtra("title"));
        assertEquals("分享", open.getStringExtra("from"));
        row(list, 1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The table now holds only s3. Because a single row remains after the pull, refreshing
        // replaces the list rather than appending to it.
        Seed.table("ShareBean", "[" + share("s3", "01-04", 1, "Newer", null) + "]");
        pull((ViewGroup) tab.findViewById(R.id.refresh_layout));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Newer", text(list, 0, R.id.tv_title));
    }

    @Test
    public void addButtonShowsOnlyWhileLoggedInAndOpensAddShare() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View add = openShareTab(controller.get()).findViewById(R.id.btn_add);
        assertEquals(View.GONE, add.getVisibility());
        Seed.login();
        // Seed.login only writes files, so the button stays hidden until this lifecycle round trip
        // makes the tab check the signed-in state again.
        controller.pause().stop().restart().start().resume();
        Ui.idle();
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(AddShareActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addShareSavesTextAndLinkSharesAndReloadsShareTab() {
        Seed.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openShareTab(main);
        tab.findViewById(R.id.btn_add).performClick();
        // Builds AddShareActivity from the exact intent that the add button started, so any extras
        // it carries reach the new screen.
        Activity add = Robolectric.buildActivity(AddShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View send = add.findViewById(R.id.iv_share);
        EditText title = add.findViewById(R.id.et_share_title);
        EditText link = add.findViewById(R.id.et_link);
        // With an empty title the send shows the empty-content toast. Further down, link mode with
        // an empty link field shows a separate toast, and nothing is saved in either case.
        send.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("Hi all");
        send.performClick();
        Ui.idle();
        assertEquals("分享成功,拜拜~", ShadowToast.getTextOfLatestToast());
        assertEquals("", title.getText().toString());

        // Choosing the link radio button reveals the link field. After a successful link share the
        // field is cleared and hidden again.
        add.findViewById(R.id.rb_link).performClick();
        assertEquals(View.VISIBLE, link.getVisibility());
        title.setText("A link");
        send.performClick();
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
        link.setText("https://github.com/");
        send.performClick();
        Ui.idle();
        assertEquals("分享成功,拜拜~", ShadowToast.getTextOfLatestToast());
        assertEquals("", link.getText().toString());
        assertEquals(View.GONE, link.getVisibility());

        // The share tab in main already lists both new shares, newest first and signed with bob's
        // name, even though this test never pulls the list to refresh it.
        RecyclerView list = tab.findViewById(R.id.list);
        assertEquals("A link", text(list, 0, R.id.tv_title));
        assertTrue(text(list, 0, R.id.tv_time).startsWith("bob 发布于 "));
        assertEquals("Hi all", text(list, 1, R.id.tv_title));
        assertTrue(text(list, 1, R.id.tv_time).startsWith("bob 发布于 "));
        row(list, 0).performClick();
        assertEquals("https://github.com/", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // AddShareActivity is not finished right after the success toast. It finishes only once
        // one second of main-looper time has passed.
        assertFalse(add.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void webPageCollectsSharesAndNavigates() {
        Seed.login();
        WebActivity page = openWeb("A link");
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://github.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("A link", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The first pass expects the uncollected label on menu item 0 and the second expects the
        // collected label. Because the cloud file and the local store each end with one row, the
        // second tap adds no duplicate.
        for (int tap = 0; tap < 2; tap++) {
            ListView menu = openMenu(page);
            assertEquals(tap == 0 ? "收藏" : "已收藏", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
            menu.performItemClick(null, 0, 0);
            Ui.idle();
        }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The saved cloud row carries a user object whose objectId is u1, tying the collection to
        // the signed-in user.
        JsonArray cloud = JsonParser.parseString(read("CollectBean.json")).getAsJsonArray();
        assertEquals(1, cloud.size());
        assertEquals("u1", cloud.get(0).getAsJsonObject().getAsJsonObject("user").get("objectId").getAsString());
        List<CollectBean> local = new CollectBiz(app).getCollectData();
        assertEquals(1, local.size());
        assertEquals("A link", local.get(0).getTitle());

        // Menu item 1 starts a chooser that wraps a send intent. Its text contains the title
        // followed directly by the address phrase and the url.
        openMenu(page).performItemClick(null, 1, 1);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("A link地址是：https://github.com/"));

        // When the WebView reports that it has history, back calls goBack once and leaves the
        // activity running.
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // With no app for the weixin scheme, the client shows an install toast. After an activity
        // with a VIEW filter for that scheme is registered, the same url is started as an intent.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "weixin://dl/chat");
        assertEquals("请先安装app", ShadowToast.getTextOfLatestToast());
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("weixin");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, filter);
        client.shouldOverrideUrlLoading(webView, "weixin://dl/chat");
        assertEquals("weixin://dl/chat", shadowOf(page).getNextStartedActivity().getDataString());

        // Opened with a null title, the page still finds the url in the local store and shows the
        // collected label. The header reads the loading text until onPageFinished replaces it with
        // the WebView's title.
        WebActivity again = openWeb(null);
        assertEquals("已收藏", ((MenuItem) openMenu(again).getAdapter().getItem(0)).getTitle().toString());
        TextView header = again.findViewById(R.id.tv_title);
        assertEquals("加载中...", header.getText().toString());
        WebView view = again.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://github.com/");
        assertEquals(view.getTitle(), header.getText().toString());
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void myCollectionsListLocalRowsOrTheUsersCloudRows() {
        // One local row and two cloud rows for users u1 and u2. Signed out, the screen lists only
        // the local row, formatted as "[from]  title".
        new CollectBiz(app).save(new CollectBean("知乎", "Local", "https://local/", 1));
        Seed.table("CollectBean", "[" + collect("u1", "Mine") + "," + collect("u2", "Other") + "]");
        RecyclerView list = openCollect();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[知乎]  Local", text(list, 0, R.id.tv_coll_title));

        // Signed in, the screen lists only u1's cloud row, and clicking it opens WebActivity with
        // that row's url, title and from.
        Seed.login();
        list = openCollect();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[分享]  Mine", text(list, 0, R.id.tv_coll_title));
        row(list, 0).performClick();
        Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://Mine/", open.getStringExtra("url"));
        assertEquals("Mine", open.getStringExtra("title"));
        assertEquals("分享", open.getStringExtra("from"));

        // With no active network the screen falls back to the local row even while signed in, so
        // the local store still holds that row at this point.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("[知乎]  Local", text(openCollect(), 0, R.id.tv_coll_title));
    }

    @Test
    public void startReplacesLocalStoreWithUsersCloudCollections() {
        // A local row exists before startup. Building MainActivity while signed in leaves exactly
        // u1's cloud row in the local store, so the local row is dropped and u2's row is filtered
        // out.
        new CollectBiz(app).save(new CollectBean("知乎", "Local", "https://local/", 1));
        Seed.login();
        Seed.table("CollectBean", "[" + collect("u1", "Mine") + "," + collect("u2", "Other") + "]");
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.idle();
        List<CollectBean> local = new CollectBiz(app).getCollectData();
        assertEquals(1, local.size());
        assertEquals("https://Mine/", local.get(0).getUrl());
    }

    @Test
    public void localStoreKnowsCollectedPagesByUrlAlone() {
        // isCollected matches on url alone. A bean with a different from, title and date but the
        // same url counts as collected, while a bean equal in everything except the url does not.
        CollectBiz biz = new CollectBiz(app);
        biz.save(new CollectBean("知乎", "Title", "https://x/", 1));
        assertTrue(biz.isCollected(new CollectBean("豆瓣", "Other", "https://x/", 2)));
        assertFalse(biz.isCollected(new CollectBean("知乎", "Title", "https://y/", 1)));
    }

    @Test
    public void shareTabReloadsOnlyForEventCode2() {
        // Posting event code 1 leaves the list at one row. Code 2 reloads it to the two rows now
        // in the table.
        Seed.table("ShareBean", "[" + share("s1", "01-02", 1, "B", null) + "]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = openShareTab(main).findViewById(R.id.list);
        Seed.table("ShareBean", "[" + share("s1", "01-02", 1, "B", null) + "," + share("s2", "01-03", 1, "C", null) + "]");
        EventBus.getDefault().post(new EventBusBean(1, ""));
        Ui.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        EventBus.getDefault().post(new EventBusBean(2, ""));
        Ui.idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // After switching to another tab and back, a code 2 event still reloads the list, this
        // time down to the single s3 row.
        main.findViewById(R.id.ll_tab2).performClick(); // away and back: still listening
        SmartRefreshLayout refresh = openShareTab(main).findViewById(R.id.refresh_layout);
        Seed.table("ShareBean", "[" + share("s3", "01-04", 1, "D", null) + "]");
        EventBus.getDefault().post(new EventBusBean(2, ""));
        Ui.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // unreadable is true only when deleting the table file and creating a folder in its place
        // both succeed. That makes the next query fail, so a refresh shows the failure toast and
        // stops spinning.
        assertTrue(Seed.unreadable("ShareBean")); // the next query fails
        refresh.autoRefresh();
        Ui.idle();
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
        // The fragment is looked up before destroy. After destroy it must no longer be registered
        // with the default EventBus.
        Object share = main.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(share));
    }

    /** Clicks the bottom bar's 分享 tab and answers the Share tab's view. */
    private static View openShareTab(MainActivity main) {
        // Idling first runs the work that setup posted. Idling after the click lets the fragment
        // become attached and get its view before the tag lookup.
        Ui.idle();
        main.findViewById(R.id.ll_tab1).performClick();
        Ui.idle();
        return main.getSupportFragmentManager().findFragmentByTag("ShareFragment").getView();
    }

    /** Drags the list down; the spinner's animation end (a draw pass, which Robolectric skips) notifies the refresh. */
    private static void pull(ViewGroup refresh) throws Exception {
        // Sends a down event at y=10, then moves every 30 pixels from 30 to 390 (13 moves, since
        // the loop stops before 420), then an up event at 400. That is a drag of 390 pixels, which
        // the assertion expects to start refreshing.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
        // onAnimationEnd is protected on View, so reflection is used to call it on each ImageView
        // child, which is where the spinner sits in this layout.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                end.invoke(refresh.getChildAt(i));
            }
        }
        Ui.idle();
    }

    /**
     * The url and from extras are fixed, and the title may be null to exercise the loading header.
     * Idling lets the page's startup work, such as the collected check, finish before it is
     * returned.
     */
    private WebActivity openWeb(String title) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", "https://github.com/").putExtra("from", "分享");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent.putExtra("title", title)).setup().get();
        Ui.idle();
        return page;
    }

    private static ListView openMenu(Activity page) {
        // Clicking iv_share opens a popup window whose content is a ListView. Its adapter items
        // are MenuItems, with collect at position 0 and share at position 1.
        page.findViewById(R.id.iv_share).performClick();
        Ui.idle();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static RecyclerView openCollect() {
        RecyclerView list = Robolectric.buildActivity(MyCollectActivity.class).setup().get().findViewById(R.id.collect_list);
        // Polls up to 100 rounds of a 50 ms sleep plus an idle, stopping at the first non-empty
        // adapter. If the list is still empty after that, the empty list is returned as is.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            SystemClock.sleep(50);
            Ui.idle();
        }
        // The extra 100 ms of looper time runs posts that were delayed after the rows arrived,
        // such as laying out the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers use only rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String share(String id, String day, int type, String title, String user) {
        return "{\"objectId\":\"" + id + "\",\"createdAt\":\"2020-" + day + " 10:00:00\",\"updatedAt\":\"2020-" + day
                + " 10:00:00\",\"shareType\":" + type + ",\"shareTitle\":\"" + title + "\",\"shareContent\":\""
                + (type == 2 ? "https://github.com/" : "") + "\"" + (user == null ? "" : ",\"user\":{\"objectId\":\"" + user + "\"}") + "}";
    }

    private static String collect(String user, String title) {
        return "{\"objectId\":\"c" + title + "\",\"createdAt\":\"2020-01-02 10:00:00\",\"updatedAt\":\"2020-01-02 10:00:00\","
                + "\"from\":\"分享\",\"title\":\"" + title + "\",\"url\":\"https://" + title + "/\",\"date\":1,\"user\":{\"objectId\":\"" + user + "\"}}";
    }

    /**
     * Reads a table file from the same bmob folder that Seed writes to, decoding it as UTF-8. Any
     * failure is rethrown unchecked so the test fails at once.
     */
    private String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir(), "bmob/" + name).toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
