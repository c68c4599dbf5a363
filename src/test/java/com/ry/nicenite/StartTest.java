/*
 * Smoke test of the whole start-up path that a developer can steer with system properties.
 * start.millis sets how long the app runs and defaults to 3000 ms. The screen it reaches decides
 * the outcome.
 */
package com.ry.nicenite;

import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): with the server replacement and the pillow stand-in running, launches the manifest's launcher
 * activity, lets the app run as a user would see it, prints the texts of the screen it reaches and writes a screenshot
 * to target/screen.png. With no stored token the splash (J1) leads to Login; with -Dstart.login=PHONE:PASSWORD an
 * account is made on the server and its token stored first, and the splash leads to Home, which finds the pillow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            // The value is split on ":", so a password containing ":" is cut short, and a value
            // without ":" throws ArrayIndexOutOfBoundsException.
            AppHost.loggedIn(login.split(":")[0], login.split(":")[1]);
        }
        AppHost.pillow();
        // Long.getLong reads the system property and uses 3000 when it is absent.
        AppHost host = new AppHost().launch().run(Long.getLong("start.millis", 3000));
        System.out.println("Screen: " + host.current.getClass().getSimpleName());
        System.out.println("Texts: " + host.texts());
        host.screenshot(new File("target/screen.png"));
        // Checked only after the printout and screenshot, so both are written even when the wrong
        // screen is reached.
        assertTrue((login.isEmpty() ? LoginActivity.class : HomeActivity.class).isInstance(host.current));
    }
}
