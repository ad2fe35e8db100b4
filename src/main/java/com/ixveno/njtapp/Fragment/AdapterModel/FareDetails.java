/*
 * Carries one fare line: rider type, discount type, price per rider and rider count, the ticket
 * id, and the recurrence, validity, maximum quantity and switch-over values for that ticket, all
 * kept as the caller gave them. The full constructor fills every field except the two totals,
 * which stay null and zero until setmTotalPrice and setmTotalRiders are called. The empty
 * constructor leaves every reference field null and both counts zero. Nothing is computed here, so
 * any total must be worked out and stored by the caller.
 */
package com.ixveno.njtapp.Fragment.AdapterModel;

import androidx.annotation.Nullable;

/**
 * Model Class for Fare Details
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class FareDetails {

    @Nullable
    private String jt_id;

    @Nullable
    private String mMaxQty;

    @Nullable
    private String mRecurrenceActivation;

    @Nullable
    private String mRecurrenceTermination;

    @Nullable
    private String mValidityFixed;

    @Nullable
    private String mValidityPattern;

    @Nullable
    private String mValiditySwitchOver;
    @Nullable
    private String mDiscountType;
    @Nullable
    private String mTicketId;
    @Nullable
    private String mRiderType;
    // These prices are boxed Doubles so that an unknown price can be null, and unboxing one into a
    // double without a null check throws NullPointerException.
    @Nullable
    private Double mRiderPrice;
    @Nullable
    private Double mTotalPrice;
    // Both counts start at zero. Only the full constructor or setmRidersCount changes
    // mRidersCount, and only setmTotalRiders changes mTotalRiders.
    private int mRidersCount = 0;
    private int mTotalRiders = 0;

    public FareDetails() {
    }

    // Ten of the twelve parameters are nullable strings in a fixed order, with jt_id last, so a
    // swapped pair compiles without warning.
    public FareDetails(@Nullable String riderType,
                       @Nullable String discountType,
                       @Nullable Double riderPrice,
                       int ridersCount,
                       @Nullable String TicketId,
                       @Nullable String mRecurrenceActivation,
                       @Nullable String mRecurrenceTermination,
                       @Nullable String mValidityFixed,
                       @Nullable String mValidityPattern,
                       @Nullable String mMaxQty,
                       @Nullable String mValiditySwitchOver,
                       @Nullable String jt_id
    ) {
        this.mRiderType = riderType;
        this.mDiscountType = discountType;
        this.mRiderPrice = riderPrice;
        this.mRidersCount = ridersCount;
        this.mTicketId = TicketId;
        this.mRecurrenceActivation = mRecurrenceActivation;
        this.mRecurrenceTermination = mRecurrenceTermination;
        this.mValidityFixed = mValidityFixed;
        this.mValidityPattern = mValidityPattern;
        this.mMaxQty = mMaxQty;
        this.mValiditySwitchOver = mValiditySwitchOver;
        this.jt_id = jt_id;
    }

    @Nullable
    public String getJt_id() {
        return jt_id;
    }

    // This getter can return null, for example after the empty constructor, even though it has no
    // @Nullable mark. The same holds for getmDiscountType.
    public String getMaxQty() {
        return mMaxQty;
    }

    @Nullable
    public String getRecurrenceActivation() {
        return mRecurrenceActivation;
    }

    @Nullable
    public String getRecurrenceTermination() {
        return mRecurrenceTermination;
    }

    @Nullable
    public String getValidityFixed() {
        return mValidityFixed;
    }

    @Nullable
    public String getValidityPattern() {
        return mValidityPattern;
    }

    @Nullable
    public String getValiditySwitchOver() {
        return mValiditySwitchOver;
    }

    public String getmDiscountType() {
        return mDiscountType;
    }

    @Nullable
    public Double getmRiderPrice() {
        return mRiderPrice;
    }

    @Nullable
    public String getmRiderType() {
        return mRiderType;
    }

    public int getmRidersCount() {
        return mRidersCount;
    }

    @Nullable
    public String getmTicketId() {
        return mTicketId;
    }

    @Nullable
    public Double getmTotalPrice() {
        return mTotalPrice;
    }

    public int getmTotalRiders() {
        return mTotalRiders;
    }

    public void setJt_id(@Nullable String jt_id) {
        this.jt_id = jt_id;
    }

    public void setmDiscountType(String mDiscountType) {
        this.mDiscountType = mDiscountType;
    }

    public void setmRiderPrice(@Nullable Double mRiderPrice) {
        this.mRiderPrice = mRiderPrice;
    }

    public void setmRiderType(@Nullable String mRiderType) {
        this.mRiderType = mRiderType;
    }

    public void setmRidersCount(int mRidersCount) {
        this.mRidersCount = mRidersCount;
    }

    public void setmTicketId(@Nullable String mTicketId) {
        this.mTicketId = mTicketId;
    }


    public void setmTotalPrice(@Nullable Double mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }

    public void setmTotalRiders(int mTotalRiders) {
        this.mTotalRiders = mTotalRiders;
    }
}
