/*
 * Shows a list of strings in a RecyclerView, one row each. onCreateViewHolder inflates the popup
 * list item layout into a holder that keeps its TextView, and onBindViewHolder sets that text to
 * the string at the row's position. The adapter holds the caller's list itself, not a copy, so
 * changes to that list need a notify call to appear.
 */
package app.tickets.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.ArrayList;

public class TicketDetailsPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public ArrayList<String> items;
    public static class TicketItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;

        public TicketItemViewHolder(View view)
        {
            super(view);
            textView = view.findViewById(R.id.tv_details_item);
        }
    }

    public TicketDetailsPopupAdapter(Context context, ArrayList<String> list)
    {
        super();
        items = list;
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates TicketItemViewHolder.
        TicketItemViewHolder viewHolder = (TicketItemViewHolder) holder;
        viewHolder.textView.setText(this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = CommonUtils.inflateLayout(parent, R.layout.popup_window_ticket_list_item, parent, false);

        return new TicketItemViewHolder(v);
    }
}
