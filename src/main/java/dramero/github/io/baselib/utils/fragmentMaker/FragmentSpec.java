/*
 * Holds one process-wide spec describing the fragment, its arguments and the title bar settings
 * for the next hosted screen. The nested holder class creates the instance only on the first
 * getInstance call.
 */
package dramero.github.io.baselib.utils.fragmentMaker;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class FragmentSpec {
    private static final class InstanceHolder {
        private static final FragmentSpec INSTANCE = new FragmentSpec();
    }

    public Class fragmentClass;
    public Bundle arguments;
    public Fragment fragment;
    public String mTitle;
    public boolean mIsShowTitleView;
    public boolean mIsTitleViewBackFinish;

    private FragmentSpec() {
    }

    public static FragmentSpec getInstance() {
        return FragmentSpec.InstanceHolder.INSTANCE;
    }

    public static FragmentSpec getCleanInstance() {
        FragmentSpec instance = getInstance();
        // reset clears only the fragment, the class and the arguments, so the title text and both
        // title flags carry over from the previous use.
        instance.reset();
        return instance;
    }

    private void reset() {
        fragment = null;
        arguments = null;
        fragmentClass = null;
    }
}
