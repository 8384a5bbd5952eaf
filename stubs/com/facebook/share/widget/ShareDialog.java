/* Stand-in for the Facebook SDK's ShareDialog (not available here): only the members this SDK calls. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

/**
 * The Facebook share dialog. There is no Facebook here: showing shareable content "posts" it and
 * the callback gets a success with a new post id, unless a test has made shares fail with
 * {@link #setShareError}. As with the real dialog, the result is handed to the activity's
 * onActivityResult under the request code given to registerCallback, which the app forwards to
 * its CallbackManager.
 */
public class ShareDialog {
    private static final String TAG = "ShareDialog";
    private static final String EXTRA_POST_ID = "post_id";
    private static final String EXTRA_ERROR = "error_message";

    private static String sShareError;
    private static int sPostCount;

    private final Activity activity;
    private int requestCode;

    /**
     * How the dialog is shown; this stand-in has one way only.
     */
    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: the error every following share ends with; null lets shares succeed again.
     */
    public static synchronized void setShareError(String message) {
        sShareError = message;
    }

    private static synchronized String shareError() {
        return sShareError;
    }

    private static synchronized String nextPostId() {
        sPostCount++;
        return "post_" + sPostCount;
    }

    /**
     * Any ShareContent subtype passes here, unlike the real dialog, whose answer depends on what
     * the device can show.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType != null && ShareContent.class.isAssignableFrom(contentType);
    }

    /**
     * Link content needs its URL; photo content needs at least one photo, each with a bitmap or
     * an image URL.
     */
    public boolean canShow(ShareContent content, Mode mode) {
        if (content instanceof ShareLinkContent) {
            return ((ShareLinkContent) content).getContentUrl() != null;
        }
        if (content instanceof SharePhotoContent) {
            SharePhotoContent photoContent = (SharePhotoContent) content;
            if (photoContent.getPhotos().isEmpty()) {
                return false;
            }
            for (SharePhoto photo : photoContent.getPhotos()) {
                if (photo == null || (photo.getBitmap() == null && photo.getImageUrl() == null)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback,
                                 int requestCode) {
        this.requestCode = requestCode;
        callbackManager.registerCallback(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data != null && data.getStringExtra(EXTRA_ERROR) != null) {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                } else {
                    callback.onSuccess(new Sharer.Result(data != null ? data.getStringExtra(EXTRA_POST_ID) : null));
                }
            }
        });
    }

    public void show(ShareContent content) {
        Intent data = new Intent();
        String error = shareError();
        if (error == null && !canShow(content, Mode.AUTOMATIC)) {
            error = "The content cannot be shared: " + content;
        }
        if (error != null) {
            data.putExtra(EXTRA_ERROR, error);
        } else {
            data.putExtra(EXTRA_POST_ID, nextPostId());
        }
        Log.i(TAG, "show " + content + " -> " + (error != null ? "error: " + error : "posted"));
        // The result arrives at once, with no dialog shown. An error still comes with RESULT_OK,
        // so the handler calls onError.
        CallbackManager.deliverActivityResult(activity, requestCode, Activity.RESULT_OK, data);
    }
}
