package com.sollafen.sharebase;

public final class R {

	public static final class drawable {
		public static final int sollafen_account_ui_loginwelcome_bg = 2131165393;
		public static final int sollafen_button_1eb9ee_background = 2131165394;
		public static final int sollafen_button_737373_background = 2131165396;
		public static final int sollafen_button_ff6060_background = 2131165399;
		public static final int sollafen_button_login_switch_bg = 2131165401;
		public static final int sollafen_button_login_switch_down = 2131165402;
		public static final int sollafen_button_login_switch_up = 2131165403;
		public static final int sollafen_float_click = 2131165405;
		public static final int sollafen_float_delete_on = 2131165406;
		public static final int sollafen_float_delete_up = 2131165407;
		public static final int sollafen_float_launcher_bd = 2131165408;
		public static final int sollafen_float_left_new = 2131165409;
		public static final int sollafen_float_on = 2131165410;
		public static final int sollafen_float_on_left = 2131165411;
		public static final int sollafen_float_on_left_new = 2131165412;
		public static final int sollafen_float_on_right = 2131165413;
		public static final int sollafen_float_on_rigth_new = 2131165414;
		public static final int sollafen_float_rigth_new = 2131165415;
		public static final int sollafen_floatview_account = 2131165416;
		public static final int sollafen_floatview_customer = 2131165418;
		public static final int sollafen_floatview_forum = 2131165419;
		public static final int sollafen_floatview_logout = 2131165420;
		public static final int sollafen_floatview_notice = 2131165421;
		public static final int sollafen_floatview_switch = 2131165423;
		public static final int sollafen_loading = 2131165424;
		public static final int sollafen_loading_dialog_bg = 2131165425;
		public static final int sollafen_nativenotice_bg = 2131165428;
		public static final int sollafen_nativenotice_close = 2131165429;
		public static final int sollafen_ui_account_icon_customer = 2131165432;
		public static final int sollafen_ui_closebtn = 2131165433;
		public static final int sollafen_ui_redtipbox_bottom_background = 2131165434;
		public static final int sollafen_ui_redtipbox_content_background = 2131165435;
		public static final int sollafen_ui_redtipbox_top_background = 2131165436;
		public static final int sollafen_ui_tipbox_background = 2131165437;
		public static final int sollafen_ui_webview_tab_close_bg = 2131165438;
		public static final int sollafen_ui_webview_tab_update_bg = 2131165439;
		public static final int sollafen_updata_tipbox_background = 2131165440;
		public static final int sollafen_update_bg = 2131165441;
		public static final int sollafen_update_line = 2131165442;
		public static final int sollafen_update_loading_bg = 2131165443;
		public static final int sollafen_update_loading_line = 2131165444;
		public static final int sollafen_webviewtab_back = 2131165445;
		public static final int sollafen_webviewtab_back_bg = 2131165446;
		public static final int sollafen_webviewtab_back_down = 2131165447;
		public static final int sollafen_webviewtab_back_up = 2131165448;
		public static final int sollafen_webviewtab_bottom_bg = 2131165449;
		public static final int sollafen_webviewtab_forward = 2131165450;
		public static final int sollafen_webviewtab_forward_bg = 2131165451;
		public static final int sollafen_webviewtab_forward_down = 2131165452;
		public static final int sollafen_webviewtab_forward_up = 2131165453;
		public static final int ltsharebase_dialog_float_box = 2131165454;
		public static final int ltsharebase_logo_fbmoments = 2131165455;
		public static final int ltsharebase_logo_qq = 2131165456;
		public static final int ltsharebase_logo_qzone = 2131165457;
		public static final int ltsharebase_logo_sinaweibo = 2131165458;
		public static final int ltsharebase_logo_twitter = 2131165459;
		public static final int ltsharebase_logo_wechat = 2131165460;
		public static final int ltsharebase_logo_wechatmoments = 2131165461;

		private drawable() {
		}
	}

