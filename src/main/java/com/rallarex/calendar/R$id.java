/*
 * Gives 2082 named int constants a shared home, with values running without a gap from 2131296256
 * to 2131298337. Each field is one higher than the field declared before it, and the declaration
 * order sorts the names by character code. No method reads, writes or combines these values, so
 * the only behaviour a maintainer can change is the name-to-number mapping itself. Because every
 * field is a static final int set from a literal, each is a compile-time constant that the Java
 * compiler copies into whatever code reads it. Callers therefore carry the number, not a link to
 * this class.
 */
package com.rallarex.calendar;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside and serves purely as a namespace. Every value differs from every other, so any
 * number in the covered range maps back to exactly one field name here. All values are positive
 * and far below Integer.MAX_VALUE, so none is 0 or -1.
 */
public final class R$id {
  /**
   * First field and the base of the whole run; its offset from 2131296256 is 0. Any later field's
   * value is this base plus its position in the list: the sixth field,
   * BaseQuickAdapter_databinding_support, sits at position 5 and so holds 2131296256 + 5 =
   * 2131296261. Like every field here it is a constant expression, so it can serve directly as a
   * switch case label.
   */
  public static final int ACTION_NONE = 2131296256;
  
  /**
   * Offset 1. ACTION_NONE sorts before ACTION_SEARCH because the first differing characters are
   * 'N' and 'S', and 'N' has the lower code.
   */
  public static final int ACTION_SEARCH = 2131296257;
  
  /**
   * Offset 2. Follows both ACTION_ names because the names first differ at their second character,
   * and 'C' in ACTION sorts before 'L' in ALT.
   */
  public static final int ALT = 2131296258;
  
  public static final int BOTTOM_END = 2131296259;
  
  public static final int BOTTOM_START = 2131296260;
  
  /**
   * Offset 5. This mixed-case name comes after the all-caps BOTTOM_START because 'O' (0x4F) sorts
   * below lowercase 'a' (0x61). So within a shared initial, the all-caps names always come first.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296261;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296262;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296263;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296264;
  
  /**
   * Offset 9. Starts the C run only after all four BaseQuickAdapter_ names, since 'B' is below 'C'
   * whatever follows it.
   */
  public static final int CTRL = 2131296265;
  
  public static final int FUNCTION = 2131296266;
  
  /**
   * Offset 11. Placed after FUNCTION because the second characters 'U' and 'i' compare
   * uppercase-first. FixedBehind then follows because "Fir" sorts below "Fix".
   */
  public static final int FirstFragment = 2131296267;
  
  public static final int FixedBehind = 2131296268;
  
  public static final int FixedFront = 2131296269;
  
  /**
   * Offset 14. META comes before MatchLayout: they first differ at 'E' against 'a', and every
   * capital letter sorts below every lowercase one.
   */
  public static final int META = 2131296270;
  
  public static final int MatchLayout = 2131296271;
  
  public static final int NO_DEBUG = 2131296272;
  
  /**
   * Offset 17, confirming the gapless rule: 2131296273 minus 2131296256 is 17, and SHIFT is the
   * eighteenth field.
   */
  public static final int SHIFT = 2131296273;
  
  public static final int SHOW_ALL = 2131296274;
  
  public static final int SHOW_PATH = 2131296275;
  
  public static final int SHOW_PROGRESS = 2131296276;
  
  public static final int SYM = 2131296277;
  
  /**
   * Offset 22. This capital-S field is distinct from the lowercase scale field further down, which
   * holds 2131297578. Java names are case-sensitive, so the two values differ by 1300 and neither
   * can stand in for the other.
   */
  public static final int Scale = 2131296278;
  
  public static final int SecondFragment = 2131296279;
  
  public static final int TOP_END = 2131296280;
  
  public static final int TOP_START = 2131296281;
  
  /**
   * Offset 26, the last name with a capital initial. ACTION_NONE through Translate span 26 steps,
   * which gives 27 such names, all declared ahead of every lowercase-initial one.
   */
  public static final int Translate = 2131296282;
  
  /**
   * Offset 27, the first lowercase-initial name. The jump from 'T' to 'a' is the boundary where
   * the capital-initial block ends.
   */
  public static final int about_txt_version = 2131296283;
  
  public static final int acc_login_tv = 2131296284;
  
  public static final int accelerate = 2131296285;
  
  public static final int accessibility_action_clickable_span = 2131296286;
  
  /**
   * Offset 31, the start of a numbered series of 32 fields that ends at offset 62. Their suffixes
   * sort as text, not as numbers, so the series runs 0, 1, 10 through 19, 2, 20 through 29, 3, 30,
   * 31, and then 4 through 9.
   */
  public static final int accessibility_custom_action_0 = 2131296287;
  
  public static final int accessibility_custom_action_1 = 2131296288;
  
  /**
   * Offset 33. Suffix 10 comes straight after suffix 1: the shorter name is a prefix of the longer
   * one, so it sorts first. Then '0' in "10" sorts below any later character, so 10 is followed by
   * 11 rather than by 2.
   */
  public static final int accessibility_custom_action_10 = 2131296289;
  
  public static final int accessibility_custom_action_11 = 2131296290;
  
  public static final int accessibility_custom_action_12 = 2131296291;
  
  public static final int accessibility_custom_action_13 = 2131296292;
  
  public static final int accessibility_custom_action_14 = 2131296293;
  
  public static final int accessibility_custom_action_15 = 2131296294;
  
  public static final int accessibility_custom_action_16 = 2131296295;
  
  public static final int accessibility_custom_action_17 = 2131296296;
  
  public static final int accessibility_custom_action_18 = 2131296297;
  
  public static final int accessibility_custom_action_19 = 2131296298;
  
  /**
   * Offset 43. Suffix 2 lands after suffix 19 because the first differing characters are '1' and
   * '2'. The ten names with suffix 1 plus the name with suffix 0 push it eleven places beyond the
   * series start at 31.
   */
  public static final int accessibility_custom_action_2 = 2131296299;
  
  public static final int accessibility_custom_action_20 = 2131296300;
  
  public static final int accessibility_custom_action_21 = 2131296301;
  
  public static final int accessibility_custom_action_22 = 2131296302;
  
  public static final int accessibility_custom_action_23 = 2131296303;
  
  public static final int accessibility_custom_action_24 = 2131296304;
  
  public static final int accessibility_custom_action_25 = 2131296305;
  
  public static final int accessibility_custom_action_26 = 2131296306;
  
  public static final int accessibility_custom_action_27 = 2131296307;
  
  public static final int accessibility_custom_action_28 = 2131296308;
  
  public static final int accessibility_custom_action_29 = 2131296309;
  
  /**
   * Offset 54. Suffix 3 follows 29 for the same textual reason. Counting 31 for the series start,
   * plus 0, 1, 10–19, 2 and 20–29 (23 names), gives 54.
   */
  public static final int accessibility_custom_action_3 = 2131296310;
  
  public static final int accessibility_custom_action_30 = 2131296311;
  
  public static final int accessibility_custom_action_31 = 2131296312;
  
  /**
   * Offset 57. Suffix 4 follows 31, and 4 through 9 then take offsets 57 to 62, closing the series
   * with 62 − 31 + 1 = 32 fields.
   */
  public static final int accessibility_custom_action_4 = 2131296313;
  
  public static final int accessibility_custom_action_5 = 2131296314;
  
  public static final int accessibility_custom_action_6 = 2131296315;
  
  public static final int accessibility_custom_action_7 = 2131296316;
  
  public static final int accessibility_custom_action_8 = 2131296317;
  
  public static final int accessibility_custom_action_9 = 2131296318;
  
  /**
   * Offset 63. Names starting with "action" split into three groups: camelCase ones such as this
   * come first because 'D' is below '_'. The action_ group follows, and actionbarLayoutId comes
   * last because '_' is below 'b'.
   */
  public static final int actionDown = 2131296319;
  
  public static final int actionDownUp = 2131296320;
  
  public static final int actionUp = 2131296321;
  
  /**
   * Offset 66. Inside the action_ group, names whose next character is a capital ('F', then 'S')
   * sort ahead of action_bar and the other lowercase continuations.
   */
  public static final int action_FirstFragment_to_SecondFragment = 2131296322;
  
  public static final int action_SecondFragment_to_FirstFragment = 2131296323;
  
  /**
   * Offset 68. The bare action_bar precedes action_bar_activity_content and the other longer names
   * it is a prefix of, because a name that ends first sorts lower.
   */
  public static final int action_bar = 2131296324;
  
  public static final int action_bar_activity_content = 2131296325;
  
  public static final int action_bar_container = 2131296326;
  
  public static final int action_bar_root = 2131296327;
  
  public static final int action_bar_spinner = 2131296328;
  
  public static final int action_bar_subtitle = 2131296329;
  
  public static final int action_bar_title = 2131296330;
  
  public static final int action_container = 2131296331;
  
  public static final int action_context_bar = 2131296332;
  
  public static final int action_divider = 2131296333;
  
  public static final int action_image = 2131296334;
  
  public static final int action_menu_divider = 2131296335;
  
  public static final int action_menu_presenter = 2131296336;
  
  public static final int action_mode_bar = 2131296337;
  
  public static final int action_mode_bar_stub = 2131296338;
  
  public static final int action_mode_close_button = 2131296339;
  
  public static final int action_settings = 2131296340;
  
  public static final int action_text = 2131296341;
  
  /**
   * Offset 86. This comes after action_text but before actions: after "action" the characters
   * compared are '_' (0x5F), 'b' (0x62) and 's' (0x73), in that order.
   */
  public static final int actionbarLayoutId = 2131296342;
  
  public static final int actions = 2131296343;
  
  public static final int activity_chooser_view_content = 2131296344;
  
  /**
   * Offset 89. "add" follows "activity_chooser_view_content" because the second characters 'c' and
   * 'd' decide the order.
   */
  public static final int add = 2131296345;
  
  public static final int addcalendar_edt_name = 2131296346;
  
  public static final int addcalendar_img_cleancontent = 2131296347;
  
  public static final int addcalendar_recycler_color = 2131296348;
  
  public static final int addcalendar_recycler_self_color = 2131296349;
  
  public static final int addcalendar_txt_color = 2131296350;
  
  public static final int addcalendar_txt_self_color = 2131296351;
  
  public static final int agent_type_text = 2131296352;
  
  public static final int agree_clause_tv = 2131296353;
  
  public static final int agree_tv = 2131296354;
  
  public static final int ai_listing_add = 2131296355;
  
  public static final int ai_listing_all_choose = 2131296356;
  
  public static final int ai_listing_bottom_line = 2131296357;
  
  public static final int ai_listing_event_recycler = 2131296358;
  
  public static final int ai_listing_file = 2131296359;
  
  public static final int ai_listing_one_to_one = 2131296360;
  
  public static final int ai_listing_title = 2131296361;
  
  public static final int ai_listing_title_edt = 2131296362;
  
  /**
   * Offset 107. alertTitle sorts after ai_listing_title_edt, because 'i' is below 'l', and before
   * aligned, because "ale" is below "ali".
   */
  public static final int alertTitle = 2131296363;
  
  public static final int aligned = 2131296364;
  
  public static final int all = 2131296365;
  
  public static final int allStates = 2131296366;
  
  public static final int always = 2131296367;
  
  public static final int animateToEnd = 2131296368;
  
  public static final int animateToStart = 2131296369;
  
  public static final int anniversary_group_price = 2131296370;
  
  public static final int anniversary_img_price_title = 2131296371;
  
  public static final int anniversary_img_share = 2131296372;
  
  public static final int anniversary_img_topbg = 2131296373;
  
  public static final int anniversary_img_toptitle = 2131296374;
  
  public static final int anniversary_recycler = 2131296375;
  
  public static final int anniversary_txt_appointment = 2131296376;
  
  public static final int anniversary_txt_appointmentnum = 2131296377;
  
  public static final int anniversary_txt_day = 2131296378;
  
  public static final int anniversary_txt_hour = 2131296379;
  
  public static final int anniversary_txt_minute = 2131296380;
  
  public static final int anniversary_txt_second = 2131296381;
  
  /**
   * Offset 126. antiClockwise precedes anticipate because the first difference is 'C' against 'c',
   * and the capital has the lower code.
   */
  public static final int antiClockwise = 2131296382;
  
  public static final int anticipate = 2131296383;
  
  public static final int apply_take_cash = 2131296384;
  
  public static final int area_subscribe = 2131296385;
  
  public static final int asConfigured = 2131296386;
  
  public static final int async = 2131296387;
  
  /**
   * Offset 132. auto, autoComplete, autoCompleteToEnd and autoCompleteToStart come before
   * automatic: at the fifth character, 'C' sorts below 'm', and auto itself ends first.
   */
  public static final int auto = 2131296388;
  
  public static final int autoComplete = 2131296389;
  
  public static final int autoCompleteToEnd = 2131296390;
  
  public static final int autoCompleteToStart = 2131296391;
  
  public static final int automatic = 2131296392;
  
  /**
   * Offset 137. Subtracting about_txt_version's offset of 27 shows 110 lowercase names begin with
   * 'a'.
   */
  public static final int back = 2131296393;
  
  public static final int back_iv = 2131296394;
  
  public static final int background = 2131296395;
  
  public static final int banner = 2131296396;
  
  public static final int banner_content = 2131296397;
  
  public static final int barrier = 2131296398;
  
  public static final int base_dialog_bg = 2131296399;
  
  public static final int base_left_iv = 2131296400;
  
  public static final int base_left_tv = 2131296401;
  
  public static final int base_right_tv = 2131296402;
  
  public static final int base_title_picker_tv = 2131296403;
  
  public static final int base_title_tv = 2131296404;
  
  public static final int baseline = 2131296405;
  
  public static final int beginOnFirstDraw = 2131296406;
  
  public static final int beginning = 2131296407;
  
  public static final int bestChoice = 2131296408;
  
  public static final int bg_view = 2131296409;
  
  public static final int bg_wheel = 2131296410;
  
  public static final int bingwx_img_logo = 2131296411;
  
  public static final int bingwx_txt_bingwx = 2131296412;
  
  public static final int blocking = 2131296413;
  
  public static final int both_month_week_view = 2131296414;
  
  public static final int bottom = 2131296415;
  
  public static final int bottom_line = 2131296416;
  
  public static final int bottom_nar_bar = 2131296417;
  
  public static final int bounce = 2131296418;
  
  public static final int bounceBoth = 2131296419;
  
  public static final int bounceEnd = 2131296420;
  
  public static final int bounceStart = 2131296421;
  
  public static final int bt_apply_cash = 2131296422;
  
  public static final int bt_create = 2131296423;
  
  public static final int bt_import = 2131296424;
  
  public static final int bt_submit = 2131296425;
  
  /**
   * Offset 170. bt_submit comes before btnCancel because '_' is below 'n'. btnSubmit then comes
   * before btn_cancel because 'S' is below '_', so capital continuations sit between the two
   * underscore forms.
   */
  public static final int btnCancel = 2131296426;
  
  public static final int btnCheck = 2131296427;
  
  public static final int btnOk = 2131296428;
  
  public static final int btnSubmit = 2131296429;
  
  public static final int btn_cancel = 2131296430;
  
  public static final int btn_commit = 2131296431;
  
  public static final int btn_countdown = 2131296432;
  
  public static final int btn_one = 2131296433;
  
  public static final int btn_parent_view = 2131296434;
  
  public static final int btn_two = 2131296435;
  
  public static final int buttonPanel = 2131296436;
  
  public static final int button_first = 2131296437;
  
  public static final int button_second = 2131296438;
  
  public static final int buyvip_grouptop = 2131296439;
  
  public static final int buyvip_img_send_bg = 2131296440;
  
  public static final int buyvip_img_send_content = 2131296441;
  
  public static final int buyvip_img_send_title = 2131296442;
  
  public static final int buyvip_img_topicon = 2131296443;
  
  public static final int buyvip_recycler_price = 2131296444;
  
  public static final int buyvip_txt_close = 2131296445;
  
  public static final int buyvip_txt_desc_title = 2131296446;
  
  public static final int buyvip_txt_free_user = 2131296447;
  
  public static final int buyvip_txt_gobuy = 2131296448;
  
  public static final int buyvip_txt_title = 2131296449;
  
