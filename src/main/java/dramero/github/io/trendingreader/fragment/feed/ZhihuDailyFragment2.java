/*
 * Lists Zhihu daily stories one day at a time: a refresh loads from today, and each load-more
 * steps currentDate back one day and appends that request's stories. The request URL is the
 * "before" endpoint with currentDate formatted as yyyyMMdd, or the latest-news URL when the
 * isLatest argument is true. currentDate is the only paging state and is shared by loadMoreData
 * and its callbacks, so the error path moves it forward again to keep it in step with what was
 * actually loaded. Tapping a story fetches its detail by id and opens the share URL in
 * WebActivity.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.ZhihuDailyAdapter;
import dramero.github.io.trendingreader.bean.ZhihuDailyContentBean;
import dramero.github.io.trendingreader.bean.ZhihuDailyResult;
import dramero.github.io.trendingreader.bean.ZhihuStroy;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.ZhihuParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.ZhihuStroyParser;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class ZhihuDailyFragment2 extends BaseFragment {
    private RecyclerView xRecyclerView;
    private ZhihuDailyAdapter adapter;
    /**
     * %s receives currentDate as eight digits, year then month then day, from simpleDateFormat.
     */
    private String jsonUrl = "https://news-at.zhihu.com/api/4/news/before/%s";
    private String url = "http://news-at.zhihu.com/api/4/news/";
    /**
     * Used for every request when isLatest is set; it has no %s, so the date argument has no
     * effect on it.
     */
    private String latestUrl = "http://news-at.zhihu.com/api/4/news/latest";
    private SimpleDateFormat simpleDateFormat;
    /**
     * Day whose stories were last requested; initData sets it to now and loadMoreData moves it.
     */
    private Date currentDate;
    private SmartRefreshLayout mSmartRefreshLayout;
    private Handler handler;
    private boolean isLatest;

    @Override
    protected int getLayout() {
        return R.layout.fragment_zhihudaily;
    }


    @Override
    protected void findView() {
        // False when the fragment has no arguments or the key is missing; IndexFragment's hot tile
        // passes true.
        isLatest = getArguments()!=null && getArguments().getBoolean("isLatest", false);
        xRecyclerView = (RecyclerView) findViewById(R.id.list);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getContext()).build());
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initData() {
        currentDate = new Date();
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        adapter = new ZhihuDailyAdapter(getContext());
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(), "tab_zhihu");
    }

    @Override
    protected void initView() {
        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ZhihuStroy zhihuStroy = adapter.getItem(position);
                enterZhihuWeb(zhihuStroy);
            }
        });
        xRecyclerView.setAdapter(adapter);
        BaseActivity activity = (BaseActivity) getActivity();
        // Unlike the other feed screens, load-more is on here; onLoadMore and onRefresh both go
        // through loadMoreData, told apart by a flag.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setPrimaryColors(activity.getColorPrimary(), Color.WHITE);
        mSmartRefreshLayout.setRefreshHeader(new BezierCircleHeader(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMoreData(true);
            }
        });
        // autoRefresh calls onRefresh, so the first load is a refresh from today.
        mSmartRefreshLayout.autoRefresh();
    }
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
     * isRefresh decides both how currentDate moves and how the callbacks treat the list and the
     * spinner.
     */
    private void loadMoreData(final boolean isRefresh) {
        if (isRefresh){
            currentDate = new Date();
        }else {
            // One day is 24*60*60*1000 = 86,400,000 ms; after a refresh, the first load-more
            // formats yesterday and the second the day before.
            currentDate = new Date(currentDate.getTime() - 24 * 60 * 60 * 1000);
        }
        new HtmlCrawler<ZhihuDailyResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(ZhihuDailyResult result) {
                // A refresh clears the list before adding, while load-more keeps earlier days and
                // appends the new ones after them.
                if (isRefresh){
                    adapter.clear();
                    mSmartRefreshLayout.finishRefresh();
                }else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                adapter.addAll(result.stories);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // The spinner that started this load stops, and a failed day is asked for again.
                if (isRefresh){
                    mSmartRefreshLayout.finishRefresh(false);
                }else {
                    // Adding 86,400,000 ms cancels the subtraction made before the request, so the
                    // next load-more formats the same date again.
                    currentDate = new Date(currentDate.getTime() + 24 * 60 * 60 * 1000);
                    mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new ZhihuParser();
            }
        }.start(String.format(Locale.CHINA, isLatest?latestUrl:jsonUrl, simpleDateFormat.format(currentDate)));
    }
}
