// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.models;

import org.json.JSONException;
import org.json.JSONObject;

public class JallelorTokenModel {
    private final String token;

    public JallelorTokenModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** Reads {"token": "..."}. */
    public static JallelorTokenModel fromString(String json) throws JSONException {
        return new JallelorTokenModel(new JSONObject(json).getString("token"));
    }
}
