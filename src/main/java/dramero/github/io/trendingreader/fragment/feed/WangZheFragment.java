/*
 * Pages through the posts of one column, chosen by an id passed in the fragment arguments, in a
 * refreshable load-more list, and opens a tapped post in WebActivity. mOffset counts the pages
 * already requested: refresh resets it to 0, each request bumps it after using it, and a failed
 * request steps it back. The crawler callbacks replace the list on refresh and append on
 * load-more. They also switch load-more off when a page comes back empty and stop the matching
 * spinner.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.WanZheAdapter;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.bean.ZhihuZhuanItemLanBean;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.WanzheZlParser;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class WangZheFragment extends BaseFragment{


    private WanZheAdapter mWanZheAdapter;
    private XRecyclerView mXRecyclerView;
    /**
     * This is a page counter, not an item offset; loadData multiplies it by 10 to get the item
     * offset sent in the request.
     */
    private int mOffset = 0;
    private int mPageSize=10;
    private String mJsonUrl="https://zhuanlan.zhihu.com/api/columns/%s/posts?limit=%d&offset=%d";
    private String zlId ="fengzhe";


    /**
     * The id travels in the arguments bundle under "zl", which survives the fragment being
     * recreated, and initData reads it back into zlId.
     */
    public static WangZheFragment getInstance(String id) {
        WangZheFragment wangZheFragment = new WangZheFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zl", id);
        wangZheFragment.setArguments(bundle);
        return wangZheFragment;
    }

    @Override
    protected int getLayout() {
        // Reuses the same list layout as the daily digest fragment.
        return R.layout.fragment_fanfou_daily;
    }

    @Override
    protected void findView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.list);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.addItemDecoration(
                new RecyclerViewDivider.Builder(getContext())
                .setMarginBottom(TypedValue.COMPLEX_UNIT_DIP, 10)
                .setDrawableRes(R.drawable.divider).build());
    }

    @Override
    protected void initData() {
        mWanZheAdapter = new WanZheAdapter(getContext());
        // Without arguments the field keeps its default column id.
        if (getArguments() != null) {
            zlId = getArguments().getString("zl");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(),"tab_wangzhe");
    }

    @Override
    protected void initView() {
        mXRecyclerView.setAdapter(mWanZheAdapter);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setRefreshProgressStyle(11);
        mXRecyclerView.setLoadingMoreProgressStyle(11);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // This is called after the loading listener is set, so the first load goes through
        // onRefresh and loadData(true) with the refresh spinner showing.
        mXRecyclerView.refresh();
        mWanZheAdapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // position - 1 skips the refresh header row, and the post's relative URL is joined
                // to the site root before it is passed on.
                intent.putExtra("url","https://zhuanlan.zhihu.com"+mWanZheAdapter.getItem(position-1).getUrl());
                intent.putExtra("title",mWanZheAdapter.getItem(position-1).getTitle());
                intent.putExtra("from","王者专栏");
                getActivity().startActivity(intent);
            }
        });
    }
    public void loadData(final boolean isRefresh){
        if (isRefresh) {
            mOffset = 0;
        }

    // Worked example: refresh sets mOffset to 0, so the request uses offset 0 and mOffset becomes
    // 1; the next load-more sends offset 10, then 20. The multiplier 10 matches mPageSize, so
    // pages do not overlap.
    String url = String.format(Locale.CHINA, mJsonUrl, zlId, mPageSize, (mOffset++) * 10);
    new HtmlCrawler<List<ZhihuZhuanItemLanBean>>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd(List<ZhihuZhuanItemLanBean> result) {
            // A null or empty page turns load-more off, and a page with posts turns it on again.
            mXRecyclerView.setLoadingMoreEnabled(result != null && result.size() != 0);
            // isRefresh is captured per request, so each callback clears the list and stops a
            // spinner according to the load that started it.
            if (isRefresh) {
                mWanZheAdapter.clear();
            }
            mWanZheAdapter.addAll(result);

            if (isRefresh) {
                mXRecyclerView.refreshComplete();

            } else {
                mXRecyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onError() {
            super.onError();
            // The failed page is asked for again next time, and the spinner that started it stops.
            mOffset--;
            if (isRefresh) {
                mXRecyclerView.refreshComplete();
            } else {
                mXRecyclerView.loadMoreComplete();
            }
        }

        @Override
        protected HtmlParser getHtmlParser() {
            return new WanzheZlParser();
        }
    }.start(url);
}
}
