/* Stand-in for Tapjoy's TJEarnedCurrencyListener (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Told, on the main thread, how much currency the user earned since the last balance check.
 */
public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
