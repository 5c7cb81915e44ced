package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google's push service (not served here): register gives a registration id that it
 * makes at random for this app instance and keeps in the app's preferences.
 */
public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        String key = "regId:" + String.join(",", senderIds);
        if (!prefs.contains(key)) {
            prefs.edit().putString(key, UUID.randomUUID().toString()).commit();
        }
        return prefs.getString(key, null);
    }
}
