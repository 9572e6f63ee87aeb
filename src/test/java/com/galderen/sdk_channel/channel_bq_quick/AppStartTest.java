/*
 * Starts the app under Robolectric against the local juhe test server and follows the start path.
 * The application must be MyApplication. After a second, the splash must have started MainActivity
 * and be finishing. The game screen must then sign in with the channel account set beforehand.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galderen.sdk_juhe.JuheTestServer;
import com.lykj.myapplication.MainActivity;
import com.quicksdk.User;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the app from its manifest, the splash, and the hand-off to the game. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the local server once for the class, before any test runs.
        JuheTestServer.start();
    }

    @Test
    public void splashHandsOffToTheGameWhichSignsIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Set before the splash starts, so the game's login sees this channel account and token.
        User.getInstance().setAccount("uid42", "tok42");

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the main looper's clock by one second and runs the tasks that come due, so a
        // hand-off delayed by up to a second has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits on the server helper until the asynchronous login has stored a result.
        JuheTestServer.await(() -> game.loginResult != null);
        // Expects channel user "uid42" to come back as juhe account "12_uid42".
        assertEquals("login success: 12_uid42", game.loginResult);
    }
}
