/*
 * Defines the integer codes and Locale values the SDK uses to label notices, game progress events,
 * voice and room callbacks, verification results, voice effects and analytics channels. The class
 * holds only static constants and has no methods, so callers compare against these values
 * directly. Several groups reuse the same small numbers; for example, 1 is both
 * CODE_ROOM_TYPE_FLUENCY and CODE_ROOM_TYPE_ROUTE_SEND, and 0 starts the notice, process-event,
 * voice-type and analytics groups. A value therefore has meaning only together with the group it
 * came from.
 */
package com.zenmelin.sdk.base;

import java.util.Locale;

public class SollaFenParam {


    /**
     * The login and activity notice types match the string keys GAME_NOTICE_TYPE_LOGIN_KEY and
     * GAME_NOTICE_TYPE_ACTIVITY_KEY in SollaFenConstant.
     */
    public static final int GAME_NOTICE_TYPE_LOGIN = 0;
    /**
     * Numeric form of the activity notice; SDK notice type 2 continues the same sequence and has
     * no matching string key among those in SollaFenConstant.
     */
    public static final int GAME_NOTICE_TYPE_ACTIVITY = 1;
    public static final int LTBASESDK_GAME_NOTICE_TYPE_SDK = 2;

    /**
     * Login notice source uses 0 and 1, the same numbers as the game notice login and activity
     * codes, so the two groups must not be mixed.
     */
    public static final int LTBASESDK_LOGIN_NOTICE_TYPE_SDK = 0;
    public static final int LTBASESDK_LOGIN_NOTICE_TYPE_USER = 1;

    /**
     * Game progress events run 0 to 6 with no gaps; phases come in pairs, with update start 1 and
     * end 2, server list in 3 and out 4, and action in 5 and out 6.
     */
    public static final int GAME_PROCESS_EVENT_TYPE_LAUNCH = 0;
    public static final int GAME_PROCESS_EVENT_TYPE_UPDATE_START = 1;
    public static final int GAME_PROCESS_EVENT_TYPE_UPDATE_END = 2;
    public static final int GAME_PROCESS_EVENT_TYPE_IN_SELECT_SERVERLIST = 3;
    public static final int GAME_PROCESS_EVENT_TYPE_OUT_SELECT_SERVERLIST = 4;
    public static final int GAME_PROCESS_EVENT_TYPE_IN_ACTION = 5;

    public static final int GAME_PROCESS_EVENT_TYPE_OUT_ACTION = 6;

    /**
     * Locale lower-cases the language and upper-cases the country, so LOCALE_TH reports country TH
     * even though it is written Th.
     */
    public static final Locale LOCALE_CHINESE = new Locale("zh", "CN");
    /**
     * LOCALE_PH and LOCALE_English are equal by equals() but are separate objects, so compare them
     * with equals rather than ==; the same holds for LOCALE_IND and LOCALE_ID.
     */
    public static final  Locale LOCALE_PH = new Locale("en");
    public static final Locale LOCALE_IND = new Locale("id", "ID");
    public static final Locale LOCALE_ID = new Locale("id", "ID");
    public static final  Locale LOCALE_TH = new Locale("th", "Th");
    public static final  Locale LOCALE_SG = new Locale("en", "SG");
    public static final  Locale LOCALE_TRADITIONAL_CHINESE = new Locale("zh", "TW");
    /**
     * Language-only locales, built without a country part.
     */
    public static final Locale LOCALE_DE = new Locale("de");
    public static final Locale LOCALE_RU = new Locale("ru");
    public static final Locale LOCALE_FR = new Locale("fr");
    public static final Locale LOCALE_ES = new Locale("es");
    public static final Locale LOCALE_IT = new Locale("it");
    public static final Locale LOCALE_PT = new Locale("pt");

    public static final Locale LOCALE_English = new Locale("en");
    /**
     * zh with region MY, distinct from the zh CN and zh TW entries above.
     */
    public static final  Locale LOCALE_MY = new Locale("zh", "MY");
    /**
     * ru with region RU, so equals() is false against LOCALE_RU, which has no country.
     */
    public static final Locale LOCALE_RS = new Locale("ru", "RU");
    public static final Locale LOCALE_KO = new Locale("ko");
    public static final Locale LOCALE_JA = new Locale("ja");
    /**
     * Last of the locale constants, all created once when the class is loaded.
     */
    public static final Locale LOCALE_TR = new Locale("tr");

