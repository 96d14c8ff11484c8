package dramero.github.io.baselib.utils.fragmentMaker;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Entry point: FragmentMaker.from(activity).make() gives a FragmentSpecCreator whose start()
 * opens FragmentTransferActivity from that activity.
 */
public final class FragmentMaker {
    private Activity mActivity;

    private FragmentMaker(Activity activity) {
        mActivity = activity;
    }

    public static FragmentMaker from(Activity activity) {
        return new FragmentMaker(activity);
    }

    public FragmentSpecCreator make() {
        return new FragmentSpecCreator(this);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * A maker is only made from an activity, so there is no fragment to start from.
     */
    public Fragment getFragment() {
        return null;
    }
}
