/*
 * A fluent builder that fills the shared FragmentSpec and then launches FragmentTransferActivity,
 * which reads that same instance back. Construction wipes the spec's fragment fields, so a chain
 * must be completed before start or startForResult. A second launch must not be built before the
 * first activity has read the spec. Launches go through the FragmentMaker's fragment when it has
 * one, so results are delivered to that fragment.
 */
package dramero.github.io.baselib.utils.fragmentMaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class FragmentSpecCreator {
    private FragmentMaker transfer;
    private FragmentSpec mSpec;

    FragmentSpecCreator(FragmentMaker transfer) {
        this.transfer = transfer;
        // Keeps the previous title settings, so a chain that skips titleViewText inherits the last
        // title.
        mSpec = FragmentSpec.getCleanInstance();
    }

    public FragmentSpecCreator fragment(Class fragment) {
        // If fragment(Fragment) is also called, FragmentTransferActivity uses that instance and
        // ignores this class.
        mSpec.fragmentClass = fragment;
        return this;
    }

    public FragmentSpecCreator fragment(Fragment fragment) {
        mSpec.fragment = fragment;
        return this;
    }

    public FragmentSpecCreator arguments(Bundle arguments) {
        mSpec.arguments = arguments;
        return this;
    }

    public FragmentSpecCreator isShowTitleView(boolean isShowTitleView) {
        mSpec.mIsShowTitleView = isShowTitleView;
        return this;
    }

    public FragmentSpecCreator isTitleViewBackFinish(boolean isTitleViewBackFinish) {
        mSpec.mIsTitleViewBackFinish = isTitleViewBackFinish;
        return this;
    }

    public FragmentSpecCreator titleViewText(String title) {
        mSpec.mTitle = title;
        return this;
    }

    public void start() {
        Activity activity = transfer.getActivity();
        // Without an activity the call does nothing. The intent carries no extras, because all the
        // data travels through the spec singleton.
        if (activity != null) {
            Intent intent = new Intent(activity, FragmentTransferActivity.class);
            Fragment fragment = transfer.getFragment();
            if (fragment != null) {
                fragment.startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    public void startForResult(int requestCode) {
        Activity activity = transfer.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, FragmentTransferActivity.class);
            Fragment fragment = transfer.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
