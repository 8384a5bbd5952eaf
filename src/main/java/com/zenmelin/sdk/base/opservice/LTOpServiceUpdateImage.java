/*
 * Lets the user pick one image from the device gallery for game feedback, turns the picked URI
 * into a file path, and reports that path to a callback. It can also decode a picked image at
 * reduced size into an ImageView. updateGameImage checks the storage read permission, showing a
 * tip dialog that closes the service activity when the user has to be asked, and otherwise starts
 * a gallery pick. The host activity must pass its result to serviceActivityResult, which tries
 * several content-resolver lookups to get a path, copies the image into the cache directory on API
 * 29 and above, adds the path to a shared static list and calls the callback. displayLargeImage
 * reads that list by index, decodes on a pool thread and posts the bitmap to mHandler.
 */
package com.zenmelin.sdk.base.opservice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.LTGetImagePath;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.permission.LTPermission;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏反馈，上传图片
 */
public class LTOpServiceUpdateImage {
    /**
     * Key for the permission-request counter in default shared preferences. This class only ever
     * writes 1 to it; ReadApplyNum returns 0 while it is unset.
     */
    private static final String Permission_Applying_KEY = "Permission_Applying_Num";
    /**
     * 选中相册图片返回标志常量
     */
    private static final int SELECT_PICTURE = 99998;
    /**
     * Lazily created singleton. clearImageData sets it to null so that the next getInstance builds
     * a fresh instance.
     */
    private static LTOpServiceUpdateImage mLTOpServiceUpdateImage;
    /**
     * Paths of the images picked in this session, in pick order. It is emptied only when
     * getInstance builds a new instance.
     */
    private static List<String> updateImgList;
    /**
     * Callback for the current pick. Each updateGameImage call replaces it, and it is read when
     * the activity result arrives.
     */
    private LTOpServiceCallBack mCallBack;
    /**
     * View that mHandler draws into. It is taken from the most recent displayLargeImage call,
     * whichever loader finishes.
     */
    private ImageView mImageView;
    private ExecutorService executorService;
    /**
     * Subfolder of the app cache directory that SaveOpServicePath writes its copies into.
     */
    static String defPath="/OpServicePath";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance, so
     * getInstance must first run on a thread that has a Looper. PhotosLoader uses it to get the
     * bitmap off the pool thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1001){
                // A null obj means decoding failed, and the view is left unchanged.
                if(msg.obj != null){
                    mImageView.setImageBitmap((Bitmap)msg.obj);
                }
            }
        }
    };

    public static LTOpServiceUpdateImage getInstance(){
        if(mLTOpServiceUpdateImage == null){
            // A new empty list is made only together with a new instance, so paths from an earlier
            // instance are dropped.
            updateImgList = new ArrayList<String>();
            mLTOpServiceUpdateImage = new LTOpServiceUpdateImage();
        }
        return mLTOpServiceUpdateImage;
    }

    private LTOpServiceUpdateImage(){}

    /**
     * 上传图片
     * @param mOpServiceCallBack
     */
    @SuppressLint("NewApi")
    public void updateGameImage(LTOpServiceCallBack mOpServiceCallBack){
        // Without a callback nothing happens, not even the permission check.
        if(mOpServiceCallBack == null){
            return;
        }
        mCallBack=mOpServiceCallBack;
        // Below API 23 permissions are granted at install, so the pick goes ahead at once.
        if (Build.VERSION.SDK_INT < 23) {// 不需要动态获取权限
            updateGameImage_new();
        } else {
            if (LTOpServiceActivity.mOpService_Activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                boolean isCheckUserRefuse = LTOpServiceActivity.getOpServiceActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                int Applying_num = LTOpServiceUpdateImage.ReadApplyNum(LTOpServiceActivity.getOpServiceActivity());
                Logs.i("SollaFenSDKLog"," NOPermission " + " isCheckUserRefuse = " + isCheckUserRefuse + "  Applying_num = " + Applying_num);
                // The condition reduces to "rationale is shown, or the counter is 0". With
                // rationale false and a counter of 1, control goes to updateGameImage_new, which
                // finds the permission missing and opens the settings dialog instead of this tip.
                if ((isCheckUserRefuse == false && Applying_num == 0) || (isCheckUserRefuse == true)) {
                    // Records that the request tip has been shown once, so a later denial without
                    // rationale takes the settings-dialog path.
                    LTOpServiceUpdateImage.SaveApplyNum(LTOpServiceActivity.getOpServiceActivity(), 1);
                    new LTTip(LTOpServiceActivity.getOpServiceActivity(),true, LTRhelperUtil.getString(LTOpServiceActivity.getOpServiceActivity(), "sollafen_dialog_confirm"), "", LTRhelperUtil.getString(LTOpServiceActivity.getOpServiceActivity(), "sollafen_service_question_NOPermission_tip"), new LTTip.OnTipClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Both buttons close the service activity, so this attempt never
                            // reaches the picker and the user must start again.
                            LTPermission.checkPermission(LTOpServiceActivity.getOpServiceActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
                            LTOpServiceActivity.getOpServiceActivity().closeOpServiceActivity();
                        }

                        @Override
                        public void onClickCancel() {
                            LTOpServiceActivity.getOpServiceActivity().closeOpServiceActivity();
                        }
                    }).show();
                } else {
                    updateGameImage_new();
                }
            } else {// 已获取权限
                updateGameImage_new();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void updateGameImage_new(){
        // Checks again through LTOpServicePermission; if the permission is still missing, the user
        // is sent toward the app settings page.
        if(LTOpServicePermission.checkPermission(LTOpServiceActivity.getOpServiceActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)){
            // ACTION_GET_CONTENT with the image MIME wildcard lets any image-providing app answer.
            // The result returns to the service activity under SELECT_PICTURE.
            Intent getphotoalbuminten = new Intent();
            getphotoalbuminten.setType("image/*");
            getphotoalbuminten.setAction(Intent.ACTION_GET_CONTENT);
            LTOpServiceActivity.getOpServiceActivity().startActivityForResult(getphotoalbuminten, SELECT_PICTURE);
        }else{
            openPermissionDialog();
        }
    }

    /**
     * Ignores cancelled results and other request codes. Each other path ends in either
     * LTOpServiceSuccess with the path or LTOpServiceFail(null).
     */
    public void serviceActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode != Activity.RESULT_OK || requestCode != SELECT_PICTURE){
            return;
        }
        try {
            // A null data intent throws here, and the outer catch reports it as a failure.
            Uri selectedImageUri = data.getData();
            String path="";
            // Chooses the first lookup by API level. The API 19 lookup returns an empty string for
            // URIs that are not document URIs, which lets the fallbacks below run.
            if (Build.VERSION.SDK_INT < 11) {
                path=getRealPathFromURI_BelowAPI11(LTOpServiceActivity.getOpServiceActivity(), selectedImageUri);
            }else if (Build.VERSION.SDK_INT < 19) {
                path=getRealPathFromURI_API11to18(LTOpServiceActivity.getOpServiceActivity(), selectedImageUri);
            }else{
                // SDK >= 19 (4.4) or SDK >= 26 (8.0)
                path=getRealPathFromURI_API19(LTOpServiceActivity.getOpServiceActivity(), selectedImageUri);
            }
            // 未取到路径时依次尝试其他方式
            if (LTSDKUtils.isEmpty(path)) {
                // Fallbacks run in this order: query the URI's own DATA column, then
                // LTGetImagePath.getPath.
                path = getRealPathFromURI_BelowAPI11(LTOpServiceActivity.getOpServiceActivity(), selectedImageUri);
            }
            if (LTSDKUtils.isEmpty(path)) {
                path = LTGetImagePath.getPath(LTOpServiceActivity.getOpServiceActivity(), selectedImageUri);
            }
            Logs.e("SollaFenSDKLog", "serviceActivityResult path ="+path);
            if (!LTSDKUtils.isEmpty(path)){
                // Android Q 及以上先把图片转存到缓存目录，再使用转存后的路径
                if(Build.VERSION.SDK_INT >= 29){
                    Logs.fi("SollaFenSDKLog", " Build.VERSION.SDK_INT = 29 使用转存的方法");
                    path=SaveOpServicePath(LTOpServiceActivity.getOpServiceActivity(),path);
                    if (LTSDKUtils.isEmpty(path)) {
                        if(mCallBack != null){
                            mCallBack.LTOpServiceFail(null);
                        }
                        return;
                    }
                }

                // Added before the callback, so index n in updateImgList is the (n+1)-th
                // successful pick since the singleton was created.
                updateImgList.add(path);
                final File file=new File(path);
                // The size is used only for the log line. A failure to read it leaves 0 and does
                // not stop the pick.
                long size = 0 ;
                try {
                    size = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // size/1048576 is integer division done before the cast, so 3,500,000 bytes logs
                // as 3.0.
                Logs.i("SollaFenSDKLog", "serviceActivityResult update image size(MB) ="+(double)(size/1048576));
                if(mCallBack != null){
                    JSONObject mJSONObject = new JSONObject();
                    try {
                        // The success payload has the single key imagepath, holding the final path
                        // (the cache copy on API 29 and above).
                        mJSONObject.put("imagepath",path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallBack.LTOpServiceSuccess(mJSONObject);
                }
            }else{
                if(mCallBack != null){
                    mCallBack.LTOpServiceFail(null);
                }
            }
        } catch (Exception e) {
            Logs.e("SollaFenSDKLog","serviceActivityResult e"+e);
            mCallBack.LTOpServiceFail(null);
        }
    }

    /**
     * 清除
     */
    public void clearImageData(){
        // Only drops the singleton reference; the next getInstance rebuilds it with an empty path
        // list.
        mLTOpServiceUpdateImage = null;
    }

    /**
     * 展示大图
     */
    public void displayLargeImage(ImageView mImageView2, int chooseType, int DISPLAY_LARGE_IMAGE){
        // Each call creates a new five-thread pool and submits one task to it.
        executorService= Executors.newFixedThreadPool(5);
        // chooseType indexes updateImgList, the pictures picked so far in pick order.
        String path=updateImgList.get(chooseType);
        // mHandler draws into this field, so it is set before the loader is submitted.
        mImageView=mImageView2;
        // DISPLAY_LARGE_IMAGE is passed as the target size for getBitmap's halving loop.
        executorService.submit(new PhotosLoader(path, DISPLAY_LARGE_IMAGE, mImageView2));
    }

    class PhotosLoader implements Runnable {
        String mPhotopath;
        int mREQUIRED_SIZE;
        ImageView mImageView;
        PhotosLoader(String photopath, int REQUIRED_SIZE, ImageView imageView){
            mPhotopath=photopath;
            mREQUIRED_SIZE=REQUIRED_SIZE;
            mImageView=imageView;
        }

        @Override
        public void run() {
            // Runs on a pool thread. The bitmap is sent as message 1001 so that only mHandler's
            // Looper thread touches the view.
            final Bitmap largimage=getBitmap(mPhotopath, mREQUIRED_SIZE);
            // 发消息推送到主线程
            Message mess=new Message();
            mess.what=1001;
            mess.obj=largimage;
            mHandler.sendMessage(mess);
        }
    }

    /**
     * For a freshly opened local file, available() gives its remaining byte count, which is its
     * length. A missing file is created empty, and the method returns 0.
     */
    private static long getFileSize(File f)throws Exception
    {
        long size = 0;
        if (f.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }
        else
        {
           f.createNewFile();
        }
        return size;
    }

    @SuppressLint("NewApi")
    private String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath="";
        String wholeID="";
        try {
            // Calls DocumentsContract.getDocumentId through reflection. Any failure, such as a URI
            // that is not a document URI, returns the empty string so the caller's fallbacks run.
            wholeID = (String) Class.forName("android.provider.DocumentsContract").getMethod("getDocumentId", Uri.class).invoke(null, uri);
        } catch (Exception e) {
            return filePath;
        }
        Logs.i("SollaFenSDKLog","getRealPathFromURI_API19 wholeID="+wholeID);
        // Split at colon, use second item in the array
        String[] idParts = wholeID.split(":");
        if (idParts.length < 2) {
            return filePath;
        }
        String id = idParts[1];
        String[] column = {MediaStore.Images.Media.DATA};
        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";
        // Reads the DATA column of the external image row whose _ID equals id. If no row matches,
        // the method returns the empty string.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;
    }

    @SuppressLint("NewApi")
    private String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        String res=null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Queries the URI directly through the ContentResolver. It returns null when there is no
     * cursor or no row, and throws like the loader variant when DATA is absent.
     */
    private String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String res=null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }

    /**
     * A first pass decodes only the bounds. The loop then doubles the scale while both halved
     * sides stay at or above REQUIRED_SIZE. For 4000x3000 with 700: 2000x1500 gives scale 2,
     * 1000x750 gives scale 4, and 500 is below 700, so the final decode samples at 4. A missing
     * file returns null.
     */
    private  Bitmap getBitmap(String f, int REQUIRED_SIZE){
        File b=new File(f);
        Bitmap bitm=null;
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(b);
            BitmapFactory.decodeStream(fis, null, o);
            //scale down scale

            int scale = 1;
            while(o.outWidth / 2 >= REQUIRED_SIZE &&
                    o.outHeight / 2 >= REQUIRED_SIZE) {
                o.outWidth /= 2;
                o.outHeight /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(b);
            bitm = BitmapFactory.decodeStream(fis, null, o2);
        } catch (FileNotFoundException e) {
        }
        return bitm;
    }

    /**
     * Confirm opens this app's details page in the system Settings. Both buttons close the service
     * activity.
     */
    private void openPermissionDialog() {
        String msg=LTRhelperUtil.getString(LTOpServiceActivity.getOpServiceActivity(),"sollafen_service_permission_msg");
        new LTTip(LTOpServiceActivity.getOpServiceActivity(),false, null, null, msg, new LTTip.OnTipClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClickConfirm() {
                String packageName = LTOpServiceActivity.getOpServiceActivity().getPackageName();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                LTOpServiceActivity.getOpServiceActivity().startActivity(intent);
                LTOpServiceActivity.getOpServiceActivity().closeOpServiceActivity();
            }

            @Override
            public void onClickCancel() {
                LTOpServiceActivity.getOpServiceActivity().closeOpServiceActivity();
            }
        }).show();
    }
    /** 读取权限申请次数 */
    public static int ReadApplyNum(Context context) {
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when nothing has been saved yet.
        return sharedPreferences.getInt(Permission_Applying_KEY, 0);
    }

    /** 保存权限申请次数*/
    public static void SaveApplyNum(Context context,int applyNUm) {
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Permission_Applying_KEY, applyNUm);
        // commit writes synchronously, so the counter is stored before the tip dialog is shown.
        editor.commit();

    }

    /**
     * 把图片转存到应用缓存目录，返回转存后的路径，失败时返回 null。
     * @param context
     * @param fileName
     * @return
     */
    public  static  String SaveOpServicePath(Context context, String fileName){
        // Finds or registers a MediaStore URI for the path and decodes the full image through it.
        // It returns null if either step yields nothing.
        Uri imageUri = getImageContentUri(context, fileName);
        if(imageUri == null){
            Logs.i("SollaFenSDKLog"," imageUri :null");
            return null ;
        }
        Logs.i("SollaFenSDKLog"," imageUri : " + imageUri);
        Bitmap  BitmapImage = getBitmapFromUri(context, imageUri);
        if(BitmapImage == null){
            Logs.i("SollaFenSDKLog"," BitmapImage :null");
            return null ;
        }
        String   CachesPath = context.getCacheDir().getAbsolutePath()  ;
        File OpServicePath = new File(CachesPath + defPath);
        if(!OpServicePath.exists()){
            // mkdir creates only the last level; getCacheDir supplies the parent directory.
            OpServicePath.mkdir();
        }
        // 文件名字：时间 + 后缀名

        String imageNameReg= fileName.substring(fileName.lastIndexOf(".")+1);
        Logs.i("SollaFenSDKLog"," imageNameReg : " + imageNameReg);

        // The new file name is LTSDKUtils.getTimeDate() plus the extension, inside the
        // OpServicePath subfolder.
        String zenmelinPath = OpServicePath.getAbsolutePath() + "/"+ LTSDKUtils.getTimeDate() + "." + imageNameReg ;
        Logs.i("SollaFenSDKLog"," fimeName : " + zenmelinPath);
        if(LTSDKUtils.isEmpty(zenmelinPath)){
            Logs.i("SollaFenSDKLog"," fimeName :null");
            return null ;
        }
        saveBitmap(context, zenmelinPath, BitmapImage);
        return zenmelinPath;
    }



    // 通过路径获取uri
    public static Uri getImageContentUri(Context context, String imagePath) {
        // Looks for the external image row whose DATA equals the path and builds its URI from the
        // _ID. If no row exists but the file does, it inserts a row holding only DATA and returns
        // the inserted URI. Otherwise it returns null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Decodes at full size through a read-only file descriptor. Any exception, including a null
     * descriptor, gives null.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes any existing file, then writes the bitmap as PNG, for which the quality argument is
     * ignored. I/O errors are only printed and do not reach the caller.
     */
    public static void  saveBitmap(Context context,String picName,Bitmap BitmapImage) {
        Logs.i("SollaFenSDKLog","saveBitmap start");
            File f = new File(picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            BitmapImage.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Logs.i("SollaFenSDKLog"," saveBitmap  已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();}
        }
      }
