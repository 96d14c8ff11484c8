/*
 * Shows column entries as rows, each with a picture and a title.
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
import dramero.github.io.trendingreader.bean.ZhuanLanBean;

public class ZhuLanAdapter extends EasyRecyclerAdapter<ZhuanLanBean> {


    public ZhuLanAdapter(Context context) {
        super(context);
    }

    @Override
    public ZhuanLanViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the mContext field, while the other adapters here call getContext().
        return new ZhuanLanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhuanlan, parent, false));
    }


    /**
     * The holder is static because it needs nothing from the adapter instance.
     */
    public static class ZhuanLanViewHolder extends EasyViewHolder<ZhuanLanBean> {


        private SimpleDraweeView zhuanLanPic;
        private TextView zhuanLanText;

        public ZhuanLanViewHolder(View itemView) {
            super(itemView);

            zhuanLanPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_zhuanlan_pic);
            zhuanLanText = (TextView) itemView.findViewById(R.id.tv_zl_title);
        }

        @Override
        public void setData(ZhuanLanBean data) {
            super.setData(data);
            // Uri.parse throws on null, so every entry must carry a picture string.
            zhuanLanPic.setImageURI(Uri.parse(data.getPic()));
            zhuanLanText.setText(data.getTitle());
        }
    }


}
