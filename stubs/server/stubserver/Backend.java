// Stands in for the app's own backend: the form POST to /njtmas/rest/ActionController?f=json
// (fields action, version, data = JSON, sometimes url) on every backend host, answering
// {"data":{"status_code":"0","status_msg":...,"action":...}}, and the static files under
// /mytix_resources/ (FAQ, app resources, ticket info, tariff zip, message images).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Backend {

    private Backend() {
    }

    /** An answer with a non-zero status code. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
        else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
        else o.addProperty(k, String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static JsonArray arr(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return new JsonArray();
        JsonElement e = o.get(k);
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonPrimitive()) {
            try {
                JsonElement p = JsonParser.parseString(e.getAsString());
                if (p.isJsonArray()) return p.getAsJsonArray();
            } catch (Exception ignored) {
                // not an array
            }
        }
        return new JsonArray();
    }

    static int cents(String v) {
        if (v == null || v.trim().isEmpty()) return 0;
        String t = v.trim().replace("$", "").replace(",", "");
        try {
            if (t.contains(".")) return (int) Math.round(Double.parseDouble(t) * 100);
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String siteFor(String host) {
        return host.startsWith("secondary") || host.startsWith("backup") || host.startsWith("prod") ? "2" : "1";
    }

    // ------------------------------------------------------------------ entry

    static StubServer.Reply action(Data d, StubServer.Req r) {
        String action = r.p("action") == null ? "" : r.p("action").trim();
        JsonObject in;
        try {
            String raw = r.p("data");
            in = blank(raw) ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        } catch (Exception e) {
            return envelope(error(action, "1", "The request data is not valid JSON.", r, null));
        }
        JsonObject out;
        try {
            String version = r.p("version");
            if (version != null) {
                try {
                    if (Double.parseDouble(version.trim()) < 23.0) throw new Fail("85", "Please update the app to continue.");
                } catch (NumberFormatException ignored) {
                    // not a number: let it through
                }
            }
            out = dispatch(d, r, action, in);
            if (!out.has("status_code")) put(out, "status_code", "0");
            if (!out.has("status_msg")) put(out, "status_msg", "Success");
            if (!out.has("action")) put(out, "action", action);
            if (!out.has("version")) put(out, "version", "23.2");
            if (!out.has("site_id")) put(out, "site_id", siteFor(r.host));
        } catch (Fail f) {
            out = error(action, f.code, f.getMessage(), r, in);
        } catch (RuntimeException e) {
            out = error(action, "1", "The request could not be processed: " + e, r, in);
        }
        return envelope(out);
    }

    private static StubServer.Reply envelope(JsonObject data) {
        return StubServer.Reply.json(o("data", data));
    }

    private static JsonObject error(String action, String code, String msg, StubServer.Req r, JsonObject in) {
        JsonObject e = o("status_code", code, "status_msg", msg, "action", action, "version", "23.2", "site_id", siteFor(r.host));
        if (in != null && in.has("action_type")) put(e, "action_type", s(in, "action_type"));
        return e;
    }

    private static JsonObject dispatch(Data d, StubServer.Req r, String action, JsonObject in) {
        switch (action) {
            case "authenticate": return authenticate(d, r, in);
            case "challenge_response": return challengeResponse(d, r, in);
            case "get_app_versions": return appVersions(d, in);
            case "get_com_messages_type_uri": return appMessages(d, r, in);
            case "register_device": return registerDevice(d, in);
            case "authenticateuser": return authenticateUser(d, in);
            case "register_account": return registerAccount(d, in);
            case "forgetpassword": return forgetPassword(d, in);
            case "update_account": return updateAccount(d, in);
            case "user_profile": return userProfile(d, in);
            case "delete_user": return deleteUser(d, in);
            case "logout": return logout(d, in);
            case "get_employee_profile": return employeeProfile(d, in);
            case "get_products": return products(d, in);
            case "get_fare_details": return fareDetails(d, in);
            case "promo_management": return promo(d, in);
            case "get_paypal_client_token": return paypalToken(d, in);
            case "get_merchant_token": return merchantToken(d, in);
            case "update_paymethod_info": return updatePaymethods(d, in);
            case "get_paymethod_info": return paymethods(d, in);
            case "purchase": return purchase(d, in);
            case "activate_ticket": return activate(d, in);
            case "process_refund": return refund(d, in);
            case "get_special_promotion": return specialPromotions(d, in);
            case "wallet_mgmt": return wallet(d, in);
            case "get_subscriptions": return subscriptions(d, in, false);
            case "update_subscriptions": return subscriptions(d, in, true);
            case "subscription_mgmt": return favorites(d, in);
            case "get_alerts_advisories": return alerts(d, in);
            case "get_config_versions": return configVersions(d, r, in);
            case "get_ticket_updates": return ticketUpdates(d, in);
            case "get_purchase_history":
            case "sync_tickets_data": return history(d, in, action);
            case "get_recent_notification": return notifications(d, in);
            case "get_active_tickets": return activeTickets(d, in);
            case "reversal": return reversal(d, in);
            case "send_event": return sendEvent(d, in);
            default: throw new Fail("1", "Unknown action: " + action);
        }
    }

    // ------------------------------------------------------------------ sessions

    static Data.Device device(Data d, JsonObject in) {
        LocalDateTime now = Data.now();
        Data.Device dev = d.devicesByToken.get(s(in, "token_id"));
        if (dev == null) {
            Data.Session ses = d.sessions.get(s(in, "user_token"));
            if (ses != null && ses.expiry.isAfter(now)) dev = ses.device;
        }
        if (dev == null || dev.expiry.isBefore(now)) {
            throw new Fail("31", "Your device session has expired. Please restart the app.");
        }
        if (d.blockedDevices.contains(dev.deviceId)) throw new Fail("3", "This device has been blocked. Please contact customer service.");
        return dev;
    }

    static Data.Session session(Data d, JsonObject in) {
        Data.Session ses = d.sessions.get(s(in, "user_token"));
        if (ses == null || ses.expiry.isBefore(Data.now()) || !d.accounts.containsValue(ses.account)) {
            throw new Fail("31", "Your session has ended. Please log in again.");
        }
        if (d.blockedDevices.contains(ses.device.deviceId)) throw new Fail("3", "This device has been blocked. Please contact customer service.");
        return ses;
    }

    private static void sessionTimes(Data.Session ses, JsonObject out) {
        put(out, "expiry_time", Data.ts(ses.expiry));
        put(out, "next_reauth_time", Data.ts(ses.nextReauth));
        put(out, "site_id", ses.device.siteId);
        put(out, "term_no", ses.device.termNo);
    }

    private static void rotateKeys(Data.Device dev, String keyId, JsonObject out) {
        String current = !blank(keyId) && dev.dbKeys.containsKey(keyId.trim()) ? dev.dbKeys.get(keyId.trim()) : Data.INSTALL_DB_KEY;
        String newId = String.valueOf(++dev.lastKeyId);
        String newKey = Data.hex(32);
        dev.dbKeys.put(newId, newKey);
        put(out, "current_db_key", current);
        put(out, "new_db_key", newKey);
        put(out, "new_db_key_id", newId);
    }

    private static Data.Session newSession(Data d, Data.Account a, Data.Device dev) {
        Data.Session ses = new Data.Session();
        ses.userToken = Data.hex(20);
        ses.account = a;
        ses.device = dev;
        ses.expiry = Data.now().plusHours(24);
        ses.nextReauth = Data.now().plusHours(12);
        d.sessions.put(ses.userToken, ses);
        return ses;
    }

    private static void endSessions(Data d, Data.Account a) {
        d.sessions.values().removeIf(x -> x.account == a);
    }

    // ------------------------------------------------------------------ device authentication

    /** The fields the app's challenge answers come from, by the key the server sends as "request". */
    static final String[] CHALLENGE_FIELDS = {null, "device_imei_number", "device_os", "trx_time", "app_interface_version",
            "device_phone_number", "os_sdk_version", "device_manufacturer_version", "device_model", "carrier_name",
            "network_type", "country_code", "rooted"};

    private static JsonObject authenticate(Data d, StubServer.Req r, JsonObject in) {
        String deviceId = blank(s(in, "device_id")) ? s(in, "device_imei_number") : s(in, "device_id");
        if (blank(deviceId)) throw new Fail("1", "The device id is missing.");
        if (Data.parseTs(s(in, "trx_time")) == null) throw new Fail("1", "The transaction time is missing or not valid.");
        if (d.blockedDevices.contains(deviceId)) {
            throw new Fail("3", "This device has been blocked. Please contact customer service.");
        }
        List<String> keys = new ArrayList<>();
        for (int i = 1; i < CHALLENGE_FIELDS.length; i++) {
            if (in.has(CHALLENGE_FIELDS[i]) && !in.get(CHALLENGE_FIELDS[i]).isJsonNull()) keys.add(String.valueOf(i));
        }
        if (keys.isEmpty()) throw new Fail("1", "The device details are missing.");
        String request = keys.get(Data.RANDOM.nextInt(keys.size()));
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) fields.put(e.getKey(), s(in, e.getKey()));
        fields.put("device_id", deviceId);
        String expected = s(in, CHALLENGE_FIELDS[Integer.parseInt(request)]);
        String temp = Data.hex(16);
        d.challenges.put(temp, new Data.Challenge(expected, fields, Data.now().plusMinutes(5), r.host));
        return o("temp_token_id", temp, "request", request, "expiry_time", Data.ts(Data.now().plusHours(24)),
                "site_id", siteFor(r.host));
    }

    private static JsonObject challengeResponse(Data d, StubServer.Req r, JsonObject in) {
        Data.Challenge c = d.challenges.remove(s(in, "temp_token_id"));
        if (c == null || c.expiry.isBefore(Data.now())) throw new Fail("1", "The device authentication has expired. Please try again.");
        if (!c.expected.equals(s(in, "challenge_response"))) throw new Fail("1", "The device could not be authenticated.");
        String deviceId = c.fields.get("device_id");
        Data.Device dev = d.devicesById.get(deviceId);
        if (dev == null) {
            dev = new Data.Device();
            dev.deviceId = deviceId;
            dev.termNo = d.nextTerm();
            dev.dbKeys.put("0", Data.INSTALL_DB_KEY);
            d.devicesById.put(deviceId, dev);
        }
        if (dev.tokenId != null) d.devicesByToken.remove(dev.tokenId);
        dev.authFields.clear();
        dev.authFields.putAll(c.fields);
        dev.appId = c.fields.get("app_id");
        dev.tokenId = Data.hex(16);
        dev.expiry = Data.now().plusHours(24);
        dev.siteId = siteFor(c.host);
        d.devicesByToken.put(dev.tokenId, dev);
        JsonObject out = o("token_id", dev.tokenId, "site_id", dev.siteId, "term_no", dev.termNo, "expiry_time", Data.ts(dev.expiry));
        rotateKeys(dev, s(in, "db_key_id"), out);
        return out;
    }

    private static JsonObject appVersions(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : d.appVersions.entrySet()) list.add(o("version_type", e.getKey(), "version_no", e.getValue()));
        return o("versionlist", list, "site_id", dev.siteId, "term_no", dev.termNo);
    }

    private static JsonObject appMessages(Data d, StubServer.Req r, JsonObject in) {
        Data.Device dev = device(d, in);
        String current = String.valueOf(d.appCommVersion);
        JsonArray msgs = new JsonArray();
        if (!current.equals(s(in, "app_comm_version"))) {
            String now = Data.ts(Data.now());
            for (Data.AppMessage m : d.appMessages) {
                if (m.expiry.compareTo(now) < 0) continue;
                // the home carousel puts the server's base address before its images' paths itself
                String image = m.imageUrl.startsWith("/") && !m.module.equals("Marquee") ? (r.secure ? "https://" : "http://") + r.host + m.imageUrl : m.imageUrl;
                msgs.add(o("id", m.id, "module", m.module, "element", m.element, "message", m.message, "action_type", m.actionType,
                        "title", m.title, "fontcolor", m.fontColor, "bgcolor", m.bgColor, "expiry_date", m.expiry,
                        "image_url", image, "link", m.link, "type", m.type, "module_info", m.moduleInfo));
            }
        }
        return o("app_comm_version", current, "app_msgs", msgs, "site_id", dev.siteId, "term_no", dev.termNo);
    }

    private static JsonObject registerDevice(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        if (blank(s(in, "registration_id"))) throw new Fail("1", "The push registration id is missing.");
        dev.registrationId = s(in, "registration_id");
        dev.deviceType = s(in, "device_type");
        return o();
    }

    // ------------------------------------------------------------------ accounts

    static boolean goodPassword(String p) {
        return p != null && p.length() >= 8 && p.length() <= 20 && p.matches(".*\\d.*") && p.matches(".*[A-Z].*")
                && p.matches(".*[^A-Za-z0-9].*");
    }

    static boolean goodEmail(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static JsonObject authenticateUser(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        Data.Account a = d.accountByEmail(s(in, "email"));
        if (a == null || !a.password.equals(s(in, "password"))) throw new Fail("12", "The e-mail address or password is not correct.");
        if (!a.active) {
            throw new Fail("889", "Your e-mail address is not verified yet. Enter the code we sent to " + a.email + ".");
        }
        Data.Session ses = newSession(d, a, dev);
        a.lastDeviceId = dev.deviceId;
        JsonObject out = o("user_token", ses.userToken);
        sessionTimes(ses, out);
        rotateKeys(dev, s(in, "db_key_id"), out);
        return out;
    }

    private static JsonObject registerAccount(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        String type = s(in, "action_type");
        String email = (blank(s(in, "email")) ? s(in, "user_id") : s(in, "email")).toLowerCase(Locale.US);
        Data.Account a = d.accountByEmail(email);
        switch (type) {
            case "create": {
                if (!goodEmail(email)) throw new Fail("81", "Please enter a valid e-mail address.");
                if (!goodPassword(s(in, "password"))) {
                    throw new Fail("81", "The password must be 8 to 20 characters with a number, a capital letter and a symbol.");
                }
                if (blank(s(in, "zip_code"))) throw new Fail("81", "Please enter your zip code.");
                if (a != null && a.active) throw new Fail("82", "An account already exists for " + email + ".");
                if (a == null) {
                    a = new Data.Account();
                    a.email = email;
                    a.walletNo = String.valueOf(++d.wallet);
                    d.accounts.put(email, a);
                }
                a.password = s(in, "password");
                a.zip = s(in, "zip_code");
                a.phone = s(in, "phone_no");
                a.dob = s(in, "dob");
                a.country = blank(s(in, "country_code")) ? "US" : s(in, "country_code");
                a.siteId = dev.siteId;
                a.verificationCode = Data.digits(6);
                a.codeIssued = Data.now();
                Data.Session ses = newSession(d, a, dev);
                JsonObject out = o("status_code", "80", "status_msg", "We sent a verification code to " + email + ".",
                        "action_type", "create", "user_token", ses.userToken);
                sessionTimes(ses, out);
                rotateKeys(dev, s(in, "db_key_id"), out);
                return out;
            }
            case "resend_code": {
                if (a == null) throw new Fail("84", "No account was found for " + email + ".");
                if (a.active) throw new Fail("84", "This e-mail address is already verified.");
                a.verificationCode = Data.digits(6);
                a.codeIssued = Data.now();
                return o("action_type", "resend_code", "status_msg", "We sent a new verification code to " + email + ".");
            }
            case "activate": {
                if (a == null) throw new Fail("84", "No account was found for " + email + ".");
                if (a.active) return o("action_type", "activate", "status_msg", "Your e-mail address is verified.");
                if (a.verificationCode == null || !a.verificationCode.equals(s(in, "verification_code"))) {
                    throw new Fail("84", "The verification code is not correct.");
                }
                if (a.codeIssued.plusMinutes(30).isBefore(Data.now())) throw new Fail("84", "The verification code has expired. Ask for a new one.");
                a.active = true;
                a.verificationCode = null;
                if (!blank(s(in, "phone_no"))) a.phone = s(in, "phone_no");
                if (!blank(s(in, "zip_code"))) a.zip = s(in, "zip_code");
                return o("action_type", "activate", "status_msg", "Your e-mail address is verified.");
            }
            default:
                throw new Fail("1", "Unknown register_account action_type: " + type);
        }
    }

    private static JsonObject forgetPassword(Data d, JsonObject in) {
        device(d, in);
        String type = s(in, "action_type").toUpperCase(Locale.US);
        Data.Account a = d.accountByEmail(s(in, "email"));
        if (a == null) throw new Fail("86", "No account was found for this e-mail address.");
        if (type.equals("VERIFY_EMAIL")) {
            a.resetCode = Data.digits(6);
            return o("msg_code", "1", "status_msg", "We sent a password reset code to " + a.email + ".");
        }
        if (type.equals("RESET_PWD")) {
            if (a.resetCode == null) throw new Fail("86", "Please ask for a password reset first.");
            if (!blank(s(in, "reset_code")) && !a.resetCode.equals(s(in, "reset_code"))) throw new Fail("86", "The reset code is not correct.");
            if (!goodPassword(s(in, "newPassword"))) {
                throw new Fail("86", "The password must be 8 to 20 characters with a number, a capital letter and a symbol.");
            }
            a.password = s(in, "newPassword");
            a.resetCode = null;
            endSessions(d, a);
            return o("msg_code", "2", "status_msg", "Your password has been changed.");
        }
        throw new Fail("1", "Unknown forgetpassword action_type: " + type);
    }

    private static JsonObject updateAccount(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        String email = s(in, "email").toLowerCase(Locale.US);
        if (!blank(email) && !email.equals(a.email)) {
            if (!goodEmail(email)) throw new Fail("81", "Please enter a valid e-mail address.");
            if (d.accounts.containsKey(email)) throw new Fail("82", "An account already exists for " + email + ".");
            d.accounts.remove(a.email);
            a.email = email;
            d.accounts.put(email, a);
        }
        if (!blank(s(in, "phone_no"))) a.phone = s(in, "phone_no");
        if (!blank(s(in, "zip_code"))) a.zip = s(in, "zip_code");
        if (!blank(s(in, "dob"))) a.dob = s(in, "dob");
        if (!blank(s(in, "country_code"))) a.country = s(in, "country_code");
        a.bump("account");
        JsonObject out = o("account_version", String.valueOf(a.version("account")));
        sessionTimes(ses, out);
        return out;
    }

    private static JsonObject userProfile(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        JsonObject out = o("email", a.email, "zip_code", a.zip, "phone_no", a.phone, "address", a.address, "city", a.city,
                "country_code", a.country, "dob", a.dob, "first_name", a.firstName, "last_name", a.lastName, "middle_name", "",
                "secreat_question", "", "user_version", String.valueOf(a.version("account")));
        sessionTimes(ses, out);
        return out;
    }

    private static JsonObject deleteUser(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        if (!ses.account.password.equals(s(in, "password"))) throw new Fail("12", "The password is not correct.");
        endSessions(d, ses.account);
        d.accounts.remove(ses.account.email);
        return o("status_msg", "Your account has been deleted.");
    }

    private static JsonObject logout(Data d, JsonObject in) {
        Data.Session ses = d.sessions.remove(s(in, "user_token"));
        return o("status_msg", ses == null ? "You are signed out." : "You have been signed out.");
    }

    private static JsonObject employeeProfile(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        Data.Employee e = d.employees.get(s(in, "email").toLowerCase(Locale.US));
        if (e == null || !e.empId.equalsIgnoreCase(s(in, "emp_id"))) {
            throw new Fail("83", "We could not find an employee record for these details.");
        }
        LocalDate today = Data.now().toLocalDate();
        JsonArray cals = new JsonArray();
        for (int i = 0; i < 2; i++) {
            LocalDate day = today.plusDays(i);
            cals.add(o("calendar_id", Data.calendarId(day), "color_code_id", String.valueOf(day.getDayOfYear() % 7),
                    "color_band_id", String.valueOf(day.getDayOfYear()), "color_band", Data.colorBand(day),
                    "start", Data.ts(day.atStartOfDay()), "end", Data.ts(day.atTime(LocalTime.of(23, 59, 59)))));
        }
        String barcode = barcode("EMP" + e.empId, "00000", "0", today);
        return o("fname", e.firstName, "lname", e.lastName, "email", e.email, "email_int", e.email, "role", e.role,
                "emp_id", e.empId, "ticket_info", o("barcode", barcode, "color_calendars", cals), "term_no", dev.termNo,
                "expiry_time", Data.ts(dev.expiry), "site_id", dev.siteId);
    }

    // ------------------------------------------------------------------ products and fares

    private static JsonObject products(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        JsonArray list = new JsonArray();
        for (Data.Product p : Data.PRODUCTS) list.add(o("product_id", p.id, "product_name", p.name, "text_id", p.textId));
        return o("products", list, "term_no", dev.termNo, "expiry_time", Data.ts(dev.expiry));
    }

    /** The fare type for a ticket type id; light-rail ids of products 3 and 9 use the product 8 table. */
    static Data.FareType fareType(String ttId) {
        Data.FareType f = Data.fareType(ttId);
        if (f == null && ttId != null && ttId.length() == 5 && (ttId.charAt(0) == '3' || ttId.charAt(0) == '9')) {
            f = Data.fareType("8" + ttId.substring(1));
        }
        return f;
    }

    /** The price of one ticket of this type in cents, or -1 when the table has no fare for it. */
    static int price(String ttId, String origin, String destination, String zones) {
        Data.FareType f = fareType(ttId);
        if (f == null) return -1;
        int base;
        switch (ttId.charAt(0)) {
            case '1': {
                Data.Stop o = Data.findStop("RAIL", origin), dd = Data.findStop("RAIL", destination);
                if (o == null || dd == null || o == dd) return -1;
                base = Data.railBase(o, dd);
                break;
            }
            case '2': {
                int z = busZones(zones, origin, destination);
                if (z < 1) return -1;
                base = Data.busBase(z);
                break;
            }
            case '3':
            case '8':
            case '9':
                base = Data.LR_BASE * Math.max(1, busZones(zones, origin, destination));
                break;
            case '5':
                for (Data.Promotion p : Data.PROMOTIONS) if (p.ttId.equals(ttId)) return p.price;
                return -1;
            default:
                return -1;
        }
        return Data.round25(base * f.multiplier);
    }

    static int busZones(String zones, String origin, String destination) {
        try {
            if (!blank(zones)) return Integer.parseInt(zones.trim());
        } catch (NumberFormatException ignored) {
            // fall through to the zone pair
        }
        try {
            return Math.abs(Integer.parseInt(origin.trim()) - Integer.parseInt(destination.trim())) + 1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String productTtId(String product, Data.FareType f) {
        return product.equals(f.product) ? f.ttId : product + f.ttId.substring(1);
    }

    private static JsonObject fareResult(String ttId, int price, Data.FareType f, String jt) {
        LocalDateTime now = Data.now();
        // validity pattern: "M" + yyyyMM for a calendar-month pass, "D" + yyyyMMdd + "+" + days for others
        String pattern = !f.pass ? "" : f.validityDays < 0
                ? "M" + DateTimeFormatter.ofPattern("yyyyMM").format(now)
                : "D" + DateTimeFormatter.ofPattern("yyyyMMdd").format(now) + "+" + f.validityDays;
        return o("price", String.valueOf(price), "ticket_type_id", ttId, "validity_fixed", f.pass ? "Y" : "N",
                "validity_pattern", pattern, "rider_type", f.riderType, "recurrence_termination", "",
                "recurrence_activation", "", "discount_type", f.discountType, "max_qty", f.pass ? "1" : "10",
                "jt_id", jt, "validity_switch_over", "");
    }

    private static JsonObject fareDetails(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        String product = s(in, "product_id"), tariff = s(in, "tariff_type"); // bus, light rail: 1 rides, 4 passes (PRICE_INDEXES)
        JsonArray result = new JsonArray();
        JsonObject out = o("expiry_time", Data.ts(dev.expiry));
        if (!blank(s(in, "promotion_id"))) {
            Data.Promotion p = Data.promotion(s(in, "promotion_id"));
            if (p == null) throw new Fail("2", "This promotion is not on sale.");
            if (soldToday(d, p) >= p.dailyLimit) throw new Fail("65", p.name + " is sold out for today.");
            Data.FareType f = Data.fareType(p.ttId);
            result.add(fareResult(p.ttId, p.price, f, "P" + p.id));
            put(out, "origin", blank(s(in, "origin")) ? p.origin : s(in, "origin"));
            put(out, "destination", p.destination);
            put(out, "faretable", p.faretable);
        } else if (product.equals("1")) {
            Data.Stop o = Data.findStop("RAIL", s(in, "origin")), dd = Data.findStop("RAIL", s(in, "destination"));
            if (o == null || dd == null) throw new Fail("2", "We have no fare between these stations.");
            if (o == dd) throw new Fail("2", "The origin and destination are the same station.");
            for (Data.FareType f : Data.FARE_TYPES) {
                if (!f.product.equals("1")) continue;
                result.add(fareResult(f.ttId, price(f.ttId, o.id, dd.id, ""), f, o.id + "-" + dd.id));
            }
            put(out, "origin", o.id);
            put(out, "destination", dd.id);
            put(out, "faretable", "1");
        } else if (product.equals("2")) {
            String oz = s(in, "origin_zone"), dz = s(in, "destination_zone");
            int zones = busZones(s(in, "no_of_zones"), oz, dz);
            if (zones < 1) throw new Fail("2", "We have no bus fare for these zones.");
            for (Data.FareType f : Data.FARE_TYPES) {
                if (!f.product.equals("2") || !blank(tariff) && f.pass != tariff.equals("4")) continue;
                result.add(fareResult(f.ttId, price(f.ttId, oz, dz, String.valueOf(zones)), f, "Z" + zones));
            }
            put(out, "origin", blank(oz) ? "1" : oz);
            put(out, "destination", blank(dz) ? String.valueOf(zones) : dz);
            put(out, "faretable", blank(s(in, "fare_table_no")) ? "2" : s(in, "fare_table_no"));
        } else if (product.equals("3") || product.equals("8") || product.equals("9")) {
            String oz = s(in, "origin_zone"), dz = s(in, "destination_zone");
            int zones = Math.max(1, busZones(s(in, "no_of_zones"), oz, dz));
            for (Data.FareType f : Data.FARE_TYPES) {
                if (!f.product.equals("8") || !blank(tariff) && f.pass != tariff.equals("4")) continue;
                String tt = productTtId(product, f);
                result.add(fareResult(tt, price(tt, oz, dz, String.valueOf(zones)), f, "LR" + product));
            }
            put(out, "origin", blank(oz) ? "1" : oz);
            put(out, "destination", blank(dz) ? String.valueOf(zones) : dz);
            put(out, "faretable", blank(s(in, "fare_table_no")) ? product : s(in, "fare_table_no"));
        } else {
            throw new Fail("2", "We have no fares for product " + product + ".");
        }
        put(out, "result", result);
        return out;
    }

    private static int soldToday(Data d, Data.Promotion p) {
        return d.promotionSales.getOrDefault(p.id + "@" + Data.now().toLocalDate(), 0);
    }

    private static JsonObject specialPromotions(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        JsonArray list = new JsonArray();
        LocalDate today = Data.now().toLocalDate();
        for (Data.Promotion p : Data.PROMOTIONS) {
            int left = Math.max(0, p.dailyLimit - soldToday(d, p));
            JsonArray info = new JsonArray();
            info.add(o("total_avail", left + p.dailyLimit * 6, "today_avail", left, "purchase_limit", String.valueOf(p.purchaseLimit),
                    "event_start", Data.ts(today.atStartOfDay()), "event_end", Data.ts(today.plusDays(6).atTime(23, 59, 59)),
                    "sale_window", "7", "sale_begin", Data.ts(today.atStartOfDay()), "sale_end", Data.ts(today.plusDays(6).atTime(23, 59, 59)),
                    "event_day", today.getDayOfWeek().toString(), "name", p.name, "promotion_id", p.id, "fare_table", p.faretable));
            list.add(o("promotion_id", p.id, "name", p.name, "availability_pattern", "1111111", "is_sixflags", p.sixFlags ? "Y" : "N",
                    "purchase_limit", String.valueOf(p.purchaseLimit), "additional_info", info));
        }
        return o("specialPromotions", list, "term_no", dev.termNo, "expiry_time", Data.ts(dev.expiry));
    }

    private static JsonObject promo(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        if (!blank(s(in, "action_type")) && !s(in, "action_type").equalsIgnoreCase("apply_promo")) {
            throw new Fail("1", "Unknown promo_management action_type.");
        }
        Data.PromoCode code = Data.promoCode(s(in, "promo_code"));
        if (code == null) throw new Fail("61", "This promo code is not valid.");
        JsonArray tickets = arr(in, "ticketlist");
        int total = 0;
        for (JsonElement e : tickets) {
            JsonObject t = e.getAsJsonObject();
            String tt = s(t, "tt_id");
            if (blank(tt) || !code.products.contains(tt.substring(0, 1))) throw new Fail("61", "This promo code can't be used for these tickets.");
            total += Math.max(0, cents(s(t, "ticket_amount")));
        }
        if (tickets.size() == 0) total = Math.max(0, cents(s(in, "purchase_amt")));
        checkPromo(ses.account, code, total);
        int discount = discount(code, total);
        JsonArray out = new JsonArray();
        int left = discount;
        for (int i = 0; i < tickets.size(); i++) {
            JsonObject t = tickets.get(i).getAsJsonObject();
            int amt = Math.max(0, cents(s(t, "ticket_amount")));
            int share = i == tickets.size() - 1 ? left : (int) Math.round(discount * (amt / (double) Math.max(1, total)));
            share = Math.min(share, left);
            left -= share;
            out.add(o("tt_id", s(t, "tt_id"), "ticket_amt", String.valueOf(amt), "ticket_discounted_amt", String.valueOf(amt - share)));
        }
        return o("action_type", "apply_promo", "promo_code", code.code, "discounted_amount", String.valueOf(discount),
                "ticketlist", out, "expiry_time", Data.ts(ses.expiry));
    }

    private static void checkPromo(Data.Account a, Data.PromoCode code, int total) {
        if (total < code.minimum) throw new Fail("61", "The order total is too low for this promo code.");
        if (code.oncePerAccount && a.usedPromos.contains(code.code)) throw new Fail("62", "You have already used this promo code.");
    }

    private static int discount(Data.PromoCode code, int total) {
        return code.percent > 0 ? Math.min(total, (int) Math.round(total * code.percent / 100.0)) : Math.min(total, code.amount);
    }

    // ------------------------------------------------------------------ payment methods

    private static JsonObject paypalToken(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        String token = java.util.Base64.getEncoder().encodeToString(("stub-braintree|" + ses.account.email + "|" + Data.hex(8))
                .getBytes(StandardCharsets.UTF_8));
        d.paypalClientTokens.add(token);
        return o("clientToken", token, "expiry_time", Data.ts(ses.expiry));
    }

    /** Not sent by the app's code yet: the action the missing GetMerchantTokenHandler most likely calls. */
    private static JsonObject merchantToken(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.MerchantToken t = new Data.MerchantToken();
        t.token = "TC" + Data.hex(12);
        t.action = blank(s(in, "psp_action")) ? "store" : s(in, "psp_action");
        t.email = ses.account.email;
        t.expiry = Data.now().plusMinutes(15);
        d.merchantTokens.put(t.token, t);
        return o("psp_token", t.token, "psp_action", t.action, "expiry_time", Data.ts(ses.expiry));
    }

    static boolean luhn(String number) {
        String n = number.replaceAll("[\\s-]", "");
        if (!n.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean dbl = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int x = n.charAt(i) - '0';
            if (dbl) { x *= 2; if (x > 9) x -= 9; }
            sum += x;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    static boolean expired(String mmyy) {
        if (mmyy == null || !mmyy.matches("\\d{4}")) return true;
        int m = Integer.parseInt(mmyy.substring(0, 2)), y = 2000 + Integer.parseInt(mmyy.substring(2));
        if (m < 1 || m > 12) return true;
        LocalDate end = LocalDate.of(y, m, 1).plusMonths(1);
        return !Data.now().toLocalDate().isBefore(end);
    }

    static String cardType(String number) {
        String n = number == null ? "" : number.replaceAll("\\D", "");
        if (n.startsWith("4")) return "CVI";
        if (n.matches("5[1-5].*") || n.matches("2[2-7].*")) return "CMC";
        if (n.matches("3[47].*")) return "CAE";
        if (n.startsWith("6")) return "CDS";
        return "UNKNOWN";
    }

    private static JsonObject updatePaymethods(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        JsonArray list = arr(in, "paymentlist");
        if (list.size() == 0) throw new Fail("1", "No payment method was sent.");
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            String op = s(p, "operation_type").toUpperCase(Locale.US);
            String id = s(p, "payment_id");
            String type = s(p, "payment_type");
            if (op.equals("D")) {
                boolean removed = a.payMethods.removeIf(m -> m.paymethodId.equals(id) && (blank(type) || m.paymentType.equals(type)));
                if (!removed) throw new Fail("57", "This payment method is not saved on your account.");
                if (!a.payMethods.isEmpty() && a.payMethods.stream().noneMatch(m -> m.isDefault)) a.payMethods.get(0).isDefault = true;
                continue;
            }
            if (!op.equals("A")) throw new Fail("1", "Unknown operation_type " + op + ".");
            if (blank(id)) throw new Fail("56", "Please give the payment method a name.");
            for (Data.PayMethod m : a.payMethods) if (m.paymethodId.equalsIgnoreCase(id)) throw new Fail("56", "A payment method named " + id + " already exists.");
            Data.PayMethod m = new Data.PayMethod();
            m.paymethodId = id;
            m.paymentType = type;
            if (type.equals("5")) {
                if (blank(s(p, "payment_nonce"))) throw new Fail("53", "PayPal did not authorise the account.");
                m.nonce = s(p, "payment_nonce");
                m.holder = "PayPal";
            } else if (type.equals("2")) {
                String number = s(p, "card_no");
                String token = s(p, "psp_token");
                Data.VaultCard vc = vaultCard(d, token, number);
                if (vc == null && !luhn(number)) throw new Fail("53", "The card number is not valid.");
                String exp = blank(s(p, "exp")) && vc != null ? vc.exp : s(p, "exp");
                if (expired(exp)) throw new Fail("54", "The card has expired.");
                long cards = a.payMethods.stream().filter(x -> x.paymentType.equals("2")).count();
                if (cards >= Integer.parseInt(d.appVersions.getOrDefault("max_cc_count", "3"))) {
                    throw new Fail("55", "You can save up to " + d.appVersions.get("max_cc_count") + " cards.");
                }
                String digits = (vc != null ? vc.masked : number).replaceAll("[^0-9X]", "");
                m.ccDigits = digits.length() >= 4 ? digits.substring(digits.length() - 4) : digits;
                m.ccExp = exp;
                m.holder = blank(s(p, "name")) && vc != null ? vc.name : s(p, "name");
                m.zip = blank(s(p, "zip")) && vc != null ? vc.zip : s(p, "zip");
                m.cardType = vc != null ? vc.cardType : cardType(number);
                m.pspToken = vc != null ? vc.billingId : "";
            } else {
                throw new Fail("1", "Payment type " + type + " can't be saved.");
            }
            m.isDefault = a.payMethods.isEmpty();
            a.payMethods.add(m);
        }
        a.bump("paymethod");
        JsonObject out = o("paymethod_version", String.valueOf(a.version("paymethod")));
        sessionTimes(ses, out);
        return out;
    }

    /** The vaulted card a token names: its billing id, or the merchant token the card was stored with. */
    static Data.VaultCard vaultCard(Data d, String token, String masked) {
        if (blank(token)) return null;
        Data.VaultCard vc = d.vault.get(token);
        if (vc != null) return vc;
        for (Data.VaultCard c : d.vault.values()) {
            if (token.equals(c.billingId)) return c;
        }
        return null;
    }

    private static JsonObject paymethods(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        JsonArray list = new JsonArray();
        for (Data.PayMethod m : ses.account.payMethods) {
            list.add(o("is_default", m.isDefault ? "Y" : "N", "zip", m.zip, "site_id", ses.account.siteId, "payment_type", m.paymentType,
                    "cc_exp", m.ccExp, "cc_holder_name", m.holder, "paymethod_id", m.paymethodId, "cc_digits", m.ccDigits));
        }
        JsonObject out = o("paymethodlist", list, "paymethod_version", String.valueOf(ses.account.version("paymethod")));
        sessionTimes(ses, out);
        return out;
    }

    // ------------------------------------------------------------------ purchase

    private static JsonObject purchase(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        String purchaseNo = s(in, "purchase_no");
        if (!blank(purchaseNo)) {
            for (Data.Purchase p : a.purchases) {
                if (purchaseNo.equals(p.purchaseNo) && !p.reversed && p.reply != null) return p.reply.deepCopy();
            }
        }
        JsonArray reqTickets = arr(in, "ticketlist");
        if (reqTickets.size() == 0) throw new Fail("70", "No tickets were sent.");
        // price every ticket from the fare table
        List<JsonObject> lines = new ArrayList<>();
        List<Integer> prices = new ArrayList<>();
        int total = 0;
        String product = s(in, "product_id");
        Data.Promotion promotion = null;
        for (JsonElement e : reqTickets) {
            JsonObject t = e.getAsJsonObject();
            String tt = s(t, "tt_id");
            int price = price(tt, s(t, "origin"), s(t, "destination"), s(t, "bus_zone"));
            if (price < 0) throw new Fail("70", "We have no fare for ticket type " + tt + ".");
            int count = 1;
            try {
                if (!blank(s(t, "ticket_count"))) count = Math.max(1, Integer.parseInt(s(t, "ticket_count")));
            } catch (NumberFormatException ignored) {
                // one ticket
            }
            // ticket_amount is the price of one ticket, or of all of them when ticket_count groups riders
            int asked = cents(s(t, "ticket_amount"));
            if (!blank(s(t, "ticket_amount")) && asked != price && asked != price * count) {
                throw new Fail("71", "The fare has changed. Please look up the fare again.");
            }
            if (tt.startsWith("5")) {
                for (Data.Promotion p : Data.PROMOTIONS) if (p.ttId.equals(tt)) promotion = p;
            }
            for (int i = 0; i < count; i++) {
                lines.add(t);
                prices.add(price);
                total += price;
            }
        }
        if (promotion != null) {
            int sold = soldToday(d, promotion);
            if (sold + lines.size() > promotion.dailyLimit) throw new Fail("65", promotion.name + " is sold out for today.");
            if (lines.size() > promotion.purchaseLimit) throw new Fail("66", "You can buy up to " + promotion.purchaseLimit + " packages at once.");
        }
        // promo code
        int discount = 0;
        Data.PromoCode code = null;
        JsonObject promo = in.has("promo_details") && in.get("promo_details").isJsonObject() ? in.getAsJsonObject("promo_details") : null;
        if (promo != null && !blank(s(promo, "promo_code"))) {
            code = Data.promoCode(s(promo, "promo_code"));
            if (code == null) throw new Fail("61", "This promo code is not valid.");
            for (JsonObject t : lines) {
                if (!code.products.contains(s(t, "tt_id").substring(0, 1))) throw new Fail("61", "This promo code can't be used for these tickets.");
            }
            checkPromo(a, code, total);
            discount = discount(code, total);
        }
        int payable = total - discount;
        // authorise the payments; the reply lists them in the order they were sent
        JsonArray payList = arr(in, "paymentlist");
        int offered = 0;
        for (JsonElement e : payList) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "payment_type").equals("8")) {
                if (code == null) throw new Fail("61", "A promo payment was sent without a promo code.");
                continue;
            }
            int amt = cents(s(p, "amt"));
            if (amt < 0) throw new Fail("72", "A payment amount is not valid.");
            offered += amt;
        }
        if (payable > 0 && offered + 1 < payable) throw new Fail("72", "The payments do not cover the order total.");
        if (offered > total + 1) throw new Fail("72", "The payments are more than the order total.");
        List<Data.Payment> payments = new ArrayList<>();
        int left = payable;
        for (JsonElement e : payList) {
            JsonObject p = e.getAsJsonObject();
            Data.Payment pay;
            if (s(p, "payment_type").equals("8")) {
                pay = new Data.Payment();
                pay.paymentType = "8";
                pay.amount = discount;
                pay.authCode = code.code;
                pay.paymethodId = code.code;
                pay.transId = d.nextTxn();
            } else {
                int amt = Math.min(left, cents(s(p, "amt")));
                left -= amt;
                if (amt > 0) {
                    pay = authorise(d, a, p, amt);
                } else {
                    pay = new Data.Payment();
                    pay.paymentType = s(p, "payment_type");
                    pay.paymethodId = s(p, "paymethod_id");
                    pay.transId = d.nextTxn();
                    pay.authCode = "";
                }
            }
            payments.add(pay);
        }
        // commit: wallet spending, promo use, tickets
        Data.Purchase pur = new Data.Purchase();
        pur.trxNo = d.nextTrx();
        pur.purchaseNo = purchaseNo;
        pur.date = Data.ts(Data.now());
        pur.productId = product;
        pur.total = total;
        pur.discount = discount;
        int n = 0;
        for (Data.Payment pay : payments) {
            pay.seqNo = String.valueOf(++n);
            pay.trxSeqId = pur.trxNo + "-" + n;
            pay.paymentNo = String.valueOf(n - 1);
            if (pay.paymentType.equals("1") && pay.amount > 0) {
                a.walletBalance -= pay.amount;
                Data.WalletTrx w = new Data.WalletTrx();
                w.id = String.valueOf(a.walletTrx.size() + 1);
                w.type = "PURCHASE";
                w.source = "Trx " + pur.trxNo;
                w.amount = -pay.amount;
                w.date = pur.date;
                a.walletTrx.add(w);
            }
            pur.payments.add(pay);
        }
        if (code != null) {
            a.usedPromos.add(code.code);
            pur.promoCode = code.code;
        }
        ses.device.saleNo++;
        int ticketNo = 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject t = lines.get(i);
            Data.FareType f = fareType(s(t, "tt_id"));
            int legs = f.count;
            String serial = null;
            for (int k = 0; k < legs; k++) {
                boolean back = legs == 2 && k == 1;
                Data.Ticket tk = new Data.Ticket();
                tk.seqNo = d.nextSeq();
                tk.trxNo = pur.trxNo;
                tk.termNo = ses.device.termNo;
                tk.saleNo = String.valueOf(ses.device.saleNo);
                tk.ticketNo = String.valueOf(++ticketNo);
                tk.ttId = s(t, "tt_id");
                tk.amount = k == 0 ? prices.get(i) : 0;
                tk.origin = back ? s(t, "destination") : s(t, "origin");
                tk.destination = back ? s(t, "origin") : s(t, "destination");
                tk.originText = back ? s(t, "destination_text") : s(t, "origin_text");
                tk.destinationText = back ? s(t, "origin_text") : s(t, "destination_text");
                tk.via = s(t, "via");
                tk.viaText = s(t, "via_text");
                tk.riderType = f.riderType;
                tk.discountType = f.discountType;
                // the rides of a ten-trip line share its one printed serial
                tk.printedSerial = serial = legs == 10 && serial != null ? serial : tk.seqNo + tk.ticketNo;
                tk.trxSeqId = pur.trxNo + "-" + tk.ticketNo;
                tk.busZone = s(t, "bus_zone");
                tk.faretable = s(t, "faretable");
                tk.jtId = s(t, "jt_id");
                tk.siteId = ses.device.siteId;
                tk.trxDate = pur.date;
                tk.activeMinutes = f.activeMinutes;
                tk.purchaseNo = purchaseNo;
                LocalDateTime now = Data.now();
                LocalDateTime start, end;
                if (f.validityDays < 0) {
                    start = now.toLocalDate().withDayOfMonth(1).atStartOfDay();
                    end = now.toLocalDate().withDayOfMonth(now.toLocalDate().lengthOfMonth()).atTime(23, 59, 59);
                } else {
                    start = now;
                    end = f.pass ? now.plusDays(f.validityDays) : now.toLocalDate().plusDays(f.validityDays).atTime(23, 59, 59);
                }
                tk.start = Data.ts(start);
                tk.end = Data.ts(end);
                pur.tickets.add(tk);
            }
        }
        if (promotion != null) {
            String key = promotion.id + "@" + Data.now().toLocalDate();
            d.promotionSales.put(key, d.promotionSales.getOrDefault(key, 0) + lines.size());
        }
        a.purchases.add(pur);
        a.bump("purchase", "tickets", "payments");
        // reply
        JsonArray responses = new JsonArray();
        for (Data.Payment p : pur.payments) {
            responses.add(o("card_type", p.cardType, "payment_type", p.paymentType, "seq_no", p.seqNo, "bank_resp_code", "100",
                    "transid", p.transId, "amount", String.valueOf(p.amount), "paymethod_id", p.paymethodId, "payment_no", p.paymentNo));
        }
        // a weekly or monthly pass is active over its whole validity from its sale: the reply carries its activation
        List<Data.Activation> passes = new ArrayList<>();
        for (Data.Ticket t : pur.tickets) {
            if (!fareType(t.ttId).pass) continue;
            Data.Activation act = new Data.Activation();
            act.masId = d.nextMas();
            act.start = Data.parseTs(t.start);
            act.end = Data.parseTs(t.end);
            act.barcode = barcode(act.masId, t.ttId, t.seqNo, act.start.toLocalDate());
            act.tickets.add(t);
            t.masActivationId = act.masId;
            t.activationTime = t.start;
            t.deactivationTime = t.end;
            a.activations.add(act);
            passes.add(act);
        }
        JsonArray tickets = new JsonArray();
        for (Data.Ticket t : pur.tickets) tickets.add(purchaseTicket(t));
        JsonObject out = o("responselist", responses, "ticketlist", tickets, "ticket_version", String.valueOf(a.version("tickets")),
                "payment_version", String.valueOf(a.version("payments")), "purchase_version", String.valueOf(a.version("purchase")),
                "paymethod_version", String.valueOf(a.version("paymethod")), "status_msg", "Thank you for your purchase.");
        if (!passes.isEmpty()) put(out, "activation_details", securityData(passes));
        sessionTimes(ses, out);
        put(out, "status_code", "0");
        put(out, "action", "purchase");
        put(out, "version", "23.2");
        pur.reply = out.deepCopy();
        return out;
    }

    private static JsonObject purchaseTicket(Data.Ticket t) {
        return o("seq_no", t.seqNo, "trx_no", t.trxNo, "term_no", t.termNo, "sale_no", t.saleNo, "ticket_no", t.ticketNo,
                "ticket_amount", String.valueOf(t.amount), "start_validity", t.start, "end_validity", t.end, "tt_id", t.ttId,
                "printed_serial_number", t.printedSerial, "trx_seq_id", t.trxSeqId, "bus_zone", t.busZone,
                "active_ticket_duration", String.valueOf(t.activeMinutes), "additional_data", tariffType(t),
                "additional_data_flag", tariffType(t).isEmpty() ? "" : "T",
                "destination", t.destination, "destination_abbrev_1", t.destinationText, "destination_text", t.destinationText,
                "origin", t.origin, "origin_abbrev_1", t.originText, "origin_text", t.originText, "rider_type", t.riderType,
                "discount_type", t.discountType, "via", t.via, "via_abbrev_1", t.viaText, "via_text", t.viaText,
                "mas_activation_id", t.masActivationId, "ticket_discounted_amount", String.valueOf(t.amount),
                "deactivation_time", t.deactivationTime, "exception_data", "", "activation_time", t.activationTime);
    }

    /**
     * The tariff type a bus or light-rail ticket carries in additional_data (flag "T"), as the
     * app's ticket labels read it: 2 interstate, 1 intrastate. A bus ticket is interstate when its
     * zones reach a New York end of its line (fare table = line code); other tickets carry none.
     */
    static String tariffType(Data.Ticket t) {
        char product = t.ttId.charAt(0);
        if (product != '2') return product == '3' || product == '8' || product == '9' ? "1" : "";
        try {
            Data.Line l = Data.line(t.faretable);
            int a = Integer.parseInt(t.origin.trim()), b = Integer.parseInt(t.destination.trim());
            for (int i : new int[]{0, l.stops.length - 1}) {
                int zone = Data.stop("BUS", l.stops[i]).zone;
                if ((i == 0 ? l.towardFirst : l.towardLast).equals("New York") && zone >= Math.min(a, b) && zone <= Math.max(a, b)) return "2";
            }
        } catch (RuntimeException e) {
            // no such line or zones: intrastate
        }
        return "1";
    }

    /** Charges one payment: declined unless a test has called StubServer.setPaying(true). */
    private static Data.Payment authorise(Data d, Data.Account a, JsonObject p, int amount) {
        String type = s(p, "payment_type");
        Data.Payment pay = new Data.Payment();
        pay.paymentType = type;
        pay.amount = amount;
        pay.paymethodId = s(p, "paymethod_id");
        pay.transId = d.nextTxn();
        pay.authCode = Data.digits(6);
        switch (type) {
            case "2": {
                Data.PayMethod saved = null;
                for (Data.PayMethod m : a.payMethods) {
                    if (m.paymentType.equals("2") && (m.paymethodId.equals(s(p, "paymethod_id")) || (!blank(m.pspToken) && m.pspToken.equals(s(p, "psp_token"))))) saved = m;
                }
                Data.VaultCard vc = vaultCard(d, s(p, "psp_token"), "");
                String number = s(p, "card_no");
                if (saved == null && vc == null && !luhn(number)) throw new Fail("53", "The card details are missing or not valid.");
                String zip = s(p, "zip");
                String knownZip = saved != null ? saved.zip : vc != null ? vc.zip : "";
                if (!blank(zip) && !blank(knownZip) && !zip.equals(knownZip)) throw new Fail("51", "The zip code does not match the card.");
                if (!StubServer.isPaying()) throw new Fail("52", "Your card was declined. No charge was made.");
                pay.cardType = saved != null ? saved.cardType : vc != null ? vc.cardType : cardType(number);
                String digits = saved != null ? saved.ccDigits : vc != null ? vc.masked.substring(vc.masked.length() - 4)
                        : number.length() >= 4 ? number.substring(number.length() - 4) : number;
                pay.cardNo = "XXXXXXXXXXXX" + digits;
                break;
            }
            case "1":
                if (!StubServer.isPaying()) throw new Fail("52", "Your transit wallet payment was declined.");
                if (a.walletBalance < amount) throw new Fail("52", "There is not enough money in your transit wallet.");
                pay.cardType = "WALLET";
                pay.paymethodId = a.walletNo;
                break;
            case "5":
                if (blank(s(p, "payment_nonce")) && a.payMethods.stream().noneMatch(m -> m.paymentType.equals("5"))) {
                    throw new Fail("53", "PayPal did not authorise the payment.");
                }
                if (!StubServer.isPaying()) throw new Fail("52", "PayPal declined the payment.");
                pay.cardType = "PAYPAL";
                break;
            case "9": {
                Data.CardTxn txn = d.cardTxns.get(s(p, "transaction_id"));
                if (txn == null || !"approved".equals(txn.status) || !"authorize".equals(txn.type)) {
                    throw new Fail("52", "Google Pay did not approve the payment.");
                }
                if (!StubServer.isPaying()) throw new Fail("52", "Google Pay declined the payment.");
                txn.type = "capture";
                pay.cardType = txn.cardType;
                pay.transId = txn.id;
                break;
            }
            default:
                throw new Fail("52", "Payment type " + type + " is not accepted.");
        }
        return pay;
    }

    // ------------------------------------------------------------------ activation and security data

    static String barcode(String id, String ttId, String seq, LocalDate day) {
        try {
            String head = ("NJ" + id + "T" + ttId + "S" + seq + "D" + day.toString().replace("-", "")).replaceAll("[^A-Za-z0-9]", "");
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] h = md.digest((head + "|stub-barcode").getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(head.toUpperCase(Locale.US));
            for (byte b : h) sb.append(String.format("%02X", b & 0xff));
            return sb.substring(0, 64);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject securityData(List<Data.Activation> acts) {
        JsonArray colors = new JsonArray(), barcodes = new JsonArray(), calendars = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Data.Activation act : acts) {
            List<String> ids = new ArrayList<>();
            for (LocalDate day = act.start.toLocalDate(); !day.isAfter(act.end.toLocalDate()); day = day.plusDays(1)) {
                ids.add(Data.calendarId(day));
                if (seen.add(Data.calendarId(day))) {
                    calendars.add(o("calendar_id", Data.calendarId(day), "color_band", Data.colorBand(day),
                            "color_band_id", String.valueOf(day.getDayOfYear()), "color_code", Data.colorCode(day),
                            "color_code_id", String.valueOf(day.getDayOfYear() % Data.DAY_COLORS.length),
                            "start", Data.ts(day.atStartOfDay()), "end", Data.ts(day.atTime(23, 59, 59))));
                }
            }
            colors.add(o("mas_activation_id", act.masId, "calendar_id", String.join(",", ids)));
            barcodes.add(o("barcode_id", act.masId, "barcode", act.barcode));
        }
        return o("activation_colors", colors, "barcodes", barcodes, "color_calendars", calendars);
    }

    private static JsonObject activate(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        JsonArray list = arr(in, "ticketlist");
        if (list.size() == 0) throw new Fail("40", "No tickets were sent for activation.");
        LocalDateTime now = Data.now();
        String nowTs = Data.ts(now);
        List<Data.Ticket> tickets = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            String seq = blank(s(t, "seq_id")) ? s(t, "seq_no") : s(t, "seq_id");
            Data.Ticket tk = d.ticketBySeq(a, seq);
            if (tk == null) throw new Fail("40", "Ticket " + seq + " is not on your account.");
            if (!blank(s(t, "term_no")) && !s(t, "term_no").equals(tk.termNo)) throw new Fail("40", "Ticket " + seq + " is not on your account.");
            if (tk.refunded) throw new Fail("45", "This ticket has been refunded.");
            if (tk.start.compareTo(nowTs) > 0 || tk.end.compareTo(nowTs) < 0) throw new Fail("43", "This ticket is not valid today.");
            if (!blank(tk.deactivationTime) && tk.deactivationTime.compareTo(nowTs) > 0) throw new Fail("44", "This ticket is already active.");
            Data.FareType f = fareType(tk.ttId);
            if (tk.used && (f == null || !f.pass)) throw new Fail("41", "This ticket has already been used.");
            tickets.add(tk);
        }
        Data.Activation act = new Data.Activation();
        act.masId = d.nextMas();
        act.start = now;
        int minutes = 0;
        for (Data.Ticket tk : tickets) minutes = Math.max(minutes, tk.activeMinutes);
        act.end = now.plusMinutes(minutes);
        for (Data.Ticket tk : tickets) {
            LocalDateTime validEnd = Data.parseTs(tk.end);
            if (validEnd != null && validEnd.isBefore(act.end)) act.end = validEnd;
        }
        act.barcode = barcode(act.masId, tickets.get(0).ttId, tickets.get(0).seqNo, now.toLocalDate());
        JsonArray out = new JsonArray();
        for (Data.Ticket tk : tickets) {
            tk.used = true;
            tk.masActivationId = act.masId;
            tk.activationTime = Data.ts(act.start);
            tk.deactivationTime = Data.ts(act.end);
            act.tickets.add(tk);
            out.add(o("seq_no", tk.seqNo, "term_no", tk.termNo, "sale_no", tk.saleNo, "start_validity", tk.start,
                    "end_validity", tk.end, "trx_date", tk.trxDate, "activation_time", tk.activationTime,
                    "deactivation_time", tk.deactivationTime, "mas_activation_id", act.masId, "tt_id", tk.ttId,
                    "site_id", tk.siteId, "seq_id", tk.seqNo, "exception_data", ""));
        }
        a.activations.add(act);
        a.bump("tickets");
        List<Data.Activation> one = new ArrayList<>();
        one.add(act);
        JsonObject res = o("ticketlist", out, "activation_details", securityData(one), "status_msg", "Your ticket is active.");
        sessionTimes(ses, res);
        return res;
    }

    private static JsonObject activeTickets(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        LocalDateTime now = Data.now();
        List<Data.Activation> live = new ArrayList<>();
        for (Data.Activation act : ses.account.activations) if (!act.reversed && act.end.isAfter(now)) live.add(act);
        JsonObject out = o("activation_details", securityData(live));
        sessionTimes(ses, out);
        return out;
    }

    private static JsonObject refund(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        JsonArray list = arr(in, "ticketlist");
        if (list.size() == 0) throw new Fail("42", "No tickets were sent for refund.");
        String nowTs = Data.ts(Data.now());
        List<Data.Ticket> tickets = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            Data.Ticket tk = d.ticketBySeq(a, s(t, "ticket_seq_id"));
            if (tk == null) throw new Fail("42", "Ticket " + s(t, "ticket_seq_id") + " is not on your account.");
            if (!blank(s(t, "trx_no")) && !s(t, "trx_no").equals(tk.trxNo)) throw new Fail("42", "Ticket " + tk.seqNo + " is not on your account.");
            if (tk.refunded) throw new Fail("42", "This ticket has already been refunded.");
            Data.FareType f = fareType(tk.ttId);
            boolean active = !blank(tk.deactivationTime) && tk.deactivationTime.compareTo(nowTs) > 0;
            if (tk.used && !(f != null && f.pass && active)) throw new Fail("42", "Used tickets can't be refunded.");
            if (tk.end.compareTo(nowTs) < 0) throw new Fail("42", "Expired tickets can't be refunded.");
            tickets.add(tk);
        }
        String wf = "RF" + d.nextRefund();
        boolean deactivated = false;
        for (Data.Ticket tk : tickets) {
            tk.refunded = true;
            Data.Refund rf = new Data.Refund();
            rf.refundId = wf + "-" + tk.seqNo;
            rf.status = "COMPLETE";
            rf.amount = tk.amount;
            rf.ticket = tk;
            rf.lastUpdate = nowTs;
            a.refunds.add(rf);
            if (!blank(tk.deactivationTime) && tk.deactivationTime.compareTo(nowTs) > 0) {
                Data.Deactivation de = new Data.Deactivation();
                de.masId = tk.masActivationId;
                de.seqNo = tk.seqNo;
                de.start = tk.activationTime;
                de.end = nowTs;
                tk.deactivationTime = nowTs;
                a.deactivations.add(de);
                deactivated = true;
            }
        }
        a.bump("refund");
        if (deactivated) a.bump("deactivate", "tickets");
        return o("refund_wf_id", wf, "status_msg", "Your refund has been processed.", "expiry_time", Data.ts(ses.expiry));
    }

    private static JsonArray refundList(Data.Account a) {
        JsonArray list = new JsonArray();
        for (Data.Refund rf : a.refunds) {
            list.add(o("tt_id", rf.ticket.ttId, "trx_no", rf.ticket.trxNo, "status", rf.status, "last_update", rf.lastUpdate,
                    "printed_serial_number", rf.ticket.printedSerial, "refund_id", rf.refundId, "refund_amt", String.valueOf(rf.amount),
                    "ticket_seq_no", rf.ticket.seqNo));
        }
        return list;
    }

    private static JsonArray deactivateList(Data.Account a) {
        JsonArray list = new JsonArray();
        for (Data.Deactivation de : a.deactivations) {
            list.add(o("mas_activation_id", de.masId, "start_validity", de.start, "end_validity", de.end, "seq_no", de.seqNo));
        }
        return list;
    }

    private static JsonObject ticketUpdates(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        JsonArray refunds = refundList(a), deacts = deactivateList(a);
        JsonObject out = o("refundslist", refunds, "refund_list_size", String.valueOf(refunds.size()),
                "refund_version", String.valueOf(a.version("refund")), "deactivateList", deacts,
                "deactive_list_size", String.valueOf(deacts.size()), "deactivate_version", String.valueOf(a.version("deactivate")));
        sessionTimes(ses, out);
        return out;
    }

    private static JsonObject history(Data d, JsonObject in, String action) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        JsonArray purchases = new JsonArray();
        for (Data.Purchase p : a.purchases) {
            if (p.reversed) continue;
            JsonArray pays = new JsonArray();
            for (Data.Payment pay : p.payments) {
                pays.add(o("seq_no", pay.seqNo, "trx_seq_id", pay.trxSeqId, "payment_type", pay.paymentType, "card_no", pay.cardNo,
                        "auth_code", pay.authCode, "paymethod_id", pay.paymethodId, "site_id", a.siteId, "amount", String.valueOf(pay.amount),
                        "bank_resp_code", "100", "transid", pay.transId, "term_no", p.tickets.isEmpty() ? "" : p.tickets.get(0).termNo));
            }
            JsonArray tickets = new JsonArray();
            for (Data.Ticket t : p.tickets) {
                tickets.add(o("seq_no", t.seqNo, "trx_no", t.trxNo, "term_no", t.termNo, "sale_no", t.saleNo, "ticket_no", t.ticketNo,
                        "ticket_amount", String.valueOf(t.amount), "start_validity", t.start, "end_validity", t.end, "tt_id", t.ttId,
                        "ticket_fare", String.valueOf(t.amount), "faretable", t.faretable, "trx_date", t.trxDate, "origin", t.origin,
                        "destination", t.destination, "activation_time", t.activationTime, "deactivation_time", t.deactivationTime,
                        "via", t.via, "rider_type", t.riderType, "printed_serial_number", t.printedSerial, "additional_data", tariffType(t),
                        "additional_data_flag", tariffType(t).isEmpty() ? "" : "T", "status", t.refunded ? "R" : t.used ? "U" : "A", "refund_amount", t.refunded ? String.valueOf(t.amount) : "",
                        "trx_seq_id", t.trxSeqId, "bus_zone", t.busZone, "active_ticket_duration", String.valueOf(t.activeMinutes),
                        "jt_id", t.jtId, "mas_activation_id", t.masActivationId, "site_id", t.siteId, "SPECIAL_HANDLING_FLAG", "",
                        "exception_data", ""));
            }
            purchases.add(o("purchase_date", p.date, "paymentList", pays, "ticketList", tickets));
        }
        JsonArray refunds = refundList(a), deacts = deactivateList(a);
        JsonObject out = o("prchsList", purchases, "refundslist", refunds, "refund_list_size", String.valueOf(refunds.size()),
                "deactivateList", deacts, "deactive_list_size", String.valueOf(deacts.size()),
                "payment_version", String.valueOf(a.version("payments")), "purchase_version", String.valueOf(a.version("purchase")),
                "ticket_version", String.valueOf(a.version("tickets")), "refund_version", String.valueOf(a.version("refund")),
                "deactivate_version", String.valueOf(a.version("deactivate")), "action", action);
        sessionTimes(ses, out);
        return out;
    }

    private static JsonObject reversal(Data d, JsonObject in) {
        Data.Session ses = d.sessions.get(s(in, "user_token"));
        if (ses == null) {
            Data.Device dev = device(d, in);
            for (Data.Session x : d.sessions.values()) if (x.device == dev) ses = x;
        }
        String gpTag = s(in, "transaction_tag");
        if (!blank(gpTag)) {
            for (Data.CardTxn t : d.cardTxns.values()) {
                if (gpTag.equals(t.tag) && !"void".equals(t.status)) t.status = "void";
            }
        }
        String reversalId = "RV" + d.nextTxn();
        String purchaseNo = s(in, "app_purchase_id");
        if (!blank(purchaseNo)) {
            for (Data.Account a : d.accounts.values()) {
                if (ses != null && a != ses.account) continue;
                for (Data.Purchase p : a.purchases) {
                    if (!purchaseNo.equals(p.purchaseNo) || p.reversed) continue;
                    for (Data.Ticket t : p.tickets) {
                        if (t.used) return o("reversal_id", "", "status_msg", "Tickets of purchase " + purchaseNo + " are in use; the purchase stands.");
                    }
                    p.reversed = true;
                    for (Data.Ticket t : p.tickets) t.reversed = true;
                    for (Data.Payment pay : p.payments) {
                        if (pay.paymentType.equals("1")) a.walletBalance += pay.amount;
                    }
                    if (!blank(p.promoCode)) a.usedPromos.remove(p.promoCode);
                    a.bump("purchase", "tickets", "payments");
                    return o("reversal_id", reversalId, "status_msg", "The purchase has been reversed.");
                }
            }
            return o("reversal_id", reversalId, "status_msg", "No completed purchase " + purchaseNo + " to reverse.");
        }
        JsonArray seqs = arr(in, "activation_sequence_list");
        if (seqs.size() > 0) {
            if (ses == null) throw new Fail("31", "Your session has ended. Please log in again.");
            int undone = 0;
            for (JsonElement e : seqs) {
                JsonObject x = e.getAsJsonObject();
                Data.Ticket tk = d.ticketBySeq(ses.account, s(x, "seq_id"));
                if (tk == null || blank(tk.masActivationId)) continue;
                for (Data.Activation act : ses.account.activations) {
                    if (act.masId.equals(tk.masActivationId)) act.reversed = true;
                }
                tk.used = false;
                tk.masActivationId = "";
                tk.activationTime = "";
                tk.deactivationTime = "";
                undone++;
            }
            ses.account.bump("tickets");
            return o("reversal_id", reversalId, "status_msg", undone + " activation(s) reversed.");
        }
        return o("reversal_id", reversalId, "status_msg", blank(gpTag) ? "Nothing to reverse." : "The Google Pay payment has been voided.");
    }

    // ------------------------------------------------------------------ wallet, subscriptions, favourites, messages

    private static JsonObject wallet(Data d, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        String type = s(in, "action_type");
        if (!blank(type) && !type.equalsIgnoreCase("get_account")) throw new Fail("1", "Unknown wallet action " + type + ".");
        if (a.walletNo == null) throw new Fail("58", "No transit wallet is open for " + a.email + ".");
        JsonArray trx = new JsonArray();
        for (Data.WalletTrx w : a.walletTrx) {
            trx.add(o("id", w.id, "trx_type", w.type, "trx_amt", String.valueOf(w.amount), "trx_src", w.source, "trx_date", w.date,
                    "trxStrDate", w.date));
        }
        return o("acc_no", a.walletNo, "email_id", a.email, "amt_bal", String.valueOf(a.walletBalance), "active", "Y",
                "agency_id", "1", "trxList", trx, "expiry_time", Data.ts(ses.expiry));
    }

    private static JsonObject subscriptions(Data d, JsonObject in, boolean update) {
        Data.Device dev = device(d, in);
        if (dev.subId == null) dev.subId = "S" + dev.termNo;
        if (!update) {
            if (dev.alertSubscriptions.isEmpty()) {
                return o("status_code", "63", "status_msg", "No alert subscriptions.", "sub_details", o("sub_id", dev.subId, "sub_list", new JsonArray()));
            }
            JsonArray all = new JsonArray();
            for (JsonObject x : dev.alertSubscriptions) all.add(x.deepCopy());
            return o("sub_details", o("sub_id", dev.subId, "sub_list", all));
        }
        String type = s(in, "action_type");
        JsonArray items = arr(in, "sub_details");
        JsonArray done = new JsonArray();
        for (JsonElement e : items) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            if (type.equalsIgnoreCase("create")) {
                if (blank(s(x, "app_ref_id"))) put(x, "app_ref_id", String.valueOf(System.nanoTime() % 100000000));
                dev.alertSubscriptions.removeIf(y -> s(y, "app_ref_id").equals(s(x, "app_ref_id")));
                dev.alertSubscriptions.add(x);
                done.add(x);
            } else if (type.equalsIgnoreCase("delete")) {
                boolean removed = dev.alertSubscriptions.removeIf(y -> s(y, "app_ref_id").equals(s(x, "app_ref_id")));
                if (removed) done.add(x);
            } else {
                throw new Fail("1", "Unknown update_subscriptions action_type " + type + ".");
            }
        }
        return o("sub_details", o("sub_id", dev.subId, "sub_list", done), "action_type", type);
    }

    private static JsonObject favorites(Data d, JsonObject in) {
        Data.Session ses = d.sessions.get(s(in, "user_token"));
        JsonObject store;
        if (ses != null && ses.expiry.isAfter(Data.now())) {
            store = ses.account.favorites;
        } else {
            store = device(d, in).favorites;
        }
        String type = s(in, "action_type").toLowerCase(Locale.US);
        switch (type) {
            case "add": {
                JsonObject details;
                try {
                    JsonElement e = in.get("sub_details");
                    details = e == null ? new JsonObject() : e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
                } catch (Exception ex) {
                    throw new Fail("1", "The favourites are not valid JSON.");
                }
                for (Map.Entry<String, JsonElement> mode : details.entrySet()) {
                    if (!mode.getValue().isJsonObject()) continue;
                    JsonObject target = store.has(mode.getKey()) ? store.getAsJsonObject(mode.getKey()) : new JsonObject();
                    store.add(mode.getKey(), target);
                    for (Map.Entry<String, JsonElement> group : mode.getValue().getAsJsonObject().entrySet()) {
                        if (!group.getValue().isJsonArray()) continue;
                        JsonArray list = target.has(group.getKey()) ? target.getAsJsonArray(group.getKey()) : new JsonArray();
                        target.add(group.getKey(), list);
                        for (JsonElement item : group.getValue().getAsJsonArray()) {
                            String ref = s(item.getAsJsonObject(), "ref_id");
                            removeRef(list, ref);
                            list.add(item.deepCopy());
                        }
                    }
                }
                return o("action_type", "add", "sub_details", details);
            }
            case "delete": {
                String refs = s(in, "sub_details");
                List<String> removed = new ArrayList<>();
                for (String ref : refs.split(",")) {
                    if (blank(ref)) continue;
                    boolean any = false;
                    for (Map.Entry<String, JsonElement> mode : store.entrySet()) {
                        for (Map.Entry<String, JsonElement> group : mode.getValue().getAsJsonObject().entrySet()) {
                            any |= removeRef(group.getValue().getAsJsonArray(), ref.trim());
                        }
                    }
                    if (any) removed.add(ref.trim());
                }
                return o("action_type", "delete", "sub_details", String.join(",", removed));
            }
            case "get": {
                int count = 0;
                for (Map.Entry<String, JsonElement> mode : store.entrySet()) {
                    for (Map.Entry<String, JsonElement> group : mode.getValue().getAsJsonObject().entrySet()) count += group.getValue().getAsJsonArray().size();
                }
                if (count == 0) return o("status_code", "63", "status_msg", "No favourites are saved.", "action_type", "get");
                return o("action_type", "get", "sub_details", store.deepCopy());
            }
            default:
                throw new Fail("1", "Unknown subscription_mgmt action_type " + type + ".");
        }
    }

    private static boolean removeRef(JsonArray list, String ref) {
        boolean any = false;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (s(it.next().getAsJsonObject(), "ref_id").equals(ref)) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    private static JsonObject alerts(Data d, JsonObject in) {
        Data.Device dev = device(d, in);
        JsonArray list = new JsonArray();
        if (!String.valueOf(d.alertsVersion).equals(s(in, "alerts_version"))) {
            for (Data.Alert a : d.alerts) {
                list.add(o("alert_id", a.id, "action_flag", "A", "product_id", a.mode.equals("RAIL") ? "1" : a.mode.equals("BUS") ? "2" : "8",
                        "service_id", a.line, "category_id", a.type.equals("ALERT") ? "1" : a.type.equals("SERVICE_ADVISORY") ? "2" : "3",
                        "pub_date", a.pubDate, "text", a.text, "link", a.link));
            }
        }
        return o("alerts", list, "alerts_version", String.valueOf(d.alertsVersion), "site_id", dev.siteId);
    }

    private static JsonObject configVersions(Data d, StubServer.Req r, JsonObject in) {
        Data.Session ses = session(d, in);
        Data.Account a = ses.account;
        List<String> ids = new ArrayList<>();
        String now = Data.ts(Data.now());
        for (Data.Notification n : d.notifications) {
            if ((n.email == null || n.email.equals(a.email)) && n.expire.compareTo(now) > 0) ids.add(n.id);
        }
        JsonObject versions = o("account", String.valueOf(a.version("account")), "deactivate", String.valueOf(a.version("deactivate")),
                "config", "1", "payments", String.valueOf(a.version("payments")), "tariff", "1", "product", "1",
                "app_tariff", o("app_tariff_id", "1", "url", "/mytix_resources/tariff/app_tariff_1.zip", "effective_date", "20240101000000"),
                "dv_refresh", d.appVersions.getOrDefault("dv_refresh", "30"), "purchase", String.valueOf(a.version("purchase")),
                "tickets", String.valueOf(a.version("tickets")), "paymethod", String.valueOf(a.version("paymethod")),
                "refund", String.valueOf(a.version("refund")), "disable_pymnt", "0", "notification_ids", String.join(",", ids));
        JsonObject out = o("versionlist", versions);
        sessionTimes(ses, out);
        return out;
    }

    private static JsonObject notifications(Data d, JsonObject in) {
        Data.Session ses = d.sessions.get(s(in, "user_token"));
        Data.Device dev = ses != null ? ses.device : device(d, in);
        String email = ses != null ? ses.account.email : null;
        java.util.Set<String> wanted = new java.util.HashSet<>();
        for (String id : s(in, "notification_ids").split(",")) if (!blank(id)) wanted.add(id.trim());
        String now = Data.ts(Data.now());
        JsonArray list = new JsonArray();
        for (Data.Notification n : d.notifications) {
            if (n.email != null && !n.email.equals(email)) continue;
            if (n.expire.compareTo(now) < 0) continue;
            if (!wanted.isEmpty() && !wanted.contains(n.id)) continue;
            list.add(o("id", Integer.parseInt(n.id), "category", n.category, "title", n.title, "message", n.message,
                    "colorCode", n.colorCode, "colorBand", n.colorBand, "priority", n.priority, "expireDate", n.expire,
                    "scheduleDate", n.schedule));
        }
        return o("notificationResponseList", list, "site_id", dev.siteId, "expiry_time", Data.ts(dev.expiry));
    }

    private static JsonObject sendEvent(Data d, JsonObject in) {
        device(d, in);
        if (blank(s(in, "ev_type"))) throw new Fail("1", "The event type is missing.");
        Map<String, String> ev = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) ev.put(e.getKey(), s(in, e.getKey()));
        d.events.add(ev);
        return o("status_msg", "Event recorded.");
    }

    // ------------------------------------------------------------------ static files under /mytix_resources/

    static StubServer.Reply resource(Data d, StubServer.Req r) {
        String name = r.path.substring("/mytix_resources/".length());
        if (name.equals("mytix_faqs.json")) return StubServer.Reply.json(faqs(d));
        if (name.equals("tic_info_resource.json")) return StubServer.Reply.json(ticketInfo());
        if (name.matches("app_resource_v_\\d+\\.json")) {
            String v = name.replaceAll("\\D", "");
            if (!v.equals(d.appVersions.get("appresources"))) return StubServer.Reply.text(404, "text/plain", "No app resources version " + v);
            return StubServer.Reply.json(appResources(v));
        }
        if (name.matches("tariff/app_tariff_\\d+\\.zip")) return StubServer.Reply.bytes("application/zip", tariffZip());
        if (name.matches("images/[A-Za-z0-9_-]+\\.png")) return StubServer.Reply.bytes("image/png", Services.png(name));
        return StubServer.Reply.text(404, "text/plain", "Not found: " + r.path);
    }

    private static JsonObject faqs(Data d) {
        Data.Stop ny = Data.stop("RAIL", "0"), tr = Data.stop("RAIL", "180");
        String fare = String.format(Locale.US, "$%.2f", price("11001", ny.id, tr.id, "") / 100.0);
        JsonArray sections = new JsonArray();
        JsonArray tickets = new JsonArray();
        tickets.add(o("id", "1", "q", "How do I buy a ticket?", "a", "Tap Buy Tickets, choose rail, bus or light rail, pick your stations and pay."));
        tickets.add(o("id", "2", "q", "How much is a one-way ticket from New York to Trenton?", "a", "An adult one-way ticket costs " + fare + "."));
        tickets.add(o("id", "3", "q", "When should I activate my ticket?", "a", "Activate it just before you board. A rail ticket stays active for "
                + Data.fareType("11001").activeMinutes + " minutes."));
        sections.add(o("sec_id", "1", "sec_name", "Tickets", "sec_data", tickets));
        JsonArray account = new JsonArray();
        account.add(o("id", "4", "q", "I forgot my password.", "a", "Tap Forgot Password on the sign-in screen and enter the code we send you."));
        account.add(o("id", "5", "q", "How many cards can I save?", "a", "Up to " + d.appVersions.get("max_cc_count") + " cards."));
        sections.add(o("sec_id", "2", "sec_name", "Account", "sec_data", account));
        return o("Androidfaqs", o("version", d.appVersions.get("faq_config"), "sections", sections));
    }

    private static JsonObject ticketInfo() {
        JsonObject info = new JsonObject();
        String[][] kinds = {{"railTicData", "1", "Rail"}, {"busTicData", "2", "Bus"}, {"lrTicData", "8", "Light rail"}};
        for (String[] k : kinds) {
            StringBuilder html = new StringBuilder("<h3>" + k[2] + " tickets</h3><ul>");
            for (Data.FareType f : Data.FARE_TYPES) {
                if (!f.product.equals(k[1])) continue;
                html.append("<li>").append(f.riderType).append(' ').append(f.discountType.replace("\\", "/")).append(": ")
                        .append(f.pass ? (f.validityDays < 0 ? "valid for the calendar month" : "valid for " + f.validityDays + " days")
                                : "valid for " + f.validityDays + " days after purchase").append(", active for ")
                        .append(f.activeMinutes).append(" minutes once activated</li>");
            }
            html.append("</ul>");
            info.add(k[0], o("oldTraiffData", o("lightModeData", html.toString(), "darkModeData", html.toString())));
        }
        return o("infoData", info);
    }

    private static JsonObject appResources(String version) {
        JsonArray res = new JsonArray();
        // first: the app reads every stored resource as activation delays and stops at the first that is not
        res.add(o("version", version, "module", "Activation", "submodule", "RailSchedule", "additionaldata", "", "type", "json",
                "data", "[{\"TTID\": \"12001,12002\", \"Time\": \"165\"}]"));
        res.add(o("version", version, "module", "DVStops", "submodule", "TrainCapacity", "additionaldata", "", "type", "json",
                "data", o("Low", "Plenty of seats", "Med", "Some seats", "High", "Standing room only", "NoData", "No capacity data",
                        "Instruction", "Car loads are updated every few minutes.").toString()));
        res.add(o("version", version, "module", "DVStops", "submodule", "CrowdSourcing", "additionaldata", "", "type", "json",
                "data", o("Title", "How crowded is your train?", "Body", "Tell us how full your car is.", "Instruction",
                        "Pick the level that matches your car.", "ButtonLabel", "Report", "URL", "https://transit.example/crowd").toString()));
        res.add(o("version", version, "module", "MyBus", "submodule", "BusCapacity", "additionaldata", "", "type", "json",
                "data", o("EMPTY", "Many seats", "HALF_EMPTY", "Some seats", "FULL", "Full", "NO_DATA", "No data").toString()));
        return o("resources", res);
    }

    /**
     * The tariff update the app applies once its effective date has passed: SQL statements for the
     * app's read_ticket tables, one a line. fares.sql lists the rail station pairs this fare table
     * prices; zone_lookup.sql gives, per bus ticket type, the price range of each zone count.
     */
    private static byte[] tariffZip() {
        StringBuilder fares = new StringBuilder("DELETE FROM FARES\n");
        for (Data.Stop a : Data.STOPS.values()) {
            for (Data.Stop b : Data.STOPS.values()) {
                if (a.mode.equals("RAIL") && b.mode.equals("RAIL") && price("11001", a.id, b.id, "") > 0) {
                    fares.append("INSERT INTO FARES (STATION_CODE_ORIGIN, STATION_CODE_DESTINATION, ROUTE_ID) VALUES (")
                            .append(a.id).append(", ").append(b.id).append(", 1)\n");
                }
            }
        }
        int maxZone = 0;
        for (Data.Stop s : Data.STOPS.values()) if (s.mode.equals("BUS")) maxZone = Math.max(maxZone, s.zone);
        StringBuilder zones = new StringBuilder("DELETE FROM ZONE_LOOKUP\n");
        for (Data.FareType f : Data.FARE_TYPES) {
            if (!f.product.equals("2")) continue;
            int min = 0;
            for (int z = 1; z <= maxZone; z++) {
                int p = price(f.ttId, "", "", String.valueOf(z));
                zones.append(String.format(Locale.US, "INSERT INTO ZONE_LOOKUP (ZONES, MIN_PRICE, MAX_PRICE, TICKET_TYPE) VALUES ('%02d', %d, %d, %s)\n",
                        z, min, p, f.ttId));
                min = p + 1;
            }
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                zip.putNextEntry(new ZipEntry("fares.sql"));
                zip.write(fares.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("zone_lookup.sql"));
                zip.write(zones.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bos.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
