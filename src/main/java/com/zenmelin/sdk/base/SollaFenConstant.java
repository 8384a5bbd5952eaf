/*
 * Holds the shared keys, relative server paths, code values and version strings the SDK refers to,
 * plus two static methods that build pipe-separated hardware summaries from LTPhoneState.
 * GetHeaderCpuInfo keeps its result in the private HeaderCpuInfo field once it has been built, so
 * later calls return the same text without querying the device again. GetHeaderpuInfo reads the
 * GPU details on every call instead. Exceptions thrown while either method joins its fields are
 * printed and swallowed, so those failures never reach the caller.
 */
package com.zenmelin.sdk.base;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

public class SollaFenConstant {

    /**
     * Not final, so any code can assign a new value at run time, and readers see whatever was
     * assigned last.
     */
    public static String GWSDKVER = "10050.003";

    /**
     * Also non-final, while SDKVERSIN below is a final constant with the same text, so the two can
     * differ once this field is reassigned.
     */
    public static String SDKVER = "2.1.1";

    public static final String LTLogTag = "SollaFenSDKLog";
    /**
     * These paths begin with a slash and carry no host, so they only form a full address once
     * joined to a base address held elsewhere.
     */
    public static final String LTGAME_GSC_QUESTION_URL = "/api/sdk/question/link.htm";

    public static final String LTGAME_GSC_NOTICE_URL = "/api/sdk/notice/list.htm";

    public static final String LTBASESDK_GSC_NOTICE_URL = "/api/sdk/notice/status.htm";
    public static final String LTBASESDK_GSC_NOTICE_GETACTIVITY_URL = "/api/sdk/inner/activity/get.htm";

    /**
     * Meta-data key names, each value carrying the sollafen_ prefix.
     */
    public static final String LTBASESDK_META_DATA_OPENGLVERSION = "sollafen_OpenGlVER";

    public static final String LTBASESDK_META_DATA_Default_Locals_language = "sollafen_Default_Locals_language";
    public static final String LTBASESDK_META_DATA_Default_Locals_country = "sollafen_Default_Locals_country";
    public static final String LTBASESDK_META_DATA_localInit_agreement = "sollafen_localInit_agreement";
    public static final String LTBASESDK_META_DATA_IS_RepeatAgreementCallBack = "sollafen_isRepeatAgreementCallBack";
    public static final String LTBASESDK_META_DATA_ISAutoLoginUpgrade = "sollafen_isguestupgrade";

    public static final String LTBASESDK_META_DATA_ShowAutoLoginLoading = "sollafen_showloginloading";
    public static final String LTBASESDK_META_DATA_ShowAutoLoginStyle = "sollafen_showloginloadingstyle";
    public static final String LTBASESDK_META_DATA_SEND_ANALYTICS_CUSTOMAOS = "sollafen_send_analytics";

    /**
     * The two style values are 0 and 1, and any other integer matches neither constant.
     */
    public static final int LOGINLOADING_STYLE_DEFAULT = 0;
    public static final int LOGINLOADING_STYLE_GLOBAl = 1;


    //海外
    public static final String LTBASESDK_OVERSEA_METADATA = "SollaFenIsOversea";
    /**
     * These are plain text values matched by string, so spelling and case matter exactly: each
     * provider has a login entry and a bind entry, and one pair begins with a lowercase letter
     * while the others begin upper case.
     */
    public static final String LTBASESDK_OVERSEA_SHOW_TapJoyAd_FunName = "SollaFenToTapJoyAd";
    public static final String LTBASESDK_OVERSEA_OPEN_NaverCafeHome_FunName = "SollaFenOpenNaverCafeHome";
    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK = "FBLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_FACEBOOK = "FBBind";
    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_GOOGLE = "GoogleLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_GOOGLE = "GoogleBind";

    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_TwitterSign = "TwitterLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_TwitterSign = "TwitterBind";

    public static final String LTBASESDK_OVERSEA_OTHER_LOGIN_AppleSign = "appleLogin";
    public static final String LTBASESDK_OVERSEA_OTHER_BIND_AppleSign = "appleBind";



    /**
     * Names of three third-party login options, kept as mixed-case strings.
     */
    public static final String LTBASESDK_THIRD_LOGIN_WECHAT = "Wechat";
    public static final String LTBASESDK_THIRD_LOGIN_QQ = "QQ";
    public static final String LTBASESDK_THIRD_LOGIN_WEIBO = "Weibo";


    /**
     * Storage keys: renaming any value makes data saved under the old name unreachable through the
     * new one.
     */
    public static final String SollaFen_LoadChannelsSdkid = "SollaFenSDK_loadchannels_sdkid";
    public static final String SollaFen_SPKEY_Phone_MAC = "sollafen_phone_mac";
    public static final String LTBASESDK_SP_localInit_bytes_HumeChannelID = "sollafen_sp_bytes_HumeChannelID";
    public static final String LTBASESDK_SP_localInit_agreement_isagree = "sollafen_sp_localInitagreement_agreen";



