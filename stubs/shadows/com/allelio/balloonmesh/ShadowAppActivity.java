package com.allelio.balloonmesh;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native code (C++, not part of this project) behind AppActivity's native
 * methods, with ShadowFbApi behind FbApi's. Each native call is logged and recorded in order in
 * {@link #calls} as "Name(arg, arg)" for a run or test to read.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    public static final List<String> calls = new ArrayList<>();
    /** What the game answers to pressBackSimulate. */
    public static String backAnswer = "1";

    @Resetter
    public static void reset() {
        calls.clear();
        backAnswer = "1";
    }

    static void record(String name, String... args) {
        String call = name + "(" + String.join(", ", args) + ")";
        Log.i("NativeGame", call);
        calls.add(call);
    }

    @Implementation
    protected static void CloseVideo() {
        record("CloseVideo");
    }

    @Implementation
    protected static void GiveLifeVideo() {
        record("GiveLifeVideo");
    }

    @Implementation
    protected static void applicationScreenOrientationChange(String orientation) {
        record("applicationScreenOrientationChange", orientation);
    }

    @Implementation
    protected static String pressBackSimulate() {
        record("pressBackSimulate");
        return backAnswer;
    }
}
