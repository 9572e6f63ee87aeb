/*
 * Starts one in-process JuheServer for the whole JVM and points the juhe.server system property at
 * its address, so the code under test reaches it. await polls a condition while idling the
 * Robolectric main looper, so replies that network threads post to the main thread get run.
 */
package com.galderen.sdk_juhe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import juheserver.JuheServer;

/** The juhe server stand-in, started once, with the address setting pointed at it. */
public final class JuheTestServer {
    private static JuheServer server;

    public static synchronized JuheServer start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which url() reads back.
            server = new JuheServer(0).start();
            server.addUser("uid42", "tok42");
            server.addUser("player01", "secret01");
        }
        // Set on every call, even when the server already runs, so each test class finds the
        // property pointing at it.
        System.setProperty("juhe.server", server.url());
        return server;
    }

    /** Runs the main looper until done holds, for what comes back from another thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about four seconds, before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
