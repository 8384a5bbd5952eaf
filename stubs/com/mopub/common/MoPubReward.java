/* Stand-in for MoPub's MoPubReward (not available here): only the members this SDK calls. */
package com.mopub.common;

/**
 * The reward of a watched rewarded ad.
 */
public class MoPubReward {
    private final boolean successful;
    private final String label;
    private final int amount;

    public MoPubReward(boolean successful, String label, int amount) {
        this.successful = successful;
        this.label = label;
        this.amount = amount;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
