/*
 * Holds the signed-in user's account: identity, tokens, clock offset, verification states,
 * consents and billing data. fromJSON builds it from a server response, mostly through Gson field
 * mapping. persist saves the whole object as one Gson JSON string in the app's private shared
 * preferences. get reads that string back, or falls back to older per-field keys when it is
 * absent. copyValuesFrom merges a newer account into an existing instance. equal compares only
 * user ids, while equalAttributes compares a fixed subset of fields.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.dto.LocationDTO;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sysarel.fleetapi.model.LatestTerms;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getIndex uses the user id as this model's index, so copyValuesFrom is expected to receive an
 * account with the same id.
 */
public class UserAccount implements Serializable, IndexedModel {
    /**
     * The key for the whole account as Gson JSON; loadFromSharedPrefs prefers it over the
     * per-field keys, and delete removes it along with them.
     */
    private static final String SHARED_PREFS_CURRENT_USER = "current_user";

    private int userId;
    private Person person;
    private int reservationId;
    /**
     * These initializers run only through the constructors; Gson builds instances without calling
     * any constructor here, so a missing JSON key leaves Java defaults (e.g. isAccountActive
     * false, blockReasonDescription null).
     */
    private int tariff = 0;
    private boolean isAccountActive = true;
    private String accessToken = null;
    private String accessTokenV4 = null;
    private long serverTime = 0;
    /**
     * Milliseconds of device clock minus server clock, minus a further 3000 ms, as computed in
     * fromJSON.
     */
    private long localTimeDifference = 0;
    private float bonusMeters;
    private String blockReasonDescription = "";
    private boolean isBlocked;
    private boolean isActive;
    private boolean isDriverLicenceVerified;
    private boolean isVerificationPending;
    /**
     * Lazily filled split of verificationStates; transient, so neither Java serialization nor Gson
     * stores it, and a loaded account rebuilds it on first use.
     */
    private transient CharSequence[] cachedVerificationStateSegments;
    /**
     * Space-separated state tokens, e.g. "a b" yields {"a", "b"}; two adjacent spaces produce an
     * empty token between them.
     */
    private String verificationStates;
    private int vehicleCountActive = 0;
    private int locationId;
    private List<BillingAddress> addresses;
    private String referralCode;
    private boolean paymentAuthorizationRequired;
    private String paymentAuthorizationUrl;
    private Set<CustomerConsents> consents;
    private String userReference;
    private String mobilePhone;
    private String uuid;


    /**
     * Null or empty input returns a fresh empty array; otherwise the string is split once and the
     * same cached array is returned on later calls until setVerificationStates resets it.
     */
    public CharSequence[] getVerificationStates() {
        if (TextUtils.isEmpty(verificationStates)) {
            return new String[0];
        } else {
            if (cachedVerificationStateSegments == null) {
                cachedVerificationStateSegments = verificationStates.split(" ");
            }
            return cachedVerificationStateSegments;
        }
    }

    /**
     * Clearing the cache here is what keeps getVerificationStates from returning segments of the
     * previous string.
     */
    private void setVerificationStates(String verificationStates) {
        this.verificationStates = verificationStates;
        cachedVerificationStateSegments = null;
    }

    /**
     * Linear scan with content comparison; a null argument returns false because split never
     * yields null elements.
     */
    public boolean hasState(CharSequence userState) {
    	for (CharSequence state : getVerificationStates()) {
    		if (TextUtils.equals(userState, state)) {
    			return true;
    		}
    	}
    	return false;
    }

    public float bonusMeters() {
    	return bonusMeters;
    }

    public Person getPerson() {
        return person;
    }

    public int getUserId() {
        return userId;
    }

    public long getLocalTimeDifference() {
        return localTimeDifference;
    }

    public void setLocalTimeDifference(long localTimeDifference) {
        this.localTimeDifference = localTimeDifference;
    }

    /**
     * Autoboxes the int, so this never returns null; 0 means no reservation was set.
     */
    public Integer getReservationId() {
        return reservationId;
    }

    /**
     * The long is narrowed by a cast, so values above Integer.MAX_VALUE wrap, e.g. 2147483648
     * becomes -2147483648.
     */
    public void setReservationId(long reservationId) {
        this.reservationId = (int) reservationId;
    }

    public int getTariff() {
        return tariff;
    }

    public boolean isAccountActive() {
        return isAccountActive;
    }

    public String getAccessTokenV1() {
        return accessToken;
    }

    public String getAccessTokenV4() {
        return accessTokenV4;
    }

