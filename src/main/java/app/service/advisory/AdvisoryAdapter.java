/*
 * Binds a mixed list of AlertListItem rows to a RecyclerView, choosing one of three row layouts
 * from each item's type field. getItemViewType returns that type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it. Alert rows get a date and text, plus
 * a tappable trailing link when the item carries one. Header rows get a title or name and a
 * background colour. The items field is public and is replaced by ServiceAdvisoryChildFragment,
 * which then calls notifyDataSetChanged so the counts and types read here match the new list.
 */
package app.service.advisory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionHeaderViewHolder;
import app.ui.widgets.SubSectionHeaderViewHolder;

import java.util.ArrayList;

/**
 * The type Advisory adapter.
 */
public class AdvisoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The Context.
     */
    public Context context;
    /**
     * The Items.
     */
    public ArrayList<AlertListItem> items;
    /**
     * May be null; the alert row click handler checks for null before using it.
     */
    public final AdvisoryListener listener;

    @Override
    public int getItemViewType(int position) {
        // The item's type field is used directly as the view type, so it must be 0, 1 or 2 for
        // onCreateViewHolder to build a holder.
        return items.get(position).type;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Every branch runs inside this one try block. A failure on a row, such as a malformed
        // colour string or a holder of an unexpected class, is logged, and the row keeps whatever
        // it showed from its last bind or inflation instead of crashing the list.
        try {
            // View types: 2 alert, 1 sub-section header, 0 section header
            final int viewType = viewHolder.getItemViewType();
            if (viewType == 2) {
                final AlertViewHolder alertHolder = (AlertViewHolder) viewHolder;
                // The holder keeps its item so that click handlers running later read the item
                // bound now, not whatever sits at this position by then.
                alertHolder.item = items.get(position);
                String time = items.get(position).date;
                alertHolder.timeView.setText(time);
                // With a link, the text becomes the item text, a space and the localized more-info
                // string. The last ten characters of that combined string, whatever the suffix
                // length, get three spans: blue text, underline, and a click that opens the link.
                if (alertHolder.item.link != null) {
                    String contentText = context.getString(R.string.text_more_info_underlined);
                    SpannableString ss = new SpannableString(alertHolder.item.text + " " + contentText);
                    ss.setSpan(new ForegroundColorSpan(Color.BLUE), ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new UnderlineSpan(), ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The link is parsed at click time from the holder's current item, so
                            // a recycled row opens the link of the item it now shows.
                            Uri patData = Uri.parse(alertHolder.item.link);

                            Intent intent = new Intent(Intent.ACTION_VIEW, patData);
                            AppHelper.launchActivity(context, intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // super applies the platform link styling to the paint, and underline
                            // is then forced on for the clickable range.
                            super.updateDrawState(ds);
                            ds.setUnderlineText(true);
                        }

                    };
                    ss.setSpan(clickableSpan, ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    alertHolder.contentView.setText(ss);
                    // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                    // spans are only drawn. The transparent highlight hides the colour that would
                    // otherwise flash while the link is pressed.
                    alertHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    alertHolder.contentView.setHighlightColor(Color.TRANSPARENT);
                } else {
                    // Setting plain text here also replaces spanned text left from an earlier bind
                    // of this recycled holder.
                    alertHolder.contentView.setText(alertHolder.item.text);
                }

                alertHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // No detail is opened for an alert item
                            AlertListItem item = alertHolder.item;
                            ServiceAdvisoryChildFragment fragment = (ServiceAdvisoryChildFragment) listener;
                        }
                    }
                });
            } else if (viewType == 1) {
                SubSectionHeaderViewHolder holder = (SubSectionHeaderViewHolder) viewHolder;
                // Sub-section headers always take the theme section colour, whereas section
                // headers below take a colour from the item.
                holder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));

                holder.subSectionHeader.setText(items.get(position).title);
            } else if (viewType == 0) {
                SectionHeaderViewHolder holder = (SectionHeaderViewHolder) viewHolder;
                // sectionColor is optional. When it is null the header gets no background, as when
                // first inflated, and a malformed colour throws into the catch below.
                if (items.get(position).color != null) {
                    holder.sectionHeader.setBackgroundColor(Color.parseColor(items.get(position).color));
                } else {
                    // The reset matters because holders are recycled; without it a colour set for
                    // an earlier item would stay on this row.
                    holder.sectionHeader.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.sectionHeader.setText(items.get(position).name);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "RailAdvisoryRecyclerViewAdapter");
        }
    }

    /**
     * Instantiates a new Advisory adapter.
     *
     * @param context the context
     * @param items the items
     * @param listener the service advisory listener
     */
    public AdvisoryAdapter(Context context, ArrayList<AlertListItem> items, AdvisoryListener listener) {
        // The list reference itself is stored, so the caller and this adapter share one list until
        // items is reassigned.
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the current items field on each call, so assigning a new list changes the count
        // immediately.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // These branches use the same 2, 1 and 0 codes as onBindViewHolder, each pairing one
        // layout with one holder class.
        if (i == 2) {
            view = CommonUtils.inflateLayout(viewGroup, R.layout.alert_content_view_layout, viewGroup, false);
            holder = new AlertViewHolder(view);
        } else if (i == 1) {
            view = CommonUtils.inflateLayout(viewGroup, R.layout.category_subsection_header_layout, viewGroup, false);
            holder = new SubSectionHeaderViewHolder(view);
        } else if (i == 0) {
            view = CommonUtils.inflateLayout(viewGroup, R.layout.service_section_header_layout, viewGroup, false);
            holder = new SectionHeaderViewHolder(view);
        }

        return holder;
    }

    /**
     * The type Alert view holder.
     */
    public class AlertViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Content view.
         */
        public final AppCompatTextView contentView;
        /**
         * The Time view.
         */
        public final AppCompatTextView timeView;
        /**
         * The Root view.
         */
        public final View rootView;
        /**
         * The Item.
         */
        public AlertListItem item;

        /**
         * Instantiates a new Alert view holder.
         *
         * @param view the view
         */
        public AlertViewHolder(View view) {
            super(view);
            // The whole row view is kept as rootView so it can take the row click listener, and
            // the two text views are looked up once here rather than on every bind.
            rootView = view;
            timeView = view.findViewById(R.id.tv_time_of_alert);
            contentView = view.findViewById(R.id.tv_content_of_alert);
        }
    }


    /**
     * The interface Advisory listener.
     */
    public interface AdvisoryListener {
    }

}
