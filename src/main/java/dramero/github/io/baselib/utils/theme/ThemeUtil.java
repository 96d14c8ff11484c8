/*
 * Maps a ColorEnum to one of the library's theme styles and applies it to an activity, falling
 * back to BlueTheme. The saved choice lives in UserDefaults under the key "theme" and is turned
 * into a ColorEnum by ColorEnum.mapValueToTheme. Activity.setTheme affects only views inflated
 * afterwards, so changeTheme has to run before the content view is set.
 */
package dramero.github.io.baselib.utils.theme;

import android.app.Activity;
import android.content.Context;

import dramero.github.io.baselib.R;
import dramero.github.io.baselib.utils.UserDefaults;

/**
 * Theme Util
 */
public class ThemeUtil {
    /**
     * change Theme
     */
    public static void changeTheme(Activity activity, ColorEnum theme) {
        // A null activity makes the whole call a no-op.
        if (activity != null) {
            // This default applies to any constant without a case below. A null theme throws
            // NullPointerException at the switch instead.
            int themeResId = R.style.BlueTheme;
            switch (theme) {
                case RED: {
                    themeResId = R.style.RedTheme;
                    break;
                }
                case PINK: {
                    themeResId = R.style.PinkTheme;
                    break;
                }
                case PURPLE: {
                    themeResId = R.style.PurpleTheme;
                    break;
                }
                case INDIGO: {
                    themeResId = R.style.IndigoTheme;
                    break;
                }
                case BLUE: {
                    themeResId = R.style.BlueTheme;
                    break;
                }
                case CYAN: {
                    themeResId = R.style.CyanTheme;
                    break;
                }
                case TEAL: {
                    themeResId = R.style.TealTheme;
                    break;
                }
                case GREEN: {
                    themeResId = R.style.GreenTheme;
                    break;
                }
                case ORANGE: {
                    themeResId = R.style.OrangeTheme;
                    break;
                }
                case YELLOW: {
                    themeResId = R.style.YellowTheme;
                    break;
                }
                case BROWN: {
                    themeResId = R.style.BrownTheme;
                    break;
                }
                case GREY: {
                    themeResId = R.style.GreyTheme;
                    break;
                }
            }

            activity.setTheme(themeResId);
        }
    }

    public static void changeTheme(Activity activity) {
        // Applies the saved choice, with the same null-activity rule.
        changeTheme(activity, getCurrentColorEnum(activity));
    }

    /**
     * get current theme
     */
    public static ColorEnum getCurrentColorEnum(Context context) {
        // Falls back to 0L when nothing is stored, and the value is cast to int before ColorEnum
        // maps it.
        int theme = (int) UserDefaults.getInstance().getValue("theme", 0L);
        return ColorEnum.mapValueToTheme(theme);
    }
}
