/*
 * Lists the columns saved by the logged-in Bmob user, newest first, and lets that user add more.
 * Each onResume checks the login state, which switches between the not-logged-in prompt and the
 * header icon, then clears and reloads the list from Bmob if a user exists. Adding goes through
 * AddNewZhuanLanFragment: the chosen column becomes a ZhuanLanBean, is put at the top of the list
 * at once, and is then saved with the current user as creator. Tapping a row opens
 * ZhuanLanContentFragment in CommonFragmentContainerActivity, and tapping the prompt opens the
 * login screen.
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
import dramero.github.io.trendingreader.adapter.ZhuLanAdapter;
import dramero.github.io.trendingreader.bean.ZhihuZhuanBean;
import dramero.github.io.trendingreader.bean.ZhuanLanBean;
import dramero.github.io.trendingreader.dialog.AddNewZhuanLanFragment;
import dramero.github.io.trendingreader.widget.RecyclerViewDivider;

public class ZhuanLanListActivity extends BaseActivity {
    private HeaderView headerView;
    private RecyclerView mZhuanLanList;
    /**
     * Created in initData. initView attaches it and setListener registers its item click handler,
     * so both need initData to have run before them or they would work on null.
     */
    private ZhuLanAdapter zhuLanAdapter;
    private TextView mNoLoginText;
    @Override
    protected int getLayout() {
        return R.layout.activity_zhuan_lan_list;
    }

    @Override
    protected void findView() {
        headerView=(HeaderView) findViewById(R.id.header_view);
        mZhuanLanList=(RecyclerView) findViewById(R.id.list);
        // Rows stack vertically, with RecyclerViewDivider drawing the separators.
        mZhuanLanList.setLayoutManager(new LinearLayoutManager(this));
        mZhuanLanList.addItemDecoration(new RecyclerViewDivider.Builder(this).build());
        mNoLoginText=(TextView)findViewById(R.id.tv_not_login);
    }

    @Override
    protected void initView() {
        headerView.setTitle("我收藏的专栏");
        mZhuanLanList.setAdapter(zhuLanAdapter);
    }

    @Override
    protected void initData() {
        zhuLanAdapter=new ZhuLanAdapter(this);
    }

    @Override
    protected void setListener() {
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        zhuLanAdapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's name and title are handed to the container activity along with the
                // fragment's name. The position indexes the adapter's current list, which loadData
                // replaces on every resume.
                CommonFragmentContainerActivity.actionStart(ZhuanLanListActivity.this,"ZhuanLanContentFragment",zhuLanAdapter.getItem(position).getName(),zhuLanAdapter.getItem(position).getTitle());
            }
        });

        // The add icon on the right of the header opens the dialog for picking a new column.
        headerView.setOnRightListener(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewZhuanLan();
            }
        });
        mNoLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhuanLanListActivity.this,LoginAndRegisterActivity.class);
                intent.putExtra("isLogin",true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is checked again on every resume, so coming back from the login screen shows the
        // list without restarting this activity. checkLoginStatus runs before loadData, so the
        // prompt's visibility is set before any query starts.
        checkLoginStatus();
        loadData();
    }

    private void checkLoginStatus() {
        // With no current user the prompt is shown and the header's iv_share view is hidden; with
        // a user it is the other way round.
        if(BmobUser.getCurrentUser()==null){
            mNoLoginText.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.iv_share).setVisibility(View.GONE);
        }else {
            //显示列表
            mNoLoginText.setVisibility(View.GONE);
            headerView.findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        }
    }

    private void addNewZhuanLan() {
        final AddNewZhuanLanFragment addNewZhuanLanFragment=new AddNewZhuanLanFragment();
        addNewZhuanLanFragment.setmOnAddZhuanLanListener(new AddNewZhuanLanFragment.OnAddZhuanLanListener() {
            @Override
            public void onAdd(ZhihuZhuanBean bean) {
                //取得对象，
                addNewZhuanLanFragment.dismiss();
                // The avatar URL is the avatar template with the literal "{id}_{size}" replaced by
                // the avatar id. For example, template "a/{id}_{size}.jpg" with id "x1" gives
                // "a/x1.jpg".
                final ZhuanLanBean zlBean=new ZhuanLanBean(bean.getSlug(),bean.getName(),bean.getAvatar().getTemplate().replace("{id}_{size}",bean.getAvatar().getId()));
                //先放到列表，再发布
                zhuLanAdapter.insert(zlBean,0);
                // The new item is shown at the top before the save is sent. If the save fails, a
                // message says so and the item stays until the next onResume reload replaces the list.
                zhuLanAdapter.notifyDataSetChanged();
                // The save runs after the row is already shown, so the list does not wait on the
                // network.
                postTheAdd(zlBean);
            }
        });

        addNewZhuanLanFragment.show(getSupportFragmentManager(),"show");

    }

    private void postTheAdd(ZhuanLanBean zlBean) {
        // The creator is set to the current user, and loadData filters on that same creator field,
        // so a saved column shows up only for the user who added it.
        zlBean.setCreator(BmobUser.getCurrentUser());
        // Success or failure only shows a toast; the list is left as it is in both cases.
        zlBean.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e==null){
                    UIToast.show(ZhuanLanListActivity.this,"上传成功");
                }else{
                    UIToast.show(ZhuanLanListActivity.this,"上传失败");
                }
            }
        });
    }

    private void loadData() {
       // When no user is logged in nothing is cleared or queried, and checkLoginStatus has already
       // shown the prompt.
       if(BmobUser.getCurrentUser()!=null){
           // The list is cleared before the asynchronous query starts, so the rows from the last
           // resume are not added a second time.
           zhuLanAdapter.clear();
           mNoLoginText.setVisibility(View.GONE);
           BmobQuery<ZhuanLanBean> query = new BmobQuery<>();
           query.addWhereEqualTo("creator", BmobUser.getCurrentUser());
           // "-createdAt" sorts by creation time in descending order, which matches putting a
           // newly added column at position 0.
           query.order("-createdAt");
           query.findObjects(new FindListener<ZhuanLanBean>() {
               @Override
               public void done(List<ZhuanLanBean> list, BmobException e) {
                  // On an error, the list stays empty after the clear above and a message says so.
                  if(e==null){
                      zhuLanAdapter.addAll(list);
                  }else{
                      UIToast.show(ZhuanLanListActivity.this,"加载失败");
                  }
               }
           });
       }
    }
}
