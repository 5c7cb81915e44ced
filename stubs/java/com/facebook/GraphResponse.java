package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Graph response (see GraphRequest). */
public class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
