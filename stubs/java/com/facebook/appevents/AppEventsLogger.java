package com.facebook.appevents;

import android.app.Application;

/** Stand-in for the Facebook SDK's app events (see com.facebook.CallbackManager): records activations. */
public class AppEventsLogger {
    public static Application activatedApp;

    public static void activateApp(Application application) {
        activatedApp = application;
    }
}
