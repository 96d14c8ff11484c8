/*
 * Shows the login screen from its layout and binds one image view, then registers this activity as
 * that view's click listener. The base class hooks supply the layout, find the view and attach the
 * listener, and setListener needs the view that findView stored.
 */
package dramero.github.io.trendingreader.activity;

import android.view.View;
import android.widget.ImageView;

import dramero.github.io.trendingreader.R;
import dramero.github.io.baselib.base.BaseActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private ImageView loginThirdImageVIew;
    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void findView() {
        loginThirdImageVIew = (ImageView) findViewById(R.id.login_third_image_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        loginThirdImageVIew.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
