/*
 * Maps drawable resource names to the integer IDs that Android's resource system uses to look
 * those drawables up, with one public static final int per name, held in a class that cannot be
 * instantiated. No method runs and no state changes: other code reads a field such as
 * R$drawable.ic_back and passes the number to a resource lookup, which resolves it against the
 * app's packaged resource table. Each value packs a package byte, a type byte and a 16-bit entry
 * index into one int, and every field here shares package byte 0x7f and type byte 0x08. Because
 * the fields are compile-time constants, code that reads them copies the values into its own class
 * files at build time.
 */
package com.rallarex.calendar;

/**
 * Final, with only a private constructor, so the class is a namespace of constants that can be
 * neither subclassed nor instantiated from outside; every member is read statically, and nothing
 * here needs initialising in any order before use.
 */
public final class R$drawable {
  /**
   * The ID layout is traced here: (0x7f080007 >>> 24) & 0xff gives package byte 0x7f, (0x7f080007
   * >>> 16) & 0xff gives type byte 0x08, and 0x7f080007 & 0xffff gives entry index 7. In decimal
   * the whole value is 127 * 16777216 + 8 * 65536 + 7 = 2130706432 + 524288 + 7 = 2131230727. That
   * decimal form is what a debugger or log prints when it shows the raw int rather than the field
   * name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * The next field in name order takes the next entry index, 0x0008. This holds here because the
   * names are listed in ascending character order and the hex values climb with them. Inserting a
   * name by hand would therefore either reuse an index already held further down or break the
   * ascending run, and both would make the table disagree with the packaged resources that the
   * lookup uses.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  /**
   * Names that differ only by a suffix, such as _material and _material_anim, get separate IDs. A
   * lookup by one never returns the other, even though the names share a prefix.
   */
  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * The numeric suffixes _000 and _015 are part of the names. They have no bearing on the ID,
   * which is 0x7f08000c here because of this field's place in the name order, not because of the
   * digits it ends with.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * Entry 0x0014 is 20 in decimal. Two-digit hex entries like this still fill the full 16-bit
   * entry field, so the type byte in position 0x00ff0000 stays 0x08.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  /**
   * The full value here is 0x7f08001c, which is 2131230720 + 28 = 2131230748 in decimal. The base
   * 2131230720 is 0x7f080000, which is the package and type bytes with entry 0, and it is shared
   * by every field in the class. Any ID in this file can be read as that base plus its entry
   * index.
   */
  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  /**
   * Entry 0x0020 is 32. Indices here use the same hex digits as the rest of the value, so the low
   * four hex digits of any field are its entry index and the high four are always 7f08 in this
   * class.
   */
  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_voice_search_api_material = 0x7f080028;

  public static final int abc_item_background_holo_dark = 0x7f080029;

  public static final int abc_item_background_holo_light = 0x7f08002a;

  public static final int abc_list_divider_material = 0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

  public static final int abc_list_focused_holo = 0x7f08002d;

  public static final int abc_list_longpressed_holo = 0x7f08002e;

  public static final int abc_list_pressed_holo_dark = 0x7f08002f;

  public static final int abc_list_pressed_holo_light = 0x7f080030;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

  public static final int abc_list_selector_holo_dark = 0x7f080035;

  public static final int abc_list_selector_holo_light = 0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

  public static final int abc_popup_background_mtrl_mult = 0x7f080038;

  public static final int abc_ratingbar_indicator_material = 0x7f080039;

  public static final int abc_ratingbar_material = 0x7f08003a;

  public static final int abc_ratingbar_small_material = 0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

  public static final int abc_seekbar_thumb_material = 0x7f080041;

  public static final int abc_seekbar_tick_mark_material = 0x7f080042;

  public static final int abc_seekbar_track_material = 0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

  public static final int abc_spinner_textfield_background_material = 0x7f080045;

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * abc_vector_test is entry 0x0055, which is 85. The next field, avd_hide_password, is 86,
   * because the names change prefix at this point but the numbering carries straight on and does
   * not restart when the prefix changes.
   */
  public static final int abc_vector_test = 0x7f080055;

  public static final int avd_hide_password = 0x7f080056;

  public static final int avd_show_password = 0x7f080057;

  /**
   * bitmap_welcome_bg is entry 0x0058, which is 88. It is an int like every other field in the
   * class, so code cannot tell from this file alone whether the drawable behind it is a bitmap, a
   * vector or a selector; that is settled only when the lookup loads the resource.
   */
  public static final int bitmap_welcome_bg = 0x7f080058;

  public static final int brvah_sample_footer_loading = 0x7f080059;

  public static final int brvah_sample_footer_loading_progress = 0x7f08005a;

  /**
   * From here the btn_ prefixed names take entries 0x005b to 0x0062, which is 91 to 98. Each one
   * is a separate constant, so toggling between a checked and an unchecked name in other code
   * means switching which int is passed to the lookup, not adjusting a single value.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08005b;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005c;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08005d;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08005e;

  public static final int btn_radio_off_mtrl = 0x7f08005f;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080060;

  public static final int btn_radio_on_mtrl = 0x7f080061;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080062;

  /**
   * cv_bg_material is entry 0x0063, which is 99, and design_bottom_navigation_item_background on
   * the next field is 0x0064, which is 100. The single-step rise holds even where the decimal
   * count crosses a power of ten.
   */
  public static final int cv_bg_material = 0x7f080063;

  public static final int design_bottom_navigation_item_background = 0x7f080064;

  public static final int design_fab_background = 0x7f080065;

  public static final int design_ic_visibility = 0x7f080066;

  public static final int design_ic_visibility_off = 0x7f080067;

  public static final int design_password_eye = 0x7f080068;

  public static final int design_snackbar_background = 0x7f080069;

  /**
   * Entries 0x006a and 0x006b, 106 and 107, sit next to each other because their names sort next
   * to each other. Being adjacent in the table says nothing about how the two drawables relate.
   */
  public static final int edt_bottom_line_focused = 0x7f08006a;

  public static final int edt_bottom_line_unfocused = 0x7f08006b;

  public static final int final_vip_ic = 0x7f08006c;

  public static final int final_vip_text = 0x7f08006d;

  /**
   * flaticon_pdf_dummy is entry 0x006e, which is 110. ic_about_applogo on the next field is 111,
   * and it opens the longest run of one prefix in the class, the ic_ names, which continues down
   * to ic_zone_search_no_data.
   */
  public static final int flaticon_pdf_dummy = 0x7f08006e;

  public static final int ic_about_applogo = 0x7f08006f;

  public static final int ic_about_topbg = 0x7f080070;

  public static final int ic_about_xieyi = 0x7f080071;

  public static final int ic_about_yinsi = 0x7f080072;

  public static final int ic_activity_home_letter = 0x7f080073;

  public static final int ic_activity_home_letter_top = 0x7f080074;

  public static final int ic_activity_home_top_hongbao = 0x7f080075;

  public static final int ic_activity_home_top_jointsale = 0x7f080076;

  public static final int ic_activityshare_bk1 = 0x7f080077;

  public static final int ic_activityshare_bk2 = 0x7f080078;

  public static final int ic_activityshare_bk3 = 0x7f080079;

  public static final int ic_activityshare_chose = 0x7f08007a;

  public static final int ic_add_scheme = 0x7f08007b;

  public static final int ic_ai = 0x7f08007c;

  public static final int ic_ai_create = 0x7f08007d;

  public static final int ic_ai_error_dialog_bg = 0x7f08007e;

  public static final int ic_ai_listing_file = 0x7f08007f;

