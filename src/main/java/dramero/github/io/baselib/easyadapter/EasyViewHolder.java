package dramero.github.io.baselib.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one item row of an EasyRecyclerAdapter; subclasses fill their views in setData.
 */
public abstract class EasyViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Set by the adapter when it binds this row, so a wrapping adapter's rows do not count.
     */
    int dataPosition;

    public EasyViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(T data) {
    }

    /**
     * The position of this row's item among the adapter's items.
     */
    public int getDataPosition() {
        return dataPosition;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
