/*
 * Holds one station alert (title, station name and link url) built from the elevator status JSON.
 * toString renders it as JSON through Gson.
 */
package app.telvaren;

import com.google.gson.Gson;

public class StationAlert {

    public final String title;
    public final String station;
    public final String url;

    public StationAlert(final String title, final String station, final String url) {
        this.title = title;
        this.station = station;
        this.url = url;
    }

    @Override
    public String toString(){
        return new Gson().toJson(this);
    }
}
