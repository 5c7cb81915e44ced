package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login (see com.facebook.CallbackManager). The login screen's
 * RESULT_OK carries "access_token" and "user_id", which become the current AccessToken and Profile.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (CallbackManager.succeeded(callback, resultCode, data)) {
                AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token")));
                Profile.setCurrentProfile(new Profile(data.getStringExtra("user_id")));
                // The LoginResult given here is empty, unlike the Facebook SDK's, which carries
                // the new access token and the granted permissions.
                callback.onSuccess(new LoginResult());
            }
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.unregister(REQUEST_CODE);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
