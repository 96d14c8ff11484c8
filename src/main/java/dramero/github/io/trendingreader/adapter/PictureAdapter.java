/*
 * Shows a list of picture URL strings as zoomable pages, one PhotoDraweeView per item. It extends
 * the plain RecyclerView.Adapter rather than EasyRecyclerAdapter. When a HeaderView is given, a
 * scroll listener keeps its title in step with the fully visible page. addData appends to the same
 * list the adapter was built with.
 */
package dramero.github.io.trendingreader.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.trendingreader.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor is kept as given, not copied, so addData grows the
     * caller's list too.
     */
    private List<String> data;
    private Context context;
    private HeaderView headerView;

    public PictureAdapter(Context context,List<String> pictureList,HeaderView headerView) {
        this.context = context;
        this.data = pictureList;
        this.headerView = headerView;
    }

    /**
     * Leaves headerView null, so no title is written.
     */
    public PictureAdapter(Context context,List<String> picData){
        this.context = context;
        this.data = picData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture_viewer, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int pos) {
        // Each string is parsed into a Uri and handed to the drawee, which loads the image.
        holder.photoDraweeView.setPhotoUri(Uri.parse(data.get(pos)));
    }

    /**
     * The title follows the picture that fills the list once it settles, not the last one bound:
     * neighbours are bound before they are seen.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager must be a LinearLayoutManager, or the cast throws on the first
        // scroll. The title only changes on scroll events, so it stays unset until the first
        // scroll. Mid-swipe, no page is fully visible, the position is NO_POSITION and the title
        // keeps its last value. At position 0 of 5 the title reads "图片1/5".
        if (headerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        headerView.setTitle("图片"+(pos+1)+"/"+data.size());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<String> data){
        // The list grows and the whole list is redrawn. The total in the title is read as
        // data.size() at scroll time, so it shows the new count on the next scroll.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        PhotoDraweeView photoDraweeView;
        TextView positionText;

        public MyViewHolder(View itemView) {
            super(itemView);
            photoDraweeView = (PhotoDraweeView) itemView.findViewById(R.id.iv_content);
            positionText = (TextView) itemView.findViewById(R.id.tv_position);
        }
    }
}
