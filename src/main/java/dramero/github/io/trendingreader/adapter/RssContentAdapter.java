/*
 * Shows each parsed RSS article as a row with a cover image, a title and a description.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;
import dramero.github.io.baselib.rssparser.Article;
import dramero.github.io.trendingreader.R;

public class RssContentAdapter extends EasyRecyclerAdapter<Article> {


    public RssContentAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rss_artical, parent, false));
    }


    /**
     * An inner class; it takes the article fields straight from the bound Article.
     */
    class MyViewHolder extends EasyViewHolder<Article>{

        private SimpleDraweeView mCover;
        private TextView mTitle;
        private TextView mDesc;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void setData(Article data) {
            super.setData(data);
            // The image value goes to the drawee as it is returned, without the Uri.parse step the
            // other adapters use.
            mCover.setImageURI(data.getImage());
            mTitle.setText(data.getTitle());
            // The description is set as plain text. Unlike JiandanAdapter, which runs its text
            // through Html.fromHtml first, any markup in it is shown as written.
            mDesc.setText(data.getDescription());
        }
    }
}
