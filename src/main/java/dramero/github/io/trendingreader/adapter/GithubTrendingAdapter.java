/*
 * Binds GithubTrendingBean items to rows from item_github. Each row sets a title and a content
 * text from the bean's public fields.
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
import dramero.github.io.trendingreader.bean.GithubTrendingBean;

public class GithubTrendingAdapter extends EasyRecyclerAdapter<GithubTrendingBean> {
    public GithubTrendingAdapter(Context context) {
        super(context);
    }

    @Override
    public GithubViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row inflates item_github.
        return new GithubViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_github,parent,false));
    }

    public class GithubViewHolder extends EasyViewHolder<GithubTrendingBean>{
        private TextView titleText,contentText;
        public GithubViewHolder(View itemView) {
            super(itemView);
            // Both TextViews are found once here and reused whenever the holder is rebound.
            titleText=(TextView)itemView.findViewById(R.id.tv_title);
            contentText=(TextView)itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void setData(GithubTrendingBean data) {
            super.setData(data);
            // Title and content are shown as plain text, without HTML rendering.
            titleText.setText(data.title);
            contentText.setText(data.content);
        }
    }
}
