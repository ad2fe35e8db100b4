/*
 * Lists the lines of one transit product as coloured filter labels, one row per Line, and reports
 * a tapped row with its position to an OnLineSelectedListener. Colours are chosen in order: a
 * colour that AppHelper returns for the line abbreviation, then a white style for the entry named
 * All, then a fallback picked by the product id held in type. Taps go through FilterClickListener,
 * which reads the listener and lines back from this adapter.
 */
package app.service.advisory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Line;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.ArrayList;

/**
 * The type Filter adapter.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The Listener.
     */
    public static OnLineSelectedListener listener;
    /**
     * The Context.
     */
    public Context context;
    /**
     * Product id of the listed lines; the bind fallback compares it with "5" and "6".
     */
    public String type;
    /**
     * The Lines.
     */
    public ArrayList<Line> lines;

    /**
     * Instantiates a new Filter adapter.
     *
     * @param context the context
     * @param type the type
     * @param lines the lines
     * @param listener the listener
     */
    public FilterAdapter(Context context, String type, ArrayList<Line> lines, OnLineSelectedListener listener) {
        this.context = context;
        this.type = type;
        this.lines = lines;
        // The listener is static, so building another adapter replaces the listener that every
        // existing instance reports to.
        FilterAdapter.listener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = CommonUtils.inflateLayout(viewGroup, R.layout.filter_service_section_layout, viewGroup, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        AppHelper appHelper = new AppHelper();
        // A non-empty colour must be a string Color.parseColor accepts, or the bind throws; the
        // lookup runs twice with the same abbreviation.
        if (!TextUtils.isEmpty(appHelper.getBackColor(lines.get(i).getAbrv()))) {
            holder.label.setBackgroundColor(Color.parseColor(appHelper.getBackColor(lines.get(i).getAbrv())));
            holder.label.setTextColor(context.getColor(R.color.colorWhite));
        } else if (lines.get(i).getName().equalsIgnoreCase("All")) {
            holder.label.setBackgroundColor(context.getColor(R.color.colorWhite));
            holder.label.setTextColor(context.getColor(R.color.colorBlack));
        }else {
            // Type 5 uses the bus advisory colour, and type 6 maps the line id to a code and looks
            // up that code's colour. Any other type sets no colours, so the label keeps those from
            // an earlier bind.
            if(type.equals("5")){
                holder.label.setBackgroundColor(context.getColor(R.color.colorService_advisory_bus));
                holder.label.setTextColor(context.getColor(R.color.colorWhite));
            }else if (type.equals("6")){
                String code = AppHelper.getLineCodeForId(lines.get(i).getLineID());
                holder.label.setBackgroundColor(Color.parseColor(appHelper.getBackColor(code)));
                holder.label.setTextColor(context.getColor(R.color.colorWhite));
            }
        }
        holder.label.setText(lines.get(i).getName());
        // A new listener is created on each bind so that it captures the position bound now.
        holder.itemView.setOnClickListener(new FilterClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * The type Filter view holder.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Label.
         */
        public TextView label;

        /**
         * Instantiates a new Filter view holder.
         *
         * @param view the view
         */
        public FilterViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_filter_item);

        }
    }

    /**
     * The interface On line selected listener.
     */
    public interface OnLineSelectedListener {
        /**
         * On line selected.
         *
         * @param position the position
         * @param line the line
         */
        void onLineSelected(int position, Line line);
    }
}
