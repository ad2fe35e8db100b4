/*
 * Caches the sub-section header TextView and the row's root view once at construction. root is the
 * same object as itemView.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

public class SubSectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView subSectionHeader;

    public SubSectionHeaderViewHolder(View view) {
        super(view);
        this.root = view;
        this.subSectionHeader = (TextView) view.findViewById(R.id.tv_sub_section_header);
    }
}
