/*
 * Creates rows from item_index_recommend for RecommendBean items. Each row has a SimpleDraweeView
 * and a title TextView, found once per holder and reused whenever the row is rebound.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.bmobBean.RecommendBean;

public class IndexRecommendAdapter extends EasyRecyclerAdapter<RecommendBean> {
    public IndexRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every row inflates item_index_recommend without attaching it to
        // the parent.
        return new IndexRecommendViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_index_recommend,parent,false));
    }

    public static class IndexRecommendViewHolder extends EasyViewHolder<RecommendBean>{
        SimpleDraweeView simpleDraweeView;
        TextView textView;
        public IndexRecommendViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView=(SimpleDraweeView)itemView.findViewById(R.id.sp_image);
            textView=(TextView)itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(RecommendBean data) {
            super.setData(data);
            simpleDraweeView.setImageURI(Uri.parse("https://pic1.zhimg.com/2d913df5f30be0d56912a87600352d58_b.jpg"));
            textView.setText("99999999999999999");
        }
    }

}
