/*
 * Robolectric tests of FbApi against the Facebook stubs. Before each test, the stub login is
 * cleared and GraphRequest.graph holds a profile at "me" and one friend at "me/friends". Each
 * Facebook screen that FbApi starts for a result is answered with answer, and
 * ShadowAppActivity.calls shows what the game was told.
 */
package com.allelio.balloonmesh;

import static com.allelio.balloonmesh.AppActivityTest.call;
import static com.allelio.balloonmesh.AppActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FbApiTest {
    /**
     * The graph's name " Ann Lee " is expected without its outer spaces, and the friend comes back
     * marked installed, though the graph gives only its id.
     */
    private static final String LOGIN_SUCCESS =
            "LoginSuccess(tok, 7, Ann Lee, Ann, Lee, , , , [{\"id\":\"8\",\"installed\":1}])";
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowAppActivity.reset();
        // The stub token, profile and graph are static, so they are cleared here, or they would
        // carry over between tests.
        LoginManager.getInstance().logOut();
        GraphRequest.graph.clear();
        GraphRequest.graph.put("me", new JSONObject("{\"id\":\"7\",\"name\":\" Ann Lee \",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}"));
        GraphRequest.graph.put("me/friends", new JSONObject("{\"data\":[{\"id\":\"8\"}]}"));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Answers the Facebook screen that was started last, as the person there would, and returns its request. */
    private Intent answer(int resultCode, Intent data) {
        idle();
        // Takes the next screen started for a result and feeds the answer to the activity's
        // onActivityResult under its request code; the idle calls before and after run the posted
        // start and the replies.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    private static Intent loggedIn() {
        // These are the extras that LoginManager's stub turns into the current token tok and the
        // profile 7.
        return new Intent().putExtra("access_token", "tok").putExtra("user_id", "7");
    }

    private static Intent recipients() {
        return new Intent().putExtra("to", new String[]{"8", "9"});
    }

    @Test
    public void loginReportsProfileAndFriendsThenReusesTheSessionUntilLogout() {
        FbApi.Login();
        answer(Activity.RESULT_OK, loggedIn());
        assertTrue(FbApi.isFBSessionValid());
        // With a live token, a second Login starts no screen but reports the same success again.
        FbApi.Login();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList(LOGIN_SUCCESS, LOGIN_SUCCESS), ShadowAppActivity.calls);

        FbApi.Logout();
        idle();
        assertFalse(FbApi.isFBSessionValid());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void loginCancelErrorAndMissingProfileFail() {
        FbApi.Login();
        answer(Activity.RESULT_OK, loggedIn());
        LoginManager.getInstance().logOut();
        FbApi.Login();
        // A cancel reports LoginFailed, yet the session from the first login still counts as
        // valid; only the error answer ends it.
        answer(Activity.RESULT_CANCELED, null);
        assertTrue(FbApi.isFBSessionValid());
        FbApi.Login();
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertFalse(FbApi.isFBSessionValid());
        // Without "me" the Graph answer is null, so even a successful login screen ends in
        // LoginFailed.
        GraphRequest.graph.remove("me");
        FbApi.Login();
        answer(Activity.RESULT_OK, loggedIn());
        assertEquals(Arrays.asList(LOGIN_SUCCESS, "LoginFailed()", "LoginFailed()", "LoginFailed()"), ShadowAppActivity.calls);
    }

    @Test
    public void facebookActiveAppActivatesTheApp() {
        FbApi.facebookActiveApp();
        idle();
        assertEquals(activity.getApplication(), AppEventsLogger.activatedApp);
    }

    @Test
    public void friendsAndPictureAreReported() throws Exception {
        GraphRequest.graph.put("8/picture", new JSONObject("{\"data\":{\"url\":\"https://pic/8\"}}"));
        FbApi.getAllFriends();
        FbApi.GetProfilePicture("8");
        // Friend 9 has no picture in the graph and is reported with an empty link.
        FbApi.GetProfilePicture("9");
        idle();
        GraphRequest.graph.remove("me/friends");
        // With "me/friends" gone, the friends report comes back empty.
        FbApi.getAllFriends();
        idle();
        assertEquals(Arrays.asList("allFriendsSuccess([{\"id\":\"8\"}])", "PictureLoadLink(8, https://pic/8)",
                "PictureLoadLink(9, )", "allFriendsSuccess()"), ShadowAppActivity.calls);
    }

    @Test
    public void openGraphPostsTheAction() throws Exception {
        FbApi.getOpenGraph("game:pop", "https://game/level", "3");
        idle();
        // The POST stores the action's parameters at "me/" plus the action name.
        JSONObject action = GraphRequest.graph.get("me/game:pop");
        assertEquals("https://game/level", action.getString("url"));
        assertEquals("3", action.getString("level"));
    }

    @Test
    public void sharesReportSuccessOrFailure() {
        FbApi.getShare("https://game/link");
        // The share screen's request carries the link as its data; a cancel and an "error" extra
        // both count as failure.
        assertEquals("https://game/link", answer(Activity.RESULT_OK, null).getDataString());
        FbApi.getShare("https://game/link");
        answer(Activity.RESULT_CANCELED, null);
        FbApi.getShareGame("https://game/link");
        answer(Activity.RESULT_OK, null);
        FbApi.getShareGame("https://game/link");
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "offline"));
        assertEquals(Arrays.asList("onSuccessBaseShare()", "onFailBaseShare()", "onSuccessBaseShareGame()",
                "onFailBaseShareGame()"), ShadowAppActivity.calls);
    }

    @Test
    public void invitesReportTheirRecipients() throws Exception {
        FbApi.Invite("join me");
        // Invite's request names nobody, while getGameInvite splits "8,9" into two recipients.
        assertEquals(Collections.emptyList(), answer(Activity.RESULT_OK, recipients()).getStringArrayListExtra("to"));
        FbApi.getGameInvite("8,9", "play");
        assertEquals(Arrays.asList("8", "9"), answer(Activity.RESULT_OK, recipients()).getStringArrayListExtra("to"));
        FbApi.inviteFriends("8,9", "all", "1", "life");
        // The last argument goes out as the request's data.
        assertEquals("life", answer(Activity.RESULT_OK, recipients()).getStringExtra("data"));
        FbApi.inviteFriends("8,9", "some", "0", "");
        answer(Activity.RESULT_OK, recipients());
        FbApi.inviteFriendsRewards("reward");
        answer(Activity.RESULT_OK, recipients());
        FbApi.Invite("join me");
        answer(Activity.RESULT_CANCELED, null);
        // Invite, which asked for nobody, still reports 8,9 from the screen's answer.
        assertEquals(Arrays.asList("onSuccessInviteUser(8,9, join me)", "OnInviteSuccess()", "onSuccessInviteAllUser()",
                "onSuccessInviteUser(8,9, some)", "onSuccessInviteUserRewward(8,9)", "onFailInviteUser()"),
                ShadowAppActivity.calls);
    }
}
