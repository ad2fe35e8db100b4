/*
 * Holds state for the bus tracking flow: service and direction names, a stop code, name and id
 * maps for stops, the service, direction and stops responses, and the chosen trip, stop, direction
 * and index. It has no methods, so screens read and write these fields directly.
 */
package app.viewmodel;

import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirectionResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;

import app.busroute.ui.BusRouteRepository;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

public class MyBusViewModel extends ViewModel {
    // MyBus specific data
    public String serviceName;
    public String directionName;
    /** The stop code a token request was made for. */
    public String route;
    public String selectedCode;
    /**
     * Null until a caller assigns a map, so readers must check before using it.
     */
    public HashMap<String, String> stopNames;
    public HashMap<String, String> stopIds;
    
    public MyBusServiceResponseData serviceResponse;
    public MyBusDirectionResponseData directionResponse;
    public MyBusStopsResponseData stopsResponse;
    
    public MyBusTripStopData tripStopData;
    public MyBusStop stop;
    public BusRouteRepository.RouteOption busStatus;
    public MyBusServiceResponseData.MyBusTrip trip;
    public int selectedIndex;
    public MyBusDirection direction;
}
