/*
 * Shows one row per video message, with the message text as the title and the video's thumbnail as
 * the cover.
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
import dramero.github.io.trendingreader.bean.MiaoPaiVideoResult;

public class MiaoPaiVideoAdapter extends EasyRecyclerAdapter<MiaoPaiVideoResult.MessagesBean> {

    public MiaoPaiVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_miaopai, parent, false));
    }

    /**
     * The holder is static because it needs nothing from the adapter instance.
     */
    public static class MyViewHolder extends EasyViewHolder<MiaoPaiVideoResult.MessagesBean> {

        private TextView titleText;
        private SimpleDraweeView coverImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void setData(MiaoPaiVideoResult.MessagesBean data) {
            super.setData(data);
            titleText.setText(data.getContent());
            // getVideo() must not be null for any item, or binding throws. The thumbnail string is
            // parsed into a Uri before Fresco loads it.
            coverImage.setImageURI(Uri.parse(data.getVideo().getThumbnailUrl()));
        }
    }

}
