/*
 * Routes multimedia calls from the app to a channel implementation found at run time, so this SDK
 * layer needs no compile-time link to any channel. On first use of the singleton it reflectively
 * reads a package and class name from a fixed info class, then instantiates that class as the one
 * static delegate. Every other method is a guarded pass-through: with no delegate it logs and
 * returns a fixed fallback (0, -1, false or ""); otherwise it hands its arguments unchanged to the
 * delegate. The delegate is loaded only once and is never replaced.
 */
package com.zenmelin.sdk.base.multiMedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class LTMultiMediaChannelsManage {
    /**
     * Prefix added to each log message. Most calls pair it with the log tag "LTMultiMedia", so all
     * of this class's output can be filtered under that one tag.
     */
    private static final String TAG = "LTMultiMediaChannelsManage -- ";
    /**
     * MultiMedia接口
     *
     */
    private static LTMultiMediaChannelsInterface mMultiMedia_Base;

    /**
     * Lazily created the first time getInstance is called. Because the constructor is what loads
     * the delegate, nothing is loaded until that first call.
     */
    private static LTMultiMediaChannelsManage instance = null;
    /**
     * Private, so the only way to build the object is through getInstance. Construction does the
     * reflective delegate lookup at once, so the first getInstance call pays for the class
     * loading.
     */
    private LTMultiMediaChannelsManage() {
        initBaseClass();
    }
    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock keeps two threads that both saw null from each building an
     * instance and each running initBaseClass.
     */
    public static LTMultiMediaChannelsManage getInstance()
    {
        if (instance == null )
        {
            synchronized (LTMultiMediaChannelsManage.class)
            {
                if (instance == null )
                {
                    instance = new LTMultiMediaChannelsManage();
                }
            }
        }
        return instance;
    }

    /**
     * Hands out the raw static delegate, which is null when loading failed. Callers using it
     * directly skip the null guards that every other method here applies.
     */
    public LTMultiMediaChannelsInterface getMultiMediaBase(){
        return mMultiMedia_Base;
    }


    /**
     * Wraps the reflective load so that a missing class or a failed instantiation is logged
     * instead of thrown out of the constructor. Either way, a usable singleton results, with or
     * without a delegate.
     */
    private void initBaseClass() {
        // Clearing the field first means any failure path below leaves the delegate null, which is
        // the state every forwarding method tests for.
        mMultiMedia_Base = null;
        try {
            Logs.i("LTMultiMedia", TAG + " initBaseClass" + "  initBaseClass+++++++++++++++++++++++++++++");
            // The int result is discarded. Success is judged only by whether mMultiMedia_Base ends
            // up non-null.
            init_BaseClass();
        } catch (ClassNotFoundException e) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  ClassNotFoundException, e = " + e);
        } catch (IllegalAccessException e) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  IllegalAccessException, e = " + e);
        } catch (InstantiationException e) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  InstantiationException, e = " + e);
        }
    }

    /**
     * Older entry point that also passes an open id. It forwards to the delegate's MultiMediaInit
     * rather than its Init, so the two overloads reach different delegate methods. It silently
     * does nothing when no delegate was loaded.
     */
    @Deprecated
    public void init(Activity activity ,String openId) {
        Logs.i("LTMultiMedia", TAG + " init_BaseClass" + " init" + " init+++++++++++++++++++++++++++++");
        if (mMultiMedia_Base != null) {
            mMultiMedia_Base.MultiMediaInit(activity,openId);
        }
    }

    /**
     * Forwards the activity to the delegate's Init. Unlike the lifecycle methods below, it logs
     * nothing extra when the delegate is missing; the call is just skipped.
     */
    public void init(Activity activity) {
        Logs.i("LTMultiMedia", TAG + " init_BaseClass" + " init" + " init+++++++++++++++++++++++++++++");
        if (mMultiMedia_Base != null) {
            mMultiMedia_Base.Init(activity);
        }
    }

    /**
     * The activity argument is not passed on, because the delegate's UnInit takes no parameters.
     */
    public void unInit(Activity activity)
    {
        Logs.i("LTMultiMedia", TAG + " unInit_BaseClass");
        if (mMultiMedia_Base != null) {
            mMultiMedia_Base.UnInit();
        }
    }

    /**
     * Two-step reflective lookup. First, a fixed info class names the real implementation. Second,
     * that implementation is loaded and instantiated. ClassNotFoundException,
     * IllegalAccessException and InstantiationException from either step propagate to
     * initBaseClass. Failures while calling the info methods are caught here, and only leave the
     * names null.
     */
    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // The info class must be present on the classpath. If it is absent, Class.forName throws
        // ClassNotFoundException immediately, and no delegate is created.
        Class<?> cls = Class.forName("com.zenmelin.android.channels.multimedia.Info.SollaFen_Channels_Info");
        String packageName = null;
        String className = null;
        try {
            // getDeclaredMethod finds only methods declared directly on the info class, not
            // inherited ones. Both lookups ask for zero-argument methods.
            Method getPackageName_Method = cls.getDeclaredMethod("getPackageName", new Class[0]);
            Method getClassName_Method = cls.getDeclaredMethod("getClassName", new Class[0]);
            // Each invoke runs on its own freshly created info instance, so the info class needs
            // an accessible no-argument constructor. Each cast to String assumes the method
            // returns a String.
            packageName = (String) getPackageName_Method.invoke(cls.newInstance(), new Object[0]);
            className = (String) getClassName_Method.invoke(cls.newInstance(), new Object[0]);

            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  channels packageName = " + packageName + " ,className = " + className);
        } catch (SecurityException ex) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  SecurityException e = " + ex);
        } catch (NoSuchMethodException ex) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  NoSuchMethodException e = " + ex);
        } catch (IllegalArgumentException ex) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  IllegalArgumentException e = " + ex);
        } catch (InvocationTargetException ex) {
            Logs.i("LTMultiMedia", TAG + " init_BaseClass" + "  InvocationTargetException e = " + ex);
        }

        // If any reflective call above failed, one or both names are still null. When
        // LTSDKUtils.isEmpty reports either one empty, the load is skipped and the delegate stays
        // null.
        if (!LTSDKUtils.isEmpty(packageName) && !LTSDKUtils.isEmpty(className)) {
            // The full name is joined with a dot. For example, package "a.b" and class "Impl" load
            // "a.b.Impl".
            Class<?> cls2 = Class.forName(packageName + "." + className);
            // The loaded class is built through its no-argument constructor and cast to the
            // interface. An inaccessible or abstract class surfaces as IllegalAccessException or
            // InstantiationException, which initBaseClass logs.
            mMultiMedia_Base = (LTMultiMediaChannelsInterface) cls2.newInstance();
        }
        // Always 0, whatever happened above.
        return 0;
    }

    /**
     * Forwards the tear-down to the delegate. It does not clear mMultiMedia_Base, so later calls
     * still reach the same delegate object.
     */
    public void Destroyed() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->Destroyed() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.Destroyed();
    }

    /**
     * Lifecycle forwarding: the host activity is expected to call each of these from its own
     * matching callback, so the channel sees the same events. With no delegate, each one logs and
     * returns without doing anything.
     */
    public void onCreate(Bundle savedInstanceState) {

        Logs.i("LTVerification",  "onCreate ");

        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "---> onCreate  mCharging_Base is NULL!!!");
            return;
        }

        mMultiMedia_Base.onCreate(savedInstanceState);
    }

    /**
     * Passes the new configuration straight through, so the delegate can react to rotation or
     * locale changes reported by the host.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onConfigurationChanged(newConfig);
    }

    public void onStart() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onStart() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onStart();
    }

    public void onResume() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onResume() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onResume();
    }

    public void onPause() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onPause() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onPause();
    }

    public void onStop() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onStop() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onStop();
    }

    public void onRestart() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onRestart() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onRestart();
    }

    /**
     * The request and result codes are handed over unchanged. Any interpretation of them is left
     * to the delegate.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onActivityResult() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onActivityResult(requestCode,resultCode,intent);
    }

    public void onNewIntent(Intent intent) {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onNewIntent() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onNewIntent(intent);
    }


    public void onSaveInstanceState(Bundle outState) {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onSaveInstanceState() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onSaveInstanceState(outState);
    }

    /**
     * The permissions and grantResults arrays are passed through as received, keeping their
     * pairing by index.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onRequestPermissionsResult(requestCode, permissions,grantResults);
    }

    /**
     * Returns false when there is no delegate, which by Android dispatch convention means the key
     * event was not consumed. The host can then handle it normally.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->dispatchKeyEvent mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.dispatchKeyEvent(event);
    }

    /**
     * Same fallback as dispatchKeyEvent: false marks the touch event as not consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->dispatchTouchEvent mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.dispatchTouchEvent(ev);
    }

    public void onBackPressed() {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->onBackPressed mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.onBackPressed();
    }

    /**
     * Forwards the new base context. A host activity typically gets this call very early, before
     * onCreate.
     */
    public void attachBaseContext(Context newBase){
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->attachBaseContext mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.attachBaseContext(newBase);
    }

    /**
     * Registers the callback with the delegate. When there is no delegate, the callback is
     * notified of failure at once, so a caller waiting on it gets an answer instead of silence.
     */
    public void SollaFenMultiMediaListener(LTMultiMediaCallback listener)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->startVerification mCharging_Base is NULL!!!");
            if (null != listener)
            {
                // The failure is reported with the number 4 and the text "fail". Only a non-null
                // listener is called.
                listener.SollaFenMultiMediaFail(4,"fail");
            }
            return;
        }
        mMultiMedia_Base.MultiMediaListener(listener);
    }

    /**
     * The recording controls from here through CancelRecording take no arguments and return
     * nothing, so a missing delegate is visible only in the log.
     */
    public void StartRecording()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->StartRecording mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.StartRecording();
    }

    public void StartRecordingWithStreamingRecognition()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->StartRecordingWithStreamingRecognition mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.StartRecordingWithStreamingRecognition();
    }

    public void StopRecording()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->StopRecording mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.StopRecording();
    }

    public void PauseRecording()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PauseRecording mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.PauseRecording();
    }

    public void ResumeRecording()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->ResumeRecording mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.ResumeRecording();
    }

    public void CancelRecording()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->CancelRecording mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.CancelRecording();
    }

    /**
     * Returns 0 when no delegate is loaded, so a 0 level cannot be told apart from a missing
     * channel.
     */
    public int PttGetMicLevel()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PttGetMicLevel mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.PttGetMicLevel();
    }

    /**
     * The volume value is handed over unchecked. Any range limit is up to the delegate.
     */
    public void PttSetMicVolume(int volume)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PttSetMicVolume mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.PttSetMicVolume(volume);
    }

    public int PttGetMicVolume()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PttGetMicVolume mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.PttGetMicVolume();
    }

    public int PttGetSpeakerLevel()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PttGetSpeakerLevel mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.PttGetSpeakerLevel();
    }

    public void PttSetSpeakerVolume(int volume)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PttSetSpeakerVolume mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.PttSetSpeakerVolume(volume);
    }

    public int PttGetSpeakerVolume()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PttGetSpeakerVolume mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.PttGetSpeakerVolume();
    }

    public void StopPlayFile()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->StopPlayFile mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.StopPlayFile();
    }

    /**
     * The file path is passed as given, with no null or existence check at this layer.
     */
    public void PlayRecordedFile(String filePath)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PlayRecordedFile mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.PlayRecordedFile(filePath);
    }

    /**
     * bUseSpeaker is an int rather than a boolean and is forwarded untouched. Its accepted values
     * are defined by the delegate.
     */
    public void PlayRecordedFileVoice(String filePath,int bUseSpeaker)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->PlayRecordedFileVoice mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.PlayRecordedFileVoice(filePath,bUseSpeaker);
    }

    /**
     * The length limit goes straight to the delegate, with no bounds check here.
     */
    public void SetMaxMessageLength(int length)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SetMaxMessageLength mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SetMaxMessageLength(length);
    }

    /**
     * 读语音文件获取语音文件时长
     */
    public  int LTVoiceGetVoiceFileDuration(String filePath)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->LTVoiceGetVoiceFileDuration mCharging_Base is NULL!!!");
            // 0 is returned when there is no delegate, which reads the same as a zero-length file.
            return 0;
        }
        return mMultiMedia_Base.LTVoiceGetVoiceFileDuration(filePath);
    }

    /**
     * 语音转文字(不带翻译)
     */
    public  void LTVoiceSpeechToText(String filePath)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->LTVoiceSpeechToText mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.LTVoiceSpeechToText(filePath);
    }

    /**
     * 语音转文字(带翻译功能)
     */
    public  void LTVoiceSpeechToText(String filePath ,String sLanguage,String sTargetLanguage)
    {
        // Overload that adds a source and a target language for translation. Both strings go to
        // the delegate unvalidated.
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->LTVoiceSpeechToText带翻译功能 mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.LTVoiceSpeechToText(filePath,sLanguage,sTargetLanguage);
    }

    /**
     * Sets the open id on the delegate. SollaFenMultiMediaGetOpenId reads it back through the same
     * delegate.
     */
    public void SollaFenMultiMediaSetOpenId(String sOpenId)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaSetOpenId mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaSetOpenId(sOpenId);
    }

    /**
     * The room id and type are forwarded as given. SollaFenMultiMediaIsRoomEntered and
     * SollaFenMultiMediaGetRoomType report the outcome only when a delegate exists.
     */
    public void SollaFenMultiMediaEnterRoom(String sRoomID,int nRoomType)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnterRoom mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnterRoom(sRoomID,nRoomType);
    }

    public void SollaFenMultiMediaExitRoom()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaExitRoom mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaExitRoom();
    }

    /**
     * false without a delegate, so callers see "not in a room" rather than an error.
     */
    public boolean SollaFenMultiMediaIsRoomEntered()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaIsRoomEntered mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.SollaFenMultiMediaIsRoomEntered();
    }

    /**
     * Falls back to an empty string rather than null, so callers can use the result without a null
     * check.
     */
    public String SollaFenMultiMediaGetOpenId()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetOpenId mCharging_Base is NULL!!!");
            return "";
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetOpenId();
    }

    /**
     * 0 without a delegate, which may be indistinguishable from a real room type of 0.
     */
    public int SollaFenMultiMediaGetRoomType()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetRoomType mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetRoomType();
    }

    public void SollaFenMultiMediaChangeRoomType(int nRoomType)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaChangeRoomType mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaChangeRoomType(nRoomType);
    }

    /**
     * Falls back to -1 rather than 0, so a caller can tell a missing delegate apart from states
     * the delegate reports, provided the delegate never returns -1.
     */
    public int SollaFenMultiMediaGetMicState()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetMicState mCharging_Base is NULL!!!");
            return -1;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetMicState();
    }

    /**
     * Forwards the enable flag. The resulting state can be read back through
     * SollaFenMultiMediaGetMicState.
     */
    public void SollaFenMultiMediaEnableMic(boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetMicState mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableMic(enable);
    }

    /**
     * false without a delegate, the same as a device reported off.
     */
    public boolean SollaFenMultiMediaGetAudioCaptureDeviceState()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetAudioCaptureDeviceState mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetAudioCaptureDeviceState();
    }

    public void SollaFenMultiMediaEnableAudioCaptureDevice(boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableAudioCaptureDevice mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableAudioCaptureDevice(enable);
    }

    public boolean SollaFenMultiMediaGetAudioSendEnabledState()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetAudioSendEnabledState mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetAudioSendEnabledState();
    }

    /**
     * The send toggle is read back by SollaFenMultiMediaGetAudioSendEnabledState, which likewise
     * falls back to false.
     */
    public void SollaFenMultiMediaEnableAudioSend( boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableAudioSend mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableAudioSend(enable);
    }

    /**
     * 0 fallback, like PttGetMicLevel. Note that SollaFenMultiMediaGetSpeakerLevel below falls
     * back to -1 instead.
     */
    public int SollaFenMultiMediaGetMicLevel()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetMicLevel mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetMicLevel();
    }

    /**
     * 0 fallback, so a silent send stream and a missing delegate look alike.
     */
    public int SollaFenMultiMediaGetSendStreamLevel()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetSendStreamLevel mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetSendStreamLevel();
    }

    /**
     * The level is forwarded unchanged. SollaFenMultiMediaGetMicVolume returns 0 without a
     * delegate.
     */
    public void  SollaFenMultiMediaSetMicVolume(int nLevel)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaSetMicVolume mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaSetMicVolume(nLevel);
    }

    public int SollaFenMultiMediaGetMicVolume()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetMicVolume mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetMicVolume();
    }

    public void SollaFenMultiMediaEnableSpeaker( boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableSpeaker mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableSpeaker(enable);
    }

    /**
     * Returns -1 without a delegate, matching SollaFenMultiMediaGetMicState.
     */
    public int SollaFenMultiMediaGetSpeakerState()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetSpeakerState mCharging_Base is NULL!!!");
            return -1;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetSpeakerState();
    }

    /**
     * The play-device toggle is paired with SollaFenMultiMediaGetAudioPlayDeviceState, which
     * reports false without a delegate.
     */
    public void SollaFenMultiMediaEnableAudioPlayDevice(boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableAudioPlayDevice mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableAudioPlayDevice(enable);
    }

    public boolean SollaFenMultiMediaGetAudioPlayDeviceState()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetAudioPlayDeviceState mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetAudioPlayDeviceState();
    }

    /**
     * The receive toggle is paired with SollaFenMultiMediaGetAudioRecvState, which reports false
     * without a delegate.
     */
    public void SollaFenMultiMediaEnableAudioRecv(boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableAudioRecv mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableAudioRecv(enable);
    }

    public boolean SollaFenMultiMediaGetAudioRecvState()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetAudioRecvState mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetAudioRecvState();
    }

    /**
     * Returns -1 without a delegate, while SollaFenMultiMediaGetMicLevel returns 0. The fallbacks
     * are not uniform across similar getters.
     */
    public int SollaFenMultiMediaGetSpeakerLevel()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetSpeakerLevel mCharging_Base is NULL!!!");
            return -1;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetSpeakerLevel();
    }

    /**
     * Level for the member named by sOpenId. The id is passed unchecked, and -1 is returned when
     * no delegate is loaded.
     */
    public int SollaFenMultiMediaGetRecvStreamLevel(String sOpenId)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetRecvStreamLevel mCharging_Base is NULL!!!");
            return -1;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetRecvStreamLevel(sOpenId);
    }

    /**
     * The level is forwarded unchanged. The matching getter returns 0 without a delegate.
     */
    public void SollaFenMultiMediaSetSpeakerVolume(int nLevel)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaSetSpeakerVolume mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaSetSpeakerVolume(nLevel);
    }

    public int SollaFenMultiMediaGetSpeakerVolume()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetSpeakerVolume mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetSpeakerVolume();
    }

    /**
     * Only sets the loopback flag on the delegate. No matching getter is exposed here.
     */
    public void SollaFenMultiMediaEnableLoopBack(boolean enable)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableLoopBack mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableLoopBack(enable);
    }

    /**
     * The team id, mode and receive range set by this method and the next two are forwarded
     * independently. No order among them is enforced at this layer.
     */
    public void SollaFenMultiMediaSetRangeAudioTeamID(int nTeamID)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaSetRangeAudioTeamID mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaSetRangeAudioTeamID(nTeamID);
    }

    public void SollaFenMultiMediaSetRangeAudioMode(int nMode)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaSetRangeAudioMode mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaSetRangeAudioMode(nMode);
    }

    public void SollaFenMultiMediaUpdateAudioRecvRange(int nRange)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaUpdateAudioRecvRange mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaUpdateAudioRecvRange(nRange);
    }

    /**
     * All four arrays are passed by reference, not copied. Changes the caller makes to them
     * afterwards are visible to the delegate if it keeps them.
     */
    public void  SollaFenMultiMediaUpdateSelfPosition(int[] position, float[] axisForward,float[] axisRight,float[] axisUp)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaUpdateSelfPosition mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaUpdateSelfPosition(position,axisForward,axisRight,axisUp);
    }

    /**
     * Forwards the spatializer set-up call. Nothing here checks that it runs before
     * SollaFenMultiMediaEnableSpatializer.
     */
    public void SollaFenMultiMediaInitSpatializer()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaInitSpatializer mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaInitSpatializer();
    }

    /**
     * Both flags go to the delegate unchanged. SollaFenMultiMediaIsEnableSpatializer returns false
     * without a delegate.
     */
    public void SollaFenMultiMediaEnableSpatializer(boolean enable, boolean enabledInRoom)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaEnableSpatializer mCharging_Base is NULL!!!");
            return;
        }
        mMultiMedia_Base.SollaFenMultiMediaEnableSpatializer(enable,enabledInRoom);
    }

    public boolean SollaFenMultiMediaIsEnableSpatializer()
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaIsEnableSpatializer mCharging_Base is NULL!!!");
            return false;
        }
        return mMultiMedia_Base.SollaFenMultiMediaIsEnableSpatializer();
    }

    /**
     * The route types and both user lists are forwarded as given. Without a delegate it returns 0,
     * the same value a delegate might return on success.
     */
    public int SollaFenMultiMediaSetServerAudioRoute(int nRouteType, ArrayList<String> nFilterUsers,int nUnRouteType, ArrayList<String> nUnFilterUsers)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaSetServerAudioRoute mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaSetServerAudioRoute(nRouteType,nFilterUsers,nUnRouteType,nUnFilterUsers);
    }

    /**
     * Returns 0 without a delegate. Any filling of nFilterUsers is done only by the delegate, so
     * the list is left untouched when none is loaded.
     */
    public int SollaFenMultiMediaGetServerAudioRoute(int nRouteType, ArrayList<String> nFilterUsers)
    {
        if (mMultiMedia_Base == null) {
            Logs.i("LTMultiMedia", TAG + "--->SollaFenMultiMediaGetServerAudioRoute mCharging_Base is NULL!!!");
            return 0;
        }
        return mMultiMedia_Base.SollaFenMultiMediaGetServerAudioRoute(nRouteType,nFilterUsers);
    }
}
