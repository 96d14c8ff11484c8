/*
 * Shows the articles of one RSS feed, whose url and title arrive as extras from RssActivity.
 * initView sets the header title and hands the url to a new Parser. When parsing completes, the
 * articles are appended to the adapter and the list is refreshed. If parsing fails, the error
 * callback does nothing, so the list stays empty and no message appears.
 */
package dramero.github.io.trendingreader.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.rssparser.Article;
import dramero.github.io.baselib.rssparser.Parser;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.RssContentAdapter;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class RssContentActivity extends BaseActivity {
    private HeaderView mHeaderView;
    private RecyclerView mRecyclerView;

    private String url;
    private String title;

    private RssContentAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_rss_content;
    }

    @Override
    protected void findView() {
        mHeaderView = findViewById(R.id.header_view);
        mRecyclerView = findViewById(R.id.rv_rss_content_list);
    }

    @Override
    protected void initData() {
        // Both extras are read here and used in initView, so initData has to run first. A missing
        // extra leaves the field null.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        mAdapter = new RssContentAdapter(this);
    }

    @Override
    protected void setListener() {

        mHeaderView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(this).build());
        mRecyclerView.setAdapter(mAdapter);

        mHeaderView.setTitle(title);

        loadData(url);
    }

    private void loadData(String url) {
        // A fresh Parser is created for each load, with its completion listener attached right
        // after execute is called.
        Parser parser = new Parser();
        parser.execute(url);
        parser.onFinish(new Parser.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<Article> list) {
                mAdapter.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {

            }
        });

    }
}
