/*
 * Drives the waiting screen's countdown. Each tick advances the WaitingFragment's remainingTime
 * counter by tickInterval, redraws the progress bar and writes the time left as mm:ss. When the
 * counter passes totalTime, or the timer itself finishes, onWaitingComplete runs. In view mode 1
 * it replaces the waiting screen with the flash ticket view; otherwise it navigates to My Tickets.
 * The timer reads and writes the fragment's fields directly, so the fragment's views must exist
 * while it runs.
 */
package app.tickets.list;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.ticket.flash.SelviVanBuilder;

import java.util.Locale;

public class WaitingCountDownTimer extends CountDownTimer
{
    public final WaitingFragment waitingFragment;

    public WaitingCountDownTimer(final WaitingFragment fragment, final long totalTime, final long tickInterval)
    {
        super(totalTime, tickInterval);

        waitingFragment = fragment;
    }

    @Override
    public void onFinish()
    {
        waitingFragment.updateProgress(waitingFragment.remainingTime, waitingFragment.totalTime);
        onWaitingComplete();
    }

    @Override
    public void onTick(long arg0)
    {
        // Check the remaining time is within total time
        if (waitingFragment.remainingTime <= waitingFragment.totalTime)
        {
            // update minutes and seconds separately
            int secs = (waitingFragment.totalTime - waitingFragment.remainingTime) / 1000 % 60;
            int minutes = (waitingFragment.totalTime - waitingFragment.remainingTime) / (60 * 1000) % 60;

             // draw the animation on circle timer
            waitingFragment.updateProgress((waitingFragment.remainingTime += waitingFragment.tickInterval), waitingFragment.totalTime);
            // create string out of this
            String text = String.format(Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs));

            //update text of active timer and completed timer
            waitingFragment.timerText.setText(text);
        }
        else
        {
            cancel();
            onWaitingComplete();
        }
    }

    public void onWaitingComplete()
    {
        try
        {
            //Flash ticket
            if(waitingFragment.viewMode == 1)
            {
                SelviVanBuilder selviVanBuilder = new SelviVanBuilder();

                //Pop current fragment
                FragmentManager fragInt =  ((AppCompatActivity)waitingFragment.getContext()).getSupportFragmentManager();
                String className = WaitingFragment.class.getSimpleName();

                // Pops every back stack entry down to and including the one named after
                // WaitingFragment, so the waiting screen must have been added under that name.
                fragInt.popBackStack(className, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                //launch Flash Ticket view
                selviVanBuilder.showSelviVan(waitingFragment.getActivity(), waitingFragment.ticketJson);

                // Ticket List response to update
                waitingFragment.refreshHomeUi();
            }
            else
            {
                waitingFragment.navigateTo(R.id.navigation_mytickets);
            }
        }
        catch (Exception ex)
        {

        }
    }
}
