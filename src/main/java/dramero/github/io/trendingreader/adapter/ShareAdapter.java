/*
 * Lists shared items, each with a title and a line naming the poster and the creation time. Items
 * of share type 2 get a link icon before the title. The icon is loaded once in the constructor and
 * the same Drawable is shared by every row.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.bmobBean.ShareBean;

public class ShareAdapter extends EasyRecyclerAdapter<ShareBean> {


    public ShareAdapter(Context context) {
        super(context);
        // Bounds must be set because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, uses the drawable's current bounds and draws
        // nothing when they are empty.
        drawable = context.getResources().getDrawable(R.drawable.ic_link);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

    }


    @Override
    public ShareViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_share, parent, false));
    }

    /**
     * A single instance is used by all holders, so the icon is not reloaded for each row.
     */
    Drawable drawable;

    public class ShareViewHolder extends EasyViewHolder<ShareBean> {

        private TextView titleView;
        private TextView dateView;
        private View itemView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_time);
            this.itemView = itemView;
        }


        @Override
        public void setData(ShareBean data) {
            super.setData(data);
            titleView.setText(data.getShareTitle());

            // With a user, the line reads "<username> 发布于 <createdAt>". Without one, it reads
            // "匿名发布于 <createdAt>".
            if(data.getUser() != null){
                dateView.setText(data.getUser().getUsername() + " 发布于 " + data.getCreatedAt());
            }else{
                dateView.setText("匿名发布于 " + data.getCreatedAt());
            }

            // The else branch clears the icon. Without it, a reused holder would keep a previous
            // type-2 row's icon.
            if(data.getShareType() == 2){
                titleView.setCompoundDrawables(drawable,null,null,null);
            }else{
                titleView.setCompoundDrawables(null,null,null,null);
            }
        }

    }
}
