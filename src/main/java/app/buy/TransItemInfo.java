/*
 * Immutable value holding one transaction row: an element type number plus type, amount and date
 * strings. equals, hashCode and toString follow data-class rules, comparing, hashing and printing
 * all four fields in declaration order.
 */
package app.buy;

import kotlin.jvm.internal.Intrinsics;

public final class TransItemInfo {

	public final int eleType;


	public final String trxType;

	public final String trxAmt;

	public final String trxDate;

	public TransItemInfo(int eleType, String trxType, String trxAmt, String trxDate) {
		super();
		this.eleType = eleType;
		this.trxType = trxType;
		this.trxAmt = trxAmt;
		this.trxDate = trxDate;
	}

	/**
	 * Equal only to another TransItemInfo with the same eleType and equal strings.
	 * Intrinsics.areEqual treats two nulls as equal. Every break out of notEqual returns false.
	 */
	public boolean equals (Object other ) {

		notEqual:
		{
			// The same reference skips every field check and goes straight to returning true.
			if (this != other) {
				if (!(other instanceof TransItemInfo)) {
					break notEqual;
				}

				TransItemInfo item = (TransItemInfo)other ;

				if (this.eleType != item.eleType) {
					break notEqual;
				}

				if (!Intrinsics.areEqual(this.trxType, item.trxType)) {
					break notEqual;
				}

				if (!Intrinsics.areEqual(this.trxAmt, item.trxAmt)) {
					break notEqual;
				}

				if (!Intrinsics.areEqual(this.trxDate, item.trxDate)) {
					break notEqual;
				}
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		// Folds the four fields with multiplier 31. For example, eleType 1 starts the result at 1,
		// then it becomes 1*31 plus the trxType hash, and so on for trxAmt and trxDate.
		int result = Integer.hashCode(this.eleType);
		result = result * 31 + this.trxType.hashCode();
		result = result * 31 + this.trxAmt.hashCode();
		return result * 31 + this.trxDate.hashCode();
	}

	public String toString() {
		// Produces text of the form TransItemInfo(eleType=1, trxType=..., trxAmt=...,
		// trxDate=...).
		StringBuilder builder = app.helpers.CommonUtils.newBuilder( "TransItemInfo(eleType=");
		builder.append(this.eleType);
		builder.append(", trxType=");
		builder.append(this.trxType);
		builder.append(", trxAmt=");
		builder.append(this.trxAmt);
		builder.append(", trxDate=");
		builder.append(this.trxDate);
		builder.append(")");
		return builder.toString();
	}
}
