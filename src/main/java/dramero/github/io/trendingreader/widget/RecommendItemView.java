/*
 * A compound item view that inflates an image-plus-title layout into itself and offers two setData
 * overloads. One loads the image from a drawable resource and the other from a URL string. Both
 * set the title text.
 */
package dramero.github.io.trendingreader.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import dramero.github.io.trendingreader.R;

public class RecommendItemView extends LinearLayout {

    private SimpleDraweeView imageView;
    private TextView itemTitle;

    public RecommendItemView(Context context) {
        this(context, null);
    }



    /**
     * Both constructors reach init here, so the child views exist before any setData call.
     */
    public RecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(@DrawableRes int picRes, String text) {
        imageView.setImageResource(picRes);
        itemTitle.setText(text);
    }

    /**
     * The string is parsed to a Uri and handed to SimpleDraweeView, which loads the image itself.
     */
    public void setData(String picUrl, String text) {
        imageView.setImageURI(Uri.parse(picUrl));
        itemTitle.setText(text);
    }

    private void init() {
        // Inflates with this as the root, so the layout's views become children of this
        // LinearLayout.
        LayoutInflater.from(getContext())
                .inflate(R.layout.recommend_item_view,this);
        imageView = (SimpleDraweeView)findViewById(R.id.sp_image);
        itemTitle = (TextView) findViewById(R.id.tv_item);
    }
}
