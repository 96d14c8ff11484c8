/*
 * Lists the current user's saved articles and opens a tapped one in WebActivity, passing its url,
 * title and source as extras. If the device is offline or no user is logged in, the list is read
 * from the local store through CollectBiz on a background thread. Otherwise the Bmob backend is
 * queried for CollectBean rows whose user field is the current user. Either way, the results are
 * appended to the adapter when they arrive.
 */
package dramero.github.io.trendingreader.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.util.List;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.utils.NetworkUtil;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.CollectAdapter;
import dramero.github.io.trendingreader.bean.CollectBean;
import dramero.github.io.trendingreader.biz.CollectBiz;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class MyCollectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CollectAdapter adapter;
    private CollectBiz collectBiz;
    private HeaderView headerView;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void findView() {
        recyclerView = findViewById(R.id.collect_list);
        // A vertical LinearLayoutManager is required here; without a layout manager the
        // RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerView = findViewById(R.id.header_view);
    }

    @Override
    protected void initData() {
        // Both the adapter and collectBiz must exist before setListener and getData run, because
        // those methods use them without null checks.
        adapter = new CollectAdapter(this);
        collectBiz = new CollectBiz(this);

    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current items. The keys "url", "title" and
                // "from" are the same ones WebActivity.initData reads back.
                CollectBean collectBean = adapter.getItem(position);
                Intent intent = new Intent(MyCollectActivity.this, WebActivity.class);
                intent.putExtra("url", collectBean.getUrl());
                intent.putExtra("title", collectBean.getTitle());
                intent.putExtra("from", collectBean.getFrom());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider.Builder(this).build());
        headerView.setTitle("我的收藏");
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The load starts only once, from initView. Each call to getData appends to whatever the
        // adapter already holds.
        getData();

    }

    private void getData() {
        // The local store is used when either condition holds. Offline and logged in goes local,
        // online and logged out goes local, and only online with a user goes to the server.
        if (!NetworkUtil.isNetworkAvailable(this) || BmobUser.getCurrentUser() == null) {
            new AsyncTask<Void, Void, List<CollectBean>>() {
                @Override
                protected List<CollectBean> doInBackground(Void... voids) {
                    // This runs off the main thread; onPostExecute then hands the list to the
                    // adapter on the UI thread.
                    return collectBiz.getCollectData();
                }

                @Override
                protected void onPostExecute(List<CollectBean> collectBeen) {
                    super.onPostExecute(collectBeen);
                    adapter.addAll(collectBeen);
                }
            }.execute();

        } else {
            BmobQuery<CollectBean> collectQuery = new BmobQuery<>();
            // This restricts the rows to those whose "user" pointer equals the logged-in user.
            collectQuery.addWhereEqualTo("user", BmobUser.getCurrentUser());
            collectQuery.findObjects(new FindListener<CollectBean>() {
                @Override
                public void done(List<CollectBean> list, BmobException e) {
                    // On a failed query the list is left as it was and no message is shown.
                    if (e == null) {
                        adapter.addAll(list);
                    }
                }
            });
        }
    }
}