	public static final class color {
		public static final int sollafen_blue_deep = 2131034233;
		public static final int sollafen_blue_light = 2131034234;
		public static final int sollafen_blue_line = 2131034235;
		public static final int sollafen_color_1eb9ee = 2131034236;
		public static final int sollafen_color_28bab7b7 = 2131034237;
		public static final int sollafen_color_333333 = 2131034238;
		public static final int sollafen_color_434343 = 2131034239;
		public static final int sollafen_color_737373 = 2131034241;
		public static final int sollafen_color_FF605F = 2131034243;
		public static final int sollafen_color_FF6060 = 2131034244;
		public static final int sollafen_color_black = 2131034246;
		public static final int sollafen_color_c9c9c9 = 2131034247;
		public static final int sollafen_color_eaeaeaea = 2131034249;
		public static final int sollafen_color_f2eaeaea = 2131034250;
		public static final int sollafen_color_f5f5f5 = 2131034251;
		public static final int sollafen_color_f8b551 = 2131034252;
		public static final int sollafen_color_reg = 2131034253;
		public static final int sollafen_color_transparent = 2131034254;
		public static final int sollafen_color_white = 2131034255;

		private color() {
		}
	}

	public static final class dimen {
		public static final int sollafen_autologin_minheight = 2131099822;
		public static final int sollafen_autologin_minwidth = 2131099823;
		public static final int sollafen_autologin_textsize15 = 2131099824;
		public static final int sollafen_autologin_textsize24 = 2131099825;
		public static final int sollafen_floatview_iconsize_h = 2131099826;
		public static final int sollafen_floatview_iconsize_w = 2131099827;
		public static final int sollafen_login_button_height = 2131099828;
		public static final int sollafen_login_button_text_size = 2131099829;
		public static final int sollafen_login_findpwd_icon_size = 2131099830;
		public static final int sollafen_login_findpwd_text_size = 2131099831;
		public static final int sollafen_login_height = 2131099832;
		public static final int sollafen_login_input_edit_size = 2131099833;
		public static final int sollafen_login_input_height = 2131099834;
		public static final int sollafen_login_input_icon_marginRight = 2131099835;
		public static final int sollafen_login_input_icon_marginleft = 2131099836;
		public static final int sollafen_login_interval_marginTop = 2131099837;
		public static final int sollafen_login_marginleft = 2131099838;
		public static final int sollafen_login_ui_pulllist_can_bt_height = 2131099839;
		public static final int sollafen_login_ui_pulllist_height = 2131099840;
		public static final int sollafen_login_ui_pulllist_icon_size = 2131099841;
		public static final int sollafen_login_ui_pulllist_textsize18 = 2131099842;
		public static final int sollafen_login_ui_pulllist_textsize20 = 2131099843;
		public static final int sollafen_login_ui_pulllist_width = 2131099844;
		public static final int sollafen_login_width = 2131099845;
		public static final int sollafen_ui_tip_textSize_12 = 2131099846;
		public static final int sollafen_ui_tip_textSize_14 = 2131099847;
		public static final int sollafen_ui_tip_textSize_15 = 2131099848;
		public static final int sollafen_ui_tip_textSize_16 = 2131099849;
		public static final int sollafen_ui_tip_textSize_18 = 2131099850;
		public static final int sollafen_ui_tip_textSize_18sp = 2131099851;
		public static final int sollafen_ui_tip_textSize_19sp = 2131099852;
		public static final int sollafen_ui_tip_textSize_20 = 2131099853;
		public static final int sollafen_ui_tip_textSize_22 = 2131099854;
		public static final int sollafen_webview_tab_update_icon_marginLeft = 2131099855;

		private dimen() {
		}
	}

