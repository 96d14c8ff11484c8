/*
 * BaseActivity drives the steps: findView binds the zoomable picture and the caption, initData
 * reads both extras from the launching intent, and initView, which runs last, shows whichever of
 * them is present.
 */
package dramero.github.io.trendingreader.activity;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import me.relex.photodraweeview.PhotoDraweeView;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.trendingreader.R;

/**
 * Shows one picture (extra "image_url") with its text below it (extra "desc", HTML as the
 * fanfou message gives it).
 */
public class PictureViewerActivity extends BaseActivity {
    private PhotoDraweeView pictureView;
    private TextView descText;
    private String imageUrl;
    private String desc;

    @Override
    protected int getLayout() {
        return R.layout.activity_picture_viewer;
    }

    @Override
    protected void findView() {
        pictureView = (PhotoDraweeView) findViewById(R.id.iv_picture);
        descText = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    protected void initData() {
        imageUrl = getIntent().getStringExtra("image_url");
        desc = getIntent().getStringExtra("desc");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        // An empty or missing URL leaves the picture view blank instead of being parsed.
        if (!TextUtils.isEmpty(imageUrl)) {
            pictureView.setPhotoUri(Uri.parse(imageUrl));
        }
        // Html.fromHtml turns the markup into styled text; a missing desc leaves the caption as
        // the layout sets it.
        if (desc != null) {
            descText.setText(Html.fromHtml(desc));
        }
    }
}
