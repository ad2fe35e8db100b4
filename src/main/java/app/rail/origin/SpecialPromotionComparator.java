/*
 * Orders special promotions by name in ascending, case-sensitive String.compareTo order, with
 * promotions that have no name placed last. INSTANCE is one shared instance that holds no state.
 */
package app.rail.origin;

import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;

import java.util.Comparator;

public final class SpecialPromotionComparator implements Comparator {

    public static final SpecialPromotionComparator INSTANCE = new SpecialPromotionComparator();

    /**
     * Takes raw Objects, so passing anything other than SpecialPromotions throws
     * ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        GetSpecialPromotionsResponseData.SpecialPromotions firstPromotion = (GetSpecialPromotionsResponseData.SpecialPromotions) first;
        GetSpecialPromotionsResponseData.SpecialPromotions secondPromotion = (GetSpecialPromotionsResponseData.SpecialPromotions) second;
        // A null name sorts after every non-null name; two null names compare as equal.
        if (firstPromotion.getName() == null || secondPromotion.getName() == null) {
            return firstPromotion.getName() == null ? (secondPromotion.getName() == null ? 0 : 1) : -1;
        }
        return firstPromotion.getName().compareTo(secondPromotion.getName());
    }
}