  /**
   * ic_allday_todo_check is entry 0x0080, which is 128. This is the point where the entry's high
   * bit within its low byte is first set. Because the entry field is 16 bits wide and the whole
   * int stays below 0x80000000, the value remains positive, which means sign never enters into
   * comparisons between these IDs.
   */
  public static final int ic_allday_todo_check = 0x7f080080;

  public static final int ic_allday_todo_check_choose = 0x7f080081;

  public static final int ic_allday_todo_uncheck = 0x7f080082;

  public static final int ic_allday_todo_uncheck_choose = 0x7f080083;

  public static final int ic_already_authentication = 0x7f080084;

  public static final int ic_anniversary_bottom_title = 0x7f080085;

  public static final int ic_anniversary_tishi = 0x7f080086;

  public static final int ic_anniversary_top_bg = 0x7f080087;

  public static final int ic_anniversary_top_share = 0x7f080088;

  public static final int ic_anniversary_top_title = 0x7f080089;

  public static final int ic_app_logo = 0x7f08008a;

  public static final int ic_archive_nodata = 0x7f08008b;

  public static final int ic_area_code_search = 0x7f08008c;

  public static final int ic_arranged = 0x7f08008d;

  public static final int ic_arranged_expire_img = 0x7f08008e;

  public static final int ic_arranged_img = 0x7f08008f;

  public static final int ic_arranged_share = 0x7f080090;

  public static final int ic_back = 0x7f080091;

  public static final int ic_bg_month_left_photo = 0x7f080092;

  public static final int ic_bg_share_event_poster = 0x7f080093;

  public static final int ic_bg_small_date_month_photo = 0x7f080094;

  public static final int ic_bindwx = 0x7f080095;

  public static final int ic_boottom_close = 0x7f080096;

  public static final int ic_bottom_arrow = 0x7f080097;

  /**
   * The ic_buy_vip_desc_ names numbered 1 to 9 take entries 0x0098 to 0x00a0, which is 152 to 160.
   * ic_buy_vip_desc_title follows at 161 because '_t' sorts after every digit. That places the
   * title after the numbered names, not before them.
   */
  public static final int ic_buy_vip_desc_1 = 0x7f080098;

  public static final int ic_buy_vip_desc_2 = 0x7f080099;

  public static final int ic_buy_vip_desc_3 = 0x7f08009a;

  public static final int ic_buy_vip_desc_4 = 0x7f08009b;

  public static final int ic_buy_vip_desc_5 = 0x7f08009c;

  public static final int ic_buy_vip_desc_6 = 0x7f08009d;

  public static final int ic_buy_vip_desc_7 = 0x7f08009e;

  public static final int ic_buy_vip_desc_8 = 0x7f08009f;

  /**
   * Entry 0x00a0 is 160. The hex digits roll over from 9f to a0 between the previous field and
   * this one, while the decimal value rises by exactly one, from 159 to 160.
   */
  public static final int ic_buy_vip_desc_9 = 0x7f0800a0;

  public static final int ic_buy_vip_desc_title = 0x7f0800a1;

  public static final int ic_buy_vip_send_bg = 0x7f0800a2;

  public static final int ic_buydialog_increase = 0x7f0800a3;

  public static final int ic_buydialog_reduce = 0x7f0800a4;

  public static final int ic_buydialog_remind = 0x7f0800a5;

  public static final int ic_buydialog_unreduce = 0x7f0800a6;

  public static final int ic_buyvip_calendar1 = 0x7f0800a7;

  public static final int ic_buyvip_calendar2 = 0x7f0800a8;

  public static final int ic_buyvip_calendar3 = 0x7f0800a9;

  public static final int ic_buyvip_coupons = 0x7f0800aa;

  public static final int ic_buyvip_topicon = 0x7f0800ab;

  public static final int ic_buyvip_vip_title = 0x7f0800ac;

  public static final int ic_buyvip_vipdes_bg = 0x7f0800ad;

  /**
   * From here the ic_calendar names take entries 0x00ae to 0x00b3, which is 174 to 179.
   * ic_calendarcolor_choose comes after all of them at 180 because '_' sorts before 'c' in the
   * ordering the names follow.
   */
  public static final int ic_calendar_canedit = 0x7f0800ae;

  public static final int ic_calendar_delect = 0x7f0800af;

  public static final int ic_calendar_nodata = 0x7f0800b0;

  public static final int ic_calendar_sharesd = 0x7f0800b1;

  public static final int ic_calendar_subscribe = 0x7f0800b2;

  public static final int ic_calendar_tosubscribe = 0x7f0800b3;

  public static final int ic_calendarcolor_choose = 0x7f0800b4;

  public static final int ic_caltype_dingyue = 0x7f0800b5;

  public static final int ic_caltype_gongkai = 0x7f0800b6;

  public static final int ic_caltype_gongxiang = 0x7f0800b7;

  public static final int ic_caltype_zhidu = 0x7f0800b8;

  public static final int ic_cancel_multi = 0x7f0800b9;

  public static final int ic_cancellation = 0x7f0800ba;

  public static final int ic_cash_bg = 0x7f0800bb;

  public static final int ic_cash_q = 0x7f0800bc;

  public static final int ic_cashing_list = 0x7f0800bd;

  public static final int ic_cdkey_title = 0x7f0800be;

  public static final int ic_change_photo_widget_preview = 0x7f0800bf;

  public static final int ic_change_widget_preview = 0x7f0800c0;

  public static final int ic_check = 0x7f0800c1;

  public static final int ic_check_color = 0x7f0800c2;

  public static final int ic_checked = 0x7f0800c3;

  public static final int ic_color_fint = 0x7f0800c4;

  public static final int ic_color_follow_calendar = 0x7f0800c5;

  public static final int ic_color_follow_calendar_bg = 0x7f0800c6;

  public static final int ic_copy_link = 0x7f0800c7;

  public static final int ic_coupon_expired = 0x7f0800c8;

  public static final int ic_coupon_select = 0x7f0800c9;

  public static final int ic_coupons_expired = 0x7f0800ca;

  public static final int ic_coupons_used = 0x7f0800cb;

  public static final int ic_cphone = 0x7f0800cc;

  public static final int ic_cur_time_bg = 0x7f0800cd;

  public static final int ic_current_day = 0x7f0800ce;

  public static final int ic_date_default = 0x7f0800cf;

  public static final int ic_date_detail_add = 0x7f0800d0;

  public static final int ic_date_select = 0x7f0800d1;

  public static final int ic_daylighttime = 0x7f0800d2;

  /**
   * ic_default_head is entry 0x00d3, which is 211. Code that needs a fallback image passes this
   * constant like any other. Nothing in this class marks one ID as a default over the rest.
   */
  public static final int ic_default_head = 0x7f0800d3;

  public static final int ic_default_subscribe = 0x7f0800d4;

  public static final int ic_delete = 0x7f0800d5;

  public static final int ic_delete_arranged = 0x7f0800d6;

  public static final int ic_delete_number = 0x7f0800d7;

  public static final int ic_detail_cancel_subscribe = 0x7f0800d8;

  public static final int ic_dialog_activity_close = 0x7f0800d9;

  public static final int ic_dialog_activity_jointsale = 0x7f0800da;

  public static final int ic_dialog_appupdate_down = 0x7f0800db;

  public static final int ic_dialog_appupdate_up = 0x7f0800dc;

  public static final int ic_dialog_firstnotice_bg = 0x7f0800dd;

  public static final int ic_dialog_joinqywx_bg = 0x7f0800de;

  public static final int ic_dialog_joinqywx_bg_nobottom = 0x7f0800df;

  public static final int ic_dialog_joinqywx_btn = 0x7f0800e0;

  public static final int ic_dialog_promotion = 0x7f0800e1;

  public static final int ic_dialog_right_close = 0x7f0800e2;

