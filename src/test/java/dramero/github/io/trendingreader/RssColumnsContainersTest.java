/*
 * Checks the RSS list and its add dialog, the Zhihu column list and its add dialog, the pages
 * behind them, and CommonFragmentContainerActivity pages chosen by a fragment name extra, all
 * under Robolectric. Network answers are registered on the FakeWeb rule, and stored rows come from
 * Seed, which logs a user in and fills the tables the screens read. stored() reads a table back
 * from the app's files directory to check what a save wrote. Screens that read storage are either
 * given their data before they are built, or paused and resumed after seeding; rows are scrolled
 * into view before they are read.
 */
package dramero.github.io.trendingreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import dramero.github.io.baselib.rssparser.Article;
import dramero.github.io.baselib.rssparser.Parser;
import dramero.github.io.trendingreader.activity.CommonFragmentContainerActivity;
import dramero.github.io.trendingreader.activity.LoginAndRegisterActivity;
import dramero.github.io.trendingreader.activity.RssActivity;
import dramero.github.io.trendingreader.activity.RssContentActivity;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.activity.ZhuanLanListActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RSS, Zhihu columns and the container pages, run through the screens. */
@RunWith(RobolectricTestRunner.class)
public class RssColumnsContainersTest {
    /**
     * Addresses that are never put are not served; the invalid-url, unknown-column and
     * failed-fetch cases depend on that.
     */
    @Rule
    public FakeWeb web = new FakeWeb();

    /**
     * The feed has one item whose escaped description holds an img tag and bold text; the content
     * list is expected to show Hello world as plain text and to use the img address as the cover.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><title>F</title><item><title>A1</title>"
            + "<description>&lt;img src=\"https://github.com/p.png\"/&gt;Hello &lt;b&gt;world&lt;/b&gt;</description></item></channel></rss>";
    /**
     * The column posts address without its offset value; each test appends 0, 10, 20 and so on.
     */
    private static final String POSTS = "https://zhuanlan.zhihu.com/api/columns/fz/posts?limit=10&offset=";

    /**
     * With no login, the screen shows the prompt and hides the add button.
     */
    @Test // job 1
    public void myRssShowsLoginPromptThenStoredFeedsNewestFirst() {
        ActivityController<RssActivity> c = Robolectric.buildActivity(RssActivity.class).setup();
        RssActivity a = c.get();
        Ui.idle();
        View prompt = a.findViewById(R.id.tv_not_login);
        assertTrue(prompt.isShown());
        assertFalse(a.findViewById(R.id.iv_share).isShown());
        // The prompt opens LoginAndRegisterActivity in login mode, with isLogin set to true.
        prompt.performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isLogin", false));

        Seed.login();
        // The rows are seeded after the screen exists, so pause and resume are needed for it to
        // read them; the feed created on the later day (02) is expected first.
        Seed.table("RssBean", "[" + rss("01", "Old") + "," + rss("02", "New") + "]");
        c.pause().resume();
        RecyclerView list = a.findViewById(R.id.rv_rss_list);
        Ui.await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(prompt.isShown());
        assertTrue(a.findViewById(R.id.iv_share).isShown());
        assertEquals("New", cell(list, 0, R.id.tv_title));
        assertEquals("Old", cell(list, 1, R.id.tv_title));
    }

