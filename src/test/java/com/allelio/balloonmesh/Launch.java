package com.allelio.balloonmesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches AppActivity as Android does and prints what the game's native code first reads. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("GetDeviceInfo: " + AppActivity.GetDeviceInfo());
        System.out.println("GetDeviceIDD: " + AppActivity.GetDeviceIDD());
    }
}