  public static final int buyvip_txt_title_desc = 2131296450;
  
  public static final int buyvip_txt_vip_compare = 2131296451;
  
  public static final int buyvip_txt_vip_compare_name = 2131296452;
  
  public static final int buyvip_txt_vip_user = 2131296453;
  
  public static final int buyvip_viewpager2 = 2131296454;
  
  public static final int buyvip_vip_compare_recycler = 2131296455;
  
  /**
   * Offset 200: 2131296456 − 2131296256 = 200. Two hundred fields precede this one.
   */
  public static final int cache_measures = 2131296456;
  
  public static final int calendar_subscribe = 2131296457;
  
  public static final int calendar_txt_changetosubscribe = 2131296458;
  
  public static final int calendar_txt_delete = 2131296459;
  
  public static final int calendard_circle_calendarcolor = 2131296460;
  
  public static final int calendard_img_shared = 2131296461;
  
  public static final int calendard_recycler = 2131296462;
  
  public static final int calendard_txt_calendarname = 2131296463;
  
  public static final int calendard_txt_quitshared = 2131296464;
  
  public static final int calendard_txt_sharedtitle = 2131296465;
  
  public static final int callMeasure = 2131296466;
  
  public static final int cancel_button = 2131296467;
  
  public static final int cancellation_txt_btn = 2131296468;
  
  public static final int carryVelocity = 2131296469;
  
  public static final int cashed = 2131296470;
  
  public static final int cashing = 2131296471;
  
  public static final int cb_original = 2131296472;
  
  public static final int cdkey_btn_cdkey = 2131296473;
  
  public static final int cdkey_edt_cdkeycontent = 2131296474;
  
  public static final int cdkey_img_toptitle = 2131296475;
  
  public static final int cdkey_txt_mycdkey = 2131296476;
  
  public static final int cdkey_txt_notice = 2131296477;
  
  public static final int center = 2131296478;
  
  public static final int center_horizontal = 2131296479;
  
  public static final int center_vertical = 2131296480;
  
  /**
   * Offset 225. The order runs chain, chain2, chains, because the bare name ends first and the
   * digit '2' sorts below 's'.
   */
  public static final int chain = 2131296481;
  
  public static final int chain2 = 2131296482;
  
  public static final int chains = 2131296483;
  
  public static final int check_color = 2131296484;
  
  public static final int checkbox = 2131296485;
  
  public static final int checked = 2131296486;
  
  public static final int chip = 2131296487;
  
  /**
   * Offset 232. chip1 follows chip directly, and chip_group comes after chip3 because '_' is above
   * every digit.
   */
  public static final int chip1 = 2131296488;
  
  public static final int chip2 = 2131296489;
  
  public static final int chip3 = 2131296490;
  
  public static final int chip_group = 2131296491;
  
  public static final int chronometer = 2131296492;
  
  public static final int circle_calendar = 2131296493;
  
  public static final int circle_event_left = 2131296494;
  
  public static final int circle_schedule_color_value = 2131296495;
  
  /**
   * Offset 240. The cl_ names come after all circle_ names because the second characters 'i' and
   * 'l' compare that way.
   */
  public static final int cl_all = 2131296496;
  
  public static final int cl_amount = 2131296497;
  
  public static final int cl_calendar = 2131296498;
  
  public static final int cl_content = 2131296499;
  
  public static final int cl_identity_authentication = 2131296500;
  
  public static final int cl_remind_manager = 2131296501;
  
  public static final int cl_remind_participator = 2131296502;
  
  public static final int cl_show_members = 2131296503;
  
  public static final int cl_text_color = 2131296504;
  
  public static final int cl_translate_widget = 2131296505;
  
  public static final int cl_wechat_authorization = 2131296506;
  
  public static final int cl_widget = 2131296507;
  
  public static final int clear_edit_bold = 2131296508;
  
  public static final int clear_edit_italic = 2131296509;
  
  public static final int clear_edit_normal = 2131296510;
  
  public static final int clear_text = 2131296511;
  
  public static final int clear_tv = 2131296512;
  
  public static final int click_delete_schedule = 2131296513;
  
  public static final int click_share_schedule = 2131296514;
  
  public static final int clip_horizontal = 2131296515;
  
  public static final int clip_vertical = 2131296516;
  
  public static final int clockwise = 2131296517;
  
  public static final int closest = 2131296518;
  
  public static final int collapseActionView = 2131296519;
  
  public static final int color_sheme = 2131296520;
  
  public static final int column = 2131296521;
  
  public static final int column_reverse = 2131296522;
  
  public static final int compatible = 2131296523;
  
  public static final int confirm_button = 2131296524;
  
  public static final int constraint = 2131296525;
  
  public static final int container = 2131296526;
  
  public static final int content = 2131296527;
  
  public static final int contentPanel = 2131296528;
  
  public static final int content_container = 2131296529;
  
  public static final int content_layout = 2131296530;
  
  public static final int content_view = 2131296531;
  
  public static final int continuousVelocity = 2131296532;
  
  public static final int controls_shadow = 2131296533;
  
  public static final int controls_wrapper = 2131296534;
  
  public static final int coordinator = 2131296535;
  
  /**
   * Offset 280. The 240 to 280 stretch holds exactly the 40 fields declared between cl_all and
   * cos, inclusive of cl_all.
   */
  public static final int cos = 2131296536;
  
  public static final int countdown_container = 2131296537;
  
  public static final int cphone_img_icon = 2131296538;
  
  public static final int cphone_txt_change = 2131296539;
  
  public static final int cphone_txt_current_phone = 2131296540;
  
  public static final int currentState = 2131296541;
  
  public static final int custom = 2131296542;
  
  public static final int customPanel = 2131296543;
  
  public static final int cut = 2131296544;
  
  /**
   * Offset 289. Within the d_ names, d_buypn comes before d_buyvip because 'p' is below 'v'. Every
   * d_ name precedes dataBinding because '_' is below 'a'.
   */
  public static final int d_buypn_img_addnum = 2131296545;
  
  public static final int d_buypn_img_removenum = 2131296546;
  
  public static final int d_buypn_txt_buynum = 2131296547;
  
  public static final int d_buypn_txt_buynumdesc = 2131296548;
  
  public static final int d_buypn_txt_buynumtitle = 2131296549;
  
  public static final int d_buypn_txt_buyvip = 2131296550;
  
  public static final int d_buypn_txt_close = 2131296551;
  
  public static final int d_buypn_txt_notice = 2131296552;
  
  public static final int d_buypn_txt_oldprice = 2131296553;
  
  public static final int d_buypn_txt_price = 2131296554;
  
  public static final int d_buypn_txt_priceicon = 2131296555;
  
  public static final int d_buypn_txt_pricetitle = 2131296556;
  
  public static final int d_buypn_txt_title = 2131296557;
  
  public static final int d_buypn_txt_typedesc = 2131296558;
  
  public static final int d_buypn_type_recycler = 2131296559;
  
  public static final int d_buyvip_img_addnum = 2131296560;
  
  public static final int d_buyvip_img_removenum = 2131296561;
  
  public static final int d_buyvip_txt_buynum = 2131296562;
  
  public static final int d_buyvip_txt_buynumdesc = 2131296563;
  
  public static final int d_buyvip_txt_buynumtitle = 2131296564;
  
  public static final int d_buyvip_txt_buyvip = 2131296565;
  
  public static final int d_buyvip_txt_close = 2131296566;
  
  public static final int d_buyvip_txt_notice = 2131296567;
  
  public static final int d_buyvip_txt_price = 2131296568;
  
  public static final int d_buyvip_txt_priceicon = 2131296569;
  
  public static final int d_buyvip_txt_pricetitle = 2131296570;
  
  public static final int d_buyvip_txt_title = 2131296571;
  
  public static final int d_buyvip_txt_typedesc = 2131296572;
  
  public static final int d_buyvip_txt_viptype = 2131296573;
  
  public static final int d_cpermissions_txt_cancel = 2131296574;
  
  public static final int d_cpermissions_txt_edit = 2131296575;
  
  public static final int d_cpermissions_txt_look = 2131296576;
  
  public static final int d_cpermissions_txt_title = 2131296577;
  
  /**
   * Offset 322. d_cpersio_img_close comes after the d_cpermissions_ names because "d_cperm" and
   * "d_cpers" differ at 'm' against 's'.
   */
  public static final int d_cpersio_img_close = 2131296578;
  
  /**
   * Offset 323. The first non-underscore 'd' name. The 34 d_ names before it occupy offsets 289 to
   * 322.
   */
  public static final int dataBinding = 2131296579;
  
  public static final int date_picker_actions = 2131296580;
  
  public static final int day = 2131296581;
  
  public static final int day_group = 2131296582;
  
  public static final int day_top = 2131296583;
  
  public static final int decelerate = 2131296584;
  
  public static final int decelerateAndComplete = 2131296585;
  
  public static final int decor_content_parent = 2131296586;
  
  public static final int default_activity_button = 2131296587;
  
  public static final int default_mode = 2131296588;
  
  public static final int delete_iv = 2131296589;
  
  public static final int deltaRelative = 2131296590;
  
  public static final int dependency_ordering = 2131296591;
  
  public static final int design_bottom_sheet = 2131296592;
  
  public static final int design_menu_item_action_area = 2131296593;
  
  public static final int design_menu_item_action_area_stub = 2131296594;
  
  public static final int design_menu_item_text = 2131296595;
  
  public static final int design_navigation_view = 2131296596;
  
  public static final int dialog_activity_img = 2131296597;
  
  public static final int dialog_activity_img_close = 2131296598;
  
  public static final int dialog_activity_txt_update = 2131296599;
  
  public static final int dialog_add_cgroup_cleancontent = 2131296600;
  
  public static final int dialog_add_cgroup_edt_edttag = 2131296601;
  
  public static final int dialog_add_cgroup_title = 2131296602;
  
  public static final int dialog_add_cgroup_txt_cancel = 2131296603;
  
  public static final int dialog_add_cgroup_txt_sure = 2131296604;
  
  public static final int dialog_add_cgroup_viewline = 2131296605;
  
  public static final int dialog_appupdate_bg_down = 2131296606;
  
  public static final int dialog_appupdate_bg_up = 2131296607;
  
  public static final int dialog_appupdate_img_close = 2131296608;
  
  public static final int dialog_appupdate_linear_updateing = 2131296609;
  
  public static final int dialog_appupdate_txt_update = 2131296610;
  
  public static final int dialog_appupdate_txt_updateprogress = 2131296611;
  
  public static final int dialog_appupdate_txt_updatevision = 2131296612;
  
  public static final int dialog_appused_agree = 2131296613;
  
  public static final int dialog_appused_content = 2131296614;
  
  public static final int dialog_appused_quit = 2131296615;
  
  public static final int dialog_button = 2131296616;
  
  public static final int dialog_cancellation_bg = 2131296617;
  
  public static final int dialog_cancellation_cancel = 2131296618;
  
  public static final int dialog_cancellation_close = 2131296619;
  
  public static final int dialog_cancellation_desc = 2131296620;
  
  public static final int dialog_cancellation_desc_top = 2131296621;
  
  public static final int dialog_cancellation_icon = 2131296622;
  
  public static final int dialog_cancellation_sure = 2131296623;
  
  public static final int dialog_chead_camera = 2131296624;
  
  public static final int dialog_chead_cancel = 2131296625;
  
  public static final int dialog_chead_choosephoto = 2131296626;
  
  public static final int dialog_check_delete = 2131296627;
  
  public static final int dialog_check_edit = 2131296628;
  
  public static final int dialog_check_look = 2131296629;
  
  public static final int dialog_dag_cancel = 2131296630;
  
  public static final int dialog_dag_subtitle = 2131296631;
  
  public static final int dialog_dag_sure = 2131296632;
  
  public static final int dialog_dag_title = 2131296633;
  
  public static final int dialog_del_cancel = 2131296634;
  
  public static final int dialog_eventshare_bg = 2131296635;
  
  public static final int dialog_eventshare_bottom_group = 2131296636;
  
  public static final int dialog_eventshare_img_pic = 2131296637;
  
  public static final int dialog_firstn_txt_cancel = 2131296638;
  
  public static final int dialog_firstn_txt_syncnow = 2131296639;
  
  public static final int dialog_img_activity_bg = 2131296640;
  
  public static final int dialog_img_firstn_bg = 2131296641;
  
  public static final int dialog_img_shareurl = 2131296642;
  
  public static final int dialog_joinqywx_img = 2131296643;
  
  public static final int dialog_joinqywx_img_close = 2131296644;
  
  public static final int dialog_joinqywx_img_save = 2131296645;
  
  public static final int dialog_letter_img_close = 2131296646;
  
  public static final int dialog_ptp_cleancontent = 2131296647;
  
  public static final int dialog_ptp_edt_edttag = 2131296648;
  
  public static final int dialog_ptp_title = 2131296649;
  
  public static final int dialog_ptp_txt_cancel = 2131296650;
  
  public static final int dialog_ptp_txt_sure = 2131296651;
  
  public static final int dialog_ptp_viewline = 2131296652;
  
  public static final int dialog_rule_close = 2131296653;
  
  public static final int dialog_rule_title = 2131296654;
  
  public static final int dialog_share_cancel = 2131296655;
  
  public static final int dialog_share_qywx = 2131296656;
  
  public static final int dialog_share_title = 2131296657;
  
  public static final int dialog_share_top_line = 2131296658;
  
  public static final int dialog_share_wx = 2131296659;
  
  public static final int dialog_share_wx_moment = 2131296660;
  
  public static final int dialog_title = 2131296661;
  
  public static final int dialog_wp_bg = 2131296662;
  
  public static final int dialog_wp_img_bg = 2131296663;
  
  public static final int dialog_wp_img_close = 2131296664;
  
  public static final int dialog_wp_txt_open = 2131296665;
  
  public static final int dialog_wp_txt_subtitle = 2131296666;
  
  public static final int dialog_wp_txt_title = 2131296667;
  
  /**
   * Offset 412. Falls after every dialog_ name because "dia" is below "dim".
   */
  public static final int dimensions = 2131296668;
  
  public static final int direct = 2131296669;
  
  public static final int disableHome = 2131296670;
  
  public static final int disableIntraAutoTransition = 2131296671;
  
  public static final int disablePostScroll = 2131296672;
  
  public static final int disableScroll = 2131296673;
  
  public static final int disabled = 2131296674;
  
  public static final int discounts_scroll = 2131296675;
  
  public static final int dragAnticlockwise = 2131296676;
  
  public static final int dragClockwise = 2131296677;
  
  public static final int dragDown = 2131296678;
  
  public static final int dragEnd = 2131296679;
  
  public static final int dragLeft = 2131296680;
  
  public static final int dragRight = 2131296681;
  
  public static final int dragStart = 2131296682;
  
  public static final int dragUp = 2131296683;
  
  public static final int dropdown_menu = 2131296684;
  
  public static final int easeIn = 2131296685;
  
  public static final int easeInOut = 2131296686;
  
  public static final int easeOut = 2131296687;
  
  public static final int east = 2131296688;
  
  public static final int edit_query = 2131296689;
  
  public static final int edit_schedule_name = 2131296690;
  
  public static final int editnname_edt_nickname = 2131296691;
  
  public static final int editnname_txt_editfinish = 2131296692;
  
  public static final int empty_content = 2131296693;
  
  public static final int empty_img = 2131296694;
  
  public static final int empty_txt = 2131296695;
  
  public static final int emptyview_img = 2131296696;
  
  public static final int emptyview_txt_subtitle = 2131296697;
  
  public static final int emptyview_txt_title = 2131296698;
  
  public static final int enable_service_text = 2131296699;
  
  public static final int end = 2131296700;
  
  public static final int enterAlways = 2131296701;
  
  public static final int enterAlwaysCollapsed = 2131296702;
  
  public static final int enter_phone = 2131296703;
  
  public static final int enter_pwd_et = 2131296704;
  
  /**
   * Offset 449. The two-letter name et precedes et_amount and the other et_ names because a name
   * that ends first sorts lower.
   */
  public static final int et = 2131296705;
  
  public static final int et_amount = 2131296706;
  
  public static final int et_id_number = 2131296707;
  
  public static final int et_link_content = 2131296708;
  
