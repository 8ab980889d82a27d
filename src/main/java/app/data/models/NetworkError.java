/*
 * Turns a JSON error body into a NetworkError with one readable message in error. A numeric code
 * takes priority: its message comes from a localized string resource named after the code, with a
 * generic fallback. Otherwise the first entry of errors becomes the message. Malformed JSON, a
 * null parse result, or a body with no code, errors or messages yields null, so callers must
 * handle null.
 */
package app.data.models;

import android.content.Context;
import android.content.res.Resources;

import app.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

public class NetworkError implements Serializable {
    private String status;
    private String key;
    private ArrayList<String> errors;
    /**
     * Holds the message read from the JSON, but fromJson replaces it when a code or a non-empty
     * errors list is present.
     */
    private String error;
    private Integer code;
    private Map<String, ArrayList<String>> messages;

    private NetworkError() {
    }

    public String getMessage() {
        return error;
    }

    public Integer getCode() {
        return code;
    }

    public Map<String, ArrayList<String>> getMessages() {
        return messages;
    }

    public static NetworkError fromJson(String string, Context context) {
        try {
            NetworkError networkError = new Gson().fromJson(string, NetworkError.class);
            // Gson returns null for an empty body.
            if (networkError == null) {
                return null;
            }

            // A code short-circuits the checks below, so errors and messages are not consulted
            // even when present.
            if (networkError.code != null) {
                int messageResId = getLocalizedMessage(networkError.code, context);
                networkError.error = context.getResources().getString(messageResId);
                return networkError;
            }

            if (networkError.errors == null && networkError.messages == null) {
                return null;
            }
            // When errors is empty but messages exists, the message read from the JSON is kept as
            // is.
            if (networkError.errors != null && networkError.errors.size() > 0) {
                networkError.error = networkError.errors.get(0);
            }
            return networkError;
        } catch (JsonSyntaxException e) {
            Timber.e(e);
            return null;
        }
    }

    private static int getLocalizedMessage(int code, Context context) {
        Resources resources = context.getResources();
        // For example, code 5 looks up the string resource "error_message_network_5".
        String localizationKey = "error_message_network_" + code;
        int res = resources.getIdentifier(localizationKey, "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists, which selects the generic
        // unknown-error string.
        if (res != 0) {
            return res;
        }
        return R.string.error_message_network_unknown;
    }
}
