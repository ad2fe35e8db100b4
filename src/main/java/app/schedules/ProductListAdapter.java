/*
 * Shows the schedule product options as cards, one per ProductItem, and attaches a
 * ProductClickListener to each card. The item list and the host are fixed at construction. The
 * host is kept so the click listener can reach the owning fragment through the adapter.
 */
package app.schedules;

import android.content.res.ColorStateList;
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
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.List;

/** {@link RecyclerView.Adapter} that can display a {@link ProductItem}. */
public class ProductListAdapter extends RecyclerView.Adapter {
    /**
     * ProductClickListener casts this host to ProductListFragment, so clicks work only when that
     * fragment is the host.
     */
    public final ProductListAdapter.ProductListHost listener;

    public ProductListAdapter(List<ProductItem> items, ProductListHost parent) {
        products = items;
        listener = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = CommonUtils.inflateLayout(parent, R.layout.card_view_products, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder holderX = (ProductViewHolder)holder;
        // The item is stored on the holder so the click listener, which holds the holder, finds
        // the current product at tap time.
        holderX.product = products.get(position);
        holderX.nameText.setText(products.get(position).title);
        // The background color comes from the btnBGColor theme attribute, resolved against the
        // activity held in AppHelper rather than the row's own context.
        int bgColor = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.btnBGColor);
        holderX.itemView.setBackgroundColor(bgColor);
        // The drawable is looked up by the name in the item's icon string; getIdentifier returns 0
        // when no drawable has that name.
        int resId = holderX.itemView.getContext().getResources().getIdentifier(products.get(position).icon, "drawable", holderX.itemView.getContext().getPackageName());
        holderX.iconView.setImageResource(resId);
        ImageViewCompat.setImageTintList(holderX.iconView, ColorStateList.valueOf(ContextCompat.getColor(holderX.itemView.getContext(), R.color.colorHomeScreenICONTint)));
        ImageViewCompat.setImageTintList(holderX.disclosureView, ColorStateList.valueOf(ContextCompat.getColor(holderX.itemView.getContext(), R.color.colorHomeScreenICONTint)));
        // A new listener is created on each bind and replaces the previous one on the recycled
        // view.
        holderX.itemView.setOnClickListener(new ProductClickListener(this, holderX));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductItem product;

        public final View itemView;
        public final TextView nameText;
        public final AppCompatImageView iconView;
        public final AppCompatImageView disclosureView;

        public ProductViewHolder(View view) {
            super(view);
            itemView = view;
            nameText = ((TextView) view.findViewById(R.id.prodName));
            iconView =  ((AppCompatImageView) view.findViewById(R.id.prodIcon));
            disclosureView = ((AppCompatImageView) view.findViewById(R.id.img_disclosure));
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }

    public final List<ProductItem> products;

    /**
     * This is an empty marker interface: implementing it only lets a fragment be passed as the
     * adapter's host.
     */
    public interface ProductListHost{

    }
}
