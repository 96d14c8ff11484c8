/*
 * Shows a daily story list that refreshes from the latest endpoint and pages backward one day at a
 * time. currentDate holds the day of the oldest loaded page. loadData resets it to now, and each
 * loadMoreData moves it back one day and formats it into the dated URL. Both loads run through an
 * HtmlCrawler with a ZhihuParser. Its onEnd either replaces the list on refresh or appends to it
 * on load more, and each callback ends the matching spinner. Tapping a row starts the detail
 * screen with the story id, and one shared instance is returned by getInstance.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.ZhihuDailyActivity;
import dramero.github.io.trendingreader.adapter.ZhihuDailyAdapter;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.bean.ZhihuDailyResult;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.feedParser.ZhihuParser;

public class ZhihuDailyFragment extends BaseFragment {

  private String jsonUrl = "https://news-at.zhihu.com/api/4/news/before/%s";
  /**
   * Created when the class loads; getInstance always returns this same object.
   */
  private static ZhihuDailyFragment zhihuDailyFragment = new ZhihuDailyFragment();

  private XRecyclerView recyclerView;
  private ZhihuDailyAdapter adapter;
  /**
   * Day of the most recent dated request; only loadMoreData moves it back, and loadData resets it.
   */
  private Date currentDate;
  private SimpleDateFormat simpleDateFormat;
  private Handler handler;

  @Override
  protected int getLayout() {
    return R.layout.fragment_fanfou_daily;
  }

  @Override
  protected void findView() {
    recyclerView = (XRecyclerView) rootView.findViewById(R.id.list);
  }

  @Override
  protected void initData() {
    adapter = new ZhihuDailyAdapter(getContext());
    currentDate = new Date();
    // Formats as a four-digit year followed by two-digit month and day with no separators, the
    // form substituted into jsonUrl.
    simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
  }

  @Override
  protected void initView() {
    handler = new Handler(Looper.getMainLooper());
    recyclerView.setLoadingMoreEnabled(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setRefreshProgressStyle(11);
    adapter.setOnItemClickListener(
        new EasyRecyclerAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(int position) {
            Intent intent = new Intent(getActivity(), ZhihuDailyActivity.class);
            // position - 1 skips the refresh header row; the id is turned into a string by joining
            // it to "".
            intent.putExtra("id", "" + adapter.getItem(position - 1).getId());
            getActivity().startActivity(intent);
          }
        });
    recyclerView.setLoadingListener(
        new XRecyclerView.LoadingListener() {
          @Override
          public void onRefresh() {
            loadData();
          }

          @Override
          public void onLoadMore() {
            loadMoreData();
          }
        });

    // refresh() fires onRefresh, so the first loadData runs right after setup.
    recyclerView.setAdapter(adapter);
    recyclerView.refresh();
  }

  // Loads the stories of the day before the currently shown one
  private void loadMoreData() {
    System.out.println("====loadMore");
    // The step back happens before the request, so starting from now the first load more formats
    // the previous day's date.
    currentDate = new Date(currentDate.getTime() - DateUtils.DAY_IN_MILLIS);
    new HtmlCrawler<ZhihuDailyResult>() {
      @Override
      protected HtmlParser getHtmlParser() {
        return new ZhihuParser();
      }

      @Override
      public void onStart() {}

      @Override
      public void onEnd(ZhihuDailyResult result) {
        adapter.addAll(result.stories);
        adapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
      }

      @Override
      public void onError() {
        // The spinner stops, and the failed day is asked for again.
        currentDate = new Date(currentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        recyclerView.loadMoreComplete();
      }
    }.start(String.format(Locale.CHINA, jsonUrl, simpleDateFormat.format(currentDate)));
  }

  private void loadData() {
    // Resetting here makes paging after a refresh start again one day back from now.
    currentDate = new Date();
    new HtmlCrawler<ZhihuDailyResult>() {
      @Override
      protected HtmlParser getHtmlParser() {
        return new ZhihuParser();
      }

      @Override
      public void onStart() {}

      @Override
      public void onEnd(ZhihuDailyResult result) {
        // Clearing first makes a refresh replace the list rather than append to it.
        adapter.clear();
        adapter.addAll(result.stories);
        recyclerView.refreshComplete();
      }

      @Override
      public void onError() {
        // The list keeps its current items on failure; only the spinner stops.
        recyclerView.refreshComplete();
      }
    }.start("http://news-at.zhihu.com/api/4/news/latest");
  }

  public static ZhihuDailyFragment getInstance() {
    return zhihuDailyFragment;
  }
}