  public static final int et_location = 2131296709;
  
  public static final int et_name = 2131296710;
  
  public static final int et_remark_content = 2131296711;
  
  public static final int et_search_zone = 2131296712;
  
  public static final int et_style_title = 2131296713;
  
  public static final int et_title = 2131296714;
  
  public static final int et_view = 2131296715;
  
  public static final int eventdetail_bottom_group = 2131296716;
  
  public static final int eventdetail_circle_calendarcolor = 2131296717;
  
  public static final int eventdetail_group_link = 2131296718;
  
  public static final int eventdetail_group_location = 2131296719;
  
  public static final int eventdetail_group_notes = 2131296720;
  
  public static final int eventdetail_group_notice = 2131296721;
  
  public static final int eventdetail_group_pics = 2131296722;
  
  public static final int eventdetail_group_rule = 2131296723;
  
  public static final int eventdetail_group_ruleendtime = 2131296724;
  
  public static final int eventdetail_img_close = 2131296725;
  
  public static final int eventdetail_img_link = 2131296726;
  
  public static final int eventdetail_img_location = 2131296727;
  
  public static final int eventdetail_img_location_map = 2131296728;
  
  public static final int eventdetail_img_notes = 2131296729;
  
  public static final int eventdetail_img_notice = 2131296730;
  
  public static final int eventdetail_img_pics = 2131296731;
  
  public static final int eventdetail_img_rule = 2131296732;
  
  public static final int eventdetail_img_ruleendtime = 2131296733;
  
  public static final int eventdetail_recycleView_img = 2131296734;
  
  public static final int eventdetail_scroll = 2131296735;
  
  public static final int eventdetail_shared = 2131296736;
  
  public static final int eventdetail_txt_calendarname = 2131296737;
  
  public static final int eventdetail_txt_deleteevent = 2131296738;
  
  public static final int eventdetail_txt_editevent = 2131296739;
  
  public static final int eventdetail_txt_link = 2131296740;
  
  public static final int eventdetail_txt_location = 2131296741;
  
  public static final int eventdetail_txt_notes = 2131296742;
  
  public static final int eventdetail_txt_notice = 2131296743;
  
  public static final int eventdetail_txt_rule = 2131296744;
  
  public static final int eventdetail_txt_ruleendtime = 2131296745;
  
  public static final int eventdetail_txt_time = 2131296746;
  
  public static final int eventdetail_txt_title = 2131296747;
  
  public static final int eventdetail_view_calendarname_bottomline = 2131296748;
  
  public static final int exitUntilCollapsed = 2131296749;
  
  public static final int expand = 2131296750;
  
  public static final int expand_activities_button = 2131296751;
  
  public static final int expanded_menu = 2131296752;
  
  public static final int export_img_select_time_right = 2131296753;
  
  public static final int export_page_num = 2131296754;
  
  public static final int export_rb_day = 2131296755;
  
  public static final int export_rb_month = 2131296756;
  
  public static final int export_rb_week = 2131296757;
  
  public static final int export_recycler = 2131296758;
  
  public static final int export_rg = 2131296759;
  
  public static final int export_select_time = 2131296760;
  
  public static final int export_select_time_value = 2131296761;
  
  public static final int export_txt_share = 2131296762;
  
  public static final int export_viewpager = 2131296763;
  
  /**
   * Offset 508. The names from et through export_viewpager take offsets 449 to 507.
   */
  public static final int fade = 2131296764;
  
  public static final int feedback_linear_bitmap = 2131296765;
  
  public static final int feedback_txt_saveerweima = 2131296766;
  
  public static final int fill = 2131296767;
  
  public static final int fillCenter = 2131296768;
  
  public static final int fillEnd = 2131296769;
  
  public static final int fillStart = 2131296770;
  
  public static final int fill_horizontal = 2131296771;
  
  public static final int fill_vertical = 2131296772;
  
  public static final int filled = 2131296773;
  
  public static final int find_delete_iv = 2131296774;
  
  public static final int find_enter_phone = 2131296775;
  
  public static final int find_login_phonePrefix = 2131296776;
  
  public static final int find_send_verify = 2131296777;
  
  public static final int find_show_pwd_iv = 2131296778;
  
  public static final int findf_module_character = 2131296779;
  
  public static final int findf_module_character_num = 2131296780;
  
  public static final int findf_module_diary = 2131296781;
  
  public static final int findf_module_diary_num = 2131296782;
  
  public static final int findf_module_gird = 2131296783;
  
  public static final int findf_module_gird_num = 2131296784;
  
  public static final int findf_module_long = 2131296785;
  
  public static final int findf_module_long_num = 2131296786;
  
  public static final int findf_module_longest = 2131296787;
  
  public static final int findf_module_longest_num = 2131296788;
  
  public static final int findf_module_startdate = 2131296789;
  
  public static final int findf_module_startdate_date = 2131296790;
  
  public static final int finished_tv = 2131296791;
  
  public static final int first_day_of_month = 2131296792;
  
  public static final int first_image = 2131296793;
  
  public static final int fitCenter = 2131296794;
  
  public static final int fitEnd = 2131296795;
  
  public static final int fitStart = 2131296796;
  
  public static final int fitToContents = 2131296797;
  
  public static final int fixed = 2131296798;
  
  public static final int fl_contain = 2131296799;
  
  public static final int fl_send = 2131296800;
  
  public static final int flag = 2131296801;
  
  public static final int flex_end = 2131296802;
  
  public static final int flex_start = 2131296803;
  
  public static final int flip = 2131296804;
  
  public static final int floating = 2131296805;
  
  public static final int folder_list = 2131296806;
  
  public static final int footerv_txt_addcalendargroup = 2131296807;
  
  public static final int forever = 2131296808;
  
  public static final int forget_pwd_tv = 2131296809;
  
  public static final int fragment_container = 2131296810;
  
  public static final int fragment_container_view_tag = 2131296811;
  
  public static final int fragment_homeday_viewpager2 = 2131296812;
  
  public static final int fragment_homelist_recycler = 2131296813;
  
  public static final int frame = 2131296814;
  
  public static final int frameContent = 2131296815;
  
  public static final int frame_repeat_container = 2131296816;
  
  public static final int front = 2131296817;
  
  public static final int frost = 2131296818;
  
  public static final int ftfqrcode_img_close = 2131296819;
  
  public static final int ftfqrcode_img_userhead = 2131296820;
  
  public static final int ftfqrcode_img_username = 2131296821;
  
  public static final int ftfqrcode_img_userqrcode = 2131296822;
  
  public static final int full_month_frame = 2131296823;
  
  public static final int full_month_group = 2131296824;
  
  public static final int full_month_img_close = 2131296825;
  
  public static final int full_month_view = 2131296826;
  
  public static final int getcoupons_group_opend = 2131296827;
  
  public static final int getcoupons_img_activity_rule = 2131296828;
  
  public static final int getcoupons_img_friendhelp = 2131296829;
  
  public static final int getcoupons_img_open = 2131296830;
  
  public static final int getcoupons_img_open_bg = 2131296831;
  
  public static final int getcoupons_img_unopenshow = 2131296832;
  
  public static final int getcoupons_linear_help = 2131296833;
  
  public static final int getcoupons_recycler_helpuser = 2131296834;
  
  public static final int getcoupons_recycler_rule = 2131296835;
  
  public static final int getcoupons_txt_gx = 2131296836;
  
  public static final int getcoupons_txt_helpusercontent = 2131296837;
  
  public static final int getcoupons_txt_hgprice = 2131296838;
  
  public static final int getcoupons_txt_hgsharenum = 2131296839;
  
  public static final int getcoupons_txt_shared = 2131296840;
  
  public static final int getcoupons_txt_shared_desc = 2131296841;
  
  public static final int ghost_view = 2131296842;
  
  public static final int ghost_view_holder = 2131296843;
  
  public static final int glide_custom_view_target_tag = 2131296844;
  
  public static final int gone = 2131296845;
  
  public static final int graph = 2131296846;
  
  public static final int graph_wrap = 2131296847;
  
  public static final int grid = 2131296848;
  
  /**
   * Offset 593. groupAll, groupEditPassword and groupNeedPassword come before every group_ name
   * because capitals sort below '_'.
   */
  public static final int groupAll = 2131296849;
  
  public static final int groupEditPassword = 2131296850;
  
  public static final int groupNeedPassword = 2131296851;
  
  public static final int group_calendar = 2131296852;
  
  public static final int group_del = 2131296853;
  
  public static final int group_del_link = 2131296854;
  
  public static final int group_del_remark = 2131296855;
  
  public static final int group_desc = 2131296856;
  
  public static final int group_divider = 2131296857;
  
  public static final int group_edit = 2131296858;
  
  public static final int group_empty = 2131296859;
  
  public static final int group_link = 2131296860;
  
  public static final int group_location = 2131296861;
  
  public static final int group_month = 2131296862;
  
  public static final int group_new = 2131296863;
  
  public static final int group_notice = 2131296864;
  
  public static final int group_onFreq = 2131296865;
  
  public static final int group_people = 2131296866;
  
  public static final int group_phonenotice = 2131296867;
  
  public static final int group_pic = 2131296868;
  
  public static final int group_position_text = 2131296869;
  
  public static final int group_remark = 2131296870;
  
  public static final int group_repeat = 2131296871;
  
  public static final int group_repeat_custom = 2131296872;
  
  public static final int group_repeat_over = 2131296873;
  
  public static final int group_search_default = 2131296874;
  
  public static final int group_share = 2131296875;
  
  public static final int group_subscribe_add = 2131296876;
  
  public static final int group_top = 2131296877;
  
  public static final int group_top_notice = 2131296878;
  
  public static final int group_week = 2131296879;
  
  /**
   * Offset 624. grouping and groups follow all group_ names because '_' is below 'i' and 's'.
   */
  public static final int grouping = 2131296880;
  
  public static final int groups = 2131296881;
  
  public static final int guide_line = 2131296882;
  
  public static final int guide_line_left = 2131296883;
  
  public static final int guide_line_right = 2131296884;
  
  public static final int gv_widget = 2131296885;
  
  /**
   * Offset 630. The first 'h' name. Its offset minus fade's 508 gives 122 fields from fade through
   * gv_widget.
   */
  public static final int hardware = 2131296886;
  
  public static final int hideable = 2131296887;
  
  public static final int home = 2131296888;
  
  public static final int homeAsUp = 2131296889;
  
  public static final int home_add_scheme_iv = 2131296890;
  
  public static final int home_bottom_oper = 2131296891;
  
  public static final int home_calendar_view = 2131296892;
  
  public static final int home_container = 2131296893;
  
  public static final int home_cur_day_iv = 2131296894;
  
  public static final int home_cur_day_iv_bg = 2131296895;
  
  public static final int home_cur_day_title = 2131296896;
  
  public static final int home_drawer = 2131296897;
  
  public static final int home_find_iv = 2131296898;
  
  public static final int home_find_iv_bg = 2131296899;
  
  public static final int home_find_title = 2131296900;
  
  public static final int home_group_drawer = 2131296901;
  
  public static final int home_month_topleft = 2131296902;
  
  public static final int home_title = 2131296903;
  
  public static final int homed_group_nocalendar = 2131296904;
  
  public static final int homed_group_notice = 2131296905;
  
  public static final int homed_img_nocalendar = 2131296906;
  
  public static final int homed_linear = 2131296907;
  
  public static final int homed_recycler = 2131296908;
  
  public static final int homed_swiperefresh = 2131296909;
  
  public static final int homed_txt_addcalendar = 2131296910;
  
  public static final int homed_txt_nocalendar_addcalendar = 2131296911;
  
  public static final int homed_txt_nocalendar_title = 2131296912;
  
  public static final int homed_txt_noticenum = 2131296913;
  
  public static final int homed_txt_scan = 2131296914;
  
  public static final int homed_txt_search = 2131296915;
  
  public static final int homed_txt_setting = 2131296916;
  
  public static final int honorRequest = 2131296917;
  
  public static final int horizontal_only = 2131296918;
  
  public static final int hour = 2131296919;
  
  /**
   * Offset 664. Because values are distinct, a switch that lists this field together with any
   * others never triggers a duplicate-label compile error.
   */
  public static final int icon = 2131296920;
  
  public static final int icon_group = 2131296921;
  
  public static final int ifRoom = 2131296922;
  
  public static final int ignore = 2131296923;
  
  public static final int ignoreRequest = 2131296924;
  
  public static final int image = 2131296925;
  
  public static final int imageView = 2131296926;
  
  public static final int image_close = 2131296927;
  
  public static final int image_only = 2131296928;
  
  public static final int image_small = 2131296929;
  
  public static final int image_view_crop = 2131296930;
  
  public static final int image_view_logo = 2131296931;
  
  public static final int image_view_state_aspect_ratio = 2131296932;
  
  public static final int image_view_state_rotate = 2131296933;
  
  public static final int image_view_state_scale = 2131296934;
  
  /**
   * Offset 679. This follows the image_ names ("ima" is below "img"). Inside the img group,
   * imgRichpushBtnBack and imgView precede img_bottom_close because 'R' and 'V' are below '_'.
   */
  public static final int imgRichpushBtnBack = 2131296935;
  
  public static final int imgView = 2131296936;
  
  public static final int img_bottom_close = 2131296937;
  
  public static final int img_top_close = 2131296938;
  
  public static final int immediateStop = 2131296939;
  
  public static final int immersion_fits_layout_overlap = 2131296940;
  
  public static final int immersion_navigation_bar_view = 2131296941;
  
  public static final int immersion_status_bar_view = 2131296942;
  
  public static final int included = 2131296943;
  
  public static final int income_list = 2131296944;
  
  public static final int income_list_recycler = 2131296945;
  
  public static final int info = 2131296946;
  
  public static final int invisible = 2131296947;
  
  public static final int invitetime_center_line = 2131296948;
  
  public static final int invitetime_group_time = 2131296949;
  
  public static final int invitetime_linear = 2131296950;
  
  public static final int invitetime_sw_isinvitetime = 2131296951;
  
  public static final int invitetime_txt_chooseresult = 2131296952;
  
  public static final int invitetime_txt_chooseresult_title = 2131296953;
  
  public static final int invitetime_txt_openstate = 2131296954;
  
  public static final int invitetime_txt_openstate_desc = 2131296955;
  
  public static final int invitetime_wheelview_time = 2131296956;
  
  public static final int invitetime_wheelview_timetype = 2131296957;
  
  /**
   * Offset 702. italic sits between the invitetime_ names and the item_ names because "inv" <
   * "ita" < "ite".
   */
  public static final int italic = 2131296958;
  
  /**
   * Offset 703. Names whose segment after item_ starts with a digit, such as 1ct, come before all
   * letter segments, because '1' is below 'a'.
   */
  public static final int item_1ct_circle = 2131296959;
  
  public static final int item_1ct_img_delete = 2131296960;
  
  public static final int item_1ct_todo_icon = 2131296961;
  
  public static final int item_1ct_txt_appname = 2131296962;
  
  public static final int item_1ct_txt_time = 2131296963;
  
  public static final int item_1ct_txt_title = 2131296964;
  
  public static final int item_agent_type_checkbox = 2131296965;
  
  public static final int item_ai_event_check = 2131296966;
  
  public static final int item_ai_event_remark = 2131296967;
  
  public static final int item_ai_event_title = 2131296968;
  
  public static final int item_alldayevent_check = 2131296969;
  
  public static final int item_alldayevent_txt_title = 2131296970;
  
  public static final int item_anniversary_txt_buy = 2131296971;
  
  public static final int item_anniversary_txt_oldprice = 2131296972;
  
  public static final int item_anniversary_txt_price = 2131296973;
  
  public static final int item_anniversary_txt_pricetitle = 2131296974;
  
  public static final int item_bg = 2131296975;
  
  public static final int item_buyivpprice_linear = 2131296976;
  
  public static final int item_buyivpprice_txt_oldprice = 2131296977;
  
  public static final int item_buyivpprice_txt_price = 2131296978;
  
  public static final int item_buyivpprice_txt_price_icon = 2131296979;
  
  public static final int item_buyivpprice_txt_pricedec = 2131296980;
  
  public static final int item_buyivpprice_txt_pricetitle = 2131296981;
  
  public static final int item_buyivpprice_txt_tip = 2131296982;
  
