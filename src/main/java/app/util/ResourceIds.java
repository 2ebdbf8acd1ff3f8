/*
 * Holds a flat table of named int constants that the rest of the program reads by name. The class
 * is final and has only static members. Most constants are fixed where they are declared. Four are
 * left blank and set in the static block, so they are ordinary static reads rather than
 * compile-time constants. The names are declared in ASCII order and the values rise strictly from
 * top to bottom, so no two names share a value.
 */
package app.util;

public final class ResourceIds
{
    /**
     * First of an unbroken run: this entry and the 32 custom-action entries below take 2131296275
     * through 2131296307, one apart, and 2131296308 is not declared before action_bar.
     */
    public final static int accessibility_action_clickable_span = 2131296275;

    /**
     * Entries 0 to 31 are declared in ASCII name order, so their values follow that order and not
     * the numeric suffix. For example, _0 is 2131296276 and _1 is 2131296277, but _2 is 2131296288
     * because _10 through _19 come between. The value for action n therefore cannot be found by
     * adding n to the value of _0.
     */
    public final static int accessibility_custom_action_0 = 2131296276;

    public final static int accessibility_custom_action_1 = 2131296277;

    public final static int accessibility_custom_action_10 = 2131296278;

    public final static int accessibility_custom_action_11 = 2131296279;

    public final static int accessibility_custom_action_12 = 2131296280;

    public final static int accessibility_custom_action_13 = 2131296281;

    public final static int accessibility_custom_action_14 = 2131296282;

    public final static int accessibility_custom_action_15 = 2131296283;

    public final static int accessibility_custom_action_16 = 2131296284;

    public final static int accessibility_custom_action_17 = 2131296285;

    public final static int accessibility_custom_action_18 = 2131296286;

    public final static int accessibility_custom_action_19 = 2131296287;

    /**
     * The single-digit run resumes here after _19, so _2 is 11 above _1; likewise _3 (2131296299)
     * comes straight after _29.
     */
    public final static int accessibility_custom_action_2 = 2131296288;

    public final static int accessibility_custom_action_20 = 2131296289;

    public final static int accessibility_custom_action_21 = 2131296290;

    public final static int accessibility_custom_action_22 = 2131296291;

    public final static int accessibility_custom_action_23 = 2131296292;

    public final static int accessibility_custom_action_24 = 2131296293;

    public final static int accessibility_custom_action_25 = 2131296294;

    public final static int accessibility_custom_action_26 = 2131296295;

    public final static int accessibility_custom_action_27 = 2131296296;

    public final static int accessibility_custom_action_28 = 2131296297;

    public final static int accessibility_custom_action_29 = 2131296298;

    public final static int accessibility_custom_action_3 = 2131296299;

    public final static int accessibility_custom_action_30 = 2131296300;

    public final static int accessibility_custom_action_31 = 2131296301;

    public final static int accessibility_custom_action_4 = 2131296302;

    public final static int accessibility_custom_action_5 = 2131296303;

    public final static int accessibility_custom_action_6 = 2131296304;

    public final static int accessibility_custom_action_7 = 2131296305;

    public final static int accessibility_custom_action_8 = 2131296306;

    public final static int accessibility_custom_action_9 = 2131296307;

    /**
     * The action_* names, actions and activity_chooser_view_content form a second gapless run of
     * 19 values, 2131296309 to 2131296327.
     */
    public final static int action_bar = 2131296309;

    public final static int action_bar_activity_content = 2131296310;

    public final static int action_bar_container = 2131296311;

    public final static int action_bar_root = 2131296312;

    public final static int action_bar_spinner = 2131296313;

    public final static int action_bar_subtitle = 2131296314;

    public final static int action_bar_title = 2131296315;

    public final static int action_container = 2131296316;

    public final static int action_context_bar = 2131296317;

    public final static int action_divider = 2131296318;

    public final static int action_image = 2131296319;

    public final static int action_menu_divider = 2131296320;

    public final static int action_menu_presenter = 2131296321;

    public final static int action_mode_bar = 2131296322;

    public final static int action_mode_bar_stub = 2131296323;

    public final static int action_mode_close_button = 2131296324;

    public final static int action_text = 2131296325;

    public final static int actions = 2131296326;

    public final static int activity_chooser_view_content = 2131296327;

    /**
     * From here, neighbouring values can be apart by more than one: add is 3 above
     * activity_chooser_view_content, and alertTitle is 4 above add; the table keeps ascending
     * order, not consecutive values.
     */
    public final static int add = 2131296330;

    public final static int alertTitle = 2131296334;

    public final static int async = 2131296348;

    public final static int aviLoading = 2131296353;

    public final static int blocking = 2131296365;

    public final static int bottom = 2131296366;

    public final static int buttonPanel = 2131296466;

    public final static int checkbox = 2131296482;

    public final static int checked = 2131296483;

    public final static int chronometer = 2131296489;

    public final static int content = 2131296500;

    public final static int contentPanel = 2131296501;

    public final static int custom = 2131296518;

    public final static int customPanel = 2131296519;

    public final static int decor_content_parent = 2131296525;

    public final static int default_activity_button = 2131296526;

    public final static int dialog_button = 2131296536;

    public final static int edit_query = 2131296572;

    public final static int end = 2131296576;

    public final static int expand_activities_button = 2131296581;

