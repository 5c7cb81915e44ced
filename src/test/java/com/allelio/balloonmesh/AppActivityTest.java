/*
 * Robolectric tests that run AppActivity through its lifecycle and through the static entry points
 * the game's native code calls, which call reaches by reflection. idle then runs the work those
 * entry points post to the main looper. ShadowAppActivity is reset before each test, and its calls
 * list holds the strings the game is expected to receive.
 */
package com.allelio.balloonmesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /** Calls a static entry point as the game's native code does. */
    static Object call(Class<?> type, String name, Object... args) throws Exception {
        // Takes the first declared method whose name and argument count match, private ones
        // included; overloads with the same count are not told apart, and the null receiver means
        // only static methods work.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so results that entry points post to the UI
        // thread exist before an assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(boolean tablet) {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Set before the activity is built so onCreate already sees it; the tests treat
        // PHONE_TYPE_NONE as a tablet, which gets sensor landscape, and GSM as a phone.
        shadowOf(telephony).setPhoneType(tablet ? TelephonyManager.PHONE_TYPE_NONE : TelephonyManager.PHONE_TYPE_GSM);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @Before
    public void setUp() {
        ShadowAppActivity.reset();
        start(false);
    }

    @After
    public void tearDown() {
        // noFill is static on the RewardedVideoAd class, so without this a failing test would
        // leave later tests with no fill.
        RewardedVideoAd.noFill = false;
    }

    @Test
    public void startsOnPhoneAndTabletAndDestroyEndsTheProcess() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Destroying the activity is expected to kill the whole process and to unregister the
        // receiver for DISPLAY_MESSAGE_ACTION.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION)));
        // A second activity, started as a tablet, is locked to sensor landscape.
        start(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void rewardedVideoGivesALifeThenCloses() throws Exception {
        call(AppActivity.class, "showVideoAds");
        idle();
        assertEquals(Arrays.asList("GiveLifeVideo()", "CloseVideo()"), ShadowAppActivity.calls);
    }

    @Test
    public void failedAdLoadCloses() throws Exception {
        RewardedVideoAd.noFill = true;
        call(AppActivity.class, "showVideoAds");
        idle();
        assertEquals(Collections.singletonList("CloseVideo()"), ShadowAppActivity.calls);
    }

    @Test
    public void allShareOpensTheChooser() throws Exception {
        call(AppActivity.class, "allShare");
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text must contain
        // id=com.allelio.balloonmesh.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.allelio.balloonmesh"));
    }

    @Test
    public void orientationLocksUnlocksAndReportsOnPhonesOnly() {
        AppActivity.setLockOrientation("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        AppActivity.setLockOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The phone reports the switch to landscape once, as
        // applicationScreenOrientationChange(1).
        assertEquals(Collections.singletonList("applicationScreenOrientationChange(1)"), ShadowAppActivity.calls);

        // start does not reset ShadowAppActivity, so the phone's one entry stays in calls; a
        // tablet ignores the lock string and reports no change, so the size stays 1.
        start(true);
        AppActivity.setLockOrientation("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        controller.configurationChange(landscape);
        assertEquals(1, ShadowAppActivity.calls.size());
    }

    @Test
    public void backKeyAsksBeforeQuittingWhenTheGameSaysSo() {
        // With the default back answer, the press is consumed (true) and a quit prompt appears.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The neutral button leaves the game running, with no finish and no process end; the
        // positive button below ends the process.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyRunsTheDefaultOtherwise() {
        // "0" lets the key through, so the down and up pair reaches the default back handling,
        // which finishes the activity without a prompt.
        ShadowAppActivity.backAnswer = "0";
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openUrlViewsIt() {
        AppActivity.openURL("https://example.com/x");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());
    }

    @Test
    public void deviceIdComesFromAndroidIdAndStaysTheSame() {
        String id = AppActivity.GetDeviceIDD();
        // The id is stored in device_id.xml on first read, so later calls and a new activity give
        // the same value.
        assertEquals(id, AppActivity.GetDeviceIDD());
        start(false);
        assertEquals(id, AppActivity.GetDeviceIDD());
        assertEquals(Build.MODEL + " " + Build.VERSION.RELEASE, FbApi.GetDeviceInfo());

        // Clearing the stored id forces a new one, derived from ANDROID_ID as the name-based UUID
        // of its UTF-8 bytes.
        activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals(UUID.nameUUIDFromBytes("a1b2".getBytes(StandardCharsets.UTF_8)).toString(), AppActivity.GetDeviceIDD());
    }

    private void register(String fbid, String url) throws Exception {
        idle();
        call(AppActivity.class, "RegisterDevices", fbid, url, "udid1");
        // Only the first posted task runs here; it starts mRegisterTask, whose background POST get
        // then waits up to ten seconds for.
        shadowOf(Looper.getMainLooper()).runOneTask();
        activity.mRegisterTask.get(10, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void registerDevicesPostsOnceAndWakesTheDevice() throws Exception {
        List<String> posts = new ArrayList<>();
        // Port 0 lets the system pick a free port; the handler records each body and answers 200
        // with no body (-1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register", exchange -> {
            posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/register";
        try {
            register("fb1", url);
            register("fb2", url);
            // A second registration on the same activity, even with another fbid, must not post
            // again.
            assertEquals(1, posts.size());
            // regId must look like a 36-character UUID, and the fields must come in the order
            // fbid, regId, udid.
            assertTrue(posts.get(0).matches("fbid=fb1&regId=[0-9a-f-]{36}&udid=udid1"));
            // The wake lock was taken exactly once during registration and is released by the end.
            PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
            assertFalse(wakeLock.isHeld());
            assertEquals(1, shadowOf(wakeLock).getTimesHeld());

            start(false);
            register("", url);
            assertEquals(1, posts.size());
        } finally {
            server.stop(0);
        }
    }

    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String eventId) {
            events.add(eventId);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    @Test
    @Config(shadows = ShadowFlurryAgent.class)
    public void fluryLogEventReachesFlurry() throws Exception {
        call(AppActivity.class, "fluryLogEvent", "level_up");
        idle();
        assertEquals(Collections.singletonList("level_up"), ShadowFlurryAgent.events);
    }
}
