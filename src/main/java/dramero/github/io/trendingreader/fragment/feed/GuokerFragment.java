/*
 * Lists articles and opens a tapped one in WebActivity, passing its url, its title and a source
 * label. initData creates the adapter. initView attaches it with a divider, calls loadData and
 * then sets the click listener. loadData's crawler runs GuokerParser into a GuokerResult; onEnd
 * appends the wrapper's inner list and stops and hides the loading animation. onResume logs an
 * analytics event on every resume.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.GuokerAdapter;
import dramero.github.io.trendingreader.bean.guokr.GuokerResult;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.GuokerParser;
import dramero.github.io.trendingreader.widget.PPTVLoading;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class GuokerFragment extends BaseFragment {

    private String mJsonUrl = "http://apis.guokr.com/minisite/article.json?retrieve_type=by_minisite";

    private RecyclerView mRecyclerView;
    private GuokerAdapter adapter;
    private PPTVLoading mPPTVLoading;

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed_list;
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mPPTVLoading = (PPTVLoading) findViewById(R.id.loading);
    }

    @Override
    protected void initData() {
        adapter = new GuokerAdapter(getContext());
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getContext()).build());
        mRecyclerView.setAdapter(adapter);
        // loadData only starts the crawler, so the click listener set next does not depend on the
        // data having arrived.
        loadData();

        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index the adapter's items, which come in order from
                // result.getResult(), so row n maps to the n-th entry of that list.
                GuokerResult.GuokerPreBean guokerPreBean = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url",guokerPreBean.getUrl());
                intent.putExtra("title",guokerPreBean.getTitle());
                intent.putExtra("from","果壳");
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Event id for this tab; DoubanDailyFragment logs its own id in the same way.
        MobclickAgent.onEvent(getContext(),"tab_guoke");
    }

    private void loadData() {
        new HtmlCrawler<GuokerResult>() {

            @Override
            public void onStart() {
                mPPTVLoading.start();
            }

            @Override
            public void onEnd(GuokerResult result) {
                mPPTVLoading.stop();
                mPPTVLoading.setVisibility(View.GONE);
                // The adapter takes the inner list returned by getResult, not the GuokerResult
                // wrapper itself.
                adapter.addAll(result.getResult());
            }

            // Does nothing on error, so the loading animation stays started and visible and the
            // list stays empty.
            @Override
            public void onError() {

            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new GuokerParser();
            }
        }.start(mJsonUrl);
    }
}
