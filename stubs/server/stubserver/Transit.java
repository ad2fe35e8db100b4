// Stands in for the transit-information hosts: the departure boards and train stops (JSON inside
// an XML wrapper), rail gate data and bus/light-rail departures (BUSDV2, with their token
// service), bus predictions, directions and stops and the rail, bus, light-rail and trip-planner
// schedules (JSONP "callback(...)" text), alerts, red notes, elevator status, nearby trains,
// nearby bus stops and passenger load. Everything is computed from the timetable in Data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.Backend.blank;
import static stubserver.Backend.o;
import static stubserver.Backend.put;

final class Transit {

    private Transit() {
    }

    static final DateTimeFormatter DV_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm:ss a", Locale.US);
    static final DateTimeFormatter ROUTE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
    static final DateTimeFormatter BUSDV_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter SHORT_CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm", Locale.US);
    static final DateTimeFormatter BUSTIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm", Locale.US);
    static final DateTimeFormatter ALERT_TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss", Locale.US);

    /** The departure-vision service wraps its JSON in an XML string element; the app cuts the first 90 and last 9 characters. */
    static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"urn:stub:departure-vision:service\">";
    static final String XML_TAIL = "</string>";

    static {
        if (XML_HEAD.length() != 90 || XML_TAIL.length() != 9) throw new IllegalStateException("DV wrapper must be 90 + 9 characters");
    }

    static StubServer.Reply xmlWrapped(JsonObject json) {
        return StubServer.Reply.text(200, "text/xml; charset=utf-8", XML_HEAD + json + XML_TAIL);
    }

    /** The schedule and bus services answer JSONP; the app cuts the first 9 and the last character. */
    static StubServer.Reply jsonp(JsonElement json) {
        return StubServer.Reply.text(200, "application/javascript; charset=utf-8", "callback(" + json + ")");
    }