  public static final int item_calendar_check_show = 2131296983;
  
  public static final int item_calendar_edit = 2131296984;
  
  public static final int item_calendar_editnotice = 2131296985;
  
  public static final int item_calendar_img_issubscribe = 2131296986;
  
  public static final int item_calendar_nullview = 2131296987;
  
  public static final int item_calendar_shared = 2131296988;
  
  public static final int item_calendar_unsubscribe = 2131296989;
  
  public static final int item_calendar_view_line = 2131296990;
  
  public static final int item_calendarcolor_img_selected = 2131296991;
  
  public static final int item_calendarcolor_item_bg = 2131296992;
  
  public static final int item_calendargroup_del = 2131296993;
  
  public static final int item_calendargroup_editname = 2131296994;
  
  public static final int item_calendargroup_img_arrow = 2131296995;
  
  public static final int item_calendargroup_itemgroup = 2131296996;
  
  public static final int item_calendargroup_txt_invert = 2131296997;
  
  public static final int item_calendargroup_txt_name = 2131296998;
  
  public static final int item_calendargroup_txt_showorhide = 2131296999;
  
  /**
   * Offset 744, matching the rule: base 2131296256 + 744 = 2131297000.
   */
  public static final int item_cash_money = 2131297000;
  
  public static final int item_cash_money_unit = 2131297001;
  
  public static final int item_cash_status = 2131297002;
  
  public static final int item_cash_time = 2131297003;
  
  public static final int item_compare_bottom_line = 2131297004;
  
  public static final int item_compare_free_desc = 2131297005;
  
  public static final int item_compare_free_img = 2131297006;
  
  public static final int item_compare_name = 2131297007;
  
  public static final int item_current_type = 2131297008;
  
  public static final int item_date_date_txt = 2131297009;
  
  public static final int item_daytimeline = 2131297010;
  
  public static final int item_daytimeline_more = 2131297011;
  
  public static final int item_daytimeline_recycler = 2131297012;
  
  public static final int item_daytimeline_txt_allday = 2131297013;
  
  public static final int item_export_calendar_color = 2131297014;
  
  public static final int item_export_calendar_name = 2131297015;
  
  public static final int item_export_calendar_select = 2131297016;
  
  public static final int item_export_calendar_type = 2131297017;
  
  public static final int item_export_group_name = 2131297018;
  
  public static final int item_export_preview_img = 2131297019;
  
  public static final int item_goodsdesc_txt_desc = 2131297020;
  
  public static final int item_group_progress = 2131297021;
  
  public static final int item_guide_line_left = 2131297022;
  
  public static final int item_guide_line_right = 2131297023;
  
  public static final int item_helpuser_img_head = 2131297024;
  
  public static final int item_helpuser_txt_name = 2131297025;
  
  public static final int item_income_app_icon = 2131297026;
  
  public static final int item_income_app_name = 2131297027;
  
  public static final int item_income_app_price = 2131297028;
  
  public static final int item_income_app_price_unit = 2131297029;
  
  public static final int item_income_app_rebate = 2131297030;
  
  public static final int item_income_app_rebate_title = 2131297031;
  
  public static final int item_income_app_rebate_unit = 2131297032;
  
  public static final int item_income_time = 2131297033;
  
  public static final int item_income_user_name = 2131297034;
  
  public static final int item_jointsale_line = 2131297035;
  
  public static final int item_jointsale_txt_gobuy = 2131297036;
  
  public static final int item_jointsale_txt_name = 2131297037;
  
  public static final int item_jointsale_txt_price = 2131297038;
  
  public static final int item_jointsale_txt_pricedesc = 2131297039;
  
  public static final int item_label_delete = 2131297040;
  
  public static final int item_label_itemgroup = 2131297041;
  
  public static final int item_line = 2131297042;
  
  public static final int item_mycdkey_txt_cdkeycode = 2131297043;
  
  public static final int item_mycdkey_txt_cdkeytype = 2131297044;
  
  public static final int item_mycdkey_txt_copycode = 2131297045;
  
  public static final int item_mycdkey_txt_copyed = 2131297046;
  
  public static final int item_mycdkey_txt_copyed_time = 2131297047;
  
  public static final int item_mycdkey_txt_num = 2131297048;
  
  public static final int item_mycdkey_txt_num_unit = 2131297049;
  
  public static final int item_notice_viewline = 2131297050;
  
  public static final int item_otherapp_img_arrow = 2131297051;
  
  public static final int item_otherapp_img_logo = 2131297052;
  
  public static final int item_otherapp_txt_desc = 2131297053;
  
  public static final int item_otherapp_txt_name = 2131297054;
  
  public static final int item_otherapp_view_line = 2131297055;
  
  public static final int item_pfocus_img_type = 2131297056;
  
  public static final int item_pfocus_img_type_focus = 2131297057;
  
  public static final int item_pfocus_txt_time = 2131297058;
  
  public static final int item_pfocus_txt_type = 2131297059;
  
  public static final int item_pfocus_txt_type_focus = 2131297060;
  
  public static final int item_pntype_txt_name = 2131297061;
  
  public static final int item_poster_goroup_bg = 2131297062;
  
  public static final int item_poster_img = 2131297063;
  
  public static final int item_poster_img_bg = 2131297064;
  
  public static final int item_poster_img_chose = 2131297065;
  
  public static final int item_poster_img_ewm = 2131297066;
  
  public static final int item_poster_img_ewm_bg = 2131297067;
  
  public static final int item_progress = 2131297068;
  
  public static final int item_progress_focus = 2131297069;
  
  public static final int item_progress_no_phone = 2131297070;
  
  public static final int item_progress_sleep = 2131297071;
  
  public static final int item_rule_itemcontent = 2131297072;
  
  public static final int item_rule_itemnum = 2131297073;
  
  public static final int item_search_cv_color = 2131297074;
  
  public static final int item_search_hearcontent = 2131297075;
  
  public static final int item_search_img_repeat = 2131297076;
  
  public static final int item_search_txt_time = 2131297077;
  
  public static final int item_search_txt_title = 2131297078;
  
  public static final int item_sendmember_img_selected = 2131297079;
  
  public static final int item_sendmember_txt_typename = 2131297080;
  
  public static final int item_sharednotice_noticegroup = 2131297081;
  
  public static final int item_sharednotice_txt_agree = 2131297082;
  
  public static final int item_sharednotice_txt_noticetime = 2131297083;
  
  public static final int item_sharednotice_txt_time = 2131297084;
  
  public static final int item_sharednotice_txt_unagree = 2131297085;
  
  public static final int item_sharednotice_viewpoint = 2131297086;
  
  public static final int item_shareduser_editp = 2131297087;
  
  public static final int item_shareduser_head = 2131297088;
  
  public static final int item_shareduser_nickname = 2131297089;
  
  public static final int item_tips_1 = 2131297090;
  
  public static final int item_tips_2 = 2131297091;
  
  public static final int item_touch_helper_previous_elevation = 2131297092;
  
  public static final int item_up_level_btn = 2131297093;
  
  public static final int item_week_txt_calendar_num = 2131297094;
  
  public static final int item_week_txt_todo_num = 2131297095;
  
  public static final int item_week_txt_weekday = 2131297096;
  
  public static final int item_week_txt_weekname = 2131297097;
  
  public static final int item_weektimeline = 2131297098;
  
  /**
   * Offset 843. The camelCase iv names such as this come before every iv_ name because the capital
   * sorts below '_'.
   */
  public static final int ivEditor = 2131297099;
  
  public static final int ivFlashlight = 2131297100;
  
  public static final int ivImage = 2131297101;
  
  public static final int ivKeyboardBtn = 2131297102;
  
  public static final int ivPicture = 2131297103;
  
  public static final int ivPlay = 2131297104;
  
  /**
   * Offset 849. The next three names order as 1m, 30m and 5m by first character, not by numeric
   * size, so the 30 name sits between the 1 and 5 names.
   */
  public static final int iv_1m_after = 2131297105;
  
  public static final int iv_30m_after = 2131297106;
  
  public static final int iv_5m_after = 2131297107;
  
  public static final int iv_arranged_img = 2131297108;
  
  public static final int iv_arranged_share = 2131297109;
  
  public static final int iv_arrow = 2131297110;
  
  public static final int iv_arrow_calendar = 2131297111;
  
  public static final int iv_arrow_link = 2131297112;
  
  public static final int iv_arrow_location = 2131297113;
  
  public static final int iv_arrow_notice = 2131297114;
  
  public static final int iv_arrow_remark = 2131297115;
  
  public static final int iv_arrow_repeat = 2131297116;
  
  public static final int iv_arrow_repeat_over = 2131297117;
  
  public static final int iv_arrow_right = 2131297118;
  
  public static final int iv_arrow_schedule_color = 2131297119;
  
  public static final int iv_arrow_times = 2131297120;
  
  public static final int iv_back = 2131297121;
  
  public static final int iv_bg = 2131297122;
  
  public static final int iv_big_picture = 2131297123;
  
  public static final int iv_bottom_arrow = 2131297124;
  
  public static final int iv_calendar = 2131297125;
  
  public static final int iv_calendar_select = 2131297126;
  
  public static final int iv_change_theme = 2131297127;
  
  public static final int iv_clear = 2131297128;
  
  public static final int iv_close = 2131297129;
  
  public static final int iv_color = 2131297130;
  
  public static final int iv_coupon_expired = 2131297131;
  
  public static final int iv_coupon_select = 2131297132;
  
  public static final int iv_del_link = 2131297133;
  
  public static final int iv_del_remark = 2131297134;
  
  public static final int iv_delete = 2131297135;
  
  public static final int iv_delete_schedule = 2131297136;
  
  public static final int iv_detail_bg = 2131297137;
  
  public static final int iv_empty = 2131297138;
  
  public static final int iv_file = 2131297139;
  
  public static final int iv_head = 2131297140;
  
  public static final int iv_identity_authentication = 2131297141;
  
  public static final int iv_is_subscribe = 2131297142;
  
  public static final int iv_item_image = 2131297143;
  
  public static final int iv_item_progress_bg = 2131297144;
  
  public static final int iv_item_todo_check = 2131297145;
  
  public static final int iv_left = 2131297146;
  
  public static final int iv_link = 2131297147;
  
  public static final int iv_location_map = 2131297148;
  
  public static final int iv_location_prefix = 2131297149;
  
  public static final int iv_logo = 2131297150;
  
  public static final int iv_month_calendar = 2131297151;
  
  public static final int iv_never_select = 2131297152;
  
  public static final int iv_notice = 2131297153;
  
  public static final int iv_now = 2131297154;
  
  public static final int iv_ondate_select = 2131297155;
  
  public static final int iv_onfreq_select = 2131297156;
  
  public static final int iv_photo = 2131297157;
  
  public static final int iv_pic = 2131297158;
  
  public static final int iv_play_back = 2131297159;
  
  public static final int iv_play_fast = 2131297160;
  
  public static final int iv_play_video = 2131297161;
  
  public static final int iv_remark = 2131297162;
  
  public static final int iv_remind_manager = 2131297163;
  
  public static final int iv_repeat = 2131297164;
  
  /**
   * Offset 909. iv_repeat_Rarrow comes before iv_repeat_over because 'R' is below 'o', even though
   * both start with "iv_repeat_".
   */
  public static final int iv_repeat_Rarrow = 2131297165;
  
  public static final int iv_repeat_over = 2131297166;
  
  public static final int iv_repeat_select = 2131297167;
  
  public static final int iv_right = 2131297168;
  
  public static final int iv_right_arrow = 2131297169;
  
  public static final int iv_right_arrow_edit_pass = 2131297170;
  
  public static final int iv_right_arrow_need_pass = 2131297171;
  
  public static final int iv_ringtone = 2131297172;
  
  public static final int iv_schedule_color = 2131297173;
  
  public static final int iv_search_default = 2131297174;
  
  public static final int iv_select = 2131297175;
  
  public static final int iv_select_date = 2131297176;
  
  public static final int iv_select_week = 2131297177;
  
  public static final int iv_share_schedule = 2131297178;
  
  public static final int iv_subscribe_add = 2131297179;
  
  public static final int iv_subscribe_bg = 2131297180;
  
  public static final int iv_subscribe_detail = 2131297181;
  
  public static final int iv_subscribe_icon = 2131297182;
  
  public static final int iv_times = 2131297183;
  
  public static final int iv_todo_check = 2131297184;
  
  public static final int iv_todo_close = 2131297185;
  
  public static final int iv_wechat_authorization = 2131297186;
  
  public static final int iv_week = 2131297187;
  
  public static final int iv_week_bg = 2131297188;
  
  public static final int iv_wid_calendar_color = 2131297189;
  
  public static final int iv_widget = 2131297190;
  
  public static final int iv_widget_add = 2131297191;
  
  public static final int iv_widget_emoji = 2131297192;
  
  public static final int iv_widget_notice = 2131297193;
  
  public static final int iv_ye = 2131297194;
  
  public static final int iv_zone_isdst = 2131297195;
  
  public static final int iv_zone_select = 2131297196;
  
  /**
   * Offset 941. The first 'j' name. Reading a constant like this one does not cause the class to
   * be initialised, because constant variables are resolved at compile time.
   */
  public static final int jointsale_bggroup_alone = 2131297197;
  
  public static final int jointsale_bggroup_biggift = 2131297198;
  
  public static final int jointsale_bggroup_group = 2131297199;
  
  public static final int jointsale_bggroup_yy = 2131297200;
  
  public static final int jointsale_group_line = 2131297201;
  
  public static final int jointsale_img_biggift_desc = 2131297202;
  
  public static final int jointsale_img_biggift_icon = 2131297203;
  
  public static final int jointsale_img_biggift_line = 2131297204;
  
  public static final int jointsale_img_top_title = 2131297205;
  
  public static final int jointsale_rb_group_cr = 2131297206;
  
  public static final int jointsale_rb_group_ct = 2131297207;
  
  public static final int jointsale_rb_group_tr = 2131297208;
  
  public static final int jointsale_rg_group = 2131297209;
  
  public static final int jointsale_txt_activitydate = 2131297210;
  
  public static final int jointsale_txt_appointment = 2131297211;
  
  public static final int jointsale_txt_biggift_gobuy = 2131297212;
  
  public static final int jointsale_txt_biggift_oldprice = 2131297213;
  
  public static final int jointsale_txt_biggift_oldprice_name = 2131297214;
  
  public static final int jointsale_txt_biggift_price = 2131297215;
  
  public static final int jointsale_txt_biggift_price_unit = 2131297216;
  
  public static final int jointsale_txt_biggift_title = 2131297217;
  
  public static final int jointsale_txt_group_gobuy = 2131297218;
  
  public static final int jointsale_txt_group_oldprice = 2131297219;
  
  public static final int jointsale_txt_group_oldprice_top = 2131297220;
  
  public static final int jointsale_txt_group_price = 2131297221;
  
  public static final int jointsale_txt_group_price_left = 2131297222;
  
  public static final int jointsale_txt_group_price_right = 2131297223;
  
  public static final int jointsale_txt_rule = 2131297224;
  
  public static final int jointsale_txt_ruletitle = 2131297225;
  
  public static final int jointsale_txt_share = 2131297226;
  
  public static final int jointsale_txt_title_alone = 2131297227;
  
  public static final int jointsale_txt_title_bigift = 2131297228;
  
  public static final int jointsale_txt_title_gourp = 2131297229;
  
  /**
   * Offset 973. jointsaler_recycler_alone follows every jointsale_ name because, after
   * "jointsale", '_' is below 'r'.
   */
  public static final int jointsaler_recycler_alone = 2131297230;
  
  public static final int jumpToEnd = 2131297231;
  
  public static final int jumpToStart = 2131297232;
  
  /**
   * Offset 977. The 'l' names start here, four places after jointsaler_recycler_alone, with
   * jumpToEnd and jumpToStart between them.
   */
  public static final int labeled = 2131297233;
  
  public static final int largeLabel = 2131297234;
  
  public static final int last_select_day = 2131297235;
  
  public static final int last_select_day_ignore_current = 2131297236;
  
  public static final int layout = 2131297237;
  
  public static final int layout_aspect_ratio = 2131297238;
  
  public static final int layout_joinqywx_img_ewm_bg = 2131297239;
  
