/*
 * Builds the home tab: a header grid of three shortcut tiles sits above a pull-to-refresh list of
 * Zhihu daily stories, with a fixed "no more" footer below. initView sets everything up from the
 * views found in findView and the adapter made in initData. It then calls autoRefresh, whose
 * refresh listener runs loadData to fetch the latest list and replace the adapter's items. Tapping
 * a story first fetches that story's detail, since the list item only supplies its id, and then
 * opens the share URL in WebActivity. Tile taps are routed by position in addClick, so that
 * mapping depends on the order in which addItem adds the tiles.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.utils.fragmentMaker.FragmentMaker;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.RssActivity;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.activity.ZhuanLanListActivity;
import dramero.github.io.trendingreader.adapter.ZhihuDailyAdapter;
import dramero.github.io.trendingreader.bean.ZhihuDailyContentBean;
import dramero.github.io.trendingreader.bean.ZhihuDailyResult;
import dramero.github.io.trendingreader.bean.ZhihuStroy;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.ZhihuParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.ZhihuStroyParser;
import dramero.github.io.trendingreader.widget.CustomGridLayout;
import dramero.github.io.trendingreader.widget.RecommendItemView;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class IndexFragment extends BaseFragment {
    /**
     * Title view inflated on its own and later placed inside the header grid rather than taken
     * from the fragment layout.
     */
    private TextView headerTitle;
    private RecyclerView xRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ZhihuDailyAdapter zhihuAdapter;
    /**
     * Header grid that holds the shortcut tiles and the title; it is inflated without a parent so
     * that the adapter's header can hand it back as its view.
     */
    private CustomGridLayout customGridLayout;
    /**
     * Base for a story's detail request; enterZhihuWeb appends the story id, so id 123 gives
     * ".../api/4/news/123".
     */
    private String url = "http://news-at.zhihu.com/api/4/news/";

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void findView() {
        //header容器单独inflate，等RecyclerView设置adapter后再作为header添加
        customGridLayout = (CustomGridLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_item_container, null);
        xRecyclerView = (RecyclerView) findViewById(R.id.rv_item_list);

        headerTitle = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_text_view, null);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initData() {
        zhihuAdapter = new ZhihuDailyAdapter(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(), "tab_index");
    }

    @Override
    protected void initView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getContext()).build());
        xRecyclerView.setAdapter(zhihuAdapter);

        BaseActivity activity = (BaseActivity) getActivity();
        mSmartRefreshLayout.setPrimaryColors(activity.getColorPrimary(), Color.WHITE);
        // Load-more is off: loadData always fetches the latest list and replaces the items, so
        // there is no next page to ask for.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new BezierCircleHeader(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // addItem must add the tiles in the order addClick expects: index 0, 1 and 2 are the RSS,
        // hot and column entries.
        addItem();
        addClick();

        customGridLayout.addView(headerTitle);
        zhihuAdapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ZhihuStroy zhihuStroy = zhihuAdapter.getItem(position);
                enterZhihuWeb(zhihuStroy);
            }
        });

        // The footer is inflated fresh on each onCreateView and carries no data, so onBindView
        // stays empty.
        zhihuAdapter.addFooter(new EasyRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getContext()).inflate(R.layout.footer_no_more, null);
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        // The header always returns the same customGridLayout instance, so the tiles and the click
        // listener set up above persist rather than being rebuilt.
        zhihuAdapter.addHeader(new EasyRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {

                return customGridLayout;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        // Starts the refresh animation and fires the listener above, so the first loadData runs
        // without a user pull.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Two requests are needed to open a story: the list result only identifies it, and the crawl
     * of url plus its id yields the share URL and title that go to WebActivity under "url",
     * "title" and "from".
     */
    private void enterZhihuWeb(ZhihuStroy zhihuStroy) {
        new HtmlCrawler<ZhihuDailyContentBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(ZhihuDailyContentBean result) {
                // The page is not opened once the user has left this screen.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", result.getShare_url());
                intent.putExtra("title", result.getTitle());
                intent.putExtra("from", "知乎日报");
                getActivity().startActivity(intent);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new ZhihuStroyParser();
            }
        }.start(url + zhihuStroy.getId());
    }

    /**
     * Fetches the latest stories and replaces the list; a result clears the old items before
     * adding the new ones, so a refresh never duplicates stories.
     */
    private void loadData() {
        new HtmlCrawler<ZhihuDailyResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(ZhihuDailyResult result) {
                // finishRefresh(true) ends the spinner as a success before the items are swapped.
                mSmartRefreshLayout.finishRefresh(true);
                zhihuAdapter.clear();
                zhihuAdapter.addAll(result.stories);
                zhihuAdapter.notifyDataSetChanged();
            }

            // On failure the spinner ends as failed and the existing items stay on screen.
            @Override
            public void onError() {
                super.onError();
                mSmartRefreshLayout.finishRefresh(false);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new ZhihuParser();
            }
        }.start("http://news-at.zhihu.com/api/4/news/latest");
    }

    /**
     * Positions other than 0, 1 and 2 fall through the switch and do nothing; each branch logs an
     * analytics event before navigating.
     */
    private void addClick() {
        customGridLayout.setOnItemClickListener(new CustomGridLayout.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0: {
                        MobclickAgent.onEvent(getContext(), "meiriyiwen");
                        startActivity(new Intent(getContext(), RssActivity.class));
                        break;

                    }
                    case 1: {
                        MobclickAgent.onEvent(getContext(), "doubanread");
                        // isLatest true makes ZhihuDailyFragment2 use the latest-news URL instead
                        // of the date-based one; it is shown through FragmentMaker with a title
                        // bar whose back action finishes the host.
                        Fragment fragment = new ZhihuDailyFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLatest", true);
                        fragment.setArguments(bundle);
                        FragmentMaker.from(getActivity()).make().fragment(fragment).isShowTitleView(true).isTitleViewBackFinish(true).titleViewText("知乎热门").start();
                        break;
                    }
                    case 2: {
                        MobclickAgent.onEvent(getContext(), "wangzhe");
                        startActivity(new Intent(getActivity(), ZhuanLanListActivity.class));
                        break;
                    }
                }

            }
        });
    }

    /**
     * Each tile gets a remote image URL and a caption; requestTheLayout runs once, after all three
     * are added.
     */
    private void addItem() {
        customGridLayout.addView2(
                generateItem("https://gss3.bdstatic.com/7Po3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=f26963fc4710b912bfc1f1f8fbc69b3e/500fd9f9d72a60591a55c55d2834349b033bba2b.jpg",
                        "我的RSS")
        );
        customGridLayout.addView2(
                generateItem("https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=3537137973,2969811727&fm=58&bpow=220&bpoh=220",
                        "知乎热门"));
        customGridLayout.addView2(
                generateItem("https://gss2.bdstatic.com/-fo3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike80%2C5%2C5%2C80%2C26/sign=92a7cba0edcd7b89fd6132d16e4d29c2/1b4c510fd9f9d72a26f9db77df2a2834349bbb3f.jpg",
                        "知乎专栏"));
        customGridLayout.requestTheLayout();
    }

    private View generateItem(@DrawableRes int picRes, String title) {
        RecommendItemView recommendItemView = new RecommendItemView(getContext());
        recommendItemView.setData(picRes, title);
        return recommendItemView;
    }

    /**
     * Wraps an image URL and caption in a RecommendItemView for the header grid; the overload
     * above takes a drawable resource instead.
     */
    private View generateItem(String picUrl, String title) {
        RecommendItemView recommendItemView = new RecommendItemView(getContext());
        recommendItemView.setData(picUrl, title);
        return recommendItemView;
    }
}
