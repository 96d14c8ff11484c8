/*
 * Hosts a single fragment described by the shared FragmentSpec, with an optional HeaderView above
 * it. getLayout stores the spec, and initView calls onUIReady. onUIReady adds the fragment only
 * when the content container is empty, and then applies the title bar settings from the same spec.
 */
package dramero.github.io.baselib.utils.fragmentMaker;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import dramero.github.io.baselib.R;
import dramero.github.io.baselib.base.BaseActivity;
import dramero.github.io.baselib.baseWidget.HeaderView;

public class FragmentTransferActivity extends BaseActivity {

    private HeaderView mHeaderView;
    private FragmentSpec mSpec;

    @Override
    protected int getLayout() {
        // onUIReady reads mSpec, so this call must have run before initView.
        mSpec = FragmentSpec.getInstance();
        return R.layout.activity_fragment_only;
    }

    @Override
    protected void findView() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        onUIReady();
    }

    protected void onUIReady() {
        //set fragment; a re-created activity already holds the fragment that it had
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
            try {
                @SuppressLint("CommitTransaction")
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment;
                // An instance given directly wins over a class. With neither set, getName on the
                // null class throws, and the catch below rethrows it.
                if (mSpec.fragment != null) {
                    //set in FragmentSpecCreator#fragment(Fragment)
                    fragment = mSpec.fragment;
                } else {
                    //set in FragmentSpecCreator#fragment(Class)
                    fragment = Fragment.instantiate(this, mSpec.fragmentClass.getName(), mSpec.arguments);
                }
                // Fragment.instantiate has already applied the arguments, so this matters only for
                // a ready-made instance, where it is the only place they are attached.
                if (mSpec.arguments != null) {
                    fragment.setArguments(mSpec.arguments);
                }
                fragmentTransaction.replace(R.id.content_layout, fragment);
                // Allowing state loss keeps the commit from throwing if the activity state was
                // already saved.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // Any failure, whether a null class or an instantiation error, surfaces as
                // IllegalArgumentException with the original cause kept.
                throw new IllegalArgumentException("you should pass a valid fragment class!", e);
            }
        }

        mHeaderView.setVisibility(mSpec.mIsShowTitleView ? View.VISIBLE : View.GONE);
        // The title is set even when the header is hidden.
        mHeaderView.setTitle(mSpec.mTitle);
        // The back-to-finish handler is applied only when the header is shown and back-finish is set.
        if (mSpec.mIsShowTitleView && mSpec.mIsTitleViewBackFinish) {
            mHeaderView.setOnBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
