/*
 * Pages horizontally through the pictures passed in the "pictures" string-list extra, one picture
 * per page. initData checks the list and builds a PictureAdapter that also receives the header
 * view. initView wires a horizontal LinearLayoutManager, the adapter and a PagerSnapHelper, so
 * each fling settles on a single picture.
 */
package dramero.github.io.trendingreader.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.UIToast;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.adapter.PictureAdapter;

public class MultiPictureViewActivity extends BaseActivity {
    private RecyclerView recyclerViewPager;
    private List<String> pictureList;
    private HeaderView headerView;

    private PictureAdapter pictureAdapter;
    @Override
    protected int getLayout() {
        return R.layout.activity_multi_picture;
    }

    @Override
    protected void findView() {
        recyclerViewPager = (RecyclerView) findViewById(R.id.recyclerview);
        headerView = (HeaderView) findViewById(R.id.header_view);
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        pictureList =  getIntent().getStringArrayListExtra("pictures");
        // A missing or empty extra shows a toast and finishes, and no adapter is created in that
        // case.
        if(pictureList == null || pictureList.size()==0){
            UIToast.show(this,"图片有问题");
            finish();
            return;
        }
         pictureAdapter= new PictureAdapter(this,pictureList,headerView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerViewPager.setLayoutManager(layoutManager);
        recyclerViewPager.setAdapter(pictureAdapter);
        // PagerSnapHelper snaps to the item nearest the centre after each scroll, giving
        // pager-like behaviour without a ViewPager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewPager);
    }
}
