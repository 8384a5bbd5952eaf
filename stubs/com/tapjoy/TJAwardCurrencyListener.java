/* Stand-in for Tapjoy's TJAwardCurrencyListener (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Answer to Tapjoy.awardCurrency, on the main thread.
 */
public interface TJAwardCurrencyListener {
    void onAwardCurrencyResponse(String currencyName, int balance);

    void onAwardCurrencyResponseFailure(String error);
}
