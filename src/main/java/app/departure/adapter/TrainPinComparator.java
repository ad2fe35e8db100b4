/*
 * Orders station rows by their train's pinned flag, with true before false, because
 * Boolean.compare gets its arguments swapped. It returns 0 whenever either row has no train, as
 * with a header row.
 */
package app.departure.adapter;

import java.util.Comparator;

public class TrainPinComparator implements Comparator {
    public TrainPinComparator(NearbyTrainsFragment fragment) {

    }
    @Override
    public int compare(Object lhs, Object rhs) {
        DvStationContent.Station left = (DvStationContent.Station)lhs;
        DvStationContent.Station right = (DvStationContent.Station)rhs;

        if (left.train == null || right.train == null) return 0;

        return Boolean.compare(right.train.pinned, left.train.pinned);
    }
}