  public static final int layout_rotate_wheel = 2131297240;
  
  public static final int layout_scale_wheel = 2131297241;
  
  public static final int layout_widget_item = 2131297242;
  
  public static final int layout_widget_no_scheme = 2131297243;
  
  public static final int left = 2131297244;
  
  public static final int legacy = 2131297245;
  
  public static final int level = 2131297246;
  
  /**
   * Offset 991. The numbered fields line1 to line8 follow at offsets 992 to 999 and precede
   * line_add_link, since all digits are below '_'.
   */
  public static final int line = 2131297247;
  
  public static final int line1 = 2131297248;
  
  public static final int line2 = 2131297249;
  
  public static final int line3 = 2131297250;
  
  public static final int line4 = 2131297251;
  
  public static final int line5 = 2131297252;
  
  public static final int line6 = 2131297253;
  
  public static final int line7 = 2131297254;
  
  public static final int line8 = 2131297255;
  
  public static final int line_add_link = 2131297256;
  
  public static final int line_add_remark = 2131297257;
  
  public static final int line_bottom_padding = 2131297258;
  
  public static final int line_calendar = 2131297259;
  
  public static final int line_calendar_inner = 2131297260;
  
  public static final int line_center1 = 2131297261;
  
  public static final int line_center2 = 2131297262;
  
  public static final int line_center3 = 2131297263;
  
  public static final int line_custom_1 = 2131297264;
  
  public static final int line_custom_2 = 2131297265;
  
  public static final int line_custom_3 = 2131297266;
  
  public static final int line_end = 2131297267;
  
  public static final int line_end_time = 2131297268;
  
  public static final int line_link = 2131297269;
  
  public static final int line_location_1 = 2131297270;
  
  public static final int line_location_2 = 2131297271;
  
  public static final int line_location_3 = 2131297272;
  
  public static final int line_notice = 2131297273;
  
  public static final int line_notice2 = 2131297274;
  
  public static final int line_over_1 = 2131297275;
  
  public static final int line_over_2 = 2131297276;
  
  public static final int line_over_3 = 2131297277;
  
  public static final int line_over_4 = 2131297278;
  
  public static final int line_pic = 2131297279;
  
  public static final int line_remark = 2131297280;
  
  public static final int line_repeat = 2131297281;
  
  public static final int line_repeat_over = 2131297282;
  
  public static final int line_schedule_bottom = 2131297283;
  
  public static final int line_schedule_color = 2131297284;
  
  public static final int line_share = 2131297285;
  
  public static final int line_start = 2131297286;
  
  public static final int line_start_time = 2131297287;
  
  public static final int line_time_picker = 2131297288;
  
  public static final int line_times = 2131297289;
  
  public static final int line_wheel_bottom = 2131297290;
  
  public static final int line_wheel_top = 2131297291;
  
  /**
   * Offset 1036. linear comes after line_wheel_top because "line_" sorts below "linea".
   */
  public static final int linear = 2131297292;
  
  public static final int linearLayout3 = 2131297293;
  
  public static final int link_title = 2131297294;
  
  public static final int listMode = 2131297295;
  
  public static final int list_item = 2131297296;
  
  /**
   * Offset 1041. ll_all_day sorts after link_title and the other 'li' names because 'i' is below
   * 'l'.
   */
  public static final int ll_all_day = 2131297297;
  
  public static final int ll_calendar_head = 2131297298;
  
  public static final int ll_content = 2131297299;
  
  public static final int ll_day = 2131297300;
  
  public static final int ll_left = 2131297301;
  
  public static final int ll_password_lock = 2131297302;
  
  public static final int ll_personality_setting = 2131297303;
  
  public static final int ll_play_menu = 2131297304;
  
  public static final int ll_right = 2131297305;
  
  public static final int ll_show_memgers = 2131297306;
  
  public static final int ll_week = 2131297307;
  
  public static final int load_more_load_complete_view = 2131297308;
  
  public static final int load_more_load_end_view = 2131297309;
  
  public static final int load_more_load_fail_view = 2131297310;
  
  public static final int load_more_loading_view = 2131297311;
  
  public static final int loading = 2131297312;
  
  public static final int loading_content = 2131297313;
  
  public static final int loading_progress = 2131297314;
  
  public static final int loading_text = 2131297315;
  
  public static final int location_rv = 2131297316;
  
  public static final int login_phonePrefix = 2131297317;
  
  public static final int login_pwd_prefix = 2131297318;
  
  public static final int login_title_layout = 2131297319;
  
  public static final int login_title_tv = 2131297320;
  
  public static final int login_txt_centertoptitle = 2131297321;
  
  public static final int login_txt_tab_pwd = 2131297322;
  
  public static final int login_txt_tab_yzm = 2131297323;
  
  public static final int login_viewline_tab_pwd = 2131297324;
  
  public static final int login_viewline_tab_yzm = 2131297325;
  
  public static final int longImg = 2131297326;
  
  public static final int lottie_layer_name = 2131297327;
  
  public static final int lottie_view = 2131297328;
  
  public static final int lv_widget = 2131297329;
  
  /**
   * Offset 1074. The first 'm' name.
   */
  public static final int magical = 2131297330;
  
  public static final int main_ui_wrap_view = 2131297331;
  
  public static final int margeview = 2131297332;
  
  public static final int masked = 2131297333;
  
  public static final int match_constraint = 2131297334;
  
  public static final int match_parent = 2131297335;
  
  public static final int member_type_list = 2131297336;
  
  public static final int menuLayout = 2131297337;
  
  public static final int menu_crop = 2131297338;
  
  public static final int menu_loader = 2131297339;
  
  public static final int message = 2131297340;
  
  public static final int middle = 2131297341;
  
  public static final int min = 2131297342;
  
  public static final int mini = 2131297343;
  
  public static final int mixed = 2131297344;
  
  public static final int mode_all = 2131297345;
  
  public static final int mode_all_fix = 2131297346;
  
  public static final int mode_fix = 2131297347;
  
  public static final int mode_only_current = 2131297348;
  
  public static final int mon = 2131297349;
  
  public static final int month = 2131297350;
  
  public static final int month_calendar_repeat = 2131297351;
  
  public static final int month_grid = 2131297352;
  
  public static final int month_group = 2131297353;
  
  public static final int month_navigation_bar = 2131297354;
  
  public static final int month_navigation_fragment_toggle = 2131297355;
  
  public static final int month_navigation_next = 2131297356;
  
  public static final int month_navigation_previous = 2131297357;
  
  public static final int month_title = 2131297358;
  
  public static final int month_tv_lastday = 2131297359;
  
  public static final int motion_base = 2131297360;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297361;
  
  public static final int mtrl_calendar_days_of_week = 2131297362;
  
  public static final int mtrl_calendar_frame = 2131297363;
  
  public static final int mtrl_calendar_main_pane = 2131297364;
  
  public static final int mtrl_calendar_months = 2131297365;
  
  public static final int mtrl_calendar_selection_frame = 2131297366;
  
  public static final int mtrl_calendar_text_input_frame = 2131297367;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297368;
  
  public static final int mtrl_card_checked_layer_id = 2131297369;
  
  public static final int mtrl_child_content_container = 2131297370;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297371;
  
  public static final int mtrl_motion_snapshot_view = 2131297372;
  
  public static final int mtrl_picker_fullscreen = 2131297373;
  
  public static final int mtrl_picker_header = 2131297374;
  
  public static final int mtrl_picker_header_selection_text = 2131297375;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297376;
  
  public static final int mtrl_picker_header_toggle = 2131297377;
  
  public static final int mtrl_picker_text_input_date = 2131297378;
  
  public static final int mtrl_picker_text_input_range_end = 2131297379;
  
  public static final int mtrl_picker_text_input_range_start = 2131297380;
  
  public static final int mtrl_picker_title_text = 2131297381;
  
  public static final int multi_mode = 2131297382;
  
  public static final int multiply = 2131297383;
  
  public static final int music_seek_bar = 2131297384;
  
  public static final int mycdkey_recycler = 2131297385;
  
  public static final int mycdkey_txt_cdkeyed = 2131297386;
  
  /**
   * Offset 1131. The first 'n' name; 'm' names therefore fill offsets 1074 to 1130, which is 57
   * fields.
   */
  public static final int name = 2131297387;
  
  public static final int nav_controller_view_tag = 2131297388;
  
  public static final int nav_graph = 2131297389;
  
  public static final int nav_host_fragment = 2131297390;
  
  public static final int nav_host_fragment_container = 2131297391;
  
  public static final int navigation_header_container = 2131297392;
  
  public static final int never = 2131297393;
  
  public static final int neverCompleteToEnd = 2131297394;
  
  public static final int neverCompleteToStart = 2131297395;
  
  public static final int noScroll = 2131297396;
  
  public static final int noState = 2131297397;
  
  public static final int none = 2131297398;
  
  public static final int normal = 2131297399;
  
  public static final int normal_tips = 2131297400;
  
  public static final int normal_tips_1 = 2131297401;
  
  public static final int normal_tips_2 = 2131297402;
  
  public static final int north = 2131297403;
  
  public static final int noticetime_view_line = 2131297404;
  
  public static final int notification_background = 2131297405;
  
  public static final int notification_color_sheme = 2131297406;
  
  public static final int notification_img_applogo = 2131297407;
  
  public static final int notification_main_column = 2131297408;
  
  public static final int notification_main_column_container = 2131297409;
  
  public static final int notification_txt_appname = 2131297410;
  
  public static final int notification_txt_eventname = 2131297411;
  
  public static final int notification_txt_eventtime = 2131297412;
  
  public static final int notification_txt_know = 2131297413;
  
  public static final int notification_txt_look = 2131297414;
  
  public static final int notification_view_bg = 2131297415;
  
  public static final int nowrap = 2131297416;
  
  /**
   * Offset 1161. off comes before on because 'f' is below 'n'. on then heads
   * onAttachStateChangeListener and the other on-prefixed names because it ends first.
   */
  public static final int off = 2131297417;
  
  public static final int on = 2131297418;
  
  public static final int onAttachStateChangeListener = 2131297419;
  
  public static final int onDateChanged = 2131297420;
  
  public static final int onInterceptTouchReturnSwipe = 2131297421;
  
  /**
   * Offset 1166. only_month_view follows onInterceptTouchReturnSwipe because 'I' is below 'l'.
   */
  public static final int only_month_view = 2131297422;
  
  public static final int only_week_view = 2131297423;
  
  /**
   * Offset 1168. options1 through options3 precede optionspicker because the digits sort below
   * 'p'.
   */
  public static final int options1 = 2131297424;
  
  public static final int options2 = 2131297425;
  
  public static final int options3 = 2131297426;
  
  public static final int optionspicker = 2131297427;
  
  public static final int outline = 2131297428;
  
  public static final int outmost_container = 2131297429;
  
  public static final int overshoot = 2131297430;
  
  /**
   * Offset 1175. The first 'p' name; offsets 1131 to 1174 hold 44 'n' and 'o' fields.
   */
  public static final int packed = 2131297431;
  
  public static final int pager_pic = 2131297432;
  
  public static final int parallax = 2131297433;
  
  public static final int parent = 2131297434;
  
  public static final int parentPanel = 2131297435;
  
  public static final int parentRelative = 2131297436;
  
  public static final int parent_matrix = 2131297437;
  
  public static final int password_toggle = 2131297438;
  
  public static final int path = 2131297439;
  
  public static final int pathRelative = 2131297440;
  
  public static final int pdf_container = 2131297441;
  
  public static final int pdf_page_container = 2131297442;
  
  public static final int pdf_title = 2131297443;
  
  public static final int peekHeight = 2131297444;
  
  public static final int percent = 2131297445;
  
  public static final int performance = 2131297446;
  
  public static final int permissions_cancel = 2131297447;
  
  public static final int permissions_continue = 2131297448;
  
  public static final int permissions_hint = 2131297449;
  
  public static final int personality_change_theme = 2131297450;
  
  public static final int personality_remind_group = 2131297451;
  
  public static final int personality_remind_icon = 2131297452;
  
  public static final int personality_remind_ringtone = 2131297453;
  
  public static final int personality_remind_subtitle = 2131297454;
  
  public static final int personality_remind_sw = 2131297455;
  
  public static final int personality_remind_title = 2131297456;
  
  public static final int phone_task_btn = 2131297457;
  
  public static final int phonen_txt_buy = 2131297458;
  
  public static final int phonen_txt_explain = 2131297459;
  
  public static final int phonen_txt_notice = 2131297460;
  
  public static final int phonen_txt_notice_count = 2131297461;
  
  public static final int phonen_txt_usertitle = 2131297462;
  
  public static final int phonen_view_topbg = 2131297463;
  
  public static final int pic_recycler = 2131297464;
  
  public static final int pin = 2131297465;
  
  public static final int point_first = 2131297466;
  
  public static final int point_four = 2131297467;
  
  public static final int point_three = 2131297468;
  
  public static final int point_two = 2131297469;
  
  public static final int popLayoutId = 2131297470;
  
  public static final int position = 2131297471;
  
  public static final int postLayout = 2131297472;
  
  public static final int poster_banner = 2131297473;
  
  public static final int poster_txt_sharedsavelocal = 2131297474;
  
  public static final int poster_txt_sharedwx = 2131297475;
  
  public static final int poster_txt_sharedwxmoment = 2131297476;
  
  public static final int previewView = 2131297477;
  
  public static final int preview_image = 2131297478;
  
  public static final int preview_img_share = 2131297479;
  
  public static final int preview_num = 2131297480;
  
  public static final int preview_pager = 2131297481;
  
  public static final int pricegl = 2131297482;
  
  public static final int progress = 2131297483;
  
  public static final int progress_circular = 2131297484;
  
  public static final int progress_horizontal = 2131297485;
  
  public static final int progress_wheel = 2131297486;
  
  public static final int ps_complete_select = 2131297487;
  
  public static final int ps_iv_arrow = 2131297488;
  
  public static final int ps_iv_delete = 2131297489;
  
  public static final int ps_iv_left_back = 2131297490;
  
  public static final int ps_rl_album_bg = 2131297491;
  
  public static final int ps_rl_album_click = 2131297492;
  
  public static final int ps_tv_cancel = 2131297493;
  
  public static final int ps_tv_complete = 2131297494;
  
  public static final int ps_tv_editor = 2131297495;
  
  public static final int ps_tv_photo = 2131297496;
  
  public static final int ps_tv_preview = 2131297497;
  
  public static final int ps_tv_select_num = 2131297498;
  
  public static final int ps_tv_selected = 2131297499;
  
  public static final int ps_tv_selected_word = 2131297500;
  
  public static final int ps_tv_title = 2131297501;
  
  public static final int ps_tv_video = 2131297502;
  
  public static final int ptp_group_bottom = 2131297503;
  
  public static final int ptp_group_tgyq = 2131297504;
  
  public static final int ptp_img_topbg_bottom = 2131297505;
  
  public static final int ptp_img_topbg_top = 2131297506;
  
  public static final int ptp_img_way_qrtg = 2131297507;
  
  public static final int ptp_img_way_tgyq = 2131297508;
  
  public static final int ptp_txt_moneytotalNum = 2131297509;
  
  public static final int ptp_txt_rebate = 2131297510;
  
  public static final int ptp_txt_todaycontent = 2131297511;
  
  public static final int ptp_txt_totalNumTttle = 2131297512;
  
  public static final int ptp_txt_way_qrtg = 2131297513;
  
  public static final int ptp_txt_way_qrtg_desc = 2131297514;
  
  public static final int ptp_txt_way_qrtg_hb = 2131297515;
  
  public static final int ptp_txt_way_qrtg_pyq = 2131297516;
  
  public static final int ptp_txt_way_tgyq = 2131297517;
  
  public static final int ptp_txt_way_tgyq_desc = 2131297518;
  
  public static final int ptp_txt_way_tgyq_hb = 2131297519;
  
  public static final int ptp_txt_way_tgyq_wx = 2131297520;
  
  public static final int ptpbuyivp_recycler_price = 2131297521;
  
  public static final int ptpbuyvip_grouptop = 2131297522;
  
  public static final int ptpbuyvip_linear = 2131297523;
  
  public static final int ptpbuyvip_txt_gobuy = 2131297524;
  
