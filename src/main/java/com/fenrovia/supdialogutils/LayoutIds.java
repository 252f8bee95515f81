/*
 * Holds a fixed table of named int constants, one per layout entry, with no methods and no mutable
 * state, so the only use is to read a field. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it. A class compiled against an old value keeps
 * that value until it is recompiled.
 */
package com.fenrovia.supdialogutils;

/**
 * Being final with no declared constructor, the class cannot be subclassed but can still be
 * instantiated through the implicit public constructor; such an instance carries nothing, since
 * every field is static.
 */
public final class LayoutIds {
    /**
     * Values here run from 2131492879 to 2131493093 and no two fields share one, so each can serve
     * as a distinct case label in a switch. That whole range lies above every value in ViewIds, so
     * a layout constant never equals a view constant.
     */
    public static final int abc_action_bar_title_item = 2131492879;
    public static final int abc_action_bar_up_container = 2131492880;
    public static final int abc_action_menu_item_layout = 2131492881;
    public static final int abc_action_menu_layout = 2131492882;
    public static final int abc_action_mode_bar = 2131492883;
    public static final int abc_action_mode_close_item_material = 2131492884;
    public static final int abc_activity_chooser_view = 2131492885;
    public static final int abc_activity_chooser_view_list_item = 2131492886;
    public static final int abc_alert_dialog_button_bar_material = 2131492887;
    public static final int abc_alert_dialog_material = 2131492888;
    public static final int abc_alert_dialog_title_material = 2131492889;
    /**
     * Numbering is not contiguous: this value is 2131492891, two above the previous 2131492889, so
     * code must not derive one constant from another by adding offsets.
     */
    public static final int abc_dialog_title_material = 2131492891;
    public static final int abc_expanded_menu_layout = 2131492892;
    public static final int abc_list_menu_item_checkbox = 2131492893;
    public static final int abc_list_menu_item_icon = 2131492894;
    public static final int abc_list_menu_item_layout = 2131492895;
    public static final int abc_list_menu_item_radio = 2131492896;
    public static final int abc_popup_menu_header_item_layout = 2131492897;
    public static final int abc_popup_menu_item_layout = 2131492898;
    public static final int abc_screen_content_include = 2131492899;
    public static final int abc_screen_simple = 2131492900;
    public static final int abc_screen_simple_overlay_action_mode = 2131492901;
    public static final int abc_screen_toolbar = 2131492902;
    public static final int abc_search_dropdown_item_icons_2line = 2131492903;
    public static final int abc_search_view = 2131492904;
    public static final int abc_select_dialog_material = 2131492905;
    public static final int dialog_alert_view = 2131492985;
    public static final int dialog_confirm_alert_view = 2131492986;
    public static final int dialog_horizontal_progressbar_view = 2131492990;
    public static final int dialog_round_progressbar_view = 2131492994;
    public static final int notification_action = 2131493065;
    public static final int notification_action_tombstone = 2131493066;
    public static final int notification_media_action = 2131493070;
    public static final int notification_media_cancel_action = 2131493071;
    public static final int notification_template_big_media = 2131493072;
    public static final int notification_template_big_media_custom = 2131493073;
    public static final int notification_template_big_media_narrow = 2131493074;
    public static final int notification_template_big_media_narrow_custom = 2131493075;
    public static final int notification_template_custom_big = 2131493076;
    public static final int notification_template_icon_group = 2131493077;
    public static final int notification_template_lines_media = 2131493078;
    public static final int notification_template_media = 2131493079;
    public static final int notification_template_media_custom = 2131493080;
    public static final int notification_template_part_chronometer = 2131493081;
    public static final int notification_template_part_time = 2131493082;
    public static final int select_dialog_item_material = 2131493089;
    public static final int select_dialog_multichoice_material = 2131493090;
    public static final int select_dialog_singlechoice_material = 2131493091;
    public static final int support_simple_spinner_dropdown_item = 2131493093;
    /**
     * Field order carries no meaning: this entry, 2131492993, sits last yet is smaller than the
     * notification values above it, so lookups must go by name rather than by position or assumed
     * sorted order.
     */
    public static final int dialog_progress_view = 2131492993;


}
