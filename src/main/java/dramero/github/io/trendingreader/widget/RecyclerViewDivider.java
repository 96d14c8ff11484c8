/*
 * Decorates a RecyclerView so each row gets a strip of fixed height below it, filled by a
 * drawable. getItemOffsets reserves the strip and onDraw paints the drawable across the padded
 * width right under each visible child. Instances come only from Builder, whose build turns the
 * chosen size into pixels and picks the drawable.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Fills the space under every row with a drawable. By default that is a one-pixel grey line;
 * setMarginBottom makes the space taller and setDrawableRes changes what fills it.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int height;

    private RecyclerViewDivider(Drawable divider, int height) {
        this.divider = divider;
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets space, and the same amount for every row, the last included.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adds the row's translation so the strip follows it while it animates.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }

    public static class Builder {
        private Context context;
        /**
         * -1 means no size was set; build then falls back to the drawable's own height.
         */
        private int marginBottom = -1;
        private int drawableRes;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The space under each row, as a value in a TypedValue unit: (COMPLEX_UNIT_DIP, 10) is 10dp.
         */
        public Builder setMarginBottom(int unit, int value) {
            // Converts with the screen density and rounds to whole pixels; at density 2,
            // (COMPLEX_UNIT_DIP, 10) gives 20.
            marginBottom = Math.round(TypedValue.applyDimension(unit, value,
                    context.getResources().getDisplayMetrics()));
            return this;
        }

        public Builder setDrawableRes(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public RecyclerViewDivider build() {
            // A drawableRes of 0, its unset value, picks the light grey ColorDrawable.
            Drawable drawable = drawableRes != 0
                    ? ContextCompat.getDrawable(context, drawableRes) : new ColorDrawable(0xFFE0E0E0);
            // A ColorDrawable reports an intrinsic height of -1, so the default divider ends up 1
            // pixel; an explicit marginBottom of 0 is kept and leaves no strip.
            int height = marginBottom >= 0 ? marginBottom : Math.max(1, drawable.getIntrinsicHeight());
            return new RecyclerViewDivider(drawable, height);
        }
    }
}
