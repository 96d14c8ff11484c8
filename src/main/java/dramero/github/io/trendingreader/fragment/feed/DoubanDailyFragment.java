/*
 * Shows a pull-to-refresh list built from the explore page. initData creates the adapter, and
 * initView attaches it, sets up the refresh header and colours, and calls autoRefresh. The first
 * load therefore takes the same onRefresh to loadData path as a manual pull. Each load replaces
 * the adapter contents and ends the refresh whether it succeeds or fails. Tapping a row opens
 * WebActivity for that item, and onResume logs an analytics event each time the fragment resumes.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.DoubanDailyAdapter;
import dramero.github.io.trendingreader.bean.DoubanDailyBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.DoubanDailyParser;
import dramero.github.io.trendingreader.widget.DividerDecoration;

public class DoubanDailyFragment extends BaseFragment {

    private String url = "https://www.douban.com/explore/";
    private DoubanDailyAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_douban_daily;
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    /**
     * Called only from the refresh listener, so every load is paired with a finishRefresh call in
     * either onEnd or onError.
     */
    private void loadData(){
        new HtmlCrawler<List<DoubanDailyBean>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(List<DoubanDailyBean> result) {
                // Clearing first makes a refresh replace the rows rather than append to them; 20
                // old rows plus 20 new ones would otherwise show 40.
                adapter.clear();
                adapter.addAll(result);
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                // Passing false ends the spinner as a failed refresh, and the previous rows stay
                // because the adapter is not cleared on this path.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new DoubanDailyParser();
            }
        }.start(url);
    }

    @Override
    protected void initData() {
        // initView dereferences this field for setAdapter and setOnItemClickListener, so it must
        // be assigned before initView runs.
        adapter = new DoubanDailyAdapter(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onEvent(getContext(), "tab_douban");
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is used; the list has no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        // Casts the host activity to BaseActivity to read its primary colour, so any other host
        // type fails here with a ClassCastException.
        smartRefreshLayout.setPrimaryColors(((BaseActivity) getActivity()).getColorPrimary(), Color.WHITE);
        smartRefreshLayout.setRefreshHeader(new BezierCircleHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The extras keyed url, title and from carry the tapped item's link, its title and
                // a fixed source label to WebActivity.
                intent.putExtra("url", adapter.getItem(position).url);
                intent.putExtra("title", adapter.getItem(position).title);
                intent.putExtra("from","豆瓣");
                getActivity().startActivity(intent);
            }
        });

        // Plays the refresh animation and, through the listener set above, triggers the first
        // loadData; the listener has to be registered before this call for the initial load to
        // happen.
        smartRefreshLayout.autoRefresh();
    }

}
