/*
 * Shows a static about screen: the header gets a fixed title and a back action that closes the
 * activity, and a text view shows the app name followed by the version name read through
 * AppVersionUtil.
 */
package dramero.github.io.trendingreader.activity;

import android.view.View;
import android.widget.TextView;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.baselib.utils.AppVersionUtil;
import dramero.github.io.trendingreader.R;

public class AboutActivity extends BaseActivity {

    /**
     * Both views are assigned in findView, and setListener and initView dereference them, so those
     * two calls need findView to have run first.
     */
    private HeaderView headerView;
    private TextView appVersion;
    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void findView() {
        headerView = (HeaderView) findViewById(R.id.header_view);
        appVersion = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        headerView.setTitle("关于");
        appVersion.setText("随读 V"+ AppVersionUtil.getVersionName(this));
    }
}
