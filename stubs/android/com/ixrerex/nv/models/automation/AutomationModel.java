// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.models.automation;

import org.json.JSONException;
import org.json.JSONObject;

public class AutomationModel {
    private final JSONObject data;

    public AutomationModel(String json) throws JSONException {
        data = new JSONObject(json);
    }
}
