/*
 * Shows stories as rows with a title and, when the story has images, its first image.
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
import dramero.github.io.trendingreader.bean.ZhihuStroy;

public class ZhihuDailyAdapter extends EasyRecyclerAdapter<ZhihuStroy> {

    public ZhihuDailyAdapter(Context context) {
        super(context);
    }

    @Override
    public ZhihuViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZhihuViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_zhihu, parent, false));
    }

    /**
     * An inner class; it binds the title and at most one image per story.
     */
    class ZhihuViewHolder extends EasyViewHolder<ZhihuStroy> {

        private TextView titleText;
        private SimpleDraweeView image;

        public ZhihuViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
        }

        @Override
        public void setData(ZhihuStroy data) {
            super.setData(data);
            titleText.setText(data.getTitle());
            // Only the first image is shown. A null or empty image list hides the view. Visibility
            // is set in both branches because holders are reused across stories with and without
            // images.
            if (data.getImages() != null && data.getImages().size() > 0) {
                image.setVisibility(View.VISIBLE);
                image.setImageURI(Uri.parse(data.getImages().get(0)));
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }
}
