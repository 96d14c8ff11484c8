/*
 * Binds CollectBean items to rows inflated from item_collect. Each row is a single line of text:
 * the item's source in square brackets, then its title.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.CollectBean;

public class CollectAdapter extends EasyRecyclerAdapter<CollectBean> {
    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public CollectViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the row itself.
        return new CollectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect,parent,false));
    }

    public static class CollectViewHolder extends EasyViewHolder<CollectBean>{
        private TextView titleText;
        public CollectViewHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.tv_coll_title);
        }

        @Override
        public void setData(CollectBean data) {
            super.setData(data);
            // For example, source "A" and title "B" give "[A]  B", with two spaces after the
            // closing bracket.
            titleText.setText("["+data.getFrom()+"]  "+data.getTitle());
        }
    }
}