    public void setAccessTokenV1(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenV4(String accessTokenV4) {
        this.accessTokenV4 = accessTokenV4;
    }

    public String getBlockReasonDescription() {
        return blockReasonDescription;
    }

    public String getUserReference() {
        return userReference;
    }

    public void setBlockReasonDescription(String reasonDescription) {
        blockReasonDescription = reasonDescription;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public UserAccount(int userId, Person user) {
        this.userId = userId;
        this.person = user;
    }

    /**
     * Used only by the per-field fallback in loadFromSharedPrefs.
     */
    private UserAccount(int userId, Person user, int tariff,
                          boolean isAccountActive, String userReference) {
        this.userId = userId;
        this.person = user;
        this.isAccountActive = isAccountActive;
        this.tariff = tariff;
        this.userReference = userReference;
    }

    /**
     * The id is set before persisting so the saved account JSON already carries the new
     * reservation id; the reservation itself is stored separately afterwards.
     */
    public void storeActiveReservation(Context context, Reservation reservation) {
        setReservationId(reservation.getId());
        persist(context, this);
        Reservation.persist(context, reservation);
    }

    public int getVehicleCountActive() {
    	return vehicleCountActive;
    }

    public int getLocationId() {
        return locationId;
    }

    /**
     * Reads preferences on every call and returns a new instance each time, or null when nothing
     * usable is stored.
     */
    public static UserAccount get(Context context) {
        return loadFromSharedPrefs(context);
    }

    @Override
    public int getIndex() {
        return this.getUserId();
    }

    /**
     * Throws on a null context; once the JSON key exists the per-field keys are ignored entirely.
     */
    private static UserAccount loadFromSharedPrefs(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        
        SharedPreferences prefs = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE);
        String currentUserJSON = prefs.getString(SHARED_PREFS_CURRENT_USER, null);
        if (currentUserJSON != null) {
            try {
                // Malformed JSON returns null directly instead of trying the per-field keys.
                return new Gson().fromJson(currentUserJSON, UserAccount.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        // -1 is the sentinel for no stored user; fields without a per-field key (consents,
        // addresses, verification states) keep their defaults.
        int userId = prefs.getInt("user_id", -1);
        if (userId == -1) {
            // there is no stored user
        	return null;
        }
        String firstName = prefs.getString("user_first_name", "");
        String lastName = prefs.getString("user_last_name", "");
        String mailAddress = prefs.getString("user_mail_address", null);
        String accessToken = prefs.getString("user_access_token", null);
        String accessTokenV4 = prefs.getString("user_access_token_v4", null);
        String reference = prefs.getString("user_reference", null);
        long serverTime = prefs.getLong("user_server_time", 0);
        long localTimeDifference = prefs.getLong("user_local_time_difference", 0);
        int tariff = prefs.getInt("user_tariff", 0);
        boolean accountActive = prefs.getBoolean("user_is_account_active", true);
        long reservationId = prefs.getLong("user_reservation_id", 0);

        Person person = new Person(firstName, lastName, mailAddress);
        UserAccount user = new UserAccount(userId, person, tariff, accountActive, reference);
        user.setAccessTokenV1(accessToken);
        user.setAccessTokenV4(accessTokenV4);
        user.setReservationId(reservationId);
        user.setServerTime(serverTime);
        user.setLocalTimeDifference(localTimeDifference);
        // Set on the field directly because there is no setter for bonusMeters.
        user.bonusMeters = prefs.getFloat("user_bonus", 0);
    	return user;
    }

    /**
     * Removes the JSON key and each listed per-field key, and commit writes synchronously before
     * returning.
     */
    public static void delete(Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE).edit();
        editor.remove("user_access_token");
        editor.remove("user_access_token_v4");
        editor.remove("user_is_account_active");
        editor.remove("user_first_name");
        editor.remove("user_id");
        editor.remove("user_reference");
        editor.remove("user_last_name");
        editor.remove("user_mail_address");
        editor.remove("user_tariff");
        editor.remove("user_reservation_id");
        editor.remove("user_server_time");
        editor.remove("user_bonus");
        editor.remove(SHARED_PREFS_CURRENT_USER);
        editor.commit();
    }

    /**
     * Writes only the JSON key; any older per-field keys stay but are no longer read, since
     * loading checks the JSON key first.
     */
    public static void persist(Context context, UserAccount account) {
        if (context == null || account == null) {
            throw new IllegalArgumentException("Context and account must not be null");
        }

        final SharedPreferences.Editor editor = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE).edit();
        // Gson omits null fields by default, so null tokens or lists are absent from the stored
        // string and come back null.
        editor.putString(SHARED_PREFS_CURRENT_USER, new Gson().toJson(account));
        editor.commit();
    }

    /**
     * Throws JSONException when "currentTime" or "customerConsents" is missing; an empty consents
     * array gives an empty set rather than null.
     */
    public static UserAccount fromJSON(JSONObject jsonObject) throws JSONException {
        // The server time arrives in seconds and is stored in milliseconds, e.g. 1000000 becomes
        // 1000000000.
        long serverTimeMs = jsonObject.getLong("currentTime") * 1000;
        JSONArray array = jsonObject.getJSONArray("customerConsents");
        HashSet<CustomerConsents> consentses = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            consentses.add(CustomerConsents.fromJSON(array.getJSONObject(i)));
        }

        // Person is parsed from the same top-level object, so its fields are read from top-level
        // keys, not a nested object.
        Person person = new Gson().fromJson(jsonObject.toString(), Person.class);
        UserAccount account = new Gson().fromJson(jsonObject.toString(), UserAccount.class);
        account.setPerson(person);
        // Set by hand because the response key "customerConsents" does not match the field name
        // consents, which Gson would look for.
        account.consents = consentses;
        account.setServerTime(serverTimeMs);
        // Example: device time 1000010000 ms and server time 1000000000 ms give 1000010000 -
        // 1000000000 - 3000 = 7000.
        account.setLocalTimeDifference(new Date().getTime() - serverTimeMs - 3000L);
        return account;
    }

    public List<BillingAddress> getAddresses() {
        return addresses;
    }

    public Set<CustomerConsents> getCustomerConsents() {
        return consents;
    }

    /**
     * Returns true on the first qualifying consent; example: device language "en", location 5 with
     * latest template versions 12 and 13, a consent en/5/13 matches while en/5/11 does not.
     */
    public boolean didAcceptTermsOfService(LocationDTO location) {
        String language = Locale.getDefault().getLanguage();
        Set<CustomerConsents> customerConsents = getCustomerConsents();

        // Consents are null for accounts rebuilt from per-field preferences.
        if (customerConsents == null) return false;

        for (CustomerConsents consents : customerConsents) {
            // A consent matches only when its language equals the device's default language, its
            // location equals the given location, and its template version is among that
            // location's latest terms.
            if (consents.getTemplateVersionLanguageCode() == null) continue;
            if (!consents.getTemplateVersionLanguageCode().equals(language)) continue;
            if (consents.getCustomerConsentLocationId() != location.getLocationId()) continue;

            for (LatestTerms locationTerm : location.getLatestTerms()) {
                // The location's version id is a boxed Integer and is unboxed here for the
                // comparison.
                if (locationTerm.getTemplateVersionId().intValue() == consents.getTemplateVersionId()) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isPaymentAuthorizationRequired() {
        return paymentAuthorizationRequired;
    }

    public String getPaymentAuthorizationUrl() {
        return paymentAuthorizationUrl;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Throws ClassCastException for any other IndexedModel type; accessTokenV4, mobilePhone and
     * uuid are not touched, so this instance keeps its own values.
     */
    @Override
    public void copyValuesFrom(IndexedModel model) {
        UserAccount account = (UserAccount)model;
        userId = account.userId;
        person = account.person;
        reservationId = account.reservationId;
        tariff = account.tariff;
        isAccountActive = account.isAccountActive;
        // An empty or null incoming token keeps the current one, so a response without a token
        // does not log the user out locally.
        if (!TextUtils.isEmpty(account.accessToken)) {
            accessToken = account.accessToken;
        }
        serverTime = account.serverTime;
        localTimeDifference = account.localTimeDifference;
        bonusMeters = account.bonusMeters;
        isBlocked = account.isBlocked;
        isActive = account.isActive;
        isDriverLicenceVerified = account.isDriverLicenceVerified;
        isVerificationPending = account.isVerificationPending;
        // Goes through the setter so the cached segments are reset; assigning the field directly
        // would leave stale states.
        setVerificationStates(account.verificationStates);
    	vehicleCountActive = account.vehicleCountActive;
        locationId = account.locationId;
        addresses = account.addresses;
        referralCode = account.referralCode;
        consents = account.consents;
        paymentAuthorizationRequired = account.paymentAuthorizationRequired;
        paymentAuthorizationUrl = account.paymentAuthorizationUrl;
        userReference = account.userReference;

        // isBlocked already holds the incoming value; when the account is unblocked, the previous
        // description is kept.
        if (isBlocked) {
            blockReasonDescription = account.blockReasonDescription;
        }
    }

    /**
     * Identity check by user id only; two nulls count as equal, one null as unequal.
     */
    public static boolean equal(UserAccount a, UserAccount b) {
    	if (a == null && b == null) return true;
    	if (a == null || b == null) return false;
    	return a.getUserId() == b.getUserId();
    }

    /**
     * Compares a fixed subset; person, accessTokenV4, server time, time difference, consents,
     * payment fields and userReference are not compared.
     */
    public static boolean equalAttributes(UserAccount a, UserAccount b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        if (a.userId != b.userId) return false;
        if (a.reservationId != b.reservationId) return false;
        if (a.tariff != b.tariff) return false;
        if (a.isAccountActive != b.isAccountActive) return false;
        if (a.isBlocked != b.isBlocked) return false;
        if (a.isActive != b.isActive) return false;
        if (a.isDriverLicenceVerified != b.isDriverLicenceVerified) return false;
        if (a.isVerificationPending != b.isVerificationPending) return false;
        if (a.locationId != b.locationId) return false;
        // Float comparison with !=, so two NaN values make the accounts unequal.
        if (a.bonusMeters != b.bonusMeters) return false;
        if (!eqAttr(a.accessToken, b.accessToken)) return false;
        if (!eqAttr(a.verificationStates, b.verificationStates)) return false;
        if (!eqAttr(a.referralCode, b.referralCode)) return false;
        // List equality depends on the element type's equals.
        if (!eqAttr(a.addresses, b.addresses)) return false;
        return true;
    }

    /**
     * Null-safe equality: two nulls match, one null does not, otherwise a.equals(b) decides.
     */
    private static boolean eqAttr(Object a, Object b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        return a.equals(b);
    }
}
