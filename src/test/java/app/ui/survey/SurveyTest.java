/*
 * Seeds one earlier purchase, then buys a rail ticket so that this purchase is the second. It then
 * waits on the purchase-complete screen for the survey dialog with its question and three answers.
 * Tapping the answer Easy must send a request on the path /q/701/a/7012 carrying the expected
 * identifier.
 */
package app.ui.survey;

import static app.ui.account.AccountApp.idleUntil;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;
import app.buy.PurchaseCompleteFragment;
import stubserver.StubServer;

/** Every second purchase asks the rider the survey's question; the tapped answer goes to the survey host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class SurveyTest {

    @Test
    public void secondPurchaseAsksTheSurveyAndSendsTheAnswer() {
        // one earlier purchase on this device
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("no_of_purchases", 1).commit();
        HomeActivity activity = BuyApp.boughtRailTicket("11001");
        PurchaseCompleteFragment done = (PurchaseCompleteFragment) BuyApp.shown(activity);
        // The dialog fills in its options after it opens, so the wait checks that the view exists
        // and holds all three before reading it.
        idleUntil(() -> done.surveyDialogFragment instanceof SurveyDialogFragment
                && ((SurveyDialogFragment) done.surveyDialogFragment).optionsView != null
                && ((SurveyDialogFragment) done.surveyDialogFragment).optionsView.getChildCount() == 3);
        SurveyDialogFragment survey = (SurveyDialogFragment) done.surveyDialogFragment;
        assertEquals("How easy was it to buy your ticket?", survey.questionText.getText().toString());

        BuyApp.tap(survey.optionsView, "Easy");
        // The answer goes out asynchronously; the stub records it by path, which the test polls
        // until it appears.
        idleUntil(() -> StubServer.lastRequest("/q/701/a/7012") != null);
        Map<String, String> sent = StubServer.lastRequest("/q/701/a/7012");
        assertEquals("PI-29434435", sent.get("identifier"));
    }
}
