/*
 * Holds light rail screen state: the station name and indices, the schedule response, the live and
 * schedule stations, the trips and a selected index. Its one setter assigns the station fields
 * together.
 */
package app.viewmodel;

import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.NetworkModule.Model.LightRailScheduleResponseData;

import app.lightrail.station.LightRailStationContent;

import androidx.lifecycle.ViewModel;

public class LightRailViewModel extends ViewModel {
    // Light Rail specific data
    public String stationName;
    public int stationIndex;
    public int platformIndex;
    public int trackIndex;
    
    public LightRailScheduleResponseData schedule;
    public LightRailStationContent.Station liveStatus;
    public LightRailStationContent.Station scheduleStatus;
    public LRTrips trips;
    public int selectedIndex;
    
    // Helper method to set station info
    public void setStationInfo(String stationName, int stationIndex, int platformIndex, int trackIndex) {
        // Replaces the station name and its three indices in one call; the schedule, stations and
        // trips are left as they were.
        this.stationName = stationName;
        this.stationIndex = stationIndex;
        this.platformIndex = platformIndex;
        this.trackIndex = trackIndex;
    }
}