    /**
     * CODE_PTT_RECORD_SUCCESS - 录音成功。
     */
    public static final int CODE_PTT_RECORD_SUCCESS = 1;
    /**
     * CODE_PTT_RECORD_FAIL - 录音数据为空或时长太短。
     */
    public static final int CODE_PTT_RECORD_FAIL = 2;
    /**
     * CODE_PTT_UPLOAD_SUCCESS - 录音上传成功。
     */
    public static final int CODE_PTT_UPLOAD_SUCCESS = 3;
    /**
     * CODE_PTT_UPLOAD_FAIL - 录音上传失败。
     */
    public static final int CODE_PTT_UPLOAD_FAIL = 4;
    /**
     * CODE_PTT_DOWNLOAD_SUCCESS - 录音下载成功。
     */
    public static final int CODE_PTT_DOWNLOAD_SUCCESS = 5;
    /**
     * CODE_PTT_DOWNLOAD_FAIL - 录音下载失败。
     */
    public static final int CODE_PTT_DOWNLOAD_FAIL = 6;
    /**
     * CODE_PTT_PLAY_SUCCESS - 录音播放成功。
     */
    public static final int CODE_PTT_PLAY_SUCCESS = 7;
    /**
     * CODE_PTT_PLAY_FAIL - 录音播放失败。
     */
    public static final int CODE_PTT_PLAY_FAIL = 8;

    /**
     * CODE_PTT_STREAMINGRECOGNITION_SUCCESS - 识别成功。data类型是String，返回识别到的文字
     */
    public static final int CODE_PTT_STREAMINGRECOGNITION_SUCCESS = 11;
    /**
     * CODE_PTT_STREAMINGRECOGNITION_FAIL - 识别失败
     */
    public static final int CODE_PTT_STREAMINGRECOGNITION_FAIL = 12;
    /**
     * CODE_PTT_SPEECH2TEXT_SUCCESS - 识别成功。data类型是String，返回识别到的文字
     */
    public static final int CODE_PTT_SPEECH2TEXT_SUCCESS = 13;
    /**
     * CODE_PTT_SPEECH2TEXT_FAIL - 识别失败
     */
    public static final int CODE_PTT_SPEECH2TEXT_FAIL = 14;

    /**
     * 语音服务配置 - 配置语音频道下，用户进入房间时的配置,(导出原始音频数据)
     */
    public static final int CODE_ROOM_USERROOM_ENTER = 27;
    /**
     * 语音服务配置 - 配置语音频道下，用户离开房间时的配置
     */
    public static final int CODE_ROOM_USERROOM_EXIT = 28;
    /**
     * 语音服务配置 - 配置有声音频道下，用户进入房间时的配置,(导出原始音频数据)
     */
    public static final int CODE_ROOM_USERROOM_HAS_AUDIO = 29;
    /**
     * 语音服务配置 - 配置无声音频道下，用户进入房间时的配置
     */
    public static final int CODE_ROOM_USERROOM_NO_AUDIO = 30;

    /**
     * 切换房间类型 - 1：流畅 2：标准 3：超清
     */
    /**
     * 流畅房间
     */
    public static final int CODE_ROOM_TYPE_FLUENCY = 1;
    /**
     * 标准房间
     */
    public static final int CODE_ROOM_TYPE_STANDARD = 2;
    /**
     * 超清房间
     */
    public static final int CODE_ROOM_TYPE_HIGHQUALITY = 3;
    /**
     * 路由转发房间 - 发送路由
     */
    public static final int CODE_ROOM_TYPE_ROUTE_SEND = 1;
    /**
     * 路由转发房间 - 接收路由
     */
    public static final int CODE_ROOM_TYPE_ROUTE_RECV = 2;

    /**
     * 分享定位 - 查询分享用户时出错
     */
    public static final int CODE_ROOM_ROUTE_SEND_INQUIRE_ERROR = 0;
    /**
     * 分享定位 - 向全部用户分享
     */
    public static final int CODE_ROOM_ROUTE_SEND_TO_ALL = 2;
    /**
     * 分享定位 - 向黑名单用户分享
     */
    public static final int CODE_ROOM_ROUTE_SEND_BLACK_LIST = 3;
    /**
     * 分享定位 - 向白名单用户分享
     */
    public static final int CODE_ROOM_ROUTE_SEND_WHITE_LIST = 4;

    /**
     * 语音定位 - 查询接收用户时出错
     */
    public static final int CODE_ROOM_ROUTE_RECV_INQUIRE_ERROR = 0;
    /**
     * 语音定位 - 接收全部用户的分享
     */
    public static final int CODE_ROOM_ROUTE_RECV_FROM_ALL = 2;
    /**
     * 语音定位 - 不接收任何用户的分享
     */
    public static final int CODE_ROOM_ROUTE_NOT_RECV_FROM_ANYONE = 1;
    /**
     * 语音定位 - 接收黑名单用户的分享
     */
    public static final int CODE_ROOM_ROUTE_RECV_BLACK_LIST = 3;
    /**
     * 语音定位 - 接收白名单用户的分享
     */
    public static final int CODE_ROOM_ROUTE_RECV_WHITE_LIST = 4;
    /**
     * 语音定位 - 不向任何用户分享
     */
    public static final int CODE_ROOM_ROUTE_NOT_SEND_TO_ANYONE = 1;


