package dramero.github.io.trendingreader;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import cn.bmob.v3.Bmob;
import dramero.github.io.baselib.utils.UserDefaults;

/**
 * The start: sets up the Bmob store, Fresco and UserDefaults, and installs CrashHandler for
 * uncaught exceptions.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Bmob.initialize(this, "bmob-app-key");
        Fresco.initialize(this);
        UserDefaults.init(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
    }
}
