/*
 * Stand-in for the fleet backend, which can't be had here: its in-memory state (seeded from seed.json) and its
 * rules: customers and credentials, tokens, 2FA/SMS codes, vehicles and the reservation lifecycle.
 */
package stubs.backend;

import static stubs.backend.FleetBackend.Fail;
import static stubs.backend.FleetBackend.log;
import static stubs.backend.FleetBackend.num;
import static stubs.backend.FleetBackend.obj;
import static stubs.backend.FleetBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class FleetState {
    static final class Customer {
        final int id;
        final String email;
        final String hash;
        final Integer languageId;
        final int locationId;
        final String promoCode;
        final String uuid = UUID.randomUUID().toString();
        String firstName = "", lastName = ""; // the short registration sends none
        boolean emailVerified;
        boolean deleted;
        String verification = "video_verification_not_enrolled";
        Long reservationId;
        double[] lastPosition;
        String smsCode;
        String mailCode;
        final JsonArray consents = new JsonArray();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> methods = new ArrayList<>();
        final List<JsonObject> subscriptions = new ArrayList<>();
        final List<JsonObject> notices = new ArrayList<>();

        Customer(int id, String email, String hash, Integer languageId, int locationId, String promoCode) {
            this.id = id;
            this.email = email;
            this.hash = hash;
            this.languageId = languageId;
            this.locationId = locationId;
            this.promoCode = promoCode;
        }
    }

    private static final class Token {
        final int customerId;
        long expiresAt;

        Token(int customerId, long expiresAt) {
            this.customerId = customerId;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject seed;
    final Map<Long, JsonObject> vehicles = new LinkedHashMap<>();
    final Map<Long, JsonObject> reservations = new LinkedHashMap<>();
    final Map<Long, JsonObject> damageReports = new LinkedHashMap<>();
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long startedAt = now();
    private long nextId = 1000;

    FleetState(Path seedFile) {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the seed " + seedFile.toAbsolutePath(), e);
        }
        for (JsonElement v : seed.getAsJsonArray("vehicles")) {
            JsonObject vehicle = v.getAsJsonObject().deepCopy();
            vehicle.addProperty("reservationState", 0);
            vehicle.addProperty("isClean", true);
            vehicle.addProperty("isDamaged", false);
            vehicle.add("damages", new JsonArray());
            vehicles.put(vehicle.get("carId").getAsLong(), vehicle);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    long nextId() {
        return ++nextId;
    }

    List<JsonObject> list(String seedKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(seedKey)) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject find(String seedKey, String idKey, long id) {
        for (JsonObject o : list(seedKey)) if (o.get(idKey).getAsLong() == id) return o;
        return null;
    }

    JsonObject location(long id) {
        JsonObject l = find("locations", "locationId", id);
        if (l == null) throw new Fail(404, 10002, "location_not_found", "No location " + id);
        return l;
    }

    String code() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    // Customers, credentials, tokens

    Customer register(String email, String password, Integer languageId, Integer locationId, String promoCode) {
        email = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, 10010, "email", "Please enter a valid e-mail address");
        if (byEmail(email) != null) throw new Fail(422, 10011, "email", "This e-mail address is already registered");
        if (password == null || password.length() < 8) throw new Fail(422, 10012, "password", "The password needs at least 8 characters");
        if (promoCode != null && !promoCode.isEmpty() && promotion(promoCode) == null)
            throw new Fail(422, 10013, "promoCode", "This promotion code is not valid");
        int location = locationId != null ? locationId : (int) defaultLocation().get("locationId").getAsLong();
        location(location);
        Customer c = new Customer((int) nextId(), email, hash(email, password), languageId, location, promoCode);
        customers.put(c.id, c);
        log("registered customer " + c.id + " <" + email + ">");
        return c;
    }

    JsonObject defaultLocation() {
        for (JsonObject l : list("locations")) if (num(l, "isDefault") == 1) return l;
        return list("locations").get(0);
    }

    JsonObject promotion(String code) {
        for (JsonObject p : list("promotionCodes")) if (str(p, "code").equalsIgnoreCase(code.trim())) return p;
        return null;
    }

    Customer byEmail(String email) {
        for (Customer c : customers.values()) if (!c.deleted && c.email.equalsIgnoreCase(email)) return c;
        return null;
    }

    /** The app's credential hash (three peppered SHA-1 rounds, then salted with the user name), seeded peppers. */
    String hash(String username, String password) {
        JsonArray p = seed.getAsJsonArray("peppers");
        String h1 = sha1(p.get(0).getAsString() + password);
        String h2 = sha1(p.get(1).getAsString() + h1);
        String h3 = sha1(p.get(2).getAsString() + h2);
        return sha1(p.get(3).getAsString() + username.toLowerCase(Locale.ROOT) + h3);
    }

    static String sha1(String s) {
        return hex("SHA-1", s);
    }

    static String hex(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks "Authorization: Basic base64(email:hash)". */
    Customer basic(String header) {
        if (header != null && header.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            Customer c = byEmail(pair[0]);
            if (c != null && pair.length == 2 && c.hash.equals(pair[1])) return c;
        }
        throw new Fail(401, 10002, "invalid_credentials", "E-mail address or password is wrong");
    }

    String issueToken(Customer c, String kind) {
        String token = kind + "." + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(c.id, now() + seed.get("tokenLifetimeSeconds").getAsLong()));
        return token;
    }

    private Token token(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        return tokens.get(header.substring(7).trim());
    }

    /** The customer of a valid bearer token, or null. */
    Customer bearer(String header) {
        Token t = token(header);
        if (t == null || t.expiresAt <= now()) return null;
        Customer c = customers.get(t.customerId);
        return c == null || c.deleted ? null : c;
    }

    Customer authorised(String header) {
        Customer c = bearer(header);
        if (c == null) throw new Fail(401, 401, "unauthorized", "The access token is missing, unknown or expired");
        return c;
    }

    /** auth/refresh-token: any token once issued (even expired) of an active customer renews all its tokens. */
    String refresh(String header) {
        Token t = token(header);
        Customer c = t == null ? null : customers.get(t.customerId);
        if (c == null || c.deleted) throw new Fail(401, 401, "unauthorized", "Unknown token");
        for (Token other : tokens.values())
            if (other.customerId == c.id) other.expiresAt = now() + seed.get("tokenLifetimeSeconds").getAsLong();
        return issueToken(c, "v4");
    }

    void revokeTokens(Customer c) {
        tokens.values().removeIf(t -> t.customerId == c.id);
    }

    void expireTokens() {
        for (Token t : tokens.values()) t.expiresAt = now() - 1;
    }

    String sendCode(Customer c, String channel) {
        String code = code();
        codes.put(c.email, code);
        log(channel + " code for " + c.email + ": " + code);
        return code;
    }

    JsonObject user(Customer c, String base) {
        List<String> states = new ArrayList<>();
        if (!c.emailVerified) states.add("email_unverified");
        if (c.methods.isEmpty()) states.add("registration_incomplete");
        states.add(c.verification);
        return obj("userId", c.id, "email", c.email, "firstName", c.firstName, "lastName", c.lastName, "uuid", c.uuid, "userReference", "C" + c.id,
                "languageId", c.languageId == null ? null : String.valueOf(c.languageId), "locationId", c.locationId,
                "reservationId", c.reservationId, "bonusMeters", 0, "isActive", true, "isBlocked", false, "blockReasonDescription", "",
                "verificationStates", String.join(" ", states), "referralCode", "REF" + c.id,
                "paymentAuthorizationRequired", authorisationRequired(c),
                "paymentAuthorizationUrl", base + "web/en/payment-authorization?userId=" + c.id,
                "currentTime", now(), "customerConsents", c.consents.deepCopy());
    }

    boolean authorisationRequired(Customer c) {
        for (JsonObject i : invoices(c)) if ("needs_authorization".equals(str(i, "status"))) return true;
        return false;
    }

    /** One invoice per ended, charged rental: paid when a payment method is on file (and its charge needs no authorisation), else awaiting authorisation. */
    List<JsonObject> invoices(Customer c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : reservations.values()) {
            if (num(r, "userId") != c.id || !"ended".equals(str(r, "_state")) || num(r, "cost") <= 0) continue;
            list.add(obj("invoiceId", r.get("reservationId").getAsLong(), "status", c.methods.isEmpty() || r.has("_authorise") ? "needs_authorization" : "paid",
                    "isoTotalPrice", Math.round(num(r, "cost") * 100), "currencyCode", str(r, "currencyCode")));
        }
        return list;
    }

    /** An ended rental whose charge of the card on file awaits the customer's authorisation. */
    void rentalToAuthorise(Customer c, double cost) {
        long id = nextId();
        reservations.put(id, obj("reservationId", id, "userId", c.id, "cost", cost, "currencyCode", "EUR", "_state", "ended", "_authorise", true));
    }

    JsonObject acceptTerms(Customer c, long versionId, long locationId, String base) {
        JsonObject location = location(locationId);
        for (JsonElement t : location.getAsJsonArray("latestTerms")) {
            JsonObject terms = t.getAsJsonObject();
            if (terms.get("templateVersionId").getAsLong() != versionId) continue;
            if (!hasAccepted(c, versionId)) {
                String lang = str(terms, "templateLanguageCode");
                c.consents.add(obj("customerConsentId", nextId(), "customerConsentCreatedAt", now(), "customerConsentLocationId", locationId,
                        "termsReleaseId", versionId, "templateVersionId", versionId, "templateVersionContent", str(terms, "content"),
                        "templateVersionLanguageCode", lang, "templateVersionLanguageId", languageId(lang), "frontendUrl", base + "web/" + lang + "/terms?versionId=" + versionId));
            }
            return location;
        }
        throw new Fail(404, 10201, "terms_not_found", "No terms version " + versionId + " in location " + locationId);
    }

    private long languageId(String code) {
        for (JsonObject l : list("languages")) if (code.equals(str(l, "code"))) return l.get("languageId").getAsLong();
        return 0;
    }

    private boolean hasAccepted(Customer c, long versionId) {
        for (JsonElement e : c.consents) if (e.getAsJsonObject().get("templateVersionId").getAsLong() == versionId) return true;
        return false;
    }

    private void requireTerms(Customer c, JsonObject location) {
        if (num(location, "acceptTermsRequired") != 1) return;
        for (JsonElement t : location.getAsJsonArray("latestTerms"))
            if (hasAccepted(c, t.getAsJsonObject().get("templateVersionId").getAsLong())) return;
        throw new Fail(403, 10200, "terms_not_accepted", "Please accept the terms of use of " + str(location, "title") + " first");
    }

    // Vehicles and reservations

    JsonObject vehicle(long carId) {
        JsonObject v = vehicles.get(carId);
        if (v == null) throw new Fail(404, 10300, "vehicle_not_found", "No vehicle " + carId);
        return v;
    }

    /** Reservations not opened in time lapse and free their vehicle. */
    void sweep() {
        for (JsonObject r : reservations.values()) {
            if ("reserved".equals(str(r, "_state")) && r.get("endTime").getAsLong() < now()) {
                r.addProperty("_state", "expired");
                release(r);
            }
        }
    }

    private void release(JsonObject r) {
        vehicle(r.get("carId").getAsLong()).addProperty("reservationState", 0);
        Customer c = customers.get(r.get("userId").getAsInt());
        if (c != null && Long.valueOf(r.get("reservationId").getAsLong()).equals(c.reservationId)) c.reservationId = null;
    }

    JsonObject reservation(Customer c, long reservationId) {
        sweep();
        JsonObject r = reservations.get(reservationId);
        if (r == null || num(r, "userId") != c.id) throw new Fail(404, 10400, "reservation_not_found", "No reservation " + reservationId);
        return r;
    }

    JsonObject reserve(Customer c, long carId, Long durationSeconds) {
        sweep();
        if (c.reservationId != null) throw new Fail(409, 10401, "reservation_exists", "You already have a reservation");
        JsonObject v = vehicle(carId);
        if (num(v, "reservationState") != 0) throw new Fail(409, 10402, "vehicle_not_free", "This vehicle is not free");
        JsonObject location = location(v.get("locationId").getAsLong());
        requireTerms(c, location);
        long start = now();
        long duration = durationSeconds != null && durationSeconds > 0 ? durationSeconds : seed.get("reservationMinutes").getAsLong() * 60;
        JsonObject r = obj("reservationId", nextId(), "userId", c.id, "carId", carId, "startTime", start, "endTime", start + duration,
                "cost", 0, "drivenDistance", 0, "licencePlate", str(v, "licencePlate"), "fuelCardPin", str(v, "refuelPin"),
                "openPin", String.format(Locale.ROOT, "%04d", random.nextInt(10000)), "usageTime", 0, "isParkModeEnabled", false,
                "currencySymbol", str(location, "currencySymbol"), "currencyCode", str(location, "currencyCode"),
                "startAddress", address(num(v, "lat"), num(v, "lon")), "_state", "reserved", "_lat", num(v, "lat"), "_lon", num(v, "lon"),
                "_parked", 0, "_addons", new JsonArray());
        reservations.put(r.get("reservationId").getAsLong(), r);
        v.addProperty("reservationState", 2);
        c.reservationId = r.get("reservationId").getAsLong();
        log("customer " + c.id + " reserved vehicle " + carId + " (reservation " + c.reservationId + ")");
        return r;
    }

    /** SMS code check: asked for on vehicles that need it, and whenever the app requested a code. */
    void checkOtp(Customer c, JsonObject vehicle, String pin) {
        boolean needed = (vehicle.has("_otpRequired") && vehicle.get("_otpRequired").getAsBoolean()) || c.smsCode != null;
        if (!needed) return;
        if (pin == null || pin.trim().isEmpty()) {
            c.smsCode = sendCode(c, "SMS"); // asking again without a code texts a new one (the quick rental's resend)
            throw new Fail(403, 10500, "otp_required", "Please enter the code we sent by SMS");
        }
        if (!pin.trim().equals(c.smsCode)) throw new Fail(403, 10502, "otp_invalid", "The SMS code is wrong");
        c.smsCode = null;
    }

    JsonObject open(Customer c, JsonObject r, JsonObject body, boolean otpChecked) {
        String state = str(r, "_state");
        if ("opened".equals(state)) return r;
        if (!"reserved".equals(state)) throw new Fail(409, 10403, "reservation_not_active", "The reservation is " + state);
        JsonObject v = vehicle(r.get("carId").getAsLong());
        if (!otpChecked) checkOtp(c, v, str(body, "pin"));
        if (body.has("bookFleetAddons") && body.get("bookFleetAddons").isJsonArray()) r.add("_addons", body.get("bookFleetAddons"));
        if (body.has("carClean") && !body.get("carClean").isJsonNull()) v.addProperty("isClean", body.get("carClean").getAsBoolean());
        r.addProperty("_state", "opened");
        r.addProperty("openCallSuccessfulTime", now());
        r.add("endTime", null);
        v.addProperty("reservationState", 3);
        return r;
    }

    JsonObject quickRental(Customer c, JsonObject body) {
        if (!body.has("carId")) throw new Fail(400, 10404, "car_missing", "carId is required");
        JsonObject v = vehicle(body.get("carId").getAsLong());
        if (num(v, "reservationState") != 0) throw new Fail(409, 10402, "vehicle_not_free", "This vehicle is not free");
        checkOtp(c, v, str(body, "pin"));
        return open(c, reserve(c, v.get("carId").getAsLong(), null), body, true);
    }

    JsonObject requireOpened(JsonObject r) {
        if (!"opened".equals(str(r, "_state"))) throw new Fail(409, 10405, "reservation_not_opened", "The vehicle is not opened");
        return r;
    }

    JsonObject park(JsonObject r, boolean park) {
        requireOpened(r);
        boolean parked = r.get("isParkModeEnabled").getAsBoolean();
        if (park && !parked) r.addProperty("_parkSince", now());
        if (!park && parked) r.addProperty("_parked", num(r, "_parked") + now() - (long) num(r, "_parkSince"));
        r.addProperty("isParkModeEnabled", park);
        return r;
    }

    /** Ends a reservation: a cancel before opening, else the ride is priced from its time, distance and territories. */
    JsonObject end(Customer c, JsonObject r, Double lat, Double lon) {
        String state = str(r, "_state");
        JsonObject v = vehicle(r.get("carId").getAsLong());
        if ("reserved".equals(state)) {
            r.addProperty("_state", "ended");
            r.addProperty("endTime", now());
            release(r);
            return r;
        }
        requireOpened(r);
        if (lat == null && c.lastPosition != null) {
            lat = c.lastPosition[0];
            lon = c.lastPosition[1];
        }
        if (lat == null) {
            lat = num(v, "lat");
            lon = num(v, "lon");
        }
        JsonObject noParking = territoryAt(lat, lon, "NOPARKING");
        if (noParking != null) throw new Fail(409, 10406, "no_parking_area", "The ride can't end in " + str(noParking, "title"));
        if (r.get("isParkModeEnabled").getAsBoolean()) park(r, false);
        long usage = Math.max(1, now() - r.get("openCallSuccessfulTime").getAsLong());
        long parkedMinutes = (long) Math.ceil(num(r, "_parked") / 60);
        long drivenMinutes = Math.max(1, (long) Math.ceil(usage / 60.0) - parkedMinutes);
        int distance = (int) Math.round(meters(num(r, "_lat"), num(r, "_lon"), lat, lon));
        double cost = drivenMinutes * num(v, "pricingTime") + parkedMinutes * num(v, "pricingParking");
        for (JsonElement id : r.getAsJsonArray("_addons")) {
            JsonObject addon = find("fleetAddons", "fleetAddonId", id.getAsLong());
            if (addon != null) cost += num(addon, "price");
        }
        cost += triggerValue(num(r, "_lat"), num(r, "_lon"), "START_RENTAL") + triggerValue(lat, lon, "RETURN_VEHICLE");
        r.addProperty("cost", Math.max(0, Math.round(cost * 100) / 100.0));
        r.addProperty("drivenDistance", distance);
        r.addProperty("usageTime", usage);
        r.addProperty("endTime", now());
        r.addProperty("endAddress", address(lat, lon));
        r.addProperty("_state", "ended");
        v.addProperty("lat", lat);
        v.addProperty("lon", lon);
        v.addProperty("fuelLevel", Math.max(0, v.get("fuelLevel").getAsInt() - distance / 2000));
        release(r);
        log("reservation " + r.get("reservationId") + " ended: " + usage + " s, " + distance + " m, " + r.get("cost") + " " + str(r, "currencyCode"));
        return r;
    }

    /** Fees (FEE) add to, credits (CREDIT) take from the price, for the territories holding the point. */
    private double triggerValue(double lat, double lon, String trigger) {
        double sum = 0;
        for (JsonObject t : list("territories")) {
            if (!contains(t, lat, lon)) continue;
            for (JsonElement e : t.getAsJsonArray("triggers")) {
                JsonObject tr = e.getAsJsonObject();
                if (!trigger.equals(str(tr, "trigger"))) continue;
                sum += "CREDIT".equals(str(tr, "valueType")) ? -num(tr, "value") : num(tr, "value");
            }
        }
        return sum;
    }

    JsonObject territoryAt(double lat, double lon, String type) {
        for (JsonObject t : list("territories"))
            if ((type == null || type.equals(str(t, "type"))) && contains(t, lat, lon)) return t;
        return null;
    }

    /** Even-odd ray test over the territory's polygons; cutouts count against. */
    static boolean contains(JsonObject territory, double lat, double lon) {
        boolean inside = false;
        for (JsonElement p : territory.getAsJsonArray("polygons")) {
            JsonArray pts = p.getAsJsonObject().getAsJsonArray("coordinates");
            boolean in = false;
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                double yi = num(pts.get(i).getAsJsonObject(), "lat"), xi = num(pts.get(i).getAsJsonObject(), "lon");
                double yj = num(pts.get(j).getAsJsonObject(), "lat"), xj = num(pts.get(j).getAsJsonObject(), "lon");
                if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
            }
            if (in) inside = !p.getAsJsonObject().get("isCutout").getAsBoolean();
        }
        return inside;
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String address(double lat, double lon) {
        return String.format(Locale.ROOT, "%.5f, %.5f", lat, lon);
    }

    /** Time in seconds since the stand-in started; the seed's notifications were "sent" then. */
    long startedAt() {
        return startedAt;
    }
}
