/*
 * Looks up the header text and the divider image once, when the holder is built, and keeps the
 * item view as root. A layout that lacks either id leaves that field null.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

/**
 * ViewHolder for a list item with a section header text and an image.
 */
public class SectionDividerViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the same object as itemView.
     */
    public final View root;
    public final TextView sectionHeader;
    public final ImageView dividerImage;

    public SectionDividerViewHolder(View view) {
        super(view);
        this.root = view;
        this.sectionHeader = (TextView) view.findViewById(R.id.tv_section_header);
        this.dividerImage = (ImageView) view.findViewById(R.id.img_dv_item);
    }
}
