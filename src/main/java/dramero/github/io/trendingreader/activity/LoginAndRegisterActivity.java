/*
 * Shows either the login form or the registration form on one screen, chosen by the boolean extra
 * "isLogin", which defaults to true when absent. Both fragments are created in initData, but only
 * the chosen one is added, and the header title follows the same choice.
 */
package dramero.github.io.trendingreader.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;
import dramero.github.io.trendingreader.R;
import dramero.github.io.trendingreader.fragment.user.LoginFragment;
import dramero.github.io.trendingreader.fragment.user.RegisterFragment;

public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener{

    private boolean isLogin;
    private HeaderView headerView;
    private Fragment loginFragment;
    private Fragment registerFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void findView() {
        headerView = (HeaderView) findViewById(R.id.header_view);
    }

    @Override
    protected void initData() {
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        isLogin = getIntent().getBooleanExtra("isLogin",true);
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
        headerView.setTitle(isLogin?"登录":"注册");
        // add places the fragment on top of whatever fl_content already holds, and commit throws
        // if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,isLogin?loginFragment:registerFragment).commit();
    }


    @Override
    public void onClick(View v) {

    }
}
