/*
 * Orders zone info objects ascending by their names read as integers, so zone 2 sorts before zone
 * 10; a non-numeric name throws NumberFormatException.
 */
package app.busroute.ui;

import java.util.Comparator;

public class RouteOrderComparator implements Comparator{
	public RouteOrderComparator(BusRouteRepository repository) {
	}

	@Override
	public int compare(Object correctObject, Object incorrectObject) {
		BusRouteRepository.ZoneInfo zone = (BusRouteRepository.ZoneInfo)correctObject;
		BusRouteRepository.ZoneInfo zone2 = (BusRouteRepository.ZoneInfo)incorrectObject;
		return Integer.parseInt(zone.name) - Integer.parseInt(zone2.name);
	}
}
