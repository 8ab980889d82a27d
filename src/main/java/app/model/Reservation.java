/*
 * Models one car-sharing reservation and moves it between server JSON, in-memory copies and local
 * storage. fromJSON builds an instance by parsing the three epoch-second times by hand, letting
 * Gson fill the remaining fields, then reading the renamed and optional keys directly. End and
 * open-call times are also kept shifted by the current user's local time difference.
 * updateSynchronizedTime recomputes these after parsing and after copyValuesFrom, and the getters
 * prefer them over the raw values. persist and delete keep at most one current reservation, stored
 * as Gson JSON in shared preferences.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import app.CarSharingApplication;
import app.injection.ApplicationModule;

import com.google.gson.Gson;
import com.sysarel.businesscomponents.util.FleetFormat;

import java.io.Serializable;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Reservation implements IndexedModel, Serializable, Cloneable {

    private static final String SHARED_PREFS_CURRENT_RESERVATION = "current_reservation";

    /**
     * Filled when getCostFormatted runs the application component's inject on this instance.
     */
    @Inject
    protected FleetFormat fleetFormat;

    private int carId;
    private long id;
    private Date startTime;
    private Date endTime;
    private Date openCallSuccessfulTime;
    private double cost;
    private int drivenDistance;
    private String licensePlate;
    private String fuelCardPin;
    private String openPin;
    private long usageTimeSeconds;
    private boolean isParkModeEnabled;
    private String currencySymbol;
    private String currencyCode;
    private HardwareAuth hardwareAuth;
    private String startAddress;
    private String endAddress;

    /**
     * Copies of endTime and openCallSuccessfulTime shifted by the user's local time difference.
     * Only updateSynchronizedTime sets them, and they stay null until it runs, so the getters then
     * fall back to the raw times.
     */
    private Date _synchronizedEndTime;
    private Date _synchronizedOpenCallSuccessfulTime;

    public static Reservation fromJSON(JSONObject json) throws JSONException {
        Reservation r;
        // Any failure in date parsing or Gson mapping is logged and turns into a null result
        // instead of an exception.
        try {
            // Times arrive as epoch seconds, so they are parsed here instead of by Gson
            Date startTime = Reservation.getDateFromJSON(json, "startTime");
            Date openCallSuccessfulTime = Reservation.getDateFromJSON(json, "openCallSuccessfulTime");
            Date endTime = Reservation.getDateFromJSON(json, "endTime");

            // The time keys are removed so Gson never sees raw numbers for the Date fields; the
            // values parsed above are assigned after mapping.
            json.remove("startTime");
            json.remove("openCallSuccessfulTime");
            json.remove("endTime");

            r = new Gson().fromJson(json.toString(), Reservation.class);

            r.startTime = startTime;
            r.endTime = endTime;
            r.openCallSuccessfulTime = openCallSuccessfulTime;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
        // These reads use the same object after the time keys were removed. reservationId,
        // licencePlate, currencySymbol and currencyCode are required and throw JSONException out
        // of fromJSON if absent, unlike the caught failures above. usageTime and isParkModeEnabled
        // default to 0 and false.
        r.id = json.getInt("reservationId");
        r.licensePlate = json.getString("licencePlate");
        r.currencySymbol = json.getString("currencySymbol");
        r.currencyCode = json.getString("currencyCode");
        r.usageTimeSeconds = json.optLong("usageTime", 0L);
        r.isParkModeEnabled = json.optBoolean("isParkModeEnabled", false);
        Reservation.updateSynchronizedTime(r);
        return r;
    }

    /**
     * Returns null when the key is absent or its value prints as "null", as JSONObject.NULL does.
     * Otherwise seconds become milliseconds, so 1700000000 turns into a Date of 1700000000000 ms.
     */
    private static Date getDateFromJSON(JSONObject json, String key) throws JSONException {
        if (!json.has(key)) return null;
        if ("null".equals(json.get(key).toString())) {
            return null;
        }
        return new Date(json.getLong(key) * 1000);
    }

    /**
     * Mutates the given reservation and needs a current user, since the offset comes from that
     * account. With a zero offset the synchronized fields reference the same Date objects as the
     * raw ones.
     */
    public static void updateSynchronizedTime(Reservation reservation) {
        UserAccount u = CarSharingApplication.userDataProvider().getCurrentUser();
        reservation._synchronizedEndTime = Reservation.getRelativeTime(reservation.endTime, u);
        reservation._synchronizedOpenCallSuccessfulTime = Reservation.getRelativeTime(reservation.openCallSuccessfulTime, u);
    }

    /**
     * Adds the account's local time difference in milliseconds to the date: a date at 1000000 ms
     * with a difference of -5000 gives 995000 ms. A zero difference or a null date returns the
     * argument itself, not a copy.
     */
    public static Date getRelativeTime(Date date, UserAccount userAccount) {
        long localDifference = userAccount.getLocalTimeDifference();

        if (localDifference == 0 || date == null) {
            return date;
        }

        return new Date(date.getTime() + localDifference);
    }

    /**
     * Overwrites the single current-reservation entry with the Gson JSON of the whole object,
     * synchronized times included; apply writes to disk asynchronously.
     */
    public static void persist(final Context context, final Reservation reservation) {
        if (context == null | reservation == null) {
            throw new IllegalArgumentException("Context and account must not be null");
        }

        SharedPreferences preferences = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(Reservation.SHARED_PREFS_CURRENT_RESERVATION, new Gson().toJson(reservation));
        editor.apply();
    }

    /**
     * Nothing is written when no current reservation is stored.
     */
    public static void delete(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE);
        if (preferences.contains(Reservation.SHARED_PREFS_CURRENT_RESERVATION)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(Reservation.SHARED_PREFS_CURRENT_RESERVATION);
            editor.apply();
        }
    }

    /**
     * Runs injection on every call, then formats through the shared FleetFormat.INSTANCE with the
     * reservation's currency symbol.
     */
    public String getCostFormatted() {
        ApplicationModule.getComponent().inject(this);
        return FleetFormat.INSTANCE.formatPrice(getCost(), getCurrencySymbol());
    }

    public double getCost() {
        return cost;
    }

    public int getDrivenDistance() {
        return drivenDistance;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * Same value as getStartTime, because the start time has no synchronized counterpart.
     */
    public Date getOriginalStartTime() {
        return this.startTime;
    }

    public Date getOriginalOpenCallSuccessfulTime() {
        return this.openCallSuccessfulTime;
    }

    /**
     * Returns the offset end time once it has been computed. getEndTime and getOriginalEndTime
     * always return the raw value.
     */
    public Date getSynchronizedEndTime() {
        if (this._synchronizedEndTime != null) {
            return this._synchronizedEndTime;
        }
        return this.endTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public Date getOriginalEndTime() {
        return this.endTime;
    }

    /**
     * Unlike getEndTime, this getter returns the synchronized value when present;
     * getOriginalOpenCallSuccessfulTime gives the raw server time.
     */
    public Date getOpenCallSuccessfulTime() {
        if (this._synchronizedOpenCallSuccessfulTime != null) {
            return this._synchronizedOpenCallSuccessfulTime;
        }
        return this.openCallSuccessfulTime;
    }

    public int getCarId() {
        return this.carId;
    }

    public long getId() {
        return this.id;
    }

    public String getFuelCardPin() {
        return fuelCardPin;
    }

    public long getUsageTimeSeconds() {
        return usageTimeSeconds;
    }

    /**
     * The cast keeps only the low 32 bits of the long id.
     */
    @Override
    public int getIndex() {
        return (int) this.getId();
    }

    public boolean isParkModeEnabled() {
        return isParkModeEnabled;
    }

    /**
     * Throws ClassCastException for any source that is not a Reservation. Copies every data field
     * except fleetFormat and the synchronized times; those are recomputed from the copied times
     * and the current user's offset rather than copied.
     */
    @Override
    public void copyValuesFrom(IndexedModel source) {
        Reservation from = (Reservation) source;
        this.id = from.id;
        this.startTime = from.startTime;
        this.openCallSuccessfulTime = from.openCallSuccessfulTime;
        this.endTime = from.endTime;
        this.carId = from.carId;
        this.licensePlate = from.licensePlate;
        this.fuelCardPin = from.fuelCardPin;
        this.openPin = from.openPin;
        this.cost = from.cost;
        this.drivenDistance = from.drivenDistance;
        this.usageTimeSeconds = from.usageTimeSeconds;
        this.isParkModeEnabled = from.isParkModeEnabled;
        this.currencySymbol = from.currencySymbol;
        this.currencyCode = from.currencyCode;
        this.hardwareAuth = from.hardwareAuth;
        this.startAddress = from.startAddress;
        this.endAddress = from.endAddress;
        Reservation.updateSynchronizedTime(this);
    }

    /**
     * Object.clone copies field references, so the clone shares its Date and HardwareAuth objects
     * with the original.
     */
    @Override
    public Reservation clone() throws CloneNotSupportedException {
        return (Reservation) super.clone();
    }

    /**
     * Two nulls count as equal and one null as unequal. Compares the fields that copyValuesFrom
     * copies and leaves out fleetFormat and the synchronized times. Cost uses != on doubles, so a
     * NaN cost never matches.
     */
    public static boolean equalAttributes(Reservation a, Reservation b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;

        if (a.cost != b.cost) return false;
        if (a.drivenDistance != b.drivenDistance) return false;
        if (a.carId != b.carId) return false;
        if (a.id != b.id) return false;
        if (a.usageTimeSeconds != b.usageTimeSeconds) return false;
        if (a.isParkModeEnabled != b.isParkModeEnabled) return false;

        if (!Reservation.eqAttr(a.licensePlate, b.licensePlate)) return false;
        if (!Reservation.eqAttr(a.startAddress, b.startAddress)) return false;
        if (!Reservation.eqAttr(a.endAddress, b.endAddress)) return false;
        if (!Reservation.eqAttr(a.fuelCardPin, b.fuelCardPin)) return false;
        if (!Reservation.eqAttr(a.openPin, b.openPin)) return false;
        if (!Reservation.eqAttr(a.currencyCode, b.currencyCode)) return false;
        if (!Reservation.eqAttr(a.currencySymbol, b.currencySymbol)) return false;

        if (!Reservation.eqAttr(a.startTime, b.startTime)) return false;
        if (!Reservation.eqAttr(a.endTime, b.endTime)) return false;
        if (!Reservation.eqAttr(a.openCallSuccessfulTime, b.openCallSuccessfulTime)) return false;

        if (!Reservation.eqAttr(a.hardwareAuth, b.hardwareAuth)) return false;

        return true;
    }

    /**
     * Equal when both are null, unequal when exactly one is null, otherwise the first object's
     * equals decides.
     */
    private static boolean eqAttr(Object o, Object p) {
        if (o == null && p == null) return true;
        if (o == null || p == null) return false;
        return (o.equals(p));
    }
}
