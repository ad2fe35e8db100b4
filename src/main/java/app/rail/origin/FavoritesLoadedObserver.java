/*
 * Moves from destination selection to ticket selection once a non-empty fare list arrives. It
 * replaces the main frame content and adds the step to the back stack, so Back returns to the
 * destination list.
 */
package app.rail.origin;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

/**
 * Receives the fare list from getFareDetails and opens ticket selection.
 */
public class FavoritesLoadedObserver implements Observer<ArrayList> {
  public final RailDestinationFragment fragment;

  public FavoritesLoadedObserver(RailDestinationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged(ArrayList arrayList) {

    // An empty list does nothing, so the progress indicator the fragment turned on before
    // observing stays visible.
    if(arrayList.size() > 0) {
      fragment.setProgressVisible(false);

      SelectTicketFragment selectTicketFragment = new SelectTicketFragment();
      FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = transaction.beginTransaction();
      fragmentTransaction.replace(R.id.frame_layout, selectTicketFragment, "railFavFrag");
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.commit();
    }
  }
}