  public static final int ic_dialog_rule_close = 0x7f0800e3;

  public static final int ic_dialog_shareurlpic = 0x7f0800e4;

  public static final int ic_dialog_todo_check = 0x7f0800e5;

  public static final int ic_dialog_todo_uncheck = 0x7f0800e6;

  public static final int ic_down = 0x7f0800e7;

  public static final int ic_edit_clear = 0x7f0800e8;

  /**
   * ic_eight is entry 0x00e9, which is 233. The spelled-out digit names (ic_zero through ic_nine)
   * are not numbered in digit order, because they sort alphabetically. For example ic_eight is
   * 233, ic_five 251, ic_four 252 and ic_zero 548, so code cannot compute one from another by
   * adding an offset.
   */
  public static final int ic_eight = 0x7f0800e9;

  public static final int ic_empty_arranged = 0x7f0800ea;

  public static final int ic_empty_cash = 0x7f0800eb;

  public static final int ic_empty_coupon = 0x7f0800ec;

  public static final int ic_empty_income = 0x7f0800ed;

  public static final int ic_empty_month_left = 0x7f0800ee;

  public static final int ic_empty_mycdkey = 0x7f0800ef;

  public static final int ic_empty_notice = 0x7f0800f0;

  public static final int ic_empty_widget_week = 0x7f0800f1;

  public static final int ic_event_share = 0x7f0800f2;

  public static final int ic_experienceprice_logo = 0x7f0800f3;

  public static final int ic_eyes = 0x7f0800f4;

  public static final int ic_feedback_erweima = 0x7f0800f5;

  public static final int ic_file_excel = 0x7f0800f6;

  public static final int ic_file_pdf = 0x7f0800f7;

  public static final int ic_file_word = 0x7f0800f8;

  public static final int ic_filter_date_right = 0x7f0800f9;

  public static final int ic_find = 0x7f0800fa;

  public static final int ic_five = 0x7f0800fb;

  public static final int ic_four = 0x7f0800fc;

  public static final int ic_full_month_close = 0x7f0800fd;

  public static final int ic_gobuy_unlock = 0x7f0800fe;

  /**
   * ic_hb_activity_rule is entry 0x00ff, which is 255, the last entry whose index fits in one
   * byte.
   */
  public static final int ic_hb_activity_rule = 0x7f0800ff;

  /**
   * ic_hb_friendhelp is entry 0x0100, which is 256, and its full value is 0x7f080100 = 2131230976.
   * The carry goes into the second byte of the 16-bit entry field, not into the type byte, so the
   * type byte stays 0x08. That is why the whole class can hold up to 65536 entries without the
   * value ever leaving type 0x08.
   */
  public static final int ic_hb_friendhelp = 0x7f080100;

  public static final int ic_hb_help_group_bg = 0x7f080101;

  public static final int ic_hb_opened = 0x7f080102;

  public static final int ic_hb_rulebg_bottom = 0x7f080103;

  public static final int ic_hb_rulebg_center = 0x7f080104;

  public static final int ic_hb_rulebg_top = 0x7f080105;

  public static final int ic_hb_share_pic = 0x7f080106;

  public static final int ic_hb_top_bg = 0x7f080107;

  public static final int ic_hb_unopen = 0x7f080108;

  public static final int ic_hb_unopenshow = 0x7f080109;

  public static final int ic_hg_helpusedr_invite = 0x7f08010a;

  /**
   * From here the ic_home_ names take entries 0x010b to 0x0123, which is 267 to 291. They are
   * separate constants, so changing which one a screen shows means passing a different int; no
   * index arithmetic across them is supported by the layout.
   */
  public static final int ic_home_add_group = 0x7f08010b;

  public static final int ic_home_addcalendar = 0x7f08010c;

  public static final int ic_home_addcalendargroup = 0x7f08010d;

  public static final int ic_home_allday_down = 0x7f08010e;

  public static final int ic_home_allday_up = 0x7f08010f;

  public static final int ic_home_arrow_down = 0x7f080110;

  public static final int ic_home_arrow_right = 0x7f080111;

  public static final int ic_home_celebration = 0x7f080112;

  public static final int ic_home_day = 0x7f080113;

  public static final int ic_home_display = 0x7f080114;

  public static final int ic_home_invite = 0x7f080115;

  public static final int ic_home_left = 0x7f080116;

  public static final int ic_home_list = 0x7f080117;

  public static final int ic_home_month = 0x7f080118;

  public static final int ic_home_scan = 0x7f080119;

  public static final int ic_home_search = 0x7f08011a;

  public static final int ic_home_setup = 0x7f08011b;

  public static final int ic_home_title_arranged = 0x7f08011c;

  public static final int ic_home_title_today = 0x7f08011d;

  public static final int ic_home_title_today_future = 0x7f08011e;

  public static final int ic_home_title_today_past = 0x7f08011f;

  public static final int ic_home_top_arrow = 0x7f080120;

  public static final int ic_home_top_promotion = 0x7f080121;

  public static final int ic_home_undisplay = 0x7f080122;

  public static final int ic_home_week = 0x7f080123;

  public static final int ic_identity_authentication = 0x7f080124;

  public static final int ic_img_progress = 0x7f080125;

  public static final int ic_income_list = 0x7f080126;

  /**
   * The ic_introduce_contact_step_ names sort as four, one, three, two, which gives entries 295 to
   * 298 in that order. Code that walks the steps in number order must list the four constants
   * explicitly rather than adding one to the previous ID.
   */
  public static final int ic_introduce_contact_step_four = 0x7f080127;

  public static final int ic_introduce_contact_step_one = 0x7f080128;

  public static final int ic_introduce_contact_step_three = 0x7f080129;

  public static final int ic_introduce_contact_step_two = 0x7f08012a;

  public static final int ic_introduce_head = 0x7f08012b;

  public static final int ic_introduce_icon = 0x7f08012c;

  public static final int ic_introduce_import_to = 0x7f08012d;

  public static final int ic_introduce_step = 0x7f08012e;

  public static final int ic_item_focus_leavep = 0x7f08012f;

  public static final int ic_item_focus_sleep = 0x7f080130;

  public static final int ic_item_right_swipe_cancel = 0x7f080131;

  public static final int ic_item_right_swipe_edit = 0x7f080132;

  public static final int ic_item_right_swipe_share = 0x7f080133;

  public static final int ic_item_right_swipe_unsubscribe = 0x7f080134;

  public static final int ic_itemcalendare_editnotice = 0x7f080135;

  public static final int ic_joinqywx_qrcode = 0x7f080136;

  public static final int ic_jointsale_back = 0x7f080137;

  public static final int ic_jointsale_biggift = 0x7f080138;

  public static final int ic_jointsale_biggift_desc = 0x7f080139;

  public static final int ic_jointsale_bottom_center = 0x7f08013a;

  public static final int ic_jointsale_bottom_end = 0x7f08013b;

  public static final int ic_jointsale_checked = 0x7f08013c;

  public static final int ic_jointsale_datebg = 0x7f08013d;

  public static final int ic_jointsale_dg = 0x7f08013e;

  public static final int ic_jointsale_share = 0x7f08013f;

  public static final int ic_jointsale_timeshopping_buy = 0x7f080140;

  public static final int ic_jointsale_timeshopping_goods = 0x7f080141;

  public static final int ic_jointsale_timeshopping_title = 0x7f080142;

  public static final int ic_jointsale_title_bg = 0x7f080143;

  public static final int ic_jointsale_titlebg = 0x7f080144;

  public static final int ic_jointsale_topbg = 0x7f080145;

  public static final int ic_jointsale_unchecked = 0x7f080146;

  public static final int ic_jointsale_yy = 0x7f080147;

