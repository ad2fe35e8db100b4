// Stands in for the other outside services the app calls: address geocoding (maps.googleapis.com),
// the card vault (vault.trustcommerce.com: form POST answered with a 302 and a Location header),
// the Payeezy card processor, the Pulse Insights survey, the PayItHere store locator, the rewards
// e-mail encryption, the log upload, and plain web pages for the links the app opens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Backend.blank;
import static stubserver.Backend.o;
import static stubserver.Backend.s;

final class Services {

    private Services() {
    }

    static StubServer.Reply handle(Data d, StubServer.Req r) {
        String host = r.host;
        String p = r.path.toLowerCase(Locale.US);
        if (host.equals("maps.googleapis.com") && p.startsWith("/maps/api/geocode")) return geocode(r);
        if (host.equals("vault.trustcommerce.com")) return vault(d, r);
        if (host.endsWith("payeezy.com") && p.startsWith("/v1/transactions")) return payeezy(d, r);
        if (host.equals("survey.pulseinsights.com")) return survey(d, r);
        if (host.equals("map.payithere.com")) return stores(r);
        if (p.endsWith("/api/encryption/encryptemail")) return encryptEmail(d, r);
        if (p.endsWith("/upload/fileupload.php")) return upload(r);
        if (host.equals("customerportal.example") || host.equals("portal.loyalty.example")) return rewardsPortal(d, r);
        return null;
    }

    // ------------------------------------------------------------------ places and geocoding

    /** name, lat, lng, zip, city, state, country */
    static final String[][] PLACES = {
            {"Newark", "40.735657", "-74.172367", "07102", "Newark", "NJ", "US"},
            {"New York", "40.750580", "-73.993584", "10001", "New York", "NY", "US"},
            {"Trenton", "40.220582", "-74.759717", "08608", "Trenton", "NJ", "US"},
            {"Jersey City", "40.728157", "-74.077642", "07302", "Jersey City", "NJ", "US"},
            {"Hoboken", "40.743990", "-74.032363", "07030", "Hoboken", "NJ", "US"},
            {"New Brunswick", "40.486216", "-74.451819", "08901", "New Brunswick", "NJ", "US"},
            {"Princeton", "40.357298", "-74.667223", "08540", "Princeton", "NJ", "US"},
            {"Red Bank", "40.347054", "-74.064313", "07701", "Red Bank", "NJ", "US"},
            {"Long Branch", "40.304277", "-73.992360", "07740", "Long Branch", "NJ", "US"},
            {"West Orange", "40.798709", "-74.239086", "07052", "West Orange", "NJ", "US"},
            {"Toronto", "43.653226", "-79.383184", "M5H", "Toronto", "ON", "CA"}};

    /**
     * Unlike Google's geocoder, which resolves addresses worldwide, this stub knows only the
     * PLACES table. As a last try it also checks stop names from Data. Any other address gives
     * null, which geocode turns into ZERO_RESULTS.
     */
    static String[] place(String address, String components) {
        String a = (address == null ? "" : address).toLowerCase(Locale.US);
        String zip = null, country = null;
        if (components != null) {
            for (String c : components.split("\\|")) {
                String[] kv = c.split(":", 2);
                if (kv.length < 2) continue;
                if (kv[0].equalsIgnoreCase("postal_code")) zip = kv[1].trim();
                if (kv[0].equalsIgnoreCase("country")) country = kv[1].trim();
            }
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{5})\\b").matcher(a);
        if (zip == null && m.find()) zip = m.group(1);
        for (String[] pl : PLACES) {
            // postal codes of other forms (e.g. Canada's "M5H") are found as words of the address
            if (zip == null && !pl[3].isEmpty() && a.matches(".*\\b" + pl[3].toLowerCase(Locale.US) + "\\b.*")) zip = pl[3];
        }
        for (String[] pl : PLACES) {
            if (country != null && !pl[6].equalsIgnoreCase(country)) continue;
            if (zip != null && pl[3].equalsIgnoreCase(zip)) return pl;
        }
        if (zip != null) return null;
        for (String[] pl : PLACES) {
            if (country != null && !pl[6].equalsIgnoreCase(country)) continue;
            if (!a.isEmpty() && a.contains(pl[0].toLowerCase(Locale.US))) return pl;
        }
        Data.Stop s = a.isEmpty() ? null : Data.findStop(null, address.trim());
        if (s != null && (country == null || country.equalsIgnoreCase("US"))) {
            return new String[]{s.name, String.valueOf(s.lat), String.valueOf(s.lon), "", s.name, "NJ", "US"};
        }
        return null;
    }

