/*
 * Lists RssBean entries, binding only each entry's title into a single TextView per row.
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
import dramero.github.io.trendingreader.bean.bmobBean.RssBean;

public class RssListAdapter extends EasyRecyclerAdapter<RssBean> {


    public RssListAdapter(Context context) {
        super(context);
    }

    @Override
    public RssViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RssViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rss, parent, false));
    }


    /**
     * This holder has no other state; each bind only replaces the title text.
     */
    class RssViewHolder extends EasyViewHolder<RssBean>{

        private TextView titleView;

        public RssViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(RssBean data) {
            super.setData(data);
            titleView.setText(data.getTitle());
        }
    };
}
