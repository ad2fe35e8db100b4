package app.ui.widgets;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ixveno.njtapp.R;

/**
 * ViewHolder for the promo code row: the input field, the apply button and a payment image. It
 * keeps no root view reference.
 */
public class PromoCodeViewHolder extends RecyclerView.ViewHolder {

    public final Button applyButton;
    public final AppCompatImageView paymentImage;
    public final TextInputEditText promoCodeInput;

    public PromoCodeViewHolder(View view) {
        super(view);
        this.applyButton = (Button) view.findViewById(R.id.btn_apply_code);
        this.paymentImage = (AppCompatImageView) view.findViewById(R.id.img_payment);
        this.promoCodeInput = (TextInputEditText) view.findViewById(R.id.et_promoCode);

    }
}
