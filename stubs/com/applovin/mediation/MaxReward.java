/* Stand-in for AppLovin MAX's MaxReward (not available here): only the members this SDK calls. */
package com.applovin.mediation;

/**
 * The reward an ad unit grants once its video has been watched.
 */
public class MaxReward {
    private final int amount;
    private final String label;

    public MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
