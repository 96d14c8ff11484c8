/*
 * Supplies the feed pages for a tabbed ViewPager. The fragments are built once when the adapter is
 * made, and each position returns that same instance. The titles array gives the tab labels in the
 * same order.
 */
package dramero.github.io.trendingreader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import dramero.github.io.trendingreader.fragment.feed.DoubanDailyFragment;
import dramero.github.io.trendingreader.fragment.feed.GuokerFragment;
import dramero.github.io.trendingreader.fragment.feed.IndexFragment;
import dramero.github.io.trendingreader.fragment.feed.ZhihuDailyFragment2;

public class FeedFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The order here must match titles: 0 is the recommended index, 1 Guoker, 2 the daily news and
     * 3 the Douban picks.
     */
    private Fragment[] fragments={
            new IndexFragment(),
            new GuokerFragment(),
            new ZhihuDailyFragment2(),
            new DoubanDailyFragment()
    };
    private String[] titles={"首页推荐","果壳精选","知乎日报","豆瓣精选"};
    public FeedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from titles, which has four entries, the same as fragments, so
        // getItem is only asked for indexes 0 to 3.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position>=0&&position<=4?titles[position]: "知乎日报";
    }
}
