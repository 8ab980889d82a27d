/*
 * Stand-in for the fleet backend, which can't be had here: its endpoints (v3.02 paths, the legacy url_sub_* paths
 * beside them, v4 paths, walking directions, the Payfort billing calls and the web pages), each answering from the
 * request and the state in FleetState.
 */
package stubs.backend;

import static stubs.backend.FleetBackend.Fail;
import static stubs.backend.FleetBackend.Raw;
import static stubs.backend.FleetBackend.V3;
import static stubs.backend.FleetBackend.V4;
import static stubs.backend.FleetBackend.log;
import static stubs.backend.FleetBackend.num;
import static stubs.backend.FleetBackend.obj;
import static stubs.backend.FleetBackend.pub;
import static stubs.backend.FleetBackend.str;
import static stubs.backend.FleetBackend.v4;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers HTTP handlers on the given FleetBackend, each keyed by a method and a path pattern
 * whose {} and * segments are read back through the call's id and arg accessors. Each handler
 * takes headers, query values, JSON or form bodies from the call, then reads and changes the
 * shared FleetState: customers, reservations, vehicles, tokens and seed data. Handlers answer with
 * JSON objects, wrapped by v4 on the v4 routes, or with Raw bytes for images and HTML, and report
 * errors by throwing Fail with an HTTP status and a numeric code. The private helpers resolve the
 * token's customer, check that the path's user id matches it and that rides have ended, keep one
 * default flag per list, and look up entries by id. register has to run once, with the state it
 * shares, before any request is dispatched.
 */
final class FleetRoutes {
    private FleetRoutes() {
    }

    static void register(FleetBackend b, FleetState s) {
        // v3.02: account
        b.on("POST", V3 + "login", c -> {
            FleetState.Customer me = s.basic(c.header("Authorization"));
            String token = str(c.json(), "token");
            if (token == null || token.trim().isEmpty()) {
                me.mailCode = s.sendCode(me, "E-mail 2FA");
                return obj("userId", me.id, "email", me.email, "code", 10500);
            }
            if (!token.trim().equals(me.mailCode)) throw new Fail(403, 10502, "mfa_code_invalid", "The code from the e-mail is wrong");
            me.mailCode = null;
            me.emailVerified = true;
            JsonObject user = s.user(me, c.base);
            user.addProperty("accessToken", s.issueToken(me, "v3"));
            return user;
        });
        b.on("GET", V3 + "users/{}", c -> s.user(self(s, c), c.base));
        b.on("GET", V3 + "me", c -> s.user(me(s, c), c.base));
        b.on("GET", V3 + "logout", c -> {
            FleetState.Customer me = me(s, c);
            s.revokeTokens(me);
            return s.user(me, c.base);
        });
        b.on("POST", V3 + "accept-terms", c -> {
            FleetState.Customer me = me(s, c);
            s.acceptTerms(me, Long.parseLong(c.q("versionId")), Long.parseLong(c.q("locationId")), c.base);
            return s.user(me, c.base);
        });
        b.on("POST", V3 + "uploadVerificationData", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject body = c.json();
            boolean videos = str(body, "driversLicense") != null && str(body, "faceVerification") != null;
            if (str(body, "ixrerexIdScanReference") == null && !videos)
                throw new Fail(400, 10600, "verification_data_missing", "A scan reference or both videos are needed");
            me.verification = "video_verification_pending";
            return obj("success", true, "message", "Verification data received for " + me.email, "code", 200);
        });
        b.on("POST", V3 + "log", c -> {
            JsonObject body = c.json();
            JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
            FleetState.Customer me = s.bearer(c.header("Authorization"));
            if (me == null && data.has("userId")) me = s.customers.get(data.get("userId").getAsInt());
            if (me != null && data.has("lat")) me.lastPosition = new double[]{num(data, "lat"), num(data, "lon")};
            log("log event " + str(body, "eventName") + (me != null ? " of customer " + me.id : ""));
            return obj("success", true);
        });