  public static final int ic_jointsale_yy_not = 0x7f080148;

  public static final int ic_jointsale_yybg = 0x7f080149;

  /**
   * ic_large_list_widget_preview is entry 0x014a, which is 330. The ic_launcher_background and
   * ic_launcher_foreground fields at 332 and 333 follow, as the ordering places '_la' names after
   * '_lar' would not; 'g' in large sorts before 'u' in launcher.
   */
  public static final int ic_large_list_widget_preview = 0x7f08014a;

  public static final int ic_large_week_widget_preview = 0x7f08014b;

  public static final int ic_launcher_background = 0x7f08014c;

  public static final int ic_launcher_foreground = 0x7f08014d;

  public static final int ic_letter = 0x7f08014e;

  public static final int ic_letter_close = 0x7f08014f;

  public static final int ic_letter_sharebitmap = 0x7f080150;

  public static final int ic_local_qrcode = 0x7f080151;

  public static final int ic_login_agree = 0x7f080152;

  public static final int ic_login_unagree = 0x7f080153;

  public static final int ic_main_drawer_top_bg = 0x7f080154;

  public static final int ic_main_top_bg = 0x7f080155;

  public static final int ic_month_left_photo_widget_preview = 0x7f080156;

  public static final int ic_month_left_widget_preview = 0x7f080157;

  public static final int ic_month_widget_left = 0x7f080158;

  public static final int ic_month_widget_left_white = 0x7f080159;

  public static final int ic_month_widget_preview = 0x7f08015a;

  public static final int ic_month_widget_right = 0x7f08015b;

  public static final int ic_month_widget_right_white = 0x7f08015c;

  /**
   * The ic_mtrl_ names take entries 0x015d to 0x0160, which is 349 to 352. They sit in the ic_ run
   * here because of their spelling, not in the separate mtrl_ run further down, which has its own
   * indices from 0x0249.
   */
  public static final int ic_mtrl_checked_circle = 0x7f08015d;

  public static final int ic_mtrl_chip_checked_black = 0x7f08015e;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08015f;

  public static final int ic_mtrl_chip_close_circle = 0x7f080160;

  public static final int ic_mycdkey_itembg = 0x7f080161;

  /**
   * The ic_mycdkey_label_ names take entries 0x0162 to 0x0166, which is 354 to 358. Their order
   * follows the spelling of each suffix, so the position of a label here carries no meaning beyond
   * name order.
   */
  public static final int ic_mycdkey_label_lifelong = 0x7f080162;

  public static final int ic_mycdkey_label_sannian = 0x7f080163;

  public static final int ic_mycdkey_label_wunian = 0x7f080164;

  public static final int ic_mycdkey_label_yinian = 0x7f080165;

  public static final int ic_mycdkey_label_yue = 0x7f080166;

  public static final int ic_navigation = 0x7f080167;

  public static final int ic_nine = 0x7f080168;

  public static final int ic_normal = 0x7f080169;

  public static final int ic_notice = 0x7f08016a;

  public static final int ic_notice_close = 0x7f08016b;

  public static final int ic_notice_hook = 0x7f08016c;

  public static final int ic_notification_applogo = 0x7f08016d;

  public static final int ic_nows_times = 0x7f08016e;

  public static final int ic_one = 0x7f08016f;

  public static final int ic_page_left_close = 0x7f080170;

  public static final int ic_password_lock_logo = 0x7f080171;

  public static final int ic_pdfviewpager = 0x7f080172;

  public static final int ic_personality_change_theme = 0x7f080173;

  public static final int ic_personality_remind = 0x7f080174;

  public static final int ic_phonen_top_bg = 0x7f080175;

  public static final int ic_pic_del = 0x7f080176;

  public static final int ic_pic_share = 0x7f080177;

  /**
   * The ic_poster_bk1 to ic_poster_bk5 names are 0x0178 to 0x017c, which is 376 to 380, and
   * ic_poster_link_bk1 to ic_poster_link_bk5 are 381 to 385. Within each group the digit suffix
   * does line up with a rise of one. For example ic_poster_bk1 + 2 equals ic_poster_bk3, but that
   * is only because the names happen to sort that way.
   */
  public static final int ic_poster_bk1 = 0x7f080178;

  public static final int ic_poster_bk2 = 0x7f080179;

  public static final int ic_poster_bk3 = 0x7f08017a;

  public static final int ic_poster_bk4 = 0x7f08017b;

  public static final int ic_poster_bk5 = 0x7f08017c;

  public static final int ic_poster_link_bk1 = 0x7f08017d;

  public static final int ic_poster_link_bk2 = 0x7f08017e;

  public static final int ic_poster_link_bk3 = 0x7f08017f;

  public static final int ic_poster_link_bk4 = 0x7f080180;

  public static final int ic_poster_link_bk5 = 0x7f080181;

  public static final int ic_poster_save = 0x7f080182;

  public static final int ic_poster_wechat = 0x7f080183;

  public static final int ic_poster_wechat_moments = 0x7f080184;

  public static final int ic_present = 0x7f080185;

  public static final int ic_problems = 0x7f080186;

  public static final int ic_promotion_download = 0x7f080187;

  public static final int ic_promotion_wechat = 0x7f080188;

  public static final int ic_promotion_wechat_moments = 0x7f080189;

  public static final int ic_ptp_bk_bottom = 0x7f08018a;

  public static final int ic_ptp_bk_top = 0x7f08018b;

  public static final int ic_ptp_ewm = 0x7f08018c;

  public static final int ic_ptp_hb = 0x7f08018d;

  public static final int ic_ptp_link = 0x7f08018e;

  public static final int ic_ptp_qrway = 0x7f08018f;

  public static final int ic_ptp_yqway = 0x7f080190;

  public static final int ic_ptpbuyvip_bg = 0x7f080191;

  public static final int ic_red_del = 0x7f080192;

  public static final int ic_remind_participator = 0x7f080193;

  public static final int ic_ringtone = 0x7f080194;

  public static final int ic_save_local = 0x7f080195;

  public static final int ic_scan_close = 0x7f080196;

  public static final int ic_schedule_add_pic = 0x7f080197;

  public static final int ic_schedule_address = 0x7f080198;

  public static final int ic_schedule_arrow = 0x7f080199;

  public static final int ic_schedule_files = 0x7f08019a;

  public static final int ic_schedule_link = 0x7f08019b;

  public static final int ic_schedule_pics = 0x7f08019c;

  public static final int ic_schedule_remarks = 0x7f08019d;

  public static final int ic_schedule_repeat = 0x7f08019e;

  public static final int ic_schedule_repeat_over = 0x7f08019f;

  /**
   * The four ic_schedule_selected_ and ic_schedule_unselected_ check/uncheck names take entries
   * 416, 417, 419 and 420. ic_schedule_share sits at 418 between the two pairs, because 'sh' sorts
   * between 'se' and 'u'. Code choosing among the four cannot assume they are contiguous.
   */
  public static final int ic_schedule_selected_check = 0x7f0801a0;

  public static final int ic_schedule_selected_uncheck = 0x7f0801a1;

  public static final int ic_schedule_share = 0x7f0801a2;

  public static final int ic_schedule_unselected_check = 0x7f0801a3;

  public static final int ic_schedule_unselected_uncheck = 0x7f0801a4;

  public static final int ic_search_filter_selected = 0x7f0801a5;

  public static final int ic_search_filter_unselected = 0x7f0801a6;

  public static final int ic_search_no_result = 0x7f0801a7;

  public static final int ic_search_notice = 0x7f0801a8;

  public static final int ic_search_repeat = 0x7f0801a9;

  public static final int ic_search_search = 0x7f0801aa;

  public static final int ic_select_times_statue = 0x7f0801ab;

