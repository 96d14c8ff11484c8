/*
 * Maps one run of adapter positions onto three lists, headers first, then items, then footers, so
 * an item's index is its position minus the header count. onCreateViewHolder looks the view type
 * up among headers and footers: a match gets a plain StateViewHolder built by that ItemView, and
 * anything else goes to the subclass's OnCreateViewHolder and gets click handlers.
 * onBindViewHolder then lets the ItemView fill its row or hands the item to the EasyViewHolder.
 * Each change method calls notifyDataSetChanged, so the whole list is rebound.
 */
package dramero.github.io.baselib.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items shown by EasyViewHolders, with optional header views before them and footer
 * views after them. Header and footer rows use the ItemView's hashCode as their view type; item
 * rows use type 0.
 */
public abstract class EasyRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Item i of this list shows at adapter position headers.size() + i.
     */
    private List<T> mObjects = new ArrayList<>();
    private List<ItemView> headers = new ArrayList<>();
    private List<ItemView> footers = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public EasyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Called only for view types that match no header or footer; the holder must be an
     * EasyViewHolder, since binding casts to it.
     */
    public abstract EasyViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    /**
     * A null collection adds nothing but still triggers a full rebind.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * index counts items, not adapter positions, and must lie in 0..size of the items.
     */
    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 items and 1 footer: positions 0-1 are headers, 2-4 are items
        // (footerPosition -3 to -1, so type 0), and 5 is the footer (footerPosition 0).
        if (position < headers.size()) {
            return headers.get(position).hashCode();
        }
        int footerPosition = position - headers.size() - mObjects.size();
        if (footerPosition >= 0) {
            return footers.get(footerPosition).hashCode();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = findItemView(viewType);
        if (itemView != null) {
            return new StateViewHolder(itemView.onCreateView(parent));
        }
        final EasyViewHolder holder = OnCreateViewHolder(parent, viewType);
        // The listeners are read at click time, so they may be set after the rows exist.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the row reports its current
                    // place after inserts; with 2 headers, a click at position 4 reports item 2.
                    mItemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return mItemLongClickListener != null
                        && mItemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headers.size());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StateViewHolder) {
            // The ItemView is found again from the row's type, so a header or footer row is
            // rebound by the ItemView that created it.
            findItemView(holder.getItemViewType()).onBindView(holder.itemView);
            return;
        }
        ((EasyViewHolder) holder).dataPosition = position - headers.size();
        ((EasyViewHolder) holder).setData(getItem(position - headers.size()));
    }

    /**
     * Searches headers before footers; null means the type is an item row's, as onCreateViewHolder
     * takes it.
     */
    private ItemView findItemView(int viewType) {
        for (ItemView view : headers) {
            if (view.hashCode() == viewType) {
                return view;
            }
        }
        for (ItemView view : footers) {
            if (view.hashCode() == viewType) {
                return view;
            }
        }
        return null;
    }

    private static class StateViewHolder extends RecyclerView.ViewHolder {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnErrorListener {
        void onErrorClick();
    }

    public interface OnMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();
    }
}
