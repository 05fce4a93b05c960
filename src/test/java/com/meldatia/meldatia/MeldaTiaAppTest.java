/*
 * Checks that logout and exitApp each finish every open screen and reset the shared session. This
 * includes the group list and chosen group, the sid and credentials, the login flag,
 * MainActivity's static device beans and the static group position. Both calls run against the
 * same setup in turn.
 */
package com.meldatia.meldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.meldatia.meldatia.activity.AboutActivity;
import com.meldatia.meldatia.activity.MainActivity;
import com.meldatia.meldatia.activity.PositionerManageActivity2;
import com.meldatia.meldatia.activity.WebViewActivity;
import com.meldatia.meldatia.bean.DevInfoBean;
import com.meldatia.meldatia.bean.DevPositionInfoBean;
import com.multilevel.treelist.Node;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;

public class MeldaTiaAppTest extends AppTestBase {

    @Test
    public void logoutAndExitClearTheSessionAndFinishRegisteredScreens() throws Exception {
        // The first round calls logout and the second calls exitApp. Because the state is filled
        // again in the second round, that round also shows the state can be reused after a logout.
        for (boolean exit : new boolean[]{false, true}) {
            // Three different screen classes are opened so the assertions below cover each kind,
            // not just the main screen.
            Activity[] screens = {open(AboutActivity.class), open(WebViewActivity.class), open(MainActivity.class)};
            MeldaTiaData data = MeldaTiaData.getInstance();
            // A group is added and then selected, so the test can see both the list emptied and
            // the selection nulled.
            data.getGroupList().add(new Node("2", "0", "深圳车队"));
            data.setMyGroup(data.getGroupList().get(0));
            data.setSid("sid");
            data.setUserName("admin");
            data.setPassword("123456");
            data.setLogined(true);
            // The static beans are set to non-null values so that their reset to null is
            // observable.
            MainActivity.devInfoBean = new DevInfoBean();
            MainActivity.devPositionInfoBean = new DevPositionInfoBean();
            // Set to 1 so that the reset to -1 can be seen.
            PositionerManageActivity2.setPositionInGroupList(1);
            if (exit) {
                MeldaTiaApp.getInstance().exitApp();
            } else {
                MeldaTiaApp.getInstance().logout();
            }
            // Uses the screen's class name as the failure message, naming the screen that was not
            // finished.
            for (Activity screen : screens) {
                assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
            }
            assertTrue(data.getGroupList().isEmpty());
            assertNull(data.getMyGroup());
            assertNull(data.getSid());
            assertNull(data.getUserName());
            assertNull(data.getPassword());
            assertFalse(data.isLogined());
            assertNull(MainActivity.devInfoBean);
            assertNull(MainActivity.devPositionInfoBean);
            // The field is read through reflection with access forced.
            Field position = PositionerManageActivity2.class.getDeclaredField("positionInGroupList");
            position.setAccessible(true);
            assertEquals(-1, position.getInt(null));
        }
    }

    /**
     * Opens the screen through AppHost, which records it for closing after the test.
     */
    private static Activity open(Class<?> screen) {
        return AppHost.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }
}
