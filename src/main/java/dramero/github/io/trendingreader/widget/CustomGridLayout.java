/*
 * Arranges views in a grid made of nested LinearLayouts: callers queue views with addView2 or
 * addViews, may change the column count, then call requestTheLayout once. That call attaches the
 * click relay, pads the list with invisible placeholder views up to a whole number of rows, and
 * adds one horizontal row per mColumns views. Item clicks are reported as the view's index in the
 * queued list.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * linearlayout填充布局
 */

public class CustomGridLayout extends LinearLayout{

    /**
     * Queued cells in row-major order; created on first add, and grows with placeholders during
     * layout.
     */
    private List<View> mViews;
    /**
     * Must be set through setmColumns before requestTheLayout, because the row loop reads it then.
     */
    private int mColumns = 3;
    private InnerClickListener innerClickListener;
    OnItemClickListener onItemClickListener;

    public CustomGridLayout(Context context) {
        this(context, null);
    }

    public CustomGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initSelf();
    }

    private void initSelf() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    public void addView2(View view) {
        if (null == mViews) {
            mViews = new ArrayList<>();
        }
        mViews.add(view);
    }

    public void addViews(View... views) {
        if (null == mViews) {
            mViews = new ArrayList<>();
        }
        for (View view : views) {
            mViews.add(view);
        }
    }

    /**
     * Listeners are attached before placeholders are appended, so only views the caller queued get
     * the click relay.
     */
    public void requestTheLayout() {
        addClickListener();
        addViewsToSelf();
    }

    private void addClickListener() {
        innerClickListener = new InnerClickListener();
        if (null == mViews) return;
        for (View view : mViews) {
            view.setOnClickListener(innerClickListener);
        }
    }

    private void addViewsToSelf() {
        if(!checkChildViews())return;
        // After padding the size is a multiple of mColumns, so the division is exact; for 9 views
        // in 3 columns it builds 3 rows.
        for (int i = 0; i < mViews.size() / mColumns; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(HORIZONTAL);
            // Row i takes indices i*mColumns through i*mColumns+mColumns-1, for example 3 to 5 for
            // row 1 with three columns.
            for (int j = i * mColumns; j < i * mColumns + mColumns; j++) {
                View view = mViews.get(j);
                // Zero width with weight 1 makes every cell in a row share the row width equally.
                android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                // A view counts as a placeholder when its tag is Boolean true, as set in
                // checkChildViews.
                boolean isPlaceholder = view.getTag() != null && (boolean) (view.getTag());
                if (isPlaceholder) {
                    // INVISIBLE rather than GONE keeps the placeholder's share of the row, so real
                    // cells stay aligned with full rows.
                    view.setVisibility(INVISIBLE);
                    view.setClickable(false);
                }
                // Fixed 50-pixel gap below every cell, placeholders included.
                layoutParams.bottomMargin = 50;
                linearLayout.addView(view, layoutParams);
            }
            addView(linearLayout);
        }
    }

    public void setmColumns(int mColumns) {
        this.mColumns = mColumns;
    }

    /**
     *
     * @return false代表不合理
     */
    private boolean checkChildViews() {
        // Returns false for no queued views, so requestTheLayout then adds nothing.
        if(null == mViews || mViews.size() == 0) return false;
        // Fills the last row with placeholders, e.g. 7 views in 3 columns: 3 - 7 % 3 = 2
        // placeholders, giving 9 views in 3 rows; a full last row gets none.
        int placeViewNum = (mColumns - mViews.size() % mColumns) % mColumns;
        for (int i =0; i < placeViewNum;i++) {
            View v = new View(getContext());
            v.setTag(true);
            mViews.add(v);
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int pos);
    }

    /**
     * Relays each tapped item as its index in mViews; with 3 columns, the second cell of the
     * second row reports 4.
     */
    public class InnerClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {//把点击的view给上层内部view

            if (onItemClickListener != null) {
                onItemClickListener.onClick(mViews.indexOf(v));
            }
        }
    }
}
