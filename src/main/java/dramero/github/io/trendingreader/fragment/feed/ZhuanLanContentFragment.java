/*
 * Shows a paged list of posts from one column, picked by the id given to getInstance, in a
 * pull-to-refresh list whose rows open in WebActivity. initView needs the views from findView and
 * the adapter from initData. It then wires the refresh and load-more callbacks to loadData and
 * starts an automatic refresh. loadData builds the request URL from the column id, page size and
 * mOffset, and an HtmlCrawler parses the reply with WanzheZlParser and hands the posts to onEnd,
 * which replaces or extends the adapter's items. mOffset is shared state: a refresh resets it,
 * each request advances it and an error steps it back.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.WanZheAdapter;
import dramero.github.io.trendingreader.bean.ZhihuZhuanItemLanBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.WanzheZlParser;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class ZhuanLanContentFragment extends BaseFragment {
    private RecyclerView mXRecyclerView;
    private WanZheAdapter mWanZheAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Count of pages requested so far; each request uses ten times its current value as the
     * offset, so a value of 2 asks for offset 20.
     */
    private int mOffset = 0;
    private int mPageSize = 10;
    /**
     * Format with three slots, filled in order by the column id, the limit and the offset.
     */
    private String mJsonUrl = "https://zhuanlan.zhihu.com/api/columns/%s/posts?limit=%d&offset=%d";
    /**
     * Default column id, kept unless initData finds arguments.
     */
    private String zlId = "fengzhe";

    /**
     * Stores the column id under the "zl" key, which initData reads back when the fragment sets
     * itself up.
     */
    public static ZhuanLanContentFragment getInstance(String zlId) {
        ZhuanLanContentFragment fragment = new ZhuanLanContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zl", zlId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_layout;
    }

    @Override
    protected void findView() {
        mXRecyclerView = (RecyclerView) findViewById(R.id.list);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getContext()).setMarginBottom(TypedValue.COMPLEX_UNIT_DIP, 10).setDrawableRes(R.drawable.divider).build());
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initData() {
        mWanZheAdapter = new WanZheAdapter(getContext());
        // With arguments but no "zl" key, Bundle.getString returns null, so zlId becomes null
        // rather than keeping the default.
        if (getArguments() != null)
            zlId = getArguments().getString("zl");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(), "tab_wangzhe");
    }

    @Override
    protected void initView() {
        mXRecyclerView.setAdapter(mWanZheAdapter);
        mSmartRefreshLayout.setEnableLoadMore(true);

        // Requires the host to be a BaseActivity; any other activity type makes this cast throw
        // ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        mSmartRefreshLayout.setPrimaryColors(activity.getColorPrimary(), Color.WHITE);
        mSmartRefreshLayout.setRefreshHeader(new BezierCircleHeader(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        mWanZheAdapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);

                // The item's url is appended to the site root to form the full address that
                // WebActivity opens.
                intent.putExtra("url", "https://zhuanlan.zhihu.com" + mWanZheAdapter.getItem(position).getUrl());
                intent.putExtra("title", mWanZheAdapter.getItem(position).getTitle());
                intent.putExtra("from", "知乎专栏");
                getActivity().startActivity(intent);
            }
        });

        // Fires onRefresh, so the first page arrives through loadData(true).
        mSmartRefreshLayout.autoRefresh();
    }

    public void loadData(final boolean isRefresh) {
        // A refresh restarts at page 0, while load-more continues from whatever mOffset holds.
        if (isRefresh) mOffset = 0;
        // The offset is read before the post-increment: after a refresh the request uses offset 0
        // and leaves mOffset at 1, the next load-more uses 10 and leaves 2, and so on.
        new HtmlCrawler<List<ZhihuZhuanItemLanBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(List<ZhihuZhuanItemLanBean> result) {
                // An empty or null page turns off load-more, and a page with posts turns it on again.
                mSmartRefreshLayout.setEnableLoadMore(result != null && result.size() != 0);

                if (isRefresh) {
                    // Clearing only on refresh makes load-more append after the items already
                    // shown.
                    mWanZheAdapter.clear();
                }

                mWanZheAdapter.addAll(result);

                if (isRefresh) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // The failed page is asked for again next time, and the spinner that started it stops.
                mOffset--;
                if (isRefresh) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new WanzheZlParser();
            }
        }.start(String.format(Locale.CHINA, mJsonUrl, zlId, mPageSize, 10 * (mOffset++)));
    }
}