    public static final String LT_SP_KEY_OAID = "sollafen_sp_oaid_Key";
    public static final String LT_SP_KEY_APPSFLYERID = "sollafen_sp_appsflyer_id_Key";
    public static final String LT_SP_KEY_MarketingPurposes = "sollafen_sp_marketingPurposes_Key";
    public static final String LT_SP_KEY_PersonalizedDiscounts = "sollafen_sp_personalizedDiscounts_Key";
    public static final String LT_SP_KEY_AJUSTADID = "sollafen_sp_adjustadid_id_Key";
    public static final String LT_SP_KEY_ImplicitLogon = "sollafen_sp_ImplicitLogon";
    public static final String LT_Channel_Extend_PrivacyData = "LT_Extend_PrivacyData";
    public static final String File_ImplicitLogon_newver = "RandomDeviceId";

    public static final String LT_SP_KEY_AGREEMWNT_VERSION = "sp_agreement_version_Key";
    public static final String LT_SP_KEY_AGREEMWNT_Status = "sp_agreement_status_Key";
    public static final String LT_SP_KEY_AGREEMWNT_Data = "sp_agreement_data_Key";
    public static final String LT_SP_KEY_LOGINNOTICE_VERSION = "sp_loginNotice_version_Key";

    public static final String GAME_NOTICE_TYPE_LOGIN_KEY = "login";
    public static final String GAME_NOTICE_TYPE_ACTIVITY_KEY = "activity";

    public static final String LT_STATISTICS_SDK_LOGDEVICEID = "lt_sdk_logdeviceid";

    /**
     * Keys for the app start time and for counting and logging consecutive start days.
     */
    public static final String SOLLAFEN_HK_SP_STARTAPP_TIME_KEY = "sollafen_hk_startAppKey";
    public static final String SOLLAFEN_HK_SP_CONTINUITYSTARTAPP_LOG_DAY_KEY = "sollafen_hk_continuitystartApp_LogDay_Key";
    public static final String SOLLAFEN_HK_SP_CONTINUITYSTARTAPP_DAY_KEY = "sollafen_hk_continuity_startAppDay_Key";

    /**
     * Powers of two (1, 2 and 4), so each takes its own bit and they can share one mask, for
     * example 1 | 4 = 5 marks the 3-day and 15-day logs but not the 7-day one.
     */
    public static final int SEND_CONTINUITY_STARTAPP_LOG_3 = 1;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_7 = 2;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_15 = 4;

    /**
     * Log keys that pair by number with the three flag values above.
     */
    public static final String SOLLAFEN_CONTINUITY_STARTAPP_LOG_3_LOGKEY = "login_day_3";
    public static final String SOLLAFEN_CONTINUITY_STARTAPP_LOG_7_LOGKEY = "login_day_7";
    public static final String SOLLAFEN_CONTINUITY_STARTAPP_LOG_15_LOGKEY = "login_day_15";


    public static final String experienceOverUrl = "/ucenter/experience_over";


    /**
     * Marker substrings for URLs; three use the event= form, while the browser marker ends with =
     * so its value follows directly.
     */
    public static final String urlOpenBrowserAnchor = "event_open_browser=";
    public static final String urlOpenUrlAnchor = "event=openurl";
    public static final String urlagreementAnchor = "event=agreement";
    public static final String urlCloseAnchor = "event=close";


    /**
     * Kept as strings so the leading zero survives; written as Java int literals, 0331 would be
     * read as octal and 0509 would not compile.
     */
    public static final String userPlatformIdQQ = "0331";
    public static final String userPlatformIdWEIBO = "0332";
    public static final String userPlatformIdFacebook = "0231";
    public static final String userPlatformIdGoogle = "0494";
    public static final String userPlatformIdAppleSign = "0493";
    public static final String userPlatformIdTwitter = "0507";
    public static final String userPlatformIdWECHAT = "0509";

    /**
     * Configuration file names.
     */
    public static final String SDKFLOATVIEWNAME = "floatingbar.cfg";



    /**
     * AccountIndex and UcenterMennu hold the same path, so either name yields identical text.
     */
    public static final String AccountIndex = "/ucenter/menu";
    public static final String UcenterMennu = "/ucenter/menu";
    public static final String PcenterIndexUrl = "/pcenter/index";
    public static final String PayUpgradeUrl = "/pcenter/upgrade";
    public static final String AccountBindUrl = "/login/login_bindphone";

    public static final String UCENTER_PRIVACY_Url = "/ucenter/privacy";


    public static final String AccountLoginUrl = "/login/login_first";
    public static final String AccountPromptUrl = "/login/login_prompt";
    public static final String AccountSwittchLoginUrl = "/login/login_switch";
    public static final String IdentityAuthUrl = "/login/identity_authentication";
    public static final String cdkPromptUrl = "/login/prompt_cdkey";
    public static final String AccountUpgradeUrl = "/login/upgrade_tip";
    public static final String AccountQuestionUrl = "/question/question_index";



    public static final String bUrl = "/gameClient/main.do";
    public static final String bSearchOrders = "/search/searchOrders.do";


