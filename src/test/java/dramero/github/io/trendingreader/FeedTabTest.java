/*
 * Drives the Feed tab of MainActivity under Robolectric. page(i) launches MainActivity once per
 * test and selects a tab of the view pager; FakeWeb answers the addresses a test puts, and await
 * and row wait for background loads and for rows to be bound. It covers the index page with its
 * grid header, the guokr, daily and douban pages, pull-to-refresh, the menu, the add button and a
 * crawler whose download fails. main and controller are set by the first page call and read by the
 * helpers that collect started intents.
 */
package dramero.github.io.trendingreader;

import static dramero.github.io.trendingreader.Ui.await;
import static dramero.github.io.trendingreader.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import dramero.github.io.baselib.utils.UserDefaults;
import dramero.github.io.baselib.utils.fragmentMaker.FragmentTransferActivity;
import dramero.github.io.trendingreader.activity.AddShareActivity;
import dramero.github.io.trendingreader.activity.MyCollectActivity;
import dramero.github.io.trendingreader.activity.RssActivity;
import dramero.github.io.trendingreader.activity.ZhuanLanListActivity;
import dramero.github.io.trendingreader.activity.MainActivity;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.FeedFragmentPagerAdapter;
import dramero.github.io.trendingreader.bean.DoubanDailyBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.DoubanDailyParser;
import dramero.github.io.trendingreader.widget.CustomGridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Feed tab of MainActivity: its four pages, the index grid, the menu and the add button. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {
    private static final String LATEST = "http://news-at.zhihu.com/api/4/news/latest";
    private static final String DOUBAN = "https://www.douban.com/explore/";

    @Rule
    public FakeWeb web = new FakeWeb();

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Test
    public void indexShowsLatestStoriesUnderGridAndFailedLoadShowsNone() throws Exception {
        View page = page(0);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        RecyclerView list = page.findViewById(R.id.rv_item_list);
        // Nothing has been put for LATEST yet, so the first load ends with no stories.
        await(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount()); // grid header and no-more footer only
        web.put(LATEST, "<html>"); // a body the parser cannot read fails the same way
        refresh.autoRefresh();
        await(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());

        // Story 7 has two images and 8 none: the row shows the first image only, and the row
        // without images hides its image view.
        web.put(LATEST, "{\"stories\":[{\"id\":7,\"title\":\"Seven\",\"images\":[\"http://i/7.jpg\",\"http://i/x.jpg\"]},{\"id\":8,\"title\":\"Eight\"}]}");
        refresh.autoRefresh();
        // Four rows: grid header, two stories, footer.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("[我的RSS, 知乎热门, 知乎专栏, 今日热闻]", texts(row(list, 0)).toString());
        assertEquals("[Seven]", texts(row(list, 1)).toString());
        SimpleDraweeView image = row(list, 1).findViewById(R.id.iv_image);
        assertTrue(image.isShown() && image.getController().toString().contains("http://i/7.jpg"));
        assertFalse(row(list, 2).findViewById(R.id.iv_image).isShown());
        assertEquals("[没有更多了]", texts(row(list, 3)).toString());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void storyOpensItsPage() throws Exception {
        web.put(LATEST, "{\"stories\":[{\"id\":7,\"title\":\"Seven\"}]}");
        web.put("http://news-at.zhihu.com/api/4/news/7", "{\"share_url\":\"http://daily.zhihu.com/story/7\",\"title\":\"Seven!\"}");
        RecyclerView list = page(0).findViewById(R.id.rv_item_list);
        await(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        Intent open = awaitStarted();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        // The detail request supplies the share URL and title given to WebActivity, with 知乎日报 as
        // the from extra.
        assertEquals("[http://daily.zhihu.com/story/7, Seven!, 知乎日报]", extras(open));
        row(list, 1).performClick();
        controller.pause().stop().destroy(); // left before the story arrives: nothing opens
        // Lets the pending request finish after the activity is gone.
        Ui.settle(20);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gridOpensRssHotAndColumns() throws Exception {
        web.put(LATEST, "{\"stories\":[{\"id\":7,\"title\":\"Seven\"}]}");
        ViewGroup grid = (ViewGroup) row(page(0).findViewById(R.id.rv_item_list), 0);
        assertEquals(2, grid.getChildCount()); // one full row of three, then the title
        new CustomGridLayout(main).requestTheLayout(); // nothing added: no rows
        ViewGroup cells = (ViewGroup) grid.getChildAt(0);
        // Cell 0 opens RssActivity, cell 2 ZhuanLanListActivity and cell 1 a
        // FragmentTransferActivity hosting the hot list.
        cells.getChildAt(0).performClick();
        assertEquals(RssActivity.class.getName(), awaitStarted().getComponent().getClassName());
        cells.getChildAt(2).performClick();
        assertEquals(ZhuanLanListActivity.class.getName(), awaitStarted().getComponent().getClassName());
        cells.getChildAt(1).performClick();
        // The hot list reads LATEST too, but shows one row per story with no header or footer.
        FragmentTransferActivity hot = Robolectric.buildActivity(FragmentTransferActivity.class, awaitStarted()).setup().get();
        RecyclerView list = hot.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[Seven]", texts(row(list, 0)).toString());
        assertEquals("知乎热门", ((TextView) hot.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(hot.findViewById(R.id.btn_back).isShown());
        hot.findViewById(R.id.btn_back).performClick();
        assertTrue(hot.isFinishing());
    }

    @Test
    public void guokrListsArticlesAndOpensOne() throws Exception {
        // The row shows title and summary and loads small_image; clicking opens url with 果壳 as
        // from.
        web.put("http://apis.guokr.com/minisite/article.json?retrieve_type=by_minisite",
                "{\"result\":[{\"title\":\"G\",\"small_image\":\"http://i/g.jpg\",\"summary\":\"Sum\",\"url\":\"http://www.guokr.com/a/1/\"}]}");
        RecyclerView list = page(1).findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[G, Sum]", texts(row(list, 0)).toString());
        SimpleDraweeView image = row(list, 0).findViewById(R.id.iv_image);
        assertTrue(image.getController().toString().contains("http://i/g.jpg"));
        row(list, 0).performClick();
        Intent open = awaitStarted();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("[http://www.guokr.com/a/1/, G, 果壳]", extras(open));
    }

    @Test
    public void zhihuDailyLoadsTodayThenDayBeforeAndOpensStory() throws Exception {
        String today = day(0, 0);
        // Days from tomorrow back to three days ago are served, so either date around midnight has
        // data.
        putDays();
        RecyclerView list = page(2).findViewById(R.id.list);
        // One day's eight stories load first.
        await(() -> list.getAdapter().getItemCount() == 8);
        // The first eight characters of a title are its date, since titles are yyyyMMdd plus the
        // index.
        String first = texts(row(list, 0)).get(0).substring(0, 8);
        // The first row may carry the date read before loading or the one read now, in case the
        // run crossed midnight.
        assertTrue(first.equals(today) || first.equals(day(0, 0)));
        // Scrolling to the end loads the day before: eight more rows, the ninth titled that day's
        // date followed by 0.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("[" + day(first, 1) + "0]", texts(row(list, 8)).toString());
        // Story ids equal their titles, so story 0 of the first day is fetched at first + 0.
        web.put("http://news-at.zhihu.com/api/4/news/" + first + "0", "{\"share_url\":\"http://z/s\",\"title\":\"S\"}");
        row(list, 0).performClick();
        assertEquals("[http://z/s, S, 知乎日报]", extras(awaitStarted()));
    }

    @Test
    public void doubanListsExploreAndOpensOne() throws Exception {
        // A minimal explore item: avatar link and image, author name, title link, and a
        // description paragraph.
        web.put(DOUBAN, "<div class=item><div class=usr-pic><a href=/p/><img src=http://i/a.jpg></a>"
                + "<a href=/p/>Ann</a></div><div class=title><a href=http://d/n/1>T1</a></div><p>D1</p></div>");
        RecyclerView list = page(3).findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[Ann, T1, D1]", texts(row(list, 0)).toString());
        SimpleDraweeView avatar = row(list, 0).findViewById(R.id.iv_header);
        assertTrue(avatar.getController().toString().contains("http://i/a.jpg"));
        row(list, 0).performClick();
        assertEquals("[http://d/n/1, T1, 豆瓣]", extras(awaitStarted()));
    }

    @Test
    public void menuOpensCollectionsAndSkinChoiceRecolours() throws Exception {
        page(0);
        main.findViewById(R.id.btn_menu).performClick();
        menuItem(0);
        assertEquals(MyCollectActivity.class.getName(), awaitStarted().getComponent().getClassName());
        main.findViewById(R.id.btn_menu).performClick();
        menuItem(1);
        ViewGroup colours = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertEquals("✓", ((TextView) colours.getChildAt(4)).getText().toString()); // BLUE, the default
        colours.getChildAt(0).performClick(); // RED
        idle();
        assertEquals(10, UserDefaults.getInstance().getValue("theme", 0));
        MainActivity recreated = controller.get();
        // Picking a colour recreates the activity, so controller.get() now returns a new instance
        // whose bar takes the red colour.
        assertTrue(recreated != main);
        View bar = (View) recreated.findViewById(R.id.btn_menu).getParent();
        assertEquals(0xFFF44336, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void addButtonShowsWhileLoggedInAndOpensAddShare() throws Exception {
        View add = page(0).getRootView().findViewById(R.id.btn_add);
        assertFalse(add.isShown());
        Seed.login();
        // The restart cycle is what makes the add button show after Seed.login.
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(add.isShown());
        add.performClick();
        assertEquals(AddShareActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void pullReplacesTheListRatherThanAppending() throws Exception {
        web.put(LATEST, "{\"stories\":[{\"id\":7,\"title\":\"Seven\"}]}");
        RecyclerView index = page(0).findViewById(R.id.rv_item_list);
        await(() -> index.getAdapter().getItemCount() == 3);
        web.put(LATEST, "{\"stories\":[{\"id\":9,\"title\":\"Nine\"}]}");
        SmartRefreshLayout pull = page(0).findViewById(R.id.refresh_layout);
        pull.autoRefresh();
        await(() -> !pull.isRefreshing());
        // Still 3: header, one story and footer, so the refresh replaced Seven with Nine rather
        // than adding it.
        assertEquals(3, index.getAdapter().getItemCount());
        assertEquals("[Nine]", texts(row(index, 1)).toString());

        web.put(DOUBAN, "<div class=item><div class=usr-pic><a></a><a>Bo</a></div><div class=title><a href=http://d/2>T2</a></div></div>");
        RecyclerView douban = page(3).findViewById(R.id.list);
        await(() -> douban.getAdapter().getItemCount() == 1);
        web.put(DOUBAN, "<div class=item><div class=usr-pic><a></a><a>Cy</a></div><div class=title><a href=http://d/3>T3</a></div></div>");
        SmartRefreshLayout pull3 = page(3).findViewById(R.id.refresh_layout);
        pull3.autoRefresh();
        await(() -> !pull3.isRefreshing());
        assertEquals(1, douban.getAdapter().getItemCount());
        // The item has no description paragraph, so its third text is empty.
        assertEquals("[Cy, T3, ]", texts(row(douban, 0)).toString());
    }

    @Test
    public void failedDownloadEndsInOnErrorWithoutReachingTheParser() throws Exception {
        boolean[] failed = new boolean[1];
        // A crawler that only records onError; nothing has been put for DOUBAN, so the download
        // fails and onError fires.
        new HtmlCrawler<List<DoubanDailyBean>>() {
            public void onStart() {
            }

            public void onEnd(List<DoubanDailyBean> result) {
            }

            public void onError() {
                failed[0] = true;
            }

            protected HtmlParser getHtmlParser() {
                return new DoubanDailyParser(); // Jsoup throws on null
            }
        }.start(DOUBAN);
        await(() -> failed[0]);
    }

    /** Launches the app's start screen and selects the Feed page's tab at index i. */
    private View page(int i) throws Exception {
        // Only the first call builds MainActivity; later calls reuse it and just switch tabs.
        if (main == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            idle();
        }
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(i).select();
        idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment fragment = ((FeedFragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return fragment.getView();
    }

    /** Serves 8 stories a day, titled yyyyMMdd + index, for tomorrow back to 3 days ago. */
    private void putDays() throws Exception {
        // back runs from -1 to 3: tomorrow, today and three earlier days, five days of eight
        // stories each.
        for (int back = -1; back <= 3; back++) {
            StringBuilder json = new StringBuilder("{\"stories\":[");
            for (int i = 0; i < 8; i++) {
                // Each story's id and title are the same: the day's yyyyMMdd followed by i, 0 to
                // 7.
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(day(0, back)).append(i)
                        .append(",\"title\":\"").append(day(0, back)).append(i).append("\"}");
            }
            web.put("https://news-at.zhihu.com/api/4/news/before/" + day(0, back), json + "]}");
        }
    }

    /** The day the given number of days before from (yyyyMMdd, or 0 for today), by the calendar. */
    private static String day(Object from, int back) throws Exception {
        // Calendar arithmetic carries across month and year ends; a negative back moves forward,
        // so day(0, -1) is tomorrow.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        if (from instanceof String) {
            calendar.setTime(format.parse((String) from));
        }
        calendar.add(Calendar.DATE, -back);
        return format.format(calendar.getTime());
    }

    private void menuItem(int position) {
        // The menu is the latest popup window, whose content view is a ListView of its items.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getChildAt(position), position, position);
        idle();
    }

    private static String extras(Intent intent) {
        return Arrays.asList(intent.getStringExtra("url"), intent.getStringExtra("title"), intent.getStringExtra("from")).toString();
    }


    private Intent awaitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Waits until an activity has been started; getNextStartedActivity also removes that
        // intent from the queue.
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolls first so the row gets bound; findViewHolderForAdapterPosition gives null for
        // rows that are not laid out.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden TextViews are skipped, so the list holds only what the user sees.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
