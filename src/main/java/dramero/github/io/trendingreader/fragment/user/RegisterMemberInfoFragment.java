/*
 * Fragment that returns a layout id of 0 and leaves its find-view, data and view setup hooks
 * empty, adding nothing to BaseFragment.
 */
package dramero.github.io.trendingreader.fragment.user;

import dramero.github.io.baselib.base.BaseFragment;

public class RegisterMemberInfoFragment extends BaseFragment {
    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
