package com.allelio.balloonmesh;

import static com.allelio.balloonmesh.ShadowAppActivity.record;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the game's native code behind FbApi's native methods (see ShadowAppActivity). */
@Implements(FbApi.class)
public class ShadowFbApi {
    @Implementation
    protected static void LoginSuccess(String accessToken, String id, String fullName, String name, String lastname,
                                       String email, String gender, String avatar, String friends) {
        record("LoginSuccess", accessToken, id, fullName, name, lastname, email, gender, avatar, friends);
    }

    @Implementation
    protected static void SessionValid() {
        record("SessionValid");
    }

    @Implementation
    protected static void LoginFailed() {
        record("LoginFailed");
    }

    @Implementation
    protected static void OnInviteSuccess() {
        record("OnInviteSuccess");
    }

    @Implementation
    protected static void onSuccessInviteUser(String recipientIds, String message) {
        record("onSuccessInviteUser", recipientIds, message);
    }

    @Implementation
    protected static void onSuccessInviteUserRewward(String selectFriendsRewardId) {
        record("onSuccessInviteUserRewward", selectFriendsRewardId);
    }

    @Implementation
    protected static void onSuccessInviteAllUser() {
        record("onSuccessInviteAllUser");
    }

    @Implementation
    protected static void onFailInviteUser() {
        record("onFailInviteUser");
    }

    @Implementation
    protected static void onSuccessBaseShare() {
        record("onSuccessBaseShare");
    }

    @Implementation
    protected static void onFailBaseShare() {
        record("onFailBaseShare");
    }

    @Implementation
    protected static void onSuccessBaseShareGame() {
        record("onSuccessBaseShareGame");
    }

    @Implementation
    protected static void onFailBaseShareGame() {
        record("onFailBaseShareGame");
    }

    @Implementation
    protected static void allFriendsSuccess(String friends) {
        record("allFriendsSuccess", friends);
    }

    @Implementation
    protected static void PictureLoadLink(String fbid, String link) {
        record("PictureLoadLink", fbid, link);
    }
}
