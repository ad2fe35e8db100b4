/*
 * Handles taps on a line row's right icon. It asks the adapter's listener, which must be a
 * TelvaRenFragment, to show the alert for that position and the holder's current line.
 */
package app.telvaren;

import android.view.View;

import com.ixveno.njtapp.Fragments.TelvaRen.TelvaRenFragment;

public class LineIconClickListener implements View.OnClickListener {

    public final LineAdapter adapter;
    public final int position;
    public final LineAdapter.LineViewHolder holder;

    public LineIconClickListener(final LineAdapter adapter, final int position, final LineAdapter.LineViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener != null) {
            ((TelvaRenFragment) adapter.listener).showAlert(position,holder.line);
        }
    }
}