	public static final class id {
		public static final int account_ui_autoloading_swittch = 2131230759;
		public static final int item_button = 2131230923;
		public static final int zenmelin_mAccountView = 2131230942;
		public static final int zenmelin_mCustomerview = 2131230944;
		public static final int zenmelin_mForumView = 2131230945;
		public static final int zenmelin_mLogoutView = 2131230946;
		public static final int zenmelin_mNoticeView = 2131230947;
		public static final int zenmelin_mSwitchView = 2131230949;
		public static final int lt_gridview = 2131230950;
		public static final int lt_imageButton = 2131230951;
		public static final int lt_textView = 2131230952;
		public static final int sollafen_account_autoloading_username = 2131230953;
		public static final int sollafen_account_ui_tip = 2131230954;
		public static final int sollafen_float_launcher_img = 2131230957;
		public static final int sollafen_float_launcher_tv = 2131230958;
		public static final int sollafen_float_out = 2131230959;
		public static final int sollafen_loading = 2131230960;
		public static final int sollafen_loadingimg = 2131230961;
		public static final int sollafen_loadingmsg = 2131230962;
		public static final int sollafen_nativenotice_bg_layout = 2131230963;
		public static final int sollafen_nativenotice_layout = 2131230964;
		public static final int sollafen_nativenotice_webview = 2131230965;
		public static final int sollafen_redtipbox_ui_tip = 2131230966;
		public static final int sollafen_tab_back_icon = 2131230967;
		public static final int sollafen_tab_close_icon = 2131230968;
		public static final int sollafen_tab_forward_icon = 2131230969;
		public static final int sollafen_tab_update_icon = 2131230970;
		public static final int sollafen_tip_cancel_btn = 2131230971;
		public static final int sollafen_tip_close_btn = 2131230972;
		public static final int sollafen_tip_confirm_btn = 2131230973;
		public static final int sollafen_tip_linearlayout = 2131230974;
		public static final int sollafen_tip_msg = 2131230975;
		public static final int sollafen_ui_account_loading = 2131230976;
		public static final int sollafen_ui_loginwelcom_icon = 2131230977;
		public static final int sollafen_ui_loginwelcom_tip = 2131230978;
		public static final int sollafen_ui_loginwelcom_username = 2131230979;
		public static final int sollafen_ui_redtipbox_confirm_btn = 2131230980;
		public static final int sollafen_ui_redtipbox_content = 2131230981;
		public static final int sollafen_ui_webview = 2131230982;
		public static final int sollafen_ui_webview_closebtn = 2131230983;
		public static final int sollafen_ui_webview_closelayout = 2131230984;
		public static final int sollafen_ui_webview_tablayout = 2131230985;
		public static final int sollafen_upadate_tv1 = 2131230986;
		public static final int sollafen_upadate_tv2 = 2131230987;
		public static final int sollafen_update_progress = 2131230988;
		public static final int sollafen_video_view = 2131230989;

		private id() {
		}
	}

	public static final class layout {
		public static final int sollafen_account_ui_autoloading = 2131427376;
		public static final int sollafen_account_ui_loginwelcome_bg = 2131427377;
		public static final int sollafen_float_launcher = 2131427378;
		public static final int sollafen_float_layout = 2131427379;
		public static final int sollafen_floatview_show = 2131427380;
		public static final int sollafen_loading = 2131427381;
		public static final int sollafen_logo_video = 2131427383;
		public static final int sollafen_nativenotice_layout = 2131427384;
		public static final int sollafen_redtitle_tipview_layout = 2131427385;
		public static final int sollafen_tip = 2131427386;
		public static final int sollafen_tip_exit = 2131427387;
		public static final int sollafen_top_tip_layout = 2131427388;
		public static final int sollafen_ui_baseview_webview = 2131427389;
		public static final int sollafen_update_loading = 2131427390;
		public static final int ltsharebase_dialog = 2131427391;
		public static final int ltsharebase_dialog_item = 2131427392;

		private layout() {
		}
	}

