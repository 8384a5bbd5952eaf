/*
 * Uploads a screenshot and fetches the latest reply from a service endpoint, reporting each
 * outcome through an LTOpServiceCallBack. All state is static and shared: the Context set by every
 * getInstance call, the endpoint URL and a single callback, so a new request replaces the callback
 * of one still running. toUpdateImage works on its own thread. It shrinks the image to a JPEG of
 * roughly 200 KB at most, gzips it into an app-private file, runs a key built from name and size
 * through EncryptToDESFromKey, and posts both as multipart data. getNewReplyInfo runs an AsyncTask
 * whose JSON reply is judged by its status field.
 */
package com.zenmelin.sdk.base.opservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class LTOpServiceNet {
    private static final LTOpServiceNet INSTANCE = new LTOpServiceNet();
    private static String mHttpUrl;
    private static Context mContext;
    private static LTOpServiceCallBack mServiceCallback;
    private LTOpServiceNet() {
    }
    /**
     * Every call replaces the shared Context that the file and HTTP code later use, so the last
     * caller's Context wins; it must be non-null before an upload starts.
     */
    public static LTOpServiceNet getInstance(Context context) {
        mContext = context;
        return INSTANCE;
    }

    /** 上传截图
     * @param url 上传地址
     * @param imagepath 图片路径
     * @param callback Callback实例
     */
    public void toUpdateImage(final String url,final String imagepath, LTOpServiceCallBack callback){
        // A null callback makes the call a no-op: no thread is started and nothing is reported.
        if(callback == null) {
            return;
        }
        mServiceCallback = callback;
        try {
            new Thread( new Runnable() {
                public void run() {
                    // The name is whole seconds since the epoch plus the source extension;
                    // 1234567890 ms and a path ending in shot.png give "1234567.png".
                    String imageName  = Long.toString(System.currentTimeMillis()/1000)+"."+getImageType(imagepath);
                    File file = new File(imagepath);
                    // That example becomes "1234567.png.gz", a file in the app's private files
                    // directory, since it is written with openFileOutput and read with
                    // openFileInput.
                    String imageZipPath = imageName + EXT;   //文件名
                    Logs.i("SollaFenSDKLog","toUpdateImage imageZipPath ="+imageZipPath);
                    long zipImageSize= 0 ;
                    try {
                       compressFile(file, imageZipPath); //读取图片文件，压缩，写到本地文件
                      FileInputStream fs= mContext.openFileInput(imageZipPath);
                      // available() on the freshly opened local file is taken as the gzipped size
                      // that goes into both the key and the upload.
                      zipImageSize = fs.available();
                      fs.close();
                    }catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while shrinking or compressing reports failure with null and
                        // ends the thread before any network work.
                        if(mServiceCallback != null) {
                            mServiceCallback.LTOpServiceFail(null);
                        }
                        return;
                    }
                    // The key is the name followed by the size, so "1234567.png" and 5321 bytes
                    // give "1234567.png5321" before encoding.
                    String reqKey = imageName + Long.toString(zipImageSize);
                    Logs.i("SollaFenSDKLog","toUpdateImage reqkey ="+reqKey);
                    String KeyEnCode = LTSDKUtils.EncryptToDESFromKey(reqKey);
                    // postImageFile reads the URL from the shared field, so it has to be set here,
                    // right before the post.
                    setServiceHttpUrl(url);  //toUpdateImage 需要单独设置url
                    postImageFile(KeyEnCode, imageName,imageZipPath,Long.toString(zipImageSize));
                }
            }).start();
        }catch (Exception e) {
            if(mServiceCallback != null) {
                mServiceCallback.LTOpServiceFail(null);
            }
        }

    }
    /**
     * 取最新的回复，http
     *
     * @param callback 结果回调
     */
    public void getNewReplyInfo(LTOpServiceCallBack callback) {
        if(callback == null) {
            return;
        }
        mServiceCallback = callback;
        setServiceHttpUrl("");
        Logs.i("SollaFenSDKLog","getNewReplyInfo http");
        try {
            // An empty object serialises as "{}", which is not empty, so doInBackground sends it
            // as jsonStr={}.
            JSONObject jsonObject = new JSONObject();
            ExecuteTask executeTask = new ExecuteTask();
            String [] params={mHttpUrl,jsonObject.toString()};
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // queueing behind them.
            executeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }catch (Exception e) {
            e.printStackTrace();
            if (mServiceCallback != null) {
                mServiceCallback.LTOpServiceFail(null);
            }
        }

    }

    /**
     * 获取客服服务url
     */
    public String getServiceHttpUrl() {
             return mHttpUrl;
    }

    public void setServiceHttpUrl(String _url) {
             mHttpUrl = _url;
    }

    /**
     * The same collector headers go on both the GET in ExecuteTask and the multipart POST.
     */
    public static HashMap<String ,String> getHeader() {
        return SollaFenDataCollector.getInstance().getNetHeader();
    }

    /**
     * Static nested task, so it reaches the Context and callback only through the shared static
     * fields.
     */
    private static class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {  //params为传进来若干个参数    新线程执行异步任务
            // Any exception is swallowed and leaves this empty string, which onPostExecute then
            // fails to parse and reports as failure with null.
            String res = "";
            try {
                LTHttpGoHttp sender = new LTHttpGoHttp(mContext);
                Logs.i("SollaFenSDKLog","doInBackground res="+params[1]);
                // params[0] is the URL and params[1] the JSON text; an empty JSON text sends no
                // parameters at all.
                if(LTSDKUtils.isEmpty(params[1])) { //空的时候，不要参数
                    res = sender.Get_HttpString(params[0], "", false, true, getHeader(), 0);
                }else {  //正常操作 jsonStr = { status:0/1 mesg:""}

                    res = sender.Get_HttpString(params[0], "jsonStr="+params[1], false, true, getHeader(), 0);
                }
            }catch (Exception e){
            }
            return res;
        }
        @Override
        protected void onPostExecute(String resJson) {
            try {
                if (resJson != null) {  //异步获取结果成功
                    Logs.i("SollaFenSDKLog", "onPostExecute res=" + resJson);
                    // Runs on the UI thread, as AsyncTask delivers it. get throws when "status" is
                    // missing, so that case also ends in the catch with a failure carrying null.
                    JSONObject params = new JSONObject(resJson);
                    //{status,mesg}
                    if (params.get("status") != null && params.get("status").equals("0")) {  //操作成功
                         if (mServiceCallback != null) {
                             mServiceCallback.LTOpServiceSuccess(params);
                        }
                    } else if (params.get("status") != null && params.get("status").equals("1")) {  //操作失败
                            if (mServiceCallback != null) {
                                mServiceCallback.LTOpServiceFail(params);
                            }
                    } else {
                        if (mServiceCallback != null) {
                            mServiceCallback.LTOpServiceFail(params);
                        }
                    }
                }else {
                    if (mServiceCallback != null) {
                        mServiceCallback.LTOpServiceFail(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(mServiceCallback != null) {
                    mServiceCallback.LTOpServiceFail(null);
                }
            }
        }
    }
    private String getImageType(String fileName) {
        // Returns the text after the last dot, e.g. "jpg" for "/sdcard/a/shot.jpg"; with no dot
        // lastIndexOf gives -1, so the whole path comes back.
        String type =  fileName.substring(fileName.lastIndexOf(".")+1);
        Logs.i("SollaFenSDKLog","getImageType ="+type);
        return type;
    }

    /**
     * Multipart framing: each part starts with "--itcast", and the body closes with "--itcast--"
     * followed by CRLF.
     */
    private static final String LINE_END = "\r\n";
    private static final String PRE_FIX = "--";
    private static final String BOUNDARY = "itcast";
    public static final String ImagePath = "/DCIM/data/o_our/tempImage/";
    public static final String EXT = ".gz";
    /**
     * Chunk size for both the gzip copy and the upload copy loop.
     */
    public static final int BUFFER = 1024;
    /* 以Post方式向服务器上传json数据和图片文件
     */
    private static void postImageFile(String encrptKey ,String imageName ,String path, String imageSize) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader;
        DataOutputStream dos;
        String jsonResult = "";
        String resp="";
        try {
            JSONObject commitJson = new JSONObject();
            commitJson.put("encryptKey", encrptKey);
            final String url = mHttpUrl;
            Logs.i("SollaFenSDKLog","postImageFile url  == "+url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(30000);  //读取超时 30秒
            conn.setDoInput(true);//允许输入流
            conn.setDoOutput(true); // the multipart body is written below; HttpURLConnection needs output enabled for that
            conn.setUseCaches(false);//不允许使用缓存
            conn.setRequestMethod("POST");//请求方式
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", "UTF-8");//设置编码
            // This boundary must match the one written between the parts below.
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
            HashMap<String, String> postHeaderMap = getHeader();
            // Collector headers are applied after the defaults, and setRequestProperty replaces
            // any value already set under the same name.
            if(postHeaderMap != null &&postHeaderMap.size() >0) {
                Iterator postIter = postHeaderMap.keySet().iterator();
                while (postIter.hasNext()){
                    String key = (String) postIter.next();
                    conn.setRequestProperty(key, postHeaderMap.get(key));
                }
            }
            dos = new DataOutputStream(conn.getOutputStream());
            StringBuffer sb = new StringBuffer();
            // The first part ends with a boundary but no line end; the LINE_END appended next
            // completes that line.
            sb.append(PRE_FIX + BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"" + "jsonStr\"")
                    .append(LINE_END).append(LINE_END)
                    .append(commitJson.toString()).append(LINE_END)
                    .append(PRE_FIX + BOUNDARY);
            String blocks = sb.toString();
            dos.write(blocks.getBytes());
            sb.setLength(0);

            //发送文件
            sb.append(LINE_END);
            sb.append(PRE_FIX + BOUNDARY).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"" + "uploadFile"
                    + "\"; filename=\"" + imageName + "\"").append(LINE_END);
            sb.append("Content-Type: application/octet-stream; charset=" + "UTF-8").append(LINE_END);
            sb.append(LINE_END);
            dos.write(sb.toString().getBytes());
            // Reads back the gzip file that compressFile created in the app's private directory
            // under this same name.
            InputStream is = mContext.openFileInput(path); ;
            Logs.i("SollaFenSDKLog","postImageFile getResponseCode InputStream len ="+is.available());
            byte[] bytes = new byte[BUFFER];
            int len;
            while ((len = is.read(bytes)) != -1) {
                dos.write(bytes, 0, len);
            }
            is.close();
            // The temporary file is deleted as soon as it is copied, and also in the catch, so it
            // is removed whether or not the request succeeds.
            mContext.deleteFile(path);  //毕竟本地文件都读出来了
            dos.write(LINE_END.getBytes());
            byte[] end_data = (PRE_FIX + BOUNDARY + PRE_FIX + LINE_END).getBytes();

            dos.write(end_data);// 请求结束标志
            dos.flush();
            int code = conn.getResponseCode();
            Logs.i("SollaFenSDKLog","postImageFile code  == "+code);
            // For an error status of 400 or above getInputStream throws, so those replies end in
            // the catch with failure and null; the else branch below sees only other non-200
            // codes.
            inputStream = conn.getInputStream();
            if (code == 200) {
                jsonResult= "";
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                while ((resp = reader.readLine()) != null) {
                    jsonResult += resp;
                }
                reader.close();
                inputStreamReader.close();
                Logs.i("SollaFenSDKLog","postImageFile respon ="+jsonResult);
                boolean isSuccess = false;
                // jsonResult starts as "" and is never null; an empty body makes the JSONObject
                // constructor throw and ends in the catch.
                if(jsonResult != null) {
                    commitJson = new JSONObject(jsonResult);
                    //{status,mesg}
                    if (commitJson.get("status") != null && commitJson.get("status").equals("0")) {  //操作成功
                        isSuccess = true;
                    } else if (commitJson.get("status") != null && commitJson.get("status").equals("1")) {  //操作失败
                    }
                }
                // Only a status equal to the string "0" counts as success; "1", any other value,
                // or a non-string value reports failure with the parsed reply.
                if(!isSuccess) {
                    if (mServiceCallback != null ) {
                        mServiceCallback.LTOpServiceFail(commitJson);
                        mServiceCallback = null;
                    }
                }else {
                    if (mServiceCallback != null ) {
                        mServiceCallback.LTOpServiceSuccess(commitJson);
                        mServiceCallback = null;
                    }
                }
            } else {
                if(mServiceCallback != null) {
                    mServiceCallback.LTOpServiceFail(null);  //返回值失败
                    mServiceCallback = null;
                }
            }
            dos.close();
            conn.disconnect();
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog","postImageFile e  == "+e);
            // 删除文件
            mContext.deleteFile(path);  //异常时毕竟本地文件都读出来了
            if(mServiceCallback!= null) {
                mServiceCallback.LTOpServiceFail(null);  //异常时，也要回调回去
                mServiceCallback = null;
            }
        }
    }

    /* 压缩图片文件 。
    * file 图片文件
    * fileName 压缩后的文件名称
     */
    private static void compressFile (File file, String fileName) throws Exception {
        InputStream inputStream = getImageInputStream(file.getPath());
        FileOutputStream fileOutputStream = mContext.openFileOutput(fileName,Context.MODE_PRIVATE);; //写到本地文件中
        GZIPOutputStream gzipOutputStream = null;
        gzipOutputStream = new GZIPOutputStream(fileOutputStream);
        byte[] buffer = new byte[BUFFER];
        int length;
        while ((length = inputStream.read(buffer, 0, BUFFER)) != -1) {
            gzipOutputStream.write(buffer, 0, length);
        }
        gzipOutputStream.flush();
        gzipOutputStream.close();
        fileOutputStream.flush();
        fileOutputStream.close();
    }
    //读取指定目录下的图片,限制大小,限制格式
    private static InputStream getImageInputStream(String path) throws Exception{
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and returns no bitmap; the second, with
        // inSampleSize set, decodes the pixels.
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);	//设置显示图片的大小
        options.inJustDecodeBounds = false;
        // If the file cannot be decoded, bm is null and compress throws, which reaches
        // toUpdateImage's catch through compressFile.
        bm = BitmapFactory.decodeFile(path, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bmoptions = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, bmoptions, baos);
        // Integer division lets sizes up to 205823 bytes pass. Quality steps down from 100 by 5
        // per round (95, 90, ...) until the output fits; if it drops below 0, compress throws
        // IllegalArgumentException.
        while ((baos.toByteArray().length / 1024) > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bmoptions -= 5;// 每次都减少5
            bm.compress(Bitmap.CompressFormat.JPEG, bmoptions, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        byte[] bufferArray = baos.toByteArray();
        Logs.i("SollaFenSDKLog","op getImageInputStream size ="+ bufferArray.length /1024 +", bmoptions ="+bmoptions);
        return new ByteArrayInputStream(bufferArray);
    }
    //计算缩放的比例
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,int reqHeight){
        // The smaller of the two rounded ratios is used; e.g. 1080 wide by 2340 high gives width
        // ratio 2 and height ratio 3, so 2, decoding 540 by 1170.
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        // A ratio can round to 0 when one side is under half its target, e.g. 1000 wide by 300
        // high gives 0; BitmapFactory treats any value below 1 as 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
