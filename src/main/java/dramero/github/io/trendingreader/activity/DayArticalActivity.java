/*
 * Full-screen host for the daily-article feed: its only work beyond naming its layout is placing a
 * new DayArtaicalFragment into the content container, with no header, data or listeners of its
 * own.
 */
package dramero.github.io.trendingreader.activity;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.fragment.feed.DayArtaicalFragment;

public class DayArticalActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_dayartical;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.content,new DayArtaicalFragment()).commitAllowingStateLoss();

    }
}
