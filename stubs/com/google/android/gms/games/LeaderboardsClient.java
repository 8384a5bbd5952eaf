/* Stand-in for Google Play Games' LeaderboardsClient (not available here): only the members this SDK calls. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Leaderboards of a signed-in account. Submitted scores are kept in {@link #submittedScores};
 * with no account they are refused (logged, not kept).
 */
public class LeaderboardsClient {

    private static final String TAG = "LeaderboardsClient";

    /** Action of the leaderboard screens' Intents (one board: extra {@link #EXTRA_LEADERBOARD_ID}). */
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** The last score submitted to each leaderboard, by id. */
    public static final Map<String, Long> submittedScores = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    private final GoogleSignInAccount mAccount;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.mAccount = account;
    }

    public void submitScore(String leaderboardId, long score) {
        if (mAccount == null) {
            Log.w(TAG, "submitScore " + leaderboardId + ": not signed in");
            return;
        }
        // The last score is kept even when lower; real leaderboards keep each player's best score.
        submittedScores.put(leaderboardId, score);
        Log.i(TAG, "submitScore " + leaderboardId + " = " + score);
    }

    /** The Intent of one leaderboard's screen, to start for a result. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (mAccount == null) {
            return Tasks.forException(Games.signInRequired());
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    /** The Intent of the screen of all leaderboards, to start for a result. */
    public Task<Intent> getAllLeaderboardsIntent() {
        if (mAccount == null) {
            return Tasks.forException(Games.signInRequired());
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
