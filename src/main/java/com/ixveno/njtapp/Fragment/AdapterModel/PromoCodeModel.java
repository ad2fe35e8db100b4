/*
 * Pairs a promo code with its discounted amount, both kept as unparsed strings. Being
 * Serializable, an instance can be written with Java serialization along with both of its string
 * fields.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import java.io.Serializable;

public class PromoCodeModel implements Serializable {
    private String promo_code;
    private String discounted_amt;

    public PromoCodeModel(String promo_code, String discounted_amt) {
        this.promo_code = promo_code;
        this.discounted_amt = discounted_amt;
    }

    public String getDiscounted_amt() {
        return discounted_amt;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setDiscounted_amt(String discounted_amt) {
        this.discounted_amt = discounted_amt;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }
}