  public static final int pushPrograssBar = 2131297525;
  
  /**
   * Offset 1270. radio comes after every ptp, ptpbuyivp, ptpbuyvip and pushPrograssBar name
   * because 'p' is below 'r'.
   */
  public static final int radio = 2131297526;
  
  public static final int range_mode = 2131297527;
  
  public static final int ratio = 2131297528;
  
  public static final int rectangles = 2131297529;
  
  public static final int recycler = 2131297530;
  
  public static final int recyclerView = 2131297531;
  
  public static final int recycler_data = 2131297532;
  
  public static final int recycler_detail_no = 2131297533;
  
  public static final int recycler_detail_yes = 2131297534;
  
  public static final int recycler_gallery = 2131297535;
  
  public static final int recycler_problems = 2131297536;
  
  public static final int recycler_view = 2131297537;
  
  public static final int recycler_week = 2131297538;
  
  public static final int refreshLayout = 2131297539;
  
  public static final int remark_title = 2131297540;
  
  public static final int report_week = 2131297541;
  
  public static final int report_year = 2131297542;
  
  public static final int resend_verify_tv = 2131297543;
  
  public static final int restart = 2131297544;
  
  public static final int reverse = 2131297545;
  
  public static final int reverseSawtooth = 2131297546;
  
  public static final int right = 2131297547;
  
  public static final int right_group = 2131297548;
  
  public static final int right_icon = 2131297549;
  
  public static final int right_side = 2131297550;
  
  /**
   * Offset 1295. rlRichpushTitleBar sorts before rl_notice and rl_root because 'R' is below '_'.
   */
  public static final int rlRichpushTitleBar = 2131297551;
  
  public static final int rl_notice = 2131297552;
  
  public static final int rl_root = 2131297553;
  
  public static final int rl_title_bar = 2131297554;
  
  public static final int rootView = 2131297555;
  
  public static final int rootViewBg = 2131297556;
  
  public static final int rotate_scroll_wheel = 2131297557;
  
  public static final int round_group = 2131297558;
  
  public static final int rounded = 2131297559;
  
  public static final int row = 2131297560;
  
  public static final int row_index_key = 2131297561;
  
  public static final int row_reverse = 2131297562;
  
  public static final int rules = 2131297563;
  
  public static final int rvKeyboard = 2131297564;
  
  public static final int rv_calendar = 2131297565;
  
  public static final int rv_coupon = 2131297566;
  
  public static final int rv_date_detail = 2131297567;
  
  public static final int rv_notice = 2131297568;
  
  public static final int rv_repeat = 2131297569;
  
  public static final int rv_subscribe = 2131297570;
  
  public static final int rv_times = 2131297571;
  
  public static final int rv_topbar = 2131297572;
  
  public static final int rv_zone = 2131297573;
  
  /**
   * Offset 1318. The first 's' name.
   */
  public static final int sat = 2131297574;
  
  public static final int save_non_transition_alpha = 2131297575;
  
  public static final int save_overlay_view = 2131297576;
  
  public static final int sawtooth = 2131297577;
  
  /**
   * Offset 1322. This lowercase scale holds 2131297578, while the capital Scale field holds
   * 2131296278. Code comparing these constants must use the exact case.
   */
  public static final int scale = 2131297578;
  
  public static final int scale_scroll_wheel = 2131297579;
  
  public static final int scanresult_img_imageView = 2131297580;
  
  public static final int scanresult_txt_desc = 2131297581;
  
  public static final int scanresult_txt_join = 2131297582;
  
  public static final int screen = 2131297583;
  
  public static final int scroll = 2131297584;
  
  public static final int scrollIndicatorDown = 2131297585;
  
  public static final int scrollIndicatorUp = 2131297586;
  
  public static final int scrollView = 2131297587;
  
  public static final int scrollable = 2131297588;
  
  public static final int search_badge = 2131297589;
  
  public static final int search_bar = 2131297590;
  
  public static final int search_button = 2131297591;
  
  public static final int search_close_btn = 2131297592;
  
  public static final int search_edit_frame = 2131297593;
  
  public static final int search_edit_searchcontent = 2131297594;
  
  public static final int search_filter = 2131297595;
  
  public static final int search_filter_bg = 2131297596;
  
  public static final int search_filter_clear = 2131297597;
  
  public static final int search_filter_date = 2131297598;
  
  public static final int search_filter_group = 2131297599;
  
  public static final int search_go_btn = 2131297600;
  
  public static final int search_img_clear = 2131297601;
  
  public static final int search_line_filter_bottom = 2131297602;
  
  public static final int search_line_searchcontent_bottom = 2131297603;
  
  public static final int search_mag_icon = 2131297604;
  
  public static final int search_plate = 2131297605;
  
  public static final int search_recycler = 2131297606;
  
  public static final int search_src_text = 2131297607;
  
  public static final int search_voice_btn = 2131297608;
  
  public static final int second = 2131297609;
  
  public static final int selectLayout = 2131297610;
  
  public static final int select_click_area = 2131297611;
  
  public static final int select_dialog_listview = 2131297612;
  
  public static final int select_edt_search = 2131297613;
  
  public static final int select_img_check = 2131297614;
  
  public static final int select_recycler = 2131297615;
  
  public static final int select_txt_country_code = 2131297616;
  
  public static final int select_txt_country_name = 2131297617;
  
  public static final int selected = 2131297618;
  
  public static final int send_link = 2131297619;
  
  public static final int send_phone_tv = 2131297620;
  
  public static final int send_poster = 2131297621;
  
  public static final int send_present_tv = 2131297622;
  
  public static final int send_verify_tv = 2131297623;
  
  public static final int sendmember_edt_phonenumber = 2131297624;
  
  public static final int sendmember_img_choosenumber = 2131297625;
  
  public static final int sendmember_img_clean = 2131297626;
  
  public static final int sendmember_recycler = 2131297627;
  
  public static final int sendmember_txt_choosemembertype = 2131297628;
  
  public static final int sendmember_txt_desc = 2131297629;
  
  public static final int sendmember_txt_mobilearea = 2131297630;
  
  public static final int sendmember_txt_sendcontent = 2131297631;
  
  public static final int sendmember_txt_sendsms = 2131297632;
  
  public static final int sendp_group_long = 2131297633;
  
  public static final int sendp_img_longimg = 2131297634;
  
  public static final int sendp_img_shortimg = 2131297635;
  
  public static final int sendp_line_long = 2131297636;
  
  public static final int sendp_line_short = 2131297637;
  
  public static final int sendp_long_constraint_group = 2131297638;
  
  public static final int sendp_txt_long = 2131297639;
  
  public static final int sendp_txt_save = 2131297640;
  
  public static final int sendp_txt_sharewx = 2131297641;
  
  public static final int sendp_txt_sharewxmoment = 2131297642;
  
  public static final int sendp_txt_short = 2131297643;
  
  public static final int sendp_view_bottom = 2131297644;
  
  public static final int setting_banner_invite_friend = 2131297645;
  
  public static final int setting_cv_defaultcalendar_color = 2131297646;
  
  public static final int setting_grouo_otherapp = 2131297647;
  
  public static final int setting_group_item = 2131297648;
  
  public static final int setting_group_userdata = 2131297649;
  
  public static final int setting_img_arrowright = 2131297650;
  
  public static final int setting_img_member_state = 2131297651;
  
  public static final int setting_img_userhead = 2131297652;
  
  public static final int setting_line_extension = 2131297653;
  
  public static final int setting_line_otherapp_bottom = 2131297654;
  
  public static final int setting_line_otherapp_top = 2131297655;
  
  public static final int setting_linear_about = 2131297656;
  
  public static final int setting_linear_defaultcalendar = 2131297657;
  
  public static final int setting_linear_exchange = 2131297658;
  
  public static final int setting_linear_export = 2131297659;
  
  public static final int setting_linear_extension = 2131297660;
  
  public static final int setting_linear_feedback = 2131297661;
  
  public static final int setting_linear_feedback_topline = 2131297662;
  
  public static final int setting_linear_import = 2131297663;
  
  public static final int setting_linear_localcalendar = 2131297664;
  
  public static final int setting_linear_lunarcalendar = 2131297665;
  
  public static final int setting_linear_onesentence = 2131297666;
  
  public static final int setting_linear_opinion = 2131297667;
  
  public static final int setting_linear_phone_notice = 2131297668;
  
  public static final int setting_linear_poster = 2131297669;
  
  public static final int setting_linear_privacystatement = 2131297670;
  
  public static final int setting_linear_sendmember = 2131297671;
  
  public static final int setting_linear_sync = 2131297672;
  
  public static final int setting_linear_sync_topline = 2131297673;
  
  public static final int setting_linear_synchronous = 2131297674;
  
  public static final int setting_linear_timezone = 2131297675;
  
  public static final int setting_linear_useragreement = 2131297676;
  
  public static final int setting_linear_weekstartingdate = 2131297677;
  
  public static final int setting_reycler_otherapp = 2131297678;
  
  public static final int setting_sw_isshowlunar = 2131297679;
  
  public static final int setting_sw_isshowtodo = 2131297680;
  
  public static final int setting_sw_synchronous = 2131297681;
  
  public static final int setting_txt_defaultcalendar_title = 2131297682;
  
  public static final int setting_txt_logout = 2131297683;
  
  public static final int setting_txt_membercenter = 2131297684;
  
  public static final int setting_txt_nickname = 2131297685;
  
  public static final int setting_txt_otherapp = 2131297686;
  
  public static final int setting_txt_timezone = 2131297687;
  
  public static final int setting_txt_userdate = 2131297688;
  
  public static final int setting_txt_vip_endtime = 2131297689;
  
  /**
   * Offset 1434. sharedValueSet and sharedValueUnset come ahead of every shared_ name because 'V'
   * is below '_'.
   */
  public static final int sharedValueSet = 2131297690;
  
  public static final int sharedValueUnset = 2131297691;
  
  public static final int shared_bottom_view = 2131297692;
  
  public static final int shared_center_line = 2131297693;
  
  public static final int shared_group_codeway = 2131297694;
  
  public static final int shared_group_phoneway = 2131297695;
  
  public static final int shared_img_bg = 2131297696;
  
  public static final int shared_img_selected_codeway = 2131297697;
  
  public static final int shared_img_selected_phoneway = 2131297698;
  
  public static final int shared_linear_apply = 2131297699;
  
  public static final int shared_linear_duration = 2131297700;
  
  public static final int shared_linear_setting = 2131297701;
  
  public static final int shared_sw_apply = 2131297702;
  
  public static final int shared_txt_codeway = 2131297703;
  
  public static final int shared_txt_next = 2131297704;
  
  public static final int shared_txt_phoneway = 2131297705;
  
  public static final int shared_txt_settingtitle = 2131297706;
  
  public static final int shared_txt_way = 2131297707;
  
  /**
   * Offset 1452. sharednotice_recycler follows shared_txt_way because '_' sorts below 'n'. The
   * sharedp, sharedqr and sharedsetting names follow in letter order, and the shareed names come
   * after all of them because 'd' is below 'e'.
   */
  public static final int sharednotice_recycler = 2131297708;
  
  public static final int sharedp_img_permissions_edit_selected = 2131297709;
  
  public static final int sharedp_img_permissions_look_selected = 2131297710;
  
  public static final int sharedp_txt_permissions_edit = 2131297711;
  
  public static final int sharedp_txt_permissions_edit_describe = 2131297712;
  
  public static final int sharedp_txt_permissions_look = 2131297713;
  
  public static final int sharedp_txt_permissions_look_describe = 2131297714;
  
  public static final int sharedp_txt_permissions_look_line = 2131297715;
  
  /**
   * Offset 1460. sharedphone_ comes after sharedp_ because "sharedp_" and "sharedph" differ at '_'
   * against 'h'.
   */
  public static final int sharedphone_edt_phonenumber = 2131297716;
  
  public static final int sharedphone_img_choosenumber = 2131297717;
  
  public static final int sharedphone_img_clean = 2131297718;
  
  public static final int sharedphone_txt_mobilearea = 2131297719;
  
  public static final int sharedqr_group = 2131297720;
  
  public static final int sharedqr_img_bg = 2131297721;
  
  public static final int sharedqr_img_qrcode = 2131297722;
  
  public static final int sharedqr_img_qrcode_bg = 2131297723;
  
  public static final int sharedqr_img_qrtitle = 2131297724;
  
  public static final int sharedqr_img_userhead = 2131297725;
  
  public static final int sharedqr_txt_qrtitle = 2131297726;
  
  public static final int sharedqr_txt_shareddesc = 2131297727;
  
  public static final int sharedqr_txt_sharedendtime = 2131297728;
  
  public static final int sharedqr_txt_sharednotice = 2131297729;
  
  public static final int sharedqr_txt_sharedsavelocal = 2131297730;
  
  public static final int sharedqr_txt_sharedwx = 2131297731;
  
  public static final int sharedqr_txt_sharedwxmoment = 2131297732;
  
  public static final int sharedqr_txt_username = 2131297733;
  
  public static final int sharedsetting_txt_permissions = 2131297734;
  
  public static final int sharedsetting_txt_time = 2131297735;
  
  public static final int shareed_gline_line = 2131297736;
  
  public static final int shareed_gline_title = 2131297737;
  
  public static final int shareed_img_logo = 2131297738;
  
  public static final int shareed_img_qrcode = 2131297739;
  
  public static final int shareed_img_user_header = 2131297740;
  
  public static final int shareed_txt_appname = 2131297741;
  
  public static final int shareed_txt_location = 2131297742;
  
  public static final int shareed_txt_location_title = 2131297743;
  
  public static final int shareed_txt_time = 2131297744;
  
  public static final int shareed_txt_time_title = 2131297745;
  
  public static final int shareed_txt_title = 2131297746;
  
  public static final int shareed_txt_user_name = 2131297747;
  
  public static final int shareed_txt_user_role = 2131297748;
  
  public static final int short_bg_1ct = 2131297749;
  
  public static final int short_bg_week = 2131297750;
  
  public static final int short_img_1ct_topbg = 2131297751;
  
  public static final int short_img_logo_calendar = 2131297752;
  
  public static final int short_recycler_1ct = 2131297753;
  
  public static final int short_recycler_week = 2131297754;
  
  public static final int short_top_bg = 2131297755;
  
  public static final int short_top_bg_white = 2131297756;
  
  public static final int short_txt_1ct_date = 2131297757;
  
  public static final int short_txt_1ct_day = 2131297758;
  
  public static final int short_txt_1ct_noshownum = 2131297759;
  
  public static final int short_txt_1ct_week = 2131297760;
  
  public static final int short_txt_7day = 2131297761;
  
  public static final int short_txt_7day_num = 2131297762;
  
  public static final int short_txt_datatime = 2131297763;
  
  public static final int short_txt_group_cttitle = 2131297764;
  
  public static final int short_txt_today = 2131297765;
  
  public static final int short_txt_today_num = 2131297766;
  
  public static final int short_txt_username = 2131297767;
  
  public static final int shortcut = 2131297768;
  
  public static final int showCustom = 2131297769;
  
  public static final int showHome = 2131297770;
  
  public static final int showTitle = 2131297771;
  
  public static final int show_pwd_iv = 2131297772;
  
  public static final int shrink = 2131297773;
  
  public static final int sin = 2131297774;
  
  public static final int single_mode = 2131297775;
  
  public static final int skipCollapsed = 2131297776;
  
  public static final int skipped = 2131297777;
  
  public static final int slide = 2131297778;
  
  public static final int smallLabel = 2131297779;
  
  public static final int small_group = 2131297780;
  
  public static final int snackbar_action = 2131297781;
  
  public static final int snackbar_text = 2131297782;
  
  public static final int snap = 2131297783;
  
  public static final int snapMargins = 2131297784;
  
  public static final int snpwd_edt_code = 2131297785;
  
  public static final int snpwd_txt_getcode = 2131297786;
  
  public static final int software = 2131297787;
  
  public static final int south = 2131297788;
  
  public static final int space_around = 2131297789;
  
  public static final int space_between = 2131297790;
  
  public static final int space_evenly = 2131297791;
  
  public static final int spacer = 2131297792;
  
  public static final int special_effects_controller_view_tag = 2131297793;
  