    public final static int expanded_menu = 2131296582;

    public final static int forever = 2131296593;

    public final static int glide_custom_view_target_tag = 2131296601;

    public final static int group_divider = 2131296613;

    public final static int home = 2131296622;

    public final static int icon = 2131296631;

    public final static int icon_group = 2131296650;

    public final static int image = 2131296655;

    /**
     * Blank final with no initializer; the static block gives it 2131296674. It is therefore not a
     * compile-time constant, so it cannot be a switch case label, and other classes read its value
     * at run time instead of having it inlined.
     */
    public final static int image_frame;

    /**
     * Also blank, and set to 2131296675 in the static block; Java rejects the class if that
     * assignment is dropped or a second one is added.
     */
    public final static int image_girl;

    public final static int info = 2131296737;

    public final static int italic = 2131296739;

    public final static int item_touch_helper_previous_elevation = 2131296740;

    public final static int left = 2131296803;

    public final static int line1 = 2131296805;

    public final static int line3 = 2131296806;

    public final static int listMode = 2131296823;

    public final static int list_item = 2131296827;

    public final static int message = 2131296848;

    public final static int multiply = 2131296880;

    public final static int none = 2131296896;

    public final static int normal = 2131296897;

    public final static int notification_background = 2131296898;

    public final static int notification_main_column = 2131296899;

    public final static int notification_main_column_container = 2131296900;

    public final static int off = 2131296901;

    public final static int on = 2131296903;

    public final static int pager_list_frame = 2131296909;

    public final static int parentPanel = 2131296916;

    public final static int progress_circular = 2131296932;

    public final static int progress_horizontal = 2131296933;

    public final static int radio = 2131296934;

    /**
     * Blank as well; the static block's 2131296941 places it between radio (2131296934) and
     * relative_root_frame (2131296945), which keeps the ascending order.
     */
    public final static int recycler_list_frame;

    public final static int relative_root_frame = 2131296945;

    public final static int right = 2131296949;

    public final static int right_icon = 2131296950;

    public final static int right_side = 2131296951;

    /**
     * Blank; its value 2131296955 from the static block falls between right_side (2131296951) and
     * screen (2131296969).
     */
    public final static int root_item_choose_frame;

    public final static int screen = 2131296969;

    public final static int scrollIndicatorDown = 2131296971;

    public final static int scrollIndicatorUp = 2131296972;

    public final static int scrollView = 2131296973;

    /**
     * search_badge through search_voice_btn are ten names on ten consecutive values, 2131296976 to
     * 2131296985.
     */
    public final static int search_badge = 2131296976;

    public final static int search_bar = 2131296977;

    public final static int search_button = 2131296978;

    public final static int search_close_btn = 2131296979;

    public final static int search_edit_frame = 2131296980;

    public final static int search_go_btn = 2131296981;

    public final static int search_mag_icon = 2131296982;

    public final static int search_plate = 2131296983;

    public final static int search_src_text = 2131296984;

    public final static int search_voice_btn = 2131296985;

    public final static int select_dialog_listview = 2131296993;

    public final static int shortcut = 2131296995;

    public final static int spacer = 2131297009;

    public final static int split_action_bar = 2131297011;

    public final static int src_atop = 2131297016;

    public final static int src_in = 2131297017;

    public final static int src_over = 2131297018;

    public final static int start = 2131297020;

    public final static int submenuarrow = 2131297030;

    public final static int submit_area = 2131297031;

    public final static int tabMode = 2131297035;

    /**
     * The eight tag_* names sit on the consecutive values 2131297041 to 2131297048.
     */
    public final static int tag_accessibility_actions = 2131297041;

    public final static int tag_accessibility_clickable_spans = 2131297042;

    public final static int tag_accessibility_heading = 2131297043;

    public final static int tag_accessibility_pane_title = 2131297044;

    public final static int tag_screen_reader_focusable = 2131297045;

    public final static int tag_transition_group = 2131297046;

    public final static int tag_unhandled_key_event_manager = 2131297047;

    public final static int tag_unhandled_key_listeners = 2131297048;

    /**
     * text and text2 are one apart, but textSpacerNoButtons jumps to 2131297058, four above text2.
     */
    public final static int text = 2131297053;

    public final static int text2 = 2131297054;

    public final static int textSpacerNoButtons = 2131297058;

    public final static int textSpacerNoTitle = 2131297059;

    public final static int time = 2131297091;

    public final static int title = 2131297092;

    public final static int titleDividerNoCustom = 2131297093;

    public final static int title_template = 2131297094;

    public final static int top = 2131297096;

    public final static int topPanel = 2131297098;

    public final static int unchecked = 2131297143;

    public final static int uniform = 2131297145;

    public final static int up = 2131297147;

    /**
     * This is the last and largest value in the table, so an int above 2131297171 matches no field
     * of this class.
     */
    public final static int wrap_content = 2131297171;

    /**
     * Runs once, when ResourceIds is initialized. That happens on the first read of a field that
     * is not a compile-time constant, meaning one of these four, before that read sees a value.
     * Reads of the other fields are constant-folded by the compiler and do not trigger it.
     */
    static
    {
        image_frame = 2131296674;
        image_girl = 2131296675;
        recycler_list_frame = 2131296941;
        root_item_choose_frame = 2131296955;
    }
}
