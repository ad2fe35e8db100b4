// Stands in for the data behind the app's servers: the small transit network and its timetable,
// the fare table, products and promotions, and the live state the backend keeps (devices,
// accounts, sessions, tickets, payments, refunds, favourites, messages).
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Data {

    // ------------------------------------------------------------------ clock and formats

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.US);
    static final SecureRandom RANDOM = new SecureRandom();

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String ts(LocalDateTime t) {
        return TS.format(t);
    }

    static LocalDateTime parseTs(String s) {
        try {
            return LocalDateTime.parse(s.trim(), TS);
        } catch (Exception e) {
            return null;
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    // ------------------------------------------------------------------ network: stops and lines

    /** A rail station, light-rail stop or bus stop. */
    static final class Stop {
        final String mode, id, penta, atis, name, shortName;
        final double lat, lon;
        final int zone;

        Stop(String mode, String id, String penta, String atis, String name, String shortName, double lat, double lon, int zone) {
            this.mode = mode; this.id = id; this.penta = penta; this.atis = atis; this.name = name;
            this.shortName = shortName; this.lat = lat; this.lon = lon; this.zone = zone;
        }
    }

    /**
     * A line runs its stops in order ("forward") and back. Trips leave each end every
     * {@code headway} minutes between {@code first} and {@code last} (minutes after midnight; all
     * day, so that a run finds trains at any hour); {@code offsets} are the running minutes from the first stop.
     */
    static final class Line {
        final String mode, code, name, abbrev, back, fore, shadow, towardLast, towardFirst;
        final String[] stops;
        final int[] offsets;
        final int first, last, headway, tripBase;

        Line(String mode, String code, String name, String abbrev, String back, String fore, String shadow,
             String towardLast, String towardFirst, String[] stops, int[] offsets, int first, int last, int headway, int tripBase) {
            this.mode = mode; this.code = code; this.name = name; this.abbrev = abbrev; this.back = back;
            this.fore = fore; this.shadow = shadow; this.towardLast = towardLast; this.towardFirst = towardFirst;
            this.stops = stops; this.offsets = offsets; this.first = first; this.last = last;
            this.headway = headway; this.tripBase = tripBase;
        }
    }

    /** One run of a line on one day. */
    static final class Trip {
        final Line line;
        final boolean forward;
        final String id;
        final List<Stop> stops = new ArrayList<>();
        final List<LocalDateTime> times = new ArrayList<>();
        final int delay;

        Trip(Line line, boolean forward, String id, int delay) {
            this.line = line; this.forward = forward; this.id = id; this.delay = delay;
        }

        int indexOf(Stop s) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i) == s) return i;
            return -1;
        }

        Stop last() { return stops.get(stops.size() - 1); }

        String headsign() { return forward ? line.towardLast : line.towardFirst; }
    }

    static final Map<String, Stop> STOPS = new LinkedHashMap<>();
    static final List<Line> LINES = new ArrayList<>();

    private static void stop(String mode, String id, String penta, String atis, String name, String shortName, double lat, double lon, int zone) {
        STOPS.put(mode + ":" + id, new Stop(mode, id, penta, atis, name, shortName, lat, lon, zone));
    }

    static {
        // Rail stations: station_code, penta id and ATIS id as the app's own station table has them.
        stop("RAIL", "0", "NY", "105", "New York Penn Station", "New York Penn", 40.750046, -73.992358, 1);
        stop("RAIL", "100", "NP", "107", "Newark Penn Station", "Newark Penn", 40.734221, -74.164554, 3);
        stop("RAIL", "101", "NA", "37953", "Newark Airport", "EWR Newark Airport", 40.704415, -74.190717, 4);
        stop("RAIL", "104", "EZ", "41", "Elizabeth", "Elizabeth", 40.667859, -74.215171, 5);
        stop("RAIL", "110", "LI", "70", "Linden", "Linden", 40.629485, -74.251772, 7);
        stop("RAIL", "116", "RH", "127", "Rahway", "Rahway", 40.606338, -74.276692, 8);
        stop("RAIL", "126", "MP", "83", "Metropark", "Metropark", 40.568225, -74.329186, 9);
        stop("RAIL", "144", "NB", "103", "New Brunswick", "New Brunswick", 40.497278, -74.445751, 12);
        stop("RAIL", "164", "PJ", "125", "Princeton Junction", "Princeton Junction", 40.316316, -74.623753, 15);
        stop("RAIL", "180", "TR", "148", "Trenton Transit Center", "Trenton", 40.218518, -74.753923, 18);
        stop("RAIL", "220", "AV", "11", "Avenel", "Avenel", 40.577620, -74.277530, 9);
        stop("RAIL", "226", "WB", "158", "Woodbridge", "Woodbridge", 40.556610, -74.277751, 10);
        stop("RAIL", "238", "PE", "119", "Perth Amboy", "Perth Amboy", 40.509398, -74.273752, 11);
        stop("RAIL", "250", "AM", "37169", "Aberdeen Matawan", "Aberdeen-Matawan", 40.419951, -74.221902, 14);
        stop("RAIL", "260", "RB", "130", "Red Bank", "Red Bank", 40.348284, -74.074538, 17);
        stop("RAIL", "268", "LB", "74", "Long Branch", "Long Branch", 40.297145, -73.988331, 19);
        // Newark light rail (line code 7): stop_id and ATIS id as in the app's light-rail table.
        stop("LR", "30771", "", "26326", "Newark Penn Station", "Newark Penn", 40.734690, -74.164000, 1);
        stop("LR", "30770", "", "6900", "Military Park", "Military Park", 40.740460, -74.170450, 1);
        stop("LR", "30769", "", "6997", "Washington St", "Washington St", 40.739540, -74.175890, 1);
        stop("LR", "30768", "", "6995", "Warren St", "Warren St", 40.742480, -74.177750, 1);
        stop("LR", "30767", "", "6957", "Norfolk St", "Norfolk St", 40.744400, -74.181400, 1);
        stop("LR", "30766", "", "14986", "Orange St", "Orange St", 40.752290, -74.182370, 1);
        stop("LR", "30765", "", "6966", "Park Ave", "Park Ave", 40.762950, -74.179260, 1);
        stop("LR", "30764", "", "14984", "Bloomfield Ave", "Bloomfield Ave", 40.767030, -74.177840, 1);
        stop("LR", "30763", "", "6907", "Davenport Ave", "Davenport Ave", 40.771830, -74.176430, 1);
        stop("LR", "30762", "", "26316", "Branch Brook Park", "Branch Brook Park", 40.779110, -74.176290, 1);
        // Bus stops (made-up stop numbers) on routes 1 and 101.
        stop("BUS", "20001", "", "20001", "NEWARK PENN STATION LANE 3", "Newark Penn Station", 40.734010, -74.163870, 1);
        stop("BUS", "20002", "", "20002", "BROAD ST AT MARKET ST", "Broad St & Market St", 40.735790, -74.171600, 1);
        stop("BUS", "20003", "", "20003", "JOURNAL SQUARE TRANSPORTATION CENTER", "Journal Square", 40.732620, -74.062710, 2);
        stop("BUS", "20004", "", "20004", "EXCHANGE PLACE", "Exchange Place", 40.716130, -74.033280, 2);
        stop("BUS", "20011", "", "20011", "MAIN ST AT VALLEY RD WEST ORANGE", "West Orange", 40.793230, -74.257300, 1);
        stop("BUS", "20012", "", "20012", "MAIN ST AT DAY ST ORANGE", "Orange", 40.771230, -74.232870, 1);
        stop("BUS", "20013", "", "20013", "BROAD ST STATION NEWARK", "Broad Street Station", 40.747650, -74.171980, 2);
        stop("BUS", "20014", "", "20014", "PORT AUTHORITY BUS TERMINAL", "Port Authority Bus Terminal", 40.756970, -73.990630, 3);

        LINES.add(new Line("RAIL", "NEC", "Northeast Corridor", "NEC", "#EF3E42", "#FFFFFF", "#000000",
                "Trenton", "New York",
                new String[]{"0", "100", "101", "104", "110", "116", "126", "144", "164", "180"},
                new int[]{0, 17, 22, 28, 35, 41, 47, 58, 71, 84}, 10, 24 * 60 - 1, 60, 3801));
        LINES.add(new Line("RAIL", "NJCL", "North Jersey Coast Line", "NJCL", "#00A4E4", "#FFFFFF", "#000000",
                "Long Branch", "New York",
                new String[]{"0", "100", "104", "116", "220", "226", "238", "250", "260", "268"},
                new int[]{0, 17, 28, 41, 46, 50, 57, 70, 82, 92}, 40, 24 * 60 - 1, 60, 3201));
        LINES.add(new Line("LR", "7", "Newark Light Rail", "NLR", "#FFCF01", "#000000", "#FFFFFF",
                "Branch Brook Park", "Newark Penn Station",
                new String[]{"30771", "30770", "30769", "30768", "30767", "30766", "30765", "30764", "30763", "30762"},
                new int[]{0, 3, 5, 7, 9, 12, 14, 16, 18, 21}, 0, 24 * 60 - 1, 10, 5001));
        LINES.add(new Line("BUS", "1", "Newark - Jersey City", "1", "#0039A6", "#FFFFFF", "#000000",
                "Exchange Place", "Newark",
                new String[]{"20001", "20002", "20003", "20004"},
                new int[]{0, 6, 31, 42}, 5, 24 * 60 - 1, 20, 1101));
        LINES.add(new Line("BUS", "101", "West Orange - New York", "101", "#0039A6", "#FFFFFF", "#000000",
                "New York", "West Orange",
                new String[]{"20011", "20012", "20013", "20014"},
                new int[]{0, 11, 27, 58}, 15, 24 * 60 - 1, 30, 1701));
    }

    static Stop stop(String mode, String id) {
        return STOPS.get(mode + ":" + id);
    }

    /** Finds a stop by any of its ids (code, penta id, ATIS id) or its name, in the given mode or any. */
    static Stop findStop(String mode, String key) {
        if (key == null) return null;
        String k = key.trim();
        if (k.isEmpty()) return null;
        for (Stop s : STOPS.values()) {
            if (mode != null && !s.mode.equals(mode)) continue;
            if (s.id.equalsIgnoreCase(k) || s.penta.equalsIgnoreCase(k) || s.atis.equalsIgnoreCase(k)) return s;
        }
        for (Stop s : STOPS.values()) {
            if (mode != null && !s.mode.equals(mode)) continue;
            if (s.name.equalsIgnoreCase(k) || s.shortName.equalsIgnoreCase(k)) return s;
        }
        String lk = k.toLowerCase(Locale.US);
        for (Stop s : STOPS.values()) {
            if (mode != null && !s.mode.equals(mode)) continue;
            if (s.name.toLowerCase(Locale.US).contains(lk) || lk.contains(s.shortName.toLowerCase(Locale.US))) return s;
        }
        return null;
    }

    static Line line(String code) {
        for (Line l : LINES) if (l.code.equalsIgnoreCase(code) || l.abbrev.equalsIgnoreCase(code) || l.name.equalsIgnoreCase(code)) return l;
        return null;
    }

    static List<Line> linesAt(Stop s) {
        List<Line> out = new ArrayList<>();
        for (Line l : LINES) {
            if (!l.mode.equals(s.mode)) continue;
            for (String id : l.stops) if (id.equals(s.id)) { out.add(l); break; }
        }
        return out;
    }

    static Stop nearest(String mode, double lat, double lon) {
        Stop best = null;
        double bestD = Double.MAX_VALUE;
        for (Stop s : STOPS.values()) {
            if (mode != null && !s.mode.equals(mode)) continue;
            double d = distanceMiles(lat, lon, s.lat, s.lon);
            if (d < bestD) { bestD = d; best = s; }
        }
        return best;
    }

    static double distanceMiles(double lat1, double lon1, double lat2, double lon2) {
        double r = 3958.8;
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Every trip of a line on a day. Weekend days run half as often. */
    static List<Trip> trips(Line l, LocalDate day) {
        List<Trip> out = new ArrayList<>();
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        int headway = weekend ? l.headway * 2 : l.headway;
        for (int dir = 0; dir < 2; dir++) {
            boolean forward = dir == 0;
            int k = 0;
            for (int m = l.first + (forward ? 0 : headway / 2); m <= l.last; m += headway, k++) {
                String id = String.valueOf(l.tripBase + 2 * k + (forward ? 0 : 1));
                int delay = Math.floorMod((id + day).hashCode(), 6) == 0 ? 5 : 0;
                Trip t = new Trip(l, forward, id, delay);
                LocalDateTime start = day.atStartOfDay().plusMinutes(m);
                int n = l.stops.length;
                for (int i = 0; i < n; i++) {
                    int idx = forward ? i : n - 1 - i;
                    int off = forward ? l.offsets[idx] : l.offsets[n - 1] - l.offsets[idx];
                    t.stops.add(stop(l.mode, l.stops[idx]));
                    t.times.add(start.plusMinutes(off));
                }
                out.add(t);
            }
        }
        return out;
    }

    /** Trips of every line of a mode on a day, plus the early part of the next day. */
    static List<Trip> tripsAround(String mode, LocalDate day) {
        List<Trip> out = new ArrayList<>();
        for (Line l : LINES) {
            if (!l.mode.equals(mode)) continue;
            out.addAll(trips(l, day.minusDays(1)));
            out.addAll(trips(l, day));
            out.addAll(trips(l, day.plusDays(1)));
        }
        return out;
    }

    /** The run of a trip id (each day has one) that starts nearest to now, so a train after midnight is tomorrow's. */
    static Trip findTrip(String id, LocalDate day) {
        Trip best = null;
        for (String mode : new String[]{"RAIL", "LR", "BUS"}) {
            for (Trip t : tripsAround(mode, day)) {
                if (t.id.equals(id) && (best == null || Math.abs(java.time.Duration.between(now(), t.times.get(0)).toMinutes())
                        < Math.abs(java.time.Duration.between(now(), best.times.get(0)).toMinutes()))) best = t;
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ fares and products

    /** A ticket type of the fare table; price = base fare x multiplier, rounded to 25 cents. */
    static final class FareType {
        final String ttId, product, riderType, discountType;
        final double multiplier;
        final int validityDays, activeMinutes, count;
        final boolean pass;

        FareType(String ttId, String product, String riderType, String discountType, double multiplier,
                 int validityDays, int activeMinutes, int count, boolean pass) {
            this.ttId = ttId; this.product = product; this.riderType = riderType; this.discountType = discountType;
            this.multiplier = multiplier; this.validityDays = validityDays; this.activeMinutes = activeMinutes;
            this.count = count; this.pass = pass;
        }
    }

    static final List<FareType> FARE_TYPES = Arrays.asList(
            new FareType("11001", "1", "One Way", "Adult", 1.0, 30, 165, 1, false),
            new FareType("11002", "1", "One Way", "Child", 0.47, 30, 165, 1, false),
            new FareType("11003", "1", "One Way", "Senior\\Disabled", 0.47, 30, 165, 1, false),
            new FareType("12001", "1", "Round Trip", "Adult", 2.0, 30, 165, 2, false),
            new FareType("12002", "1", "Round Trip", "Child", 0.94, 30, 165, 2, false),
            new FareType("13201", "1", "Ten Trip", "Adult", 9.0, 60, 165, 10, false),
            new FareType("14501", "1", "Weekly", "Adult", 7.5, 7, 165, 1, true),
            new FareType("14701", "1", "Monthly", "Adult", 27.0, -1, 165, 1, true),
            new FareType("21001", "2", "One Way", "Adult", 1.0, 30, 90, 1, false),
            new FareType("21002", "2", "One Way", "Child", 0.5, 30, 90, 1, false),
            new FareType("22001", "2", "Round Trip", "Adult", 2.0, 30, 90, 2, false),
            new FareType("23001", "2", "Ten Trip", "Adult", 9.0, 60, 90, 10, false),
            new FareType("24701", "2", "Monthly", "Adult", 30.0, -1, 90, 1, true),
            new FareType("81001", "8", "One Way", "Adult", 1.0, 30, 90, 1, false),
            new FareType("81002", "8", "One Way", "Child", 0.5, 30, 90, 1, false),
            new FareType("84701", "8", "Monthly", "Adult", 30.0, -1, 90, 1, true),
            new FareType("51601", "5", "Beach Package", "Adult", 1.0, 1, 720, 1, false),
            new FareType("51701", "5", "Six Flags Package", "Adult", 1.0, 1, 720, 1, false));

    static FareType fareType(String ttId) {
        for (FareType f : FARE_TYPES) if (f.ttId.equals(ttId)) return f;
        return null;
    }

    static final int RAIL_BASE = 325, RAIL_PER_ZONE = 100, BUS_BASE = 190, BUS_PER_ZONE = 90, LR_BASE = 225;

    static int round25(double cents) {
        return (int) (Math.round(cents / 25.0) * 25);
    }

    /** The one-way adult rail fare between two stations, in cents. */
    static int railBase(Stop o, Stop d) {
        return RAIL_BASE + RAIL_PER_ZONE * Math.abs(o.zone - d.zone);
    }

    static int busBase(int zones) {
        return BUS_BASE + BUS_PER_ZONE * Math.max(0, zones - 1);
    }

    static final class Product {
        final String id, name, textId;
        Product(String id, String name, String textId) { this.id = id; this.name = name; this.textId = textId; }
    }

    static final List<Product> PRODUCTS = Arrays.asList(
            new Product("1", "Rail", "RAIL"), new Product("2", "Bus", "BUS"),
            new Product("3", "Light Rail", "LTRAIL"), new Product("5", "Special Promotions", "PROMO"));

    /** A special promotion: a fixed price package sold in limited numbers per day. */
    static final class Promotion {
        final String id, name, ttId, faretable, origin, destination;
        final boolean sixFlags;
        final int price, dailyLimit, purchaseLimit;

        Promotion(String id, String name, String ttId, String faretable, String origin, String destination,
                  boolean sixFlags, int price, int dailyLimit, int purchaseLimit) {
            this.id = id; this.name = name; this.ttId = ttId; this.faretable = faretable; this.origin = origin;
            this.destination = destination; this.sixFlags = sixFlags; this.price = price;
            this.dailyLimit = dailyLimit; this.purchaseLimit = purchaseLimit;
        }
    }

    static final List<Promotion> PROMOTIONS = Arrays.asList(
            new Promotion("9003", "Shore Beach Package", "51601", "308", "0", "268", false, 2000, 50, 6),
            new Promotion("9008", "Six Flags Great Adventure", "51701", "309", "20001", "20014", true, 8500, 30, 6));

    static Promotion promotion(String id) {
        for (Promotion p : PROMOTIONS) if (p.id.equals(id)) return p;
        return null;
    }

    /** A promo code: a percentage or a fixed amount off, for some products, once per account or not. */
    static final class PromoCode {
        final String code;
        final int percent, amount, minimum;
        final Set<String> products;
        final boolean oncePerAccount;

        PromoCode(String code, int percent, int amount, int minimum, boolean oncePerAccount, String... products) {
            this.code = code; this.percent = percent; this.amount = amount; this.minimum = minimum;
            this.oncePerAccount = oncePerAccount; this.products = new HashSet<>(Arrays.asList(products));
        }
    }

    static final List<PromoCode> PROMO_CODES = Arrays.asList(
            new PromoCode("SAVE10", 10, 0, 500, false, "1", "2", "8"),
            new PromoCode("RAIL5", 0, 500, 1000, false, "1"),
            new PromoCode("FREERIDE", 100, 0, 0, true, "1", "2", "8"));

    static PromoCode promoCode(String code) {
        if (code == null) return null;
        for (PromoCode p : PROMO_CODES) if (p.code.equalsIgnoreCase(code.trim())) return p;
        return null;
    }

    // ------------------------------------------------------------------ live state

    static final class Device {
        String deviceId, appId, tokenId, siteId, termNo, registrationId = "", deviceType = "";
        LocalDateTime expiry;
        boolean blocked;
        final Map<String, String> authFields = new LinkedHashMap<>();
        final Map<String, String> dbKeys = new HashMap<>();
        int lastKeyId = 0;
        int saleNo = 0;
        String subId;
        final List<JsonObject> alertSubscriptions = new ArrayList<>();
        final JsonObject favorites = new JsonObject();
    }

    static final class Challenge {
        final String expected;
        final Map<String, String> fields;
        final LocalDateTime expiry;
        final String host;

        Challenge(String expected, Map<String, String> fields, LocalDateTime expiry, String host) {
            this.expected = expected; this.fields = fields; this.expiry = expiry; this.host = host;
        }
    }

    static final class PayMethod {
        String paymethodId, paymentType, ccDigits = "", ccExp = "", holder = "", zip = "", cardType = "", pspToken = "", nonce = "";
        boolean isDefault;
    }

    static final class Ticket {
        String seqNo, trxNo, termNo, saleNo, ticketNo, ttId, origin, destination, via, originText = "", destinationText = "",
                viaText = "", riderType, discountType, printedSerial, trxSeqId, busZone = "", faretable = "", jtId = "",
                siteId, trxDate, start, end, purchaseNo;
        int amount, activeMinutes;
        String masActivationId = "", activationTime = "", deactivationTime = "";
        boolean used, refunded, reversed;
    }

    static final class Payment {
        String seqNo, trxSeqId, paymentType, cardNo = "", authCode, paymethodId = "", transId, cardType = "", paymentNo;
        int amount;
    }

    static final class Purchase {
        String trxNo, purchaseNo, date, productId, promoCode = "";
        int total, discount;
        boolean reversed;
        final List<Ticket> tickets = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        JsonObject reply;
    }

    static final class Activation {
        String masId, barcode;
        LocalDateTime start, end;
        final List<Ticket> tickets = new ArrayList<>();
        boolean reversed;
    }

    static final class Refund {
        String refundId, status, lastUpdate;
        int amount;
        Ticket ticket;
    }

    static final class Deactivation {
        String masId, start, end, seqNo;
    }

    static final class WalletTrx {
        String id, type, source, date;
        int amount;
    }

    static final class Account {
        String email, password, zip = "", phone = "", dob = "", country = "US", firstName = "", lastName = "",
                address = "", city = "", siteId = "1", verificationCode, resetCode, lastDeviceId = "";
        boolean active;
        LocalDateTime codeIssued;
        final Map<String, Integer> versions = new HashMap<>();
        final List<PayMethod> payMethods = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();
        final List<Activation> activations = new ArrayList<>();
        final List<Refund> refunds = new ArrayList<>();
        final List<Deactivation> deactivations = new ArrayList<>();
        final Set<String> usedPromos = new HashSet<>();
        final List<String> notificationIds = new ArrayList<>();
        final JsonObject favorites = new JsonObject();
        String walletNo;
        int walletBalance;
        final List<WalletTrx> walletTrx = new ArrayList<>();

        int version(String k) { return versions.getOrDefault(k, 1); }
        void bump(String... ks) { for (String k : ks) versions.put(k, version(k) + 1); }

        List<Ticket> tickets() {
            List<Ticket> out = new ArrayList<>();
            for (Purchase p : purchases) if (!p.reversed) out.addAll(p.tickets);
            return out;
        }
    }

    static final class Session {
        String userToken;
        Account account;
        Device device;
        LocalDateTime expiry, nextReauth;
    }

    static final class Employee {
        final String email, empId, firstName, lastName, role;
        Employee(String email, String empId, String firstName, String lastName, String role) {
            this.email = email; this.empId = empId; this.firstName = firstName; this.lastName = lastName; this.role = role;
        }
    }

    static final class Notification {
        String id, category, title, message, colorCode, colorBand, expire, schedule;
        int priority;
        String email; // null for every user
    }

    static final class Alert {
        final String id, mode, line, type, text, link, pubDate, station;
        Alert(String id, String mode, String line, String type, String text, String link, String pubDate, String station) {
            this.id = id; this.mode = mode; this.line = line; this.type = type; this.text = text; this.link = link;
            this.pubDate = pubDate; this.station = station;
        }
    }

    static final class AppMessage {
        final String id, module, element, title, message, actionType, fontColor, bgColor, link, type, imageUrl, moduleInfo, expiry;
        AppMessage(String id, String module, String element, String title, String message, String actionType, String fontColor,
                   String bgColor, String link, String type, String imageUrl, String moduleInfo, String expiry) {
            this.id = id; this.module = module; this.element = element; this.title = title; this.message = message;
            this.actionType = actionType; this.fontColor = fontColor; this.bgColor = bgColor; this.link = link; this.type = type;
            this.imageUrl = imageUrl; this.moduleInfo = moduleInfo; this.expiry = expiry;
        }
    }

    /** Card-vault and card-processor records. */
    static final class MerchantToken {
        String token, action, email;
        LocalDateTime expiry;
        boolean used;
    }

    static final class VaultCard {
        String billingId, masked, exp, name, zip, cardType;
    }

    static final class CardTxn {
        String id, tag, type, status, reversalId, cardType;
        int amount;
    }

    final Map<String, Device> devicesById = new HashMap<>();
    final Map<String, Device> devicesByToken = new HashMap<>();
    final Map<String, Challenge> challenges = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Employee> employees = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Alert> alerts = new ArrayList<>();
    final List<AppMessage> appMessages = new ArrayList<>();
    final Map<String, String> appVersions = new LinkedHashMap<>();
    final Map<String, MerchantToken> merchantTokens = new HashMap<>();
    final Map<String, VaultCard> vault = new HashMap<>();
    final Map<String, CardTxn> cardTxns = new LinkedHashMap<>();
    final Set<String> paypalClientTokens = new HashSet<>();
    final Map<String, LocalDateTime> apiTokens = new HashMap<>();
    final Map<String, Integer> promotionSales = new HashMap<>();
    final List<Map<String, String>> events = new ArrayList<>();
    final List<Map<String, String>> surveyAnswers = new ArrayList<>();
    final Set<String> blockedDevices = new HashSet<>();
    final Map<String, String> rewardIds = new HashMap<>();
    int alertsVersion = 3;
    int appCommVersion = 2;
    int seq = 700000, trx = 880000, mas = 550000, refund = 9100, txn = 310000, wallet = 77000, term = 7000, notificationSeq = 500;

    static final String INSTALL_DB_KEY = "DB_KEY_PLACEHOLDER";
    /** The user name and password the app's departure-vision and bus/rail data clients send. */
    static final Map<String, String> API_USERS = new HashMap<>();

    static {
        API_USERS.put("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER");
        API_USERS.put("YOUR_USERNAME", "YOUR_PASSWORD");
    }

    Data() {
        LocalDateTime n = now();
        Account a = new Account();
        a.email = "rider@example.com";
        a.password = "Rider#2024";
        a.active = true;
        a.zip = "07102";
        a.phone = "2015550123";
        a.dob = "0704";
        a.firstName = "Riley";
        a.lastName = "Rider";
        a.address = "1 Penn Plaza East";
        a.city = "Newark";
        a.walletNo = String.valueOf(++wallet);
        a.walletBalance = 5000;
        WalletTrx load = new WalletTrx();
        load.id = "1"; load.type = "LOAD"; load.source = "Card"; load.amount = 5000; load.date = ts(n.minusDays(3));
        a.walletTrx.add(load);
        PayMethod card = new PayMethod();
        card.paymethodId = "My Visa";
        card.paymentType = "2";
        card.ccDigits = "1111";
        card.ccExp = "1230";
        card.holder = "Riley Rider";
        card.zip = "07102";
        card.cardType = "CVI";
        card.isDefault = true;
        card.pspToken = "BILL" + digits(8);
        VaultCard vc = new VaultCard();
        vc.billingId = card.pspToken; vc.masked = "411111XXXXXX1111"; vc.exp = "1230"; vc.name = card.holder; vc.zip = card.zip; vc.cardType = "CVI";
        vault.put(vc.billingId, vc);
        a.payMethods.add(card);
        accounts.put(a.email, a);

        Account staff = new Account();
        staff.email = "sam.staff@agency.example";
        staff.password = "Staff#2024";
        staff.active = true;
        staff.zip = "07105";
        staff.phone = "9735550188";
        staff.dob = "1111";
        staff.firstName = "Sam";
        staff.lastName = "Staff";
        // no transit wallet opened; one saved card
        PayMethod staffCard = new PayMethod();
        staffCard.paymethodId = "Work Visa";
        staffCard.paymentType = "2";
        staffCard.ccDigits = "4242";
        staffCard.ccExp = "1129";
        staffCard.holder = "Sam Staff";
        staffCard.zip = "07105";
        staffCard.cardType = "CVI";
        staffCard.isDefault = true;
        staff.payMethods.add(staffCard);
        accounts.put(staff.email, staff);
        employees.put(staff.email, new Employee(staff.email, "E4521", "Sam", "Staff", "Conductor"));

        appVersions.put("alerts", String.valueOf(alertsVersion));
        appVersions.put("app_communication", String.valueOf(appCommVersion));
        appVersions.put("advertisement", "0");
        appVersions.put("dv_refresh", "30");
        appVersions.put("confirm_zipcode", "1");
        appVersions.put("confirm_cvv", "1");
        appVersions.put("enable_dv_crwsrc", "1");
        appVersions.put("enable_promo", "1");
        appVersions.put("reversal_cutoff_date", "45");
        appVersions.put("enable_navilensgo", "0");
        appVersions.put("enable_mybus_qrcode", "1");
        appVersions.put("enable_survey", "1");
        appVersions.put("enable_specialpromo", "1");
        appVersions.put("enable_mastercard_anim", "1");
        appVersions.put("show_njtrewards", "1");
        appVersions.put("cash_in_the_app_mode_2023_03", "2");
        appVersions.put("faq_config", "2");
        appVersions.put("appresources", "3");
        appVersions.put("max_cc_count", "3");

        String pub = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss", Locale.US).format(n.minusHours(2));
        alerts.add(new Alert("A101", "RAIL", "Northeast Corridor", "ALERT",
                "NEC trains may be subject to delays of up to 10 minutes between Newark Penn and Trenton due to overhead wire work.",
                "https://transit.example/alerts/A101", pub, ""));
        alerts.add(new Alert("A102", "RAIL", "North Jersey Coast Line", "SERVICE_ADVISORY",
                "Weekend track work: NJCL trains depart Long Branch 10 minutes earlier on Saturday and Sunday.",
                "https://transit.example/alerts/A102", pub, ""));
        alerts.add(new Alert("A103", "RAIL", "Northeast Corridor", "STATION_ADVISORY",
                "Elevator 2 at Metropark is out of service.", "https://transit.example/alerts/A103", pub, "126"));
        alerts.add(new Alert("A201", "BUS", "101", "ALERT",
                "Route 101 buses detoured around Main St in Orange due to roadwork.", "https://transit.example/alerts/A201", pub, ""));
        alerts.add(new Alert("A301", "LR", "Newark Light Rail", "SERVICE_ADVISORY",
                "Newark Light Rail runs every 20 minutes after 9 PM this week.", "https://transit.example/alerts/A301", pub, ""));

        String msgExpiry = ts(n.plusDays(30));
        appMessages.add(new AppMessage("101", "My Tickets", "banner", "Buy before you board",
                "Tickets bought on board cost $5 more. Buy in the app and save.", "info", "#FFFFFF", "#0039A6",
                "https://transit.example/fares", "external", "", "", msgExpiry));
        appMessages.add(new AppMessage("102", "DepartureVision", "banner", "Track work this weekend",
                "Check NJCL service changes before you travel.", "alert", "#000000", "#FFCF01",
                "https://transit.example/alerts/A102", "external", "", "", msgExpiry));
        appMessages.add(new AppMessage("103", "NewsLink", "link", "News", "Latest news", "link", "#000000", "#FFFFFF",
                "https://transit.example/news", "external", "", "", msgExpiry));
        appMessages.add(new AppMessage("104", "Breaking News Bar", "bar", "Service update",
                "Newark Light Rail runs every 20 minutes after 9 PM this week.", "alert", "#FFFFFF", "#EF3E42",
                "https://transit.example/alerts/A301", "external", "", "", msgExpiry));
        appMessages.add(new AppMessage("106", "Marquee", "Carousel_1", "Alerts your way",
                "Get alerts for your lines by text or e-mail.", "LinkText", "#FFFFFF", "#0039A6",
                "com.ixveno.njtapp/uri/mta", "I", "", "{\"Carousel_1\":\"1\",\"Carousel_2\":\"2\"}", msgExpiry));
        appMessages.add(new AppMessage("107", "Marquee", "Carousel_2", "Ride and save", "", "Image", "#000000", "#FFFFFF",
                "https://transit.example/fares", "E", "/mytix_resources/images/carousel_fares.png", "", msgExpiry));

        Notification g = new Notification();
        g.id = String.valueOf(++notificationSeq);
        g.category = "T";
        g.title = "Service advisory";
        g.message = "NEC trains may be subject to delays of up to 10 minutes between Newark Penn and Trenton.";
        g.colorCode = "#EF3E42";
        g.colorBand = "";
        g.priority = 2;
        g.schedule = ts(n.minusHours(1));
        g.expire = ts(n.plusDays(2));
        notifications.add(g);
        Notification m = new Notification();
        m.id = String.valueOf(++notificationSeq);
        m.category = "M";
        m.title = "Welcome aboard";
        m.message = "Show this message to the conductor for a free coffee at Newark Penn today.";
        m.colorCode = "#0039A6";
        m.colorBand = colorBand(n.toLocalDate());
        m.priority = 1;
        m.schedule = ts(n.minusHours(1));
        m.expire = ts(n.toLocalDate().atTime(LocalTime.of(23, 59, 59)));
        m.email = a.email;
        notifications.add(m);
        a.notificationIds.add(g.id);
        a.notificationIds.add(m.id);
    }

    // ------------------------------------------------------------------ derived values

    static final String[] DAY_COLORS = {"#E53935", "#1E88E5", "#43A047", "#FDD835", "#8E24AA", "#FB8C00", "#00ACC1"};

    static String colorCode(LocalDate d) {
        return DAY_COLORS[d.getDayOfYear() % DAY_COLORS.length];
    }

    /** The per-day band key the app turns into three colours (HMAC of the date with this key). */
    static String colorBand(LocalDate d) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("stub-server-band-secret".getBytes("UTF-8"), "HmacSHA256"));
            byte[] h = mac.doFinal(d.toString().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) sb.append(String.format("%02x", h[i] & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String calendarId(LocalDate d) {
        return d.toString().replace("-", "");
    }

    String nextSeq() { return String.valueOf(++seq); }
    String nextTrx() { return String.valueOf(++trx); }
    String nextMas() { return String.valueOf(++mas); }
    String nextRefund() { return String.valueOf(++refund); }
    String nextTxn() { return String.valueOf(++txn); }
    String nextTerm() { return String.valueOf(++term); }

    Account accountByEmail(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase(Locale.US));
    }

    Ticket ticketBySeq(Account a, String seqNo) {
        if (seqNo == null) return null;
        for (Ticket t : a.tickets()) if (t.seqNo.equals(seqNo.trim())) return t;
        return null;
    }
}
