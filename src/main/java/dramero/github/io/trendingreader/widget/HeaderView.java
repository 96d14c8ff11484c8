/*
 * Title bar that inflates its own layout holding a back button, a right-hand action button and a
 * title text. Clicks on both buttons are forwarded to listeners stored in fields, so a click does
 * nothing until a listener is set. Setting the back listener always makes the back button visible.
 * The share and right setters show the right button for a non-null listener and hide it for null.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dramero.github.io.trendingreader.R;

public class HeaderView extends RelativeLayout {
    private ImageButton backBtn;
    private ImageButton shareBtn;
    private TextView titleText;

    public HeaderView(Context context) {
        // Every constructor ends in the three-argument one, so the layout is inflated exactly
        // once.
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.header_view, this);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        shareBtn = (ImageButton) findViewById(R.id.iv_share);
        titleText = (TextView) findViewById(R.id.tv_title);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set later still takes effect.
                if (onBackListener != null) {
                    onBackListener.onClick(v);
                }
            }
        });

        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.onClick(v);
                }
            }
        });
    }

    private OnClickListener onBackListener;
    private OnClickListener onShareListener;

    public void setOnBackListener(OnClickListener onBackListener) {
        // This setter only ever shows the button; passing null leaves it visible and clicks become
        // no-ops.
        if (backBtn.getVisibility() != VISIBLE) {
            backBtn.setVisibility(VISIBLE);
        }

        this.onBackListener = onBackListener;
    }

    public void setOnShareListener(OnClickListener onShareListener) {
        shareBtn.setVisibility(onShareListener == null ? GONE : VISIBLE);
        this.onShareListener = onShareListener;
    }

    public void setOnRightListener(@DrawableRes int resId, OnClickListener onShareListener) {
        shareBtn.setVisibility(onShareListener == null ? GONE : VISIBLE);
        // Unlike setOnShareListener, this also replaces the button's icon with the given drawable.
        shareBtn.setImageResource(resId);
        this.onShareListener = onShareListener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
