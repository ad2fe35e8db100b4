package app.rail.origin;

import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;

import java.util.Comparator;

/**
 * Orders promotions by name. The casts throw ClassCastException for any other element type.
 */
public final class SpecialPromotionComparator implements Comparator {

    public static final SpecialPromotionComparator INSTANCE = new SpecialPromotionComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        GetSpecialPromotionsResponseData.SpecialPromotions specialPromotion = (GetSpecialPromotionsResponseData.SpecialPromotions) obj;
        GetSpecialPromotionsResponseData.SpecialPromotions specialPromotion2 = (GetSpecialPromotionsResponseData.SpecialPromotions) obj2;
        // A null name sorts after every non-null name; two null names compare as equal.
        if (specialPromotion.getName() == null || specialPromotion2.getName() == null) {
            return specialPromotion.getName() == null ? (specialPromotion2.getName() == null ? 0 : 1) : -1;
        }
        // compareTo is case-sensitive, so capital ASCII letters sort before lower-case ones.
        return specialPromotion.getName().compareTo(specialPromotion2.getName());
    }
}