    /** A "lat,lng" value, or the place an address names; null if neither. */
    static double[] latLong(String latLong, String address) {
        if (!blank(latLong)) {
            try {
                String[] p = latLong.split(",");
                return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            } catch (Exception ignored) {
                // try the address
            }
        }
        String[] pl = place(address, null);
        return pl == null ? null : new double[]{Double.parseDouble(pl[1]), Double.parseDouble(pl[2])};
    }

    private static StubServer.Reply geocode(StubServer.Req r) {
        // Google answers REQUEST_DENIED both for a missing key and for a key it does not accept.
        // This stub only checks that some key is present, so any non-blank value passes.
        if (blank(r.p("key"))) {
            return StubServer.Reply.json(o("results", new JsonArray(), "status", "REQUEST_DENIED", "error_message", "You must use an API key."));
        }
        String address = r.p("address"), components = r.p("components");
        if (blank(address) && blank(components)) {
            return StubServer.Reply.json(o("results", new JsonArray(), "status", "INVALID_REQUEST"));
        }
        String[] pl = place(address, components);
        JsonArray results = new JsonArray();
        if (pl != null) {
            JsonArray comps = new JsonArray();
            if (!pl[3].isEmpty()) comps.add(component(pl[3], pl[3], "postal_code"));
            comps.add(component(pl[4], pl[4], "locality"));
            comps.add(component(pl[5].equals("NJ") ? "New Jersey" : pl[5].equals("NY") ? "New York" : "Ontario", pl[5], "administrative_area_level_1"));
            comps.add(component(pl[6].equals("US") ? "United States" : "Canada", pl[6], "country"));
            String formatted = pl[4] + ", " + pl[5] + (pl[3].isEmpty() ? "" : " " + pl[3]) + ", " + (pl[6].equals("US") ? "USA" : "Canada");
            // Google's geometry also carries a viewport, and its place_id is an opaque identifier.
            // This stub sends no viewport and builds place_id from the table name, so Newark
            // becomes "stub-newark".
            results.add(o("address_components", comps, "formatted_address", formatted,
                    "geometry", o("location", o("lat", Double.parseDouble(pl[1]), "lng", Double.parseDouble(pl[2])), "location_type", "APPROXIMATE"),
                    "place_id", "stub-" + pl[0].replace(' ', '-').toLowerCase(Locale.US), "types", types("locality")));
        }
        return StubServer.Reply.json(o("results", results, "status", pl == null ? "ZERO_RESULTS" : "OK"));
    }

    private static JsonObject component(String longName, String shortName, String type) {
        return o("long_name", longName, "short_name", shortName, "types", types(type));
    }

    private static JsonArray types(String... t) {
        JsonArray a = new JsonArray();
        for (String x : t) a.add(x);
        return a;
    }

    // ------------------------------------------------------------------ card vault and processor

