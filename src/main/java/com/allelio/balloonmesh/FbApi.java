/*
 * Connects the game's Facebook features to the Facebook SDK: login with a profile and friends
 * fetch, game requests, link sharing, Open Graph posts, profile picture links, friend lists and
 * app activation. Each static entry point that starts work stores its arguments in fields of the
 * singleton and posts a code to m_handler. handleMessage then reads those fields and calls the SDK
 * on the handler's thread. SDK results come back through the native static methods, such as
 * LoginSuccess, LoginFailed, the invite and share callbacks, allFriendsSuccess and
 * PictureLoadLink. initialize must run first, because it sets m_activity, the four callback
 * managers and m_handler. authorizeCallback must receive the activity results, because the login,
 * share and request dialogs report through it. The FBAccessLoginStartup preference is written at
 * login and logout and read by isFBSessionValid.
 */
package com.allelio.balloonmesh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FbApi {
    private static final String APPID = "YOUR_FACEBOOK_APP_ID";

    /**
     * The token loginAuto uses for both Graph requests. login sets it before every loginAuto call.
     */
    private AccessToken accessToken;
    private static FbApi m_instance;

    private static boolean m_notifyLogin;

    /**
     * Profile fields filled by loginAuto from the /me response, then passed to LoginSuccess.
     */
    private String m_id;
    private String fb_name;
    private String m_name;
    private String m_lname;
    private String m_gender;
    private String m_email;
    private String m_bigpicture;

    /**
     * Open Graph action type, url and level, stored by getOpenGraph for the HANDLER_GRAPH case.
     */
    private String gType;
    private String gURL;
    private String gLevel;

    /**
     * The last friends JSON array built by loginAuto. After a JSONException it keeps the earlier
     * value, which is "" at first.
     */
    private String friendsResponse = "";
    /**
     * Recipients and message for gameinvite. invite also reads invitemessages.
     */
    private String friendsString = "";  //friends Id for inviting friend
    private String invitemessages = "";

    /**
     * Arguments of inviteFriends for the HANDLER_INVITE_FRIENDS case. p_isgive is sent as the
     * request's data, and p_isall == "1" picks onSuccessInviteAllUser.
     */
    private String p_friends;  //friends Id for inviting friend
    private String p_messages;
    private String p_isall;
    private String p_isgive;

    /**
     * The link shown by share, shared by both the plain and the game share paths.
     */
    private String shareLink;

    /**
     * Set by initialize. The login, request and share dialogs are all opened against it.
     */
    private Activity m_activity = null;
    private Boolean isFetching = false;

    /**
     * Codes carried in Message.what to m_handler. Each posting method sets exactly one.
     */
    private static final int HANDLER_LOGIN = 2;
    private static final int HANDLER_GET_PROFILE_PICTURE = 3;
    private static final int HANDLER_LOGOUT = 4;
    private static final int HANDLER_INIT = 5;
    private static final int HANDLER_SESSION = 6;
    private static final int HANDLER_INVITE = 7;
    private static final int HANDLER_GRAPH = 8;

    private static final int HANDLER_GAME_INVITE = 9;
    private static final int HANDLER_SHARE = 10;
    private static final int HANDLER_SHARE_GAME = 11;

    private static final int HANDLER_ALL_FRIENDS = 12;
    private static final int HANDLER_INVITE_FRIENDS = 13;
    private static final int HANDLER_FACEBOOK_ACTIVATE = 14;
    private static final int HANDLER_INVITE_FRIENDS_REWARD = 15;
    private static Handler m_handler;

    /**
     * The read permissions requested when login opens the login UI.
     */
    private static final ArrayList<String> PERMISSIONS = new ArrayList<String>(
            Arrays.asList("public_profile", "user_friends"));

    /**
     * One manager per dialog kind. Each is registered by its own dialog and fed by
     * authorizeCallback.
     */
    CallbackManager loginCallbackManager;
    CallbackManager inviteCallbackManager;
    CallbackManager shareCallbackManager;
    CallbackManager shareGameCallbackManager;

    /**
     * Created lazily on first call. AppActivity.onCreate calls it before initialize, and the
     * static entry points rely on m_instance already existing.
     */
    public static FbApi getInstance() {
        if (m_instance == null)
            m_instance = new FbApi();
        return m_instance;
    }

    public synchronized void update() {
    }

    public void onResume() {
        Log.v("FacebookAPI", "onResume:");
    }
    int sendCounter = 0;

    public void initialize(final Activity activity) {
        Log.v("FacebookAPI", "Login INIT 2.4");
        m_activity = activity;
        loginCallbackManager = CallbackManager.Factory.create();
        inviteCallbackManager = CallbackManager.Factory.create();
        shareCallbackManager = CallbackManager.Factory.create();
        shareGameCallbackManager = CallbackManager.Factory.create();
        // The no-argument Handler binds to the calling thread's looper, so every case below runs
        // on the thread that called initialize.
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_LOGIN:
                        m_instance.login();
                        break;
                    case HANDLER_LOGOUT:
                        m_instance.logout();
                        break;
                    case HANDLER_INVITE:
                        m_instance.invite();
                        break;
                    case HANDLER_GAME_INVITE:
                        m_instance.gameinvite();
                        break;
                    case HANDLER_GRAPH: {
                        Bundle parameters = new Bundle();
                        parameters.putString("url", m_instance.gURL);
                        parameters.putString("level", m_instance.gLevel);
                        // Posts to "me/" plus the stored type, for example type "x" posts to
                        // "me/x", with url and level as parameters. The null callback means the
                        // outcome is not reported back.
                        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/" + m_instance.gType, parameters,
                                HttpMethod.POST, null).executeAsync();
                    }
                        break;
                    case HANDLER_GET_PROFILE_PICTURE:
                        // The Facebook id travels in msg.obj instead of a field, so queued picture
                        // requests do not overwrite each other.
                        String id = (String) msg.obj;
                        Log.v("FacebookAPI", "profile picture request for " + id);
                        m_instance.getPictureLink(id);
                        break;
                    case HANDLER_SHARE:
                        m_instance.share(shareCallbackManager, false);
                        break;
                    case HANDLER_SHARE_GAME:
                        m_instance.share(shareGameCallbackManager, true);
                        break;
                    case HANDLER_INVITE_FRIENDS:
                        // Recipients come from p_friends and the request data from p_isgive. Both
                        // are read when the message is handled.
                        m_instance.sendGameRequest(m_instance.p_messages, m_instance.p_friends, m_instance.p_isgive,
                                new GameRequestCallback() {
                                    @Override
                                    public void onSuccess(GameRequestDialog.Result result) {
                                        // Only "1" counts as invite-all. Any other value, null
                                        // included, reports the recipients.
                                        if ("1".equals(m_instance.p_isall)) {
                                            onSuccessInviteAllUser();
                                        } else {
                                            // Joins the recipient ids with commas, for example
                                            // ["11","22"] becomes "11,22".
                                            onSuccessInviteUser(TextUtils.join(",", result.getRequestRecipients()), m_instance.p_messages);
                                        }
                                    }
                                });
                        break;
                    case HANDLER_INVITE_FRIENDS_REWARD:
                        // Null recipients let the user choose friends in the dialog. Null data
                        // sends the request without a payload.
                        m_instance.sendGameRequest(m_instance.p_messages, null, null, new GameRequestCallback() {
                            @Override
                            public void onSuccess(GameRequestDialog.Result result) {
                                onSuccessInviteUserRewward(TextUtils.join(",", result.getRequestRecipients()));
                            }
                        });
                        break;
                    case HANDLER_ALL_FRIENDS:
                        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                                new GraphRequest.GraphJSONArrayCallback() {
                                    @Override
                                    public void onCompleted(JSONArray jsonArray, GraphResponse gResponse) {
                                        // A null array, for example after a failed request, is
                                        // reported as "".
                                        allFriendsSuccess(jsonArray == null ? "" : jsonArray.toString());
                                    }
                                }).executeAsync();
                        break;
                    case HANDLER_FACEBOOK_ACTIVATE:
                        // Uses the application object, not the activity, as activateApp's
                        // argument.
                        AppEventsLogger.activateApp(m_activity.getApplication());
                        break;
                }
            }
        };
    }

    /**
     * Each manager is given the result before LoginManager.unregisterCallback is called, so the
     * login callback registered by login() sees this result. login registers a new callback on
     * every call.
     */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        Log.v("FacebookAPI", "authorizeCallback:" + resultCode);
        loginCallbackManager.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().unregisterCallback(loginCallbackManager);
        inviteCallbackManager.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().unregisterCallback(inviteCallbackManager);
        shareCallbackManager.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().unregisterCallback(shareCallbackManager);
        shareGameCallbackManager.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().unregisterCallback(shareGameCallbackManager);
    }


    //Automatically Login
    public void loginAuto() {
        // Fetches /me with accessToken, fills the profile fields and then fetches friends. Every
        // outcome of the friends request reports LoginSuccess and sets FBAccessLoginStartup to 1.
        // A null /me response or any exception reports loginfail instead.
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse gResponse) {
                        try {

                            // Only the response is checked here. If json is null, optString throws
                            // a NullPointerException, and the catch below reports loginfail.
                            if (gResponse != null) {
                                // optString returns "" for a missing key, so for example a token
                                // without email permission leaves m_email as "".
                                String fbName = json.optString("name");
                                String fbfirstName = json.optString("first_name");
                                String fbLastName = json.optString("last_name");
                                String fbEmail = json.optString("email");
                                String fbID = json.optString("id");
                                String fbGender = json.optString("gender");
                                fb_name = "";
                                if (fbName != null) {
                                    fb_name = fbName.trim();
                                }
                                m_name = "";
                                if (fbfirstName != null) {
                                    m_name = fbfirstName.trim();
                                }
                                m_lname = "";
                                if (fbLastName != null) {
                                    m_lname = fbLastName.trim();
                                }
                                m_id = fbID;
                                // Copies the id into AppActivity's static Fbid so other code can
                                // read it without going through this class.
                                AppActivity.Fbid = m_id;
                                m_gender = "";
                                if (fbGender != null) {
                                    m_gender = fbGender.trim();
                                }
                                m_email = "";
                                if (fbEmail != null) {
                                    m_email = fbEmail.trim();
                                }

                                // Always empty here, so LoginSuccess always receives "" as the
                                // avatar.
                                m_bigpicture = "";
                                //friend
                                GraphRequest request = GraphRequest.newMyFriendsRequest(
                                        accessToken,
                                        new GraphRequest.GraphJSONArrayCallback() {
                                            @Override
                                            public void onCompleted(
                                                    JSONArray jsonArray,
                                                    GraphResponse gResponse) {
                                                if (gResponse != null) {
                                                    if (jsonArray != null) {
                                                        try {
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                // Adds installed=1 to each friend in place. For
                                                                // example {"id":"1","first_name":"A"} becomes
                                                                // {"id":"1","first_name":"A","installed":1}.
                                                                JSONObject n = (JSONObject) jsonArray.get(i);
                                                                n.put("installed", 1);
                                                                jsonArray.put(i, n);
                                                            }
                                                            // Only this path saves a fresh friends list, and
                                                            // LoginSuccess receives it as a JSON string.
                                                            friendsResponse = jsonArray.toString();
                                                            LoginSuccess(accessToken.getToken(),
                                                                    m_id, fb_name, m_name, m_lname, m_email, m_gender, m_bigpicture,
                                                                    friendsResponse);
                                                            SharedPreferences.Editor editor = AppActivity.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
                                                            editor.putInt("FBAccessLoginStartup", 1);
                                                            editor.commit();
                                                        } catch (JSONException e) {
                                                            LoginSuccess(
                                                                    accessToken.getToken(),
                                                                    m_id, fb_name, m_name, m_lname, m_email, m_gender, m_bigpicture,
                                                                    friendsResponse);
                                                            SharedPreferences.Editor editor = AppActivity.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
                                                            editor.putInt("FBAccessLoginStartup", 1);
                                                            editor.commit();
                                                        }
                                                    } else {
                                                        LoginSuccess(
                                                                accessToken.getToken(),
                                                                m_id, fb_name, m_name, m_lname, m_email, m_gender, m_bigpicture,
                                                                "");
                                                        SharedPreferences.Editor editor = AppActivity.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
                                                        editor.putInt("FBAccessLoginStartup", 1);
                                                        editor.commit();
                                                    }
                                                } else {
                                                    LoginSuccess(
                                                            accessToken.getToken(),
                                                            m_id, fb_name, m_name, m_lname, m_email, m_gender, m_bigpicture,
                                                            "");
                                                    SharedPreferences.Editor editor = AppActivity.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
                                                    editor.putInt("FBAccessLoginStartup", 1);
                                                    editor.commit();
                                                }
                                            }
                                        });
                                Bundle parameters = new Bundle();
                                // Limits each friend entry to id and names.
                                parameters.putString("fields", "id, first_name, last_name");
                                request.setParameters(parameters);
                                request.executeAsync();
                            } else {
                                loginfail();
                            }
                        } catch (Exception e) {
                            loginfail();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // The fields read by the callback above. Without the fields parameter, some of them, such
        // as email, would not be returned.
        parameters.putString("fields",
                "id,name,last_name,first_name,email,gender");
        request.setParameters(parameters);
        request.executeAsync();

    }

    //Login, reusing the current access token when there is one
    public void login() {
        // Both a current token and a profile are needed to skip the login UI. If either is null,
        // the interactive login starts.
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
            accessToken = AccessToken.getCurrentAccessToken();
            loginAuto();
        } else {
            LoginManager.getInstance().registerCallback(loginCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            accessToken = AccessToken
                                    .getCurrentAccessToken();
                            loginAuto();
                        }

                        @Override
                        public void onCancel() {
                            loginfail();
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            // Reports the failure first, then clears the stored startup flag and
                            // the SDK session through logout.
                            loginfail();
                            logout();
                        }
                    }

            );
            // Opens the login UI. Its result arrives later through AppActivity.onActivityResult
            // and authorizeCallback.
            LoginManager.getInstance().logInWithReadPermissions(m_activity,
                    PERMISSIONS);
        }
    }

    // Notify the native layer that login failed
    public void loginfail() {
        LoginFailed();
    }

    //Logout FB
    public void logout() {
        // isFBSessionValid reads this same key.
        SharedPreferences.Editor editor = AppActivity.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("FBAccessLoginStartup", 0);
        editor.commit();
        LoginManager.getInstance().logOut();
    }

    public static void test() {
        Log.v("POOLSTRIKE", "testMEthods");
    }

    /**
     * All four arguments are stored before the message is posted, because the handler reads them
     * from fields when it runs.
     */
    public static void inviteFriends(final String friends, final String messages, final String isall, final String isgive) {
        m_instance.p_friends = friends;
        m_instance.p_messages = messages;
        m_instance.p_isall = isall;
        m_instance.p_isgive = isgive;
        Message msg = new Message();
        msg.what = HANDLER_INVITE_FRIENDS;
        m_handler.sendMessage(msg);
    }

    /**
     * Only p_messages is stored. The reward request ignores p_friends and p_isgive.
     */
    public static void inviteFriendsRewards(final String messages) {
        m_instance.p_messages = messages;
        Message msg = new Message();
        msg.what = HANDLER_INVITE_FRIENDS_REWARD;
        m_handler.sendMessage(msg);
    }

    public static void getAllFriends() {
        Message msg = new Message();
        msg.what = HANDLER_ALL_FRIENDS;
        m_handler.sendMessage(msg);
    }

    //Notify the native layer that login succeeded
    private native static void LoginSuccess(String accessToken, String id,
                                           String fullName, String name, String lastname, String email,
                                           String gender, String avatar, String friends);

    private native static void SessionValid();


    public static void Login() {
        Message msg = new Message();
        msg.what = HANDLER_LOGIN;
        m_handler.sendMessage(msg);
    }

    //get Game Invite
    public static void getGameInvite(final String selectFriends,
                                     final String message) {
        // Stored for gameinvite. A later Invite call overwrites invitemessages before this message
        // is handled.
        m_instance.friendsString = selectFriends;
        m_instance.invitemessages = message;
        Message msg = new Message();
        msg.what = HANDLER_GAME_INVITE;
        m_handler.sendMessage(msg);
    }

    //Facebook Active App
    public static void facebookActiveApp() {
        Message msg = new Message();
        msg.what = HANDLER_FACEBOOK_ACTIVATE;
        m_handler.sendMessage(msg);
    }

    //Open Graph
    public static void getOpenGraph(final String type, final String url,
                                    final String level) {
        // The handler reads these fields when it runs, so a second call queued before that
        // replaces all three values.
        m_instance.gType = type;
        m_instance.gURL = url;
        m_instance.gLevel = level;
        Message msg = new Message();
        msg.what = HANDLER_GRAPH;
        m_handler.sendMessage(msg);
    }

    //FB share
    public static void getShare(final String link) {
        // getShare and getShareGame write the same shareLink field, so the last call before
        // handling wins.
        m_instance.shareLink = link;
        Message msg = new Message();
        msg.what = HANDLER_SHARE;
        m_handler.sendMessage(msg);
    }

    //FB Share to Game
    public static void getShareGame(final String link) {
        m_instance.shareLink = link;
        Message msg = new Message();
        msg.what = HANDLER_SHARE_GAME;
        m_handler.sendMessage(msg);
    }

    //Inviting select Friends
    public static void Invite(final String message) {
        // Stored for invite, which reads it both for the request and for the success callback.
        m_instance.invitemessages = message;
        Message msg = new Message();
        msg.what = HANDLER_INVITE;
        m_handler.sendMessage(msg);
    }

    /**
     * Returns true only after loginAuto has saved 1, and stays true until logout saves 0. The
     * default 0 covers a first run.
     */
    public static boolean isFBSessionValid() {
        return AppActivity.getInstance().getPreferences(Context.MODE_PRIVATE).getInt("FBAccessLoginStartup", 0) == 1;
    }


    /**
     * Produces the same string as AppActivity.GetDeviceInfo.
     */
    public static String GetDeviceInfo() {
        return Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    /**
     * redirect=false makes Graph return JSON with data.url instead of the image itself. A null
     * response or a missing data object reports "" as the link.
     */
    public void getPictureLink(final String id) {
        Bundle parameters = new Bundle();
        parameters.putBoolean("redirect", false);
        new GraphRequest(AccessToken.getCurrentAccessToken(), id + "/picture", parameters, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse gResponse) {
                        JSONObject data = gResponse == null ? null : gResponse.getJSONObject().optJSONObject("data");
                        PictureLoadLink(id, data == null ? "" : data.optString("url"));
                    }
                }).executeAsync();
    }

    private native static void OnInviteSuccess();

    /**
     * Sends to the ids stored in friendsString and reports only success back through
     * OnInviteSuccess.
     */
    public void gameinvite() {
        sendGameRequest(invitemessages, friendsString, null, new GameRequestCallback() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                OnInviteSuccess();
            }
        });
    }

    /**
     * No recipients, so the user picks them. On success the chosen ids and invitemessages are
     * reported.
     */
    public void invite() {
        sendGameRequest(invitemessages, null, null, new GameRequestCallback() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                onSuccessInviteUser(TextUtils.join(",", result.getRequestRecipients()), invitemessages);
            }
        });
    }

    // A game request that is cancelled or fails reports onFailInviteUser.
    private abstract static class GameRequestCallback implements FacebookCallback<GameRequestDialog.Result> {
        @Override
        public void onCancel() {
            onFailInviteUser();
        }

        @Override
        public void onError(FacebookException error) {
            onFailInviteUser();
        }
    }

    // Sends a game request on inviteCallbackManager: to recipients (comma-separated ids), or to
    // friends picked in the dialog when recipients is null.
    private void sendGameRequest(String message, String recipients, String data, GameRequestCallback callback) {
        GameRequestDialog dialog = new GameRequestDialog(m_activity);
        dialog.registerCallback(inviteCallbackManager, callback);
        // setData receives null on every path except HANDLER_INVITE_FRIENDS, which passes
        // p_isgive.
        GameRequestContent.Builder content = new GameRequestContent.Builder().setMessage(message).setData(data);
        // Splits on commas, for example "11,22" becomes ["11","22"]. Spaces are not trimmed.
        if (recipients != null) content.setRecipients(Arrays.asList(recipients.split(",")));
        dialog.show(content.build());
    }

    // Shares shareLink through Facebook's share dialog; a cancel or an error reports the failure.
    private void share(CallbackManager callbackManager, final boolean toGame) {
        ShareDialog dialog = new ShareDialog(m_activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (toGame) onSuccessBaseShareGame();
                else onSuccessBaseShare();
            }

            @Override
            public void onCancel() {
                if (toGame) onFailBaseShareGame();
                else onFailBaseShare();
            }

            @Override
            public void onError(FacebookException error) {
                // An error is reported the same way as a cancel.
                onCancel();
            }
        });
        // Reads shareLink when the dialog opens, so it uses the value of the last getShare or
        // getShareGame call.
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).build());
    }

    // Notify layer that the invite was a success.
    private native static void onSuccessInviteUser(String recipientIds, String message);

    /**
     * Receives the comma-joined recipient ids of a reward request.
     */
    private native static void onSuccessInviteUserRewward(String selectFriendsRewardId);

    private native static void onSuccessInviteAllUser();

    //onFailBaseShare
    private native static void onFailBaseShare();

    //onSuccessBaseShare
    private native static void onSuccessBaseShare();

    // Notify layer that the invite failed.
    private native static void onFailInviteUser();

    //onFailBaseShareGame
    private native static void onFailBaseShareGame();

    //onSuccessBaseShareGame
    private native static void onSuccessBaseShareGame();

    /**
     * Receives the friends JSON array as a string, or "" when the request returned no array.
     */
    private native static void allFriendsSuccess(String friends);

    public static void Logout() {
        Message msg = new Message();
        msg.what = HANDLER_LOGOUT;
        m_handler.sendMessage(msg);
    }

    /**
     * Passes the id in msg.obj rather than a shared field.
     */
    public static void GetProfilePicture(String fbid) {
        Message msg = new Message();
        msg.what = HANDLER_GET_PROFILE_PICTURE;
        msg.obj = fbid;
        m_handler.sendMessage(msg);
    }

    /**
     * The link is "" when Graph returned no usable data.
     */
    private native static void PictureLoadLink(String fbid, String link);

    /**
     * Reached through loginfail when login is cancelled or fails, when /me gives no response, or
     * when parsing throws.
     */
    private native static void LoginFailed();

}
