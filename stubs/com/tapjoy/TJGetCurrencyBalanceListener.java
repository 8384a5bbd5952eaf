/* Stand-in for Tapjoy's TJGetCurrencyBalanceListener (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Answer to Tapjoy.getCurrencyBalance, on the main thread.
 */
public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String error);
}
