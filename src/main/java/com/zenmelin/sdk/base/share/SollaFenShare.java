package com.zenmelin.sdk.base.share;

/**
 * Base class of the share channels (the share facade com.zenmelin.android.channels.Share.SollaFenManage
 * and the channels it loads by name, such as Facebook). It is a SollaFenShareLogin, so the facade
 * can be loaded by LTShareLoginChannelsManage: it takes the lifecycle hooks and the share members
 * from there, and a share channel that has no login answers Login with a failure.
 */
public class SollaFenShare extends SollaFenShareLogin {
}
