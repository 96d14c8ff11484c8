/*
 * Shows the share layout only; every lifecycle hook it overrides is empty, so nothing is looked
 * up, loaded or wired.
 */
package dramero.github.io.trendingreader.activity;

import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.trendingreader.R;

public class ShareActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

    }
}
