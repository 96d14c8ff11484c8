/*
 * Binds DoubanMovie items to rows from item_douban_movie. Each row shows a cover image loaded
 * through SimpleDraweeView, the title, the description and a labelled score, all read from the
 * bean's fields.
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
import dramero.github.io.trendingreader.bean.DoubanMovie;

public class DoubanMovieAdapter extends EasyRecyclerAdapter<DoubanMovie> {
    public DoubanMovieAdapter(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_douban_movie; viewType does not pick a layout.
        return new DoubanMovieViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_douban_movie,parent,false));
    }

    public class DoubanMovieViewHolder extends EasyViewHolder<DoubanMovie>{
        private SimpleDraweeView coverIv;
        private TextView titleText,descText,scoreText;
        public DoubanMovieViewHolder(View itemView) {
            super(itemView);
            coverIv=(SimpleDraweeView)itemView.findViewById(R.id.iv_cover);
            titleText=(TextView)itemView.findViewById(R.id.tv_title);
            descText=(TextView)itemView.findViewById(R.id.tv_movie_desc);
            scoreText=(TextView)itemView.findViewById(R.id.tv_score);
        }

        @Override
        public void setData(DoubanMovie data) {
            super.setData(data);
            // The cover string is parsed into a Uri for SimpleDraweeView to load asynchronously.
            coverIv.setImageURI(Uri.parse(data.cover));
            titleText.setText(data.title);
            descText.setText(data.desc);
            // The score is joined to the label "评分:" (score); for example, a score of 8.5 shows as
            // "评分:8.5".
            scoreText.setText("评分:"+data.score);
        }
    }
}
