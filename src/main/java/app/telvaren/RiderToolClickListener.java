package app.telvaren;

import android.view.View;

import com.ixveno.njtapp.Fragments.TelvaRen.TelvaRenFragment;

public class RiderToolClickListener implements View.OnClickListener {

    public final RiderToolAdapter adapter;
    public final int position;
    public final RiderToolAdapter.RiderToolViewHolder holder;

    public RiderToolClickListener(final RiderToolAdapter adapter, final int position, final RiderToolAdapter.RiderToolViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener must be a TelvaRenFragment. holder.id is read at click time, so it is the
        // id from that holder's latest bind.
        if(adapter.listener != null) {
            ((TelvaRenFragment) adapter.listener).onOptionClicked(position,holder.id);
        }
    }

}
