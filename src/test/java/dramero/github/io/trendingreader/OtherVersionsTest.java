/*
 * Runs feed screens, their detail activities, a broadcast receiver, the crash handler and several
 * parsers under Robolectric, and registers each feed address's response through the FakeWeb rule's
 * put. List screens are reached the way the app reaches them: a ShareActivity asks FragmentMaker
 * for a FragmentTransferActivity, and the test builds that activity from the intent it records.
 * Later results are waited for through the Ui helpers, and rows are read by adapter position, so
 * each read needs the row to be laid out already. Feed addresses that carry dates are built from
 * the device clock, which is why day() waits out the last minute before midnight.
 */
package dramero.github.io.trendingreader;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.Gson;
import dramero.github.io.baselib.utils.fragmentMaker.*;
import dramero.github.io.trendingreader.activity.*;
import dramero.github.io.trendingreader.bean.bmobBean.Talk;
import dramero.github.io.trendingreader.fragment.RunJsBaseFragment;
import dramero.github.io.trendingreader.fragment.feed.*;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.MeiZiTuParser;
import dramero.github.io.trendingreader.htmlParse.parserImpl.*;
import dramero.github.io.trendingreader.receiver.AlarmReceiver;
import java.lang.reflect.*;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The screens and handlers from other versions, started the way the program can start them. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {
    /**
     * Each test registers only the responses it needs; put returns the rule, so calls can be
     * chained. An address that was never put is not served, and several tests use that to make one
     * load fail until they add the address.
     */
    @Rule
    public FakeWeb web = new FakeWeb();

    @Test
    public void weiboHotRanksTheHandedOverPageAndOpensATopic() throws Exception {
        // The Weibo page is not fetched as data: the fragment loads the real page in a WebView and
        // gets the HTML back through a JavaScript bridge.
        FragmentTransferActivity host = host(WeiboHotFragment.class);
        // The webView field is read by reflection because the test needs the WebView instance
        // itself, both to check the loaded address through its shadow and to reach the bridge.
        Field field = RunJsBaseFragment.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView page = (WebView) field.get(host.getSupportFragmentManager().findFragmentById(R.id.content_layout));
        assertEquals("http://s.weibo.com/top/summary?cate=realtimehot", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView runs no page or JavaScript: the test hands the HTML over as the page's script
        // does, through the "htmlSource" bridge, and checks from there on.
        Object bridge = shadowOf(page).getJavascriptInterface("htmlSource");
        // setAccessible lets invoke work even when the bridge's class itself is not public.
        Method onHtml = bridge.getClass().getMethod("onHtml", String.class);
        onHtml.setAccessible(true);
        // items() fills %1$d three times in each item, so topic n links to the relative href q=tn,
        // has the title 话题n and shows n00 clicks; topic 2 is the one opened further down.
        String topic = "<li><a href=\"weibo?q=t%1$d\"><span>话题%1$d<em>%1$d00</em></span></a></li>";
        onHtml.invoke(bridge, "<div class=\"list_a\"><ul>" + items(topic, 1, 4) + "</ul></div>");
        RecyclerView list = host.findViewById(R.id.list);
        // Four topics give five rows. Position 0 holds no topic, so the ranked topics sit at
        // positions 1 to 4 and each rank equals its position.
        awaitRows(list, 5);
        assertEquals("1 话题1 点击数：100", text(list, 1, R.id.tv_level) + " " + text(list, 1, R.id.tv_content)
                + " " + text(list, 1, R.id.tv_hot));
        // Ranks 1 to 3 are expected to share one background colour on the level label, and rank 4
        // is expected to have another.
        for (int rank = 1; rank <= 4; rank++) {
            View level = row(list, rank).findViewById(R.id.tv_level);
            assertEquals(rank <= 3 ? 0xFFFF843E : 0xFF5FC0FD, ((ColorDrawable) level.getBackground()).getColor());
        }
        // Clicking rank 2 is expected to open WebActivity with the relative href resolved against
        // the ranking site, the topic as title and the source label.
        assertWeb(click(host, list, 2), "http://s.weibo.com/weibo?q=t2", "话题2", "微博");
        // A second hand-over with one topic must leave two rows, which shows that new HTML
        // replaces the list rather than being added to it.
        onHtml.invoke(bridge, "<div class=\"list_a\"><ul>" + items(topic, 5, 1) + "</ul></div>");
        awaitRows(list, 2);
        assertEquals("话题5", text(list, 1, R.id.tv_content));
    }

    @Test
    public void zhihuDailyLoadsLatestThenEachDayBeforeAndOpensAStory() {
        // The latest stories are asked for over http, while each earlier day is asked for over
        // https by its date: first one day back, then two.
        web.put("http://news-at.zhihu.com/api/4/news/latest", stories(1, 12));
        web.put("https://news-at.zhihu.com/api/4/news/before/" + day("yyyyMMdd", 1), stories(13, 1));
        web.put("https://news-at.zhihu.com/api/4/news/before/" + day("yyyyMMdd", 2), stories(14, 2));
        FragmentTransferActivity host = host(ZhihuDailyFragment.class);
        RecyclerView list = host.findViewById(R.id.list);
        // Twelve latest stories give thirteen rows with story 1 at position 1, and the click opens
        // ZhihuDailyActivity with id 1.
        awaitRows(list, 13);
        Intent story = click(host, list, 1);
        assertEquals(ZhihuDailyActivity.class.getName() + " 1", story.getComponent().getClassName() + " " + story.getStringExtra("id"));
        // Each scroll to the bottom loads the day before the last one loaded. The first adds one
        // story (14 rows) and the second adds two (16).
        list.scrollBy(0, 100000);
        awaitRows(list, 14);
        list.scrollBy(0, 100000);
        awaitRows(list, 16);
    }

    @Test
    public void zhihuDailyActivityWaitsThenShowsTheStoryAndSharesItsUrl() {
        // Story 8 is not served, so its share target stays unset.
        start(ZhihuDailyActivity.class, new Intent().putExtra("id", "8")).findViewById(R.id.iv_share).performClick();
        // A share tap before any story data has arrived only gives the wait toast.
        assertEquals("请稍等....", toast());
        // Story 7 is served before its activity is built, so its title and share URL come from
        // this JSON.
        web.put("http://news-at.zhihu.com/api/4/news/7", "{\"title\":\"T\",\"share_url\":\"http://daily.zhihu.com/story/7\"}");
        ZhihuDailyActivity activity = start(ZhihuDailyActivity.class, new Intent().putExtra("id", "7"));
        WebView page = activity.findViewById(R.id.web_view);
        // The WebView is expected to load the story's share_url, not the API address.
        Ui.await(() -> "http://daily.zhihu.com/story/7".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("T", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_share).performClick();
        // Sharing goes through a chooser. The started intent carries the real send intent as
        // EXTRA_INTENT, and that intent's EXTRA_TEXT holds the share URL.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://daily.zhihu.com/story/7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fanfouListsTodayAppendsEarlierDaysCopiesAndOpensPictures() {
        // Each msg carries HTML. The row is expected to show it as plain text (m1), while the
        // copied text and the picture viewer's desc keep the raw <b>m1</b>.
        String msg = "{\"msg\":\"<b>m%1$d</b>\",\"realname\":\"n%1$d\",\"time\":\"t%1$d\",\"avatar\":\"a\",\"img\":{\"preview\":\"p%1$d\"}}";
        // Today's digest (zero days back) holds twelve messages, giving thirteen rows with a
        // header; yesterday's holds one.
        web.put("http://blog.fanfou.com/digest/json/" + day("yyyy-MM-dd", 0) + ".daily.json", "{\"msgs\":[" + items(msg, 1, 12) + "]}");
        web.put("http://blog.fanfou.com/digest/json/" + day("yyyy-MM-dd", 1) + ".daily.json", "{\"msgs\":[" + items(msg, 13, 1) + "]}");
        FragmentTransferActivity host = host(FanfoDailyFragment.class);
        RecyclerView list = host.findViewById(R.id.list);
        awaitRows(list, 13);
        assertEquals("m1 n1 t1", text(list, 1, R.id.tv_content) + " " + text(list, 1, R.id.tv_user) + " " + text(list, 1, R.id.tv_date));
        // A long click copies the row's raw msg, tags included, to the clipboard.
        row(list, 2).performLongClick();
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("<b>m2</b>", clip.getText().toString());
        // The picture tap opens PictureViewerActivity with the preview address as image_url and
        // the raw msg as desc.
        row(list, 1).findViewById(R.id.iv_picture).performClick();
        Intent picture = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureViewerActivity.class.getName() + " p1 <b>m1</b>", picture.getComponent().getClassName()
                + " " + picture.getStringExtra("image_url") + " " + picture.getStringExtra("desc"));
        list.scrollBy(0, 100000);
        awaitRows(list, 14);
        list.scrollBy(0, 100000); // the day before yesterday is not there yet: that load fails
        // The failed load is given time to finish before its address is served, so the retry below
        // is a new request.
        Ui.settle(20);
        web.put("http://blog.fanfou.com/digest/json/" + day("yyyy-MM-dd", 2) + ".daily.json", "{\"msgs\":[" + items(msg, 14, 1) + "]}");
        // Scrolling up a little and then back to the bottom triggers the load again, now for the
        // day two back, which brings the list to fifteen rows.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        awaitRows(list, 15);
        drag(list); // starts below the top: scrolls, no refresh
        list.scrollBy(0, -100000);
        // Position 0 is the header row; its first child is the pull spinner, hidden while nothing
        // is refreshing.
        View spinner = ((ViewGroup) row(list, 0)).getChildAt(0);
        assertEquals(View.GONE, spinner.getVisibility());
        // A drag from the very top shows the spinner and reloads only today's digest, so the list
        // drops back to thirteen rows.
        drag(list);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        awaitRows(list, 13);
    }

    @Test
    public void miaoPaiListsVideosAndFetchesAStreamBehindTheHud() {
        // The video's linkUrl names a show page with the id abc. The stream JSON is served under
        // that same id, which is what a row click is expected to fetch.
        web.put("https://app.jike.ruguoapp.com/1.0/topics/showDetail?topicId=577db78a38a46d1200f64e32",
                "{\"messages\":[{\"content\":\"v1\",\"linkUrl\":\"http://www.miaopai.com/show/abc.htm\","
                        + "\"video\":{\"thumbnailUrl\":\"c\"}}]}");
        web.put("http://gslb.miaopai.com/stream/abc.json", "{\"result\":[{\"scheme\":\"http://\",\"host\":\"v\",\"path\":\"/a\"}]}");
        FragmentTransferActivity host = host(MiaoPaiHotVideoFragment.class);
        RecyclerView list = host.findViewById(R.id.list);
        awaitRows(list, 1);
        assertEquals("v1", text(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        // A row click shows a dialog at once, and the test expects it to close after the stream
        // request.
        var hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        Ui.await(() -> !hud.isShowing());
    }

    @Test
    public void wangZheListsTenPostsAtATimeAndOpensAPost() {
        String post = "{\"title\":\"p%1$d\",\"titleImage\":\"i\",\"url\":\"/p/%1$d\"}";
        // Pages are asked for with limit=10 and an offset. Ten posts at offset 0 give eleven rows,
        // so position 0 is not a post.
        web.put("https://zhuanlan.zhihu.com/api/columns/fengzhe/posts?limit=10&offset=0", "[" + items(post, 1, 10) + "]");
        web.put("https://zhuanlan.zhihu.com/api/columns/fengzhe/posts?limit=10&offset=10", "[" + items(post, 11, 1) + "]");
        FragmentTransferActivity host = host(WangZheFragment.class);
        RecyclerView list = host.findViewById(R.id.list);
        awaitRows(list, 11);
        // The post's relative url /p/1 is expected to open in WebActivity under the column site,
        // with the column label as its source.
        assertWeb(click(host, list, 1), "https://zhuanlan.zhihu.com/p/1", "p1", "王者专栏");
        list.scrollBy(0, 100000);
        awaitRows(list, 12);
        list.scrollBy(0, 100000); // offset 20 is not there yet: that load fails
        Ui.settle(20);
        // Both remaining pages are served only now; the retries below are expected to reach them
        // in order.
        web.put("https://zhuanlan.zhihu.com/api/columns/fengzhe/posts?limit=10&offset=20", "[" + items(post, 12, 1) + "]")
                .put("https://zhuanlan.zhihu.com/api/columns/fengzhe/posts?limit=10&offset=30", "[]");
        for (int i = 0; i < 2; i++) { // offset 20 again, then the empty offset 30 turns load-more off
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            Ui.settle(20);
            // After the retry, the one post at offset 20 makes thirteen rows, and the empty page
            // at offset 30 adds nothing, so the count stays the same on both passes.
            assertEquals(13, list.getAdapter().getItemCount());
        }
        list.scrollBy(0, -100000);
        drag(list); // a pull loads the first page again and turns load-more back on
        // The pull replaces the list with the first page (eleven rows), and the next scroll asks
        // for offset 10 again (twelve rows).
        awaitRows(list, 11);
        list.scrollBy(0, 100000);
        awaitRows(list, 12);
    }

    @Test
    public void fragmentHostTitlesItsHeaderAndKeepsItsFragmentWhenRecreated() {
        Activity from = start(ShareActivity.class, new Intent());
        // FragmentMaker records the fragment class and the title options; start() has the
        // ShareActivity start a FragmentTransferActivity, and the recorded intent is then reused
        // to build it.
        FragmentMaker.from(from).make().fragment(MiaoPaiHotVideoFragment.class)
                .isShowTitleView(true).isTitleViewBackFinish(false).titleViewText("Hot").start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<FragmentTransferActivity> host = Robolectric.buildActivity(FragmentTransferActivity.class, intent).setup();
        // The header's title view shows the text passed to titleViewText.
        assertEquals("Hot", text(host.get().findViewById(R.id.header_view).findViewById(R.id.tv_title)));
        Bundle state = new Bundle();
        // The state is saved before FragmentMaker is reset, so the second build can only get its
        // fragment back from this bundle.
        host.saveInstanceState(state);
        FragmentMaker.from(from).make(); // as after the process was killed: no fragment in the spec
        FragmentTransferActivity again = Robolectric.buildActivity(FragmentTransferActivity.class, intent).setup(state).get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof MiaoPaiHotVideoFragment);
    }

    @Test
    public void dayArticalHostsTheDayArticleAndTalkShowsItsContent() {
        // DayArticalActivity is expected to put DayArtaicalFragment into its content container
        // when it is created.
        DayArticalActivity day = start(DayArticalActivity.class, new Intent());
        assertTrue(day.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DayArtaicalFragment);
        // The Talk is built from JSON with Gson and handed to TalkActivity as the talk extra.
        Talk talk = new Gson().fromJson("{\"content\":\"hi\",\"bgColor\":\"#336699\"}", Talk.class);
        TalkActivity shown = start(TalkActivity.class, new Intent().putExtra("talk", talk));
        assertEquals("hi", text(shown.findViewById(R.id.tv_content)));
        // The bgColor #336699 is expected to become the opaque colour 0xFF336699 on the page
        // background, and a tap on the page finishes the activity.
        assertEquals(0xFF336699, ((ColorDrawable) shown.findViewById(R.id.activity_talk).getBackground()).getColor());
        shown.findViewById(R.id.activity_talk).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void shareAndPushSettingOpenAndLoginWiresItsImage() {
        for (Class<? extends Activity> screen : Arrays.asList(ShareActivity.class, PushSettingActivity.class)) {
            // These screens are only expected to set a single content view; nothing else is
            // checked about them.
            assertEquals(1, ((ViewGroup) start(screen, new Intent()).findViewById(android.R.id.content)).getChildCount());
        }
        LoginActivity login = start(LoginActivity.class, new Intent());
        View image = login.findViewById(R.id.login_third_image_view);
        // The image's click listener is expected to be the activity itself, and performClick
        // returns true only when a listener ran.
        assertSame(login, shadowOf(image).getOnClickListener());
        assertTrue(image.performClick());
    }

    @Test
    public void rewardCopiesTheAccountAndOpensAlipayOnlyWhenInstalled() {
        RewardActivity reward = start(RewardActivity.class, new Intent());
        // With no Alipay launcher entry, a copy tap copies the account text and toasts, but starts
        // no activity.
        reward.findViewById(R.id.copy_button).performClick();
        ClipboardManager clip = (ClipboardManager) reward.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(reward.findViewById(R.id.account)), clip.getText().toString());
        assertEquals("复制成功.", toast());
        assertNull(shadowOf(reward).getNextStartedActivity());
        // A launcher entry for the Alipay package is registered with the shadow package manager;
        // after that, the same tap is expected to launch an activity in that package.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.eg.android.AlipayGphone.Main";
        shadowOf(reward.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone"), alipay);
        reward.findViewById(R.id.copy_button).performClick();
        assertEquals("com.eg.android.AlipayGphone", shadowOf(reward).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void multiPictureShowsAHorizontalPagerOrLeavesWithoutPictures() {
        MultiPictureViewActivity pictures = start(MultiPictureViewActivity.class,
                new Intent().putStringArrayListExtra("pictures", new ArrayList<>(Arrays.asList("x1", "x2", "x3"))));
        // The pager's adapter and layout are read only after queued work has run.
        Ui.idle();
        RecyclerView pager = pictures.findViewById(R.id.recyclerview);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) pager.getLayoutManager()).getOrientation());
        assertEquals(3, pager.getAdapter().getItemCount());
        TextView title = pictures.findViewById(R.id.header_view).findViewById(R.id.tv_title);
        for (int shown : new int[] {0, 1, 0}) { // back on the first, its cached view is not bound again
            pager.scrollToPosition(shown);
            // The header title follows the page shown as 图片n/3, with n counting from 1; position
            // 1, for example, shows 图片2/3.
            Ui.await(() -> ("图片" + (shown + 1) + "/3").equals(text(title)));
        }
        // With no pictures extra, the activity is expected to toast and finish.
        MultiPictureViewActivity none = start(MultiPictureViewActivity.class, new Intent());
        assertEquals("图片有问题", toast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void alarmReceiverToastsByActionAndCrashHandlerToastsAndEndsTheProcess() {
        Context app = getApplication();
        // The action short gives one toast and any other action gives another; Ui.idle lets each
        // broadcast reach the receiver before its toast is read.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("short"));
        Ui.idle();
        assertEquals("short alarm", toast());
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("other"));
        Ui.idle();
        assertEquals("repeating alarm", toast());
        // The app is expected to have installed CrashHandler as the default uncaught-exception
        // handler by the time Robolectric has created the application.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // Robolectric's Process.killProcess only records the kill, so the test JVM carries on.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("x"));
        assertEquals("哎呀，程序发生异常了~", toast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void parsersNoScreenUsesGiveTheSameBeansAndNullWhereTheySaySo() {
        // The two pins differ in shape: the first img carries data-original directly, and the
        // second sits inside an a with no data-original. The check reads the title and preview of
        // the second pin and the original of the first.
        var pins = new MeiZiTuParser().parse("<ul id=\"pins\"><li><img alt=\"a\" src=\"m1\" data-original=\"o1\"></li>"
                + "<li><a><img alt=\"b\" src=\"m2\"></a></li></ul>");
        assertEquals("2 b m2 o1", pins.size() + " " + pins.get(1).title + " " + pins.get(1).previewUrl + " " + pins.get(0).originalUrl);
        String github = "<div class=\"col-12 d-block width-full py-4 border-bottom\">"
                + "<h3 class=\"d-inline-block col-9 mb-1\">u / r</h3><p class=\"py-1\">d</p></div>";
        // same() asserts that the two GithubParser classes give equal JSON; the h3 text becomes
        // title and the p text becomes content.
        assertEquals("[{\"title\":\"u / r\",\"content\":\"d\"}]",
                same(new dramero.github.io.trendingreader.htmlParse.feedParser.GithubParser(), new GithubParser(), github));
        // Gson leaves null fields out, so the round trip equals the input only when the beans hold
        // just the fields present there.
        String fanfou = "{\"msgs\":[{\"msg\":\"m\",\"img\":{\"preview\":\"p\"}}]}";
        assertEquals(fanfou, same(new dramero.github.io.trendingreader.htmlParse.feedParser.FanfoParser(), new FanfoParser(), fanfou));
        String videos = "{\"messages\":[{\"content\":\"v\",\"linkUrl\":\"l\"}]}";
        assertEquals(videos, same(new dramero.github.io.trendingreader.htmlParse.feedParser.MiaoPaiParser(), new MiaoPaiParser(), videos));
        // Input that is not this JSON makes both parsers return null.
        assertNull(new FanfoParser().parse("<html>"));
        assertNull(new MiaoPaiParser().parse("<html>"));
    }

    /**
     * Starts a ShareActivity only as the caller FragmentMaker needs, then builds the
     * FragmentTransferActivity from the intent it recorded. Ui.idle at the end lets the fragment's
     * first loading steps run.
     */
    private static FragmentTransferActivity host(Class<?> fragment) {
        Activity from = start(ShareActivity.class, new Intent());
        FragmentMaker.from(from).make().fragment(fragment).start();
        FragmentTransferActivity host = start(FragmentTransferActivity.class, shadowOf(from).getNextStartedActivity());
        Ui.idle();
        return host;
    }

    /** Both parsers' results on the input, as JSON, when they are the same. */
    private static String same(HtmlParser<?> feed, HtmlParser<?> impl, String input) {
        // The first parser's result, serialised, is both the expected value for the second parser
        // and the return value.
        String json = new Gson().toJson(feed.parse(input));
        assertEquals(json, new Gson().toJson(impl.parse(input)));
        return json;
    }

    /** Starts the screen by an intent with these extras. */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass makes the intent explicit for the screen and keeps the caller's extras; setup
        // drives the activity through create, start and resume.
        return Robolectric.buildActivity(screen, extras.setClass(getApplication(), screen)).setup().get();
    }

    private static String toast() {
        // Returns the text of the most recent toast, or null if none has been shown since the last
        // reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitRows(RecyclerView list, int count) {
        // The wait needs an exact count, so a list that grows past it never meets the condition.
        Ui.await(() -> list.getAdapter().getItemCount() == count);
    }

    /** Drags the list 390 px down with touch events, as a finger would. */
    private static void drag(View list) {
        // A DOWN at y 10, then MOVEs at y 40, 70 ... 400 (thirteen steps of 30 px), then an UP at
        // 400. Each event is stamped y ms after the down, so the finger travels 390 px.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(RecyclerView list, int position, int id) {
        return text(row(list, position).findViewById(id));
    }

    private static View row(RecyclerView list, int position) {
        // Only a row that has been laid out has a view holder; for an off-screen position this
        // gets null and throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent click(Activity host, RecyclerView list, int position) {
        row(list, position).performClick();
        // Returns null when the click started no activity.
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertWeb(Intent intent, String url, String title, String from) {
        // The four values are joined into one string so a failure shows all of them at once.
        assertEquals(WebActivity.class.getName() + " " + url + " " + title + " " + from, intent.getComponent().getClassName()
                + " " + intent.getStringExtra("url") + " " + intent.getStringExtra("title") + " " + intent.getStringExtra("from"));
    }

    /** The date daysBack days ago; a run that would cross midnight (and ask for other dates) waits for it first. */
    private static String day(String format, int daysBack) {
        // From 23:59:00 on, the thread parks for 61 s, so the date is read after midnight; at
        // 23:59:30, for example, it is read at 00:00:31.
        if (LocalTime.now().isAfter(LocalTime.of(23, 59))) {
            LockSupport.parkNanos(61_000_000_000L);
        }
        // daysBack is counted in whole 86,400,000 ms days from now and formatted in the default
        // time zone; daysBack 1 with yyyy-MM-dd gives yesterday's date.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(System.currentTimeMillis() - daysBack * 86400000L));
    }

    /** The template filled with each number from first on (%1$d), joined by commas. */
    private static String items(String template, int first, int count) {
        StringBuilder joined = new StringBuilder();
        // The comma goes only before items after the first; items("%1$d", 3, 2), for example,
        // gives 3,4.
        for (int i = first; i < first + count; i++) {
            joined.append(i > first ? "," : "").append(String.format(Locale.ROOT, template, i));
        }
        return joined.toString();
    }

    private static String stories(int first, int count) {
        // Story n has id n and title sn; stories(13, 1) holds just story 13.
        return "{\"stories\":[" + items("{\"id\":%1$d,\"title\":\"s%1$d\"}", first, count) + "]}";
    }
}
