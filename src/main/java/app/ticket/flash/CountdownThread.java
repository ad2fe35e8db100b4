/*
 * Drives the live parts of the ticket screen from a background thread. It applies the colour bands
 * once, then posts a UI update every 500 ms until interrupted. The toggles alternate the work
 * between ticks: the clock, expiry text and instructions refresh on every second tick, and the
 * colour bands blink on every tick. It also consumes the isPaused and isLoaded flags that
 * OneWayActivationPollTask sets on the fragment, redrawing colours and barcodes once per flag. It
 * closes the screen by pressing back once the activation end has passed or more than 29 polls have
 * run.
 */
package app.ticket.flash;

import android.view.View;

import app.common.utils.AppHelper;

import app.helpers.CommonUtils;

import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CountdownThread extends Thread
{
    public final OneWaySelviVanFragment fragment;

    /**
     * Flipped every tick; decides whether the colour bands are shown or hidden.
     */
    public boolean hideToggle = false;
    /**
     * Flipped only on update ticks, so the instruction text shows for one second and hides for the
     * next.
     */
    public boolean noteToggle = false;
    /**
     * Starts true, so the first tick updates the text and every second tick after that does too.
     */
    public boolean updateToggle = true;

    public CountdownThread(OneWaySelviVanFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Falls back to the shared activity when the fragment is detached; it is chosen once and
        // used for every tick.
        FragmentActivity holder = fragment.getActivity() == null ? AppHelper.activity : fragment.getActivity();

        holder.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                OneWaySelviVanFragment.applyColorBands(fragment);
            }
        });

        try
        {
            while (!isInterrupted())
            {
                // An interrupt during the sleep throws InterruptedException and ends the loop;
                // updates already posted to the UI thread can still run.
                Thread.sleep(500);

                holder.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (updateToggle)
                        {
                            String activationEndDate = fragment.activationEndTime;
                            // The end time is expected as fourteen digits in yyyyMMddHHmmss form;
                            // a parse failure leaves the date null.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

                            Date activationDate = null;
                            try {
                                activationDate = dateFormat.parse(activationEndDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date currentDate = new Date();
                            // 300000 ms is five minutes.
                            long addedTime = currentDate.getTime() + 300000L; // 5 mins after the current time
                            Date activationReminderDate = new Date(addedTime);

                            // Closes the ticket screen with a back press once the current time is
                            // past the activation end, or when the end cannot be read.
                            if((activationDate == null) || (currentDate.compareTo(activationDate) > 0) || (currentDate.compareTo(activationReminderDate) > 0)) {
                                holder.onBackPressed();
                                return;
                            } else {
                                // retryCount is raised by each successful poll, so the screen
                                // closes on the tick after the thirtieth poll.
                                if (fragment.retryCount > 29) {
                                    holder.onBackPressed();
                                    return;
                                } else {
                                    // The full date line is filled only while isRunning is set;
                                    // otherwise it is blanked and only the time shows.
                                    if (fragment.isRunning) {
                                        fragment.currentTimeText.setText(fragment.getCurrentTimeText());
                                        fragment.fullDateText.setText(CommonUtils.formatNow(new SimpleDateFormat("EEEE, MMM d, yyyy",new Locale("en", "US"))));
                                    } else {
                                        fragment.fullDateText.setText("");
                                        fragment.currentTimeText.setText(fragment.getCurrentTimeText());
                                    }
                                    // remainingTimeText
                                    String remainingDateText = "Expires in ";
                                    String activationEndTime = fragment.activationEndTime;
                                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                                    Date date = null;
                                    try {
                                        date = dateFormat1.parse(activationEndTime);

                                        // Years are split off first, so the day count is the
                                        // remainder within a year. For example, 90,061,000 ms
                                        // gives 1 day, 1 hour, 1 minute and 1 second, and each
                                        // unit goes through padTwoDigits before being joined with
                                        // colons.
                                        long diffInMillis = date.getTime() - System.currentTimeMillis();
                                        long yearUnits = diffInMillis / (365 * 24 * 60 * 60 *1000L);
                                        diffInMillis %= (365 * 24 * 60 * 60 *1000L);
                                        long dayUnits = diffInMillis / (24 * 60 * 60 *1000L);
                                        diffInMillis %= (24 * 60 * 60 * 1000L);
                                        long hourUnits = diffInMillis / (60 * 60 *1000L);
                                        diffInMillis %= (60 * 60 * 1000L);
                                        long minutesUnits = diffInMillis / (60 * 1000L);
                                        diffInMillis %= (60 * 1000L);
                                        long secondUnits = diffInMillis / 1000L;
                                        remainingDateText += (OneWaySelviVanFragment.padTwoDigits(dayUnits)) + ":"
                                                + (OneWaySelviVanFragment.padTwoDigits(hourUnits)) + ":"
                                                + (OneWaySelviVanFragment.padTwoDigits(minutesUnits)) + ":"
                                                + (OneWaySelviVanFragment.padTwoDigits(secondUnits));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // When parsing fails, the text stays just "Expires in ".
                                    fragment.remainingTimeText.setText(remainingDateText);
                                    fragment.ticketInstructionText.setText(fragment.restrictions);

                                    if (noteToggle)
                                    {
                                        fragment.ticketInstructionText.setVisibility(View.INVISIBLE);
                                    }
                                    else
                                    {
                                        fragment.ticketInstructionText.setVisibility(View.VISIBLE);
                                    }
                                    noteToggle = !noteToggle;
                                }
                            }
                        }

                        // Flipped on every tick, whether or not an update ran.
                        updateToggle = !updateToggle;

                        // isPaused is set by the poll task after it stores new colour info, so the
                        // bands and background are redrawn once and the flag is cleared.
                        if (fragment.isPaused)
                        {
                            OneWaySelviVanFragment.applyColorBands(fragment);
                            fragment.applyTicketBackground();
                            fragment.isPaused = false;
                        }

                        // isLoaded is set on every fifth poll along with a new barcode, so both
                        // barcode images are redrawn once per new barcode.
                        if (fragment.isLoaded)
                        {
                            fragment.displayBarcode(fragment.barcodeImage);
                            fragment.displayBarcode(fragment.bigBarcodeImage);

                            fragment.isLoaded = false;
                        }

                        if (hideToggle)
                        {
                            fragment.colorBand1Layout.setVisibility(View.INVISIBLE);
                            fragment.colorBand2Layout.setVisibility(View.INVISIBLE);
                            fragment.colorBand3Layout.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            fragment.colorBand1Layout.setVisibility(View.VISIBLE);
                            fragment.colorBand2Layout.setVisibility(View.VISIBLE);
                            fragment.colorBand3Layout.setVisibility(View.VISIBLE);
                        }

                        hideToggle = !hideToggle;
                    }
                });
            }
        }
        catch (InterruptedException e)
        {
            // interrupted: stop updating the ticket
        }
    }
}
