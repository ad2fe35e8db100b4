/*
 * Lists FAQ entries stored in the local database as topic headers followed by their questions, and
 * filters them as the user types into a search box. getFaqItemsFromDB turns the flat rows into a
 * list in which the first row of each topic id is preceded by a header item. That list goes into
 * FaqListAdapter, with this fragment as the click listener so a tapped question can open the
 * answer screen. The search listener swaps the adapter's items between the full list and a
 * filtered copy and never changes faqItems itself.
 */
package app.faq;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.utils.AdapterRegistry;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.faq.FaqContent.FaqItem;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment containing a RecyclerView listing for FAQ Items
 */
public class FaqFragment extends BaseFragment implements
        FaqListAdapter.FaqItemClickListener {

    /**
     * The full, unfiltered list including headers; the search listener puts it back into the
     * adapter when the query is cleared.
     */
    public List<FaqItem> faqItems;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = getResString(R.string.text_faq_question);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_faq_fragment, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_faq_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchView = rootView.findViewById(R.id.search_station);

        //Set the adapter
        faqItems = getFaqItemsFromDB();

        // Passing this as the listener matters: the adapter casts the listener back to FaqFragment
        // to call replaceFragment when a question is tapped.
        final FaqListAdapter adapter = new FaqListAdapter(getContext(), faqItems, this);
        recyclerView.setAdapter(adapter);

        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        searchView.setQuery("", false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default, since
                // filtering already happens on every text change.
                return false;
            }

            // Called when the User enters the Search Text
            @Override
            public boolean onQueryTextChange(String text) {
                List<FaqItem> itemsFound = new ArrayList<>();
                String question, answer;

                // Empty or null text restores the complete list, headers included, rather than
                // showing nothing.
                if (TextUtils.isEmpty(text)) {
                    adapter.items = faqItems;
                    adapter.notifyDataSetChanged();
                } else {
                    // Matching is a case-insensitive substring test on either the question or the
                    // answer; for example "pass" matches a question "Monthly Pass refunds" because
                    // both sides are lowercased first.
                    for (int i = 0; i < faqItems.size(); i++) {
                        FaqItem item = faqItems.get(i);
                        // Header items also carry a question and answer (copied from their topic's
                        // first row), so they would match too; the isHeader test drops them and
                        // the filtered list holds only questions, with no topic headers.
                        question = item.question.toLowerCase();
                        answer = item.answer.toLowerCase();

                        //Checking if the Text is found in question and answer to filter Item
                        if( !item.isHeader &&
                                (question.contains(text.toLowerCase()) || answer.contains(text.toLowerCase())) ){
                            itemsFound.add(item);
                        }
                    }
                    adapter.items = itemsFound;
                    adapter.notifyDataSetChanged(); //Refresh the adapter
                }
                // Returning true tells the SearchView the change was handled here.
                return true;
            }
        });
        return rootView;
    }

    /**
     * Get the FAQ Items from DB and arrange it in such a way to show the data in UI
     *
     * Example Layout:
     *      <Topic 1 Header>
     *          <Question 1 > 1
     *          <Question 1 > 2
     *      <Topic 2 Header>
     *          <Question 2 > 1
     *          <Question 2 > 2
     */
    private List<FaqItem> getFaqItemsFromDB() {

        // Built in display order; for rows (T1,Q1), (T1,Q2), (T2,Q3) the result is header T1, Q1,
        // Q2, header T2, Q3.
        List<FaqItem> faqItemsUI = new ArrayList<FaqItem>();
        String question, answer, topic, topicId, id;
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(
                    AdapterRegistry.serviceClassMap.get("db_session"), new Object[2]);
            JSONArray faqs = new JSONArray();
            HashMap<String, String> currTopicsMap = new HashMap<String, String>();

            // Fills faqs with one JSONObject per row returned by selectAllFaqs; the column names
            // read below must match that query's result.
            actionHandler.executeSingleQueryReturnsArray(TicketSqlQueries.selectAllFaqs,
                    "success", 0, faqs);

            for (int i = 0; i < faqs.length(); i++) {
                JSONObject sectionItem = faqs.getJSONObject(i);

                topicId = sectionItem.getString("faq_topic_id");
                topic = sectionItem.getString("faq_topic");
                id = sectionItem.getString("faq_id");
                question = sectionItem.getString("faq_question");
                answer = sectionItem.getString("faq_answer");

                //Add the section name only once to UI
                if (currTopicsMap.get(topicId) == null) {
                    // A topic id gets a header only the first time it is seen, so rows of one
                    // topic must arrive next to each other; a topic id that comes back later gets
                    // no second header and its questions show under whichever header precedes
                    // them.
                    faqItemsUI.add(new FaqItem(topicId, topic, id, question, answer, true));
                    currTopicsMap.put(topicId, topic);
                }

                // Every row, including the one that just produced a header, also adds its own
                // question item.
                faqItemsUI.add(new FaqItem(topicId, topic, id, question, answer, false));
            }
        } catch (JSONException ex) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder(
                    "getFaqItemsForUI -  Exception: "), ex.getMessage(), "FAQsContent");
            // Any failure returns an empty list rather than a partial list.
            return new ArrayList<FaqItem>();

        } catch (Exception ex) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder(
                    "getFaqItemsForUI -  Exception: "), ex.getMessage(), "FAQsContent");
            return new ArrayList<FaqItem>();
        }
        return faqItemsUI;
    }
}
