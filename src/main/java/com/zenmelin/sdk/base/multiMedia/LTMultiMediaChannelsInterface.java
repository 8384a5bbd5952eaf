/*
 * Declares the voice and multimedia operations a channel implementation must provide on top of
 * SollaFenInterfaceClass. These cover setup and teardown, room entry and exit, range and spatial
 * audio, server voice routing, device, mic and speaker control, and recorded push-to-talk messages
 * with speech-to-text. Every method is abstract, so behaviour, threading and error handling all
 * belong to the subclass. The only way to report back that is declared here is the
 * LTMultiMediaCallback passed to MultiMediaListener, since the void methods return nothing
 * themselves.
 */
package com.zenmelin.sdk.base.multiMedia;

import android.app.Activity;

import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;

import java.util.ArrayList;

public abstract class LTMultiMediaChannelsInterface extends SollaFenInterfaceClass {
    public static final String Log_Tag = "LTMultiMedia";

    /**
     * Takes the activity and the application ID; what it sets up is decided by the subclass.
     */
    public abstract void MultiMediaInit(Activity activity, String AppID);

    public abstract boolean SollaFenMultiMediaIsRoomEntered();

    /**
     * classid and Mode are passed through as the subclass defines them;
     * SollaFenMultiMediaIsRoomEntered and SollaFenMultiMediaExitRoom are its counterparts.
     */
    public abstract void SollaFenMultiMediaEnterRoom(String classid, int Mode);

    public abstract String SollaFenMultiMediaGetOpenId();

    public abstract void SollaFenMultiMediaSetOpenId(String OpenId);

    /**
     * Position comes as an int array and orientation as three float arrays named forward, right
     * and up; nothing at this level checks their lengths.
     */
    public abstract void SollaFenMultiMediaUpdateSelfPosition(int[] pos, float[] axisForward, float[] axisRight,
            float[] axisUp);

    /**
     * Range audio settings apply to the room entered through SollaFenMultiMediaEnterRoom.
     */
    public abstract void SollaFenMultiMediaSetRangeAudioMode(int mode);

    public abstract void SollaFenMultiMediaSetRangeAudioTeamID(int teamID);

    public abstract void SollaFenMultiMediaUpdateAudioRecvRange(int range);

    // 设定语音路由
    /*
     * 对房间里的用户进行语音路由配置
     *
     * @param routeType - 语音路由方式 (见 PlayerVoiceRouteType)
     * @param senderOpenIDs - 语音发送方列表
     * @param receiverRouteType - 接收方语音路由方式 (见 VoiceReceiverRouteType)
     * @param receiverOpenIDs - 语音接收方列表
     *
     * @return int - 语音路由返回码
     */
    public abstract int SollaFenMultiMediaSetServerAudioRoute(int routeType, ArrayList<String> senderOpenIDs,
            int receiverRouteType, ArrayList<String> receiverOpenIDs);

    // 查询语音路由
    /*
     *
     * @param iRouteRelationType - 语音路由方式.  0:按组点播  1:按人点播
     * @param OpenIdList - 被查询用户列表 (传空查询当前房间所有人的语音方式)
     *
     * @return int - 语音路由返回码
     */
    public abstract int SollaFenMultiMediaGetServerAudioRoute(int iRouteRelationType, ArrayList<String> OpenIdList);

    /**
     * Set and get pair for the room type value.
     */
    public abstract void SollaFenMultiMediaChangeRoomType(int roomType);

    public abstract int SollaFenMultiMediaGetRoomType();

    public abstract void SollaFenMultiMediaExitRoom();

    public abstract int SollaFenMultiMediaGetMicLevel();

    public abstract int SollaFenMultiMediaGetMicState();

    public abstract int SollaFenMultiMediaGetSpeakerState();

    /**
     * Device switches come in enable/get pairs: capture and play are set here and read back
     * through the two state getters below.
     */
    public abstract void SollaFenMultiMediaEnableAudioCaptureDevice(boolean bAudioCaptureDevice);

