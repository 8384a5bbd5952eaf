package com.zenmelin.android.channels.Share.uidialog;

/**
 * One entry of the share panel: its label, its icon and the share type it stands for
 * (1/2 QQ, 3/4 WeChat, 5 Weibo, 6 Facebook, 7 Twitter).
 */
public class SollaFenShareItemNode {

    /** String resource id of the label. */
    private final int nameResId;
    /** Drawable resource id of the icon. */
    private final int iconResId;
    /**
     * Share type code; the values are listed on the class.
     */
    private final int shareType;

    /**
     * The resource ids are stored as given and are not checked here.
     */
    public SollaFenShareItemNode(int nameResId, int iconResId, int shareType) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.shareType = shareType;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getShareType() {
        return shareType;
    }
}
