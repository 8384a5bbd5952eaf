package com.zenmelin.longtubasesdk;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int sollafen_in_anim = 0x7f010018;
        public static final int sollafen_loading_anim = 0x7f010019;
        public static final int sollafen_out_anim = 0x7f01001a;
    }

    public static final class color {
        private color() {
        }

        public static final int sollafen_blue_deep = 0x7f050079;
        public static final int sollafen_blue_light = 0x7f05007a;
        public static final int sollafen_blue_line = 0x7f05007b;
        public static final int sollafen_color_1eb9ee = 0x7f05007c;
        public static final int sollafen_color_28bab7b7 = 0x7f05007d;
        public static final int sollafen_color_333333 = 0x7f05007e;
        public static final int sollafen_color_434343 = 0x7f05007f;
        public static final int sollafen_color_636161 = 0x7f050080;
        public static final int sollafen_color_737373 = 0x7f050081;
        public static final int sollafen_color_D7D7D7 = 0x7f050082;
        public static final int sollafen_color_FF605F = 0x7f050083;
        public static final int sollafen_color_FF6060 = 0x7f050084;
        public static final int sollafen_color_ad0f14 = 0x7f050085;
        public static final int sollafen_color_black = 0x7f050086;
        public static final int sollafen_color_c9c9c9 = 0x7f050087;
        public static final int sollafen_color_dd2025 = 0x7f050088;
        public static final int sollafen_color_eaeaeaea = 0x7f050089;
        public static final int sollafen_color_f2eaeaea = 0x7f05008a;
        public static final int sollafen_color_f5f5f5 = 0x7f05008b;
        public static final int sollafen_color_f8b551 = 0x7f05008c;
        public static final int sollafen_color_reg = 0x7f05008d;
        public static final int sollafen_color_transparent = 0x7f05008e;
        public static final int sollafen_color_white = 0x7f05008f;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int sollafen_autologin_minheight = 0x7f0600ae;
        public static final int sollafen_autologin_minwidth = 0x7f0600af;
        public static final int sollafen_autologin_textsize15 = 0x7f0600b0;
        public static final int sollafen_autologin_textsize24 = 0x7f0600b1;
        public static final int sollafen_floatview_iconsize_h = 0x7f0600b2;
        public static final int sollafen_floatview_iconsize_w = 0x7f0600b3;
        public static final int sollafen_login_button_height = 0x7f0600b4;
        public static final int sollafen_login_button_text_size = 0x7f0600b5;
        public static final int sollafen_login_findpwd_icon_size = 0x7f0600b6;
        public static final int sollafen_login_findpwd_text_size = 0x7f0600b7;
        public static final int sollafen_login_height = 0x7f0600b8;
        public static final int sollafen_login_input_edit_size = 0x7f0600b9;
        public static final int sollafen_login_input_height = 0x7f0600ba;
        public static final int sollafen_login_input_icon_marginRight = 0x7f0600bb;
        public static final int sollafen_login_input_icon_marginleft = 0x7f0600bc;
        public static final int sollafen_login_interval_marginTop = 0x7f0600bd;
        public static final int sollafen_login_marginleft = 0x7f0600be;
        public static final int sollafen_login_ui_pulllist_can_bt_height = 0x7f0600bf;
        public static final int sollafen_login_ui_pulllist_height = 0x7f0600c0;
        public static final int sollafen_login_ui_pulllist_icon_size = 0x7f0600c1;
        public static final int sollafen_login_ui_pulllist_textsize18 = 0x7f0600c2;
        public static final int sollafen_login_ui_pulllist_textsize20 = 0x7f0600c3;
        public static final int sollafen_login_ui_pulllist_width = 0x7f0600c4;
        public static final int sollafen_login_width = 0x7f0600c5;
        public static final int sollafen_ui_tip_textSize_12 = 0x7f0600c6;
        public static final int sollafen_ui_tip_textSize_14 = 0x7f0600c7;
        public static final int sollafen_ui_tip_textSize_15 = 0x7f0600c8;
        public static final int sollafen_ui_tip_textSize_16 = 0x7f0600c9;
        public static final int sollafen_ui_tip_textSize_18 = 0x7f0600ca;
        public static final int sollafen_ui_tip_textSize_18sp = 0x7f0600cb;
        public static final int sollafen_ui_tip_textSize_19sp = 0x7f0600cc;
        public static final int sollafen_ui_tip_textSize_20 = 0x7f0600cd;
        public static final int sollafen_ui_tip_textSize_22 = 0x7f0600ce;
        public static final int sollafen_webview_tab_update_icon_marginLeft = 0x7f0600cf;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int sollafen_account_ui_loginwelcome_bg = 0x7f0700d1;
        public static final int sollafen_button_1eb9ee_background = 0x7f0700d2;
        public static final int sollafen_button_636161_background = 0x7f0700d3;
        public static final int sollafen_button_737373_background = 0x7f0700d4;
        public static final int sollafen_button_ad0f14_background = 0x7f0700d5;
        public static final int sollafen_button_dd2025_background = 0x7f0700d6;
        public static final int sollafen_button_ff6060_background = 0x7f0700d7;
        public static final int sollafen_button_grey_bg = 0x7f0700d8;
        public static final int sollafen_button_login_switch_bg = 0x7f0700d9;
        public static final int sollafen_button_login_switch_down = 0x7f0700da;
        public static final int sollafen_button_login_switch_up = 0x7f0700db;
        public static final int sollafen_button_red_bg = 0x7f0700dc;
        public static final int sollafen_float_click = 0x7f0700dd;
        public static final int sollafen_float_delete_on = 0x7f0700de;
        public static final int sollafen_float_delete_up = 0x7f0700df;
        public static final int sollafen_float_launcher_bd = 0x7f0700e0;
        public static final int sollafen_float_left_new = 0x7f0700e1;
        public static final int sollafen_float_on = 0x7f0700e2;
        public static final int sollafen_float_on_left = 0x7f0700e3;
        public static final int sollafen_float_on_left_new = 0x7f0700e4;
        public static final int sollafen_float_on_right = 0x7f0700e5;
        public static final int sollafen_float_on_rigth_new = 0x7f0700e6;
        public static final int sollafen_float_rigth_new = 0x7f0700e7;
        public static final int sollafen_floatview_account = 0x7f0700e8;
        public static final int sollafen_floatview_agreement = 0x7f0700e9;
        public static final int sollafen_floatview_customer = 0x7f0700ea;
        public static final int sollafen_floatview_forum = 0x7f0700eb;
        public static final int sollafen_floatview_logout = 0x7f0700ec;
        public static final int sollafen_floatview_notice = 0x7f0700ed;
        public static final int sollafen_floatview_scan = 0x7f0700ee;
        public static final int sollafen_floatview_switch = 0x7f0700ef;
        public static final int sollafen_loading = 0x7f0700f0;
        public static final int sollafen_loading_dialog_bg = 0x7f0700f1;
        public static final int sollafen_localagreent_background = 0x7f0700f2;
        public static final int sollafen_localagreent_btn_background = 0x7f0700f3;
        public static final int sollafen_nativenotice_bg = 0x7f0700f4;
        public static final int sollafen_nativenotice_close = 0x7f0700f5;
        public static final int ltbase_swittchbutton_d7d7d7_background = 0x7f0700f7;
        public static final int sollafen_ui_account_icon_customer = 0x7f0700f8;
        public static final int sollafen_ui_closebtn = 0x7f0700f9;
        public static final int sollafen_ui_redtipbox_bottom_background = 0x7f0700fa;
        public static final int sollafen_ui_redtipbox_content_background = 0x7f0700fb;
        public static final int sollafen_ui_redtipbox_top_background = 0x7f0700fc;
        public static final int sollafen_ui_tipbox_background = 0x7f0700fd;
        public static final int sollafen_ui_webview_tab_close_bg = 0x7f0700fe;
        public static final int sollafen_ui_webview_tab_update_bg = 0x7f0700ff;
        public static final int sollafen_updata_tipbox_background = 0x7f070100;
        public static final int sollafen_update_bg = 0x7f070101;
        public static final int sollafen_update_line = 0x7f070102;
        public static final int sollafen_update_loading_bg = 0x7f070103;
        public static final int sollafen_update_loading_line = 0x7f070104;
        public static final int sollafen_webviewtab_back = 0x7f070105;
        public static final int sollafen_webviewtab_back_bg = 0x7f070106;
        public static final int sollafen_webviewtab_back_down = 0x7f070107;
        public static final int sollafen_webviewtab_back_up = 0x7f070108;
        public static final int sollafen_webviewtab_bottom_bg = 0x7f070109;
        public static final int sollafen_webviewtab_forward = 0x7f07010a;
        public static final int sollafen_webviewtab_forward_bg = 0x7f07010b;
        public static final int sollafen_webviewtab_forward_down = 0x7f07010c;
        public static final int sollafen_webviewtab_forward_up = 0x7f07010d;
    }

    public static final class id {
        private id() {
        }

        public static final int account_ui_autoloading_swittch = 0x7f080027;
        public static final int localagreement_btn = 0x7f0800da;
        public static final int localagreement_cancel_btn = 0x7f0800db;
        public static final int localagreement_checkbox = 0x7f0800dc;
        public static final int localagreement_msg = 0x7f0800dd;
        public static final int zenmelin_mAccountView = 0x7f0800de;
        public static final int zenmelin_mAgreement = 0x7f0800df;
        public static final int zenmelin_mCustomerview = 0x7f0800e0;
        public static final int zenmelin_mForumView = 0x7f0800e1;
        public static final int zenmelin_mLogoutView = 0x7f0800e2;
        public static final int zenmelin_mNoticeView = 0x7f0800e3;
        public static final int zenmelin_mScan = 0x7f0800e4;
        public static final int zenmelin_mSwitchView = 0x7f0800e5;
        public static final int sollafen_account_autoloading_username = 0x7f0800e9;
        public static final int sollafen_account_ui_tip = 0x7f0800ea;
        public static final int sollafen_agreement_linearlayout = 0x7f0800eb;
        public static final int sollafen_baseview_baselayout = 0x7f0800ec;
        public static final int sollafen_float_launcher_img = 0x7f0800ed;
        public static final int sollafen_float_launcher_tv = 0x7f0800ee;
        public static final int sollafen_float_out = 0x7f0800ef;
        public static final int sollafen_loading = 0x7f0800f0;
        public static final int sollafen_loadingimg = 0x7f0800f1;
        public static final int sollafen_loadingmsg = 0x7f0800f2;
        public static final int sollafen_nativenotice_bg_layout = 0x7f0800f3;
        public static final int sollafen_nativenotice_layout = 0x7f0800f4;
        public static final int sollafen_nativenotice_webview = 0x7f0800f5;
        public static final int sollafen_redtipbox_ui_tip = 0x7f0800f6;
        public static final int sollafen_tab_back_icon = 0x7f0800f7;
        public static final int sollafen_tab_close_icon = 0x7f0800f8;
        public static final int sollafen_tab_forward_icon = 0x7f0800f9;
        public static final int sollafen_tab_update_icon = 0x7f0800fa;
        public static final int sollafen_tip_cancel_btn = 0x7f0800fb;
        public static final int sollafen_tip_close_btn = 0x7f0800fc;
        public static final int sollafen_tip_confirm_btn = 0x7f0800fd;
        public static final int sollafen_tip_linearlayout = 0x7f0800fe;
        public static final int sollafen_tip_msg = 0x7f0800ff;
        public static final int sollafen_ui_account_loading = 0x7f080100;
        public static final int sollafen_ui_loginwelcom_icon = 0x7f080101;
        public static final int sollafen_ui_loginwelcom_tip = 0x7f080102;
        public static final int sollafen_ui_loginwelcom_username = 0x7f080103;
        public static final int sollafen_ui_redtipbox_confirm_btn = 0x7f080104;
        public static final int sollafen_ui_redtipbox_content = 0x7f080105;
        public static final int sollafen_ui_webview = 0x7f080106;
        public static final int sollafen_ui_webview_closebtn = 0x7f080107;
        public static final int sollafen_ui_webview_closelayout = 0x7f080108;
        public static final int sollafen_ui_webview_tablayout = 0x7f080109;
        public static final int sollafen_upadate_tv1 = 0x7f08010a;
        public static final int sollafen_upadate_tv2 = 0x7f08010b;
        public static final int sollafen_update_progress = 0x7f08010c;
        public static final int sollafen_video_view = 0x7f08010d;
    }

    public static final class layout {
        private layout() {
        }

        public static final int sollafen_account_ui_autoloading = 0x7f0b0030;
        public static final int sollafen_account_ui_loginwelcome_bg = 0x7f0b0031;
        public static final int sollafen_float_launcher = 0x7f0b0032;
        public static final int sollafen_float_layout = 0x7f0b0033;
        public static final int sollafen_floatview_show = 0x7f0b0034;
        public static final int sollafen_loading = 0x7f0b0035;
        public static final int sollafen_localagreement_layout = 0x7f0b0036;
        public static final int sollafen_logo_video = 0x7f0b0037;
        public static final int sollafen_nativenotice_layout = 0x7f0b0038;
        public static final int sollafen_redtitle_tipview_layout = 0x7f0b0039;
        public static final int sollafen_tip = 0x7f0b003a;
        public static final int sollafen_tip_exit = 0x7f0b003b;
        public static final int sollafen_top_tip_layout = 0x7f0b003c;
        public static final int sollafen_ui_baseview_webview = 0x7f0b003d;
        public static final int sollafen_update_loading = 0x7f0b003e;
    }

    public static final class string {
        private string() {
        }

        public static final int lt_utils_permissions_def_cancel = 0x7f0e0070;
        public static final int lt_utils_permissions_def_content = 0x7f0e0071;
        public static final int lt_utils_permissions_def_ensure = 0x7f0e0072;
        public static final int lt_utils_permissions_def_title = 0x7f0e0073;
        public static final int sollafen_LoginFail_Login_Cancel = 0x7f0e0074;
        public static final int sollafen_LoginFail_Login_Error = 0x7f0e0075;
        public static final int sollafen_agreement_agree_btn = 0x7f0e0076;
        public static final int sollafen_agreement_agree_checkbox = 0x7f0e0077;
        public static final int sollafen_agreement_agree_tip = 0x7f0e0078;
        public static final int sollafen_agreement_agree_title = 0x7f0e0079;
        public static final int sollafen_agreement_refuse_btn = 0x7f0e007a;
        public static final int sollafen_basetipview_title_tips = 0x7f0e007b;
        public static final int sollafen_basewebview_loadurl_error_msg = 0x7f0e007c;
        public static final int sollafen_basewebview_tab_text_close = 0x7f0e007d;
        public static final int sollafen_basewebview_tab_text_update = 0x7f0e007e;
        public static final int sollafen_dialog_Exit_cancel = 0x7f0e007f;
        public static final int sollafen_dialog_Exit_confirm = 0x7f0e0080;
        public static final int sollafen_dialog_cancel = 0x7f0e0081;
        public static final int sollafen_dialog_confirm = 0x7f0e0082;
        public static final int sollafen_dialog_confirmpwd_string = 0x7f0e0083;
        public static final int sollafen_dialog_continue_tencent = 0x7f0e0084;
        public static final int sollafen_dialog_loading_tip_otherUser_AppleSign = 0x7f0e0085;
        public static final int sollafen_dialog_loading_tip_otherUser_FB = 0x7f0e0086;
        public static final int sollafen_dialog_loading_tip_otherUser_GOOGLE = 0x7f0e0087;
        public static final int sollafen_dialog_loading_tip_otherUser_Twitter = 0x7f0e0088;
        public static final int sollafen_dialog_loading_tip_tourist = 0x7f0e0089;
        public static final int sollafen_dialog_login_login_fail = 0x7f0e008a;
        public static final int sollafen_dialog_open = 0x7f0e008b;
        public static final int sollafen_dialog_update_title = 0x7f0e008c;
        public static final int sollafen_exit_msg = 0x7f0e008d;
        public static final int sollafen_exit_title = 0x7f0e008e;
        public static final int sollafen_float_colse = 0x7f0e008f;
        public static final int sollafen_float_la_cancel = 0x7f0e0090;
        public static final int sollafen_float_la_confirm = 0x7f0e0091;
        public static final int sollafen_float_la_tiptext = 0x7f0e0092;
        public static final int sollafen_float_la_titile = 0x7f0e0093;
        public static final int sollafen_float_msg = 0x7f0e0094;
        public static final int sollafen_float_ops = 0x7f0e0095;
        public static final int sollafen_float_tip = 0x7f0e0096;
        public static final int sollafen_float_user = 0x7f0e0097;
        public static final int sollafen_floatview_cfgerror = 0x7f0e0098;
        public static final int sollafen_game_errortip_order_tip = 0x7f0e0099;
        public static final int sollafen_http_error_nodata = 0x7f0e009a;
        public static final int sollafen_libao_21185 = 0x7f0e009b;
        public static final int sollafen_libao_21186 = 0x7f0e009c;
        public static final int sollafen_libao_21187 = 0x7f0e009d;
        public static final int sollafen_libao_21188 = 0x7f0e009e;
        public static final int sollafen_libao_21189 = 0x7f0e009f;
        public static final int sollafen_libao_21190 = 0x7f0e00a0;
        public static final int sollafen_libao_21191 = 0x7f0e00a1;
        public static final int sollafen_libao_21192 = 0x7f0e00a2;
        public static final int sollafen_libao_21193 = 0x7f0e00a3;
        public static final int sollafen_libao_21194 = 0x7f0e00a4;
        public static final int sollafen_libao_21195 = 0x7f0e00a5;
        public static final int sollafen_libao_21196 = 0x7f0e00a6;
        public static final int sollafen_libao_21197 = 0x7f0e00a7;
        public static final int sollafen_libao_21198 = 0x7f0e00a8;
        public static final int sollafen_libao_21199 = 0x7f0e00a9;
        public static final int sollafen_libao_21200 = 0x7f0e00aa;
        public static final int sollafen_libao_21201 = 0x7f0e00ab;
        public static final int sollafen_libao_21202 = 0x7f0e00ac;
        public static final int sollafen_libao_21203 = 0x7f0e00ad;
        public static final int sollafen_libao_21204 = 0x7f0e00ae;
        public static final int sollafen_libao_21205 = 0x7f0e00af;
        public static final int sollafen_libao_21206 = 0x7f0e00b0;
        public static final int sollafen_libao_21207 = 0x7f0e00b1;
        public static final int sollafen_libao_21208 = 0x7f0e00b2;
        public static final int sollafen_libao_21227 = 0x7f0e00b3;
        public static final int sollafen_libao_21228 = 0x7f0e00b4;
        public static final int sollafen_libao_21229 = 0x7f0e00b5;
        public static final int sollafen_libao_23157 = 0x7f0e00b6;
        public static final int sollafen_local_olanguage = 0x7f0e00b7;
        public static final int sollafen_logingading_tip = 0x7f0e00b8;
        public static final int sollafen_loginsuccess_loginwelcom_tip = 0x7f0e00b9;
        public static final int sollafen_loginsuccess_tip = 0x7f0e00ba;
        public static final int sollafen_net_login_loading = 0x7f0e00bb;
        public static final int sollafen_net_logincheck_fail = 0x7f0e00bc;
        public static final int sollafen_net_logincheck_loading = 0x7f0e00bd;
        public static final int sollafen_net_usercenterurl_error = 0x7f0e00be;
        public static final int sollafen_not_install_qq = 0x7f0e00bf;
        public static final int sollafen_not_install_weixin = 0x7f0e00c0;
        public static final int sollafen_order_success = 0x7f0e00c1;
        public static final int sollafen_pay_cancel = 0x7f0e00c2;
        public static final int sollafen_pay_fail = 0x7f0e00c3;
        public static final int sollafen_pay_fail_token_360 = 0x7f0e00c4;
        public static final int sollafen_pay_success = 0x7f0e00c5;
        public static final int sollafen_pay_success_prompt_tencent = 0x7f0e00c6;
        public static final int sollafen_pay_success_tencent = 0x7f0e00c7;
        public static final int sollafen_pay_webchath5_paydatanull = 0x7f0e00c8;
        public static final int sollafen_pay_webchath5_qqdisable = 0x7f0e00c9;
        public static final int sollafen_pay_webchath5_query = 0x7f0e00ca;
        public static final int sollafen_pay_webchath5_query_retry = 0x7f0e00cb;
        public static final int sollafen_pay_webchath5_querying = 0x7f0e00cc;
        public static final int sollafen_pay_webchath5_wechatdisable = 0x7f0e00cd;
        public static final int sollafen_service_permission_msg = 0x7f0e00ce;
        public static final int sollafen_service_question_NOPermission_tip = 0x7f0e00cf;
        public static final int sollafen_tip_account_notchinese_error = 0x7f0e00d8;
        public static final int sollafen_tip_account_swittch_name_tip = 0x7f0e00d9;
        public static final int sollafen_tip_accounturlerror = 0x7f0e00da;
        public static final int sollafen_tip_backgame = 0x7f0e00db;
        public static final int sollafen_tip_callbackerror = 0x7f0e00dc;
        public static final int sollafen_tip_cfgerror = 0x7f0e00dd;
        public static final int sollafen_tip_gameinfologin_noset = 0x7f0e00de;
        public static final int sollafen_tip_getcharginfoerror = 0x7f0e00df;
        public static final int sollafen_tip_gw_chargfail = 0x7f0e00e0;
        public static final int sollafen_tip_gw_chargsuccess = 0x7f0e00e1;
        public static final int sollafen_tip_gw_chargtype_disable = 0x7f0e00e2;
        public static final int sollafen_tip_gw_payurlerror = 0x7f0e00e3;
        public static final int sollafen_tip_lenovo_chargefail = 0x7f0e00e4;
        public static final int sollafen_tip_loading = 0x7f0e00e5;
        public static final int sollafen_tip_opennetwork = 0x7f0e00e6;
        public static final int sollafen_tip_paramserror = 0x7f0e00e7;
        public static final int sollafen_tip_pay_prepareing = 0x7f0e00e8;
        public static final int sollafen_tip_paying = 0x7f0e00e9;
        public static final int sollafen_tip_payurlerror = 0x7f0e00ea;
        public static final int sollafen_tip_pbiderror = 0x7f0e00eb;
        public static final int sollafen_tip_prasecharginfoerror = 0x7f0e00ec;
        public static final int sollafen_tip_regist_account_error = 0x7f0e00ed;
        public static final int sollafen_tip_regist_pwd_error = 0x7f0e00ee;
        public static final int sollafen_tip_setgameinfoerror = 0x7f0e00ef;
        public static final int sollafen_tip_setlog_true = 0x7f0e00f0;
        public static final int sollafen_tip_title = 0x7f0e00f1;
        public static final int sollafen_tip_useriderror = 0x7f0e00f2;
        public static final int sollafen_unbalance_tencent = 0x7f0e00f3;
        public static final int sollafen_update_exit = 0x7f0e00f4;
        public static final int sollafen_update_later = 0x7f0e00f5;
        public static final int sollafen_update_now = 0x7f0e00f6;
        public static final int sollafen_update_text = 0x7f0e00f7;
        public static final int sollafen_update_text_en = 0x7f0e00f8;
        public static final int sollafen_update_tip_newworktype = 0x7f0e00f9;
        public static final int sollafen_update_version_size = 0x7f0e00fa;
        public static final int sollafen_wx_login_fail_tencent = 0x7f0e00fb;
        public static final int sollafen_wx_refresh_ok_tencent = 0x7f0e00fc;
    }

    public static final class style {
        private style() {
        }

        public static final int sollafen_LoginDialog = 0x7f0f01bb;
        public static final int sollafen_dialog_style_nativenotice_notitle = 0x7f0f01bc;
        public static final int sollafen_dialog_style_notitle = 0x7f0f01bd;
        public static final int sollafen_loading_style = 0x7f0f01be;
        public static final int sollafen_logo_video_style = 0x7f0f01bf;
    }

}
