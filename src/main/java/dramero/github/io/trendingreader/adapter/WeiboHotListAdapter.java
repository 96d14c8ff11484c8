/*
 * Binds hot-topic items into rows that show a rank, a topic and a click count. The rank label is
 * colored by list position, so the first three rows stand out from the rest.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.WeiboHotTopicBean;
import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;

public class WeiboHotListAdapter extends EasyRecyclerAdapter<WeiboHotTopicBean> {

    public WeiboHotListAdapter(Context context) {
        super(context);
    }

    @Override
    public WeiboHotListAdapter.WeiboViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeiboViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_weibo_hot, parent, false));
    }

    class WeiboViewHolder extends EasyViewHolder<WeiboHotTopicBean> {


        private TextView levelText;
        private TextView contentText;
        private TextView exponentText;


        public WeiboViewHolder(View itemView) {
            super(itemView);
            levelText = (TextView) itemView.findViewById(R.id.tv_level);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            exponentText = (TextView) itemView.findViewById(R.id.tv_hot);
        }

        @Override
        public void setData(WeiboHotTopicBean data) {
            super.setData(data);
            levelText.setText(data.level);
            contentText.setText(data.topic);
            // The count is shown after a fixed label string.
            exponentText.setText("点击数：" + data.searchExponent);

            // Positions 0, 1 and 2 fall through to one highlight color, and every other position
            // gets a second color; for example, position 3 takes the default branch.
            switch (getDataPosition()) {
                case 0:
                case 1:
                case 2:
                    levelText.setBackgroundColor(Color.parseColor("#FF843E"));
                    break;
                default:
                    // The default branch must also set a color, because a recycled holder that
                    // last showed a top-three row would otherwise keep the highlight.
                    levelText.setBackgroundColor(Color.parseColor("#5FC0FD"));
                    break;
            }

        }
    }
}
