package com.zenmelin.sdk.base.opservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import standin.BackendStandIn;
import standin.Gsc;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /** Android's media store as the gallery leaves it: one picture, row 1, at sPicture. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The test sets this static before registering the provider, and every query and openFile
         * call reads it.
         */
        static File sPicture;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A row is returned when the URI's last segment is "1" or when the single selection
            // argument is the picture's path; the DATA column gets the path, every other column
            // "1", and anything else gets an empty cursor.
            boolean byId = uri.getLastPathSegment().equals("1");
            boolean byPath = args != null && args.length == 1 && args[0].equals(sPicture.getPath());
            if (byId || byPath) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? sPicture.getPath() : "1";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Ignores the URI and mode and always opens the one picture read-only.
            return ParcelFileDescriptor.open(sPicture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Every URI reports image/png; insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theServicePagesScreenshotIsPickedUploadedToThePagesUrlAndThePageHearsTheResult() throws Exception {
        Gsc gsc = Gsc.of(BackendStandIn.start());
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // a picture in the player's gallery, and the storage permission granted
        MediaStoreProvider.sPicture = new File(game.getExternalFilesDir(null), "shot.png");
        // A 64 by 48 blue bitmap is written as a PNG at quality 100 to serve as the gallery
        // picture.
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(MediaStoreProvider.sPicture)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering under MediaStore.AUTHORITY sends the SDK's media store queries to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        SollaFenSDK.getInstance(game).SollaFenSDKFeedback();
        AtomicReference<LTJsWebviewBase> page = new AtomicReference<>();
        assertTrue(SdkRun.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Exact class equality, so dialogs of subclasses of LTJsWebviewBase do not match.
                if (dialog.getClass() == LTJsWebviewBase.class && dialog.isShowing()) page.set((LTJsWebviewBase) dialog);
            }
            return page.get() != null;
        }, 10));
        assertEquals(BackendStandIn.BASE + Gsc.SERVICE_PAGE, shadowOf(page.get().mWebView).getLastLoadedUrl());

        // the page asks for a screenshot to go to its upload URL; the gallery returns the picture
        JSONObject result = new JSONObject(pickAndUpload(game, page.get(), BackendStandIn.BASE + Gsc.UPLOAD));
        // The whole result is the failure message, so a failed check shows what the page heard.
        assertEquals(result.toString(), "0", result.getString("status"));
        assertEquals("0", result.getJSONObject("data").getString("status"));
        assertEquals(1, gsc.uploads().size());
        Map<String, Object> upload = gsc.uploads().get(0);
        // the backend kept the gzip of the picture as a JPEG, and told the page where it is
        byte[] image = new GZIPInputStream(new ByteArrayInputStream((byte[]) upload.get("bytes"))).readAllBytes();
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);
        assertTrue(result.getJSONObject("data").getString("imageUrl").endsWith((String) upload.get("fileName")));
        // the picked picture shows enlarged
        ImageView large = new ImageView(game);
        // The drawable is set after the call returns, so it is polled for up to 5 steps.
        LTOpServiceUpdateImage.getInstance().displayLargeImage(large, 0, 100);
        assertTrue(SdkRun.runUntil(() -> large.getDrawable() != null, 5));

        // a second screenshot to a URL the backend does not serve: the page hears the failure
        result = new JSONObject(pickAndUpload(game, page.get(), BackendStandIn.BASE + "/api/sdk/service/gone.htm"));
        assertEquals("1", result.getString("status"));
        assertEquals("", result.getString("localurl"));
        assertEquals(1, gsc.uploads().size());
    }

    /** Plays the page's invokeSdkUploadImg and the gallery's pick; returns what the page hears. */
    static String pickAndUpload(GameActivity game, LTJsWebviewBase page, String uploadUrl) throws Exception {
        AtomicReference<String> heard = new AtomicReference<>();
        // The bridge callback stores what the page would hear, and it stays null until the upload
        // ends.
        page.mWebView.dispatch("invokeSdkUploadImg", new JSONObject().put("uploadurl", uploadUrl).put("filesize", "2").toString(), heard::set);
        // The condition never holds, so runUntil uses its whole limit of 1, letting queued work
        // start the picker activity.
        SdkRun.runUntil(() -> false, 1);
        Intent picker = shadowOf(game).getNextStartedActivity();
        assertEquals(LTOpServiceActivity.class.getName(), picker.getComponent().getClassName());
        // Robolectric does not launch the started intent, so the helper activity is built from it
        // by hand.
        LTOpServiceActivity service = Robolectric.buildActivity(LTOpServiceActivity.class, picker).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Replies RESULT_OK with a media URI ending in "1", which the provider's byId branch
        // answers with the picture.
        shadowOf(service).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // Uploads can take longer, so the page's answer is awaited for up to 15 steps.
        assertTrue(SdkRun.runUntil(() -> heard.get() != null, 15));
        return heard.get();
    }
}