  public static final int ic_send = 0x7f0801ac;

  public static final int ic_send_link = 0x7f0801ad;

  public static final int ic_send_poster = 0x7f0801ae;

  /**
   * The ic_sendmember_vip_ names occupy 0x01af to 0x01b9, which is 431 to 441. Selected and
   * unselected variants alternate for each period, except ic_sendmember_vip_selected at 437, which
   * has no unselected partner in this class.
   */
  public static final int ic_sendmember_vip_fiveyear_selected = 0x7f0801af;

  public static final int ic_sendmember_vip_fiveyear_unselected = 0x7f0801b0;

  public static final int ic_sendmember_vip_lifelong_selected = 0x7f0801b1;

  public static final int ic_sendmember_vip_lifelong_unselected = 0x7f0801b2;

  public static final int ic_sendmember_vip_month_selected = 0x7f0801b3;

  public static final int ic_sendmember_vip_month_unselected = 0x7f0801b4;

  public static final int ic_sendmember_vip_selected = 0x7f0801b5;

  public static final int ic_sendmember_vip_threeyear_selected = 0x7f0801b6;

  public static final int ic_sendmember_vip_threeyear_unselected = 0x7f0801b7;

  public static final int ic_sendmember_vip_year_selected = 0x7f0801b8;

  public static final int ic_sendmember_vip_year_unselected = 0x7f0801b9;

  /**
   * The ic_setting_ names run from 0x01ba to 0x01d5, which is 442 to 469. They make up the largest
   * contiguous block that shares a prefix inside the ic_ run.
   */
  public static final int ic_setting_about = 0x7f0801ba;

  public static final int ic_setting_banner_invite_friend = 0x7f0801bb;

  public static final int ic_setting_defaultcalendar = 0x7f0801bc;

  public static final int ic_setting_exchange = 0x7f0801bd;

  public static final int ic_setting_export = 0x7f0801be;

  public static final int ic_setting_extension = 0x7f0801bf;

  public static final int ic_setting_feedback = 0x7f0801c0;

  public static final int ic_setting_hot = 0x7f0801c1;

  public static final int ic_setting_import = 0x7f0801c2;

  public static final int ic_setting_localcalendar = 0x7f0801c3;

  public static final int ic_setting_lunarcalendar = 0x7f0801c4;

  public static final int ic_setting_member_lifelong = 0x7f0801c5;

  public static final int ic_setting_member_normal = 0x7f0801c6;

  public static final int ic_setting_member_vip = 0x7f0801c7;

  public static final int ic_setting_notice = 0x7f0801c8;

  public static final int ic_setting_onesentence = 0x7f0801c9;

  public static final int ic_setting_opinion = 0x7f0801ca;

  public static final int ic_setting_password_lock = 0x7f0801cb;

  public static final int ic_setting_personality = 0x7f0801cc;

  public static final int ic_setting_phone_notice = 0x7f0801cd;

  public static final int ic_setting_poster = 0x7f0801ce;

  public static final int ic_setting_sendmember = 0x7f0801cf;

  public static final int ic_setting_signout = 0x7f0801d0;

  public static final int ic_setting_startingdate = 0x7f0801d1;

  public static final int ic_setting_synchronization = 0x7f0801d2;

  public static final int ic_setting_synchronous = 0x7f0801d3;

  public static final int ic_setting_timezone = 0x7f0801d4;

  public static final int ic_setting_todoisshow = 0x7f0801d5;

  public static final int ic_seven = 0x7f0801d6;

  public static final int ic_shape_arranged = 0x7f0801d7;

  public static final int ic_share_activity = 0x7f0801d8;

  public static final int ic_share_show_members = 0x7f0801d9;

  public static final int ic_share_subscribe = 0x7f0801da;

  public static final int ic_share_wx = 0x7f0801db;

  public static final int ic_share_wx_moment = 0x7f0801dc;

  public static final int ic_shared_apply = 0x7f0801dd;

  public static final int ic_shared_byphone_choosenumber = 0x7f0801de;

  public static final int ic_shared_cleanphonenumber = 0x7f0801df;

  public static final int ic_shared_duration = 0x7f0801e0;

  public static final int ic_shared_invitation = 0x7f0801e1;

  public static final int ic_shared_permissions_selected = 0x7f0801e2;

  public static final int ic_shared_qr_bg_saomiao = 0x7f0801e3;

  public static final int ic_shared_qr_ctitle = 0x7f0801e4;

  public static final int ic_shared_qrdata_bg = 0x7f0801e5;

  public static final int ic_shared_setup = 0x7f0801e6;

  public static final int ic_shared_way_code_normal = 0x7f0801e7;

  public static final int ic_shared_way_code_selected = 0x7f0801e8;

  public static final int ic_shared_way_phone_normal = 0x7f0801e9;

  public static final int ic_shared_way_phone_selected = 0x7f0801ea;

  public static final int ic_shared_way_selected = 0x7f0801eb;

  public static final int ic_sharepic_jointsale = 0x7f0801ec;

  public static final int ic_sharepic_jointsale3 = 0x7f0801ed;

  public static final int ic_show_members = 0x7f0801ee;

  public static final int ic_six = 0x7f0801ef;

  public static final int ic_small_date_month_photo_widget_preview = 0x7f0801f0;

  public static final int ic_small_date_month_widget_preview = 0x7f0801f1;

  public static final int ic_small_list_widget_preview = 0x7f0801f2;

  public static final int ic_small_week_widget_preview = 0x7f0801f3;

  public static final int ic_sposter_back = 0x7f0801f4;

  public static final int ic_sposter_bg_1ct = 0x7f0801f5;

  public static final int ic_sposter_bg_1focus = 0x7f0801f6;

  public static final int ic_sposter_bg_bottom = 0x7f0801f7;

  public static final int ic_sposter_bg_rike = 0x7f0801f8;

  public static final int ic_sposter_bg_top = 0x7f0801f9;

  public static final int ic_sposter_delete = 0x7f0801fa;

  public static final int ic_sposter_fingerprint = 0x7f0801fb;

  public static final int ic_sposter_foucs_weekbg = 0x7f0801fc;

  public static final int ic_sposter_logo_calendar = 0x7f0801fd;

  public static final int ic_sposter_logo_focus = 0x7f0801fe;

  public static final int ic_sposter_logo_rike = 0x7f0801ff;

  /**
   * ic_sposter_logo_todo is entry 0x0200, which is 512, giving the full value 0x7f080200 =
   * 2131231232. As at 0x0100, the carry stays inside the 16-bit entry field.
   */
  public static final int ic_sposter_logo_todo = 0x7f080200;

  public static final int ic_sposter_reset = 0x7f080201;

  public static final int ic_sposter_share = 0x7f080202;

  public static final int ic_startpage = 0x7f080203;

  public static final int ic_subscribe = 0x7f080204;

  public static final int ic_subscribe_add = 0x7f080205;

  public static final int ic_subscribe_default = 0x7f080206;

  public static final int ic_subscribe_detail_back = 0x7f080207;

  public static final int ic_subscribe_done = 0x7f080208;

  public static final int ic_subscribe_select = 0x7f080209;

  public static final int ic_tg_logo = 0x7f08020a;

  public static final int ic_three = 0x7f08020b;

  public static final int ic_two = 0x7f08020c;

  public static final int ic_unchecked = 0x7f08020d;

  public static final int ic_unenable_show_memebers = 0x7f08020e;

  public static final int ic_up = 0x7f08020f;

  public static final int ic_view_delete = 0x7f080210;

  public static final int ic_vip_compare_checked = 0x7f080211;

  public static final int ic_vip_compare_unchecked = 0x7f080212;

  public static final int ic_wechat_authorization = 0x7f080213;

