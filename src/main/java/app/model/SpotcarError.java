/*
 * Holds an error from the server or the client as a numeric code, a key, a message text and an
 * Android string resource for display. The constructor derives the resource from the code through
 * getMessageResourceForCode. fromJSON builds one from a server error object. UnexpectedError and
 * IOError use local codes 998 and 999 and then replace the resource with dedicated ones.
 */
package app.model;

import app.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotcarError implements Serializable {

    /**
     * The constructor overwrites this initial value every time, since getMessageResourceForCode
     * returns a resource for any code.
     */
    private int mMessageResource = R.string.error_message_network_unknown;

    /**
     * Code, key and message are fixed at construction; only the message resource can change
     * afterwards.
     */
    private final int mCode;
    private final String mKey;
    private final String mMessage;

    public SpotcarError(int code, String key, String message) {
        mCode = code;
        mKey = key;
        mMessage = message;
        this.setMessageResource(SpotcarError.getMessageResourceForCode(code));
    }

    /**
     * error and code are required and throw JSONException if missing. key is read from "key", else
     * "languageKey", else optString's default.
     */
    public static SpotcarError fromJSON(JSONObject json) throws JSONException {
        String error = json.getString("error");
        String key = json.optString("key", json.optString("languageKey"));
        int code = json.getInt("code");
        return new SpotcarError(code, key, error);
    }

    /**
     * 998 has no case in the switch, so the constructor first assigns the unknown-error resource,
     * and it is replaced here.
     */
    public static SpotcarError UnexpectedError() {
        SpotcarError error = new SpotcarError(998, "Unexpected Error", "Something went wrong");
        error.setMessageResource(R.string.error_message_unexpected);
        return error;
    }

    /**
     * Same pattern as UnexpectedError, with code 999 and the IO-exception resource.
     */
    public static SpotcarError IOError() {
        SpotcarError error = new SpotcarError(999, "IO Error", "Something went wrong");
        error.setMessageResource(R.string.error_message_io_exception);
        return error;
    }

    public int getCode() {
        return mCode;
    }

    public String getKey() {
        return mKey;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getMessageResource() {
        return mMessageResource;
    }

    /**
     * Protected so subclasses and same-package code can change the displayed text without changing
     * the code.
     */
    protected void setMessageResource(int messageResource) {
        this.mMessageResource = messageResource;
    }

    /**
     * Maps known server codes to their localized messages. Any unlisted code, such as 0, 998 or
     * 999, falls to the unknown-network resource. For example, 10001 yields
     * error_message_network_10001, while 12345 yields error_message_network_unknown.
     */
    public static int getMessageResourceForCode(int code) {
        switch (code) {
            case 1101:
                return R.string.error_message_network_10803;
            case 10001:
                return R.string.error_message_network_10001;
            case 10002:
                return R.string.error_message_network_10002;
            case 10003:
                return R.string.error_message_network_10003;
            case 10101:
                return R.string.error_message_network_10101;
            case 10102:
                return R.string.error_message_network_10102;
            case 10103:
                return R.string.error_message_network_10103;
            case 10104:
                return R.string.error_message_network_10104;
            case 10105:
                return R.string.error_message_network_10105;
            case 10106:
                return R.string.error_message_network_10106;
            case 10111:
                return R.string.error_message_network_10111;
            case 10120:
                return R.string.error_message_network_10120;
            case 10301:
                return R.string.error_message_network_10301;
            case 10401:
                return R.string.error_message_network_10401;
            case 10402:
                return R.string.error_message_network_10402;
            case 10502:
                return R.string.error_message_network_10502;
            case 10503:
                return R.string.error_message_network_10503;
            case 10504:
                return R.string.error_message_network_10504;
            case 10505:
                return R.string.error_message_network_10505;
            case 10802:
                return R.string.error_message_network_10802;
            case 10803:
                return R.string.error_message_network_10803;
            case 10804:
                return R.string.error_message_network_10804;
            case 10805:
                return R.string.error_message_network_10805;
            case 10806:
                return R.string.error_message_network_10806;
            case 10807:
                return R.string.error_message_network_10807;
            case 10808:
                return R.string.error_message_network_10808;
            case 10809:
                return R.string.error_message_network_10809;
            case 10810:
                return R.string.error_message_network_10810;
            case 10811:
                return R.string.error_message_network_10811;
            case 10812:
                return R.string.error_message_network_10812;
            case 10813:
                return R.string.error_message_network_10813;
            case 10814:
                return R.string.error_message_network_10814;
            case 10815:
                return R.string.error_message_network_10815;
            case 10816:
                return R.string.error_message_network_10816;
            case 10817:
                return R.string.error_message_network_10817;
            case 10818:
                return R.string.error_message_network_10818;
            case 10901:
                return R.string.error_message_network_10901;
            case 11103:
                return R.string.error_message_network_11103;
            case 70000:
                return R.string.error_message_network_70000;
            default:
                return R.string.error_message_network_unknown;
        }
    }
}
