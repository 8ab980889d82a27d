/*
 * Holds a device's authentication values, namely a key, an OTP key sequence, a MAC address and a
 * UID, each with a plain getter and setter. getOtpKeys splits the stored sequence into its parts.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

public class HardwareAuth implements Serializable {

    private String eKey;
    private String otpKey;
    private String mac;
    private String uid;

    public String getEKey() {
        return eKey;
    }

    public void setEKey(String eKey) {
        this.eKey = eKey;
    }

    public String getOtpKeySequence() {
        return otpKey;
    }

    public void setOtpKeySequence(String otpKey) {
        this.otpKey = otpKey;
    }

    public String[] getOtpKeys() {
        if (TextUtils.isEmpty(otpKey)) {
            return new String[0];
        }
        // Splits on hyphens and drops trailing empty parts. For example, "a-b-c" gives three keys
        // and "a-b-" gives two, while a null or empty sequence gives an empty array.
        return otpKey.split("-");
    }

    public String getMACaddress() {
        return mac;
    }

    public void setMACaddress(String mac) {
        this.mac = mac;
    }

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

}
