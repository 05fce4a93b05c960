package com.meldatia.meldatia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.meldatia.meldatia.activity.LoginActivity;
import com.meldatia.meldatia.activity.MainActivity;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.tcp.SocketThreadManager;
import com.meldatia.meldatia.tcp.TCPClient;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

/**
 * Runs each test against a freshly started server stand-in, with BackService bound as the system
 * binds it, and closes the screens, threads and connection the test left behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackService backService;

    @Before
    public void startHost() {
        AppHost.startServer();
        backService = AppHost.bindBackService();
    }

    @After
    public void stopHost() throws Exception {
        for (int i = AppHost.opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = AppHost.opened.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app
            }
        }
        AppHost.opened.clear();
        MeldaTiaApp.getInstance().logout();
        if (AppHost.server != null) {
            AppHost.server.stop();
            AppHost.server = null;
        }
        SocketThreadManager.releaseInstance();
        Method close = TCPClient.class.getDeclaredMethod("close");
        close.setAccessible(true);
        close.invoke(TCPClient.instance());
        // Hands on what the threads posted to the main thread before they stopped; a post left
        // queued would keep EventBus from delivering to the main thread in the next test.
        AppHost.idle();
    }

    /** Connects as the splash screen does. */
    protected void connect() {
        backService.connectServer();
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected MainActivity login() {
        connect();
        Activity loginActivity = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(loginActivity, R.id.account_et, "admin");
        type(loginActivity, R.id.pwd_et, "123456");
        click(loginActivity, R.id.login_ib);
        waitFor(loginActivity::isFinishing);
        return (MainActivity) AppHost.openNext();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        AppHost.idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", AppHost.waitFor(condition));
    }

    /** Runs the action and returns the text of the toast it leads to. */
    protected static String toastOf(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Activity next() {
        return AppHost.openNext();
    }

    /** Hands the finished child's result back to its parent, as the system does. */
    protected static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }
}