  public static final int spline = 2131297794;
  
  public static final int split_action_bar = 2131297795;
  
  public static final int sposter_bg_1ct = 2131297796;
  
  public static final int sposter_bg_focus = 2131297797;
  
  public static final int sposter_bg_qrcode = 2131297798;
  
  public static final int sposter_bg_rike = 2131297799;
  
  public static final int sposter_bg_week = 2131297800;
  
  public static final int sposter_focus_txt_focus_time = 2131297801;
  
  public static final int sposter_focus_txt_focus_time_title = 2131297802;
  
  public static final int sposter_focus_txt_focus_time_today = 2131297803;
  
  public static final int sposter_focus_txt_focus_time_today_title = 2131297804;
  
  public static final int sposter_focus_txt_history_title = 2131297805;
  
  public static final int sposter_focus_txt_leavef_time = 2131297806;
  
  public static final int sposter_focus_txt_leavef_time_title = 2131297807;
  
  public static final int sposter_focus_txt_leavef_time_today = 2131297808;
  
  public static final int sposter_focus_txt_leavef_time_today_title = 2131297809;
  
  public static final int sposter_focus_txt_sleep_time = 2131297810;
  
  public static final int sposter_focus_txt_sleep_time_title = 2131297811;
  
  public static final int sposter_focus_txt_today_title = 2131297812;
  
  public static final int sposter_focus_txt_tomatonum_today = 2131297813;
  
  public static final int sposter_focus_txt_tomatonum_today_title = 2131297814;
  
  public static final int sposter_group_focus = 2131297815;
  
  public static final int sposter_group_rike = 2131297816;
  
  public static final int sposter_img_1ct_topbg = 2131297817;
  
  public static final int sposter_img_delete_focus = 2131297818;
  
  public static final int sposter_img_delete_rike = 2131297819;
  
  public static final int sposter_img_focus_topbg = 2131297820;
  
  public static final int sposter_img_logo_calendar = 2131297821;
  
  public static final int sposter_img_logo_focus = 2131297822;
  
  public static final int sposter_img_logo_rike = 2131297823;
  
  public static final int sposter_img_logo_todo = 2131297824;
  
  public static final int sposter_img_qrcode = 2131297825;
  
  public static final int sposter_img_rike_topbg = 2131297826;
  
  public static final int sposter_img_topbg = 2131297827;
  
  public static final int sposter_img_topbg_bottom = 2131297828;
  
  public static final int sposter_img_userheader = 2131297829;
  
  public static final int sposter_recycler_1ct = 2131297830;
  
  public static final int sposter_recycler_focus = 2131297831;
  
  public static final int sposter_recycler_week = 2131297832;
  
  public static final int sposter_recycler_week_focus = 2131297833;
  
  public static final int sposter_scroll = 2131297834;
  
  public static final int sposter_txt_1ct_date = 2131297835;
  
  public static final int sposter_txt_1ct_day = 2131297836;
  
  public static final int sposter_txt_1ct_week = 2131297837;
  
  public static final int sposter_txt_7day_calendar = 2131297838;
  
  public static final int sposter_txt_7day_calendar_num = 2131297839;
  
  public static final int sposter_txt_7day_todo = 2131297840;
  
  public static final int sposter_txt_7day_todo_num = 2131297841;
  
  public static final int sposter_txt_datatime = 2131297842;
  
  public static final int sposter_txt_focus_weektitle = 2131297843;
  
  public static final int sposter_txt_group_cttitle = 2131297844;
  
  public static final int sposter_txt_group_focustitle = 2131297845;
  
  public static final int sposter_txt_group_riketitle = 2131297846;
  
  public static final int sposter_txt_qrcode_desc = 2131297847;
  
  public static final int sposter_txt_qrcode_username = 2131297848;
  
  public static final int sposter_txt_rike_famous = 2131297849;
  
  public static final int sposter_txt_scan_qrcode = 2131297850;
  
  public static final int sposter_txt_sendvip = 2131297851;
  
  public static final int sposter_txt_title = 2131297852;
  
  public static final int sposter_txt_today_calendar = 2131297853;
  
  public static final int sposter_txt_today_calendar_num = 2131297854;
  
  public static final int sposter_txt_today_todo = 2131297855;
  
  public static final int sposter_txt_today_todo_num = 2131297856;
  
  public static final int sposter_txt_username = 2131297857;
  
  public static final int sposter_view_1ct_bottom = 2131297858;
  
  public static final int sposter_view_focus_bottom = 2131297859;
  
  public static final int sposter_view_rike_bottom = 2131297860;
  
  public static final int sposter_viewbg_week_focus = 2131297861;
  
  public static final int sposter_week_txt_calendar = 2131297862;
  
  public static final int sposter_week_txt_title = 2131297863;
  
  public static final int sposter_week_txt_todo = 2131297864;
  
  public static final int spread = 2131297865;
  
  public static final int spread_inside = 2131297866;
  
  public static final int spring = 2131297867;
  
  public static final int square = 2131297868;
  
  public static final int src_atop = 2131297869;
  
  public static final int src_in = 2131297870;
  
  public static final int src_over = 2131297871;
  
  public static final int srl_classics_arrow = 2131297872;
  
  public static final int srl_classics_center = 2131297873;
  
  public static final int srl_classics_progress = 2131297874;
  
  public static final int srl_classics_title = 2131297875;
  
  public static final int srl_classics_update = 2131297876;
  
  public static final int srl_tag = 2131297877;
  
  public static final int ssr_classics_progress = 2131297878;
  
  public static final int ssr_classics_title = 2131297879;
  
  public static final int standard = 2131297880;
  
  public static final int start = 2131297881;
  
  public static final int startHorizontal = 2131297882;
  
  public static final int startVertical = 2131297883;
  
  public static final int state_aspect_ratio = 2131297884;
  
  public static final int state_rotate = 2131297885;
  
  public static final int state_scale = 2131297886;
  
  public static final int staticLayout = 2131297887;
  
  public static final int staticPostLayout = 2131297888;
  
  public static final int stop = 2131297889;
  
  public static final int stretch = 2131297890;
  
  public static final int submenuarrow = 2131297891;
  
  public static final int submit_area = 2131297892;
  
  public static final int subsamplingImageView = 2131297893;
  
  public static final int sun = 2131297894;
  
  public static final int supportScrollUp = 2131297895;
  
  public static final int support_container = 2131297896;
  
  public static final int surfaceView = 2131297897;
  
  public static final int sw_is_translate = 2131297898;
  
  public static final int switchEnablePassword = 2131297899;
  
  public static final int switch_allday = 2131297900;
  
  public static final int switch_cancel_tv = 2131297901;
  
  public static final int switch_color = 2131297902;
  
  public static final int switch_is_phone = 2131297903;
  
  public static final int switch_layout = 2131297904;
  
  public static final int switch_pic = 2131297905;
  
  public static final int switch_recycler = 2131297906;
  
  public static final int switch_remind = 2131297907;
  
  public static final int switch_remind_participator = 2131297908;
  
  public static final int switch_show_members = 2131297909;
  
  public static final int switch_view = 2131297910;
  
  /**
   * Offset 1655. t_title is the first 't' name because '_' is below 'a', the letter that starts
   * tabMode.
   */
  public static final int t_title = 2131297911;
  
  public static final int tabMode = 2131297912;
  
  public static final int tag_accessibility_actions = 2131297913;
  
  public static final int tag_accessibility_clickable_spans = 2131297914;
  
  public static final int tag_accessibility_heading = 2131297915;
  
  public static final int tag_accessibility_pane_title = 2131297916;
  
  public static final int tag_on_apply_window_listener = 2131297917;
  
  public static final int tag_on_receive_content_listener = 2131297918;
  
  public static final int tag_on_receive_content_mime_types = 2131297919;
  
  public static final int tag_screen_reader_focusable = 2131297920;
  
  public static final int tag_state_description = 2131297921;
  
  public static final int tag_transition_group = 2131297922;
  
  public static final int tag_unhandled_key_event_manager = 2131297923;
  
  public static final int tag_unhandled_key_listeners = 2131297924;
  
  public static final int tag_window_insets_animation_callback = 2131297925;
  
  public static final int take_cash_list = 2131297926;
  
  public static final int test_checkbox_android_button_tint = 2131297927;
  
  public static final int test_checkbox_app_button_tint = 2131297928;
  
  public static final int test_radiobutton_android_button_tint = 2131297929;
  
  public static final int test_radiobutton_app_button_tint = 2131297930;
  
  /**
   * Offset 1675. The order text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle,
   * textStart, textView, textWatcher, text_content follows character codes: end of name, then
   * digit, then capitals, then '_'. The textinput_ and textview_ names come last because lowercase
   * letters sit above '_'.
   */
  public static final int text = 2131297931;
  
  public static final int text2 = 2131297932;
  
  public static final int textEnd = 2131297933;
  
  public static final int textSpacerNoButtons = 2131297934;
  
  public static final int textSpacerNoTitle = 2131297935;
  
  public static final int textStart = 2131297936;
  
  public static final int textView = 2131297937;
  
  public static final int textWatcher = 2131297938;
  
  public static final int text_content = 2131297939;
  
  public static final int text_input_end_icon = 2131297940;
  
  public static final int text_input_start_icon = 2131297941;
  
  public static final int text_title = 2131297942;
  
  public static final int text_view_crop = 2131297943;
  
  public static final int text_view_rotate = 2131297944;
  
  public static final int text_view_scale = 2131297945;
  
  public static final int textinput_counter = 2131297946;
  
  public static final int textinput_error = 2131297947;
  
  public static final int textinput_helper_text = 2131297948;
  
  public static final int textinput_placeholder = 2131297949;
  
  public static final int textinput_prefix_text = 2131297950;
  
  public static final int textinput_suffix_text = 2131297951;
  
  public static final int textview_first = 2131297952;
  
  public static final int textview_second = 2131297953;
  
  public static final int theme_dark = 2131297954;
  
  public static final int theme_dark_check = 2131297955;
  
  public static final int theme_light = 2131297956;
  
  public static final int theme_light_check = 2131297957;
  
  public static final int theme_system = 2131297958;
  
  public static final int theme_system_check = 2131297959;
  
  public static final int third_login_tv = 2131297960;
  
  /**
   * Offset 1705. time follows third_login_tv because 'h' is below 'i'.
   */
  public static final int time = 2131297961;
  
  public static final int time_picker_container = 2131297962;
  
  public static final int time_wheel_container = 2131297963;
  
  public static final int timepicker = 2131297964;
  
  public static final int tip_zone = 2131297965;
  
  public static final int title = 2131297966;
  
  public static final int titleDividerNoCustom = 2131297967;
  
  public static final int title_bar = 2131297968;
  
  public static final int title_bar_line = 2131297969;
  
  public static final int title_big_pic = 2131297970;
  
  public static final int title_calendar = 2131297971;
  
  public static final int title_cashed = 2131297972;
  
  public static final int title_cashing = 2131297973;
  
  public static final int title_content_tv = 2131297974;
  
  public static final int title_custom_repeat = 2131297975;
  
  public static final int title_date_detail = 2131297976;
  
  public static final int title_group = 2131297977;
  
  public static final int title_height_view = 2131297978;
  
  public static final int title_layout = 2131297979;
  
  public static final int title_left2_iv = 2131297980;
  
  public static final int title_left3_iv = 2131297981;
  
  public static final int title_left_iv = 2131297982;
  
  public static final int title_left_tv = 2131297983;
  
  public static final int title_line = 2131297984;
  
  public static final int title_notice = 2131297985;
  
  public static final int title_over_repeat = 2131297986;
  
  public static final int title_picker = 2131297987;
  
  public static final int title_preview = 2131297988;
  
  public static final int title_right_one_iv = 2131297989;
  
  public static final int title_right_tv = 2131297990;
  
  public static final int title_right_two_iv = 2131297991;
  
  public static final int title_right_zero_iv = 2131297992;
  
  public static final int title_scan = 2131297993;
  
  public static final int title_schedule = 2131297994;
  
  public static final int title_subscribe_detail = 2131297995;
  
  public static final int title_template = 2131297996;
  
  public static final int title_times = 2131297997;
  
  public static final int title_total_brokerage = 2131297998;
  
  public static final int toggle = 2131297999;
  
  public static final int toolbar = 2131298000;
  
  public static final int toolbar_title = 2131298001;
  
  public static final int top = 2131298002;
  
  public static final int topPanel = 2131298003;
  
  public static final int top_line = 2131298004;
  
  public static final int top_status_bar = 2131298005;
  
  public static final int toplayout_img_back = 2131298006;
  
  public static final int toplayout_img_reset = 2131298007;
  
  public static final int toplayout_img_search = 2131298008;
  
  public static final int toplayout_img_share = 2131298009;
  
  public static final int toplayout_img_topbg = 2131298010;
  
  public static final int toplayout_txt_cancel = 2131298011;
  
  public static final int toplayout_txt_centertoptitle = 2131298012;
  
  public static final int toplayout_txt_edit = 2131298013;
  
  public static final int toplayout_txt_pagehint = 2131298014;
  
  public static final int toplayout_txt_save = 2131298015;
  
  public static final int toplayout_txt_send = 2131298016;
  
  public static final int toplayout_txt_title = 2131298017;
  
  public static final int toplayout_view_bg = 2131298018;
  
  public static final int toplayout_view_line = 2131298019;
  
  public static final int total_brokerage = 2131298020;
  
  public static final int total_cash = 2131298021;
  
  public static final int touch_outside = 2131298022;
  
  public static final int transitionToEnd = 2131298023;
  
  public static final int transitionToStart = 2131298024;
  
  public static final int transition_current_scene = 2131298025;
  
  public static final int transition_layout_save = 2131298026;
  
  public static final int transition_position = 2131298027;
  
  public static final int transition_scene_layoutid_cache = 2131298028;
  
  public static final int transition_transform = 2131298029;
  
  public static final int triangle = 2131298030;
  
  /**
   * Offset 1775. The camelCase tv names from here through tvWrongTxt precede tv_1m_after because
   * capitals sort below '_'.
   */
  public static final int tvCamera = 2131298031;
  
  public static final int tvCheck = 2131298032;
  
  public static final int tvEditPassword = 2131298033;
  
  public static final int tvEnablePassword = 2131298034;
  
  public static final int tvNeedPassword = 2131298035;
  
  public static final int tvNeedPasswordTime = 2131298036;
  
  public static final int tvRichpushTitle = 2131298037;
  
  public static final int tvTitle = 2131298038;
  
  public static final int tvWrongTxt = 2131298039;
  
  /**
   * Offset 1784. The suffixes 1m, 30m and 5m again sort by their first character, so the 30 name
   * lies between the other two.
   */
  public static final int tv_1m_after = 2131298040;
  
  public static final int tv_30m_after = 2131298041;
  
  public static final int tv_5m_after = 2131298042;
  
  public static final int tv_add_address = 2131298043;
  
  public static final int tv_add_link = 2131298044;
  
  public static final int tv_add_pics = 2131298045;
  
  public static final int tv_add_remark = 2131298046;
  
  public static final int tv_all_day = 2131298047;
  
  public static final int tv_already_identity_authentication = 2131298048;
  
  public static final int tv_already_wechat_authentication = 2131298049;
  
  public static final int tv_amount = 2131298050;
  
  public static final int tv_arranged_news = 2131298051;
  
  public static final int tv_arranged_next = 2131298052;
  
  public static final int tv_arranged_people = 2131298053;
  
  public static final int tv_arranged_share = 2131298054;
  
  public static final int tv_arranged_times = 2131298055;
  
  public static final int tv_arranged_title = 2131298056;
  
  public static final int tv_audio_name = 2131298057;
  
  public static final int tv_black = 2131298058;
  
  public static final int tv_calendar = 2131298059;
  
  public static final int tv_calendar_name = 2131298060;
  
  public static final int tv_cancel = 2131298061;
  
  /**
   * Offset 1803. tv_cash_ with its trailing underscore comes directly before tv_cash_money, which
   * it is a prefix of.
   */
  public static final int tv_cash_ = 2131298062;
  
  public static final int tv_cash_money = 2131298063;
  
  public static final int tv_cash_withdrawal_amount = 2131298064;
  
  public static final int tv_cash_withdrawal_to_wechat_wallet = 2131298065;
  
