package dramero.github.io.trendingreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import dramero.github.io.trendingreader.activity.MainActivity;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.FeedFragmentPagerAdapter;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Feed tab of MainActivity: its four pages, the index grid, the menu and the add button. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {
    private static final String LATEST = "http://news-at.zhihu.com/api/4/news/latest";

    @Rule
    public FakeWeb web = new FakeWeb();

    private MainActivity main;

    @Test
    public void indexShowsLatestStoriesUnderGridAndFailedLoadShowsNone() throws Exception {
        View page = page(0);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        RecyclerView list = page.findViewById(R.id.rv_item_list);
        await(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount()); // grid header and no-more footer only

        web.put(LATEST, "{\"stories\":[{\"id\":7,\"title\":\"Seven\",\"images\":[\"http://i/7.jpg\"]},{\"id\":8,\"title\":\"Eight\"}]}");
        refresh.autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("[我的RSS, 知乎热门, 知乎专栏, 今日热闻]", texts(row(list, 0)).toString());
        assertEquals("[Seven]", texts(row(list, 1)).toString());
        assertTrue(row(list, 1).findViewById(R.id.iv_image).isShown());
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
        Intent web = awaitStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://daily.zhihu.com/story/7", web.getStringExtra("url"));
        assertEquals("Seven!", web.getStringExtra("title"));
        assertEquals("知乎日报", web.getStringExtra("from"));
    }

    /** Launches the app's start screen and selects the Feed page's tab at index i. */
    private View page(int i) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
        }
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(i).select();
        idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment fragment = ((FeedFragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return fragment.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            idle();
            Thread.sleep(50);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
