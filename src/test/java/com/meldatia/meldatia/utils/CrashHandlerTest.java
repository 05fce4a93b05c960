/*
 * Checks that the installed default uncaught-exception handler is a CrashHandler, that it writes
 * the throwable to a crash_ file in Constants.logDir, and that it then passes the same throwable
 * to the handler kept in its private defaultHandler field. That field is swapped by reflection for
 * a recorder and restored afterwards.
 */
package com.meldatia.meldatia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldatia.meldatia.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsLoggedThenHandedToThePreviousHandler() throws Exception {
        // Nothing in this test installs the handler, so the test relies on a CrashHandler already
        // being the default.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
        previous.setAccessible(true);
        Object saved = previous.get(handler);
        List<Throwable> handedOn = new ArrayList<>();
        // The recorder takes the saved handler's place so the hand-on can be seen without calling
        // the real handler.
        previous.set(handler, (Thread.UncaughtExceptionHandler) (thread, ex) -> handedOn.add(ex));
        RuntimeException crash = new IllegalStateException("crash under test");
        try {
            handler.uncaughtException(Thread.currentThread(), crash);
        } finally {
            // Restoring in finally keeps the original chain for later tests, even if
            // uncaughtException throws.
            previous.set(handler, saved);
        }
        assertEquals(Collections.singletonList(crash), handedOn);
        boolean logged = false;
        for (File log : new File(Constants.logDir).listFiles((dir, name) -> name.startsWith("crash_"))) {
            // Throwable.toString gives "java.lang.IllegalStateException: crash under test", which
            // contains this text, and any crash_ file that holds it makes the test pass.
            logged |= new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("IllegalStateException: crash under test");
        }
        assertTrue(logged);
    }
}
