/*
 * Shows a list of ProductItem entries as clickable cards in a RecyclerView, each with a name, an
 * icon chosen by the product's type and a tinted disclosure arrow. onCreateViewHolder inflates the
 * card layout and wraps it in a ProductViewHolder that looks up the child views once, and
 * onBindViewHolder fills those views from items at the given position. Binding also attaches a
 * ProductClickListener, which reads the public items and listener fields of this adapter to report
 * the tapped product's type and card view through OnItemClickListener.
 */
package app.products;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.client.ApiClient;

import java.util.ArrayList;

import app.helpers.CommonUtils;

public class ProductAdapter extends RecyclerView.Adapter {
	public ArrayList<ProductItem> items;
	public OnItemClickListener listener;
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder returns a ProductViewHolder for every view
		// type.
		final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
		
		// Set the background of the card
		int attributeResourceId = R.attr.btnBGColor;
		// The theme attribute is resolved against the card's own context, and the color is set
		// again on every bind because a recycled card keeps whatever it was given before.
		final int backgroundColor = ApiClient.resolveColorAttr(productViewHolder.cardView.getContext(),
				attributeResourceId);
		productViewHolder.cardView.setBackgroundColor(backgroundColor);
		
		// Set the products name into the card view
		productViewHolder.nameView.setText(items.get(position).name);
		
		// Set the icon of the product
		switch(items.get(position).type) {
			// Type codes pick the icon: 1 rail, 2 bus, 3 light rail, 5 special promotion; 4 or any
			// other value falls through to the default rail icon.
			case 1:
				productViewHolder.iconView.setImageResource(R.drawable.rail_icon_new);
				break;
			case 2:
				productViewHolder.iconView.setImageResource(R.drawable.ic_bus);
				break;
			case 3:
				productViewHolder.iconView.setImageResource(R.drawable.ic_light_rail);
				break;
			case 5:
				productViewHolder.iconView.setImageResource(R.drawable.special_promotion_icon);
				break;
			default:
				productViewHolder.iconView.setImageResource(R.drawable.rail_icon_new);
		}
		
		// Icon and arrow get the same tint color, set on every bind so a recycled holder never
		// keeps an earlier tint.
		ImageViewCompat.setImageTintList(productViewHolder.iconView,
				ColorStateList.valueOf(ContextCompat.getColor(productViewHolder.cardView.getContext(), R.color.colorHomeScreenICONTint)));
		ImageViewCompat.setImageTintList(productViewHolder.arrowView, ColorStateList
				.valueOf(ContextCompat.getColor(productViewHolder.cardView.getContext(), R.color.colorHomeScreenICONTint)));
		
		// The listener captures the position at bind time, and a new one replaces the previous
		// listener each time this holder is rebound.
		productViewHolder.cardView.setOnClickListener(new ProductClickListener(this, position, productViewHolder));
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// Inflate a new view
		final View view = CommonUtils.inflateLayout(parent, R.layout.card_view_products, parent, false);
		// return an instance of product view holder
		return new ProductViewHolder(view);
	}
	
	public ProductAdapter(ArrayList<ProductItem> items, OnItemClickListener listener) {
		// Keeps the caller's list reference rather than a copy.
		this.items = items;
		this.listener = listener;
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	/**
	 * Receives the tapped product's type code, for example 5 for a special promotion, together
	 * with the card view that was clicked.
	 */
	public interface OnItemClickListener {
		void onItemClick(int type, View v);
	}
	
	public static class ProductViewHolder extends RecyclerView.ViewHolder {
		public final View cardView;
		public TextView nameView;
		public AppCompatImageView iconView, arrowView;
		
		/**
		 * Looks up the name, icon and arrow views once per holder so that binding only has to set
		 * their content.
		 */
		public ProductViewHolder(final View itemView) {
			super(itemView);
			this.cardView = itemView;
			nameView =  itemView.findViewById(R.id.prodName);
			iconView = itemView.findViewById(R.id.prodIcon);
			arrowView = itemView.findViewById(R.id.img_disclosure);
			Log.i("LOG_TAG", "Adding Listener");
		}
	}
}
