/*
 * Shows the RSS feeds stored on the Bmob backend, newest first, and opens a tapped feed in
 * RssContentActivity with its url and title. When no user is logged in, a prompt is shown that
 * opens LoginAndRegisterActivity, and the header's iv_share view is hidden. Otherwise the list is
 * reloaded each time the screen resumes. The header's add icon opens AddNewRssFragment. A feed
 * returned from that dialog is placed at the top of the list and then saved to the server, with a
 * toast reporting the outcome.
 */
package dramero.github.io.trendingreader.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import java.util.List;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.RssListAdapter;
import dramero.github.io.trendingreader.bean.bmobBean.RssBean;
import dramero.github.io.trendingreader.dialog.AddNewRssFragment;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class RssActivity extends BaseActivity {
    private RecyclerView mRssRecyclerList;
    private HeaderView mHeaderView;
    /**
     * This view is visible only while no user is logged in, and tapping it opens the login screen.
     */
    private TextView mNoLoginView;

    private RssListAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_rss;
    }

    @Override
    protected void findView() {
        mHeaderView = findViewById(R.id.header_view);
        mRssRecyclerList = findViewById(R.id.rv_rss_list);
        mNoLoginView = findViewById(R.id.tv_not_login);
    }

    @Override
    protected void initData() {
        adapter = new RssListAdapter(this);
    }

    @Override
    protected void setListener() {

        mNoLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RssActivity.this, LoginAndRegisterActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RssBean rssBean = adapter.getItem(position);
                Intent intent = new Intent(RssActivity.this, RssContentActivity.class);
                intent.putExtra("url", rssBean.getUrl());
                intent.putExtra("title", rssBean.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * The login check runs here rather than in initView so that coming back from the login screen
     * updates the view. After a successful login the prompt hides and the list loads without
     * restarting the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (BmobUser.getCurrentUser() == null) {
            mNoLoginView.setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.iv_share).setVisibility(View.GONE);
        } else {
            mNoLoginView.setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
            loadData();
        }
    }

    private void loadData() {
        BmobQuery<RssBean> beanBmobQuery = new BmobQuery<>();
        // The leading "-" sorts by createdAt in descending order, so the newest feed comes first,
        // which matches the position-0 insert in addNewRss.
        beanBmobQuery.order("-createdAt");
        // No where-clause is added, so the results are not narrowed to the current user's rows.
        beanBmobQuery.findObjects(new FindListener<RssBean>() {
            @Override
            public void done(List<RssBean> list, BmobException e) {
                if (e == null) {
                    // Clearing first matters because loadData runs on every onResume. Without it,
                    // each return to this screen would append a second copy of the list.
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The header's right-hand icon is set to ic_add, and tapping it opens the add-feed dialog.
        mHeaderView.setOnRightListener(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewRss();
            }
        });
        mHeaderView.setTitle("我的RSS");
        mHeaderView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRssRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        mRssRecyclerList.addItemDecoration(new RecyclerViewDivider.Builder(this).build());
        mRssRecyclerList.setAdapter(adapter);
    }

    private void addNewRss() {
        // A new dialog is made on each tap. It is final so the listener below can dismiss that
        // same instance.
        final AddNewRssFragment addNewRssFragment = new AddNewRssFragment();
        addNewRssFragment.setmOnAddRssListener(new AddNewRssFragment.OnAddRSSListener() {
            @Override
            public void onAdd(RssBean bean) {
                // Inserted at position 0 to match the newest-first order, before the server save
                // finishes. If the save fails, the item stays in the list and a message says so.
                adapter.insert(bean, 0);
                adapter.notifyDataSetChanged();
                addNewRssFragment.dismiss();
                postToServer(bean);
            }
        });
        // "show" is the tag under which the fragment manager records this dialog.
        addNewRssFragment.show(getSupportFragmentManager(), "show");
    }

    private void postToServer(RssBean bean) {
        // The save is asynchronous; the toast comes from its callback, after the item is already
        // in the list.
        bean.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    UIToast.show(RssActivity.this, "上传成功");
                } else {
                    UIToast.show(RssActivity.this, "上传失败");
                }
            }
        });
    }
}
