/*
 * Shows a pull-to-refresh list of trending topics. A refresh hands a fixed page address to the
 * inherited page loader, and the loaded source comes back through onFinishLoadHtmlSourceCode,
 * which parses it into topic beans. The list update is posted to a main-looper handler, so adapter
 * and view changes run on the UI thread whatever thread delivers the source. That update replaces
 * the list, ends the spinner and scrolls to the top shortly after. Tapping a row opens a web
 * screen for that topic, and getInstance hands out one instance created when the class loads.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.WeiboHotListAdapter;
import dramero.github.io.trendingreader.bean.WeiboHotTopicBean;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.fragment.RunJsBaseFragment;
import dramero.github.io.trendingreader.htmlParse.feedParser.WeiboHotParser;
import dramero.github.io.trendingreader.widget.DividerDecoration;

public class WeiboHotFragment extends RunJsBaseFragment {

  /**
   * Created once when the class loads, so every getInstance call returns this same fragment.
   */
  private static WeiboHotFragment weiboHotFragment = new WeiboHotFragment();
  String url = "http://s.weibo.com/top/summary?cate=realtimehot";
  private XRecyclerView recyclerView;
  private WeiboHotListAdapter adapter;
  private Handler handler;

  @Override
  protected int getLayout() {
    return R.layout.fragment_weibo_hot;
  }

  @Override
  protected void findView() {
    recyclerView = (XRecyclerView) rootView.findViewById(R.id.list);
    // Bound to the main looper so that posted list updates run on the UI thread.
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  protected void initData() {
    adapter = new WeiboHotListAdapter(getContext());
  }

  @Override
  protected void initView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerDecoration(getContext()));

    // Only pull-to-refresh is wired; each load replaces the whole list, so there is no paging.
    recyclerView.setLoadingMoreEnabled(false);
    recyclerView.setRefreshProgressStyle(11);
    adapter.setOnItemClickListener(
        new EasyRecyclerAdapter.OnItemClickListener() {

          @Override
          public void onItemClick(int position) {
            // position - 1 skips the refresh header row
            openWeibo(adapter.getItem(position - 1).topic, adapter.getItem(position - 1).linkUrl);
          }
        });

    recyclerView.setLoadingListener(
        new XRecyclerView.LoadingListener() {
          @Override
          public void onRefresh() {
            startLoadHtmlSource(url);
          }

          @Override
          public void onLoadMore() {}
        });
    // Starts the first load as soon as the view is built, by way of onRefresh.
    recyclerView.refresh();
  }

  private void openWeibo(String title, String url) {
    Intent intent = new Intent(getActivity(), WebActivity.class);
    // The parsed link is appended unchanged to the site root, so it must be a path relative to
    // that root.
    intent.putExtra("url", "http://s.weibo.com/" + url);
    intent.putExtra("title", title);
    intent.putExtra("from", "微博");
    getActivity().startActivity(intent);
  }

  @Override
  protected void onFinishLoadHtmlSourceCode(String htmlSourceCode) {
    final List<WeiboHotTopicBean> weiboTopicBeans = new WeiboHotParser().parse(htmlSourceCode);
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            adapter.clear();
            adapter.addAll(weiboTopicBeans);
            // The scroll is posted 100 ms later, so it runs as a separate message after this
            // update has finished.
            handler.postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    recyclerView.scrollToPosition(0);
                  }
                },
                100);
            // Stops the refresh spinner; this is only reached when a load finishes.
            recyclerView.refreshComplete();
          }
        });
  }

  public static WeiboHotFragment getInstance() {
    return weiboHotFragment;
  }
}
