package com.ixvidex.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void launcherRegistersTheDeviceAndReachesHome() throws Exception {
        Host.backend();
        Host.startProcess();
        Activity splash = Host.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        Activity home = Host.next();
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(Host.texts(home.getWindow().getDecorView()).contains("Latest Jobs"));
        assertEquals(1, Host.server.store.devices.size());
    }
}
