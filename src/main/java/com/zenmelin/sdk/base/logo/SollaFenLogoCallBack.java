package com.zenmelin.sdk.base.logo;

/**
 * Tells the logo screen that a logo step (for example the logo video) has ended, so it can move on
 * to the next step.
 */
public interface SollaFenLogoCallBack {

    /**
     * @param result the step's result value, passed on as given by the step that ended
     */
    void refreshActivity(int result);
}