    public abstract void SollaFenMultiMediaEnableAudioPlayDevice(boolean bAudioPlayDevice);

    public abstract boolean SollaFenMultiMediaGetAudioCaptureDeviceState();

    public abstract boolean SollaFenMultiMediaGetAudioPlayDeviceState();

    public abstract int LTVoiceGetVoiceFileDuration(String fileName);

    /**
     * Send and receive switches, read back through SollaFenMultiMediaGetAudioSendEnabledState and
     * SollaFenMultiMediaGetAudioRecvState.
     */
    public abstract void SollaFenMultiMediaEnableAudioSend(boolean bSend);

    public abstract void SollaFenMultiMediaEnableAudioRecv(boolean bRecv);

    public abstract void SollaFenMultiMediaEnableMic(boolean bEnableMic);

    public abstract void SollaFenMultiMediaEnableSpeaker(boolean bEnableSpeaker);

    public abstract int SollaFenMultiMediaGetSendStreamLevel();

    public abstract int SollaFenMultiMediaGetRecvStreamLevel(String OpenId);

    /**
     * Each volume setter pairs with the getter after it; levels are read through their own
     * getters, separate from the volume getters.
     */
    public abstract void SollaFenMultiMediaSetMicVolume(int Volum);

    public abstract int SollaFenMultiMediaGetMicVolume();

    public abstract void SollaFenMultiMediaSetSpeakerVolume(int SpeakerVolum);

    public abstract int SollaFenMultiMediaGetSpeakerVolume();

    public abstract int SollaFenMultiMediaGetSpeakerLevel();

    public abstract void SollaFenMultiMediaEnableLoopBack(boolean bLoopBack);

    public abstract boolean SollaFenMultiMediaGetAudioSendEnabledState();

    public abstract boolean SollaFenMultiMediaGetAudioRecvState();

    /**
     * Takes effect only after SollaFenMultiMediaInitSpatializer has been called.
     */
    public abstract void SollaFenMultiMediaEnableSpatializer(boolean enable, boolean spatial);

    public abstract void SollaFenMultiMediaInitSpatializer();

    public abstract boolean SollaFenMultiMediaIsEnableSpatializer();

    // PTT. iVolum:1-100
    public abstract void PttSetMicVolume(int iVolum);

    /**
     * The Ptt getters read back the push-to-talk values, which have their own methods apart from
     * the room mic and speaker methods above.
     */
    public abstract int PttGetMicVolume();

    public abstract void PttSetSpeakerVolume(int iSpeakerVolum);

    public abstract int PttGetSpeakerVolume();

    public abstract int PttGetMicLevel();

    public abstract int PttGetSpeakerLevel();

    /**
     * Two speech-to-text overloads: one takes only user data, the other a file path, a language
     * and an API key.
     */
    public abstract void LTVoiceSpeechToText(String UserData);

    public abstract void LTVoiceSpeechToText(String filePath, String lang, String apikey);

    public abstract void SetMaxMessageLength(int byteLimit);

    /**
     * Recording calls: start plain or with streaming recognition, pause, resume, stop or cancel,
     * then play the file; their order and callbacks are left to the subclass.
     */
    public abstract void StartRecording();

    public abstract void PlayRecordedFile(String FilePath);

    public abstract void PlayRecordedFileVoice(String FilePath, int msecEffect);

    /**
     * Counterpart of MultiMediaInit.
     */
    public abstract void UnInit();

    public abstract void CancelRecording();

    public abstract void StartRecordingWithStreamingRecognition();

    public abstract void StopRecording();

    public abstract void StopPlayFile();

    public abstract void PauseRecording();

    public abstract void ResumeRecording();

    /**
     * Registers the callback through which an implementation can deliver results and events.
     */
    public abstract void MultiMediaListener(LTMultiMediaCallback callback);

}
