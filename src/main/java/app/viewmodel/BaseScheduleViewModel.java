package app.viewmodel;

import app.departure.adapter.DvStationContent;

import androidx.lifecycle.ViewModel;

// Base ViewModel holding the two station statuses
public class BaseScheduleViewModel extends ViewModel {
    /**
     * Both stay null until a subclass or caller assigns them.
     */
    public DvStationContent.Station primaryStatus;
    public DvStationContent.Station secondaryStatus;
}