  public static final int tv_change_theme = 2131298066;
  
  public static final int tv_change_theme_subtitle = 2131298067;
  
  public static final int tv_check = 2131298068;
  
  public static final int tv_clear_list = 2131298069;
  
  public static final int tv_clear_location = 2131298070;
  
  public static final int tv_content = 2131298071;
  
  public static final int tv_copy = 2131298072;
  
  public static final int tv_copy_link = 2131298073;
  
  public static final int tv_coupon_content = 2131298074;
  
  public static final int tv_coupon_title = 2131298075;
  
  public static final int tv_coupon_txt = 2131298076;
  
  public static final int tv_creating = 2131298077;
  
  public static final int tv_cur_location = 2131298078;
  
  public static final int tv_cur_location_content = 2131298079;
  
  public static final int tv_current_data_time = 2131298080;
  
  public static final int tv_current_time = 2131298081;
  
  public static final int tv_custom_repeat_des = 2131298082;
  
  public static final int tv_data_empty = 2131298083;
  
  public static final int tv_date = 2131298084;
  
  public static final int tv_del = 2131298085;
  
  public static final int tv_del_link = 2131298086;
  
  public static final int tv_del_remark = 2131298087;
  
  public static final int tv_delete_schedule = 2131298088;
  
  public static final int tv_description = 2131298089;
  
  public static final int tv_detail_delete = 2131298090;
  
  public static final int tv_detail_name = 2131298091;
  
  public static final int tv_detail_times = 2131298092;
  
  public static final int tv_detail_title = 2131298093;
  
  public static final int tv_dialog_title = 2131298094;
  
  public static final int tv_duration = 2131298095;
  
  public static final int tv_edit = 2131298096;
  
  public static final int tv_empty = 2131298097;
  
  public static final int tv_end_time_date = 2131298098;
  
  public static final int tv_end_time_hour = 2131298099;
  
  public static final int tv_end_time_zone = 2131298100;
  
  public static final int tv_enter_password_txt = 2131298101;
  
  public static final int tv_er = 2131298102;
  
  public static final int tv_file_name = 2131298103;
  
  public static final int tv_file_size = 2131298104;
  
  public static final int tv_folder_name = 2131298105;
  
  public static final int tv_full_withdrawal = 2131298106;
  
  public static final int tv_goto_identity_authentication = 2131298107;
  
  public static final int tv_home_cur_day = 2131298108;
  
  public static final int tv_id_number = 2131298109;
  
  public static final int tv_identity_authentication = 2131298110;
  
  public static final int tv_import_to = 2131298111;
  
  public static final int tv_inner_calendar = 2131298112;
  
  public static final int tv_is_translate = 2131298113;
  
  public static final int tv_item_day = 2131298114;
  
  public static final int tv_item_repeat = 2131298115;
  
  public static final int tv_item_todo_title = 2131298116;
  
  public static final int tv_item_week = 2131298117;
  
  public static final int tv_link = 2131298118;
  
  public static final int tv_liu = 2131298119;
  
  public static final int tv_loading = 2131298120;
  
  public static final int tv_location = 2131298121;
  
  public static final int tv_location_address = 2131298122;
  
  public static final int tv_location_title = 2131298123;
  
  public static final int tv_lock_title = 2131298124;
  
  public static final int tv_media_tag = 2131298125;
  
  public static final int tv_month = 2131298126;
  
  public static final int tv_name = 2131298127;
  
  public static final int tv_name_text = 2131298128;
  
  public static final int tv_never_over = 2131298129;
  
  public static final int tv_new = 2131298130;
  
  public static final int tv_next_week = 2131298131;
  
  public static final int tv_next_week_event_count = 2131298132;
  
  public static final int tv_no_coupon = 2131298133;
  
  public static final int tv_notice = 2131298134;
  
  public static final int tv_notice_event_name = 2131298135;
  
  public static final int tv_notice_event_time = 2131298136;
  
  public static final int tv_notice_txt = 2131298137;
  
  public static final int tv_now = 2131298138;
  
  public static final int tv_number_people = 2131298139;
  
  public static final int tv_one_to_one = 2131298140;
  
  public static final int tv_outer_calendar = 2131298141;
  
  public static final int tv_over_on_date = 2131298142;
  
  public static final int tv_over_on_freq = 2131298143;
  
  public static final int tv_over_repeat_describe = 2131298144;
  
  public static final int tv_paste = 2131298145;
  
  public static final int tv_phonenotice_count = 2131298146;
  
  public static final int tv_problem = 2131298147;
  
  public static final int tv_prompt = 2131298148;
  
  public static final int tv_quit_subscribe = 2131298149;
  
  public static final int tv_quit_title = 2131298150;
  
  /**
   * Offset 1895. tv_rate precedes tv_rate_ for the same prefix reason.
   */
  public static final int tv_rate = 2131298151;
  
  public static final int tv_rate_ = 2131298152;
  
  public static final int tv_remaining_withdrawal = 2131298153;
  
  public static final int tv_remaining_withdrawal_text = 2131298154;
  
  public static final int tv_remark = 2131298155;
  
  public static final int tv_remind_manager_subtitle = 2131298156;
  
  public static final int tv_remind_manager_title = 2131298157;
  
  public static final int tv_remind_ringtone = 2131298158;
  
  public static final int tv_repeat = 2131298159;
  
  public static final int tv_repeat_describe = 2131298160;
  
  public static final int tv_repeat_over = 2131298161;
  
  public static final int tv_ri = 2131298162;
  
  public static final int tv_ringtone = 2131298163;
  
  public static final int tv_ringtone_subtitle = 2131298164;
  
  public static final int tv_rmb = 2131298165;
  
  public static final int tv_san = 2131298166;
  
  public static final int tv_save_location_content = 2131298167;
  
  public static final int tv_schedule_color = 2131298168;
  
  public static final int tv_schedule_color_value = 2131298169;
  
  public static final int tv_scheme_date = 2131298170;
  
  public static final int tv_scheme_text = 2131298171;
  
  public static final int tv_search_default = 2131298172;
  
  public static final int tv_search_history = 2131298173;
  
  public static final int tv_select_tag = 2131298174;
  
  public static final int tv_selector_cancel = 2131298175;
  
  public static final int tv_share_schedule = 2131298176;
  
  public static final int tv_share_wx = 2131298177;
  
  public static final int tv_share_wx_moment = 2131298178;
  
  public static final int tv_si = 2131298179;
  
  public static final int tv_start_time_date = 2131298180;
  
  public static final int tv_start_time_hour = 2131298181;
  
  public static final int tv_start_time_zone = 2131298182;
  
  public static final int tv_step = 2131298183;
  
  public static final int tv_subscribe_add = 2131298184;
  
  public static final int tv_subscribe_cancel = 2131298185;
  
  public static final int tv_subscribe_desc = 2131298186;
  
  public static final int tv_subscribe_done = 2131298187;
  
  public static final int tv_subscribe_num = 2131298188;
  
  public static final int tv_subscribe_title = 2131298189;
  
  public static final int tv_theme = 2131298190;
  
  public static final int tv_times = 2131298191;
  
  public static final int tv_times_txt = 2131298192;
  
  public static final int tv_tip = 2131298193;
  
  public static final int tv_tip2 = 2131298194;
  
  public static final int tv_title = 2131298195;
  
  public static final int tv_today = 2131298196;
  
  public static final int tv_todo_date = 2131298197;
  
  public static final int tv_todo_more = 2131298198;
  
  public static final int tv_todo_title = 2131298199;
  
  public static final int tv_todo_txt = 2131298200;
  
  public static final int tv_total_duration = 2131298201;
  
  public static final int tv_verify_identity_information = 2131298202;
  
  public static final int tv_wechat_authentication = 2131298203;
  
  public static final int tv_wechat_authorization = 2131298204;
  
  public static final int tv_week = 2131298205;
  
  public static final int tv_white = 2131298206;
  
  public static final int tv_wid_scheme_date = 2131298207;
  
  public static final int tv_wid_scheme_name = 2131298208;
  
  public static final int tv_widget_add = 2131298209;
  
  public static final int tv_widget_day = 2131298210;
  
  public static final int tv_widget_no_scheme = 2131298211;
  
  public static final int tv_widget_remainder_scheme = 2131298212;
  
  public static final int tv_widget_subtitle = 2131298213;
  
  public static final int tv_widget_text_color = 2131298214;
  
  public static final int tv_widget_title = 2131298215;
  
  public static final int tv_widget_week = 2131298216;
  
  public static final int tv_withdrawal_amount = 2131298217;
  
  public static final int tv_wu = 2131298218;
  
  public static final int tv_yi = 2131298219;
  
  public static final int tv_zone_name = 2131298220;
  
  public static final int tv_zone_name_en = 2131298221;
  
  public static final int tv_zone_offset = 2131298222;
  
  /**
   * Offset 1967. The first 'u' name, after the final 't' name tv_zone_offset at offset 1966.
   */
  public static final int ucrop = 2131298223;
  
  public static final int ucrop_frame = 2131298224;
  
  public static final int ucrop_multiple = 2131298225;
  
  public static final int ucrop_photobox = 2131298226;
  
  public static final int unchecked = 2131298227;
  
  public static final int uniform = 2131298228;
  
  public static final int unlabeled = 2131298229;
  
  public static final int up = 2131298230;
  
  public static final int useLogo = 2131298231;
  
  public static final int userinfo_group_mobilenum = 2131298232;
  
  public static final int userinfo_group_nickname = 2131298233;
  
  public static final int userinfo_group_uid = 2131298234;
  
  public static final int userinfo_group_userhead = 2131298235;
  
  public static final int userinfo_group_wx = 2131298236;
  
  public static final int userinfo_img_head = 2131298237;
  
  public static final int userinfo_txt_cancellation = 2131298238;
  
  public static final int userinfo_txt_isbindwx = 2131298239;
  
  public static final int userinfo_txt_mobilenum = 2131298240;
  
  public static final int userinfo_txt_nickname = 2131298241;
  
  public static final int userinfo_txt_uid = 2131298242;
  
  /**
   * Offset 1987. v_SetPassword comes before v_line because 'S' is below 'l'. Every v_ name
   * precedes ver_first because '_' is below 'e'.
   */
  public static final int v_SetPassword = 2131298243;
  
  public static final int v_line = 2131298244;
  
  public static final int v_progress_bg = 2131298245;
  
  public static final int v_select_bg = 2131298246;
  
  public static final int ver_first = 2131298247;
  
  public static final int ver_four = 2131298248;
  
  public static final int ver_line_first = 2131298249;
  
  public static final int ver_line_four = 2131298250;
  
  public static final int ver_line_three = 2131298251;
  
  public static final int ver_line_two = 2131298252;
  
  public static final int ver_three = 2131298253;
  
  public static final int ver_two = 2131298254;
  
  public static final int verify_code_layout = 2131298255;
  
  public static final int verify_et = 2131298256;
  
  public static final int vertical_only = 2131298257;
  
  public static final int video = 2131298258;
  
  public static final int video_line = 2131298259;
  
  /**
   * Offset 2004. The order view4, viewBorder, view_bottom follows from '4' < 'B' < '_'.
   */
  public static final int view4 = 2131298260;
  
  public static final int viewBorder = 2131298261;
  
  public static final int view_bottom = 2131298262;
  
  public static final int view_circle = 2131298263;
  
  public static final int view_current_select = 2131298264;
  
  public static final int view_del_link = 2131298265;
  
  public static final int view_del_remark = 2131298266;
  
  public static final int view_head = 2131298267;
  
  public static final int view_line = 2131298268;
  
  public static final int view_offset_helper = 2131298269;
  
  public static final int view_oper = 2131298270;
  
  public static final int view_overlay = 2131298271;
  
  public static final int view_repeat_bg = 2131298272;
  
  public static final int view_top = 2131298273;
  
  public static final int view_transition = 2131298274;
  
  public static final int view_tree_lifecycle_owner = 2131298275;
  
  public static final int view_tree_saved_state_registry_owner = 2131298276;
  
  public static final int view_tree_view_model_store_owner = 2131298277;
  
  public static final int view_wheel = 2131298278;
  
  public static final int viewfinderView = 2131298279;
  
  public static final int viewpager2 = 2131298280;
  
  public static final int vip_final_tips = 2131298281;
  
  public static final int vip_final_tips_1 = 2131298282;
  
  public static final int vip_year_tips = 2131298283;
  
  public static final int vip_year_tips_1 = 2131298284;
  
  public static final int visible = 2131298285;
  
  public static final int visible_removing_fragment_view_tag = 2131298286;
  
  public static final int vp_month = 2131298287;
  
  public static final int vp_vd_img = 2131298288;
  
  public static final int vp_vd_txtdes = 2131298289;
  
  public static final int vp_vd_txttitle = 2131298290;
  
  public static final int vp_week = 2131298291;
  
  /**
   * Offset 2036. The 'w' block starts at offset 2035 with west only after the wi, wr and wv names?
   * No: within 'w', names sort as we, wh, wi, wr, wv and wx, so this field sits near the start.
   */
  public static final int webview = 2131298292;
  
  public static final int webview_cwv = 2131298293;
  
  public static final int webview_progressbar = 2131298294;
  
  /**
   * Offset 2039. week_all_day and week_all_day_group precede week_allday_scroll because
   * "week_all_" sorts below "week_alld".
   */
  public static final int week_all_day = 2131298295;
  
  public static final int week_all_day_group = 2131298296;
  
  public static final int week_allday_scroll = 2131298297;
  
  public static final int week_allday_scroll_group = 2131298298;
  
  public static final int week_calendar = 2131298299;
  
  public static final int week_calendar_layout = 2131298300;
  
  public static final int week_event_view = 2131298301;
  
  public static final int week_group = 2131298302;
  
  public static final int week_more = 2131298303;
  
  public static final int week_recycler = 2131298304;
  
  public static final int week_time_line = 2131298305;
  
  public static final int week_view = 2131298306;
  
  public static final int weekstart_img_selectmonday = 2131298307;
  
  public static final int weekstart_img_selectsunday = 2131298308;
  
  public static final int weekstart_txt_monday = 2131298309;
  
  public static final int weekstart_txt_sunday = 2131298310;
  
  public static final int weekstart_view_line = 2131298311;
  
  public static final int west = 2131298312;
  
  public static final int wheel_num = 2131298313;
  
  public static final int wheel_number = 2131298314;
  
  public static final int wheel_unit = 2131298315;
  
  public static final int wheel_week = 2131298316;
  
  public static final int widget_group_top = 2131298317;
  
  public static final int widget_group_week_bottom_bg = 2131298318;
  
  public static final int widget_week_image = 2131298319;
  
  public static final int widget_week_view = 2131298320;
  
  public static final int withText = 2131298321;
  
  public static final int withinBounds = 2131298322;
  
  /**
   * Offset 2067. wrap and its wrap_ variants come before wrapper_controls because '_' is below
   * 'p'.
   */
  public static final int wrap = 2131298323;
  
  public static final int wrap_content = 2131298324;
  
  public static final int wrap_content_constrained = 2131298325;
  
  public static final int wrap_reverse = 2131298326;
  
  public static final int wrapper_controls = 2131298327;
  
  public static final int wrapper_reset_rotate = 2131298328;
  
  public static final int wrapper_rotate_by_angle = 2131298329;
  
  public static final int wrapper_states = 2131298330;
  
  public static final int wvPopwin = 2131298331;
  
  public static final int wx_login_iv = 2131298332;
  
  /**
   * Offset 2077. The first 'x' name, after the last 'w' name wx_login_iv at offset 2076.
   */
  public static final int x_left = 2131298333;
  
  public static final int x_right = 2131298334;
  
  /**
   * Offset 2079. year precedes year_recycler because it is a prefix of it.
   */
  public static final int year = 2131298335;
  
  public static final int year_recycler = 2131298336;
  
  /**
   * Offset 2081, the last value: 2131296256 + 2081 = 2131298337. That leaves 2082 fields, and
   * 2147483647 − 2131298337 = 16185310 below the int limit.
   */
  public static final int zero_corner_chip = 2131298337;
  
  /**
   * Blocks instantiation from other classes, so the fields are reached only through the class
   * name, and no instance state ever exists.
   */
  private R$id() {}
}
