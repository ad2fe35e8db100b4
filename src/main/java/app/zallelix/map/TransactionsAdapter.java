/*
 * Adapts a flat list of TransItemInfo entries to a RecyclerView, using each entry's eleType as its
 * view type. Type 0 becomes a transaction row with a colored amount and a month and day date; any
 * other type becomes a section divider whose text is the entry's trxType.
 */
package app.zallelix.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.buy.TransItemInfo;
import app.common.utils.AppHelper;
import app.ui.widgets.SectionDividerViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the adapter and the caller share the same list.
     */
    public final ArrayList<TransItemInfo> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Inflate the item ViewHolder according to its view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // View type 0 inflates a transaction row, and every other value, including the 1 used for
        // headers, inflates a section header.
        switch (viewType) {
            case 0:
                View transViewRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_transaction_view_text, parent, false);
                parent.getHeight();
                viewHolder = new TextViewHolder(transViewRow);
                break;
            default:
                View laHeaderSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_layout, parent, false);
                parent.getHeight();
                viewHolder = new SectionDividerViewHolder(laHeaderSection);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int ele = holder.getItemViewType();

        if (ele == 0) {
            TextViewHolder tvHolder = (TextViewHolder)holder;
            String transType = items.get(position).trxType;
            int colorCode;
            // ADD and REFUND, compared case-insensitively, are shown green; every other type is
            // red.
            if (transType.equalsIgnoreCase("ADD") || transType.equalsIgnoreCase("REFUND")) {
                colorCode = AppHelper.appContext.getColor(R.color.colorGreen);
            } else {
                colorCode = AppHelper.appContext.getColor(R.color.colorRed);
            }
            if (transType.equalsIgnoreCase("ADD")) {
                transType = "Deposit";
            }
            // trxType must be non-empty because its first character is split off. "ADD" first
            // becomes "Deposit", "REFUND" becomes "Refund", and "PURCHASE" becomes "Purchase" and
            // then "Ticket Purchase".
            transType = transType.substring(0, 1).toUpperCase() + transType.substring(1).toLowerCase();
            if (transType.equalsIgnoreCase("Purchase")) {
                transType = "Ticket Purchase";
            }
            tvHolder.typeLabel.setText(transType);
            // trxAmt counts minor units, so "1250" is shown as the currency symbol followed by
            // "12.50". A non-numeric string throws NumberFormatException.
            float amount = Float.parseFloat(items.get(position).trxAmt) / 100.0F;
            String amtText = String.format(Locale.US, "%s %.2f", AppHelper.getStringResource(
                    R.string.currency_symbol), amount);
            tvHolder.amountLabel.setText(amtText);
            tvHolder.amountLabel.setTextColor(colorCode);

            String dateStr = items.get(position).trxDate;
            TextView strDate = tvHolder.monthLabel;
            SimpleDateFormat sdf = null;
            // The timestamp is parsed once for the month label, such as "Mar", and again below for
            // the two-digit day, such as "07". Both formats use US English, so the labels do not
            // follow the device locale.
            Date trxDate = AppHelper.parseTimestamp(dateStr);
            sdf = new SimpleDateFormat("MMM",
                    new Locale("en", "US"));
            String outMonth = sdf.format(trxDate);

            strDate.setText(outMonth);
            strDate = tvHolder.dayLabel;
            trxDate = AppHelper.parseTimestamp(dateStr);
            sdf = new SimpleDateFormat("dd",
                    new Locale("en", "US"));
            String outDay = sdf.format(trxDate);

            strDate.setText(outDay);
        } else {
            // Divider rows show trxType as the heading text, for example "Transactions", on the
            // primary color background.
            SectionDividerViewHolder divider = (SectionDividerViewHolder)holder;
            String sectionText = items.get(position).trxType;
            divider.sectionHeader.setText(sectionText);

            divider.root.setBackgroundColor(AppHelper.appContext
                    .getColor(R.color.colorPrimary));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // eleType drives both onCreateViewHolder and the cast in onBindViewHolder, so it must be 0
        // only for transaction entries.
        return items.get(position).eleType;
    }

    public TransactionsAdapter(ArrayList<TransItemInfo> alItems) {
        super();
        items = alItems;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView amountLabel;
        public final TextView typeLabel;
        public final TextView dayLabel;
        public final TextView monthLabel;

        public TextViewHolder(View textView) {
            super(textView);
            this.typeLabel = (TextView) itemView.findViewById(R.id.tv_left_item);
            this.amountLabel =  (TextView) itemView.findViewById(R.id.tv_right_item);
            this.dayLabel = (TextView) itemView.findViewById(R.id.tvdateVal);
            this.monthLabel = (TextView) itemView.findViewById(R.id.tvdatename);
        }
    }

}
