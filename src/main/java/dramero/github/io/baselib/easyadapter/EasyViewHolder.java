package dramero.github.io.baselib.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one item row of an EasyRecyclerAdapter; subclasses fill their views in setData.
 */
public abstract class EasyViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Set by the adapter that created this holder, so static holder classes can reach it too.
     */
    EasyRecyclerAdapter owner;

    public EasyViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(T data) {
    }

    /**
     * The adapter position less the owner's header rows.
     */
    public int getDataPosition() {
        return getAdapterPosition() - owner.getHeaderCount();
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
