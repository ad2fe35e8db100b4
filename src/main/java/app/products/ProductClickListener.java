/*
 * Forwards a tap on one product card to the adapter's listener, passing the type of the item at
 * the bind-time position and the card view.
 */
package app.products;

import android.view.View;

public class ProductClickListener implements View.OnClickListener {

	public final ProductAdapter adapter;
	public final int position;
	public final ProductAdapter.ProductViewHolder holder;

	public ProductClickListener(final ProductAdapter adapter, final int position,
											 final ProductAdapter.ProductViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onItemClick(adapter.items.get(position).type, holder.cardView);
	}
}
