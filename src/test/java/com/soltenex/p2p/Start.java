package com.soltenex.p2p;

import android.app.Activity;

import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start, run by the README's start command (mvn test -Dtest=Start): launches the app from its launch
 * intent against the backend stand-in (stubs/server), follows its screens to the main screen, prints each screen with its texts and saves the main screen as
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend.get();
        Activity main = Screens.launchUntil(MainActivity.class, 20000, null);
        Screens.idleFor(3000);
        Screens.print(main);
        File png = Screens.screenshot(main, new File("target/main-screen.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
