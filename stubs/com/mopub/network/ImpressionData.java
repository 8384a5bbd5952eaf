/* Stand-in for MoPub's ImpressionData (not available here): only the members this SDK calls. */
package com.mopub.network;

import org.json.JSONObject;

/**
 * The revenue data of one ad impression, as JSON.
 */
public class ImpressionData {
    private final JSONObject jsonRepresentation;

    public ImpressionData(JSONObject jsonRepresentation) {
        this.jsonRepresentation = jsonRepresentation;
    }

    public JSONObject getJsonRepresentation() {
        return jsonRepresentation;
    }
}
