package com.ixvidex.findjobs;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): the backend stand-in, then the app from its launcher until the splash hands over. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        Host.backend();
        Host.startProcess();
        Activity splash = Host.launch();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Activity screen = Host.next();
        System.out.println("Reached " + screen.getClass().getSimpleName() + ":\n" + Host.texts(screen.getWindow().getDecorView()));
    }
}
