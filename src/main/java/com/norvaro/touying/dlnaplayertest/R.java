package com.norvaro.touying.dlnaplayertest;

public final class R {
	public static final class anim {
		public static final int refresh_progress = 0x7f040000;
		public static final int umeng_fb_slide_in_from_left = 0x7f040001;
		public static final int umeng_fb_slide_in_from_right = 0x7f040002;
		public static final int umeng_fb_slide_out_from_left = 0x7f040003;
		public static final int umeng_fb_slide_out_from_right = 0x7f040004;
	}
	public static final class attr {
		public static final int Back_Color = 0x7f01000f;
		public static final int Bottom_Color = 0x7f010010;
		public static final int Inside_Interval = 0x7f01000e;
		public static final int Paint_Color = 0x7f01000d;
		public static final int Paint_Width = 0x7f01000c;
		public static final int auto_play = 0x7f010011;
		public static final int fill = 0x7f01000b;
		public static final int max = 0x7f01000a;
		/** 定义SmoothProgressBar样式
		 */
		public static final int spbStyle = 0x7f010000;
		/**  定义SmoothProgressBar颜色
     */
		public static final int spb_color = 0x7f010001;
		/** 渐变条间距长度
		 */
		public static final int spb_stroke_separator_length = 0x7f010003;
		/** 渐变条宽度
     	 */
		public static final int spb_stroke_width = 0x7f010002;
		/** 渐变条细分
     	 */
		public static final int spb_sections_count = 0x7f010004;
		/** 渐变条速度
     	 */
		public static final int spb_speed = 0x7f010005;
		/** 渐变条插值器
     	 */
		public static final int spb_interpolator = 0x7f010006;
		public static final int spb_reversed = 0x7f010007;
		public static final int spb_mirror_mode = 0x7f010008;
		public static final int spb_colors = 0x7f010009;
	}
	public static final class bool {
		public static final int spb_default_reversed = 0x7f0c0000;
		public static final int spb_default_mirror_mode = 0x7f0c0001;
	}
	public static final class color {
		public static final int TextColorBlack = 0x7f060000;
		public static final int TextColorWhite = 0x7f060001;
		public static final int TextColorGray = 0x7f060002;
		public static final int ToastBgColor = 0x7f060003;
		public static final int btnColor = 0x7f060004;
		public static final int textColorforItemTitle = 0x7f060005;
		public static final int secondbtntextColor = 0x7f060006;
		public static final int textColorforCheckBox = 0x7f060007;
		public static final int downLoadTextNomal = 0x7f060009;
		public static final int downLoadTextPressed = 0x7f06000a;
		public static final int downLoadBackNomal = 0x7f06000b;
		public static final int downLoadBackFocus = 0x7f06000c;
		public static final int downLoadBackPressed = 0x7f06000d;
		public static final int dialog_tiltle_blue = 0x7f06000e;
		public static final int transparent = 0x7f06000f;
		public static final int mediacontroller_bg_pressed = 0x7f060010;
		public static final int mediacontroller_bg = 0x7f060011;
		public static final int spb_default_color = 0x7f060012;
		public static final int white = 0x7f060013;
		public static final int ivory = 0x7f060014;
		public static final int yellow = 0x7f060016;
		public static final int lightyellow = 0x7f060015;
		public static final int bgColor = 0x7f060008;
		public static final int snow = 0x7f060017;
		public static final int floralwhite = 0x7f060018;
		public static final int lemonchiffon = 0x7f060019;
		public static final int cornsilk = 0x7f06001a;
		public static final int seashell = 0x7f06001b;
		public static final int lavenderblush = 0x7f06001c;
		public static final int papayawhip = 0x7f06001d;
		public static final int blanchedalmond = 0x7f06001e;
		public static final int mistyrose = 0x7f06001f;
		public static final int bisque = 0x7f060020;
		public static final int moccasin = 0x7f060021;
		public static final int navajowhite = 0x7f060022;
		public static final int peachpuff = 0x7f060023;
		public static final int gold = 0x7f060024;
		public static final int pink = 0x7f060025;
		public static final int lightpink = 0x7f060026;
		public static final int orange = 0x7f060027;
		public static final int lightsalmon = 0x7f060028;
		public static final int darkorange = 0x7f060029;
		public static final int coral = 0x7f06002a;
		public static final int hotpink = 0x7f06002b;
		public static final int tomato = 0x7f06002c;
		public static final int orangered = 0x7f06002d;
		public static final int deeppink = 0x7f06002e;
		public static final int fuchsia = 0x7f06002f;
		public static final int magenta = 0x7f060030;
		public static final int red = 0x7f060031;
		public static final int oldlace = 0x7f060032;
		public static final int lightgoldenrodyellow = 0x7f060033;
		public static final int linen = 0x7f060034;
		public static final int antiquewhite = 0x7f060035;
		public static final int salmon = 0x7f060036;
		public static final int ghostwhite = 0x7f060037;
		public static final int mintcream = 0x7f060038;
		public static final int whitesmoke = 0x7f060039;
		public static final int beige = 0x7f06003a;
		public static final int wheat = 0x7f06003b;
		public static final int sandybrown = 0x7f06003c;
		public static final int azure = 0x7f06003d;
		public static final int honeydew = 0x7f06003e;
		public static final int aliceblue = 0x7f06003f;
		public static final int khaki = 0x7f060040;
		public static final int lightcoral = 0x7f060041;
		public static final int palegoldenrod = 0x7f060042;
		public static final int violet = 0x7f060043;
		public static final int darksalmon = 0x7f060044;
		public static final int lavender = 0x7f060045;
		public static final int lightcyan = 0x7f060046;
		public static final int burlywood = 0x7f060047;
		public static final int plum = 0x7f060048;
		public static final int gainsboro = 0x7f060049;
		public static final int crimson = 0x7f06004a;
		public static final int palevioletred = 0x7f06004b;
		public static final int goldenrod = 0x7f06004c;
		public static final int orchid = 0x7f06004d;
		public static final int thistle = 0x7f06004e;
		public static final int lightgray = 0x7f06004f;
		public static final int lightgrey = 0x7f060050;
		public static final int tan = 0x7f060051;
		public static final int chocolate = 0x7f060052;
		public static final int peru = 0x7f060053;
		public static final int indianred = 0x7f060054;
		public static final int mediumvioletred = 0x7f060055;
		public static final int silver = 0x7f060056;
		public static final int darkkhaki = 0x7f060057;
		public static final int rosybrown = 0x7f060058;
		public static final int mediumorchid = 0x7f060059;
		public static final int darkgoldenrod = 0x7f06005a;
		public static final int firebrick = 0x7f06005b;
		public static final int powderblue = 0x7f06005c;
		public static final int lightsteelblue = 0x7f06005d;
		public static final int paleturquoise = 0x7f06005e;
		public static final int greenyellow = 0x7f06005f;
		public static final int lightblue = 0x7f060060;
		public static final int darkgray = 0x7f060061;
		public static final int darkgrey = 0x7f060062;
		public static final int brown = 0x7f060063;
		public static final int sienna = 0x7f060064;
		public static final int darkorchid = 0x7f060065;
		public static final int palegreen = 0x7f060066;
		public static final int darkviolet = 0x7f060067;
		public static final int mediumpurple = 0x7f060068;
		public static final int lightgreen = 0x7f060069;
		public static final int darkseagreen = 0x7f06006a;
		public static final int saddlebrown = 0x7f06006b;
		public static final int darkmagenta = 0x7f06006c;
		public static final int darkred = 0x7f06006d;
		public static final int blueviolet = 0x7f06006e;
		public static final int lightskyblue = 0x7f06006f;
		public static final int skyblue = 0x7f060070;
		public static final int grey = 0x7f060073;
		public static final int gray2 = 0x7f060072;
		public static final int gray = 0x7f060071;
		public static final int olive = 0x7f060074;
		public static final int purple = 0x7f060075;
		public static final int maroon = 0x7f060076;
		public static final int aquamarine = 0x7f060077;
		public static final int chartreuse = 0x7f060078;
		public static final int lawngreen = 0x7f060079;
		public static final int mediumslateblue = 0x7f06007a;
		public static final int lightslategray = 0x7f06007b;
		public static final int lightslategrey = 0x7f06007c;
		public static final int slategray = 0x7f06007d;
		public static final int slategrey = 0x7f06007e;
		public static final int olivedrab = 0x7f06007f;
		public static final int slateblue = 0x7f060080;
		public static final int dimgray = 0x7f060081;
		public static final int dimgrey = 0x7f060082;
		public static final int mediumaquamarine = 0x7f060083;
		public static final int cornflowerblue = 0x7f060084;
		public static final int cadetblue = 0x7f060085;
		public static final int darkolivegreen = 0x7f060086;
		public static final int indigo = 0x7f060087;
		public static final int mediumturquoise = 0x7f060088;
		public static final int darkslateblue = 0x7f060089;
		public static final int steelblue = 0x7f06008a;
		public static final int royalblue = 0x7f06008b;
		public static final int turquoise = 0x7f06008c;
		public static final int mediumseagreen = 0x7f06008d;
		public static final int limegreen = 0x7f06008e;
		public static final int darkslategray = 0x7f06008f;
		public static final int darkslategrey = 0x7f060090;
		public static final int seagreen = 0x7f060091;
		public static final int forestgreen = 0x7f060092;
		public static final int lightseagreen = 0x7f060093;
		public static final int dodgerblue = 0x7f060094;
		public static final int midnightblue = 0x7f060095;
		public static final int aqua = 0x7f060096;
		public static final int cyan = 0x7f060097;
		public static final int springgreen = 0x7f060098;
		public static final int lime = 0x7f060099;
		public static final int mediumspringgreen = 0x7f06009a;
		public static final int darkturquoise = 0x7f06009b;
		public static final int deepskyblue = 0x7f06009c;
		public static final int darkcyan = 0x7f06009d;
		public static final int teal = 0x7f06009e;
		public static final int green = 0x7f06009f;
		public static final int darkgreen = 0x7f0600a0;
		public static final int blue = 0x7f0600a1;
		public static final int mediumblue = 0x7f0600a2;
		public static final int darkblue = 0x7f0600a3;
		public static final int navy = 0x7f0600a4;
		public static final int black = 0x7f0600a5;
		public static final int common_white = 0x7f0600a6;
		public static final int common_white_shadow = 0x7f0600a7;
		public static final int common_white_disabled = 0x7f0600a8;
		public static final int common_dark_shadow = 0x7f0600aa;
		public static final int common_dark_disabled = 0x7f0600ab;
		public static final int common_dark = 0x7f0600a9;
		public static final int common_grey_disabled = 0x7f0600ad;
		public static final int common_grey = 0x7f0600ac;
		public static final int common_red = 0x7f0600ae;
		public static final int common_yellow = 0x7f0600af;
		public static final int common_green = 0x7f0600b0;
		public static final int common_blue = 0x7f0600b1;
		public static final int tab_indicator_text_selected = 0x7f0600b2;
		public static final int tab_indicator_text_unselected = 0x7f0600b3;
		public static final int page_viewer_margin_color = 0x7f0600b4;
		public static final int mBlue = 0x7f0600b5;
		public static final int mGray_dark = 0x7f0600b6;
		public static final int mGray_light = 0x7f0600b7;
		public static final int mGreen = 0x7f0600b8;
		public static final int umeng_fb_color_btn_normal = 0x7f0600ba;
		public static final int umeng_fb_color_btn_pressed = 0x7f0600b9;
	}
	public static final class dimen {
		public static final int spb_default_stroke_separator_length = 0x7f0a0000;
		public static final int spb_default_stroke_width = 0x7f0a0001;
		public static final int activity_horizontal_margin = 0x7f0a0002;
		public static final int activity_vertical_margin = 0x7f0a0003;
		public static final int common_text_size_large = 0x7f0a0004;
		public static final int common_text_size_middle = 0x7f0a0005;
		public static final int common_text_size_middle_2 = 0x7f0a0006;
		public static final int common_text_size_small = 0x7f0a0007;
		public static final int common_text_size_small_2 = 0x7f0a0008;
		public static final int common_text_size_small_3 = 0x7f0a0009;
		public static final int page_margin_width = 0x7f0a000a;
	}
	public static final class drawable {
		public static final int aboutus = 0x7f020000;
		public static final int actionbar_icon = 0x7f020001;
		public static final int add = 0x7f020002;
		public static final int app_icon = 0x7f020003;
		public static final int blacken_overlay = 0x7f020004;
		public static final int browse = 0x7f020005;
		public static final int content = 0x7f020006;
		public static final int dialog_bg_click = 0x7f020007;
		public static final int dialog_bg_normal = 0x7f020008;
		public static final int dialog_button_colorlist = 0x7f020009;
		public static final int dialog_button_submit = 0x7f02000a;
		public static final int dialog_cut_line = 0x7f02000b;
		public static final int dialog_split_h = 0x7f02000c;
		public static final int dialog_split_v = 0x7f02000d;
		public static final int ear = 0x7f02000e;
		public static final int exit = 0x7f02000f;
		public static final int ic_empty = 0x7f020010;
		public static final int ic_error = 0x7f020011;
		public static final int ic_launcher = 0x7f020012;
		public static final int ic_loading = 0x7f020013;
		public static final int ic_stub = 0x7f020014;
		public static final int icon = 0x7f020015;
		public static final int icon_playing = 0x7f020016;
		public static final int iv_filebrowse_play = 0x7f020017;
		public static final int iv_filebrowse_selected = 0x7f020018;
		public static final int list_music_icon = 0x7f020019;
		public static final int loading = 0x7f02001a;
		public static final int logo_big = 0x7f02001b;
		public static final int logo_big_fix = 0x7f02001c;
		public static final int logo_with_bg = 0x7f02001d;
		public static final int mediacontroller_button = 0x7f02001e;
		public static final int mediacontroller_pause = 0x7f02001f;
		public static final int mediacontroller_play = 0x7f020020;
		public static final int menu = 0x7f020021;
		public static final int next_video_button_nomal = 0x7f020022;
		public static final int next_video_selector = 0x7f020023;
		public static final int notif_icon = 0x7f020024;
		public static final int pause_button = 0x7f020025;
		public static final int play = 0x7f020026;
		public static final int play_button = 0x7f020027;
		public static final int play_ib_browse = 0x7f020028;
		public static final int play_top_pic = 0x7f020029;
		public static final int popup_bg = 0x7f02002a;
		public static final int pre_video_button_nomal = 0x7f02002b;
		public static final int pre_video_selector = 0x7f02002c;
		public static final int refresh = 0x7f02002d;
		public static final int refresh_button = 0x7f02002e;
		public static final int refresh_push = 0x7f02002f;
		public static final int scrubber_control_disabled_holo = 0x7f020030;
		public static final int scrubber_control_focused_holo = 0x7f020031;
		public static final int scrubber_control_normal_holo = 0x7f020032;
		public static final int scrubber_control_pressed_holo = 0x7f020033;
		public static final int scrubber_control_selector_holo = 0x7f020034;
		public static final int scrubber_primary_holo = 0x7f020035;
		public static final int scrubber_progress_horizontal_holo_dark = 0x7f020036;
		public static final int scrubber_secondary_holo = 0x7f020037;
		public static final int scrubber_track_holo_dark = 0x7f020038;
		public static final int seek_default = 0x7f020039;
		public static final int seekbar_style = 0x7f02003a;
		public static final int seekbar_thub = 0x7f02003b;
		public static final int study_1 = 0x7f02003c;
		public static final int study_2 = 0x7f02003d;
		public static final int study_3 = 0x7f02003e;
		public static final int study_3_1 = 0x7f02003f;
		public static final int study_4 = 0x7f020040;
		public static final int title = 0x7f020041;
		public static final int title_background = 0x7f020042;
		public static final int titleicon = 0x7f020043;
		public static final int touming = 0x7f020044;
		public static final int u40_normal = 0x7f020045;
		public static final int umeng_common_gradient_green = 0x7f020046;
		public static final int umeng_common_gradient_orange = 0x7f020047;
		public static final int umeng_common_gradient_red = 0x7f020048;
		public static final int umeng_fb_arrow_right = 0x7f020049;
		public static final int umeng_fb_back_normal = 0x7f02004a;
		public static final int umeng_fb_back_selected = 0x7f02004b;
		public static final int umeng_fb_back_selector = 0x7f02004c;
		public static final int umeng_fb_bar_bg = 0x7f02004d;
		public static final int umeng_fb_btn_bg_selector = 0x7f02004e;
		public static final int umeng_fb_conversation_bg = 0x7f02004f;
		public static final int umeng_fb_gradient_green = 0x7f020050;
		public static final int umeng_fb_gradient_orange = 0x7f020051;
		public static final int umeng_fb_gray_frame = 0x7f020052;
		public static final int umeng_fb_list_item = 0x7f020053;
		public static final int umeng_fb_list_item_pressed = 0x7f020054;
		public static final int umeng_fb_list_item_selector = 0x7f020055;
		public static final int umeng_fb_logo = 0x7f020056;
		public static final int umeng_fb_point_new = 0x7f020057;
		public static final int umeng_fb_point_normal = 0x7f020058;
		public static final int umeng_fb_reply_left_bg = 0x7f020059;
		public static final int umeng_fb_reply_right_bg = 0x7f02005a;
		public static final int umeng_fb_see_list_normal = 0x7f02005b;
		public static final int umeng_fb_see_list_pressed = 0x7f02005c;
		public static final int umeng_fb_see_list_selector = 0x7f02005d;
		public static final int umeng_fb_statusbar_icon = 0x7f02005e;
		public static final int umeng_fb_submit_selector = 0x7f02005f;
		public static final int umeng_fb_tick_normal = 0x7f020060;
		public static final int umeng_fb_tick_selected = 0x7f020061;
		public static final int umeng_fb_tick_selector = 0x7f020062;
		public static final int umeng_fb_top_banner = 0x7f020063;
		public static final int umeng_fb_user_bubble = 0x7f020064;
		public static final int umeng_fb_write_normal = 0x7f020065;
		public static final int umeng_fb_write_pressed = 0x7f020066;
		public static final int umeng_fb_write_selector = 0x7f020067;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020068;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f020069;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02006a;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02006b;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f02006c;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02006d;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f02006e;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f02006f;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f020070;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f020071;
		public static final int umeng_update_button_check_selector = 0x7f020072;
		public static final int umeng_update_button_close_bg_selector = 0x7f020073;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020074;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020075;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020076;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020077;
		public static final int umeng_update_close_bg_normal = 0x7f020078;
		public static final int umeng_update_close_bg_tap = 0x7f020079;
		public static final int umeng_update_dialog_bg = 0x7f02007a;
		public static final int umeng_update_title_bg = 0x7f02007b;
		public static final int umeng_update_wifi_disable = 0x7f02007c;
		public static final int updown = 0x7f02007d;
		public static final int video_voice = 0x7f02007e;
		public static final int welcome = 0x7f02007f;
		public static final int transparent = 0x7f020080;
	}
	public static final class id {
		public static final int AlipayTitle = 0x7f090028;
		public static final int action_add = 0x7f09007d;
		public static final int action_compose = 0x7f09007c;
		public static final int action_settings = 0x7f09006f;
		public static final int adapter_linear = 0x7f09006e;
		public static final int adapter_t1 = 0x7f090035;
		public static final int btn_refresh = 0x7f090029;
		public static final int btn_render = 0x7f090025;
		public static final int choise_adapter_img = 0x7f090004;
		public static final int choise_t1 = 0x7f090005;
		public static final int choise_t2 = 0x7f090006;
		public static final int content_frame = 0x7f090008;
		public static final int dialog_button_group = 0x7f09002e;
		public static final int dialog_content_view = 0x7f09002d;
		public static final int dialog_divider = 0x7f09002b;
		public static final int dialog_edit = 0x7f090034;
		public static final int dialog_edit_project = 0x7f090033;
		public static final int dialog_message = 0x7f09002c;
		public static final int dialog_split_v = 0x7f090030;
		public static final int dialog_title = 0x7f09002a;
		public static final int dialog_tv_project = 0x7f090032;
		public static final int drawer_layout = 0x7f090007;
		public static final int fl_play = 0x7f090011;
		public static final int fragment_render_view = 0x7f090037;
		public static final int gif_linear = 0x7f09000a;
		public static final int gridview = 0x7f090038;
		public static final int image = 0x7f09003b;
		public static final int img = 0x7f09003e;
		public static final int item_clear_disc_cache = 0x7f090079;
		public static final int item_clear_memory_cache = 0x7f090078;
		public static final int item_list_all = 0x7f090076;
		public static final int item_list_delete = 0x7f090077;
		public static final int item_media_singer = 0x7f090074;
		public static final int item_meida_loop = 0x7f090075;
		public static final int item_pause_on_fling = 0x7f09007b;
		public static final int item_pause_on_scroll = 0x7f09007a;
		public static final int item_select_all = 0x7f090071;
		public static final int item_select_cancel = 0x7f090073;
		public static final int item_select_disc = 0x7f090072;
		public static final int item_select_refresh = 0x7f090070;
		public static final int iv1 = 0x7f09000b;
		public static final int iv2 = 0x7f09000c;
		public static final int iv3 = 0x7f09000d;
		public static final int ivMediaPic = 0x7f090010;
		public static final int iv_next = 0x7f09001c;
		public static final int iv_pause = 0x7f090015;
		public static final int iv_play = 0x7f090014;
		public static final int iv_pre = 0x7f09001b;
		public static final int layLoading = 0x7f090039;
		public static final int lay_pl = 0x7f090013;
		public static final int left_button = 0x7f09002f;
		public static final int left_drawer = 0x7f090009;
		public static final int linear = 0x7f09001d;
		public static final int list_adapter_img = 0x7f090049;
		public static final int list_player = 0x7f090036;
		public static final int list_render = 0x7f090024;
		public static final int mainView = 0x7f090026;
		public static final int main_fragment_img = 0x7f09004c;
		public static final int main_fragment_relative = 0x7f09004f;
		public static final int main_list = 0x7f09000e;
		public static final int mainfragmet_frame = 0x7f09004e;
		public static final int mediacontroller_file_name = 0x7f090048;
		public static final int mediacontroller_play_pause = 0x7f090044;
		public static final int mediacontroller_seekbar = 0x7f090047;
		public static final int mediacontroller_time_current = 0x7f090045;
		public static final int mediacontroller_time_total = 0x7f090046;
		public static final int pager = 0x7f09004d;
		public static final int pbarLoading = 0x7f09003a;
		public static final int phone = 0x7f09003f;
		public static final int play_adapter_down = 0x7f09004b;
		public static final int play_list = 0x7f09000f;
		public static final int right_button = 0x7f090031;
		public static final int roundBar3 = 0x7f090012;
		public static final int sbPlay = 0x7f09001a;
		public static final int smooth = 0x7f090020;
		public static final int spb_interpolator_accelerate = 0x7f090000;
		public static final int spb_interpolator_acceleratedecelerate = 0x7f090002;
		public static final int spb_interpolator_decelerate = 0x7f090003;
		public static final int spb_interpolator_linear = 0x7f090001;
		public static final int subven_btn = 0x7f090040;
		public static final int text = 0x7f090043;
		public static final int textView1 = 0x7f09004a;
		public static final int tvSongName = 0x7f090016;
		public static final int tv_current = 0x7f090017;
		public static final int tv_dilive_line = 0x7f090018;
		public static final int tv_total = 0x7f090019;
		public static final int txt_icon = 0x7f09001e;
		public static final int txt_mess = 0x7f090022;
		public static final int txt_mess2 = 0x7f090023;
		public static final int txt_refresh = 0x7f09001f;
		public static final int umeng_common_icon_view = 0x7f090050;
		public static final int umeng_common_notification = 0x7f090054;
		public static final int umeng_common_notification_controller = 0x7f090051;
		public static final int umeng_common_progress_bar = 0x7f090057;
		public static final int umeng_common_progress_text = 0x7f090056;
		public static final int umeng_common_rich_notification_cancel = 0x7f090053;
		public static final int umeng_common_rich_notification_continue = 0x7f090052;
		public static final int umeng_common_title = 0x7f090055;
		public static final int umeng_fb_back = 0x7f090059;
		public static final int umeng_fb_contact_header = 0x7f090058;
		public static final int umeng_fb_contact_info = 0x7f09005b;
		public static final int umeng_fb_contact_update_at = 0x7f09005c;
		public static final int umeng_fb_conversation_contact_entry = 0x7f09005e;
		public static final int umeng_fb_conversation_header = 0x7f09005d;
		public static final int umeng_fb_conversation_list_wrapper = 0x7f09005f;
		public static final int umeng_fb_conversation_umeng_logo = 0x7f090064;
		public static final int umeng_fb_list_reply_header = 0x7f090065;
		public static final int umeng_fb_reply_content = 0x7f090063;
		public static final int umeng_fb_reply_content_wrapper = 0x7f090061;
		public static final int umeng_fb_reply_date = 0x7f090066;
		public static final int umeng_fb_reply_list = 0x7f090060;
		public static final int umeng_fb_save = 0x7f09005a;
		public static final int umeng_fb_send = 0x7f090062;
		public static final int umeng_update_content = 0x7f090069;
		public static final int umeng_update_id_cancel = 0x7f09006c;
		public static final int umeng_update_id_check = 0x7f09006a;
		public static final int umeng_update_id_close = 0x7f090068;
		public static final int umeng_update_id_ignore = 0x7f09006d;
		public static final int umeng_update_id_ok = 0x7f09006b;
		public static final int umeng_update_wifi_indicator = 0x7f090067;
		public static final int vPlay = 0x7f09003c;
		public static final int vSelected = 0x7f09003d;
		public static final int view = 0x7f090021;
		public static final int webView = 0x7f090027;
		public static final int wifi_frame = 0x7f090041;
		public static final int wifi_linear = 0x7f090042;
	}
	public static final class integer {
		public static final int spb_default_interpolator = 0x7f0b0001;
		public static final int spb_default_sections_count = 0x7f0b0000;
	}
	public static final class layout {
		public static final int activity_application_help = 0x7f030000;
		public static final int activity_choise_adapter = 0x7f030001;
		public static final int activity_device = 0x7f030002;
		public static final int activity_gif = 0x7f030003;
		public static final int activity_main = 0x7f030004;
		public static final int activity_main_to = 0x7f030005;
		public static final int activity_play_list = 0x7f030006;
		public static final int activity_playing = 0x7f030007;
		public static final int activity_playlist = 0x7f030008;
		public static final int activity_render = 0x7f030009;
		public static final int activity_render_adapter = 0x7f03000a;
		public static final int activity_wifi_connect = 0x7f03000b;
		public static final int alipay = 0x7f03000c;
		public static final int alipay_title = 0x7f03000d;
		public static final int dialog_alert = 0x7f03000e;
		public static final int dialog_project = 0x7f03000f;
		public static final int dialog_subven = 0x7f030010;
		public static final int fragment_adapter = 0x7f030011;
		public static final int fragment_device = 0x7f030012;
		public static final int fragment_file_browse = 0x7f030013;
		public static final int fragment_file_browse_item = 0x7f030014;
		public static final int fragment_image = 0x7f030015;
		public static final int fragment_play = 0x7f030016;
		public static final int fragment_render = 0x7f030017;
		public static final int fragment_subvention = 0x7f030018;
		public static final int fragment_wifi = 0x7f030019;
		public static final int fragmet_first = 0x7f03001a;
		public static final int layout_title = 0x7f03001b;
		public static final int mediacontroller = 0x7f03001c;
		public static final int playlist_adapter = 0x7f03001d;
		public static final int titled_fragment_tab_activity = 0x7f03001e;
		public static final int umeng_common_download_notification = 0x7f03001f;
		public static final int umeng_fb_activity_contact = 0x7f030020;
		public static final int umeng_fb_activity_conversation = 0x7f030021;
		public static final int umeng_fb_list_header = 0x7f030022;
		public static final int umeng_fb_list_item = 0x7f030023;
		public static final int umeng_fb_new_reply_alert_dialog = 0x7f030024;
		public static final int umeng_update_dialog = 0x7f030025;
		public static final int wifinfo_adapter = 0x7f030026;
		public static final int wifipsd_dialog = 0x7f030027;
	}
	public static final class menu {
		public static final int application_help = 0x7f0d0000;
		public static final int device = 0x7f0d0001;
		public static final int filelist_menu = 0x7f0d0002;
		public static final int gif = 0x7f0d0003;
		public static final int main = 0x7f0d0004;
		public static final int main_browse = 0x7f0d0005;
		public static final int main_to = 0x7f0d0006;
		public static final int menu = 0x7f0d0007;
		public static final int play_list = 0x7f0d0008;
		public static final int player = 0x7f0d0009;
		public static final int render = 0x7f0d000a;
		public static final int wifi_connect = 0x7f0d000b;
	}
	public static final class raw {
		public static final int androidpn = 0x7f050000;
		public static final int libarm = 0x7f050001;
	}
	public static final class string {
		public static final int UMAppUpdate = 0x7f070061;
		public static final int UMBreak_Network = 0x7f070059;
		public static final int UMDialog_InstallAPK = 0x7f070065;
		public static final int UMGprsCondition = 0x7f07005f;
		public static final int UMIgnore = 0x7f070063;
		public static final int UMNewVersion = 0x7f07005b;
		public static final int UMNotNow = 0x7f070062;
		public static final int UMTargetSize = 0x7f07005e;
		public static final int UMToast_IsUpdating = 0x7f070064;
		public static final int UMUpdateCheck = 0x7f070066;
		public static final int UMUpdateContent = 0x7f07005c;
		public static final int UMUpdateNow = 0x7f070060;
		public static final int UMUpdateSize = 0x7f07005d;
		public static final int UMUpdateTitle = 0x7f07005a;
		public static final int VideoView_error_button = 0x7f070018;
		public static final int VideoView_error_text_invalid_progressive_playback = 0x7f070016;
		public static final int VideoView_error_text_unknown = 0x7f070017;
		public static final int VideoView_error_title = 0x7f070015;
		public static final int action_add = 0x7f07002f;
		public static final int action_compose = 0x7f07002e;
		public static final int action_settings = 0x7f07001c;
		public static final int app_name = 0x7f07001b;
		public static final int cancel = 0x7f070002;
		public static final int cancel_install_alipay = 0x7f070009;
		public static final int cancel_install_msp = 0x7f070008;
		public static final int close = 0x7f07002c;
		public static final int close_drawer = 0x7f070031;
		public static final int color = 0x7f07002d;
		public static final int confirm_title = 0x7f070000;
		public static final int content_description_icon = 0x7f070003;
		public static final int download = 0x7f070006;
		public static final int download_fail = 0x7f070007;
		public static final int ensure = 0x7f070001;
		public static final int fragment_one = 0x7f070033;
		public static final int fragment_three = 0x7f070035;
		public static final int fragment_two = 0x7f070034;
		public static final int hello_world = 0x7f07001d;
		public static final int install_alipay = 0x7f07000c;
		public static final int install_msp = 0x7f07000b;
		public static final int main_message = 0x7f07001f;
		public static final int main_title = 0x7f07001e;
		public static final int mediacontroller_play_pause = 0x7f070019;
		public static final int open = 0x7f07002b;
		public static final int permission_group_tools_description = 0x7f070010;
		public static final int permission_group_tools_label = 0x7f07000f;
		public static final int permission_receive_messages_description = 0x7f070012;
		public static final int permission_receive_messages_label = 0x7f070011;
		public static final int permission_write_providers_description = 0x7f070014;
		public static final int permission_write_providers_label = 0x7f070013;
		public static final int player_mess = 0x7f070028;
		public static final int player_mess2 = 0x7f070029;
		public static final int processing = 0x7f070005;
		public static final int redo = 0x7f07000a;
		public static final int reedit = 0x7f070038;
		public static final int refresh = 0x7f070004;
		public static final int rename = 0x7f070037;
		public static final int render_mess = 0x7f070026;
		public static final int render_mess2 = 0x7f070027;
		public static final int render_refresh = 0x7f070023;
		public static final int render_title = 0x7f070021;
		public static final int render_title_success = 0x7f070022;
		public static final int searching_lan = 0x7f070024;
		public static final int spb_default_speed = 0x7f07001a;
		public static final int title_activity_application_help = 0x7f070030;
		public static final int title_activity_device = 0x7f07002a;
		public static final int title_activity_gif = 0x7f07003a;
		public static final int title_activity_main_browse = 0x7f070039;
		public static final int title_activity_main_to = 0x7f07003b;
		public static final int title_activity_play_list = 0x7f070036;
		public static final int title_activity_player = 0x7f070025;
		public static final int title_activity_render = 0x7f070020;
		public static final int title_activity_wifi_connect = 0x7f070032;
		public static final int umeng_common_action_cancel = 0x7f070040;
		public static final int umeng_common_action_continue = 0x7f07003f;
		public static final int umeng_common_action_info_exist = 0x7f07003c;
		public static final int umeng_common_action_pause = 0x7f07003e;
		public static final int umeng_common_download_failed = 0x7f070046;
		public static final int umeng_common_download_finish = 0x7f070047;
		public static final int umeng_common_download_notification_prefix = 0x7f070041;
		public static final int umeng_common_icon = 0x7f07004a;
		public static final int umeng_common_info_interrupt = 0x7f07003d;
		public static final int umeng_common_network_break_alert = 0x7f070045;
		public static final int umeng_common_patch_finish = 0x7f070048;
		public static final int umeng_common_pause_notification_prefix = 0x7f070042;
		public static final int umeng_common_silent_download_finish = 0x7f070049;
		public static final int umeng_common_start_download_notification = 0x7f070043;
		public static final int umeng_common_start_patch_notification = 0x7f070044;
		public static final int umeng_fb_back = 0x7f07004d;
		public static final int umeng_fb_contact_info = 0x7f070050;
		public static final int umeng_fb_contact_info_hint = 0x7f07004b;
		public static final int umeng_fb_contact_title = 0x7f07004f;
		public static final int umeng_fb_contact_update_at = 0x7f07004c;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f070058;
		public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f070057;
		public static final int umeng_fb_notification_ticker_text = 0x7f070056;
		public static final int umeng_fb_powered_by = 0x7f070055;
		public static final int umeng_fb_reply_content_default = 0x7f070053;
		public static final int umeng_fb_reply_content_hint = 0x7f070051;
		public static final int umeng_fb_reply_date_default = 0x7f070054;
		public static final int umeng_fb_send = 0x7f070052;
		public static final int umeng_fb_title = 0x7f07004e;
		public static final int vitamio_init_decoders = 0x7f07000e;
		public static final int vitamio_library_app_name = 0x7f07000d;
	}
	public static final class style {
		public static final int AlertDialog = 0x7f080002;
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
		public static final int CustomActionBarTheme = 0x7f080007;
		public static final int MediaController_SeekBar = 0x7f080003;
		public static final int MediaController_Text = 0x7f080004;
		public static final int MyActionBar = 0x7f080008;
		public static final int ProgressBarStyle = 0x7f08000a;
		public static final int SmoothProgressBar = 0x7f080006;
		/**用于actionbar的文字样式  */
		public static final int TextAppearance_Holo_Widget_ActionBar_Title_Own = 0x7f080009;
		public static final int Theme_SmoothProgressBarDefaults = 0x7f080005;
	}
	public static final class styleable {
		/** Attributes that can be assigned to a CircleProgressBar.
	       <p>Includes the following attributes:</p>
	       <table>
	       <colgroup align="left" />
	       <colgroup align="left" />
	       <tr><th>Attribute</th><th>Description</th></tr>
	       <tr><td><code>{@link #CircleProgressBar_Back_Color com.norvaro.touying.dlnaplayertest:Back_Color}</code></td><td>背景颜色
		</td></tr>
	       <tr><td><code>{@link #CircleProgressBar_Bottom_Color com.norvaro.touying.dlnaplayertest:Bottom_Color}</code></td><td>背景颜色
		</td></tr>
	       <tr><td><code>{@link #CircleProgressBar_Inside_Interval com.norvaro.touying.dlnaplayertest:Inside_Interval}</code></td><td>内圈宽度
		</td></tr>
	       <tr><td><code>{@link #CircleProgressBar_Paint_Color com.norvaro.touying.dlnaplayertest:Paint_Color}</code></td><td>画笔颜色
		</td></tr>
	       <tr><td><code>{@link #CircleProgressBar_Paint_Width com.norvaro.touying.dlnaplayertest:Paint_Width}</code></td><td>画笔宽度
		</td></tr>
	       <tr><td><code>{@link #CircleProgressBar_fill com.norvaro.touying.dlnaplayertest:fill}</code></td><td>进度是否实心
		</td></tr>
	       <tr><td><code>{@link #CircleProgressBar_max com.norvaro.touying.dlnaplayertest:max}</code></td><td></td></tr>
	       </table>
	       @see #CircleProgressBar_Back_Color
	       @see #CircleProgressBar_Bottom_Color
	       @see #CircleProgressBar_Inside_Interval
	       @see #CircleProgressBar_Paint_Color
	       @see #CircleProgressBar_Paint_Width
	       @see #CircleProgressBar_fill
	       @see #CircleProgressBar_max
		 */
		public static final int[] CircleProgressBar = {0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
		/** 背景颜色

		 */
		public static final int CircleProgressBar_Back_Color = 5;
		/** 背景颜色

		 */
		public static final int CircleProgressBar_Bottom_Color = 6;
		/** 内圈宽度

		 */
		public static final int CircleProgressBar_Inside_Interval = 4;
		/** 画笔颜色

		 */
		public static final int CircleProgressBar_Paint_Color = 3;
		/** 画笔宽度

		 */
		public static final int CircleProgressBar_Paint_Width = 2;
		/** 进度是否实心

		 */
		public static final int CircleProgressBar_fill = 1;
		public static final int CircleProgressBar_max = 0;
		/** Attributes that can be assigned to a PowerImageView.
	       <p>Includes the following attributes:</p>
	       <table>
	       <colgroup align="left" />
	       <colgroup align="left" />
	       <tr><th>Attribute</th><th>Description</th></tr>
	       <tr><td><code>{@link #PowerImageView_auto_play com.norvaro.touying.dlnaplayertest:auto_play}</code></td><td>能否自动播放
		</td></tr>
	       </table>
	       @see #PowerImageView_auto_play
		 */
		public static final int[] PowerImageView = {0x7f010011};
		public static final int PowerImageView_auto_play = 0;
		/** Attributes that can be assigned to a SmoothProgressBar.
	       <p>Includes the following attributes:</p>
	       <table>
	       <colgroup align="left" />
	       <colgroup align="left" />
	       <tr><th>Attribute</th><th>Description</th></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spbStyle com.norvaro.touying.dlnaplayertest:spbStyle}</code></td><td>定义SmoothProgressBar样式
		
		<p>
		</td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_color com.norvaro.touying.dlnaplayertest:spb_color}</code></td><td></td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_colors com.norvaro.touying.dlnaplayertest:spb_colors}</code></td><td></td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_interpolator com.norvaro.touying.dlnaplayertest:spb_interpolator}</code></td><td>渐变条插值器
		
		<p>
		</td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_mirror_mode com.norvaro.touying.dlnaplayertest:spb_mirror_mode}</code></td><td></td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_reversed com.norvaro.touying.dlnaplayertest:spb_reversed}</code></td><td></td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_sections_count com.norvaro.touying.dlnaplayertest:spb_sections_count}</code></td><td>渐变条细分
		
		<p>
		</td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_speed com.norvaro.touying.dlnaplayertest:spb_speed}</code></td><td>渐变条速度
		
		<p>
		</td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_stroke_separator_length com.norvaro.touying.dlnaplayertest:spb_stroke_separator_length}</code></td><td>渐变条间距长度
		
		<p>
		</td></tr>
	       <tr><td><code>{@link #SmoothProgressBar_spb_stroke_width com.norvaro.touying.dlnaplayertest:spb_stroke_width}</code></td><td>渐变条宽度
		
		<p>
		</td></tr>
	       </table>
	       @see #SmoothProgressBar_spbStyle
	       @see #SmoothProgressBar_spb_color
	       @see #SmoothProgressBar_spb_colors
	       @see #SmoothProgressBar_spb_interpolator
	       @see #SmoothProgressBar_spb_mirror_mode
	       @see #SmoothProgressBar_spb_reversed
	       @see #SmoothProgressBar_spb_sections_count
	       @see #SmoothProgressBar_spb_speed
	       @see #SmoothProgressBar_spb_stroke_separator_length
	       @see #SmoothProgressBar_spb_stroke_width
		 */
		public static final int[] SmoothProgressBar = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009};
		/** 定义SmoothProgressBar样式

		 */
		public static final int SmoothProgressBar_spbStyle = 0;
		public static final int SmoothProgressBar_spb_color = 1;
		public static final int SmoothProgressBar_spb_colors = 9;
		/** 渐变条插值器

		 */
		public static final int SmoothProgressBar_spb_interpolator = 6;
		public static final int SmoothProgressBar_spb_mirror_mode = 8;
		public static final int SmoothProgressBar_spb_reversed = 7;
		/** 渐变条细分

		 */
		public static final int SmoothProgressBar_spb_sections_count = 4;
		/** 渐变条速度

		 */
		public static final int SmoothProgressBar_spb_speed = 5;
		/** 渐变条间距长度

		 */
		public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
		/** 渐变条宽度

		 */
		public static final int SmoothProgressBar_spb_stroke_width = 2;
	}
}
