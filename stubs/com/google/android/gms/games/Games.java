/* Stand-in for Google Play Games' Games (not available here): only the members this SDK calls. */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** Entry point of Play Games: its sign-in scope and its clients for a signed-in account. */
public final class Games {

    /** The scope a Play Games sign-in grants. */
    public static final String SCOPE_GAMES_LITE = "games_lite";

    /** Status code of a call that needs a signed-in account and has none. */
    static final int SIGN_IN_REQUIRED = 4;

    private Games() {
    }

    /** The achievements of {@code account} (calls with a null account fail). */
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        // The Activity is ignored here; the real clients use it to show their popups.
        return new AchievementsClient(account);
    }

    /** The leaderboards of {@code account} (calls with a null account fail). */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    static ApiException signInRequired() {
        return new ApiException(new Status(SIGN_IN_REQUIRED, "sign-in required"));
    }
}
