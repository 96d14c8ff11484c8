/*
 * Pairs a title string with the Fragment instance shown for it; the constructor sets both public
 * fields.
 */
package dramero.github.io.trendingreader.bean;

import android.support.v4.app.Fragment;

public class FindItemBean {
    public String title;
    public Fragment fragmentClass;

    public FindItemBean(String title, Fragment fragmentClass) {
        this.title = title;
        this.fragmentClass = fragmentClass;
    }
}
