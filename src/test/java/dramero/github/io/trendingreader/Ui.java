package dramero.github.io.trendingreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Runs the main looper while fetches finish on other threads. */
final class Ui {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper every 50 ms, the given number of times, for what is not seen to end. */
    static void settle(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /**
     * Idles the main looper every 50 ms until the condition holds (5 s at most), then once more. The
     * condition is asked once a round, so it may take what it checks (a started intent).
     */
    static void await(BooleanSupplier done) {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            tick();
            ok = done.getAsBoolean();
        }
        idle();
        assertTrue(ok);
    }

    private static void tick() {
        idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