    @Test // job 2
    public void addFeedChecksFieldsAndUrlThenSavesItOnTop() throws Exception {
        Seed.login();
        Seed.table("RssBean", "[" + rss("01", "Old") + "]");
        web.put("https://github.com/feed.xml", FEED);
        // openAddDialog builds a new RssActivity and returns its dialog, so the list checked later
        // belongs to that activity.
        Dialog d = openAddDialog(RssActivity.class);
        TextView valid = d.findViewById(R.id.tv_valid);
        // The url field is checked for emptiness before the title; only with both filled is the
        // address fetched.
        d.findViewById(R.id.btn_add).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) d.findViewById(R.id.et_rss)).setText("https://github.com/none.xml");
        d.findViewById(R.id.btn_add).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) d.findViewById(R.id.et_title)).setText("Mine");
        // none.xml is not served, so the fetch fails and the label later changes to the invalid
        // text in its invalid colour.
        d.findViewById(R.id.btn_add).performClick();
        Ui.await(() -> "Url不合法".equals(valid.getText().toString()));
        assertEquals(0xffff4444, valid.getCurrentTextColor());

        ((TextView) d.findViewById(R.id.et_rss)).setText("https://github.com/feed.xml");
        // With a served feed, the dialog is expected to close, the label to turn valid, and the
        // new feed to appear above the old one.
        d.findViewById(R.id.btn_add).performClick();
        Ui.await(() -> !d.isShowing());
        assertEquals("Url合法", valid.getText().toString());
        assertEquals(0xff99cc00, valid.getCurrentTextColor());
        RecyclerView list = d.getOwnerActivity().findViewById(R.id.rv_rss_list);
        assertEquals("Mine", cell(list, 0, R.id.tv_title));
        assertEquals("Old", cell(list, 1, R.id.tv_title));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The saved row must hold the url, the title and a user pointer to the logged-in u1.
        assertTrue(stored("RssBean").contains("\"url\":\"https://github.com/feed.xml\",\"title\":\"Mine\",\"user\":{\"objectId\":\"u1\"}"));

        assertTrue(Seed.unreadable("RssBean")); // the next save fails
        // A fresh dialog is opened from the add button; getLatestDialog returns the new one, and
        // the failed save is expected to toast after the attempt.
        d.getOwnerActivity().findViewById(R.id.iv_share).performClick();
        Ui.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.et_rss)).setText("https://github.com/feed.xml");
        ((TextView) again.findViewById(R.id.et_title)).setText("Lost");
        again.findViewById(R.id.btn_add).performClick();
        Ui.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test // job 3
    public void feedRowOpensItsArticles() {
        Seed.login();
        // The seeded feed is pointed at feed.xml instead of none.xml, so its articles can load.
        Seed.table("RssBean", "[" + rss("01", "Feed").replace("none.xml", "feed.xml") + "]");
        web.put("https://github.com/feed.xml", FEED);
        RssActivity a = Robolectric.buildActivity(RssActivity.class).setup().get();
        RecyclerView feeds = a.findViewById(R.id.rv_rss_list);
        Ui.await(() -> feeds.getAdapter().getItemCount() == 1);
        row(feeds, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(RssContentActivity.class.getName(), open.getComponent().getClassName());

        // The content screen is built from the intent the row click started, carrying the feed on
        // to it.
        Activity content = Robolectric.buildActivity(RssContentActivity.class, open).setup().get();
        RecyclerView list = content.findViewById(R.id.rv_rss_content_list);
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        // The header shows the stored feed title Feed, not the channel title F inside the XML.
        assertEquals("Feed", text(content.findViewById(R.id.header_view), R.id.tv_title));
        assertEquals("A1", cell(list, 0, R.id.tv_title));
        assertEquals("Hello world", cell(list, 0, R.id.tv_desc));
        assertTrue(image(row(list, 0), R.id.iv_cover).contains("https://github.com/p.png"));
    }

    @Test // rule: an item without a picture has no image; its description is plain text
    public void parserLeavesImageEmptyForItemWithoutPicture() {
        web.put("https://github.com/plain.xml", "<rss><channel><item><title>B</title><description>Only &lt;i&gt;text&lt;/i&gt;</description></item></channel></rss>");
        List<Article> got = new ArrayList<>();
        Parser parser = new Parser();
        parser.execute("https://github.com/plain.xml");
        // The listener is set after execute, and the test expects the result to reach it anyway;
        // the articles are collected into got.
        parser.onFinish(new Parser.OnTaskCompleted() {
            public void onTaskCompleted(ArrayList<Article> list) {
                got.addAll(list);
            }

            public void onError() {
            }
        });
        Ui.await(() -> got.size() == 1);
        // With no img in the description there is no image, and the i tags are stripped from the
        // text.
        assertNull(got.get(0).getImage());
        assertEquals("Only text", got.get(0).getDescription());
    }

    @Test // job 4
    public void columnsShowPromptThenTheUsersColumnsNewestFirst() {
        ActivityController<ZhuanLanListActivity> c = Robolectric.buildActivity(ZhuanLanListActivity.class).setup();
        Activity a = c.get();
        Ui.idle();
        assertTrue(a.findViewById(R.id.tv_not_login).isShown());
        assertFalse(a.findViewById(R.id.iv_share).isShown());

        Seed.login();
        // Three columns are seeded, one created by u2; only u1's two are expected, with the one
        // created on the later day (02) first.
        Seed.table("ZhuanLanBean", "[" + column("01", "u1", "Old") + "," + column("02", "u1", "New") + "," + column("03", "u2", "Other") + "]");
        c.pause().resume();
        RecyclerView list = a.findViewById(R.id.list);
        Ui.await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(a.findViewById(R.id.tv_not_login).isShown());
        assertEquals("New", cell(list, 0, R.id.tv_zl_title));
        assertEquals("Old", cell(list, 1, R.id.tv_zl_title));
    }

    @Test // job 5, with the avatar-url rewrite
    public void addColumnPreviewsItThenSavesItOnTop() throws Exception {
        Seed.login();
        Seed.table("ZhuanLanBean", "[" + column("01", "u1", "Old") + "]");
        // The avatar template holds {id} and {size}: with id abc, {id} becomes abc and _{size} is
        // dropped, which gives the avatar string checked below.
        web.put("https://zhuanlan.zhihu.com/api/columns/fz", "{\"slug\":\"fz\",\"name\":\"Feng\",\"intro\":\"Hi there\","
                + "\"avatar\":{\"id\":\"abc\",\"template\":\"https://pic1.zhimg.com/{id}_{size}.jpg\"}}");
        web.put("https://zhuanlan.zhihu.com/api/columns/ab", "{\"slug\":\"ab\",\"name\":\"First\",\"intro\":\"\","
                + "\"avatar\":{\"id\":\"x\",\"template\":\"{id}_{size}\"}}");
        Dialog d = openAddDialog(ZhuanLanListActivity.class);
        // A second search replaces the card, and the card then adds the column it shows.
        for (String slug : new String[] {"ab", "fz"}) {
            ((TextView) d.findViewById(R.id.et_rss)).setText("https://zhuanlan.zhihu.com/" + slug);
            d.findViewById(R.id.btn_add).performClick();
            // The wait holds until the card exists and shows the name for the slug just searched,
            // so the second search is seen replacing the first card.
            Ui.await(() -> d.findViewById(R.id.tv_zl_desc) != null
                    && ((TextView) d.findViewById(R.id.tv_zl_title)).getText().toString().equals(slug.equals("ab") ? "First" : "Feng"));
        }
        // The card is the grandparent of its title view, and tapping it adds the column.
        View card = (View) d.findViewById(R.id.tv_zl_title).getParent().getParent();
        assertEquals("Feng", text(card, R.id.tv_zl_title));
        assertEquals("Hi there", text(card, R.id.tv_zl_desc));
        String avatar = "https://pic1.zhimg.com/abc.jpg";
        assertTrue(image(card, R.id.iv_zhuanlan_pic).contains(avatar));

        card.performClick();
        Ui.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        RecyclerView list = d.getOwnerActivity().findViewById(R.id.list);
        assertEquals("Feng", cell(list, 0, R.id.tv_zl_title));
        assertEquals("Old", cell(list, 1, R.id.tv_zl_title));
        // name holds the slug fz, title holds the column's name, and pic holds the rewritten
        // avatar; the creator is the logged-in u1.
        assertTrue(stored("ZhuanLanBean").contains("\"name\":\"fz\",\"title\":\"Feng\",\"pic\":\"" + avatar + "\",\"creator\":{\"objectId\":\"u1\"}"));

        assertTrue(Seed.unreadable("ZhuanLanBean")); // the next save fails
        // A second add dialog searches ab and taps the card; because the table cannot be written,
        // the save is expected to fail with a toast.
        d.getOwnerActivity().findViewById(R.id.iv_share).performClick();
        Ui.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.et_rss)).setText("https://zhuanlan.zhihu.com/ab");
        again.findViewById(R.id.btn_add).performClick();
        Ui.await(() -> again.findViewById(R.id.tv_zl_title) != null);
        ((View) again.findViewById(R.id.tv_zl_title).getParent().getParent()).performClick();
        Ui.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test // rule: the column address check, and a failed fetch
    public void columnAddressOutsideZhuanlanOrUnknownToastsNoSuchColumn() {
        Seed.login();
        Dialog d = openAddDialog(ZhuanLanListActivity.class);
        ((TextView) d.findViewById(R.id.et_rss)).setText("https://www.zhihu.com/fz");
        // An address outside the column site is refused before any fetch, so the toast is read at
        // once.
        d.findViewById(R.id.btn_add).performClick();
        assertEquals("不存在这个专栏", ShadowToast.getTextOfLatestToast());
        // The toasts are cleared so the wait below cannot match the toast from the refused
        // address.
        ShadowToast.reset();
        ((TextView) d.findViewById(R.id.et_rss)).setText("https://zhuanlan.zhihu.com/none");
        // The unknown slug is not served: the failed fetch toasts later and no card is shown.
        d.findViewById(R.id.btn_add).performClick();
        Ui.await(() -> "不存在这个专栏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(d.findViewById(R.id.tv_zl_desc));
    }

    @Test // job 6
    public void columnOpensItsPostsAndAPostOpensInWeb() {
        Seed.login();
        Seed.table("ZhuanLanBean", "[" + column("01", "u1", "Feng") + "]");
        // posts(0, 2) serves P0 and P1, with the urls /p/0 and /p/1.
        web.put(POSTS + 0, posts(0, 2));
        Activity a = Robolectric.buildActivity(ZhuanLanListActivity.class).setup().get();
        RecyclerView columns = a.findViewById(R.id.list);
        Ui.await(() -> columns.getAdapter().getItemCount() == 1);
        // A column tap starts CommonFragmentContainerActivity, and the test builds that activity
        // from the recorded intent.
        row(columns, 0).performClick();

        Activity c = Robolectric.buildActivity(CommonFragmentContainerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The container's header shows the column title from the stored row.
        assertEquals("Feng", text(c.findViewById(R.id.header_view), R.id.tv_title));
        RecyclerView list = c.findViewById(R.id.list);
        Ui.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("P0", cell(list, 0, R.id.tv_title));
        // Each post's relative url is expected to open in WebActivity under the column site, with
        // the column-source label.
        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
            Intent web = shadowOf(c).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://zhuanlan.zhihu.com/p/" + i, web.getStringExtra("url"));
            assertEquals("知乎专栏", web.getStringExtra("from"));
        }
    }

    @Test // rule: load-more asks for offsets 10, 20 ...; an empty page turns it off
    public void loadMoreStepsOffsetsByTenUntilAnEmptyPage() {
        // Offsets 0 and 10 give ten posts each and offset 20 is empty; offset 30 would give ten
        // more, but the list is never expected to reach it.
        web.put(POSTS + 0, posts(0, 10)).put(POSTS + 10, posts(10, 10)).put(POSTS + 20, "[]").put(POSTS + 30, posts(30, 10));
        RecyclerView list = container("ZhuanLanContentFragment", "fz").findViewById(R.id.list);
        // A scroll to the bottom at 10 rows asks for offset 10, and at 20 rows it asks for offset
        // 20.
        for (int count : new int[] {10, 20}) {
            Ui.await(() -> list.getAdapter().getItemCount() == count);
            list.scrollBy(0, 100000);
        }
        Ui.settle(20); // the empty page at offset 20 arrives and turns load-more off
        // Scrolling up a little and back down would load again if load-more were still on; the
        // count staying at 20 shows it is off.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        Ui.settle(20);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("P19", cell(list, 19, R.id.tv_title));
        ((SmartRefreshLayout) ((View) list.getParent()).findViewById(R.id.refresh_layout)).autoRefresh(); // a refresh turns it on again
        // autoRefresh reloads offset 0, replacing the list with ten rows, and the next scroll
        // reaching offset 10 shows load-more is on again.
        Ui.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        Ui.await(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test // job 7
    public void dayArticleShowsTitleAuthorAndContent() {
        web.put("https://interface.meiriyiwen.com/article/today?dev=1",
                "{\"data\":{\"title\":\"Day\",\"author\":\"Ann\",\"content\":\"<p>Some <b>text</b></p>\"}}");
        // The article's views share the author view's parent, which is used to find the title and
        // content.
        View page = (View) container("DayArtaicalFragment").findViewById(R.id.tv_author).getParent();
        Ui.await(() -> text(page, R.id.content).length() > 0);
        assertEquals("Day", text(page, R.id.tv_title));
        assertEquals("Ann", text(page, R.id.tv_author));
        // The HTML content is expected to show as plain text; trim removes any whitespace left at
        // the edges.
        assertEquals("Some text", text(page, R.id.content).trim());
    }

    @Test // job 7
    public void doubanMovieShowsTheChart() {
        web.put("https://movie.douban.com/chart", "<div class=\"grid-16-8 clearfix\"><table><tr><td><a class=\"nbg\""
                + " title=\"Film\"><img src=\"https://github.com/m.jpg\"></a></td><td><p>2020 / Drama</p><span class=\"rating_nums\">8.5</span></td></tr></table></div>");
        RecyclerView list = container("DoubanMovieFragment").findViewById(R.id.list);
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Film", cell(list, 0, R.id.tv_title));
        assertEquals("2020 / Drama", cell(list, 0, R.id.tv_movie_desc));
        // The rating is expected with a fixed prefix in front of the number.
        assertEquals("评分:8.5", cell(list, 0, R.id.tv_score));
        assertTrue(image(row(list, 0), R.id.iv_cover).contains("https://github.com/m.jpg"));
    }

    @Test // job 7
    public void doubanBooksShowTheTagPage() {
        // The tag in the books address is percent-encoded, and the fragment is expected to ask for
        // it exactly in this form.
        web.put("https://book.douban.com/tag/%E7%BC%96%E7%A8%8B", "<ul><li class=\"subject-item\"><img src=\"https://github.com/b.jpg\">"
                + "<div class=\"info\"><a title=\"Book\">Book</a><p>About it</p></div></li></ul>");
        RecyclerView list = container("DoubanHotbookFragment").findViewById(R.id.list);
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Book", cell(list, 0, R.id.tv_book_name));
        assertEquals("About it", cell(list, 0, R.id.tv_book_desc));
    }

    @Test // job 7
    public void githubTrendingRowOpensTheRepository() {
        web.put("https://github.com/trending/java", "<li class=\"col-12 d-block width-full py-4 border-bottom\"><div class=\"d-inline-block col-9 mb-1\">"
                + "<a>owner / repo</a></div><div class=\"py-1\">A repo</div></li>");
        Activity c = container("GithubTrendingFragment");
        RecyclerView list = c.findViewById(R.id.list);
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("A repo", cell(list, 0, R.id.tv_content));
        row(list, 0).performClick();
        // The repository text owner / repo is expected to turn into the path owner/repo under the
        // site, with the spaces removed.
        assertEquals("https://github.com/owner/repo", shadowOf(c).getNextStartedActivity().getStringExtra("url"));
    }

    @Test // job 7
    public void unknownFragmentNameToastsAndFinishes() {
        // An unknown fragment name gives a toast and finishes the container.
        Activity c = container("Nope");
        assertEquals("该界面不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
    }

    /** Taps the screen's add button, as a user opens the add dialog. */
    private static Dialog openAddDialog(Class<? extends Activity> screen) {
        // Each call builds a new activity, so two calls in one test give two separate screens.
        Robolectric.buildActivity(screen).setup().get().findViewById(R.id.iv_share).performClick();
        Ui.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * fragment names the page to host; zlid is optional and is put as null when it is not given.
     */
    private static Activity container(String name, String... zlid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentContainerActivity.class)
                .putExtra("fragment", name).putExtra("zlid", zlid.length > 0 ? zlid[0] : null);
        return Robolectric.buildActivity(CommonFragmentContainerActivity.class, intent).setup().get();
    }

    private static String bmob(String day, String fields) {
        // day fills both the objectId and the day of createdAt and updatedAt, so a row made with
        // 02 counts as newer than one made with 01.
        return "{\"objectId\":\"o" + day + "\",\"createdAt\":\"2020-01-" + day + " 10:00:00\",\"updatedAt\":\"2020-01-" + day + " 10:00:00\"," + fields + "}";
    }

    private static String rss(String day, String title) {
        // Seeded feeds point at none.xml, which is not served unless a test replaces the address.
        return bmob(day, "\"url\":\"https://github.com/none.xml\",\"title\":\"" + title + "\",\"user\":{\"objectId\":\"u1\"}");
    }

    private static String column(String day, String user, String title) {
        // user sets the creator's objectId, which the column list filters on.
        return bmob(day, "\"name\":\"fz\",\"title\":\"" + title + "\",\"pic\":\"https://github.com/z.jpg\",\"creator\":{\"objectId\":\"" + user + "\"}");
    }

    private static String posts(int from, int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + n; i++) {
            json.append(i > from ? "," : "").append("{\"title\":\"P" + i + "\",\"titleImage\":\"https://github.com/i.png\",\"url\":\"/p/" + i + "\"}");
        }
        // posts(10, 2), for example, gives P10 and P11 with the urls /p/10 and /p/11.
        return json.append("]").toString();
    }

    private static String stored(String table) throws Exception {
        // The table is read from bmob/<table>.json under the app's files directory as UTF-8 text.
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json").toPath()), "UTF-8");
    }

    private static View row(RecyclerView list, int i) {
        // The row is scrolled into view and laid out first, so its view holder exists even for
        // positions that were off screen.
        list.scrollToPosition(i);
        Ui.idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String cell(RecyclerView list, int i, int id) {
        return text(row(list, i), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String image(View view, int id) {
        // The image is checked through the string form of its drawee controller, which is expected
        // to contain the image address.
        return String.valueOf(((SimpleDraweeView) view.findViewById(id)).getController());
    }


}
