/*
 * Maps view names to fixed int ids, one public static final int per name, for code that looks
 * views up by id. Most fields get their value in the declaration, so they are compile-time
 * constants that the compiler copies into every class that reads them. The rest are declared blank
 * and filled in by the static block at the end, which makes them ordinary fields read at run time.
 * Down the list, values rise as the names sort in string order, with gaps in between.
 */
package app.dorreto.resources;

/**
 * Declared final, so no subclass can add or hide ids, and it has no instance fields, only the
 * static ids below.
 */
public final class ViewIds { 
/**
 * Uppercase letters sort before lowercase ones in string order, so these four come first and hold
 * the lowest values, 0x7f090002 up to 0x7f090011.
 */
public static final int BOTTOM_END = 0x7f090002;
public static final int BOTTOM_START = 0x7f090003;
public static final int TOP_END = 0x7f090010;
public static final int TOP_START = 0x7f090011;
/**
 * Changing a value written inline here does not reach classes already compiled against it, because
 * they hold a copied constant. The fields set in the static block are read at run time instead, so
 * those changes do reach them.
 */
public static final int accessibility_action_clickable_span = 0x7f090013;
/**
 * The numbered fields follow string order, not numeric order: _1 is 0x7f090015 and _10 is
 * 0x7f090016. Adding 1 to _1's value therefore gives _10, not _2 (0x7f090020), so map a number to
 * one of these ids by name or by a table, never by arithmetic.
 */
public static final int accessibility_custom_action_0 = 0x7f090014;
public static final int accessibility_custom_action_1 = 0x7f090015;
public static final int accessibility_custom_action_10 = 0x7f090016;
public static final int accessibility_custom_action_11 = 0x7f090017;
public static final int accessibility_custom_action_12 = 0x7f090018;
public static final int accessibility_custom_action_13 = 0x7f090019;
public static final int accessibility_custom_action_14 = 0x7f09001a;
public static final int accessibility_custom_action_15 = 0x7f09001b;
public static final int accessibility_custom_action_16 = 0x7f09001c;
public static final int accessibility_custom_action_17 = 0x7f09001d;
public static final int accessibility_custom_action_18 = 0x7f09001e;
public static final int accessibility_custom_action_19 = 0x7f09001f;
/**
 * _2 sorts after _19 because '2' follows '1', so its value 0x7f090020 is eleven above _1.
 */
public static final int accessibility_custom_action_2 = 0x7f090020;
public static final int accessibility_custom_action_20 = 0x7f090021;
public static final int accessibility_custom_action_21 = 0x7f090022;
public static final int accessibility_custom_action_22 = 0x7f090023;
public static final int accessibility_custom_action_23 = 0x7f090024;
public static final int accessibility_custom_action_24 = 0x7f090025;
public static final int accessibility_custom_action_25 = 0x7f090026;
public static final int accessibility_custom_action_26 = 0x7f090027;
public static final int accessibility_custom_action_27 = 0x7f090028;
public static final int accessibility_custom_action_28 = 0x7f090029;
public static final int accessibility_custom_action_29 = 0x7f09002a;
public static final int accessibility_custom_action_3 = 0x7f09002b;
public static final int accessibility_custom_action_30 = 0x7f09002c;
public static final int accessibility_custom_action_31 = 0x7f09002d;
/**
 * From _4 to _9, string order and numeric order agree, and the values run 0x7f09002e to 0x7f090033
 * with no gap.
 */
public static final int accessibility_custom_action_4 = 0x7f09002e;
public static final int accessibility_custom_action_5 = 0x7f09002f;
public static final int accessibility_custom_action_6 = 0x7f090030;
public static final int accessibility_custom_action_7 = 0x7f090031;
public static final int accessibility_custom_action_8 = 0x7f090032;
public static final int accessibility_custom_action_9 = 0x7f090033;
public static final int action0 = 0x7f090034;
public static final int action_bar = 0x7f090035;
public static final int action_bar_activity_content = 0x7f090036;
public static final int action_bar_container = 0x7f090037;
public static final int action_bar_root = 0x7f090038;
public static final int action_bar_spinner = 0x7f090039;
public static final int action_bar_subtitle = 0x7f09003a;
public static final int action_bar_title = 0x7f09003b;
public static final int action_container = 0x7f09003c;
public static final int action_context_bar = 0x7f09003d;
public static final int action_divider = 0x7f09003e;
public static final int action_image = 0x7f09003f;
public static final int action_menu_divider = 0x7f090040;
public static final int action_menu_presenter = 0x7f090041;
public static final int action_mode_bar = 0x7f090042;
public static final int action_mode_bar_stub = 0x7f090043;
public static final int action_mode_close_button = 0x7f090044;
public static final int action_text = 0x7f090045;
public static final int actions = 0x7f090046;
public static final int activity_chooser_view_content = 0x7f090047;
public static final int ad_choices_container = 0x7f090048;
public static final int ad_unit = 0x7f090049;
public static final int add = 0x7f09004a;
public static final int adjust_height = 0x7f09004b;
public static final int adjust_width = 0x7f09004c;
public static final int admob_ad_body = 0x7f09004d;
/**
 * alertTitle is 0x7f09004e, but the next field is 0x7f090054, so an id plus one is not always
 * another field of this class.
 */
public static final int alertTitle = 0x7f09004e;
public static final int appinstall_app_icon = 0x7f090054;
public static final int appinstall_call_to_action_100dp = 0x7f090055;
public static final int appinstall_call_to_action_300dp = 0x7f090056;
public static final int appinstall_headline = 0x7f090057;
public static final int appinstall_media = 0x7f090058;
public static final int appinstall_stars = 0x7f090059;
public static final int appinstall_store = 0x7f09005a;
public static final int async = 0x7f09005c;
public static final int auto = 0x7f09005d;
public static final int aviLoading = 0x7f090061;
/**
 * Blank final that receives 0x7f09006a in the static block. Because it is not a constant variable,
 * it cannot serve as a switch case label, and reading it from another class makes this class
 * initialize.
 */
public static final int bgSelected;
public static final int blocking = 0x7f09006d;
public static final int bottom = 0x7f09006e;
public static final int browser_actions_header_text = 0x7f090072;
public static final int browser_actions_menu_item_icon = 0x7f090073;
public static final int browser_actions_menu_item_text = 0x7f090074;
public static final int browser_actions_menu_items = 0x7f090075;
public static final int browser_actions_menu_view = 0x7f090076;
/**
 * btnBackTitleDorreTo (0x7f09007b) and btnPicCamera (0x7f09009e) are also set in the static block.
 * Their values still fall between browser_actions_menu_view 0x7f090076 and buttonPanel 0x7f0900d2,
 * which keeps the ascending order.
 */
public static final int btnBackTitleDorreTo;
public static final int btnPicCamera;
public static final int buttonPanel = 0x7f0900d2;
public static final int cancel_action = 0x7f0900d9;
public static final int cancel_button = 0x7f0900da;
public static final int center = 0x7f0900db;
public static final int checkbox = 0x7f0900e2;
public static final int checked = 0x7f0900e3;
public static final int chip = 0x7f0900e4;
public static final int chip_group = 0x7f0900e8;
public static final int chronometer = 0x7f0900e9;
public static final int clear_text = 0x7f0900eb;
/**
 * Receives 0x7f0900ec in the static block, placing it between clear_text 0x7f0900eb and
 * confirm_button 0x7f0900f1.
 */
public static final int click;
public static final int confirm_button = 0x7f0900f1;
public static final int container = 0x7f0900f2;
public static final int content = 0x7f0900f4;
public static final int contentPanel = 0x7f0900f5;
public static final int contentad_advertiser = 0x7f0900f6;
public static final int contentad_body = 0x7f0900f7;
public static final int contentad_call_to_action = 0x7f0900f8;
public static final int contentad_headline = 0x7f0900f9;
public static final int contentad_image = 0x7f0900fa;
public static final int contentad_logo = 0x7f0900fb;
public static final int coordinator = 0x7f0900fc;
public static final int custom = 0x7f090106;
public static final int customPanel = 0x7f090107;
public static final int cut = 0x7f090108;
public static final int dark = 0x7f090109;
public static final int date_picker_actions = 0x7f09010a;
public static final int decor_content_parent = 0x7f09010d;
public static final int default_activity_button = 0x7f09010e;
public static final int design_bottom_sheet = 0x7f090112;
public static final int design_menu_item_action_area = 0x7f090113;
public static final int design_menu_item_action_area_stub = 0x7f090114;
public static final int design_menu_item_text = 0x7f090115;
public static final int design_navigation_view = 0x7f090116;
public static final int dialog_button = 0x7f090118;
/**
 * Set later to 0x7f09011e, between dialog_button 0x7f090118 and dropdown_menu 0x7f090127.
 */
public static final int divider;
public static final int dropdown_menu = 0x7f090127;
public static final int edit_query = 0x7f09013c;
public static final int end = 0x7f090140;
public static final int end_padder = 0x7f090141;
public static final int expand_activities_button = 0x7f090145;
public static final int expanded_menu = 0x7f090146;
public static final int fade = 0x7f090147;
public static final int fill = 0x7f090148;
public static final int filled = 0x7f09014b;
public static final int fixed = 0x7f09014e;
public static final int forever = 0x7f090151;
public static final int fragment_container_view_tag = 0x7f090152;
public static final int ghost_view = 0x7f090157;
public static final int ghost_view_holder = 0x7f090158;
public static final int glide_custom_view_target_tag = 0x7f090159;
/**
 * These three blank finals are set later to the consecutive values 0x7f09015f, 0x7f090160 and
 * 0x7f090161.
 */
public static final int gridDetail;
public static final int gridViewAlbum;
public static final int gridViewDetailAlbum;
public static final int group_divider = 0x7f090165;
public static final int home = 0x7f09016e;
public static final int icon = 0x7f090177;
/**
 * iconNext gets 0x7f090178, one above icon, and icon_album and icon_camera then take 0x7f090185
 * and 0x7f090186.
 */
public static final int iconNext;
public static final int icon_album;
public static final int icon_camera;
public static final int icon_group = 0x7f09018a;
public static final int icon_only = 0x7f09018b;
/**
 * image and imageItem are set later to 0x7f09018f and 0x7f090190, just before image_frame
 * 0x7f0901a2.
 */
public static final int image;
public static final int imageItem;
public static final int image_frame = 0x7f0901a2;
public static final int image_girl = 0x7f0901a3;
public static final int img_icon_store = 0x7f0901ca;
public static final int info = 0x7f0901e1;
public static final int italic = 0x7f0901e3;
public static final int item_touch_helper_previous_elevation = 0x7f0901e4;
public static final int labeled = 0x7f0901e7;
public static final int largeLabel = 0x7f0901e8;
/**
 * Of the ten layout names here, only layoutTop and layout_ad_advanced carry their value inline.
 * The other eight get theirs in the static block, from 0x7f0901f5 up to 0x7f090221.
 */
public static final int layoutDetailAlbum;
public static final int layoutItem;
public static final int layoutNativeAds;
public static final int layoutRoot;
public static final int layoutTop = 0x7f090206;
public static final int layout_ad_advanced = 0x7f090208;
public static final int layout_ad_store_pick_img;
public static final int layout_ads_detail_album;
public static final int layout_txt_my_img;
public static final int layout_txt_store_img;
public static final int left = 0x7f090223;
public static final int light = 0x7f090224;
public static final int line1 = 0x7f090225;
public static final int line3 = 0x7f090226;
public static final int linear_root_media = 0x7f090232;
/**
 * 'lis' sorts after 'lin', so this field's later value 0x7f090234 falls between linear_root_media
 * 0x7f090232 and listMode 0x7f090237.
 */
public static final int lisCategory;
public static final int listMode = 0x7f090237;
public static final int list_item = 0x7f09023b;
public static final int ll_header = 0x7f09023e;
public static final int mainView = 0x7f09024c;
public static final int masked = 0x7f09024e;
public static final int media_actions = 0x7f09024f;
public static final int message = 0x7f090250;
public static final int mini = 0x7f090252;
public static final int month_grid = 0x7f090254;
public static final int month_navigation_bar = 0x7f090255;
public static final int month_navigation_fragment_toggle = 0x7f090256;
public static final int month_navigation_next = 0x7f090257;
public static final int month_navigation_previous = 0x7f090258;
public static final int month_title = 0x7f090259;
/**
 * The mtrl_calendar and mtrl_picker fields are inline constants running from 0x7f09025b to
 * 0x7f09026f, with 0x7f090266 as the one value skipped.
 */
public static final int mtrl_calendar_day_selector_frame = 0x7f09025b;
public static final int mtrl_calendar_days_of_week = 0x7f09025c;
public static final int mtrl_calendar_frame = 0x7f09025d;
public static final int mtrl_calendar_main_pane = 0x7f09025e;
public static final int mtrl_calendar_months = 0x7f09025f;
public static final int mtrl_calendar_selection_frame = 0x7f090260;
public static final int mtrl_calendar_text_input_frame = 0x7f090261;
public static final int mtrl_calendar_year_selector_frame = 0x7f090262;
public static final int mtrl_card_checked_layer_id = 0x7f090263;
public static final int mtrl_child_content_container = 0x7f090264;
public static final int mtrl_internal_children_alpha_tag = 0x7f090265;
public static final int mtrl_picker_fullscreen = 0x7f090267;
public static final int mtrl_picker_header = 0x7f090268;
public static final int mtrl_picker_header_selection_text = 0x7f090269;
public static final int mtrl_picker_header_title_and_selection = 0x7f09026a;
public static final int mtrl_picker_header_toggle = 0x7f09026b;
public static final int mtrl_picker_text_input_date = 0x7f09026c;
public static final int mtrl_picker_text_input_range_end = 0x7f09026d;
public static final int mtrl_picker_text_input_range_start = 0x7f09026e;
public static final int mtrl_picker_title_text = 0x7f09026f;
public static final int multiply = 0x7f090270;
/**
 * my_img and name_album get 0x7f090271 and 0x7f090273 in the static block, on either side of
 * multiply's inline 0x7f090270.
 */
public static final int my_img;
public static final int name_album;
public static final int native_ad_body = 0x7f090274;
public static final int native_ad_call_to_action = 0x7f090275;
public static final int native_ad_container = 0x7f090276;
public static final int native_ad_icon = 0x7f090277;
public static final int native_ad_media = 0x7f090278;
public static final int native_ad_social_context = 0x7f090279;
public static final int native_ad_title = 0x7f09027a;
public static final int navigation_header_container = 0x7f09027b;
public static final int none = 0x7f090280;
public static final int normal = 0x7f090281;
public static final int notification_background = 0x7f090282;
public static final int notification_main_column = 0x7f090283;
public static final int notification_main_column_container = 0x7f090284;
public static final int off = 0x7f090285;
public static final int on = 0x7f090287;
public static final int outline = 0x7f090289;
public static final int pager_list_frame = 0x7f09028d;
public static final int parallax = 0x7f090292;
public static final int parentPanel = 0x7f090294;
public static final int parent_matrix = 0x7f090296;
public static final int password_toggle = 0x7f090297;
/**
 * Set later to 0x7f09029b, between password_toggle 0x7f090297 and pin 0x7f0902a1.
 */
public static final int path_album;
public static final int pin = 0x7f0902a1;
public static final int progress_circular = 0x7f0902a4;
public static final int progress_horizontal = 0x7f0902a5;
public static final int radio = 0x7f0902a6;
public static final int recycler_list_frame = 0x7f0902ad;
public static final int relative_root_frame = 0x7f0902b1;
public static final int right = 0x7f0902b5;
public static final int right_icon = 0x7f0902b6;
public static final int right_side = 0x7f0902b7;
/**
 * Gets 0x7f0902b9 in the static block, just below root_icon_store 0x7f0902ba.
 */
public static final int rl_tab_store;
public static final int root_icon_store = 0x7f0902ba;
public static final int root_item_choose_frame = 0x7f0902bb;
/**
 * Gets 0x7f0902c0 in the static block, between root_item_choose_frame 0x7f0902bb and rounded
 * 0x7f0902c3.
 */
public static final int root_title_pick_gallery_text_on_photo;
public static final int rounded = 0x7f0902c3;
public static final int save_non_transition_alpha = 0x7f0902c5;
public static final int save_overlay_view = 0x7f0902c6;
public static final int scale = 0x7f0902c8;
public static final int screen = 0x7f0902c9;
public static final int scrollIndicatorDown = 0x7f0902cb;
public static final int scrollIndicatorUp = 0x7f0902cc;
public static final int scrollView = 0x7f0902cd;
public static final int scrollable = 0x7f0902cf;
public static final int search_badge = 0x7f0902d0;
public static final int search_bar = 0x7f0902d1;
public static final int search_button = 0x7f0902d2;
public static final int search_close_btn = 0x7f0902d3;
public static final int search_edit_frame = 0x7f0902d4;
public static final int search_go_btn = 0x7f0902d5;
public static final int search_mag_icon = 0x7f0902d6;
public static final int search_plate = 0x7f0902d7;
public static final int search_src_text = 0x7f0902d8;
public static final int search_voice_btn = 0x7f0902d9;
public static final int select_dialog_listview = 0x7f0902e1;
public static final int selected = 0x7f0902e2;
public static final int shortcut = 0x7f0902e3;
public static final int slide = 0x7f0902eb;
public static final int smallLabel = 0x7f0902ec;
public static final int snackbar_action = 0x7f0902ed;
public static final int snackbar_text = 0x7f0902ee;
public static final int spacer = 0x7f0902f1;
public static final int split_action_bar = 0x7f0902f3;
public static final int sponsored_label = 0x7f0902f4;
public static final int src_atop = 0x7f0902f8;
public static final int src_in = 0x7f0902f9;
public static final int src_over = 0x7f0902fa;
public static final int standard = 0x7f0902fb;
public static final int start = 0x7f0902fc;
public static final int status_bar_latest_event_content = 0x7f090301;
/**
 * Set later to 0x7f090304, one below stretch 0x7f090305.
 */
public static final int store_img;
public static final int stretch = 0x7f090305;
public static final int submenuarrow = 0x7f090306;
public static final int submit_area = 0x7f090307;
public static final int tabMode = 0x7f09030b;
/**
 * tab_choose_img_indicator (0x7f09030e) and tabs_img (0x7f090310) are set in the static block, on
 * either side of tab_top 0x7f09030f.
 */
public static final int tab_choose_img_indicator;
public static final int tab_top = 0x7f09030f;
public static final int tabs_img;
public static final int tag_accessibility_actions = 0x7f090311;
public static final int tag_accessibility_clickable_spans = 0x7f090312;
public static final int tag_accessibility_heading = 0x7f090313;
public static final int tag_accessibility_pane_title = 0x7f090314;
public static final int tag_screen_reader_focusable = 0x7f090315;
public static final int tag_transition_group = 0x7f090316;
public static final int tag_unhandled_key_event_manager = 0x7f090317;
public static final int tag_unhandled_key_listeners = 0x7f090318;
public static final int test_checkbox_android_button_tint = 0x7f090319;
public static final int test_checkbox_app_button_tint = 0x7f09031a;
public static final int text = 0x7f09031d;
public static final int text2 = 0x7f09031e;
public static final int textSpacerNoButtons = 0x7f090322;
public static final int textSpacerNoTitle = 0x7f090323;
public static final int text_input_end_icon = 0x7f090331;
public static final int text_input_start_icon = 0x7f090332;
public static final int textinput_counter = 0x7f09033d;
public static final int textinput_error = 0x7f09033e;
public static final int textinput_helper_text = 0x7f09033f;
public static final int time = 0x7f090343;
public static final int title = 0x7f090344;
public static final int titleDividerNoCustom = 0x7f090345;
public static final int title_template = 0x7f090346;
public static final int top = 0x7f090348;
public static final int topPanel = 0x7f09034a;
public static final int touch_outside = 0x7f09034b;
public static final int transition_current_scene = 0x7f09034e;
public static final int transition_layout_save = 0x7f09034f;
public static final int transition_position = 0x7f090350;
public static final int transition_scene_layoutid_cache = 0x7f090351;
public static final int transition_transform = 0x7f090352;
public static final int triangle = 0x7f090353;
/**
 * 'txtM' and 'txtT' sort before 'txt_', so the four txt fields take 0x7f090357, 0x7f090360,
 * 0x7f09036c and 0x7f090374 in that order.
 */
public static final int txtMessageNetworkNotConnection;
public static final int txtTitle;
public static final int txt_my_img;
public static final int txt_store_img;
public static final int unchecked = 0x7f090377;
public static final int underline = 0x7f090378;
public static final int uniform = 0x7f090379;
public static final int unlabeled = 0x7f09037a;
public static final int up = 0x7f09037b;
/**
 * Set later to 0x7f090384, between up 0x7f09037b and view_offset_helper 0x7f090387.
 */
public static final int viewPager;
public static final int view_offset_helper = 0x7f090387;
public static final int visible = 0x7f09038d;
public static final int visible_removing_fragment_view_tag = 0x7f09038e;
public static final int wide = 0x7f09038f;
public static final int wrap_content = 0x7f090393;
/**
 * Runs once, when the class is initialized, and gives each blank final above its value exactly
 * once; the compiler rejects the class if any is left unassigned or assigned twice. Reading only
 * the inline fields does not trigger this block, because their values are already copied into the
 * caller.
 */
static 
{
// The assignments follow the same name order as the declarations. The order has no effect, because
// no assignment reads another field.
bgSelected = 0x7f09006a;
btnBackTitleDorreTo = 0x7f09007b;
btnPicCamera = 0x7f09009e;
click = 0x7f0900ec;
divider = 0x7f09011e;
gridDetail = 0x7f09015f;
gridViewAlbum = 0x7f090160;
gridViewDetailAlbum = 0x7f090161;
iconNext = 0x7f090178;
icon_album = 0x7f090185;
icon_camera = 0x7f090186;
image = 0x7f09018f;
imageItem = 0x7f090190;
layoutDetailAlbum = 0x7f0901f5;
layoutItem = 0x7f0901f9;
layoutNativeAds = 0x7f0901fd;
layoutRoot = 0x7f090203;
layout_ad_store_pick_img = 0x7f09020c;
layout_ads_detail_album = 0x7f09020d;
layout_txt_my_img = 0x7f090220;
layout_txt_store_img = 0x7f090221;
lisCategory = 0x7f090234;
my_img = 0x7f090271;
name_album = 0x7f090273;
path_album = 0x7f09029b;
rl_tab_store = 0x7f0902b9;
root_title_pick_gallery_text_on_photo = 0x7f0902c0;
store_img = 0x7f090304;
tab_choose_img_indicator = 0x7f09030e;
tabs_img = 0x7f090310;
txtMessageNetworkNotConnection = 0x7f090357;
txtTitle = 0x7f090360;
txt_my_img = 0x7f09036c;
txt_store_img = 0x7f090374;
viewPager = 0x7f090384;
}

}
