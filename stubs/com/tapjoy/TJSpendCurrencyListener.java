/* Stand-in for Tapjoy's TJSpendCurrencyListener (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Answer to Tapjoy.spendCurrency, on the main thread.
 */
public interface TJSpendCurrencyListener {
    void onSpendCurrencyResponse(String currencyName, int balance);

    void onSpendCurrencyResponseFailure(String error);
}
