/*
 * Binds GuokerResult.GuokerPreBean previews to rows from item_guoker, each with a title, a small
 * image loaded through SimpleDraweeView and a summary. The holder is an inner class, so it keeps a
 * reference to the adapter.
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
import dramero.github.io.trendingreader.bean.guokr.GuokerResult;

public class GuokerAdapter extends EasyRecyclerAdapter<GuokerResult.GuokerPreBean>{

    public GuokerAdapter(Context context) {
        super(context);
    }

    @Override
    public GuokerViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent; the RecyclerView adds the row itself.
        return new GuokerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_guoker,parent,false));
    }

    class GuokerViewHolder extends EasyViewHolder<GuokerResult.GuokerPreBean>{
        private TextView titleText,descText;
        private SimpleDraweeView ivImage;
        public GuokerViewHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.tv_title);
            ivImage=(SimpleDraweeView)itemView.findViewById(R.id.iv_image);
            descText=(TextView)itemView.findViewById(R.id.tv_guoke_desc);
        }

        @Override
        public void setData(GuokerResult.GuokerPreBean data) {
            super.setData(data);
            titleText.setText(data.getTitle());
            // The small image URL is used for the list row; the string is parsed into a Uri for
            // SimpleDraweeView to load asynchronously.
            ivImage.setImageURI(Uri.parse(data.getSmall_image()));
            // The summary goes into tv_guoke_desc as plain text.
            descText.setText(data.getSummary());
        }
    }
}
