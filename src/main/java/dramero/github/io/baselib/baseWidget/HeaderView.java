/*
 * Builds a title bar from the header_view layout, holding a back button, a right-hand image button
 * and a title. initView inflates the layout into this RelativeLayout and gives each button a
 * forwarding click listener that reads the stored listener field at click time. Because of that,
 * the setters can swap listeners at any time without rebinding the buttons. The setters also drive
 * visibility: a back listener always shows the back button, while the right button is shown only
 * for a non-null listener.
 */
package dramero.github.io.baselib.baseWidget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dramero.github.io.baselib.R;

/**
 * 统一样式的Header View
 */

public class HeaderView extends RelativeLayout {
    private ImageButton backBtn;
    private ImageButton shareBtn;
    private TextView titleText;

    private OnClickListener onBackListener;
    private OnClickListener onShareListener;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so every construction path inflates the layout
        // and fills the view fields before any setter can run.
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which the findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.header_view, this);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        shareBtn = (ImageButton) findViewById(R.id.iv_share);
        titleText = (TextView) findViewById(R.id.tv_title);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field may still be null, in which case a click does nothing.
                if (onBackListener != null) {
                    onBackListener.onClick(v);
                }
            }
        });
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareListener != null) {
                    onShareListener.onClick(view);
                }
            }
        });
    }

    /**
     * 设置左返回响应方法
     * 调用后，自动显示左按钮
     */
    public void setOnBackListener(OnClickListener onBackListener) {
        // Even a null listener makes the back button visible; its clicks then do nothing.
        if (backBtn.getVisibility() != VISIBLE) {
            backBtn.setVisibility(VISIBLE);
        }
        this.onBackListener = onBackListener;
    }

    /**
     * 设置右侧分享按钮的响应方法
     * 若指定的响应函数为空，则视为不显示右侧按钮
     */
    public void setOnShareListener(OnClickListener onShareListener) {
        // A null listener hides the button with GONE, so it takes no space in the layout.
        shareBtn.setVisibility(onShareListener == null ? GONE : VISIBLE);
        this.onShareListener = onShareListener;
    }

    public void setOnRightListener(@DrawableRes int resId, OnClickListener onShareListener) {
        shareBtn.setVisibility(onShareListener == null ? GONE : VISIBLE);
        // Follows the same visibility rule as setOnShareListener and also swaps the icon; the
        // image is set even when the button ends up hidden.
        shareBtn.setImageResource(resId);
        this.onShareListener = onShareListener;
    }

    /**
     * 设置标题文本
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }
}
