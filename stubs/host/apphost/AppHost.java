/*
 * Stand-in for the Android system's part when the app runs under Robolectric: it starts the
 * tracking-server stand-in on this machine, binds BackService the way the system binds a service,
 * and opens the activities the app starts. Used by the start command (AppStart) and the tests.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.tcp.SocketConst;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import trackserver.TrackingServer;

public class AppHost {
    public static TrackingServer server;
    /** Every activity opened, newest last, so a run can close them all. */
    public static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public static void startServer() {
        if (server == null) {
            server = TrackingServer.start(SocketConst.SOCKET_PORT);
        }
    }

    /** One BackService, handed to every bindService call for it, as the system does. */
    public static BackService bindBackService() {
        BackService service = Robolectric.setupService(BackService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackService.class), service.onBind(null));
        return service;
    }

    /** The launcher's intent, read from the manifest's MAIN / LAUNCHER filter. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Opens the activity the intent names, as the system does for startActivity. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Opens the next activity the app has started, or returns null when it started none. */
    public static Activity openNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : open(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for 10 s at most; says whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
