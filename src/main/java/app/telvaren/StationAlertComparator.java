/*
 * Orders StationAlert objects by station name with String.compareTo, so uppercase letters sort
 * before lowercase. A pair where either title is null counts as equal.
 */
package app.telvaren;

import java.util.Comparator;

public final class StationAlertComparator implements Comparator {

    public static final StationAlertComparator INSTANCE = new StationAlertComparator();

    @Override
    public final int compare(Object object, Object object1) {
        StationAlert first = (StationAlert) object;
        StationAlert second = (StationAlert) object1;
        if (first.title != null && second.title != null) {
            return first.station.compareTo(second.station);
        } else {
            return 0;
        }
    }
}