  public static final int ic_week_which = 0x7f080214;

  public static final int ic_widget = 0x7f080215;

  public static final int ic_widget_add = 0x7f080216;

  public static final int ic_widget_bg = 0x7f080217;

  public static final int ic_widget_emoji = 0x7f080218;

  public static final int ic_widget_large_list_bottom_bg = 0x7f080219;

  public static final int ic_widget_notice = 0x7f08021a;

  public static final int ic_widget_small_list_top_bg = 0x7f08021b;

  public static final int ic_widget_week_bottom_bg = 0x7f08021c;

  public static final int ic_widget_week_top_bg = 0x7f08021d;

  public static final int ic_widget_white_bg = 0x7f08021e;

  public static final int ic_wp_bg = 0x7f08021f;

  public static final int ic_wp_close = 0x7f080220;

  public static final int ic_wx = 0x7f080221;

  public static final int ic_ye = 0x7f080222;

  public static final int ic_year_vip = 0x7f080223;

  /**
   * ic_zero is entry 0x0224, which is 548, well after ic_one at 367. This is because names are
   * ordered by spelling rather than by the digit they name.
   */
  public static final int ic_zero = 0x7f080224;

  public static final int ic_zone_search = 0x7f080225;

  public static final int ic_zone_search_no_data = 0x7f080226;

  /**
   * icon_all_a_bg is entry 0x0227, which is 551, placed after every ic_ name. In the character
   * order used here '_' (0x5f) sorts before 'o' (0x6f), so all ic_ names come before icon_.
   */
  public static final int icon_all_a_bg = 0x7f080227;

  /**
   * img is entry 0x0228, which is 552. A name this short is still a separate constant, and its
   * value follows only from its position in the name order.
   */
  public static final int img = 0x7f080228;

  public static final int item_checkbox_selected = 0x7f080229;

  public static final int item_checkbox_un_selected = 0x7f08022a;

  public static final int item_current_agent_type_bg = 0x7f08022b;

  public static final int item_final_vip_bg = 0x7f08022c;

  public static final int item_line_all = 0x7f08022d;

  public static final int item_line_bottom = 0x7f08022e;

  public static final int item_line_top = 0x7f08022f;

  public static final int item_normal_bg = 0x7f080230;

  public static final int item_up_level_btn_bg_1 = 0x7f080231;

  public static final int item_up_level_btn_bg_2 = 0x7f080232;

  public static final int item_year_vip_bg = 0x7f080233;

  public static final int iv_schedule_color = 0x7f080234;

  public static final int iv_schedule_notice = 0x7f080235;

  public static final int iv_schedule_times = 0x7f080236;

  /**
   * The jpush_ names take entries 0x0237 to 0x023f, which is 567 to 575. They get the same package
   * and type bytes as the app's own names, so code reads them through this class in the same way.
   */
  public static final int jpush_btn_blue_bg = 0x7f080237;

  public static final int jpush_btn_grey_bg = 0x7f080238;

  public static final int jpush_cancel_btn_bg = 0x7f080239;

  public static final int jpush_close = 0x7f08023a;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f08023b;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f08023c;

  public static final int jpush_interstitial_bg = 0x7f08023d;

  public static final int jpush_richpush_btn_selector = 0x7f08023e;

  public static final int jpush_richpush_progressbar = 0x7f08023f;

  public static final int layer_day_bg = 0x7f080240;

  public static final int make_btn_cash_bg = 0x7f080241;

  /**
   * The material_ names take entries 0x0242 to 0x0248, which is 578 to 584. The mtrl_ names follow
   * at 0x0249 to 0x0251, which is 585 to 593. The two prefixes are independent runs that happen to
   * be adjacent.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080242;

  public static final int material_ic_clear_black_24dp = 0x7f080243;

  public static final int material_ic_edit_black_24dp = 0x7f080244;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080245;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080246;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080247;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080248;

  public static final int mtrl_dialog_background = 0x7f080249;

  public static final int mtrl_dropdown_arrow = 0x7f08024a;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08024b;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08024c;

  public static final int mtrl_ic_cancel = 0x7f08024d;

  public static final int mtrl_ic_error = 0x7f08024e;

  public static final int mtrl_popupmenu_background = 0x7f08024f;

  public static final int mtrl_popupmenu_background_dark = 0x7f080250;

  public static final int mtrl_tabs_default_indicator = 0x7f080251;

  public static final int navigation_empty_icon = 0x7f080252;

  public static final int normal_text = 0x7f080253;

  /**
   * The notification_ names take entries 0x0254 to 0x025e, which is 596 to 606.
   * notify_panel_notification_icon_bg follows at 607 because 'notify' sorts after 'notification'.
   */
  public static final int notification_action_background = 0x7f080254;

  public static final int notification_bg = 0x7f080255;

  public static final int notification_bg_low = 0x7f080256;

  public static final int notification_bg_low_normal = 0x7f080257;

  public static final int notification_bg_low_pressed = 0x7f080258;

  public static final int notification_bg_normal = 0x7f080259;

  public static final int notification_bg_normal_pressed = 0x7f08025a;

  public static final int notification_icon_background = 0x7f08025b;

  public static final int notification_template_icon_bg = 0x7f08025c;

  public static final int notification_template_icon_low_bg = 0x7f08025d;

  public static final int notification_tile_bg = 0x7f08025e;

  public static final int notify_panel_notification_icon_bg = 0x7f08025f;

  public static final int permission_shape_wait_background = 0x7f080260;

  /**
   * The ps_ names span 0x0261 to 0x029d, which is 609 to 669, the largest block with one short
   * prefix after ic_. Their full values run from 2131231329 to 2131231389.
   */
  public static final int ps_album_bg = 0x7f080261;

  public static final int ps_anim_progress = 0x7f080262;

  public static final int ps_audio_placeholder = 0x7f080263;

  public static final int ps_btn_left_bottom_selector = 0x7f080264;

  public static final int ps_btn_left_normal = 0x7f080265;

  public static final int ps_btn_left_select = 0x7f080266;

  public static final int ps_btn_right_bottom_selector = 0x7f080267;

  public static final int ps_btn_right_normal = 0x7f080268;

  public static final int ps_btn_right_select = 0x7f080269;

  public static final int ps_btn_selector = 0x7f08026a;

  public static final int ps_cancel_default_bg = 0x7f08026b;

  public static final int ps_checkbox_selector = 0x7f08026c;

  public static final int ps_default_num_oval_normal = 0x7f08026d;

  public static final int ps_default_num_oval_selected = 0x7f08026e;

  public static final int ps_default_num_selector = 0x7f08026f;

  public static final int ps_dialog_loading_bg = 0x7f080270;

  public static final int ps_dialog_shadow = 0x7f080271;

  public static final int ps_gif_tag = 0x7f080272;

  public static final int ps_ic_audio = 0x7f080273;

  public static final int ps_ic_audio_placeholder = 0x7f080274;

  public static final int ps_ic_audio_play = 0x7f080275;

  public static final int ps_ic_audio_play_cover = 0x7f080276;

  public static final int ps_ic_audio_stop = 0x7f080277;

  public static final int ps_ic_back = 0x7f080278;

  public static final int ps_ic_black_back = 0x7f080279;

  public static final int ps_ic_camera = 0x7f08027a;

  public static final int ps_ic_default_arrow = 0x7f08027b;

  public static final int ps_ic_delete = 0x7f08027c;

  public static final int ps_ic_editor = 0x7f08027d;

  public static final int ps_ic_fast_play = 0x7f08027e;

  public static final int ps_ic_grey_arrow = 0x7f08027f;

  public static final int ps_ic_no_data = 0x7f080280;

  public static final int ps_ic_normal = 0x7f080281;

