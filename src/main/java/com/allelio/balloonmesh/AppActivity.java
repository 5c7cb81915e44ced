/*
 * Hosts the Cocos2d-x game and connects it to Android services: analytics, rewarded video ads, a
 * share chooser, push registration, orientation control and the back-key quit prompt. The static
 * entry points fluryLogEvent, showVideoAds, allShare and RegisterDevices store their arguments in
 * static fields and post a message to m_handler. That handler runs the matching work on the thread
 * that built it in onCreate. Results go back to the game through native callbacks such as
 * CloseVideo, GiveLifeVideo, applicationScreenOrientationChange and pressBackSimulate. Activity
 * results are forwarded to the Facebook and in-app billing helpers. onCreate must run first,
 * because it sets m_instance and m_handler, which every static entry point relies on.
 */
package com.allelio.balloonmesh;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static final int HANDLER_FLURRY_EVENT = 1;
    private static final int HANDLER_VIDEO_ADS = 2;
    private static final int HANDLER_SHARE = 3;
    private static final int HANDLER_NOTIF = 4;
    /**
     * Created in onCreate. The posting methods call sendMessage on it directly, so they must not
     * run before onCreate.
     */
    private static Handler m_handler;
    /**
     * Set early in onCreate. It is read by the handler, by the posting methods and by getInstance.
     */
    private static AppActivity m_instance = null;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Written by fluryLogEvent and read later when the handler runs. If a second call comes before
     * the first message is handled, both messages log the second name.
     */
    public static String flurryEventName;
    public static Boolean lockOrientation = false;

    /**
     * An empty value means no GCM registration id has been obtained yet. The HANDLER_NOTIF task
     * fills it once and then reuses it.
     */
    public static String regId = "";
    /**
     * Set by RegisterDevices before the HANDLER_NOTIF message is posted. Server registration waits
     * until both PushFbid and PushUdid are non-empty.
     */
    public static String PushURL = "", PushFbid = "", PushUdid = "";
    /**
     * Non-null only while a push registration task is pending. onPostExecute clears it, and
     * onDestroy cancels it.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    Boolean adColonyAvaible = false;
    /**
     * Cleared just before ServerUtilities.register is called, so later HANDLER_NOTIF tasks in this
     * activity skip the server call.
     */
    Boolean isSendPushMess = true;
    public static String Fbid = "";
    int milliseconds;

    /**
     * Called from the rewarded-video listener both when a load fails and when the ad is closed.
     */
    private static native void CloseVideo();

    private static native void GiveLifeVideo();

    /**
     * Receives "1" for landscape and "0" for portrait from onConfigurationChanged.
     */
    private native static void applicationScreenOrientationChange(String orientation);
    /**
     * dispatchKeyEvent shows the quit dialog only when this returns "1".
     */
    private native static String pressBackSimulate();

    private static void SetFullTime(String value) {
    }

    Boolean isConfigChange = false;
    Boolean istablet = false;

    /**
     * For each DISPLAY_MESSAGE_ACTION broadcast, calls WakeLocker.acquire and then
     * WakeLocker.release with no work in between. The intent's extras are not read.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WakeLocker.acquire(getApplicationContext());
            WakeLocker.release();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PHONE_TYPE_NONE is the only value that marks a tablet. Any radio type, GSM or CDMA for
        // example, leaves istablet false.
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            istablet = true;
        } else {
            istablet = false;
        }
        // A device with no phone radio (PHONE_TYPE_NONE) counts as a tablet and gets the fixed
        // requested orientation SENSOR_LANDSCAPE. setLockOrientation and onConfigurationChanged
        // both skip tablets, so this request stays in force.
        if (istablet) super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Set before the helpers are initialized, so anything they reach through
        // AppActivity.getInstance() already sees this activity.
        m_instance = this;
        iap.initialize(this);
        // FbApi builds its own Handler inside initialize, so it is bound to this same thread.
        FbApi.getInstance().initialize(this);
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // A loaded ad is shown at once, so a load request from HANDLER_VIDEO_ADS means "show a
        // video". A failed load and a closed ad both end in CloseVideo; only onRewarded grants the
        // reward through GiveLifeVideo.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                CloseVideo();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                CloseVideo();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                GiveLifeVideo();

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // The no-argument Handler binds to the looper of the thread running onCreate. All message
        // work below therefore runs on that thread, not on the caller's thread.
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_FLURRY_EVENT:
                        // Reads the shared flurryEventName when the message is handled, not when
                        // it was posted.
                        FlurryAgent.logEvent(flurryEventName);
                        break;
                    case HANDLER_VIDEO_ADS:
                        // Only starts a load. The listener shows the ad as soon as it finishes
                        // loading.
                        m_instance.mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
                        break;
                    case HANDLER_SHARE: {
                        String message = "Balloon Mesh Play Now! \nhttps://play.google.com/store/apps/details?id=com.allelio.balloonmesh";
                        Intent sendIntent = new Intent();
                        sendIntent.setType("text/plain");
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                        // Wrapping the send intent in a chooser lets the user pick the target app
                        // on every share.
                        AppActivity.getInstance().startActivity(Intent.createChooser(sendIntent, "Balloon Mesh Play Now!"));
                    }
                    break;
                    case HANDLER_NOTIF: {
                        // GCM registration and the server call do network I/O, so they run in
                        // doInBackground rather than on the handler's thread.
                        mRegisterTask = new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // GCM registration is attempted only while regId is empty. After
                                // an IOException it stays empty, so the next RegisterDevices call
                                // tries again.
                                if (regId.equals("")) {
                                    try {
                                        regId = GoogleCloudMessaging.getInstance(m_instance).register(CommonUtilities.SENDER_ID);
                                    } catch (IOException e) {
                                        Log.e(CommonUtilities.TAG, "push registration failed", e);
                                    }
                                }
                                // All four conditions must hold. For example, a first call with an
                                // empty Fbid still fetches regId but does not contact the server,
                                // and a later call with a real Fbid does.
                                if (isSendPushMess && !regId.equals("") && !PushFbid.equals("") && !PushUdid.equals("")) {
                                    isSendPushMess = false;
                                    ServerUtilities.register(m_instance, PushFbid, regId, PushURL, PushUdid);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                // onPostExecute runs on the main thread and marks the task
                                // finished, so onDestroy has nothing to cancel.
                                mRegisterTask = null;
                            }
                        };
                        mRegisterTask.execute(null, null, null);
                    }
                    break;
                }
            }
        };
        // The base class's onCreate runs only after m_instance, the helpers and m_handler are all
        // in place.
        super.onCreate(savedInstanceState);
    }

    private static void fluryLogEvent(String eventName) {
        Message msg = new Message();
        msg.what = HANDLER_FLURRY_EVENT;
        // The name is stored before sendMessage, so the handler can never see the field unset for
        // this message.
        flurryEventName = eventName;
        m_handler.sendMessage(msg);
    }

    private static void showVideoAds() {
        Message msg = new Message();
        msg.what = HANDLER_VIDEO_ADS;
        m_handler.sendMessage(msg);

    }

    private static void allShare() {
        Message msg = new Message();
        msg.what = HANDLER_SHARE;
        m_handler.sendMessage(msg);
    }

    private static void RegisterDevices(String Fbid, String Url, String Udid) {
        // These static fields are read later by the background task, not passed in the message.
        PushFbid = Fbid;
        PushURL = Url;
        PushUdid = Udid;
        Message msg = new Message();
        msg.what = HANDLER_NOTIF;
        m_handler.sendMessage(msg);

        Log.d("Balloon Mesh", "Register device" + Fbid);
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Tablets report nothing. Orientations other than landscape and portrait also send no
        // callback, but the base class is still notified.
        if(!istablet) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applicationScreenOrientationChange("1");
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
               applicationScreenOrientationChange("0");
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // FbApi.onResume only logs here.
        FbApi.getInstance().onResume();
        super.onResume();
    }

    public static AppActivity getInstance() {
        return m_instance;
    }

    /**
     * Hands the url to whatever app handles ACTION_VIEW. getInstance must already be set.
     */
    public static void openURL(String url) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        AppActivity.getInstance().startActivity(browse);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each helper gets every result. The Facebook callback managers and iap pick out their own
        // request codes.
        FbApi.getInstance().authorizeCallback(requestCode, resultCode, data);
        iap.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in the secondary dex files
        // can be loaded later.
        MultiDex.install(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a push registration still in progress so it does not outlive the activity.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        iap.onDestroy();
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
        // Ends the whole process after teardown, so static state such as regId and Fbid starts
        // fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String GetDeviceIDD() {
        // Returns the UUID from DeviceUuidFactory as its standard hyphenated string.
        DeviceUuidFactory factory = new DeviceUuidFactory(getContext());
        return factory.getDeviceUuid().toString();
    }

    /**
     * Joins the model name and OS release with a single space, for example model "M1" and release
     * "9" give "M1 9".
     */
    public static String GetDeviceInfo() {
        return Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    // LockOrientation
    private void lockOrientation() {
        int orientation;
        WindowManager windowManager = getWindowManager();
        // Turns the current rotation into a fixed orientation. For example, ROTATION_90 gives
        // LANDSCAPE, and ROTATION_270 falls to the default branch and gives REVERSE_LANDSCAPE.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        getInstance().setRequestedOrientation(orientation);

    }

    // UnlockOrientation
    private void unlockOrientation() {
        // UNSPECIFIED lets the system pick the orientation again, which undoes lockOrientation.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static void setLockOrientation(String is) {
        if(!getInstance().istablet) {
            // Only "0" locks. Any other string, "1" for example, unlocks.
            if (is.equals("0")) {
                getInstance().lockOrientation();
            } else {
                getInstance().unlockOrientation();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        final int keyAction = event.getAction();

        // Only the key-down of BACK is checked. The matching key-up and every other key go to the
        // base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyAction == KeyEvent.ACTION_DOWN)) {
            if (pressBackSimulate().equals("1")) {
                // Ask before quitting the application
                new AlertDialog.Builder(this).setMessage("Do you want to close the BalloonMesh?").setTitle("Message")
                        .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the process straight away, without finishing the activity or going
                        // through onDestroy.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setNeutralButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                // Returning true consumes the press, so the base class never handles this back
                // event.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
