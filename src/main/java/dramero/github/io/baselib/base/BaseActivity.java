package dramero.github.io.baselib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import dramero.github.io.baselib.R;
import dramero.github.io.baselib.utils.theme.ThemeUtil;

/**
 * Base of every screen: applies the saved skin, sets getLayout() as the content view, then calls
 * findView, initData, setListener and initView in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before any view is inflated.
        ThemeUtil.changeTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        findView();
        initData();
        setListener();
        initView();
    }

    /**
     * The colorPrimary of the current theme.
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    protected abstract int getLayout();

    protected abstract void findView();

    protected abstract void initData();

    protected abstract void setListener();

    protected abstract void initView();
}