  public static final int ps_ic_normal_back = 0x7f080282;

  public static final int ps_ic_placeholder = 0x7f080283;

  public static final int ps_ic_preview_selected = 0x7f080284;

  public static final int ps_ic_progress = 0x7f080285;

  public static final int ps_ic_seek_bar_thumb = 0x7f080286;

  public static final int ps_ic_selected = 0x7f080287;

  public static final int ps_ic_shadow_bg = 0x7f080288;

  public static final int ps_ic_slow_audio = 0x7f080289;

  /**
   * ps_ic_trans_1px is entry 0x028a, which is 650. The 1px in the name is part of the string only
   * and has no link to the number.
   */
  public static final int ps_ic_trans_1px = 0x7f08028a;

  public static final int ps_ic_video = 0x7f08028b;

  public static final int ps_ic_video_play = 0x7f08028c;

  public static final int ps_image_placeholder = 0x7f08028d;

  public static final int ps_item_select_bg = 0x7f08028e;

  public static final int ps_layer_progress = 0x7f08028f;

  public static final int ps_num_oval = 0x7f080290;

  public static final int ps_orange_oval = 0x7f080291;

  public static final int ps_original_checkbox = 0x7f080292;

  public static final int ps_original_wechat_normal = 0x7f080293;

  public static final int ps_original_wechat_selected = 0x7f080294;

  public static final int ps_preview_checkbox_selector = 0x7f080295;

  public static final int ps_preview_gallery_bg = 0x7f080296;

  public static final int ps_preview_gallery_frame = 0x7f080297;

  public static final int ps_seek_bar_thumb_normal = 0x7f080298;

  public static final int ps_seek_bar_thumb_pressed = 0x7f080299;

  public static final int ps_select_complete_bg = 0x7f08029a;

  public static final int ps_select_complete_normal_bg = 0x7f08029b;

  public static final int ps_view_normal = 0x7f08029c;

  public static final int ps_view_press = 0x7f08029d;

  /**
   * The selector_ names take entries 0x029e to 0x02b9, which is 670 to 697. Each selector name
   * gets one ID like any other name; the states a selector switches between are resolved when the
   * resource is loaded, not through extra fields here.
   */
  public static final int selector_btn_bg = 0x7f08029e;

  public static final int selector_buyvip_shopitem_bg = 0x7f08029f;

  public static final int selector_buyvip_shopitem_price_unit_color_bg = 0x7f0802a0;

  public static final int selector_buyvip_shopitem_pricedesctxtcolor_bg = 0x7f0802a1;

  public static final int selector_buyvip_shopitem_pricetxtcolor_bg = 0x7f0802a2;

  public static final int selector_buyvip_shopitem_top_bg = 0x7f0802a3;

  public static final int selector_buyvip_shopitem_toptxtcolor_bg = 0x7f0802a4;

  public static final int selector_check_agree_bg = 0x7f0802a5;

  public static final int selector_check_calendarshow_bg = 0x7f0802a6;

  public static final int selector_check_day_button = 0x7f0802a7;

  public static final int selector_check_day_button_choose = 0x7f0802a8;

  public static final int selector_check_todo_bg = 0x7f0802a9;

  public static final int selector_date_bg = 0x7f0802aa;

  public static final int selector_exprot_rb_bg = 0x7f0802ab;

  public static final int selector_item_agent_type_bg = 0x7f0802ac;

  public static final int selector_jointsale_rb_bg = 0x7f0802ad;

  public static final int selector_last_day_bg = 0x7f0802ae;

  public static final int selector_logic_edt_bg = 0x7f0802af;

  public static final int selector_multi_select_check_bg = 0x7f0802b0;

  public static final int selector_pickerview_btn = 0x7f0802b1;

  public static final int selector_repeat_item_bg = 0x7f0802b2;

  public static final int selector_search_filter_icon = 0x7f0802b3;

  public static final int selector_set_password_point_bg = 0x7f0802b4;

  public static final int selector_sharedjoin_agree_bg = 0x7f0802b5;

  public static final int selector_sharedjoin_unagree_bg = 0x7f0802b6;

  public static final int selector_subscribe_bg = 0x7f0802b7;

  public static final int selector_switch_bg = 0x7f0802b8;

  public static final int selector_switch_circle = 0x7f0802b9;

  /**
   * The shape_ names start at 0x02ba, which is 698. Digits inside names such as shape_12r_ and
   * shape_20r_ sort as characters, so shape_12r_ comes before shape_20r_ and shape_6r_, and
   * shape_6r_ comes before shape_7r_ and shape_8r_.
   */
  public static final int shape_12r_widget_num_bg = 0x7f0802ba;

  public static final int shape_12r_widget_photo_num_bg = 0x7f0802bb;

  public static final int shape_13r_white_bg = 0x7f0802bc;

  public static final int shape_20r_ff621e_bg = 0x7f0802bd;

  public static final int shape_20r_white_bg = 0x7f0802be;

  public static final int shape_20r_white_bottom_bg = 0x7f0802bf;

  public static final int shape_6r_left_black_bg = 0x7f0802c0;

  public static final int shape_6r_right_black_bg = 0x7f0802c1;

  /**
   * shape_6r_stroke_0f000000 is entry 0x02c2, which is 706. The hex-looking suffix is part of the
   * name only; the field's value is set by its position, not by that suffix.
   */
  public static final int shape_6r_stroke_0f000000 = 0x7f0802c2;

  public static final int shape_7r_coupon_bg = 0x7f0802c3;

  public static final int shape_7r_coupon_unuse_bg = 0x7f0802c4;

  public static final int shape_8r_bg = 0x7f0802c5;

  public static final int shape_8r_bg_white = 0x7f0802c6;

  public static final int shape_8r_blue_bg = 0x7f0802c7;

  public static final int shape_8r_colorf5_bg = 0x7f0802c8;

  public static final int shape_activityposter_selected_bg = 0x7f0802c9;

  public static final int shape_annicersary_price_bg = 0x7f0802ca;

  public static final int shape_anniversary_time_bg = 0x7f0802cb;

  public static final int shape_anniversary_yy_bg = 0x7f0802cc;

  public static final int shape_anniversary_yy_btn_bg = 0x7f0802cd;

  public static final int shape_appactivity_btn_bg = 0x7f0802ce;

  public static final int shape_bg_noradius = 0x7f0802cf;

  public static final int shape_bg_radius_10 = 0x7f0802d0;

  public static final int shape_bg_radius_4 = 0x7f0802d1;

  public static final int shape_bg_radius_50 = 0x7f0802d2;

  public static final int shape_bg_radius_6 = 0x7f0802d3;

  public static final int shape_buyvip_buy_bg = 0x7f0802d4;

  public static final int shape_buyvip_shopitem_bg_normal = 0x7f0802d5;

  public static final int shape_buyvip_shopitem_bg_selected = 0x7f0802d6;

  public static final int shape_buyvip_shopitem_topbg_normal = 0x7f0802d7;

  public static final int shape_buyvip_shopitem_topbg_selected = 0x7f0802d8;

  public static final int shape_buyvip_top_bg = 0x7f0802d9;

  public static final int shape_cdkey_edt_bg = 0x7f0802da;

  public static final int shape_cdkey_surebtn_bg = 0x7f0802db;

  public static final int shape_cir = 0x7f0802dc;

  public static final int shape_color_cir = 0x7f0802dd;

  public static final int shape_create_new_bg = 0x7f0802de;

  public static final int shape_create_new_top_bg = 0x7f0802df;

  public static final int shape_del_bottom_bg = 0x7f0802e0;

  public static final int shape_del_radius_bg = 0x7f0802e1;

  public static final int shape_del_top_bg = 0x7f0802e2;

