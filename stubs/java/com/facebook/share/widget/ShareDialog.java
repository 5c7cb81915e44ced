package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** Stand-in for the Facebook SDK's share dialog (see com.facebook.CallbackManager). */
public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (CallbackManager.succeeded(callback, resultCode, data)) callback.onSuccess(new Sharer.Result());
        });
    }

    /**
     * Starts an activity for a "com.facebook.SHARE" intent on the link, unlike the SDK, which
     * opens its own share dialog.
     */
    public void show(ShareLinkContent content) {
        activity.startActivityForResult(new Intent("com.facebook.SHARE", content.getContentUrl()), REQUEST_CODE);
    }
}
