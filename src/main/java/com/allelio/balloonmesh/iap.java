/*
 * Keeps one IabHelper in a static field: initialize creates it and starts setup, and
 * onActivityResult and onDestroy both use that helper, so both need initialize to have run first.
 */
package com.allelio.balloonmesh;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.IabHelper;

/**
 * In-app billing: AppActivity connects it in onCreate, hands it every activity result and ends the
 * connection in onDestroy.
 */
class iap {
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static IabHelper mHelper;

    static void initialize(Activity activity) {
        // Each call builds a new helper and drops the reference to the one before.
        mHelper = new IabHelper(activity, BASE64_PUBLIC_KEY);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(boolean connected) {
                Log.d("iap", "billing connected: " + connected);
            }
        });
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    static void onDestroy() {
        mHelper.dispose();
    }
}
