/*
 * Starts the app the way a device launcher would, drains the main looper, then reads the window in
 * two ways: collectTexts walks the visible view tree for non-empty texts, and drawing the decor
 * view into a bitmap gives screenshot.png. Both are printed before the assertions, so a run that
 * fails on the bottom bar or a title still leaves the texts and the image to inspect.
 */
package dramero.github.io.trendingreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity through the Application, prints the texts on screen and
 * writes a screenshot. The websites are answered from the folder named by -Dweb.dir (none by default):
 * mvn -B test -Dtest=StartAppTest -Dweb.dir=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Rule
    public FakeWeb web = new FakeWeb(System.getProperty("web.dir") == null ? null : new File(System.getProperty("web.dir")));

    @Test
    public void startShowsFeedPage() throws Exception {
        // getLaunchIntentForPackage returns null when no activity has the MAIN/LAUNCHER filter,
        // and then the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // and laid out before its size is read below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work posted to the main looper during startup before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("On screen: " + texts);
        // The bitmap uses the decor view's laid-out size, and createBitmap throws if either side
        // is zero.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The file goes under test.output.dir, or target relative to the working directory, and
        // that folder must already exist or FileOutputStream throws.
        File out = new File(System.getProperty("test.output.dir", "target"), "screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("Screenshot: " + out);

        assertTrue(activity.findViewById(R.id.bottom_bar).isShown());
        for (String title : new String[] {"首页推荐", "果壳精选", "知乎日报", "豆瓣精选"}) {
            // The title is the failure message, so the report names the missing tab.
            assertTrue(title, texts.contains(title));
        }
    }

    /**
     * Visits views depth-first in child order, so texts come out in view-tree order. A hidden
     * group is skipped with all its children.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
