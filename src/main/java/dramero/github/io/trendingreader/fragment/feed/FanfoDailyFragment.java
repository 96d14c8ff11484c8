/*
 * Shows one day of digest messages per request in a pull-to-refresh list and loads older days as
 * the user scrolls. The field beforeDays counts how many days back the last request reached:
 * refresh resets it to 0, load-more raises it, and a failed load-more lowers it again. loadData
 * turns that count into a dated address. Its crawler callbacks either replace the list (day 0) or
 * append to it (older days), then stop the matching spinner.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.FanfoListAdapter;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.trendingreader.bean.FanfouResultBean;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.trendingreader.htmlParse.core.HtmlCrawler;
import dramero.github.io.trendingreader.htmlParse.core.HtmlParser;
import dramero.github.io.trendingreader.htmlParse.parserImpl.FanfoParser;

/**
 * 饭否
 */
public class FanfoDailyFragment extends BaseFragment {


    /**
     * The %s placeholder takes the day that loadData formats as year-month-day.
     */
    private String jsonUrl = "http://blog.fanfou.com/digest/json/%s.daily.json";


    private XRecyclerView recyclerView;
    private FanfoListAdapter adapter;
    /**
     * Created once when the class loads; getInstance always hands back this same instance.
     */
    private static FanfoDailyFragment fanfoDailyFragment = new FanfoDailyFragment();
    private int beforeDays = 0;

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
        // initView hands this adapter to the list, so it must exist by then.
        adapter = new FanfoListAdapter(getContext());
    }

    public static FanfoDailyFragment getInstance() {
        return fanfoDailyFragment;
    }

    @Override
    protected void initView() {
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(11);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new EasyRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // position - 1 skips the refresh header row
                cm.setText(adapter.getItem(position - 1).msg);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                beforeDays = 0;
                loadData(beforeDays);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: the first load-more after a refresh asks for day 1, and the next
                // asks for day 2.
                loadData(++beforeDays);

            }
        });

        loadData(beforeDays);


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(),"tab_fanfou");
    }

    private void loadData(final int beforDays) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Subtracts whole days in milliseconds from now. With beforDays 2 the time is 2 ×
        // 86,400,000 ms earlier, which is the same clock time two days ago, and that date is then
        // formatted into the URL. The 24L makes the product a long, so large day counts do not
        // overflow int.
        Date date = new Date(new Date().getTime() - beforDays  * 24L * 60 * 60 * 1000);
        String url = String.format(jsonUrl, simpleDateFormat.format(date));
        new HtmlCrawler<FanfouResultBean>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(FanfouResultBean result) {
                // beforDays is the value captured when this request started, not the field, so a
                // day-0 result still clears the list even if the field changed in the meantime.
                if (beforDays == 0) {
                    adapter.clear();
                }
                adapter.addAll(result.msgs);
                if (beforDays == 0) {
                    recyclerView.refreshComplete();

                } else {
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                // The spinner that started this load stops, and a failed day is asked for again.
                if (beforDays == 0) {
                    recyclerView.refreshComplete();
                } else {
                    beforeDays--;
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            protected HtmlParser getHtmlParser() {
                return new FanfoParser();
            }
        }.start(url);
    }

}
