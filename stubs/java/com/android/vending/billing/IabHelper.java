package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play in-app billing (a billing service, not served here). It connects at
 * once, owns nothing and sells nothing: every purchase ends unpaid. It takes activity results only
 * for its own request code.
 */
public class IabHelper {
    public static final int REQUEST_CODE = 10001;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(boolean connected);
    }

    private boolean connected;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        connected = true;
        listener.onIabSetupFinished(true);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return connected && requestCode == REQUEST_CODE;
    }

    public void dispose() {
        connected = false;
    }
}
