package com.zenmelin.sdk.base.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * The drop target shown at the bottom of the screen while the float button is dragged
 * (SollaFenFloatClose adds it as a full-screen window). Dropping the button on launcherImg hides the
 * button; updateLauncherStatus highlights the target while the button is over it. height is the
 * height of the target in pixels.
 */
public class SollaFenFloatLauncher extends FrameLayout {

    private static final int TARGET_SIZE_DP = 80;

    public ImageView launcherImg;
    public int height;

    private final Context mContext;

    public SollaFenFloatLauncher(Context context) {
        super(context);
        mContext = context;
        // The pixel size of an 80 dp square. height is this icon size, not the full-screen frame;
        // it tells the band at the bottom where the target sits.
        int size = LTSDKUtils.dip2px(context, TARGET_SIZE_DP);
        height = size;

        launcherImg = new ImageView(context);
        launcherImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(launcherImg, lp);
        // Sets the idle look, so the target is visible before the button is dragged over it.
        updateLauncherStatus(false);
    }

    /**
     * @param isReady true while the float button is over the target (dropping it now hides it)
     */
    public void updateLauncherStatus(boolean isReady) {
        // 0 means no drawable of that name was found.
        int resId = LTRhelperUtil.getDrawableResIDByName(mContext, isReady ? "sollafen_float_delete_on" : "sollafen_float_delete_up");
        if (resId != 0) {
            launcherImg.setImageResource(resId);
        } else {
            // No icon in the resources: a plain coloured square marks the target.
            launcherImg.setBackgroundColor(isReady ? Color.argb(200, 221, 32, 37) : Color.argb(140, 115, 115, 115));
        }
    }
}
