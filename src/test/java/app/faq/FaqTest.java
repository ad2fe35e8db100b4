/*
 * Signs in and waits until the app has fetched its FAQ file from StubServer, then opens the
 * options screen from img_home and selects row "109". Once FaqFragment holds all seven downloaded
 * questions, the test types "password" into its search view. It expects a single match with its
 * topic, then clears the query to bring all seven back.
 */
package app.faq;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.account.AccountApp;
import stubserver.StubServer;

/** FAQ (options row 109): the questions the app downloaded, narrowed by the search box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class FaqTest {

    @Test
    public void searchNarrowsTheDownloadedQuestions() {
        HomeActivity activity = AccountApp.signedIn();
        // Waiting for the FAQ download first lets the list fill as soon as the fragment opens.
        idleUntil(() -> StubServer.lastRequest("mytix_faqs.json") != null);
        activity.findViewById(R.id.img_home).performClick();
        idleUntil(() -> shown(activity) instanceof OptionsFragment);
        ((OptionsFragment) shown(activity)).handleOptionSelected(0, "109");
        idleUntil(() -> shown(activity) instanceof FaqFragment && ((FaqFragment) shown(activity)).faqItems.size() == 7);

        FaqFragment faq = (FaqFragment) shown(activity);
        RecyclerView list = faq.getView().findViewById(R.id.rv_faq_list);
        faq.searchView.setQuery("password", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        FaqContent.FaqItem found = ((FaqListAdapter) list.getAdapter()).items.get(0);
        assertEquals("I forgot my password.", found.question);
        assertEquals("Account", found.topic);

        faq.searchView.setQuery("", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        // Child views exist, so the rows were laid out and not only counted.
        assertTrue(list.getChildCount() > 0);
    }
}