        // v3.02: map content
        b.on("GET", V3 + "locations", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : s.list("locations")) out.add(location(l, c.base));
            return out;
        });
        b.on("GET", V3 + "territories/all", c -> pub(s.list("territories")));
        b.on("GET", V3 + "territories/incentive", c -> {
            List<JsonObject> incentive = new ArrayList<>();
            for (JsonObject t : s.list("territories"))
                for (JsonElement tr : t.getAsJsonArray("triggers"))
                    if ("CREDIT".equals(str(tr.getAsJsonObject(), "valueType")) && !incentive.contains(t)) incentive.add(t);
            return pub(incentive);
        });
        b.on("GET", V3 + "pointsOfInterest", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : s.list("pointsOfInterest")) {
                JsonObject copy = pub(p);
                copy.addProperty("pinNormalImageURL", c.base + "images/pins/poi-" + str(p, "pointOfInterestType") + ".png");
                out.add(copy);
            }
            return out;
        });
        // Map pins of the points of interest and the car markers' layers: a round pin on a stem, its colour by the name
        b.on("GET", "/images/pins/*", c -> {
            java.awt.image.BufferedImage pin = new java.awt.image.BufferedImage(24, 36, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = pin.createGraphics();
            g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB((c.arg(0).hashCode() & 0xff) / 255f, 0.7f, 0.8f)));
            g.fillOval(0, 0, 24, 24);
            g.fillPolygon(new int[]{6, 18, 12}, new int[]{20, 20, 36}, 3);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(pin, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return new Raw("image/png", png.toByteArray());
        });
        b.on("GET", V3 + "notifications", c -> {
            FleetState.Customer me = s.bearer(c.header("Authorization"));
            JsonArray out = new JsonArray();
            for (JsonObject n : s.list("notifications")) {
                JsonObject copy = pub(n);
                copy.addProperty("sendTime", s.startedAt());
                if (me != null) copy.addProperty("userId", me.id);
                out.add(copy);
            }
            if (me != null) for (JsonObject n : me.notices) out.add(pub(n));
            return out;
        });
        b.on("POST", V3 + "notifications", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject body = c.json();
            JsonObject r = s.reservation(me, body.get("reservationId").getAsLong());
            boolean result = body.get("result").getAsBoolean();
            r.addProperty("_helmetCheck", result);
            me.notices.add(obj("notificationId", s.nextId(), "userId", me.id, "sendTime", FleetState.now(), "title", "Helmet check",
                    "message", "Helmet check (" + str(body, "type") + ") for reservation " + r.get("reservationId") + (result ? " passed" : " failed")));
            return obj("reservationId", r.get("reservationId").getAsLong(), "success", true);
        });

        // v3.02: vehicles
        b.on("GET", V3 + "cars/types", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.list("vehicleTypes")) {
                JsonObject copy = pub(t);
                // the car markers' layers, drawn by the pins route above
                for (String layer : new String[]{"iconImageURL", "markerBackgroundImageDefaultURL", "markerBackgroundImageActiveURL",
                        "markerBackgroundImageClusterURL", "markerEnergyLevelIndicator25URL", "markerEnergyLevelIndicator50URL",
                        "markerEnergyLevelIndicator75URL", "markerEnergyLevelIndicator100URL"})
                    if (!copy.has(layer)) copy.addProperty(layer, c.base + "images/pins/" + layer + ".png");
                out.add(copy);
            }
            return out;
        });
        b.on("GET", V3 + "cars/{}", c -> {
            JsonObject v = pub(s.vehicle(c.id(0)));
            if ("true".equals(c.q("includeFleetAddons"))) v.add("fleetAddons", s.seed.get("fleetAddons"));
            return v;
        });
        b.on("GET", V3 + "map/cars", c -> {
            s.sweep();
            double lat1 = Double.parseDouble(c.q("lat1")), lon1 = Double.parseDouble(c.q("lon1"));
            double lat2 = Double.parseDouble(c.q("lat2")), lon2 = Double.parseDouble(c.q("lon2"));
            FleetState.Customer me = s.bearer(c.header("Authorization"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : s.vehicles.values()) {
                double lat = num(v, "lat"), lon = num(v, "lon");
                boolean mine = me != null && me.reservationId != null && num(s.reservations.get(me.reservationId), "carId") == num(v, "carId");
                if (lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2)
                        && (num(v, "reservationState") == 0 || mine)) found.add(v);
            }
            return pub(found);
        });
        b.on("GET", V3 + "cars", c -> {
            s.sweep();
            double lat = Double.parseDouble(c.q("lat")), lon = Double.parseDouble(c.q("lon"));
            List<JsonObject> free = new ArrayList<>();
            for (JsonObject v : s.vehicles.values()) if (num(v, "reservationState") == 0) free.add(v);
            free.sort(Comparator.comparingDouble(v -> FleetState.meters(lat, lon, num(v, "lat"), num(v, "lon"))));
            return pub(free.subList(0, Math.min(10, free.size())));
        });

        // v3.02 and legacy url_sub_*: reservations
        b.on("POST", V3 + "reservations/quickRental", c -> pub(s.quickRental(me(s, c), c.json())));
        b.on("POST", V3 + "users/{}/reservations/begin", c -> {
            JsonObject body = c.json();
            if (!body.has("carId")) throw new Fail(400, 10404, "car_missing", "carId is required");
            Long duration = body.has("reservationDuration") ? body.get("reservationDuration").getAsLong() : null;
            return pub(s.reserve(self(s, c), body.get("carId").getAsLong(), duration));
        });
        for (String method : new String[]{"GET", "POST"}) b.on(method, V3 + "users/{}/reservations", c -> { // GET: the history
            FleetState.Customer me = self(s, c);
            s.sweep();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : s.reservations.values()) if (num(r, "userId") == me.id) mine.add(r);
            Collections.reverse(mine);
            return pub(mine);
        });
        b.on("GET", V3 + "users/{}/reservations/{}", c -> {
            JsonObject r = pub(s.reservation(self(s, c), c.id(1)));
            if ("true".equals(c.q("refreshHardwareAuth"))) {
                String hw = str(s.vehicle(r.get("carId").getAsLong()), "hardwareId") + ":" + r.get("reservationId");
                String key = FleetState.sha1(hw + FleetState.now());
                r.add("hardwareAuth", obj("eKey", key.substring(0, 32), "otpKey", key.substring(0, 4) + "-" + key.substring(4, 8) + "-" + key.substring(8, 12),
                        "mac", hw.hashCode() & 0xffffff, "uid", str(s.vehicle(r.get("carId").getAsLong()), "hardwareId")));
            }
            return r;
        });
        b.on("POST", V3 + "users/{}/reservations/{}/end", c -> {
            FleetState.Customer me = self(s, c);
            JsonObject body = c.json();
            Double lat = body.has("lat") ? body.get("lat").getAsDouble() : null, lon = body.has("lon") ? body.get("lon").getAsDouble() : null;
            return pub(s.end(me, s.reservation(me, c.id(1)), lat, lon));
        });
        b.on("POST", V3 + "users/{}/reservations/{}/car/open", c -> {
            FleetState.Customer me = self(s, c);
            return pub(s.open(me, s.reservation(me, c.id(1)), c.json(), false));
        });
        b.on("POST", V3 + "users/{}/reservations/{}/car/lock", c -> pub(s.park(own(s, c), true)));
        b.on("POST", V3 + "users/{}/reservations/{}/car/unlock", c -> pub(s.park(own(s, c), false)));
        b.on("POST", V3 + "users/{}/reservations/{}/car/disableCentralLock", c -> {
            JsonObject r = s.requireOpened(own(s, c));
            r.addProperty("_centralLock", false);
            return pub(r);
        });
        for (String part : new String[]{"cable-lock", "saddle", "tailbox"}) {
            b.on("POST", V3 + "users/{}/reservations/{}/car/" + part, c -> {
                JsonObject r = s.requireOpened(own(s, c));
                r.addProperty("_" + part, c.json().get("lock").getAsBoolean());
                log("reservation " + r.get("reservationId") + ": " + part + " locked=" + r.get("_" + part));
                return pub(r);
            });
        }
        b.on("GET", V3 + "reservations/{}/car/greet", c -> {
            JsonObject r = s.reservation(me(s, c), c.id(0));
            String state = str(r, "_state");
            if (!"reserved".equals(state) && !"opened".equals(state)) throw new Fail(409, 10403, "reservation_not_active", "The reservation is " + state);
            JsonObject v = s.vehicle(r.get("carId").getAsLong());
            if (!v.has("greetSupported") || !v.get("greetSupported").getAsBoolean())
                throw new Fail(409, 10407, "greet_not_supported", "This vehicle can't honk");
            r.addProperty("_greets", num(r, "_greets") + 1);
            return pub(r);
        });
        b.on("POST", V3 + "users/{}/reservations/{}/rating", c -> {
            JsonObject r = ended(own(s, c));
            int rating = c.json().get("rating").getAsInt();
            if (rating < 1 || rating > 5) throw new Fail(400, 10408, "rating_invalid", "A rating is 1 to 5 stars");
            if (r.has("rating")) throw new Fail(409, 10409, "already_rated", "This ride is rated already");
            r.addProperty("rating", rating);
            return pub(r);
        });
        b.on("POST", V3 + "users/{}/reservations/{}/pictures", c -> {
            JsonObject r = ended(own(s, c));
            JsonElement images = c.json().get("pictures");
            int count = images != null && images.isJsonArray() ? images.getAsJsonArray().size() : 0;
            if (count == 0) throw new Fail(400, 10410, "pictures_missing", "No pictures were sent");
            r.addProperty("afterRentalPictures", (long) num(r, "afterRentalPictures") + count);
            return pub(r);
        });

        // v4: auth and configuration
        b.on("POST", V4 + "auth/login", c -> v4(obj("token", s.issueToken(me(s, c), "v4"))));
        b.on("POST", V4 + "auth/refresh-token", c -> v4(obj("token", s.refresh(c.header("Authorization")))));
        b.on("GET", V4 + "config", c -> {
            JsonObject config = s.seed.getAsJsonObject("config").deepCopy();
            JsonObject dft = config.getAsJsonObject("dft");
            for (String key : new String[]{"demographicSurveyUrl", "demographicPrivacyUrl"})
                if (str(dft, key) != null && !str(dft, key).startsWith("http")) dft.addProperty(key, c.base + str(dft, key));
            return v4(config);
        });
        b.on("GET", V4 + "config/languages", c -> v4(s.seed.get("languages")));
        b.on("GET", V4 + "config/payment-gateways", c -> v4(s.seed.get("paymentGateways")));
        b.on("GET", V4 + "config/payment-gateways/braintree/setup", c ->
                v4(obj("clientSecret", "bt_client_" + FleetState.sha1(me(s, c).id + ":" + s.nextId()).substring(0, 24))));
        b.on("GET", V4 + "config/payment-gateways/stripe/setup", c -> {
            FleetState.Customer me = me(s, c);
            long type = Long.parseLong(c.q("paymentType"));
            // the card type too: Google Pay pays by card through Stripe (cards stay Payfort's in the type list)
            if (type != 2 && !offers(s.find("paymentGateways", "id", 1), type)) throw new Fail(400, 10700, "payment_type_not_offered", "Stripe doesn't offer type " + type);
            return v4(obj("clientSecret", "seti_" + me.id + "t" + type + "_secret_" + FleetState.sha1(me.email + s.nextId()).substring(0, 16)));
        });
        b.on("GET", V4 + "config/payment-gateways/payfort/setup", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject pf = s.seed.getAsJsonObject("payfort");
            String phrase = str(pf, "shaRequestPhrase");
            String signed = "access_code=" + str(pf, "accessCode") + "language=en" + "merchant_identifier=" + str(pf, "merchantIdentifier") + "service_command=SDK_TOKEN";
            return v4(obj("clientSecret", obj("accessCode", str(pf, "accessCode"), "language", "en", "merchantIdentifier", str(pf, "merchantIdentifier"),
                    "merchantReference", "C" + me.id + "-" + s.nextId(), "serviceCommand", "SDK_TOKEN",
                    "signature", FleetState.hex("SHA-256", phrase + signed + phrase))));
        });
        b.on("GET", V4 + "rental/addon-types", c -> v4(s.seed.get("rentalAddonTypes")));
        b.on("POST", V4 + "promotion-codes/validate", c -> {
            JsonObject p = s.promotion(String.valueOf(str(c.json(), "promotionCode")));
            if (p == null) return v4(obj("valid", false, "plans", new JsonArray()));
            return v4(obj("valid", true, "plans", p.get("plans"), "linkedLocation", location(s.location(p.get("locationId").getAsLong()), c.base)));
        });

        // v4: customer
        b.on("POST", V4 + "customers", c -> {
            JsonObject body = c.json();
            FleetState.Customer me = s.register(str(body, "email"), str(body, "password"),
                    body.has("languageId") ? body.get("languageId").getAsInt() : null,
                    body.has("locationId") ? body.get("locationId").getAsInt() : null, str(body, "promoCode"));
            if (body.has("firstName")) me.firstName = str(body, "firstName");
            if (body.has("lastName")) me.lastName = str(body, "lastName");
            return v4(obj("customerId", me.id, "email", me.email, "locationId", me.locationId, "languageId", me.languageId, "promoCode", me.promoCode));
        });
        b.on("POST", V4 + "customers/account-deletion-request", c -> {
            FleetState.Customer me = me(s, c);
            if (me.reservationId != null) throw new Fail(409, 10800, "reservation_active", "End your rental before deleting the account");
            me.deleted = true;
            s.revokeTokens(me);
            log("customer " + me.id + " deleted");
            return v4(null);
        });
        b.on("GET", V4 + "customers/demographic-survey-status", c -> {
            FleetState.Customer me = me(s, c);
            boolean rode = false, answered = false;
            for (JsonObject r : s.reservations.values()) {
                if (num(r, "userId") != me.id) continue;
                rode |= num(r, "drivenDistance") > 0 || num(r, "usageTime") > 0;
                answered |= r.has("_tripSurvey");
            }
            return v4(obj("status", rode && !answered));
        });
        b.on("POST", V4 + "reservations/{}/trip-survey", c -> {
            JsonObject r = ended(s.reservation(me(s, c), c.id(0)));
            if (r.has("_tripSurvey")) throw new Fail(409, 10411, "survey_answered", "This ride's survey is answered already");
            r.add("_tripSurvey", c.json());
            return v4(null);
        });
        b.on("PATCH", V4 + "reservations/{}/request-otp", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject r = s.reservation(me, c.id(0));
            if (!"reserved".equals(str(r, "_state")) && !"opened".equals(str(r, "_state")))
                throw new Fail(409, 10501, "otp_not_possible", "The reservation is " + str(r, "_state"));
            me.smsCode = s.sendCode(me, "SMS");
            return v4(null);
        });
        b.on("GET", V4 + "invoices", c -> v4(s.invoices(me(s, c))));

        // v4: addresses
        b.on("GET", V4 + "addresses", c -> v4(pub(me(s, c).addresses)));
        b.on("POST", V4 + "addresses", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject a = c.json();
            if (str(a, "street") == null || str(a, "city") == null || str(a, "zipCode") == null)
                throw new Fail(422, 10900, "street", "Street, zip code and city are required");
            a.addProperty("addressId", s.nextId());
            a.addProperty("customerId", me.id);
            a.addProperty("isActive", 1);
            me.addresses.add(a);
            defaults(me.addresses, a, "isDefault");
            return v4(pub(a));
        });
        b.on("PUT", V4 + "addresses/{}", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject a = byId(me.addresses, "addressId", c.id(0));
            for (Map.Entry<String, JsonElement> e : c.json().entrySet())
                if (!e.getValue().isJsonNull() && !e.getKey().equals("addressId") && !e.getKey().equals("customerId")) a.add(e.getKey(), e.getValue());
            defaults(me.addresses, a, "isDefault");
            return v4(pub(a));
        });
        b.on("DELETE", V4 + "addresses/{}", c -> {
            FleetState.Customer me = me(s, c);
            me.addresses.remove(byId(me.addresses, "addressId", c.id(0)));
            defaults(me.addresses, null, "isDefault");
            return v4(null);
        });

        // v4: payment methods
        b.on("GET", V4 + "payment-methods", c -> v4(pub(me(s, c).methods)));
        b.on("POST", V4 + "payment-methods", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject m = c.json();
            JsonObject gateway = m.has("gatewayId") ? s.find("paymentGateways", "id", m.get("gatewayId").getAsLong()) : null;
            if (gateway == null) throw new Fail(422, 11000, "gatewayId", "Unknown payment gateway");
            long type = m.has("paymentTypeId") ? m.get("paymentTypeId").getAsLong() : 0;
            if (!offers(gateway, type)) throw new Fail(422, 11001, "paymentTypeId", str(gateway, "name") + " doesn't offer payment type " + type);
            String secret = str(m, "token") != null ? str(m, "token") : str(m, "nonce") != null ? str(m, "nonce") : str(m, "gatewayToken");
            if (secret == null || secret.isEmpty()) throw new Fail(422, 11002, "token", "A payment token, nonce or gateway token is required");
            JsonObject saved = obj("id", s.nextId(), "name", str(m, "name") != null ? str(m, "name") : typeName(gateway, type),
                    "description", str(m, "description") != null ? str(m, "description") : str(gateway, "name") + " " + typeName(gateway, type),
                    "gatewayId", gateway.get("id").getAsLong(), "paymentTypeId", type, "isDefault", m.has("isDefault") ? m.get("isDefault").getAsInt() : 0,
                    "_secret", secret);
            me.methods.add(saved);
            defaults(me.methods, saved, "isDefault");
            return v4(pub(saved));
        });
        b.on("DELETE", V4 + "payment-methods/{}", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject m = byId(me.methods, "id", c.id(0));
            for (JsonObject sub : me.subscriptions)
                if (me.methods.size() == 1 && num(sub, "isCancelled") == 0)
                    throw new Fail(409, 11003, "subscription_running", "A running subscription needs a payment method");
            me.methods.remove(m);
            defaults(me.methods, null, "isDefault");
            return v4(null);
        });

        // v4: subscriptions
        b.on("GET", V4 + "subscriptions", c -> {
            FleetState.Customer me = s.bearer(c.header("Authorization"));
            JsonArray out = new JsonArray();
            for (JsonObject plan : s.list("subscriptions")) {
                JsonObject p = pub(plan);
                p.addProperty("state", me != null && running(me, plan.get("subscriptionId").getAsLong()) != null ? 1 : 0);
                out.add(p);
            }
            return v4(out);
        });
        b.on("GET", V4 + "customer-subscriptions", c -> v4(pub(me(s, c).subscriptions)));
        b.on("POST", V4 + "subscriptions/{}/customer-subscriptions", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject plan = s.find("subscriptions", "subscriptionId", c.id(0));
            if (plan == null) throw new Fail(404, 11100, "subscription_not_found", "No subscription plan " + c.id(0));
            if (me.methods.isEmpty()) throw new Fail(422, 11101, "payment_method_required", "Add a payment method first");
            if (running(me, c.id(0)) != null) throw new Fail(409, 11102, "subscription_exists", "You hold this plan already");
            long days = cycleDays(str(plan, "subscriptionCycle")), billingDays = cycleDays(str(plan, "billingCycle"));
            long now = System.currentTimeMillis();
            JsonObject sub = pub(plan);
            sub.addProperty("customerSubscriptionId", s.nextId());
            sub.addProperty("state", "RUNNING");
            sub.addProperty("isCancelled", 0);
            sub.addProperty("subscriptionTime", date(now));
            sub.addProperty("billingCycleTimeEnd", date(now + billingDays * 86400000L));
            sub.addProperty("subscriptionCycleTimeBegin", date(now));
            sub.addProperty("subscriptionCycleTimeEnd", date(now + days * 86400000L));
            me.subscriptions.add(sub);
            return v4(sub);
        });
        b.on("DELETE", V4 + "customer-subscriptions/{}", c -> {
            JsonObject sub = byId(me(s, c).subscriptions, "customerSubscriptionId", c.id(0));
            if (num(sub, "isCancelled") == 1) throw new Fail(409, 11103, "subscription_cancelled", "This subscription is cancelled already");
            sub.addProperty("isCancelled", 1);
            return v4(sub);
        });

        // v4: damage reports
        b.on("POST", V4 + "damage-reports", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject body = c.json();
            Long reservationId = body.has("reservationId") && !body.get("reservationId").isJsonNull() ? body.get("reservationId").getAsLong() : null;
            long vehicleId = body.has("vehicleId") && !body.get("vehicleId").isJsonNull() ? body.get("vehicleId").getAsLong()
                    : reservationId != null ? s.reservation(me, reservationId).get("carId").getAsLong() : -1;
            JsonObject v = s.vehicle(vehicleId);
            String description = str(body, "damageDescription");
            if (description == null || description.trim().isEmpty()) throw new Fail(422, 11200, "damageDescription", "Please describe the damage");
            JsonObject report = obj("damageReportId", s.nextId(), "customerId", me.id, "damageDescription", description,
                    "damageGroupId", body.get("damageGroupId"), "vehicleId", vehicleId, "reservationId", reservationId, "_images", 0);
            s.damageReports.put(report.get("damageReportId").getAsLong(), report);
            v.getAsJsonArray("damages").add(obj("damageId", report.get("damageReportId").getAsLong(), "damageDescription", description));
            v.addProperty("isDamaged", true);
            v.addProperty("damageDescription", description);
            return obj("status", "CREATED", "data", pub(report)); // creations answer CREATED
        });
        b.on("POST", V4 + "damage-reports/{}/images", c -> {
            FleetState.Customer me = me(s, c);
            JsonObject report = s.damageReports.get(c.id(0));
            if (report == null || num(report, "customerId") != me.id) throw new Fail(404, 11201, "damage_report_not_found", "No damage report " + c.id(0));
            String body = new String(c.body, StandardCharsets.ISO_8859_1);
            int images = body.split("(?i)Content-Disposition:", -1).length - 1;
            if (images == 0) throw new Fail(422, 11202, "images", "No images were sent");
            report.addProperty("_images", (long) num(report, "_images") + images);
            return obj("status", "CREATED", "data", obj("damageReportId", c.id(0), "images", (long) num(report, "_images")));
        });

        // Walking directions: a straight line between the two points, one intersection about every 50 m
        b.on("GET", "/directions/directions", c -> {
            String key = c.header("api-key");
            if (key == null || key.isEmpty()) throw new Fail(401, 401, "api_key_missing", "The api-key header is missing");
            String[] points = c.q("coordinates").split(";");
            String[] from = points[0].split(","), to = points[points.length - 1].split(",");
            double lng1 = Double.parseDouble(from[0]), lat1 = Double.parseDouble(from[1]);
            double lng2 = Double.parseDouble(to[0]), lat2 = Double.parseDouble(to[1]);
            double meters = FleetState.meters(lat1, lng1, lat2, lng2);
            int n = (int) Math.max(2, Math.min(50, Math.ceil(meters / 50) + 1));
            JsonArray steps = new JsonArray();
            for (int i = 0; i < n; i++) {
                double f = i / (double) (n - 1);
                JsonArray location = new JsonArray();
                location.add(lng1 + (lng2 - lng1) * f);
                location.add(lat1 + (lat2 - lat1) * f);
                JsonArray intersections = new JsonArray();
                intersections.add(obj("location", location));
                steps.add(obj("intersections", intersections));
            }
            JsonArray legs = new JsonArray();
            legs.add(obj("steps", steps, "distance", meters, "duration", meters / 1.4));
            return obj("route", obj("legs", legs, "distance", meters, "duration", meters / 1.4, "type", c.q("type")));
        });

        // Payfort (a billing service): refuses unless a test set it paid
        b.on("POST", "/FortAPI/paymentApi", c -> {
            JsonObject body = c.json();
            String reference = str(body, "merchant_reference");
            if (!FleetBackend.payfortPaid())
                return obj("response_code", 22006, "response_message", "Declined by the billing stand-in", "status", "00",
                        "service_command", str(body, "service_command"), "merchant_reference", reference);
            JsonObject out = obj("response_code", 22000, "response_message", "Success", "status", "22", "service_command", str(body, "service_command"),
                    "merchant_reference", reference, "sdk_token", "sdk_" + FleetState.sha1(reference + s.nextId()).substring(0, 24),
                    "command", "PURCHASE", "eci", "ECOMMERCE", "language", str(body, "language"));
            for (FleetState.Customer cu : s.customers.values()) {
                for (JsonObject invoice : s.invoices(cu)) {
                    if (!String.valueOf(invoice.get("invoiceId").getAsLong()).equals(reference)) continue;
                    out = merge(out, obj("invoice_id", invoice.get("invoiceId").getAsLong(), "amount", String.valueOf(invoice.get("isoTotalPrice").getAsLong()),
                            "currency", str(invoice, "currencyCode"), "customer_email", cu.email));
                }
            }
            return out;
        });
        b.on("POST", "/FortAPI/paymentPage", c -> {
            Map<String, String> form = c.form();
            String card = form.getOrDefault("card_number", "");
            JsonObject params;
            if (!FleetBackend.payfortPaid()) params = obj("response_code", 18062, "response_message", "Card refused by the billing stand-in");
            else if (!luhn(card)) params = obj("response_code", 18003, "response_message", "Invalid card number");
            else params = obj("response_code", 18000, "response_message", "Success", "token_name", "tok_" + FleetState.sha1(card + s.nextId()).substring(0, 20),
                        "card_number", card.substring(0, 6) + "******" + card.substring(card.length() - 4), "expiry_date", form.get("expiry_date"));
            params = merge(params, obj("merchant_reference", form.get("merchant_reference"), "service_command", form.get("service_command")));
            return new Raw("text/html; charset=utf-8", "<html><body><script>var returnUrlParams = " + FleetBackend.GSON.toJson(params) + ";</script></body></html>");
        });

        // Web pages that WebFragment opens (url_sub_web_*, terms, payment authorisation)
        b.on("GET", "/web/*/*", c -> {
            String page = c.arg(1);
            JsonObject pages = s.seed.getAsJsonObject("pages");
            if (!pages.has(page)) throw new Fail(404, 404, "page_not_found", "No page " + page);
            StringBuilder html = new StringBuilder("<html lang=\"" + c.arg(0) + "\"><head><title>" + str(pages, page) + "</title></head><body><h1>")
                    .append(str(pages, page)).append("</h1>");
            if (c.q("locationId") != null) html.append("<p>").append(str(s.location(Long.parseLong(c.q("locationId"))), "title")).append("</p>");
            if (c.q("versionId") != null)
                for (JsonObject l : s.list("locations"))
                    for (JsonElement t : l.getAsJsonArray("latestTerms"))
                        if (t.getAsJsonObject().get("templateVersionId").getAsString().equals(c.q("versionId")))
                            html.append("<p>").append(str(t.getAsJsonObject(), "content")).append("</p>");
            FleetState.Customer me = c.q("accessToken") != null ? s.bearer("Bearer " + c.q("accessToken"))
                    : c.q("userId") != null ? s.customers.get(Integer.parseInt(c.q("userId"))) : null;
            if (me != null) {
                html.append("<p>").append(me.email).append("</p>");
                for (JsonObject invoice : s.invoices(me))
                    html.append("<p>Invoice ").append(invoice.get("invoiceId")).append(": ").append(num(invoice, "isoTotalPrice") / 100).append(' ')
                            .append(str(invoice, "currencyCode")).append(", ").append(str(invoice, "status")).append("</p>");
            }
            return new Raw("text/html; charset=utf-8", html.append("</body></html>").toString());
        });
    }

    private static FleetState.Customer me(FleetState s, FleetBackend.Call c) {
        return s.authorised(c.header("Authorization"));
    }

    /** The token's customer, who must be the one the path names (users/{id}/...). */
    private static FleetState.Customer self(FleetState s, FleetBackend.Call c) {
        FleetState.Customer me = me(s, c);
        if (me.id != c.id(0)) throw new Fail(403, 403, "forbidden", "This token belongs to another user");
        return me;
    }

    private static JsonObject own(FleetState s, FleetBackend.Call c) {
        return s.reservation(self(s, c), c.id(1));
    }

    private static JsonObject ended(JsonObject r) {
        if (!"ended".equals(str(r, "_state"))) throw new Fail(409, 10412, "reservation_not_ended", "The ride hasn't ended yet");
        return r;
    }

    private static JsonObject location(JsonObject l, String base) {
        JsonObject copy = pub(l);
        for (JsonElement t : copy.getAsJsonArray("latestTerms")) {
            JsonObject terms = t.getAsJsonObject();
            terms.addProperty("frontendUrl", base + "web/" + str(terms, "templateLanguageCode") + "/terms?versionId=" + terms.get("templateVersionId"));
        }
        return copy;
    }

    private static boolean offers(JsonObject gateway, long type) {
        if (gateway != null)
            for (JsonElement t : gateway.getAsJsonArray("paymentTypes"))
                if (t.getAsJsonObject().get("paymentTypeId").getAsLong() == type) return true;
        return false;
    }

    private static String typeName(JsonObject gateway, long type) {
        for (JsonElement t : gateway.getAsJsonArray("paymentTypes"))
            if (t.getAsJsonObject().get("paymentTypeId").getAsLong() == type) return str(t.getAsJsonObject(), "name");
        return "";
    }

    /** Keeps exactly one default (flag 1): the chosen one if it asks for it, else the first. */
    private static void defaults(List<JsonObject> list, JsonObject chosen, String flag) {
        if (list.isEmpty()) return;
        JsonObject winner = chosen != null && num(chosen, flag) == 1 ? chosen : null;
        for (JsonObject o : list) if (winner == null && num(o, flag) == 1) winner = o;
        if (winner == null) winner = list.get(0);
        for (JsonObject o : list) o.addProperty(flag, o == winner ? 1 : 0);
    }

    private static JsonObject byId(List<JsonObject> list, String key, long id) {
        for (JsonObject o : list) if (o.get(key).getAsLong() == id) return o;
        throw new Fail(404, 404, "not_found", "No " + key + " " + id);
    }

    private static JsonObject running(FleetState.Customer me, long subscriptionId) {
        for (JsonObject sub : me.subscriptions)
            if (sub.get("subscriptionId").getAsLong() == subscriptionId && num(sub, "isCancelled") == 0) return sub;
        return null;
    }

    private static long cycleDays(String cycle) {
        switch (cycle) {
            case "WEEKLY": return 7;
            case "QUARTERLY": return 91;
            case "HALF_YEARLY": return 182;
            default: return 30;
        }
    }

    private static String date(long millis) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date(millis));
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) a.add(e.getKey(), e.getValue());
        return a;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }
}
