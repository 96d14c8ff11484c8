/*
 * Shows shared posts stored in Bmob, newest first, in a pull-to-refresh list. autoRefresh at the
 * end of initView triggers the first loadData. Later loads come from pulling down or from an
 * EventBus event carrying CODE_UPDATE_SHARE_DATA. The add button appears only while a Bmob user is
 * logged in and opens AddShareActivity. Tapping a share of type 2 opens its content as a web page.
 * The fragment subscribes to EventBus in findView and unsubscribes in onDestroy.
 */
package dramero.github.io.trendingreader.fragment.feed;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.base.BaseFragment;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.activity.AddShareActivity;
import dramero.github.io.trendingreader.activity.WebActivity;
import dramero.github.io.trendingreader.adapter.ShareAdapter;
import dramero.github.io.trendingreader.bean.bmobBean.ShareBean;
import dramero.github.io.trendingreader.bean.event.EventBusBean;
import dramero.github.io.trendingreader.bean.event.EventBusConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView addBtn;
    private TextView titleText;

    @Override
    protected int getLayout() {
        return R.layout.fragment_share;
    }


    @Override
    protected void findView() {
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        addBtn = (ImageView) findViewById(R.id.btn_add);
        titleText = (TextView) findViewById(R.id.tv_title);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initData() {
        adapter = new ShareAdapter(getContext());
    }

    @Override
    protected void initView() {
        // The host must be a BaseActivity; its primary colour tints the refresh header.
        BaseActivity activity = (BaseActivity) getActivity();
        mSmartRefreshLayout.setPrimaryColors(activity.getColorPrimary(), Color.WHITE);
        mSmartRefreshLayout.setRefreshHeader(new BezierCircleHeader(getContext()));
        // Load-more is off; each query replaces the whole list instead of adding a page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ShareBean shareBean = adapter.getItem(position);
                // Only type 2 shares react to a tap; for them shareContent holds the address
                // passed as "url", and taps on other types do nothing.
                if (shareBean.getShareType() == 2){
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", shareBean.getShareContent());
                    intent.putExtra("title", shareBean.getShareTitle());
                    intent.putExtra("from", "分享");
                    getContext().startActivity(intent);
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddShareActivity.class));
            }
        });
        titleText.setText("分享");
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every onStart rather than once, so the button reflects a login or logout made
        // in another screen once the user returns.
        addBtn.setVisibility(BmobUser.getCurrentUser()==null?View.GONE:View.VISIBLE);
    }

    private void loadData() {
        BmobQuery<ShareBean> beanBmobQuery = new BmobQuery<>();
        // The leading minus sorts by createdAt descending, so the newest share comes first.
        beanBmobQuery.order("-createdAt");
        // Fetches the pointed-to user object with each share in the same query instead of only its
        // reference.
        beanBmobQuery.include("user");
        beanBmobQuery.findObjects(new FindListener<ShareBean>() {
            @Override
            public void done(List<ShareBean> list, BmobException e) {
                // On failure the current list is left unchanged, the spinner stops and a message says so.
                if(e==null){
                    // A success replaces the old items rather than appending, so repeated
                    // refreshes don't duplicate shares.
                    adapter.clear();
                    adapter.addAll(list);
                    mSmartRefreshLayout.finishRefresh();

                }else{
                    mSmartRefreshLayout.finishRefresh(false);
                    UIToast.show(getContext(),"加载失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // findView registers once per fragment: BaseFragment keeps the view across detach and attach.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery runs loadData on the UI thread whatever thread posted the event; events with
     * any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadData(EventBusBean eventBusBean) {
        if (eventBusBean.getCode() == EventBusConfig.CODE_UPDATE_SHARE_DATA){
            loadData();
        }
    }
}
