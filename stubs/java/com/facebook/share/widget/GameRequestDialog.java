package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request dialog (see com.facebook.CallbackManager). Its
 * screen's RESULT_OK carries the "to" recipients, picked there when the request names none.
 */
public class GameRequestDialog {
    public static final int REQUEST_CODE = 64208;
    private final Activity activity;

    public static class Result {
        private final List<String> recipients;

        Result(List<String> recipients) {
            this.recipients = recipients;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (CallbackManager.succeeded(callback, resultCode, data)) {
                callback.onSuccess(new Result(Arrays.asList(data.getStringArrayExtra("to"))));
            }
        });
    }

    /**
     * Starts an activity for a "com.facebook.GAME_REQUEST" intent carrying the message, recipients
     * and data, unlike the SDK, which opens its own game request dialog.
     */
    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST")
                .putExtra("message", content.getMessage())
                .putStringArrayListExtra("to", new ArrayList<>(content.getRecipients()))
                .putExtra("data", content.getData()), REQUEST_CODE);
    }
}
