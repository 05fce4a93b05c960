/*
 * Checks that a request which fails to send posts its failure, reconnects and logs in again. The
 * test first logs in through LoginActivity so the client holds credentials. It then leaves the
 * server's port empty so connect() fails, and restarts the server. The first device-list request
 * posts what 2 with the unconnected message and leaves the client connected. The second request is
 * answered normally.
 */
package com.meldatia.meldatia.tcp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.LoginActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;

public class SocketOutputThreadTest extends AppTestBase {
    private final SocketInputThreadTest.Events events = new SocketInputThreadTest.Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void failedSendPostsItsFailureCodeReconnectsAndLogsInAgain() throws IOException {
        connect();
        Activity login = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.account_et, "admin");
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_ib);
        // A stored password marks the login as done.
        waitFor(() -> "123456".equals(MeldaTiaData.getInstance().getPassword()));
        // takePort stops the server. Closing the returned socket then leaves nothing listening on
        // the port, so the following connect() fails.
        SocketInputThreadTest.takePort().close();
        connect();
        // Read before the server restarts, so it records the state during the outage.
        boolean reconnected = TCPClient.instance().isConnect();
        AppHost.server = null;
        AppHost.startServer();
        assertFalse(reconnected);
        events.list.clear();
        backService.getDevList("2", "1", "15", null, null, null);
        waitFor(() -> events.whats().contains(2));
        assertTrue(TCPClient.instance().isConnect());
        // The failure message is the app's server_unconnected string, stored under "err".
        assertEquals(login.getString(R.string.server_unconnected), events.list.get(0).getData().getString("err"));
        backService.getDevList("2", "1", "15", null, null, null);
        waitFor(() -> events.whats().contains(8));
        // The whole list is compared, not a prefix, so no other code may be posted. 52 comes
        // before the failure's 2 and the list's 8.
        assertEquals(asList(52, 2, 8), events.whats());
    }
}
