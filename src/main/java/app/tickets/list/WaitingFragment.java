/*
 * Shows a progress-bar waiting timer before the user continues to tickets. onCreate reads the
 * waiting time, total time and view mode from the arguments set by newInstance, converting seconds
 * to milliseconds. onCreateView then picks the counter's starting point, draws the first progress
 * and starts a WaitingCountDownTimer, which updates this fragment's public fields and views on
 * each tick. setData supplies the ticket JSON that the timer passes to the flash ticket view in
 * view mode 1, so it has to be called before the wait ends.
 */
package app.tickets.list;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.DeviceEnvParameters;
import app.home.permissions.BaseFragment;

import org.json.JSONObject;

public class WaitingFragment extends BaseFragment
{
    public CountDownTimer timer;
    public MyTicketsViewModel viewModel;
    public int waitingTime;
    public AppCompatTextView timerText;
    public ProgressBar progressBar;
    public int remainingTime;
    public int totalTime;
    public int tickInterval = 1000;

    public int viewMode = 0; //viewMode - 0: List of Tickets, 1:Flash Ticket
    public PurchasedTickets ticket;
    public JSONObject ticketJson;


    //<editor-fold desc="LifeCycle callbacks overrides">
    public WaitingFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        keepState = false;
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Argument values are seconds, stored here as milliseconds; when there is no bundle,
            // both times stay 0.
            waitingTime = 1000 * getArguments().getInt("Waiting_time", 0);

            viewMode = getArguments().getInt("view_mode", 0); //viewMode - 0: List of Tickets, 1:Flash Ticket

            totalTime = 1000 * getArguments().getInt("totalTimeAsPerConfig");
        }

        screenName = getString(R.string.title_mytickets);
		//TODO: Check the ViewModel instance should be shared between fragments
        viewModel = new ViewModelProvider(this).get(MyTicketsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_waiting, container, false);
        MyTicketsViewModel.deviceEnvParameters = DeviceEnvParameters.getInstance(viewModel.application);
        MyTicketsViewModel.ticketRepository = TicketRepository.getInstance();

        progressBar = v.findViewById(R.id.view_progress_bar);
        timerText = v.findViewById(R.id.tv_timer);

        // fillAfter keeps the bar at the rotation's end angle after the animation runs, which sets
        // the orientation the progress is drawn from.
        RotateAnimation rotateAnimation = new RotateAnimation(270, 90, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        progressBar.startAnimation(rotateAnimation);
        // This secondary value is replaced by totalTime in the first updateProgress call below.
        progressBar.setSecondaryProgress(100); // Maximum Progress
        progressBar.setProgress(0);

        // The counter starts at the part of the total already elapsed. For example, Waiting_time
        // 45 and totalTimeAsPerConfig 60 give 15000 of 60000, leaving about 45 one-second ticks.
        // Equal times start at 0; a waiting time above the total leaves remainingTime unchanged,
        // which is 0 for a new fragment.
        if( totalTime!= waitingTime)
        {
            if(totalTime > waitingTime)
            {
                remainingTime = (totalTime-waitingTime);
            }
        }
        else
        {  //default
            remainingTime  = 0 ;
        }

        // The timer's own duration is the full totalTime; the wait usually ends earlier, when
        // onTick finds the counter past totalTime.
        timer = new WaitingCountDownTimer(this, totalTime,tickInterval);

        // to update progress in the beginning
        updateProgress(remainingTime,totalTime);
        timer.start();

        return v;
    }

    public static WaitingFragment newInstance(int param1, int viewMode, int totalTimeAsPerConfig)
    {
        WaitingFragment fragment = new WaitingFragment();
        Bundle args = new Bundle();
        // Both times are passed in seconds; onCreate multiplies them by 1000.
        args.putInt("Waiting_time", param1);
        args.putInt("view_mode", viewMode);
        args.putInt("totalTimeAsPerConfig",totalTimeAsPerConfig);
        fragment.setArguments(args);

        return fragment;
    }
    //</editor-fold>

    public void setData(JSONObject ticketJson, PurchasedTickets ticket)
    {
        this.ticketJson = ticketJson;
        this.ticket = ticket;
    }

    public void updateProgress(int remainingTime, int totalTime)
    {
        // Max is reset to totalTime on each call, so progress is measured in milliseconds, and the
        // secondary progress fills the whole track behind it.
        progressBar.setMax(totalTime);
        progressBar.setSecondaryProgress(totalTime);
        progressBar.setProgress(remainingTime);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling stops ticks from writing to the progress bar and timer text once this view is
        // gone.
        if (timer != null)
        {
            timer.cancel();
        }
    }
}
