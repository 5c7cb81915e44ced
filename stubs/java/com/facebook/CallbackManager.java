package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK (a sign-in and social service that needs Facebook's servers), as
 * are the other classes of com.facebook here. Facebook's screens are activities started for a
 * result; what a person does there comes back as that result: RESULT_OK, RESULT_CANCELED, or an
 * "error" extra. This manager hands each result once to what was registered for its request code.
 */
public class CallbackManager {
    public interface Receiver {
        void onResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, Receiver> receivers = new HashMap<>();

    public void register(int requestCode, Receiver receiver) {
        receivers.put(requestCode, receiver);
    }

    public void unregister(int requestCode) {
        receivers.remove(requestCode);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Receiver receiver = receivers.remove(requestCode);
        if (receiver != null) receiver.onResult(resultCode, data);
        return receiver != null;
    }

    /** Reports an error or a cancel to the callback; true when the result is a success instead. */
    public static boolean succeeded(FacebookCallback<?> callback, int resultCode, Intent data) {
        if (data != null && data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else {
            return true;
        }
        return false;
    }
}