    static StubServer.Reply handle(Data d, StubServer.Req r) {
        if (r.path.toLowerCase(Locale.US).endsWith("/rednotes/unformatted")) return redNotes(d, r);
        switch (r.last()) {
            // departure vision (XML-wrapped JSON), user name and password in the request
            case "gettrainschedule": return stationBoard(d, r);
            case "getdepartureroute": return departureRoute(d, r);
            case "gettrainstops": return trainStops(d, r);
            case "getneartrains":
            case "getnearbytrains": return nearTrains(d, r);
            // token-protected JSON services
            case "gettoken":
            case "getusertoken":
            case "authenticateuser": return token(d, r);
            case "gettrainschedule19rec": return gateData(d, r);
            case "getbusdv": return busDv(d, r);
            case "gettripstops": return tripStops(d, r);
            case "getlocations":
            case "getnearbystops":
            case "getbusstopsnearby": return nearbyStops(d, r);
            case "getvehiclelocations":
            case "getpassengerload":
            case "getvehicles": return passengerLoad(d, r);
            // JSONP services
            case "getbusdata":
            case "getbusdatabydirection":
            case "getmybusdata":
            case "getmybusdatabydirection":
            case "getbuspredictions": return predictions(d, r);
            case "getbusstops": return busStops(d, r);
            case "getbusdirections": return busDirections(d, r);
            case "getrailschedule":
            case "getrailschedules": return railSchedules(d, r);
            case "getlightrailschedule":
            case "getlightrailschedules": return lightRailSchedules(d, r);
            case "getbusschedule":
            case "getbusschedules": return busSchedules(d, r);
            case "plantrip":
            case "plantripbyaddress": return tripPlanner(d, r);
            // plain JSON
            case "getrailalerts": return StubServer.Reply.json(advisories(d, "RAIL", "Rail"));
            case "getbusalerts": return StubServer.Reply.json(advisories(d, "BUS", "Bus"));
            case "getlightrailalerts": return StubServer.Reply.json(advisories(d, "LR", "Light-Rail"));
            case "getelevatorstatus": return elevators(d);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ credentials and tokens

    private static boolean apiUser(StubServer.Req r) {
        String user = r.p("username", "userName", "user", "userid");
        String pass = r.p("password", "pass", "pwd");
        return user != null && pass != null && pass.equals(Data.API_USERS.get(user));
    }

    private static boolean validToken(Data d, StubServer.Req r) {
        String t = r.p("token", "userToken", "UserToken");
        if (t == null) t = r.header("token");
        if (t == null) return false;
        LocalDateTime exp = d.apiTokens.get(t.trim());
        return exp != null && exp.isAfter(Data.now());
    }

    private static StubServer.Reply token(Data d, StubServer.Req r) {
        if (!apiUser(r)) return StubServer.Reply.json(401, o("Authenticated", "False", "UserToken", "", "errorMessage", "Invalid user name or password."));
        String t = Data.hex(16).toUpperCase(Locale.US);
        d.apiTokens.put(t, Data.now().plusHours(1));
        return StubServer.Reply.json(o("Authenticated", "True", "UserToken", t));
    }

    private static StubServer.Reply badToken(int status) {
        return StubServer.Reply.json(status, o("errorMessage", "Invalid Token", "status_msg", "Invalid Token"));
    }

    // ------------------------------------------------------------------ departures

    /** Trips of a mode calling at a stop from {@code from} on, soonest first (a trip's last stop is not a departure). */
    static List<Object[]> departures(String mode, Data.Stop s, LocalDateTime from, int minutes, int max) {
        List<Object[]> out = new ArrayList<>();
        for (Data.Trip t : Data.tripsAround(mode, from.toLocalDate())) {
            int i = t.indexOf(s);
            if (i < 0 || i == t.stops.size() - 1) continue;
            LocalDateTime at = t.times.get(i);
            LocalDateTime expected = at.plusMinutes(t.delay);
            if (expected.isBefore(from) || at.isAfter(from.plusMinutes(minutes))) continue;
            out.add(new Object[]{t, at, i});
        }
        out.sort(Comparator.comparing(x -> (LocalDateTime) x[1]));
        return out.size() > max ? new ArrayList<>(out.subList(0, max)) : out;
    }

    static String status(Data.Trip t, LocalDateTime at, LocalDateTime now) {
        long mins = java.time.Duration.between(now, at.plusMinutes(t.delay)).toMinutes();
        if (mins <= 2) return "All Aboard";
        if (t.delay > 0) return "Late " + t.delay + " min";
        if (mins <= 15) return "Boarding";
        return "On Time";
    }

    static String track(Data.Trip t, LocalDateTime at, LocalDateTime now) {
        if (java.time.Duration.between(now, at).toMinutes() > 20) return "";
        return String.valueOf(1 + Math.floorMod(t.id.hashCode(), 4));
    }

    private static JsonObject capacity(Data.Trip t, LocalDateTime now) {
        int pct = 20 + Math.floorMod((t.id + now.getHour()).hashCode(), 70);
        String color = pct < 40 ? "#43A047" : pct < 70 ? "#FDD835" : "#E53935";
        JsonArray sections = new JsonArray();
        for (int s = 1; s <= 2; s++) {
            JsonArray cars = new JsonArray();
            for (int c = 1; c <= 3; c++) {
                int cp = Math.max(5, Math.min(100, pct + (c - 2) * 10 + (s - 1) * 5));
                cars.add(o("car_no", String.valueOf(1000 + s * 10 + c), "car_position", String.valueOf((s - 1) * 3 + c),
                        "cur_capacity_color", cp < 40 ? "#43A047" : cp < 70 ? "#FDD835" : "#E53935",
                        "cur_passenger_count", String.valueOf(cp), "cur_percentage", String.valueOf(cp), "section_position", String.valueOf(s)));
            }
            sections.add(o("cars", o("car", cars), "cur_capacity_color", color, "cur_passenger_count", String.valueOf(pct * 3),
                    "cur_percentage", String.valueOf(pct), "section_position", String.valueOf(s)));
        }
        return o("created_time", ROUTE_TIME.format(now), "cur_capacity_color", color, "cur_passenger_count", String.valueOf(pct * 6),
                "cur_percentage", String.valueOf(pct), "latitude", "", "longitude", "", "prev_capacity_color", color,
                "prev_passenger_count", String.valueOf(pct * 6), "prev_percentage", String.valueOf(pct),
                "sections", o("section", sections), "vehicle_no", t.id, "vehicle_type", "TRAIN");
    }

    private static JsonArray banners(Data d, Data.Stop s) {
        JsonArray msgs = new JsonArray();
        for (Data.Alert a : d.alerts) {
            if (!a.mode.equals("RAIL")) continue;
            boolean here = a.station.equals(s.id);
            boolean line = false;
            for (Data.Line l : Data.linesAt(s)) line |= l.name.equals(a.line);
            if (!here && !(line && a.type.equals("ALERT"))) continue;
            msgs.add(o("PubDate", a.pubDate, "MSGText", a.text, "MSGTYPE", a.type.equals("ALERT") ? "banner" : "station",
                    "MSGID", a.id, "MSGAgency", "NJT"));
        }
        return msgs;
    }

    private static StubServer.Reply stationBoard(Data d, StubServer.Req r) {
        if (!apiUser(r)) return StubServer.Reply.text(401, "text/plain", "Invalid user name or password.");
        Data.Stop s = Data.findStop("RAIL", r.p("station", "stationCode", "station2char", "NJTSID"));
        if (s == null) return StubServer.Reply.text(404, "text/plain", "Unknown station " + r.p("station"));
        LocalDateTime now = Data.now();
        JsonArray items = new JsonArray();
        int index = 0;
        for (Object[] x : departures("RAIL", s, now, 120, 12)) {
            Data.Trip t = (Data.Trip) x[0];
            LocalDateTime at = (LocalDateTime) x[1];
            items.add(o("ITEM_INDEX", String.valueOf(index++), "SCHED_DEP_DATE", DV_TIME.format(at), "DESTINATION", t.headsign(),
                    "TRACK", track(t, at, now), "LINE", t.line.name, "TRAIN_ID", t.id, "CONNECTING_TRAIN_ID", "",
                    "STATUS", status(t, at, now), "SEC_LATE", String.valueOf(t.delay * 60), "LAST_MODIFIED", DV_TIME.format(now),
                    "BACKCOLOR", t.line.back, "FORECOLOR", t.line.fore, "SHADOWCOLOR", t.line.shadow,
                    "GPSLATITUDE", "", "GPSLONGITUDE", "", "GPSTIME", DV_TIME.format(now), "STATION_POSITION", "0",
                    "LINEABBREVIATION", t.line.abbrev, "INLINEMSG", t.delay > 0 ? "Running " + t.delay + " minutes late" : "",
                    "CAPACITY", capacity(t, now)));
        }
        JsonObject station = o("STATION_2CHAR", s.penta, "STATIONNAME", s.name, "BANNERMSGS", o("MSG", banners(d, s)),
                "FULLSCREENMSG", "", "ITEMS", o("ITEM", items));
        return xmlWrapped(o("STATION", station));
    }

    /** A journey: the legs (trip, board index, alight index). */
    static final class Journey {
        final List<Object[]> legs = new ArrayList<>();

        LocalDateTime departs() { Object[] l = legs.get(0); return ((Data.Trip) l[0]).times.get((Integer) l[1]); }

        LocalDateTime arrives() { Object[] l = legs.get(legs.size() - 1); return ((Data.Trip) l[0]).times.get((Integer) l[2]); }
    }

    /** Direct journeys and journeys with one change, leaving from {@code from} on (at most {@code max}). */
    static List<Journey> journeys(String mode, Data.Stop o, Data.Stop dst, LocalDateTime from, LocalDateTime until, int max) {
        List<Journey> out = new ArrayList<>();
        List<Data.Trip> trips = Data.tripsAround(mode, from.toLocalDate());
        for (Data.Trip t : trips) {
            int i = t.indexOf(o), j = t.indexOf(dst);
            if (i >= 0 && j > i && !t.times.get(i).isBefore(from) && t.times.get(i).isBefore(until)) {
                Journey jn = new Journey();
                jn.legs.add(new Object[]{t, i, j});
                out.add(jn);
            }
        }
        if (out.isEmpty()) {
            for (Data.Trip a : trips) {
                int i = a.indexOf(o);
                if (i < 0 || a.times.get(i).isBefore(from) || !a.times.get(i).isBefore(until)) continue;
                Journey best = null;
                for (int x = i + 1; x < a.stops.size(); x++) {
                    Data.Stop change = a.stops.get(x);
                    LocalDateTime arrive = a.times.get(x);
                    for (Data.Trip b : trips) {
                        if (b.line == a.line) continue;
                        int bi = b.indexOf(change), bj = b.indexOf(dst);
                        if (bi < 0 || bj <= bi || b.times.get(bi).isBefore(arrive.plusMinutes(3))) continue;
                        if (best == null || b.times.get(bj).isBefore(best.arrives())) {
                            best = new Journey();
                            best.legs.add(new Object[]{a, i, x});
                            best.legs.add(new Object[]{b, bi, bj});
                        }
                    }
                }
                if (best != null) out.add(best);
            }
        }
        out.sort(Comparator.comparing(Journey::departs));
        return out.size() > max ? new ArrayList<>(out.subList(0, max)) : out;
    }

    private static StubServer.Reply departureRoute(Data d, StubServer.Req r) {
        if (!apiUser(r)) return StubServer.Reply.text(401, "text/plain", "Invalid user name or password.");
        Data.Stop o = Data.findStop("RAIL", r.p("FromStation", "fromStation", "from", "origin"));
        Data.Stop dst = Data.findStop("RAIL", r.p("ToStation", "toStation", "to", "destination"));
        if (o == null || dst == null || o == dst) return xmlWrapped(o("Trips", o("Fares", o("Regularfare", ""))));
        LocalDateTime now = Data.now();
        List<Journey> js = journeys("RAIL", o, dst, now.minusMinutes(5), now.plusHours(4), 1);
        JsonObject trips = o("Fares", o("Regularfare", String.format(Locale.US, "$%.2f", Backend.price("11001", o.id, dst.id, "") / 100.0)));
        if (!js.isEmpty()) {
            JsonArray legs = new JsonArray();
            for (Object[] l : js.get(0).legs) {
                Data.Trip t = (Data.Trip) l[0];
                int i = (Integer) l[1], j = (Integer) l[2];
                Data.Stop on = t.stops.get(i), off = t.stops.get(j);
                LocalDateTime at = t.times.get(i);
                legs.add(o("BACKCOLOR", t.line.back, "CURRENT_STATUS", status(t, at, now), "CURRENT_TRACK", track(t, at, now),
                        "DESTINATION", t.headsign(), "FORECOLOR", t.line.fore, "INLINEMSG", "", "LINEABBREVIATION", t.line.abbrev,
                        "LINECODE", t.line.abbrev, "SCHED_DEP_DATE", ROUTE_TIME.format(at), "SCHED_DEP_DATE_OFF", ROUTE_TIME.format(t.times.get(j)),
                        "SEC_LATE", String.valueOf(t.delay * 60), "SHADOWCOLOR", t.line.shadow, "STATION_2CHAR_OFF", off.penta,
                        "STATION_2CHAR_ON", on.penta, "STATION_NAME_OFF", off.name, "STATION_NAME_ON", on.name,
                        "STATION_POSITION", "0", "STATUS", status(t, at, now), "STOPPING_AT", stopsBetween(t, i, j),
                        "TRAIN_ID", t.id, "TRAIN_LINE", t.line.name));
            }
            put(trips, "Trip", o("Legs", o("Leg", legs)));
        }
        return xmlWrapped(o("Trips", trips));
    }

    private static String stopsBetween(Data.Trip t, int i, int j) {
        List<String> names = new ArrayList<>();
        for (int k = i + 1; k <= j; k++) names.add(t.stops.get(k).shortName);
        return String.join(", ", names);
    }

    private static JsonObject trainJson(Data.Trip t, LocalDateTime now) {
        JsonArray stops = new JsonArray();
        for (int i = 0; i < t.stops.size(); i++) {
            LocalDateTime at = t.times.get(i);
            LocalDateTime exp = at.plusMinutes(t.delay);
            boolean departed = exp.isBefore(now);
            stops.add(o("NAME", t.stops.get(i).name, "STATION_2CHAR", t.stops.get(i).penta, "TIME", DV_TIME.format(exp),
                    "DEP_TIME", DV_TIME.format(exp), "DEPARTED", departed ? "YES" : "NO",
                    "STOP_STATUS", t.delay > 0 ? "Late" : "OnTime"));
        }
        return o("Train_ID", t.id, "BACKCOLOR", t.line.back, "FORECOLOR", t.line.fore, "SHADOWCOLOR", t.line.shadow,
                "DESTINATION", t.headsign(), "CAPACITY", capacity(t, now), "STOPS", o("STOP", stops));
    }

    private static StubServer.Reply trainStops(Data d, StubServer.Req r) {
        if (!apiUser(r)) return StubServer.Reply.text(401, "text/plain", "Invalid user name or password.");
        String id = r.p("trainId", "trainID", "train", "TRAIN_ID");
        Data.Trip t = id == null ? null : Data.findTrip(id.trim(), Data.now().toLocalDate());
        if (t == null) return StubServer.Reply.text(404, "text/plain", "Unknown train " + id);
        return xmlWrapped(o("?xml", o("@version", "1.0", "@encoding", "utf-8"), "Train", trainJson(t, Data.now())));
    }

    private static StubServer.Reply nearTrains(Data d, StubServer.Req r) {
        if (!apiUser(r)) return StubServer.Reply.text(401, "text/plain", "Invalid user name or password.");
        double lat, lon, radius;
        try {
            lat = Double.parseDouble(r.p("lat", "latitude"));
            lon = Double.parseDouble(r.p("lng", "lon", "longitude"));
            radius = r.p("radius") == null ? 1000 : Double.parseDouble(r.p("radius"));
        } catch (Exception e) {
            return StubServer.Reply.text(400, "text/plain", "lat, lng and radius are required");
        }
        LocalDateTime now = Data.now();
        JsonArray trains = new JsonArray();
        for (Data.Trip t : Data.tripsAround("RAIL", now.toLocalDate())) {
            int n = t.times.size();
            if (now.isBefore(t.times.get(0)) || now.isAfter(t.times.get(n - 1).plusMinutes(t.delay))) continue;
            // position: between the last stop passed and the next one
            int k = 0;
            while (k < n - 1 && !t.times.get(k + 1).plusMinutes(t.delay).isAfter(now)) k++;
            Data.Stop a = t.stops.get(k), b = t.stops.get(Math.min(k + 1, n - 1));
            LocalDateTime ta = t.times.get(k).plusMinutes(t.delay), tb = t.times.get(Math.min(k + 1, n - 1)).plusMinutes(t.delay);
            double f = tb.equals(ta) ? 0 : Math.max(0, Math.min(1, java.time.Duration.between(ta, now).getSeconds()
                    / (double) java.time.Duration.between(ta, tb).getSeconds()));
            double tl = a.lat + (b.lat - a.lat) * f, tn = a.lon + (b.lon - a.lon) * f;
            double miles = Data.distanceMiles(lat, lon, tl, tn);
            if (miles * 1609.34 > radius) continue;
            trains.add(o("TRAIN_ID", t.id, "LAT", String.format(Locale.US, "%.6f", tl), "LON", String.format(Locale.US, "%.6f", tn),
                    "DISTANCE", String.format(Locale.US, "%.2f", miles), "BACKCOLOR", t.line.back, "FORECOLOR", t.line.fore,
                    "SHADOWCOLOR", t.line.shadow, "LINE", t.line.name, "LINECODE", t.line.abbrev, "LINEABBREVIATION", t.line.abbrev,
                    "DESTINATION", t.headsign(), "DEST_2CHAR", t.last().penta));
        }
        return StubServer.Reply.json(o("Train", trains));
    }

    private static StubServer.Reply gateData(Data d, StubServer.Req r) {
        if (!validToken(d, r)) return StubServer.Reply.json(401, o("errorMessage", "Invalid Token"));
        Data.Stop s = Data.findStop("RAIL", r.p("station", "penta_id", "pentaId", "stationCode"));
        if (s == null) return StubServer.Reply.json(404, o("errorMessage", "Unknown station"));
        LocalDateTime now = Data.now();
        JsonArray msgs = new JsonArray();
        for (JsonElement e : banners(d, s)) {
            JsonObject m = e.getAsJsonObject();
            msgs.add(o("MSG_TEXT", Backend.s(m, "MSGText"), "MSG_PUBDATE", Backend.s(m, "PubDate"), "MSG_ID", Backend.s(m, "MSGID"),
                    "MSG_AGENCY", "NJT", "MSG_SOURCE", "RSS_NJT", "MSG_TYPE", Backend.s(m, "MSGTYPE")));
        }
        JsonArray items = new JsonArray();
        for (Object[] x : departures("RAIL", s, now, 120, 19)) {
            Data.Trip t = (Data.Trip) x[0];
            LocalDateTime at = (LocalDateTime) x[1];
            items.add(o("SCHED_DEP_DATE", DV_TIME.format(at), "DESTINATION", t.headsign(), "TRACK", track(t, at, now),
                    "LINE", t.line.abbrev, "TRAIN_ID", t.id, "STATUS", status(t, at, now), "SEC_LATE", String.valueOf(t.delay * 60),
                    "LINECODE", t.line.abbrev, "BACKCOLOR", t.line.back, "FORECOLOR", t.line.fore, "SHADOWCOLOR", t.line.shadow));
        }
        return StubServer.Reply.json(o("STATION_2CHAR", s.penta, "STATIONNAME", s.name, "STATIONMSGS", msgs, "ITEMS", items));
    }

    // ------------------------------------------------------------------ bus and light rail

    private static Data.Stop anyStop(String key) {
        Data.Stop s = Data.findStop("LR", key);
        if (s == null) s = Data.findStop("BUS", key);
        if (s == null) s = Data.findStop("RAIL", key);
        return s;
    }

    private static StubServer.Reply busDv(Data d, StubServer.Req r) {
        if (!validToken(d, r)) return badToken(500);
        Data.Stop s = anyStop(r.p("location", "penta_id", "pentaId", "stop", "stopid", "stop_id"));
        if (s == null) return StubServer.Reply.json(o("DVTrip", new JsonArray()));
        LocalDateTime now = Data.now();
        JsonArray trips = new JsonArray();
        for (Object[] x : departures(s.mode, s, now, 90, 12)) {
            Data.Trip t = (Data.Trip) x[0];
            LocalDateTime at = ((LocalDateTime) x[1]).plusMinutes(t.delay);
            long mins = java.time.Duration.between(now, at).toMinutes();
            String when = mins < 1 ? "Approaching" : mins <= 30 ? "in " + mins + " mins" : SHORT_CLOCK.format(at);
            trips.add(o("header", t.headsign(), "departuretime", when, "sched_dep_time", BUSDV_TIME.format((LocalDateTime) x[1]),
                    "public_route", t.line.abbrev, "lanegate", s.mode.equals("BUS") ? String.valueOf(1 + Math.floorMod(t.id.hashCode(), 9)) : "",
                    "vehicle_id", vehicle(t), "internal_trip_number", t.id, "passload", load(t, now), "typ", "D",
                    "stpid", s.id, "stpnm", s.name, "rtdir", t.headsign(), "dly", t.delay > 0 ? "true" : "false"));
        }
        return StubServer.Reply.json(o("DVTrip", trips));
    }

    static String vehicle(Data.Trip t) {
        return String.valueOf(8000 + Math.floorMod(t.id.hashCode(), 900));
    }

    static String load(Data.Trip t, LocalDateTime now) {
        String[] loads = {"EMPTY", "HALF_EMPTY", "FULL"};
        return loads[Math.floorMod((t.id + now.getHour()).hashCode(), 3)];
    }

    private static StubServer.Reply tripStops(Data d, StubServer.Req r) {
        if (!validToken(d, r)) return badToken(500);
        String id = r.p("tripNum", "tripNumber", "trip", "internal_trip_number");
        Data.Trip t = id == null ? null : Data.findTrip(id.trim(), Data.now().toLocalDate());
        if (t == null) return StubServer.Reply.json(new JsonArray());
        LocalDateTime now = Data.now();
        JsonArray stops = new JsonArray();
        for (int i = 0; i < t.stops.size(); i++) {
            LocalDateTime at = t.times.get(i), exp = at.plusMinutes(t.delay);
            stops.add(o("ApproxTime", BUSDV_TIME.format(exp), "Description", t.stops.get(i).name, "ManLaneGate", "",
                    "SchedDepTime", BUSDV_TIME.format(at), "SchedLaneGate", "", "Status", exp.isBefore(now) ? "Departed" : t.delay > 0 ? "Late" : "On Time",
                    "StopID", t.stops.get(i).id, "TimePoint", i == 0 || i == t.stops.size() - 1 ? "Y" : "N", "TripNumber", t.id));
        }
        return StubServer.Reply.json(stops);
    }

    private static StubServer.Reply nearbyStops(Data d, StubServer.Req r) {
        if (!validToken(d, r)) return badToken(500);
        double lat, lon, radius;
        try {
            lat = Double.parseDouble(r.p("lat", "latitude"));
            lon = Double.parseDouble(r.p("lon", "lng", "longitude"));
            radius = r.p("radius") == null ? 2000 : Double.parseDouble(r.p("radius"));
        } catch (Exception e) {
            return StubServer.Reply.json(400, o("errorMessage", "latitude and longitude are required"));
        }
        String mode = r.p("mode") == null ? "BUS" : r.p("mode").toUpperCase(Locale.US);
        String m = mode.startsWith("L") ? "LR" : mode.startsWith("R") || mode.startsWith("T") ? "RAIL" : "BUS";
        List<Object[]> found = new ArrayList<>();
        for (Data.Stop s : Data.STOPS.values()) {
            if (!s.mode.equals(m)) continue;
            double miles = Data.distanceMiles(lat, lon, s.lat, s.lon);
            if (miles * 1609.34 <= radius) found.add(new Object[]{s, miles});
        }
        found.sort(Comparator.comparing(x -> (Double) x[1]));
        JsonArray out = new JsonArray();
        for (Object[] x : found) {
            Data.Stop s = (Data.Stop) x[0];
            out.add(o("busstopnumber", s.id, "busstopdescription", s.name, "latitude", String.valueOf(s.lat),
                    "longitude", String.valueOf(s.lon), "distance", String.format(Locale.US, "%.2f", (Double) x[1])));
        }
        return StubServer.Reply.json(out);
    }

    private static StubServer.Reply passengerLoad(Data d, StubServer.Req r) {
        String ids = r.p("vid", "vehicles", "busServiceNumber", "routes");
        LocalDateTime now = Data.now();
        JsonArray vehicles = new JsonArray();
        java.util.Set<String> wanted = new java.util.HashSet<>();
        if (ids != null) for (String v : ids.split("[,\\s]+")) if (!v.isEmpty()) wanted.add(v);
        for (String mode : new String[]{"BUS", "LR"}) {
            for (Data.Trip t : Data.tripsAround(mode, now.toLocalDate())) {
                // a bus is out on its trip, or already assigned to one starting within the hour the predictions cover
                if (now.plusMinutes(60).isBefore(t.times.get(0)) || now.isAfter(t.times.get(t.times.size() - 1))) continue;
                String vid = vehicle(t);
                if (!wanted.isEmpty() && !wanted.contains(vid) && !wanted.contains(t.line.abbrev)) continue;
                vehicles.add(o("vid", vid, "rt", t.line.abbrev, "des", t.headsign(), "psgld", load(t, now), "tatripid", t.id,
                        "tmstmp", BUSTIME.format(now)));
            }
        }
        return StubServer.Reply.json(o("bustime-response", o("vehicle", vehicles)));
    }

    private static StubServer.Reply predictions(Data d, StubServer.Req r) {
        String id = r.p("stopId", "stopid", "stpid", "stop", "stop_id");
        Data.Stop s = id == null ? null : Data.findStop("BUS", id);
        if (s == null && id != null) s = Data.findStop("LR", id);
        if (s == null) {
            JsonArray err = new JsonArray();
            err.add(o("msg", "No arrival times for stop " + id + ".", "stpid", id == null ? "" : id));
            return jsonp(o("prd", err));
        }
        String dir = r.p("direction", "dir", "rtdir");
        LocalDateTime now = Data.now();
        JsonArray prd = new JsonArray();
        for (Object[] x : departures(s.mode, s, now, 60, 10)) {
            Data.Trip t = (Data.Trip) x[0];
            if (!blank(dir) && !t.headsign().equalsIgnoreCase(dir.trim())) continue;
            LocalDateTime sched = (LocalDateTime) x[1], exp = sched.plusMinutes(t.delay);
            long mins = java.time.Duration.between(now, exp).toMinutes();
            boolean first = (Integer) x[2] == 0;
            prd.add(o("tmstmp", BUSTIME.format(now), "typ", first ? "D" : "A", "stpnm", s.name, "stpid", s.id, "vid", vehicle(t),
                    "dstp", String.valueOf(Math.max(0, mins) * 1500), "rt", t.line.abbrev, "rid", t.line.code, "rtdd", t.line.abbrev, "rtdir", t.headsign(),
                    "des", t.headsign(), "prdtm", (s.mode.equals("LR") ? BUSDV_TIME : BUSTIME).format(exp), "tablockid", t.line.abbrev + "-" + t.id, "tatripid", t.id,
                    "origtatripno", t.id, "dly", t.delay > 0 ? "true" : "false", "prdctdn", mins <= 1 ? "DUE" : String.valueOf(mins),
                    "zone", "", "schdtm", BUSTIME.format(sched), "seq", String.valueOf((Integer) x[2] + 1), "geoid", "",
                    "psgld", load(t, now)));
        }
        if (prd.size() == 0) prd.add(o("msg", "No service is scheduled for this stop in the next hour.", "stpid", s.id));
        return jsonp(o("prd", prd));
    }

    private static StubServer.Reply busDirections(Data d, StubServer.Req r) {
        Data.Line l = Data.line(r.p("routeId", "route_id", "route", "rt") == null ? "" : r.p("routeId", "route_id", "route", "rt"));
        JsonArray dirs = new JsonArray();
        if (l != null) {
            dirs.add(o("dir", l.towardLast));
            dirs.add(o("dir", l.towardFirst));
        }
        return jsonp(o("directions", dirs));
    }

    private static StubServer.Reply busStops(Data d, StubServer.Req r) {
        Data.Line l = Data.line(r.p("routeId", "route_id", "route", "rt") == null ? "" : r.p("routeId", "route_id", "route", "rt"));
        String dir = r.p("direction", "dir");
        JsonArray stops = new JsonArray();
        if (l != null) {
            boolean forward = blank(dir) || !dir.trim().equalsIgnoreCase(l.towardFirst);
            for (int i = 0; i < l.stops.length; i++) {
                Data.Stop s = Data.stop(l.mode, l.stops[forward ? i : l.stops.length - 1 - i]);
                stops.add(o("stpid", s.id, "stpnm", s.name, "lat", String.valueOf(s.lat), "lon", String.valueOf(s.lon), "geoid", s.atis));
            }
        }
        return jsonp(o("stops", stops));
    }

    // ------------------------------------------------------------------ schedules

    private static LocalDate date(String s) {
        if (blank(s)) return Data.now().toLocalDate();
        for (String p : new String[]{"MM/dd/yyyy", "M/d/yyyy", "yyyyMMdd", "yyyy-MM-dd", "MMM d, yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(p, Locale.US));
            } catch (Exception ignored) {
                // try the next pattern
            }
        }
        return Data.now().toLocalDate();
    }

    private static LocalTime clock(StubServer.Req r) {
        try {
            String h = r.p("hour", "Hour"), m = r.p("minute", "Minute"), ap = r.p("ampm", "Suffix", "suffix");
            if (h != null) {
                int hour = Integer.parseInt(h.trim()) % 12;
                if (ap != null && ap.trim().toUpperCase(Locale.US).startsWith("P")) hour += 12;
                return LocalTime.of(hour, m == null ? 0 : Integer.parseInt(m.trim()));
            }
            String t = r.p("time");
            if (t != null && t.matches("\\d{1,2}:\\d{2}.*")) {
                String[] parts = t.trim().split("[: ]");
                int hour = Integer.parseInt(parts[0]);
                if (t.toUpperCase(Locale.US).contains("PM") && hour < 12) hour += 12;
                if (t.toUpperCase(Locale.US).contains("AM") && hour == 12) hour = 0;
                return LocalTime.of(hour % 24, Integer.parseInt(parts[1]));
            }
        } catch (Exception ignored) {
            // fall back to the start of the day or now
        }
        return null;
    }

    private static StubServer.Reply railSchedules(Data d, StubServer.Req r) {
        Data.Stop o = Data.findStop("RAIL", r.p("selOrigin"));
        if (o == null) o = Data.findStop("RAIL", r.p("OriginDescription", "origin"));
        Data.Stop dst = Data.findStop("RAIL", r.p("selDestination"));
        if (dst == null) dst = Data.findStop("RAIL", r.p("DestDescription", "destination"));
        if (o == null || dst == null) return jsonp(o("ErrorMessage", "Please choose both an origin and a destination station."));
        if (o == dst) return jsonp(o("ErrorMessage", "The origin and destination are the same station."));
        LocalDate day = date(r.p("datepicker", "date"));
        List<Journey> js = journeys("RAIL", o, dst, day.atStartOfDay(), day.plusDays(1).atStartOfDay(), 60);
        if (js.isEmpty()) return jsonp(o("ErrorMessage", "No trains run between " + o.name + " and " + dst.name + " on this date."));
        JsonArray trips = new JsonArray();
        for (Journey j : js) {
            JsonArray legs = new JsonArray();
            for (Object[] l : j.legs) {
                Data.Trip t = (Data.Trip) l[0];
                int i = (Integer) l[1], k = (Integer) l[2];
                legs.add(o("line", t.line.abbrev, "onstopid", t.stops.get(i).atis, "onstoptime", CLOCK.format(t.times.get(i)),
                        "offstopid", t.stops.get(k).atis, "offstoptime", CLOCK.format(t.times.get(k)), "block", t.id,
                        "dayflags", day.getDayOfWeek().getValue() >= 6 ? "0000011" : "1111100", "onstop", t.stops.get(i).name,
                        "offstop", t.stops.get(k).name));
            }
            trips.add(o("legs", o("leg", legs)));
        }
        return jsonp(o("trips", trips));
    }

    private static StubServer.Reply lightRailSchedules(Data d, StubServer.Req r) {
        Data.Stop o = Data.findStop("LR", r.p("selOrigin"));
        if (o == null) o = Data.findStop("LR", r.p("OriginDescription"));
        Data.Stop dst = Data.findStop("LR", r.p("selDestination"));
        if (dst == null) dst = Data.findStop("LR", r.p("DestDescription"));
        JsonArray fares = new JsonArray();
        fares.add(String.format(Locale.US, "Adult: $%.2f", Backend.price("81001", "", "", "") / 100.0));
        fares.add(String.format(Locale.US, "Child: $%.2f", Backend.price("81002", "", "", "") / 100.0));
        JsonArray trips = new JsonArray();
        if (o != null && dst != null && o != dst) {
            LocalDate day = date(r.p("datepicker", "date"));
            for (Journey j : journeys("LR", o, dst, day.atStartOfDay(), day.plusDays(1).atStartOfDay(), 200)) {
                long mins = java.time.Duration.between(j.departs(), j.arrives()).toMinutes();
                JsonObject trip = o("onstoptime", CLOCK.format(j.departs()), "offstoptime", CLOCK.format(j.arrives()), "totaltime", mins + " min");
                for (int n = 1; n < j.legs.size(); n++) {
                    Object[] l = j.legs.get(n);
                    trip.addProperty("transfermessage" + n, "Change at " + ((Data.Trip) l[0]).stops.get((Integer) l[1]).name);
                }
                trips.add(trip);
            }
        }
        return jsonp(o("LRFares", fares, "LRTrips", trips));
    }

    private static Data.Stop stopByLatLong(String mode, String latLong) {
        if (blank(latLong)) return null;
        try {
            String[] p = latLong.split(",");
            return Data.nearest(mode, Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject stopData(Data.Stop s, LocalDateTime t, int seq) {
        return o("accessible", "Y", "area", s.mode.equals("BUS") ? "Bus" : "Rail", "atisstopid", s.atis, "date", t.toLocalDate().toString().replace("-", ""),
                "description", s.name, "heading", "", "lat", String.valueOf(s.lat), "long", String.valueOf(s.lon), "side", "",
                "stopid", s.id, "stopposition", "", "stopseq", seq, "stopstatustype", "S", "time", HHMM.format(t));
    }

    private static JsonObject itinerary(Journey j, double walkIn, double walkOut) {
        JsonArray legItems = new JsonArray();
        int fare = 0;
        for (Object[] l : j.legs) {
            Data.Trip t = (Data.Trip) l[0];
            int i = (Integer) l[1], k = (Integer) l[2];
            Data.Stop on = t.stops.get(i), off = t.stops.get(k);
            int legFare = t.line.mode.equals("RAIL") ? Backend.price("11001", on.id, off.id, "")
                    : t.line.mode.equals("BUS") ? Backend.price("21001", "", "", String.valueOf(Math.abs(on.zone - off.zone) + 1))
                    : Backend.price("81001", "", "", "");
            fare += legFare;
            legItems.add(o("onwalkdist", legItems.size() == 0 ? String.format(Locale.US, "%.2f", walkIn) : "0",
                    "onwalkdir", "", "onwalkhint", "", "onstop", on.name, "ontime", HHMM.format(t.times.get(i)),
                    "onstopdata", stopData(on, t.times.get(i), i + 1),
                    "service", o("route", t.line.abbrev, "sign", t.line.mode.equals("BUS") ? t.line.abbrev + " " + t.headsign() : t.headsign(), "operator", "NJT", "routeid", t.line.code,
                            "servicetype", t.line.mode, "direction", t.headsign(), "block", t.line.abbrev + "-" + t.id, "trip", t.id,
                            "peak", "N", "adherence", -t.delay, "polltime", "", "lat", "", "_long", "", "statustype", "S",
                            "routetype", t.line.mode.substring(0, 1), "patternorigin", t.stops.get(0).name, "patterndestination", t.last().name,
                            "exception", "", "statusid", 0),
                    "fare", o("onfarezone", String.valueOf(Math.abs(on.zone - off.zone) + 1), "offfarezone", String.valueOf(off.zone),
                            "legregularfare", String.format(Locale.US, "%.2f", legFare / 100.0), "legregularfarexfer", "0.00",
                            "legreducedfare", String.format(Locale.US, "%.2f", Data.round25(legFare * 0.5) / 100.0),
                            "legreducedfarexfer", "0.00", "extendedfare", o("context", new JsonArray(), "fare", new JsonArray())),
                    "offstop", off.name, "offtime", HHMM.format(t.times.get(k)), "offstopdata", stopData(off, t.times.get(k), k + 1)));
        }
        JsonArray legs = new JsonArray();
        legs.add(o("leg", legItems));
        long mins = java.time.Duration.between(j.departs(), j.arrives()).toMinutes();
        return o("legs", legs, "co2Auto", "", "transittime", (int) mins, "finalwalk", String.format(Locale.US, "%.2f", walkOut),
                "finalwalkdir", "", "finalwalkhint", "", "regularfare", String.format(Locale.US, "$%.2f", fare / 100.0),
                "reducedfare", String.format(Locale.US, "$%.2f", Data.round25(fare * 0.5) / 100.0), "fareinfo", "",
                "exmodified", "", "co2Transit", "", "distauto", "", "traceinfo", "", "disttransit", "");
    }

    private static StubServer.Reply busSchedules(Data d, StubServer.Req r) {
        Data.Stop o = stopByLatLong("BUS", r.p("originLatLong"));
        if (o == null) o = Data.findStop("BUS", r.p("originDesc"));
        Data.Stop dst = stopByLatLong("BUS", r.p("destLatLong"));
        if (dst == null) dst = Data.findStop("BUS", r.p("destDesc"));
        JsonArray monthly = new JsonArray();
        JsonArray its = new JsonArray();
        if (o != null && dst != null && o != dst) {
            int zones = Math.abs(o.zone - dst.zone) + 1;
            monthly.add(String.format(Locale.US, "Monthly pass: $%.2f", Backend.price("24701", "", "", String.valueOf(zones)) / 100.0));
            LocalDate day = date(r.p("date", "datepicker"));
            LocalTime t = clock(r);
            LocalDateTime from = t == null ? day.atStartOfDay() : day.atTime(t);
            for (Journey j : journeys("BUS", o, dst, from, from.plusHours(6), 10)) its.add(itinerary(j, 0, 0));
        }
        return jsonp(o("BusMonthlyFares", monthly, "itineraries", its));
    }

    private static StubServer.Reply tripPlanner(Data d, StubServer.Req r) {
        double[] from = Services.latLong(r.p("TravelFromLatLong"), r.p("starting_street_address"));
        double[] to = Services.latLong(r.p("TravelToLatLong"), r.p("dest_street_address"));
        JsonArray its = new JsonArray();
        if (from != null && to != null) {
            String mode = r.p("mode");
            // mode letters: C/T/R rail, B/X bus, L light rail ("BCTLXR" = all, rail first); with no
            // mode, as a planner does by default, every mode is planned
            String up = blank(mode) ? "BCTLXR" : mode.toUpperCase(Locale.US);
            for (String m : new String[]{"RAIL", "BUS", "LR"}) {
                if (!up.matches(m.equals("RAIL") ? ".*[CTR].*" : m.equals("BUS") ? ".*[BX].*" : ".*L.*")) continue;
                Data.Stop o = Data.nearest(m, from[0], from[1]), dst = Data.nearest(m, to[0], to[1]);
                if (o != null && dst != null && o != dst) {
                    LocalDate day = date(r.p("datepicker"));
                    LocalTime t = clock(r);
                    LocalDateTime start = t == null ? Data.now() : day.atTime(t);
                    double walkIn = Data.distanceMiles(from[0], from[1], o.lat, o.lon), walkOut = Data.distanceMiles(to[0], to[1], dst.lat, dst.lon);
                    for (Journey j : journeys(m, o, dst, start, start.plusHours(6), 5)) its.add(itinerary(j, walkIn, walkOut));
                }
            }
        }
        return jsonp(o("itineraries", its));
    }

    // ------------------------------------------------------------------ alerts, red notes, elevators

    static JsonObject advisories(Data d, String mode, String name) {
        JsonArray lines = new JsonArray();
        java.util.Map<String, JsonObject> byLine = new java.util.LinkedHashMap<>();
        for (Data.Alert a : d.alerts) {
            if (!a.mode.equals(mode)) continue;
            // the feed names rail lines by code and bus lines as "BUS <route>"
            String feedName = mode.equals("BUS") ? "BUS " + a.line : a.line;
            for (Data.Line l : Data.LINES) if (mode.equals("RAIL") && l.mode.equals("RAIL") && l.name.equals(a.line)) feedName = l.code;
            JsonObject line = byLine.computeIfAbsent(feedName, k -> o("name", k, "ALERT", new JsonArray(), "SERVICE_ADVISORY", new JsonArray(),
                    "STATION_ADVISORY", new JsonArray()));
            line.getAsJsonArray(a.type).add(o("advisory_alert", a.type, "advisory_id", Integer.parseInt(a.id.substring(1)),
                    "link", a.link, "pub_date", a.pubDate, "text", a.text));
        }
        for (JsonObject l : byLine.values()) lines.add(l);
        return o("name", name, "title", name + " service advisories", "publish_date", ALERT_TIME.format(Data.now()), "lines", lines);
    }

    private static StubServer.Reply redNotes(Data d, StubServer.Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.trim().toLowerCase(Locale.US).startsWith("basic ")) {
            StubServer.Reply rep = StubServer.Reply.json(401, o("errorMessage", "Authorization required."));
            rep.headers.put("WWW-Authenticate", "Basic realm=\"rednotes\"");
            return rep;
        }
        JsonArray notes = new JsonArray();
        for (Data.Alert a : d.alerts) {
            if (!a.type.equals("ALERT") && !a.type.equals("SERVICE_ADVISORY")) continue;
            Data.Line l = Data.line(a.line);
            JsonArray atis = new JsonArray(), codes = new JsonArray(), keywords = new JsonArray(), links = new JsonArray();
            String origin = "", dest = "";
            if (l != null) {
                Data.Stop first = Data.stop(l.mode, l.stops[0]), last = Data.stop(l.mode, l.stops[l.stops.length - 1]);
                for (String id : l.stops) atis.add(Data.stop(l.mode, id).atis);
                codes.add(l.abbrev);
                origin = first.atis;
                dest = last.atis;
                if (l.mode.equals("BUS")) keywords.add(l.abbrev);
            }
            links.add(o("title", "Details", "url", a.link));
            notes.add(o("ATIS_ID", atis, "dest", dest, "dest_desc", l == null ? "" : l.towardLast, "keywords_or_bus_routes", keywords,
                    "line_code", codes, "links", links, "notice", a.text, "origin", origin, "origin_desc", l == null ? "" : l.towardFirst,
                    "title", a.line));
        }
        return StubServer.Reply.json(notes);
    }

    private static StubServer.Reply elevators(Data d) {
        JsonObject out = new JsonObject();
        for (Data.Stop s : Data.STOPS.values()) {
            if (!s.mode.equals("RAIL")) continue;
            Data.Alert out_ = null;
            for (Data.Alert a : d.alerts) if (a.station.equals(s.id) && a.text.toLowerCase(Locale.US).contains("elevator")) out_ = a;
            out.add(s.penta, o("status", out_ == null ? "0" : "1", "title", out_ == null ? "All elevators in service" : out_.text,
                    "station", s.name, "url", out_ == null ? "" : out_.link));
        }
        return StubServer.Reply.json(out);
    }
}