    private static StubServer.Reply vault(Data d, StubServer.Req r) {
        if (!r.method.equals("POST")) return StubServer.Reply.text(405, "text/plain", "POST only");
        Map<String, String> q = new LinkedHashMap<>();
        String action = blank(r.p("action")) ? "" : r.p("action").toLowerCase(Locale.US);
        Data.MerchantToken mt = d.merchantTokens.get(r.p("token") == null ? "" : r.p("token").trim());
        String cc = r.p("cc") == null ? "" : r.p("cc").replaceAll("[\\s-]", "");
        String exp = r.p("exp");
        // The real vault decides approval through the card network and issuer. Here the decision
        // rests only on the token checks, the Luhn and expiry tests, and the server-wide
        // StubServer.isPaying switch.
        if (mt == null || mt.used || mt.expiry.isBefore(Data.now())) {
            q.put("status", "baddata");
            q.put("error", "badtoken");
        } else if (!Backend.luhn(cc)) {
            q.put("status", "baddata");
            q.put("offenders", "cc");
        } else if (Backend.expired(exp)) {
            q.put("status", "baddata");
            q.put("offenders", "exp");
        } else if (action.equals("store")) {
            mt.used = true;
            Data.VaultCard vc = new Data.VaultCard();
            vc.billingId = "B" + Data.digits(9);
            vc.masked = cc.substring(0, 6) + "X".repeat(cc.length() - 10) + cc.substring(cc.length() - 4);
            vc.exp = exp;
            vc.name = r.p("name") == null ? "" : r.p("name");
            vc.zip = r.p("zip") == null ? "" : r.p("zip");
            vc.cardType = Backend.cardType(cc);
            d.vault.put(vc.billingId, vc);
            d.vault.put(mt.token, vc);
            q.put("status", "approved");
            q.put("billingid", vc.billingId);
            q.put("transid", d.nextTxn());
        } else if (action.equals("preauth") || action.equals("sale")) {
            int amount = Backend.cents(r.p("amount"));
            if (amount <= 0) {
                q.put("status", "baddata");
                q.put("offenders", "amount");
            } else if (!StubServer.isPaying()) {
                q.put("status", "decline");
                q.put("declinetype", "decline");
            } else {
                mt.used = true;
                Data.CardTxn t = new Data.CardTxn();
                t.id = d.nextTxn();
                t.tag = t.id;
                t.type = action;
                t.status = "approved";
                t.amount = amount;
                t.cardType = Backend.cardType(cc);
                d.cardTxns.put(t.id, t);
                // the backend's purchase then finds the preauthorised card by its merchant token
                Data.VaultCard vc = new Data.VaultCard();
                vc.masked = cc.substring(0, 6) + "X".repeat(cc.length() - 10) + cc.substring(cc.length() - 4);
                vc.exp = exp;
                vc.zip = r.p("zip") == null ? "" : r.p("zip");
                vc.cardType = t.cardType;
                d.vault.put(mt.token, vc);
                q.put("status", "approved");
                q.put("transid", t.id);
                q.put("authcode", Data.digits(6));
            }
        } else {
            q.put("status", "baddata");
            q.put("offenders", "action");
        }
        StringBuilder loc = new StringBuilder(blank(r.p("returnurl")) ? "/" : r.p("returnurl"));
        loc.append(loc.indexOf("?") < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!first) loc.append('&');
            first = false;
            loc.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        StubServer.Reply rep = StubServer.Reply.text(302, "text/plain; charset=utf-8", "");
        rep.headers.put("Location", loc.toString());
        return rep;
    }

    private static StubServer.Reply payeezy(Data d, StubServer.Req r) {
        if (!r.method.equals("POST")) return StubServer.Reply.json(405, o("message", "POST only"));
        // The real processor checks that the Authorization header is an HMAC computed over the
        // key, nonce, timestamp, token and body. This stub only requires the five headers to be
        // non-blank and never checks the signature.
        if (blank(r.header("apikey")) || blank(r.header("token")) || blank(r.header("Authorization")) || blank(r.header("nonce"))
                || blank(r.header("timestamp"))) {
            return StubServer.Reply.json(401, o("code", "401", "message", "HMAC validation Failure"));
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(r.body == null ? "{}" : r.body).getAsJsonObject();
        } catch (Exception e) {
            return StubServer.Reply.json(400, o("transaction_status", "Not Processed", "validation_status", "failed",
                    "Error", error("invalid_json", "The request body is not JSON.")));
        }
        String type = s(body, "transaction_type").toLowerCase(Locale.US);
        int amount = Backend.cents(s(body, "amount"));
        String reversalId = s(body, "reversal_id");
        switch (type) {
            case "authorize":
            case "purchase": {
                if (amount <= 0) return StubServer.Reply.json(400, o("transaction_status", "Not Processed", "validation_status", "failed",
                        "Error", error("invalid_amount", "The amount is not valid.")));
                Data.CardTxn t = new Data.CardTxn();
                t.id = "ET" + d.nextTxn();
                t.tag = String.valueOf(2000000000L + d.txn);
                t.type = type;
                t.amount = amount;
                t.reversalId = reversalId;
                // Whatever card the request carries, this stub answers with a Visa and fixed
                // cardholder, number and expiry values. Approval follows StubServer.isPaying
                // rather than the card or the amount.
                t.cardType = "Visa";
                t.status = StubServer.isPaying() ? "approved" : "declined";
                d.cardTxns.put(t.id, t);
                JsonObject out = o("correlation_id", Data.hex(8), "transaction_status", t.status, "validation_status", "success",
                        "transaction_type", type, "transaction_id", t.id, "transaction_tag", t.tag, "method", s(body, "method"),
                        "amount", String.valueOf(amount), "currency", blank(s(body, "currency_code")) ? "USD" : s(body, "currency_code"),
                        "reversal_id", reversalId, "card", o("type", t.cardType, "cardholder_name", "Google Pay", "card_number", "1111", "exp_date", "1230"),
                        "bank_resp_code", t.status.equals("approved") ? "100" : "500",
                        "bank_message", t.status.equals("approved") ? "Approved" : "Declined",
                        "gateway_resp_code", "00", "gateway_message", "Transaction Normal");
                if (!t.status.equals("approved")) {
                    out.add("Error", error("decline", "The card was declined (billing is off on the stub server)."));
                    return StubServer.Reply.json(402, out);
                }
                return StubServer.Reply.json(201, out);
            }
            case "void":
            case "refund": {
                Data.CardTxn found = null;
                String tag = s(body, "transaction_tag");
                String id = r.path.length() > "/v1/transactions/".length() ? r.path.substring("/v1/transactions/".length()) : "";
                for (Data.CardTxn t : d.cardTxns.values()) {
                    if ((!blank(tag) && tag.equals(t.tag)) || (!blank(id) && id.equals(t.id))
                            || (!blank(reversalId) && reversalId.equals(t.reversalId))) found = t;
                }
                if (found == null || !"approved".equals(found.status) && !"capture".equals(found.type)) {
                    return StubServer.Reply.json(404, o("transaction_status", "Not Processed", "validation_status", "success",
                            "transaction_type", type, "Error", error("not_found", "No approved transaction to " + type + ".")));
                }
                found.status = type.equals("void") ? "void" : "refunded";
                return StubServer.Reply.json(201, o("correlation_id", Data.hex(8), "transaction_status", "approved",
                        "validation_status", "success", "transaction_type", type, "transaction_id", "ET" + d.nextTxn(),
                        "transaction_tag", found.tag, "amount", String.valueOf(found.amount), "currency", "USD",
                        "reversal_id", reversalId, "bank_resp_code", "100", "bank_message", "Approved"));
            }
            default:
                return StubServer.Reply.json(400, o("transaction_status", "Not Processed", "validation_status", "failed",
                        "Error", error("invalid_transaction_type", "Unknown transaction_type " + type + ".")));
        }
    }

