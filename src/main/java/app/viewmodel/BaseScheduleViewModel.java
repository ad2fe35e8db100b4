package app.viewmodel;

import app.departure.adapter.DvStationContent;

import j.u.h0;

// Base ViewModel holding the two station statuses
public class BaseScheduleViewModel extends h0 {
    /**
     * Both stay null until a subclass or caller assigns them.
     */
    public DvStationContent.Station primaryStatus;
    public DvStationContent.Station secondaryStatus;
}
