/*
 * Caches only the section header TextView of a row, looked up once at construction. It is null if
 * the layout lacks that id.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView sectionHeader;

    public SectionHeaderViewHolder(View view) {
        super(view);
        this.sectionHeader = (TextView) view.findViewById(R.id.tv_section_header);
    }
}