    /**
     * 房间进入成功
     */
    public static final int CODE_ROOM_ENTERROOM_SUCCESS = 20;
    /**
     * 房间进入失败
     */
    public static final int CODE_ROOM_ENTERROOM_FAIL = 21;
    /**
     * 房间离开成功
     */
    public static final int CODE_ROOM_EXITROOM_SUCCESS = 22;
    /**
     * 房间切换类型 - ChangeRoomTypeCaller开始切换房间
     */
    public static final int CODE_ROOM_CHANGEROOMTYPE_ENTERROOM = 23;
    /**
     * 房间切换类型 - 房间切换开始
     */
    public static final int CODE_ROOM_CHANGEROOMTYPE_START = 24;
    /**
     * 房间切换类型 - 房间切换完成
     */
    public static final int CODE_ROOM_CHANGEROOMTYPE_COMPLETE = 25;
    /**
     * 房间切换类型 - 房间切换请求
     */
    public static final int CODE_ROOM_CHANGEROOMTYPE_REQUEST = 26;

    /**
     * 语音状态质量
     */
    public static final int CODE_ROOM_QUALITY = 31;
    /**
     * Continues the room codes after 31; room results use 20 to 32, and they do not overlap the
     * voice recording codes 1 to 14.
     */
    public static final int CODE_ROOM_DISCONNECT = 32;




    /**
     * 验证结果: 失败
     */
    public static final int GAME_VERIFICATION_FAIL = 1;
    /**
     * 验证结果: 取消
     */
    public static final int GAME_VERIFICATION_CANCEL = 2;
    /**
     * Verification results run from 1 to 4 and include no success code.
     */
    public static final int GAME_VERIFICATION_ERRORE = 3;
    /**
     * 验证结果: GEETEST.JAR不存在
     */
    public static final int GAME_VERIFICATION_NO_GEETEST = 4;

    /**
     * Voice effect types run from 0 to 12 without gaps, so a valid value satisfies 0 <= type <=
     * 12.
     */
    public static final int LTGame_VOICE_TYPE_ORIGINAL_SOUND = 0;   //原声
    public static final int LTGame_VOICE_TYPE_LOLITA = 1;          //萝莉
    public static final int LTGame_VOICE_TYPE_UNCLE = 2;              //大叔
    public static final int LTGame_VOICE_TYPE_INTANGIBLE = 3;     //空灵
    public static final int LTGame_VOICE_TYPE_DEAD_FATBOY = 4;       //死肥仔
    public static final int LTGame_VOICE_TYPE_HEAVY_MENTAL = 5;    //重金属
    public static final int LTGame_VOICE_TYPE_DIALECT = 6;         //方言
    public static final int LTGame_VOICE_TYPE_INFLUENZA = 7;        //流感
    public static final int LTGame_VOICE_TYPE_CAGED_ANIMAL = 8;        //困兽
    public static final int LTGame_VOICE_TYPE_HEAVY_MACHINE = 9;       //重机械
    public static final int LTGame_VOICE_TYPE_STRONG_CURRENT = 10;      //强电流
    public static final int LTGame_VOICE_TYPE_KINDER_GARTEN = 11;       //幼齿
    public static final int LTGame_VOICE_TYPE_HUANG = 12;                //黄

    /**
     * Twelve analytics channel ids, 0 to 11 without gaps; 0 is a real channel, so it cannot also
     * serve as a none marker.
     */
    public static final int LT_Analytics_Channel_ADJUST = 0;
    public static final int LT_Analytics_Channel_APPSFLYER = 1;
    public static final int LT_Analytics_Channel_RANGERSAPPLOG = 2;
    public static final int LT_Analytics_Channel_TAPDB = 3;
    public static final int LT_Analytics_Channel_TAPJOY = 4;
    public static final int LT_Analytics_Channel_TRACKIO = 5;
    public static final int LT_Analytics_Channel_UCGISM = 6;
    public static final int LT_Analytics_Channel_GUANGDIANTONG = 7;
    public static final int LT_Analytics_Channel_FACEBOOK = 8;
    public static final int LT_Analytics_Channel_FIREBASE = 9;
    public static final int LT_Analytics_Channel_BAIDU = 10;
    public static final int LT_Analytics_Channel_HUAWEI = 11;


}
