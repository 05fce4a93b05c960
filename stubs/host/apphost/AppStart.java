/*
 * The start command's host run (README: "Start the app"): under Robolectric as the Android host,
 * with the tracking-server stand-in up, it opens the manifest's launcher activity, lets its
 * 4-second delay run and prints the screens reached and the state of the server connection.
 */
package apphost;

import android.app.Activity;

import com.meldatia.meldatia.tcp.TCPClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHost.startServer();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        AppHost.bindBackService();
        Activity splash = AppHost.open(AppHost.launchIntent());
        System.out.println("screen: " + splash.getClass().getSimpleName());
        AppHost.waitFor(() -> TCPClient.instance().isConnect());
        AppHost.idleFor(4000);
        Activity next = AppHost.openNext();
        System.out.println("screen: " + (next == null ? "none" : next.getClass().getSimpleName()
                + (next.isFinishing() ? " (finished)" : " showing")));
        System.out.println("server connection: " + (TCPClient.instance().isConnect() ? "up" : "down"));
    }
}
