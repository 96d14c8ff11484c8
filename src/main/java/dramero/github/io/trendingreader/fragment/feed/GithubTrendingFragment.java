/*
 * Shows a trending list and opens a tapped repository in WebActivity. initData creates the
 * adapter. initView, which needs that adapter, attaches it, sets the click handler and starts a
 * crawler on the fixed trending URL with GithubParser. onEnd stops and hides the loading animation
 * and appends the GithubTrendingBean results. The repository address is rebuilt from each item's
 * title, not from a stored link.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.GithubTrendingAdapter;
import dramero.github.io.trendingreader.bean.GithubTrendingBean;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.parserImpl.GithubParser;
import dramero.github.io.trendingreader.widget.DividerDecoration;
import dramero.github.io.trendingreader.widget.PPTVLoading;

public class GithubTrendingFragment extends BaseFragment {

    private GithubTrendingAdapter adapter;
    private RecyclerView recyclerView;
    private PPTVLoading loadingAnim;

    @Override
    protected int getLayout() {
        return R.layout.fragment_feed_list;
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        loadingAnim = (PPTVLoading) rootView.findViewById(R.id.loading);
    }

    @Override
    protected void initData() {
        adapter = new GithubTrendingAdapter(getContext());
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = "https://github.com/" + adapter.getItem(position).title.replace(" ", "");
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", url);
                // Only the url extra is sent, while the other list fragments also pass title and
                // from.
                startActivity(intent);
            }
        });

        // Started from initView, so the list loads once each time the view is set up.
        new HtmlCrawler<List<GithubTrendingBean>>() {
            @Override
            public void onStart() {
                loadingAnim.start();
            }

            @Override
            public void onEnd(List<GithubTrendingBean> result) {
                loadingAnim.stop();
                // GONE, unlike INVISIBLE, also removes the animation's space from the layout.
                loadingAnim.setVisibility(View.GONE);
                adapter.addAll(result);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new GithubParser();
            }
        }.start("https://github.com/trending/java");
    }

}