    /**
     * 29 characters: every second letter from a to y (13), the ten digits, and six symbols.
     */
    public static final char KeyItem[]={
            'a','c','e','g','i','k','m','o','q',
            's','u','w','y',
            '0','1','2','3','4','5','6','7','8','9',
            '*','#','^','&','$','@'
    };
    public  static final String SDKCFGNAME ="ltgame.cfg";


    /**
     * Two distinct role type codes, 1 for login and 2 for registration.
     */
    public static final int GAME_ROLE_TYPE_LOGIN = 1;
    public static final int GAME_ROLE_TYPE_REGISTER =2;
    public static final String SDKVERSIN = "2.1.1";
    /**
     * Begins and ends with a slash, so a root directory can be put in front of it and a file name
     * appended after it.
     */
    public static final String SD_Path = "/DCIM/data/ltsd/";

    /**
     * Request code for a file chooser; on Android, results come back through the activity-result
     * callback keyed by this number, so it must differ from every other request code that activity
     * uses.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 100000111;

    /**
     * Cache for GetHeaderCpuInfo: an empty value means the text has not been built yet or the last
     * attempt threw, and either case triggers a rebuild.
     */
    private static String HeaderCpuInfo = "";


    public static final int LOGIN_USER_LIMIT_CDK = 3;


    public static final String SP_KEY_CDNPATHLIST = "sp_cdnPathlList_Key";

    /**
     * Every PHONE_INFO key value starts with PHONE_INFO_BASESIGN (p_info_), so keys in this group
     * share that prefix.
     */
    public static final String PHONE_INFO_IMEI = "p_info_imei";
    public static final String PHONE_INFO_UDID = "p_info_udid";
    public static final String PHONE_INFO_MAC = "p_info_mac";
    public static final String PHONE_INFO_SERIAL = "p_info_serial";
    public static final String PHONE_INFO_BRAND = "p_info_brand";
    public static final String PHONE_INFO_MODEL = "p_info_model";
    public static final String PHONE_INFO_CPUINFO = "p_info_cpuinfo";
    public static final String PHONE_INFO_PHONENUM = "p_info_phonenum";
    public static final String PHONE_INFO_SIMTYPE = "p_info_simtype";
    public static final String PHONE_INFO_FIRMWAREOS = "p_info_firmwareos";
    public static final String PHONE_INFO_APKMD5 = "p_info_apkmd5";

    public static final String PHONE_INFO_ANDROID_VER = "p_info_androidversion";
    //android id
    public static final String PHONE_INFO_ANDROIDID = "p_info_androidid";
    public static final String PHONE_INFO_DEVICETYPE = "p_info_devicetype";
    public static final String PHONE_INFO_APKSIGNKEY = "p_info_apksignkey";
    public static final String PHONE_INFO_BASESIGN = "p_info_";
    public static final String PHONE_INFO_HEADER_EXCODE = "p_info_excode";

    public static final String PHONE_INFO_GOOGLEADID = "p_info_adid";
    public static final String PHONE_INFO_ISEMULATOR = "p_info_isemulator";
    public static final String PHONE_INFO_UA = "p_info_ua";

    public static final String PHONE_INFO_SCREENSIZE = "p_info_screensize";

    public static final String PHONE_INFO_OAID = "p_info_oaid";
    public static final String PHONE_INFO_PHONEINFOJSON = "p_info_phoneinfojson";
    public static final String PHONE_INFO_CPUABI = "p_info_cpuabi";
    public static final String PHONE_INFO_CPUABILIST = "p_info_cpuabilist";

    /**
     * Builds total memory, CPU count, max CPU frequency and CPU name joined by |, then caches the
     * text; for example 4096, 8, 2000 and an empty name give 4096|8|2000|0.
     */
    public static String GetHeaderCpuInfo(){
        // Rebuilds only while the cache is empty, so an attempt that failed is retried on the next
        // call.
        if(LTSDKUtils.isEmpty(HeaderCpuInfo)) {
            String GPUName = LTPhoneState.getInstance().getCPUName();
            // An empty name becomes 0 so the last field is never blank.
            if(LTSDKUtils.isEmpty(GPUName)){
                GPUName = "0";
            }
            // If any getter throws, the assignment never runs and the cache keeps its previous
            // empty value.
            try {
                HeaderCpuInfo = LTPhoneState.getInstance().getTotalMemorySize() + "|" + LTPhoneState.getInstance().getCPUNumber() + "|" + LTPhoneState.getInstance().getMaxCPUFreq() + "|" + GPUName;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return HeaderCpuInfo;
    }

    /**
     * Not cached: joins vendor, renderer and version with | on every call, and returns an empty
     * string when there are no GPU details or reading them throws.
     */
    public static String GetHeaderpuInfo(){
        // getGpuInfo is called again for each field, and the catch below also covers a null
        // returned by any of those later calls.
        if(LTPhoneState.getInstance().getGpuInfo() != null){
            try {
                return LTPhoneState.getInstance().getGpuInfo().getGl_vendor() + "|" + LTPhoneState.getInstance().getGpuInfo().getGl_renderer() + "|"
                        + LTPhoneState.getInstance().getGpuInfo().getGl_version();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

}
