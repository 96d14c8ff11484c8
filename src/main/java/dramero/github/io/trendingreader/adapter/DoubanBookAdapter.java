/*
 * Binds DoubanBook items to rows from item_douban_book. Each row loads its cover through a
 * SimpleDraweeView from the book's picture URL, and shows the name and description as rendered
 * HTML. The holder is a static nested class, so it keeps no reference to the adapter.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import dramero.github.io.baselib.easyadapter.EasyRecyclerAdapter;
import dramero.github.io.baselib.easyadapter.EasyViewHolder;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.bean.DoubanBook;

public class DoubanBookAdapter extends EasyRecyclerAdapter<DoubanBook> {

    public DoubanBookAdapter(Context context) {
        super(context);
    }

    @Override
    public DoubanBookViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DoubanBookViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_douban_book,parent,false));
    }

    public static class DoubanBookViewHolder extends EasyViewHolder<DoubanBook>{

        private SimpleDraweeView bookCover;
        private TextView bookTitle,bookDesc;
        public DoubanBookViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused each time setData rebinds
            // the row.
            bookCover=(SimpleDraweeView)itemView.findViewById(R.id.img_cover);
            bookTitle=(TextView)itemView.findViewById(R.id.tv_book_name);
            bookDesc=(TextView)itemView.findViewById(R.id.tv_book_desc);
        }

        @Override
        public void setData(DoubanBook data) {
            super.setData(data);
            // The picture string is parsed into a Uri; SimpleDraweeView then fetches and shows the
            // image asynchronously.
            bookCover.setImageURI(Uri.parse(data.getBookPic()));
            // Html.fromHtml turns tags and entities in the name and description into styled text,
            // so the markup is not shown as raw characters.
            bookTitle.setText(Html.fromHtml(data.getBookName()));
            bookDesc.setText(Html.fromHtml(data.getBookContent()));
        }
    }

}
