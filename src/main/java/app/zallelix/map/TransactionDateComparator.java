/*
 * Orders wallet transaction entries by their date strings.
 */
package app.zallelix.map;

import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Compares two transactions by their date strings.
 */
public final class TransactionDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // Casting fails with ClassCastException for any other element type.
        String dateA = ((WalletBalanceResponseData.ResponseData.TransactionList) a).getTrxStrDate();
        String dateB = ((WalletBalanceResponseData.ResponseData.TransactionList) b).getTrxStrDate();

        // compareValues puts a null date first and treats two nulls as equal; otherwise dates
        // compare as text, character by character.
        return ComparisonsKt.compareValues(dateA, dateB);
    }
}
