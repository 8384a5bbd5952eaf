/* Stand-in for the Facebook SDK's Profile (not available here): only the members this SDK calls. */
package com.facebook;

import android.net.Uri;
import android.util.Log;

import com.facebook.internal.Utility;

import org.json.JSONObject;

/**
 * The public profile of a Facebook user, with the current one kept for the app.
 */
public class Profile {
    /**
     * Memory only; the real SDK also caches the current profile across app restarts.
     */
    private static Profile sCurrent;

    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;
    private final Uri linkUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
    }

    public static synchronized Profile getCurrentProfile() {
        return sCurrent;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        sCurrent = profile;
    }

    /**
     * Asks the graph for the current token's user and makes it the current profile when the
     * answer arrives (on the main thread); without a current token the current profile is
     * cleared at once.
     */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            setCurrentProfile(null);
            return;
        }
        Utility.getGraphMeRequestWithCacheAsync(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject userInfo) {
                String link = userInfo.optString("link", null);
                setCurrentProfile(new Profile(userInfo.optString("id"), userInfo.optString("first_name"),
                        userInfo.optString("middle_name"), userInfo.optString("last_name"),
                        userInfo.optString("name"), link != null ? Uri.parse(link) : null));
            }

            @Override
            public void onFailure(FacebookException error) {
                Log.w("Profile", "fetchProfileForCurrentAccessToken failed: " + error.getMessage());
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public Uri getLinkUri() {
        return linkUri;
    }
}
