/*
 * Builds a three-tab bottom navigation bar from an inflated layout and keeps exactly one tab icon
 * selected. Clicks on a tab's container call the registered listener with a 1-based index,
 * recolour the three labels so only the clicked one is blue, and move the selected state to that
 * tab's icon. Tab two starts selected.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dramero.github.io.trendingreader.R;

public class BottomBar extends RelativeLayout implements View.OnClickListener {

    private ImageView tabOneIv;//底部导航栏第一项图标
    private ImageView tabTwoIv;//底部导航栏第二项图标
    private ImageView tabThreeIv;//底部导航栏第三项图标
    private LinearLayout layoutTab1;
    private LinearLayout layoutTab2;
    private LinearLayout layoutTab3;
    /**
     * Holds the one icon currently in the selected state; onClick clears it first and then
     * reassigns it, so only one icon is selected at a time.
     */
    private ImageView currentSelectImage;//当前选中的图片

    private TextView tabTextView1;
    private TextView tabTextView2;
    private TextView tabTextView3;
    private OnTabClickListener onTabClickListener;

    /**
     * All constructors chain down to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public BottomBar(Context context) {
        this(context,null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the findViewById lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar,this);
        tabOneIv = (ImageView)findViewById(R.id.iv_tab_1);
        tabTwoIv = (ImageView)findViewById(R.id.iv_tab_2);
        tabThreeIv = (ImageView)findViewById(R.id.iv_tab_3);

        layoutTab1 = (LinearLayout)findViewById(R.id.ll_tab1);
        layoutTab2 = (LinearLayout)findViewById(R.id.ll_tab2);
        layoutTab3 = (LinearLayout)findViewById(R.id.ll_tab3);

        tabTextView1 = (TextView)findViewById(R.id.tv_tab_1);
        tabTextView2 = (TextView)findViewById(R.id.tv_tab_2);
        tabTextView3 = (TextView)findViewById(R.id.tv_tab_3);

        // Listeners go on the LinearLayout containers, so a tap anywhere in a tab (icon or label)
        // reaches onClick.
        layoutTab1.setOnClickListener(this);
        layoutTab2.setOnClickListener(this);
        layoutTab3.setOnClickListener(this);

        // Tab two is the default selection; currentSelectImage must match it, or the first click
        // would clear the wrong icon.
        tabTwoIv.setSelected(true);
        currentSelectImage = tabTwoIv;
    }

    /**
     * May be null or unset; every branch of onClick checks for null before calling it.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public void onClick(View v) {
        // The old icon is cleared before the switch; an id matching no case leaves
        // currentSelectImage unchanged, and the final line selects it again.
        currentSelectImage.setSelected(false);
        switch (v.getId()){
            case R.id.ll_tab1:
                // The listener runs before the colours and icon change, so during the callback the
                // bar still shows the previous tab.
                if(onTabClickListener != null){
                    onTabClickListener.onTabClick(1);
                }
                tabTextView2.setTextColor(Color.BLACK);
                tabTextView3.setTextColor(Color.BLACK);
                tabTextView1.setTextColor(this.getResources().getColor(R.color.blue));
                currentSelectImage = tabOneIv;
                break;
            case R.id.ll_tab2:
                if(onTabClickListener != null){
                    onTabClickListener.onTabClick(2);
                }
                tabTextView1.setTextColor(Color.BLACK);
                tabTextView3.setTextColor(Color.BLACK);
                tabTextView2.setTextColor(this.getResources().getColor(R.color.blue));
                currentSelectImage = tabTwoIv;
                break;
            case R.id.ll_tab3:
                if(onTabClickListener != null){
                    onTabClickListener.onTabClick(3);
                }
                tabTextView1.setTextColor(Color.BLACK);
                tabTextView2.setTextColor(Color.BLACK);
                tabTextView3.setTextColor(this.getResources().getColor(R.color.blue));
                currentSelectImage = tabThreeIv;
                break;
        }
        currentSelectImage.setSelected(true);
    }

    /**
     * tabIndex is 1, 2 or 3, matching the tab order left to right.
     */
    public interface OnTabClickListener{
        void onTabClick(int tabIndex);
    }
}
