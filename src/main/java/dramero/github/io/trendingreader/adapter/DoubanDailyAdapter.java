/*
 * Binds DoubanDailyBean items to rows from item_douban_daily, filling each row's author avatar,
 * author name, title and description straight from the bean's fields. The holder is an inner class
 * rather than a static one, so each holder keeps a reference to its adapter.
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
import dramero.github.io.trendingreader.bean.DoubanDailyBean;

public class DoubanDailyAdapter extends EasyRecyclerAdapter<DoubanDailyBean> {
    public DoubanDailyAdapter(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item_douban_daily layout, because viewType is not used.
        return new DoubanDailyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_douban_daily,parent,false));
    }

    class DoubanDailyViewHolder extends EasyViewHolder<DoubanDailyBean>{
        private SimpleDraweeView userIcon,picture;
        private TextView userName,titleText,descText;
        public DoubanDailyViewHolder(View itemView) {
            super(itemView);
            userIcon=(SimpleDraweeView)itemView.findViewById(R.id.iv_header);
            userName=(TextView)itemView.findViewById(R.id.tv_user);
            titleText=(TextView)itemView.findViewById(R.id.tv_title);
            descText=(TextView)itemView.findViewById(R.id.tv_content);
            picture=(SimpleDraweeView)itemView.findViewById(R.id.iv_picture);
        }

        @Override
        public void setData(DoubanDailyBean data) {
            super.setData(data);
            // The avatar string is parsed into a Uri, and SimpleDraweeView loads the image
            // asynchronously.
            userIcon.setImageURI(Uri.parse(data.userAvater));
            // Name, title and description are set as plain text, with no HTML rendering, unlike
            // DoubanBookAdapter.
            userName.setText(data.userName);
            titleText.setText(data.title);
            descText.setText(data.desc);
        }
    }
}
