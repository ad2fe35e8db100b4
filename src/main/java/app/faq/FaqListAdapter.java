/*
 * Feeds a RecyclerView with FaqItem rows, using view type 1 for topic headers and 0 for questions.
 * Header rows use the section header layout, coloured with the primary colour and showing the
 * topic. Question rows show the question and, when tapped, build a FaqAnswerFragment with question
 * and answer arguments and pass it to the hosting fragment's replaceFragment. The items list is
 * public and the search filter replaces it directly, then calls notifyDataSetChanged.
 */
package app.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.faq.FaqContent.FaqItem;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.ui.widgets.SectionHeaderViewHolder;

import java.util.List;

/**
 * Custom RecyclerView Adapter for showing FAQ Items
 */
public class FaqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When non-null this has to be a FaqFragment, because the click handler casts it to one to
     * navigate.
     */
    public final FaqItemClickListener listener;
    public List<FaqItem> items;
    public Context context;

    /**
     * Declares no methods; the adapter only uses it as a reference to the hosting fragment.
     */
    public interface FaqItemClickListener {
    }

    public FaqListAdapter(Context context, List<FaqItem> items, FaqItemClickListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // If the lookup throws, for example for an out-of-range position, the error is logged and
        // the row is treated as a question.
        try{
            if(items.get(position).isHeader){
                return 1;
            }else{
                return 0;
            }
        }catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getItemViewType -  Exception: "), "FAQListAdapter");
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewholder = null;
        View rowView = null;

        // Any view type other than 0 gets the header layout.
        if (viewType == 0) {
            rowView = CommonUtils.inflateLayout(parent, R.layout.faq_item_layout, parent, false);
            viewholder = new FaqQuestionViewHolder(rowView);
        } else {
            rowView = CommonUtils.inflateLayout(parent, R.layout.service_section_header_layout, parent, false);
            final SectionHeaderViewHolder sectionViewHolder = new SectionHeaderViewHolder(rowView);
            viewholder = sectionViewHolder;
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {

        try {
            if(genericHolder.getItemViewType() == 0){
                final FaqQuestionViewHolder holder = (FaqQuestionViewHolder) genericHolder;
                // The clicked item is read from holder.item rather than from position, so
                // refreshing it on every bind keeps a recycled row opening the question it
                // currently shows.
                holder.item = items.get(position);
                holder.questionText.setText(items.get(position).question);

                // A new listener is set on each bind, replacing the one left on a recycled view.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            FaqItem item = holder.item;
                            // The listener is always the hosting FAQ fragment
                            BaseFragment hostFragment = (FaqFragment) listener;
                            Fragment faqAnswerFragment = new FaqAnswerFragment();
                            Bundle faqArgs = new Bundle();
                            faqArgs.putString("question", item.question);
                            faqArgs.putString("answer", item.answer);
                            faqAnswerFragment.setArguments(faqArgs);
                            hostFragment.replaceFragment(faqAnswerFragment);
                        }
                    }
                });
            }else{
                SectionHeaderViewHolder holder = (SectionHeaderViewHolder) genericHolder;
                // context is needed here for the colours, so the adapter must be created with a
                // non-null context.
                holder.sectionHeader.setBackgroundColor(context.getColor(R.color.colorPrimary));
                holder.sectionHeader.setTextColor(context.getColor(R.color.colorWhite));
                holder.sectionHeader.setText(items.get(position).topic);
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "FAQListAdapter");
        }
    }

    @Override
    public int getItemCount() {
        // items must never be null, since the count is read from it directly.
        return items.size();
    }

    public class FaqQuestionViewHolder extends RecyclerView.ViewHolder {

        public FaqItem item;
        public final TextView questionText;
        public final View itemView;

        public FaqQuestionViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.questionText = view.findViewById(R.id.tv_question);
        }
    }

}
