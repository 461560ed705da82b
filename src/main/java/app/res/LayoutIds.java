/*
 * Maps layout names to fixed int identifiers in the same two ways as the drawable table. Fields
 * with an inline value are compile-time constants embedded in callers when they compile. Blank
 * finals get their values from the static block when the class is initialized. Values rise with
 * the name order from 2131427328, with the static block supplying the ones the inline fields skip.
 */
package app.res;

public final class LayoutIds {
    public final static int abc_action_bar_title_item;
    public final static int abc_action_bar_up_container = 2131427329;
    public final static int abc_action_menu_item_layout;
    public final static int abc_action_menu_layout;
    public final static int abc_action_mode_bar = 2131427332;
    public final static int abc_action_mode_close_item_material;
    public final static int abc_activity_chooser_view = 2131427334;
    public final static int abc_activity_chooser_view_list_item = 2131427335;
    public final static int abc_alert_dialog_button_bar_material = 2131427336;
    public final static int abc_alert_dialog_material = 2131427337;
    public final static int abc_alert_dialog_title_material = 2131427338;
    public final static int abc_cascading_menu_item_layout;
    public final static int abc_dialog_title_material;
    public final static int abc_expanded_menu_layout;
    public final static int abc_list_menu_item_checkbox;
    public final static int abc_list_menu_item_icon;
    public final static int abc_list_menu_item_layout;
    public final static int abc_list_menu_item_radio;
    public final static int abc_popup_menu_header_item_layout;
    public final static int abc_popup_menu_item_layout;
    public final static int abc_screen_content_include = 2131427348;
    public final static int abc_screen_simple;
    public final static int abc_screen_simple_overlay_action_mode;
    public final static int abc_screen_toolbar;
    public final static int abc_search_dropdown_item_icons_2line;
    public final static int abc_search_view;
    public final static int abc_select_dialog_material = 2131427354;
    public final static int abc_tooltip;
    /**
     * The sequence jumps here, from abc_tooltip at 2131427355 to 2131427358. Later runs skip
     * further, for example from 2131427380 to 2131427399, so the values are distinct but not
     * contiguous.
     */
    public final static int custom_dialog = 2131427358;
    public final static int notification_action = 2131427366;
    public final static int notification_action_tombstone = 2131427367;
    public final static int notification_template_custom_big = 2131427374;
    public final static int notification_template_icon_group = 2131427375;
    public final static int notification_template_part_chronometer = 2131427379;
    public final static int notification_template_part_time = 2131427380;
    public final static int select_dialog_item_material = 2131427399;
    public final static int select_dialog_multichoice_material = 2131427400;
    public final static int select_dialog_singlechoice_material = 2131427401;
    /**
     * The last and largest identifier, 2131427404, is a blank final. Unlike the select_dialog
     * constants above it, callers read it at run time rather than having it inlined.
     */
    public final static int support_simple_spinner_dropdown_item;

    static {
        // Assigns each of the twenty blank finals exactly once during class initialization. Here
        // 2131427328 is one below the inline abc_action_bar_up_container, the same interleaving as
        // in DrawableIds.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        support_simple_spinner_dropdown_item = 2131427404;
    }
}
