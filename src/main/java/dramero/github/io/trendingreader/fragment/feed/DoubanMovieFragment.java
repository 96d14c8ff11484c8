/*
 * Lists entries from a chart page. findView binds the RecyclerView and creates the adapter, and
 * initView gives the list a layout manager, a divider and the adapter. initData starts a crawler
 * with DoubanMovieParser, and its onEnd appends the DoubanMovie results. Rows here have no click
 * handling and no loading indicator.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.DoubanMovieAdapter;
import dramero.github.io.trendingreader.bean.DoubanMovie;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.DoubanMovieParser;
import dramero.github.io.trendingreader.widget.DividerDecoration;

public class DoubanMovieFragment extends BaseFragment {

    String url = "https://movie.douban.com/chart";

    private DoubanMovieAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_douban_movie;
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        adapter = new DoubanMovieAdapter(getContext());
    }

    @Override
    protected void initData() {
        new HtmlCrawler<List<DoubanMovie>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(List<DoubanMovie> result) {
                // The adapter is created in findView, so results can be added whether or not
                // initView has attached it yet; the rows appear once setAdapter has run.
                adapter.addAll(result);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new DoubanMovieParser();
            }
        }.start(url);

    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

}
