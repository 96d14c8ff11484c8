/*
 * Shows a book list for a fixed tag page. findView binds the RecyclerView and the loading
 * animation and creates the adapter. initView attaches the adapter and calls loadData, whose
 * crawler runs DoubanParser, appends the resulting DoubanBook list, and then stops and hides the
 * animation. There is no refresh control, so the list loads once per initView call.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.DoubanBookAdapter;
import dramero.github.io.trendingreader.bean.DoubanBook;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.DoubanParser;
import dramero.github.io.trendingreader.widget.DividerDecoration;
import dramero.github.io.trendingreader.widget.PPTVLoading;

public class DoubanHotbookFragment extends BaseFragment {

    private String jsonUrl = "https://book.douban.com/tag/%E7%BC%96%E7%A8%8B";
    private RecyclerView bookList;
    private PPTVLoading loading;
    private DoubanBookAdapter doubanBookAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_douban_book;
    }

    @Override
    protected void findView() {
        bookList = (RecyclerView) rootView.findViewById(R.id.list);
        loading = (PPTVLoading) rootView.findViewById(R.id.loading);
        // Created together with the views so it already exists when initView passes it to
        // setAdapter.
        doubanBookAdapter = new DoubanBookAdapter(getContext());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        bookList.setLayoutManager(new LinearLayoutManager(getContext()));
        bookList.addItemDecoration(new DividerDecoration(getContext()));
        bookList.setAdapter(doubanBookAdapter);
        loadData();
    }

    private void loadData() {
        new HtmlCrawler<List<DoubanBook>>() {

            @Override
            public void onStart() {
                // The animation starts when the crawler calls onStart and is stopped and hidden
                // only in onEnd.
                loading.start();
            }

            @Override
            public void onEnd(List<DoubanBook> result) {
                // addAll appends, so each loadData call adds its results after any rows already
                // present.
                doubanBookAdapter.addAll(result);
                loading.stop();
                loading.setVisibility(View.GONE);
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new DoubanParser();
            }
        }.start(jsonUrl);
    }
}