	public static final class string {
		public static final int lt_utils_permissions_def_cancel = 2131624048;
		public static final int lt_utils_permissions_def_content = 2131624049;
		public static final int lt_utils_permissions_def_ensure = 2131624050;
		public static final int lt_utils_permissions_def_title = 2131624051;
		public static final int sollafen_LoginFail_Login_Cancel = 2131624052;
		public static final int sollafen_LoginFail_Login_Error = 2131624053;
		public static final int sollafen_basetipview_title_tips = 2131624059;
		public static final int sollafen_basewebview_loadurl_error_msg = 2131624060;
		public static final int sollafen_basewebview_tab_text_close = 2131624061;
		public static final int sollafen_basewebview_tab_text_update = 2131624062;
		public static final int sollafen_dialog_Exit_cancel = 2131624063;
		public static final int sollafen_dialog_Exit_confirm = 2131624064;
		public static final int sollafen_dialog_cancel = 2131624065;
		public static final int sollafen_dialog_confirm = 2131624066;
		public static final int sollafen_dialog_confirmpwd_string = 2131624067;
		public static final int sollafen_dialog_continue_tencent = 2131624068;
		public static final int sollafen_dialog_loading_tip_tourist = 2131624073;
		public static final int sollafen_dialog_login_login_fail = 2131624074;
		public static final int sollafen_dialog_open = 2131624075;
		public static final int sollafen_dialog_update_title = 2131624076;
		public static final int sollafen_exit_msg = 2131624077;
		public static final int sollafen_exit_title = 2131624078;
		public static final int sollafen_float_colse = 2131624079;
		public static final int sollafen_float_la_cancel = 2131624080;
		public static final int sollafen_float_la_confirm = 2131624081;
		public static final int sollafen_float_la_tiptext = 2131624082;
		public static final int sollafen_float_la_titile = 2131624083;
		public static final int sollafen_float_msg = 2131624084;
		public static final int sollafen_float_ops = 2131624085;
		public static final int sollafen_float_tip = 2131624086;
		public static final int sollafen_float_user = 2131624087;
		public static final int sollafen_floatview_cfgerror = 2131624088;
		public static final int sollafen_http_error_nodata = 2131624090;
		public static final int sollafen_libao_21185 = 2131624091;
		public static final int sollafen_libao_21186 = 2131624092;
		public static final int sollafen_libao_21187 = 2131624093;
		public static final int sollafen_libao_21188 = 2131624094;
		public static final int sollafen_libao_21189 = 2131624095;
		public static final int sollafen_libao_21190 = 2131624096;
		public static final int sollafen_libao_21191 = 2131624097;
		public static final int sollafen_libao_21192 = 2131624098;
		public static final int sollafen_libao_21193 = 2131624099;
		public static final int sollafen_libao_21194 = 2131624100;
		public static final int sollafen_libao_21195 = 2131624101;
		public static final int sollafen_libao_21196 = 2131624102;
		public static final int sollafen_libao_21197 = 2131624103;
		public static final int sollafen_libao_21198 = 2131624104;
		public static final int sollafen_libao_21199 = 2131624105;
		public static final int sollafen_libao_21200 = 2131624106;
		public static final int sollafen_libao_21201 = 2131624107;
		public static final int sollafen_libao_21202 = 2131624108;
		public static final int sollafen_libao_21203 = 2131624109;
		public static final int sollafen_libao_21204 = 2131624110;
		public static final int sollafen_libao_21205 = 2131624111;
		public static final int sollafen_libao_21206 = 2131624112;
		public static final int sollafen_libao_21207 = 2131624113;
		public static final int sollafen_libao_21208 = 2131624114;
		public static final int sollafen_libao_21227 = 2131624115;
		public static final int sollafen_libao_21228 = 2131624116;
		public static final int sollafen_libao_21229 = 2131624117;
		public static final int sollafen_libao_23157 = 2131624118;
		public static final int sollafen_logingading_tip = 2131624120;
		public static final int sollafen_loginsuccess_loginwelcom_tip = 2131624121;
		public static final int sollafen_loginsuccess_tip = 2131624122;
		public static final int sollafen_net_login_loading = 2131624123;
		public static final int sollafen_net_logincheck_fail = 2131624124;
		public static final int sollafen_net_logincheck_loading = 2131624125;
		public static final int sollafen_net_usercenterurl_error = 2131624126;
		public static final int sollafen_not_install_qq = 2131624127;
		public static final int sollafen_not_install_weixin = 2131624128;
		public static final int sollafen_order_success = 2131624129;
		public static final int sollafen_pay_cancel = 2131624130;
		public static final int sollafen_pay_fail = 2131624131;
		public static final int sollafen_pay_fail_token_360 = 2131624132;
		public static final int sollafen_pay_success = 2131624133;
		public static final int sollafen_pay_success_prompt_tencent = 2131624134;
		public static final int sollafen_pay_success_tencent = 2131624135;
		public static final int sollafen_pay_webchath5_paydatanull = 2131624136;
		public static final int sollafen_pay_webchath5_qqdisable = 2131624137;
		public static final int sollafen_pay_webchath5_query = 2131624138;
		public static final int sollafen_pay_webchath5_query_retry = 2131624139;
		public static final int sollafen_pay_webchath5_querying = 2131624140;
		public static final int sollafen_pay_webchath5_wechatdisable = 2131624141;
		public static final int sollafen_service_permission_msg = 2131624142;
		public static final int sollafen_service_question_NOPermission_tip = 2131624143;
		public static final int sollafen_share_FB = 2131624144;
		public static final int sollafen_share_PY = 2131624145;
		public static final int sollafen_share_QQ = 2131624146;
		public static final int sollafen_share_QZONE = 2131624147;
		public static final int sollafen_share_Twitter = 2131624148;
		public static final int sollafen_share_WB = 2131624149;
		public static final int sollafen_share_WX = 2131624150;
		public static final int sollafen_tip_account_notchinese_error = 2131624152;
		public static final int sollafen_tip_accounturlerror = 2131624154;
		public static final int sollafen_tip_backgame = 2131624155;
		public static final int sollafen_tip_callbackerror = 2131624156;
		public static final int sollafen_tip_cfgerror = 2131624157;
		public static final int sollafen_tip_gameinfologin_noset = 2131624158;
		public static final int sollafen_tip_getcharginfoerror = 2131624159;
		public static final int sollafen_tip_gw_chargfail = 2131624160;
		public static final int sollafen_tip_gw_chargsuccess = 2131624161;
		public static final int sollafen_tip_gw_chargtype_disable = 2131624162;
		public static final int sollafen_tip_gw_payurlerror = 2131624163;
		public static final int sollafen_tip_lenovo_chargefail = 2131624164;
		public static final int sollafen_tip_loading = 2131624165;
		public static final int sollafen_tip_opennetwork = 2131624166;
		public static final int sollafen_tip_paramserror = 2131624167;
		public static final int sollafen_tip_pay_prepareing = 2131624168;
		public static final int sollafen_tip_paying = 2131624169;
		public static final int sollafen_tip_payurlerror = 2131624170;
		public static final int sollafen_tip_pbiderror = 2131624171;
		public static final int sollafen_tip_prasecharginfoerror = 2131624172;
		public static final int sollafen_tip_regist_account_error = 2131624173;
		public static final int sollafen_tip_regist_pwd_error = 2131624174;
		public static final int sollafen_tip_setgameinfoerror = 2131624175;
		public static final int sollafen_tip_setlog_true = 2131624176;
		public static final int sollafen_tip_title = 2131624177;
		public static final int sollafen_tip_useriderror = 2131624178;
		public static final int sollafen_unbalance_tencent = 2131624179;
		public static final int sollafen_update_exit = 2131624180;
		public static final int sollafen_update_later = 2131624181;
		public static final int sollafen_update_now = 2131624182;
		public static final int sollafen_update_text = 2131624183;
		public static final int sollafen_update_text_en = 2131624184;
		public static final int sollafen_update_tip_newworktype = 2131624185;
		public static final int sollafen_update_version_size = 2131624186;
		public static final int sollafen_wx_login_fail_tencent = 2131624187;
		public static final int sollafen_wx_refresh_ok_tencent = 2131624188;

		private string() {
		}
	}

	public static final class style {
		public static final int SollaFen_pop_enter_exit_Theme = 2131689643;
		public static final int Theme_SollaFen_FloatActivity = 2131689787;
		public static final int sollafen_LoginDialog = 2131689915;
		public static final int sollafen_dialog_style_nativenotice_notitle = 2131689916;
		public static final int sollafen_dialog_style_notitle = 2131689917;
		public static final int sollafen_loading_style = 2131689918;
		public static final int sollafen_logo_video_style = 2131689919;

		private style() {
		}
	}

	public static final class anim {
		public static final int sollafen_in_anim = 2130771992;
		public static final int sollafen_loading_anim = 2130771993;
		public static final int sollafen_out_anim = 2130771994;
		public static final int ltsharebase_dialog_enter_anim = 2130771995;
		public static final int ltsharebase_dialog_exit_anim = 2130771996;

		private anim() {
		}
	}

	private R() {
	}
}
