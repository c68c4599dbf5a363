package com.ry.nicenite;

import com.ry.nicenite.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): launches the manifest's launcher activity, lets the app run as a user would see it, prints the
 * texts of the screen it reaches and writes a screenshot to target/screen.png. With no stored token the splash (J1)
 * leads to Login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launchReachesLogin() throws Exception {
        AppHost host = new AppHost().launch().run(Long.getLong("start.millis", 3000));
        System.out.println("Screen: " + host.current.getClass().getSimpleName());
        System.out.println("Texts: " + host.texts());
        host.screenshot(new File("target/screen.png"));
        assertTrue(host.current instanceof LoginActivity);
    }
}
