/*
 * Shows column entries as rows, each with a title image and a title.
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
import dramero.github.io.trendingreader.bean.ZhihuZhuanItemLanBean;

public class WanZheAdapter extends EasyRecyclerAdapter<ZhihuZhuanItemLanBean> {

    public WanZheAdapter(Context context) {
        super(context);
    }

    @Override
    public WanzheViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WanzheViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_wangzhe, parent, false));
    }


    /**
     * The holder is static because it needs nothing from the adapter instance.
     */
    public static class WanzheViewHolder extends EasyViewHolder<ZhihuZhuanItemLanBean> {


        private SimpleDraweeView zhuanLanImage;
        private TextView titleView;

        public WanzheViewHolder(View itemView) {
            super(itemView);
            zhuanLanImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_zl);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(ZhihuZhuanItemLanBean data) {
            super.setData(data);
            // Uri.parse throws on null, so every item must have a title image string.
            zhuanLanImage.setImageURI(Uri.parse(data.getTitleImage()));
            titleView.setText(data.getTitle());
        }
    }

}
