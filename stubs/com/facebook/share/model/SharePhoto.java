/* Stand-in for the Facebook SDK's SharePhoto (not available here): only the members this SDK calls. */
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One photo to share, given as a bitmap or as an image URL.
 */
public final class SharePhoto {
    private final Bitmap bitmap;
    private final Uri imageUrl;

    private SharePhoto(Builder builder) {
        this.bitmap = builder.bitmap;
        this.imageUrl = builder.imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "SharePhoto{bitmap=" + bitmap + ", imageUrl=" + imageUrl + "}";
    }

    public static final class Builder {
        private Bitmap bitmap;
        private Uri imageUrl;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