  public static final int shape_dialog_addcgroup_bg = 0x7f0802e3;

  public static final int shape_dialog_addcgroup_edt_bg = 0x7f0802e4;

  public static final int shape_dialog_buyvip_add_bg = 0x7f0802e5;

  public static final int shape_dialog_buyvip_notice_bg = 0x7f0802e6;

  public static final int shape_dialog_top_bg = 0x7f0802e7;

  public static final int shape_dialogselect_item_bg = 0x7f0802e8;

  public static final int shape_dotted_line_horizontal_jointsale = 0x7f0802e9;

  public static final int shape_empty_addcalendar_bg = 0x7f0802ea;

  public static final int shape_hg_share_bg = 0x7f0802eb;

  public static final int shape_home_drawer_bg = 0x7f0802ec;

  public static final int shape_item_right_bg = 0x7f0802ed;

  public static final int shape_jointsale_gobuy_bg = 0x7f0802ee;

  public static final int shape_jointsale_goods_bg = 0x7f0802ef;

  public static final int shape_jointsale_share_bg = 0x7f0802f0;

  public static final int shape_jointsale_title_bg = 0x7f0802f1;

  public static final int shape_loading_bg = 0x7f0802f2;

  public static final int shape_num_calendar_bg = 0x7f0802f3;

  public static final int shape_num_calendar_bg_small = 0x7f0802f4;

  public static final int shape_num_todo_bg = 0x7f0802f5;

  public static final int shape_num_todo_bg_small = 0x7f0802f6;

  public static final int shape_ptp_item_bg = 0x7f0802f7;

  public static final int shape_ptp_item_btn_bg = 0x7f0802f8;

  public static final int shape_ptp_item_qrtgdesc_bg = 0x7f0802f9;

  public static final int shape_ptp_item_tgyqdesc_bg = 0x7f0802fa;

  public static final int shape_quit_bg = 0x7f0802fb;

  public static final int shape_schedule_line_bg = 0x7f0802fc;

  public static final int shape_schedule_operater_bg = 0x7f0802fd;

  public static final int shape_sendmember_buybtn_bg = 0x7f0802fe;

  public static final int shape_sendmember_typebg = 0x7f0802ff;

  public static final int shape_sendmember_typeitem_bg_selected = 0x7f080300;

  public static final int shape_sendmember_typeitem_bg_unselected = 0x7f080301;

  public static final int shape_sendvip_bg = 0x7f080302;

  public static final int shape_set_password_point_red_bg = 0x7f080303;

  public static final int shape_setting_txt_logout_bg = 0x7f080304;

  public static final int shape_setting_txt_member_center_bg = 0x7f080305;

  public static final int shape_share_title_bg = 0x7f080306;

  public static final int shape_shared_qrcode_bg = 0x7f080307;

  public static final int shape_shared_way_bg_normal = 0x7f080308;

  public static final int shape_shared_way_bg_selected = 0x7f080309;

  public static final int shape_sharedjoin_agree_bg_normal = 0x7f08030a;

  public static final int shape_sharedjoin_agree_bg_unnormal = 0x7f08030b;

  public static final int shape_sharedjoin_unagree_bg_normal = 0x7f08030c;

  public static final int shape_sharedjoin_unagree_bg_unnormal = 0x7f08030d;

  public static final int shape_sharednotice_desc_bg = 0x7f08030e;

  public static final int shape_sharednotice_point_bg = 0x7f08030f;

  public static final int shape_sharedphone_edt_bg = 0x7f080310;

  public static final int shape_sharedsetting_next_bg = 0x7f080311;

  public static final int shape_shareposter_1ct_todo_bg = 0x7f080312;

  public static final int shape_short_noshow_bg = 0x7f080313;

  public static final int shape_smscontent_bg = 0x7f080314;

  public static final int shape_stroken_12_bg = 0x7f080315;

  public static final int shape_switch_bg_normal = 0x7f080316;

  public static final int shape_switch_bg_selected = 0x7f080317;

  public static final int shape_switch_circle_normal = 0x7f080318;

  public static final int shape_switch_circle_selected = 0x7f080319;

  public static final int shape_syncnow_bg = 0x7f08031a;

  public static final int shape_top_line = 0x7f08031b;

  public static final int shape_vip_compare_content_bg = 0x7f08031c;

  public static final int shape_vip_compare_title_bg = 0x7f08031d;

  public static final int shape_vip_type_top_tip_bg = 0x7f08031e;

  public static final int shape_vp_indicator_normal = 0x7f08031f;

  public static final int shape_vp_indicator_selected = 0x7f080320;

  public static final int shape_widget_circle_bg = 0x7f080321;

  public static final int shape_widget_list_bg = 0x7f080322;

  public static final int shape_widget_list_photo_bg = 0x7f080323;

  public static final int shape_widget_notice_view_bg = 0x7f080324;

  /**
   * shpae_circle_title_print_pdf is entry 0x0325, which is 805. It sorts after every shape_ name
   * because 'p' comes after 'a' in the second letter, and code must use this exact spelling to
   * reach it.
   */
  public static final int shpae_circle_title_print_pdf = 0x7f080325;

  public static final int take_money_bg = 0x7f080326;

  public static final int test_custom_background = 0x7f080327;

  public static final int tooltip_frame_dark = 0x7f080328;

  public static final int tooltip_frame_light = 0x7f080329;

  /**
   * The ucrop_ names take entries 0x032a to 0x033e, which is 810 to 830. Their full values are
   * 2131231530 to 2131231550.
   */
  public static final int ucrop_crop = 0x7f08032a;

  public static final int ucrop_gallery_bg = 0x7f08032b;

  public static final int ucrop_gallery_current = 0x7f08032c;

  public static final int ucrop_ic_angle = 0x7f08032d;

  public static final int ucrop_ic_crop = 0x7f08032e;

  public static final int ucrop_ic_crop_unselected = 0x7f08032f;

  public static final int ucrop_ic_cross = 0x7f080330;

  public static final int ucrop_ic_done = 0x7f080331;

  public static final int ucrop_ic_next = 0x7f080332;

  public static final int ucrop_ic_reset = 0x7f080333;

  public static final int ucrop_ic_rotate = 0x7f080334;

  public static final int ucrop_ic_rotate_unselected = 0x7f080335;

  public static final int ucrop_ic_scale = 0x7f080336;

  public static final int ucrop_ic_scale_unselected = 0x7f080337;

  public static final int ucrop_rotate = 0x7f080338;

  public static final int ucrop_scale = 0x7f080339;

  public static final int ucrop_shadow_upside = 0x7f08033a;

  public static final int ucrop_vector_ic_crop = 0x7f08033b;

  public static final int ucrop_vector_loader = 0x7f08033c;

  public static final int ucrop_vector_loader_animated = 0x7f08033d;

  public static final int ucrop_wrapper_controls_shape = 0x7f08033e;

  /**
   * year_vip_text is entry 0x033f, which is 831. It comes before the zxl_ names because 'y' sorts
   * before 'z'.
   */
  public static final int year_vip_text = 0x7f08033f;

  public static final int zxl_flashlight_off = 0x7f080340;

  public static final int zxl_flashlight_on = 0x7f080341;

  /**
   * zxl_flashlight_selector is the highest value in the class, 0x7f080342. In decimal that is
   * 2131230720 + 834 = 2131231554. From 0x0007 up to 0x0342 there are 828 index values, which
   * matches the 828 fields.
   */
  public static final int zxl_flashlight_selector = 0x7f080342;

  /**
   * The private no-argument constructor replaces the default public one, so nothing outside the
   * class can create an instance. Every field is static, so an instance would hold nothing.
   */
  private R$drawable() {}
}
