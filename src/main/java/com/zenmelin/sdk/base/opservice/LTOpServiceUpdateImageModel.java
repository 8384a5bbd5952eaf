/*
 * Connects a JS-bridge request for a feedback image to the gallery picker and then to the upload.
 * setUpdateImageInfo must run first to store the upload URL and the bridge callback; after that,
 * updateGameImage starts the pick. When a path comes back, toUpdateImage shows a loading view on
 * the main thread and hands the URL and path to LTOpServiceNet. Each outcome reaches the bridge as
 * an encoded JSON string holding status, localurl and data. OpServiceActFlag is a static flag that
 * this class resets to false when a pick ends, on cleanup and when a new instance is built.
 */
package com.zenmelin.sdk.base.opservice;

import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * 游戏反馈，图片上传
 */
public class LTOpServiceUpdateImageModel {
    private static LTOpServiceUpdateImageModel mUpdate_Image_Model;
    private String mUpImageUrl;
    private String mFileSize;
    /**
     * Static, so it outlives cleanUpdateImageModel. Whichever setUpdateImageInfo call ran last
     * receives every result.
     */
    private static CallBackFunction mCallBackFunction;
    /**
     * Public static flag. Other code may set it; here it is only cleared.
     */
    public static boolean OpServiceActFlag = false;

    public static LTOpServiceUpdateImageModel getInstance(){
        if(mUpdate_Image_Model == null){
            OpServiceActFlag = false;
            mUpdate_Image_Model = new LTOpServiceUpdateImageModel();
        }
        return mUpdate_Image_Model;
    }

    public void updateGameImage(){
        // On success the picked path goes to toUpdateImage with the stored URL. Both branches
        // clear the flag once the pick is decided, not after the upload finishes.
        LTOpServiceUpdateImage.getInstance().updateGameImage(new LTOpServiceCallBack(){
           @Override
           public void LTOpServiceSuccess(JSONObject data) {
               try {
                   String imagePath = data.getString("imagepath");
                   toUpdateImage(mUpImageUrl, imagePath);
               }catch (Exception e){
               }
               setOpServiceActFlag(false);
           }

           @Override
           public void LTOpServiceFail(JSONObject failReason) {
               // A failed pick answers status "1" with an empty localurl and empty data, the same
               // shape as an upload failure.
               JSONObject resData = new JSONObject();
               try {
                   resData.put("status", "1");
                   resData.put("localurl", "");
                   resData.put("data", "");
                   mCallBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(resData.toString()));
               }catch (Exception e){
                   e.printStackTrace();
               }
               setOpServiceActFlag(false);
           }
       });
    }

    //设置打开LTOpServiceActivit的Flag
    public boolean getOpServiceActFlag(){
        return OpServiceActFlag;
    }

    public void setOpServiceActFlag(boolean Flag){
        OpServiceActFlag = Flag;
    }

    public void cleanUpdateImageModel(){
        mUpdate_Image_Model = null;
        OpServiceActFlag = false;
    }
    /**
     * 图片上传
     * @param imagePath
     */
    private void toUpdateImage(final String url, final String imagePath){
        Logs.i("SollaFenSDKLog","toUpdateImage imagePath ="+imagePath);
        // Runs the loading view and the network call on the main thread, whatever thread the pick
        // callback arrived on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"), false);
                LTOpServiceNet.getInstance(SollaFenDataCollector.getInstance().getmActivity()).toUpdateImage(url, imagePath, new LTOpServiceCallBack() {
                    @Override
                    public void LTOpServiceSuccess(JSONObject data) {
                        Logs.i("SollaFenSDKLog","toUpdateImage postImageFile LTOpServiceSuccess");
                        JSONObject resData = new JSONObject();
                        try {
                            // Status "0" carries the local path as localurl and the server's JSON
                            // object as data.
                            resData.put("status", "0");
                            resData.put("localurl", imagePath);
                            resData.put("data", data);
                            Logs.i("SollaFenSDKLog","toUpdateImage res ="+resData);
                            mCallBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(resData.toString()));
                        }catch (Exception e){
                            e.printStackTrace();
                            Logs.e("SollaFenSDKLog","toUpdateImage e ="+e);
                        }
                        // The loading view is stopped after the callback in both branches, even
                        // when building the reply threw.
                        LTLoading.stop_Loading();
                    }

                    @Override
                    public void LTOpServiceFail(JSONObject failReason) {
                        Logs.i("SollaFenSDKLog","toSubmitQuestion postImageFile LTOpServiceFail");
                        JSONObject resData = new JSONObject();
                        try {
                            resData.put("status", "1");
                            resData.put("localurl", "");
                            // A null reason is sent as an empty string so that data is always
                            // present.
                            if(failReason == null){
                                resData.put("data", "");
                            }else{
                                resData.put("data", failReason);
                            }
                            mCallBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(resData.toString()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        LTLoading.stop_Loading();
                    }
                });
            }
        });
    }

    /**
     * 获取文件的大小
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSize(File f)throws Exception
    {
        // Same rule as the picker's helper: it returns the available byte count, or creates a
        // missing file empty and returns 0.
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

    /**
     * 设置相关信息
     * @param mUpImageUrl
     * @param mFileSize
     * @param mCallBackFunction2
     */
    public void setUpdateImageInfo(String mUpImageUrl, String mFileSize, CallBackFunction mCallBackFunction2){
        // Must be called before updateGameImage, because the success branch reads mUpImageUrl and
        // both branches read mCallBackFunction.
        this.mUpImageUrl = mUpImageUrl;
        this.mFileSize = mFileSize;
        LTOpServiceUpdateImageModel.mCallBackFunction = mCallBackFunction2;
    }
}