    private static JsonObject error(String code, String description) {
        JsonArray msgs = new JsonArray();
        msgs.add(o("code", code, "description", description));
        return o("messages", msgs);
    }

    // ------------------------------------------------------------------ survey

    static final String[][][] SURVEY = {
            {{"701", "How easy was it to buy your ticket?"}, {"7011", "Very easy"}, {"7012", "Easy"}, {"7013", "Hard"}},
            {{"702", "Would you recommend the app to a friend?"}, {"7021", "Yes"}, {"7022", "Maybe"}, {"7023", "No"}}};

    private static StubServer.Reply survey(Data d, StubServer.Req r) {
        String[] parts = r.path.substring(1).split("/");
        String identifier = r.p("identifier");
        if (blank(identifier)) return StubServer.Reply.json(400, o("error", "identifier is required"));
        if (parts.length == 4 && parts[0].equals("q") && parts[2].equals("a")) {
            for (String[][] q : SURVEY) {
                if (!q[0][0].equals(parts[1])) continue;
                for (int i = 1; i < q.length; i++) {
                    if (q[i][0].equals(parts[3])) {
                        Map<String, String> ans = new LinkedHashMap<>();
                        ans.put("question", parts[1]);
                        ans.put("answer", parts[3]);
                        ans.put("identifier", identifier);
                        ans.put("udid", r.p("udid") == null ? "" : r.p("udid"));
                        d.surveyAnswers.add(ans);
                        return StubServer.Reply.json(o("status", "ok", "question_id", parts[1], "answer_id", parts[3]));
                    }
                }
            }
            return StubServer.Reply.json(404, o("error", "Unknown question or answer"));
        }
        if (r.last().equals("questions")) {
            JsonArray qs = new JsonArray();
            for (String[][] q : SURVEY) {
                JsonArray answers = new JsonArray();
                for (int i = 1; i < q.length; i++) answers.add(o("id", q[i][0], "content", q[i][1]));
                qs.add(o("id", q[0][0], "content", q[0][1], "possible_answers", answers));
            }
            return StubServer.Reply.json(qs);
        }
        if (r.last().equals("serve")) {
            String udid = r.p("udid") == null ? "" : r.p("udid");
            long answered = d.surveyAnswers.stream().filter(a -> a.get("udid").equals(udid)).count();
            return StubServer.Reply.json(o("survey", o("id", answered >= SURVEY.length ? 0 : 101,
                    "thank_you", "Thank you for your feedback!")));
        }
        return StubServer.Reply.json(404, o("error", "Not found"));
    }

    // ------------------------------------------------------------------ store locator, rewards, upload

