/*
 * Provides a flat set of named int constants for view entries, read as plain static fields, with
 * no methods, no instance state and nothing that changes at run time. Every field is a
 * compile-time constant, so its value is inlined into any class that uses it, and edits take
 * effect there only after that class is recompiled. The values lie between 2131296326 and
 * 2131297131, below all of those in LayoutIds, so the two tables never collide. No two fields here
 * share a value, so any of them can appear together as case labels in one switch.
 */
package com.fenrovia.supdialogutils;

/**
 * Final with only the implicit constructor: it cannot be extended, and creating an instance gives
 * an object with no fields of its own because every member is static.
 */
public final class ViewIds {
    /**
     * The first twenty fields, action0 through activity_chooser_view_content, take consecutive
     * values from 2131296326 to 2131296345. Beyond them the sequence has gaps, as with always at
     * 2131296349, which skips 2131296348 after alertTitle.
     */
    public static final int action0 = 2131296326;
    public static final int action_bar = 2131296327;
    public static final int action_bar_activity_content = 2131296328;
    public static final int action_bar_container = 2131296329;
    public static final int action_bar_root = 2131296330;
    public static final int action_bar_spinner = 2131296331;
    public static final int action_bar_subtitle = 2131296332;
    public static final int action_bar_title = 2131296333;
    public static final int action_container = 2131296334;
    public static final int action_context_bar = 2131296335;
    public static final int action_divider = 2131296336;
    public static final int action_image = 2131296337;
    public static final int action_menu_divider = 2131296338;
    public static final int action_menu_presenter = 2131296339;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296341;
    public static final int action_mode_close_button = 2131296342;
    public static final int action_text = 2131296343;
    public static final int actions = 2131296344;
    public static final int activity_chooser_view_content = 2131296345;
    public static final int add = 2131296346;
    public static final int alertTitle = 2131296347;
    public static final int always = 2131296349;
    public static final int beginning = 2131296379;
    public static final int bottom = 2131296384;
    public static final int buttonPanel = 2131296419;
    public static final int cancel = 2131296421;
    public static final int cancel_action = 2131296422;
    public static final int checkbox = 2131296430;
    public static final int chronometer = 2131296431;
    public static final int collapseActionView = 2131296439;
    public static final int confirm = 2131296442;
    public static final int contentPanel = 2131296447;
    public static final int custom = 2131296452;
    public static final int customPanel = 2131296453;
    public static final int decor_content_parent = 2131296472;
    public static final int default_activity_button = 2131296473;
    public static final int disableHome = 2131296489;
    public static final int edit_query = 2131296496;
    public static final int end = 2131296498;
    public static final int end_padder = 2131296499;
    public static final int expand_activities_button = 2131296539;
    public static final int expanded_menu = 2131296540;
    /**
     * This value, 2131296481, is lower than expanded_menu's 2131296540 just above, so the file is
     * not sorted by value. A binary search or range check over the fields in declaration order
     * would give wrong answers.
     */
    public static final int dialog_icon = 2131296481;
    public static final int home = 2131296620;
    public static final int homeAsUp = 2131296621;
    public static final int horizontal_bar = 2131296623;
    public static final int icon = 2131296627;
    public static final int icon_group = 2131296628;
    public static final int ifRoom = 2131296629;
    public static final int image = 2131296650;
    /**
     * message_tv (2131296773) and title_tv (2131297013) also sit out of numeric order among the
     * neighbouring entries; both values are still unique across the class.
     */
    public static final int message_tv = 2131296773;
    public static final int title_tv = 2131297013;
    public static final int info = 2131296667;
    public static final int invisible = 2131296671;
    public static final int line1 = 2131296713;
    public static final int line3 = 2131296714;
    public static final int listMode = 2131296728;
    public static final int list_item = 2131296729;
    /**
     * dialog_progress_layout at 2131296483 and dialog_view_layout at 2131296485 follow
     * dialog_icon's 2131296481 in steps of two, so the dialog constants stay distinct even though
     * they are scattered through the file.
     */
    public static final int dialog_progress_layout = 2131296483;
    public static final int progress_circular = 2131296850;
    public static final int progress_horizontal = 2131296852;
    public static final int dialog_view_layout = 2131296485;
    public static final int media_actions = 2131296770;
    public static final int middle = 2131296774;
    public static final int multiply = 2131296786;
    public static final int never = 2131296788;
    public static final int none = 2131296790;
    public static final int normal = 2131296791;
    public static final int notification_background = 2131296796;
    public static final int notification_main_column = 2131296797;
    public static final int notification_main_column_container = 2131296798;
    public static final int parentPanel = 2131296818;
    public static final int radio = 2131296856;
    public static final int right_icon = 2131296869;
    public static final int right_side = 2131296871;
    public static final int round_bar = 2131296876;
    public static final int screen = 2131296893;
    public static final int scrollIndicatorDown = 2131296895;
    public static final int scrollIndicatorUp = 2131296896;
    public static final int scrollView = 2131296897;
    /**
     * search_badge through search_voice_btn take the ten consecutive values 2131296904 to
     * 2131296913, but code should still name each constant rather than compute one from another,
     * since other groups in this class have gaps.
     */
    public static final int search_badge = 2131296904;
    public static final int search_bar = 2131296905;
    public static final int search_button = 2131296906;
    public static final int search_close_btn = 2131296907;
    public static final int search_edit_frame = 2131296908;
    public static final int search_go_btn = 2131296909;
    public static final int search_mag_icon = 2131296910;
    public static final int search_plate = 2131296911;
    public static final int search_src_text = 2131296912;
    public static final int search_voice_btn = 2131296913;
    public static final int select_dialog_listview = 2131296917;
    public static final int shortcut = 2131296925;
    public static final int showCustom = 2131296926;
    public static final int showHome = 2131296927;
    public static final int showTitle = 2131296928;
    public static final int spacer = 2131296935;
    public static final int split_action_bar = 2131296939;
    public static final int src_atop = 2131296945;
    public static final int src_in = 2131296946;
    public static final int src_over = 2131296947;
    public static final int status_bar_latest_event_content = 2131296975;
    public static final int submenuarrow = 2131296978;
    public static final int submit_area = 2131296979;
    public static final int tabMode = 2131296985;
    public static final int text = 2131296993;
    public static final int text2 = 2131296994;
    public static final int textSpacerNoButtons = 2131296995;
    public static final int textSpacerNoTitle = 2131296996;
    public static final int time = 2131297006;
    public static final int title = 2131297009;
    public static final int titleDividerNoCustom = 2131297010;
    public static final int title_template = 2131297012;
    public static final int top = 2131297019;
    public static final int topPanel = 2131297020;
    public static final int up = 2131297101;
    public static final int useLogo = 2131297102;
    public static final int visible = 2131297120;
    public static final int withText = 2131297129;
    /**
     * At 2131297131 this is the largest value in the class, 195748 below the smallest LayoutIds
     * value 2131492879, which keeps the two tables apart.
     */
    public static final int wrap_content = 2131297131;


}
