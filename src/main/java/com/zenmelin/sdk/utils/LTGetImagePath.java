/*
 * Resolves a picked image Uri to a readable file path in two stages: getPath first tries a lookup
 * chosen by the Uri's scheme or document authority, and getDocumentPath and getDataColumn return
 * null whenever they find nothing. Any missing, empty or unreadable path then falls to
 * copyToCache, which streams the content into the app's cache directory. All methods are static
 * and share no state. Callers get "" rather than null when both stages fail.
 */
package com.zenmelin.sdk.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns an image Uri returned by a picker into a file path: file Uris, the system document
 * providers (external storage, downloads, media), plain content Uris with a "_data" column, and,
 * where no path is exposed (scoped storage), a copy of the content in the app's cache directory.
 */
public class LTGetImagePath {

    private static final String TAG = "SollaFenSDKLog";

    /** The image's file path, or "" when it cannot be had. */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }
        String path = null;
        try {
            // A file Uri's path is taken as is, but it still goes through the readability check
            // below.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                path = getDocumentPath(context, uri);
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            Logs.e(TAG, "LTGetImagePath getPath e = " + e);
        }
        // Scoped storage can return a "_data" path the app may not open, so an unreadable path is
        // treated like a missing one.
        if (path == null || path.length() == 0 || !new File(path).canRead()) {
            path = copyToCache(context, uri);
        }
        Logs.i(TAG, "LTGetImagePath getPath uri = " + uri + " path = " + path);
        return path == null ? "" : path;
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // For example "primary:DCIM/a.jpg" becomes the external storage directory plus
            // "/DCIM/a.jpg"; ids of non-primary volumes fall through to null.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" id already holds the full path after its four-character prefix.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // For example "image:42" queries the images table with _id=42; any type other than
            // video or audio is looked up as an image.
            String[] split = docId.split(":");
            if (split.length > 1) {
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // Only the first row is read; no row, or no "_data" column, yields null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, "LTGetImagePath getDataColumn e = " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies the Uri's content to the cache directory; the copy's path, or null. */
    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The name is made unique by the current time in milliseconds.
            File file = new File(context.getCacheDir(), "ltimage_" + System.currentTimeMillis());
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The path is returned only after the whole stream has been copied; any failure
            // returns null instead.
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logs.e(TAG, "LTGetImagePath copyToCache e = " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
