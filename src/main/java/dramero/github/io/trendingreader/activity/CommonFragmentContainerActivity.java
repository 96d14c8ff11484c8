/*
 * Hosts one of several feed fragments behind a shared header, chosen by a string key in the
 * launching intent. The static actionStart helpers build that intent. initData maps the key to a
 * title and a new fragment, and initView puts the fragment into the content container or, when no
 * fragment was chosen, shows a toast and closes.
 */
package dramero.github.io.trendingreader.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.fragment.feed.DayArtaicalFragment;
import dramero.github.io.trendingreader.fragment.feed.DoubanHotbookFragment;
import dramero.github.io.trendingreader.fragment.feed.DoubanMovieFragment;
import dramero.github.io.trendingreader.fragment.feed.GithubTrendingFragment;
import dramero.github.io.trendingreader.fragment.feed.ZhuanLanContentFragment;

public class CommonFragmentContainerActivity extends BaseActivity {

    private HeaderView headerView;
    private Fragment contentFragment;

    /**
     * The "fragment" extra must be one of the case labels in initData, such as
     * "GithubTrendingFragment"; any other value closes the screen.
     */
    public static void actionStart(Context context,String fragment){
        Intent intent = new Intent(context, CommonFragmentContainerActivity.class);
        intent.putExtra("fragment", fragment);
        context.startActivity(intent);
    }
    /**
     * Only the ZhuanLanContentFragment case reads these extras: zlid goes to the fragment factory
     * and title becomes the header text.
     */
    public static void actionStart(Context context,String fragment,String zlid,String title){
        Intent intent = new Intent(context, CommonFragmentContainerActivity.class);
        intent.putExtra("fragment", fragment);
        intent.putExtra("zlid", zlid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_common_fragment_contaner;
    }

    @Override
    protected void findView() {
        headerView = (HeaderView) findViewById(R.id.header_view);
    }

    @Override
    protected void initData() {
        // Example: "DoubanMovieFragment" sets the header title and creates a DoubanMovieFragment,
        // while an unrecognised key leaves contentFragment null.
        switch (getIntent().getStringExtra("fragment")){
            case "DayArtaicalFragment":
                headerView.setTitle("每日一文");
                contentFragment = new DayArtaicalFragment();
                break;
            case "DoubanMovieFragment":
                headerView.setTitle("豆瓣电影");
                contentFragment = new DoubanMovieFragment();
                break;
            case "DoubanHotbookFragment":
                headerView.setTitle("豆瓣读书");
                contentFragment = new DoubanHotbookFragment();
                break;
            case "GithubTrendingFragment":
                headerView.setTitle("Github Trending");
                contentFragment = new GithubTrendingFragment();
                break;
            case "ZhuanLanContentFragment":
                headerView.setTitle(getIntent().getStringExtra("title"));
                contentFragment = ZhuanLanContentFragment.getInstance(getIntent().getStringExtra("zlid"));
                break;
            default:
                UIToast.show(this,"该界面不存在");
                this.finish();
                break;

        }
    }

    @Override
    protected void setListener() {
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // contentFragment is assigned only in initData, so this check catches an unknown key and
        // also an initView call made before initData has chosen a fragment.
        if(contentFragment == null){
            UIToast.show(CommonFragmentContainerActivity.this,"该界面不存在");
            this.finish();
        }else {
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved, at the cost of the change possibly being lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.content,contentFragment).commitAllowingStateLoss();
        }
    }
}