    static final String[][] STORES = {
            {"Penn Station Newsstand", "1 Raymond Plaza W", "Newark", "NJ", "07102", "40.734520", "-74.164180"},
            {"Broad Street Pharmacy", "875 Broad St", "Newark", "NJ", "07102", "40.733800", "-74.171300"},
            {"Market Deli", "22 Market St", "Newark", "NJ", "07102", "40.736100", "-74.170100"},
            {"Eighth Avenue Grocery", "401 8th Ave", "New York", "NY", "10001", "40.750300", "-73.995300"},
            {"Trenton Corner Store", "72 S Clinton Ave", "Trenton", "NJ", "08609", "40.217900", "-74.754800"}};

    private static StubServer.Reply stores(StubServer.Req r) {
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(r.p("lat", "latitude"));
            lng = Double.parseDouble(r.p("lng", "lon", "longitude"));
            radius = r.p("radius", "distance", "miles") == null ? 5 : Double.parseDouble(r.p("radius", "distance", "miles"));
        } catch (Exception e) {
            return StubServer.Reply.json(400, o("error", "lat and lng are required"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (String[] s : STORES) {
            double dist = Data.distanceMiles(lat, lng, Double.parseDouble(s[5]), Double.parseDouble(s[6]));
            if (dist > radius) continue;
            found.add(o("name", s[0], "address", s[1], "city", s[2], "state", s[3], "zip", s[4], "latitude", s[5], "longitude", s[6],
                    "distance", Math.round(dist * 100) / 100.0));
        }
        found.sort(Comparator.comparingDouble(x -> x.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject x : found) out.add(x);
        return StubServer.Reply.json(out);
    }

    private static StubServer.Reply encryptEmail(Data d, StubServer.Req r) {
        if (!r.method.equals("POST")) return StubServer.Reply.json(405, o("error", "POST only"));
        String email = r.p("email");
        if (blank(email) || !Backend.goodEmail(email.trim())) return StubServer.Reply.json(400, o("error", "A valid email is required."));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("stub-rewards-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = mac.doFinal(email.trim().toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8));
            String id = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(h);
            d.rewardIds.put(id, email.trim().toLowerCase(Locale.US));
            return StubServer.Reply.json(o("data", id));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer.Reply rewardsPortal(Data d, StubServer.Req r) {
        String email = d.rewardIds.get(r.p("userId") == null ? "" : r.p("userId"));
        String who = email == null ? "guest" : email;
        return StubServer.Reply.text(200, "text/html; charset=utf-8",
                "<html><body><h1>Rewards</h1><p>Signed in as " + html(who) + ".</p></body></html>");
    }

    private static StubServer.Reply upload(StubServer.Req r) {
        if (!r.method.equals("POST")) return StubServer.Reply.text(405, "text/plain", "POST only");
        int size = r.body != null ? r.body.length() : r.params.values().stream().mapToInt(String::length).sum();
        if (size == 0) return StubServer.Reply.text(400, "text/plain", "No file was sent.");
        return StubServer.Reply.text(200, "text/plain", "OK " + size + " bytes received");
    }

    // ------------------------------------------------------------------ web pages and images

    /** Any other request: a GET gets a small page naming what was asked for; anything else 404. */
    static StubServer.Reply page(StubServer.Req r) {
        // Any GET or HEAD to a host not handled elsewhere gets a placeholder instead of that
        // site's real content. Image paths get a coloured PNG, PDF paths get a one-page PDF naming
        // the path, and everything else gets a small HTML page echoing the host, path and query.
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) {
            return StubServer.Reply.json(404, o("error", "Nothing is served at " + r.method + " " + r.host + r.path));
        }
        String lower = r.path.toLowerCase(Locale.US);
        if (lower.matches(".*\\.(png|jpe?g|gif)")) return StubServer.Reply.bytes("image/png", png(r.host + r.path));
        if (lower.endsWith(".pdf")) return StubServer.Reply.bytes("application/pdf", pdf(r.host + r.path));
        String target = r.p("url");
        String body = "<html><head><title>" + html(r.host) + "</title></head><body><h1>" + html(r.host) + "</h1><p>"
                + html(r.path) + (blank(r.query) ? "" : "?" + html(r.query)) + "</p>"
                + (target == null ? "" : "<p>Document: " + html(target) + "</p>") + "</body></html>";
        return StubServer.Reply.text(200, "text/html; charset=utf-8", body);
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page PDF that names the document asked for. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", " ");
        String content = "BT /F1 14 Tf 40 760 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small PNG in a colour taken from the name. */
    static byte[] png(String name) {
        try {
            BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x1000000 | (name.hashCode() & 0xffffff)));
            g.fillRect(0, 0, 120, 60);
            g.setColor(Color.WHITE);
            g.fillRect(10, 25, 100, 10);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
