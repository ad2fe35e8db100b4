package app.telvaren;

import android.view.View;

import com.ixveno.njtapp.Fragments.TelvaRen.TelvaRenFragment;

public class LineClickListener implements View.OnClickListener {

    public final LineAdapter adapter;
    public final int position;
    public final LineAdapter.LineViewHolder holder;

    public LineClickListener(final LineAdapter adapter, final int position, final LineAdapter.LineViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener must be a TelvaRenFragment. Tapping the card and tapping the right icon
        // both call showAlert with the same arguments.
        if(adapter.listener != null) {
            ((TelvaRenFragment) adapter.listener).showAlert(position,holder.line);
        }
    }
}
