/*
 * Posts fbid, regId and udid as one form-encoded body to url, and turns the outcome (an HTTP
 * status or an I/O error) into one message that is both logged and shown through CommonUtilities.
 */
package com.allelio.balloonmesh;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Registers the device with the game's push server. */
public final class ServerUtilities {

    /**
     * Sends one POST to url with the form fields fbid, regId and udid, and tells the UI through
     * CommonUtilities.displayMessage whether it worked.
     */
    static void register(Context context, String fbid, String regId, String url, String udid) {
        // Each value is percent-encoded, and the fields are joined in this order, e.g.
        // fbid=fb1&regId=...&udid=udid1.
        String body = new Uri.Builder().appendQueryParameter("fbid", fbid).appendQueryParameter("regId", regId)
                .appendQueryParameter("udid", udid).build().getEncodedQuery();
        String message;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            conn.disconnect();
            // Only 200 counts as success; any other code, even another 2xx, is reported with its
            // number.
            message = status == HttpURLConnection.HTTP_OK ? "Registered on the server" : "Server registration failed: " + status;
        } catch (IOException e) {
            // A bad URL or a failed connection lands here.
            message = "Server registration failed: " + e.getMessage();
        }
        Log.i(CommonUtilities.TAG, message);
        CommonUtilities.displayMessage(context, message);
    }
}
