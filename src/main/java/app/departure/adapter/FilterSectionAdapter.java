/*
 * Displays filter labels in a RecyclerView, one row per string in sections, each colored from a
 * color-options JSON looked up by that label. Each row's click goes to a FilterItemClickListener
 * built from this adapter and the row's position, which reads sections and listener back from
 * here. The list index, not the displayed text, therefore decides which filter is applied.
 */
package app.departure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterSectionAdapter extends RecyclerView.Adapter<FilterSectionAdapter.FilterViewHolder> {
    public FilterListener listener;
    public Context context;
    public ArrayList<String> sections;

    public FilterSectionAdapter(Context ctx, ArrayList<String> sectionList, FilterListener filterListener) {
        this.context = ctx;
        this.sections = sectionList;
        listener = filterListener;

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(CommonUtils.inflateLayout(parent, R.layout.filter_service_section_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // A non-null result gives the row the background named by its backColor string, with white
        // text. A null result gives a white row with black text. A missing or non-string backColor
        // throws JSONException, which is only logged, so the recycled row keeps its earlier
        // colors.
        JSONObject json = (new AppHelper()).getColorOptionsJson(sections.get(position));
        try {
            if (json != null) {
                holder.sectionText.setBackgroundColor(Color.parseColor(json.getString("backColor")));
                holder.sectionText.setTextColor(context.getColor(R.color.colorWhite));
            } else {
                holder.sectionText.setBackgroundColor(context.getColor(R.color.colorWhite));
                holder.sectionText.setTextColor(context.getColor(R.color.colorBlack));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String filterItem = sections.get(position);

        // Only the displayed text is unescaped. The sections list keeps the escaped form, and that
        // form is what a click passes on as the filter.
        if(filterItem.equalsIgnoreCase("M&amp;E")){
            filterItem = "M&E";
        }

        holder.sectionText.setText(filterItem);
        holder.itemView.setOnClickListener(new FilterItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionText;

        public FilterViewHolder(View v) {
            super(v);
            sectionText = (TextView) v.findViewById(R.id.tv_filter_item);
        }
    }

    public interface FilterListener {

    }

}
