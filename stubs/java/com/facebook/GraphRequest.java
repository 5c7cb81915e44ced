package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's Graph request (see CallbackManager). Facebook's Graph is the
 * in-memory {@link #graph}, path to JSON object ("me", "me/friends" with its "data" array), which a
 * run or test fills. executeAsync answers on the main looper: a GET with the object at its path, or
 * a null response where there is none; a POST stores its parameters at its path.
 */
public class GraphRequest {
    public static final Map<String, JSONObject> graph = new HashMap<>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final String path;
    private Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.path = graphPath;
        this.parameters = parameters;
        this.method = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response == null ? null : response.getJSONObject(), response));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET,
                response -> callback.onCompleted(response == null ? null : response.getJSONObject().optJSONArray("data"), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (method == HttpMethod.POST) {
                JSONObject posted = new JSONObject();
                try {
                    for (String key : parameters.keySet()) posted.put(key, parameters.get(key));
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
                graph.put(path, posted);
            }
            JSONObject json = graph.get(path);
            if (callback != null) callback.onCompleted(json == null ? null : new GraphResponse(json));
        });
    }
}
