/*
 * Holds int identifiers as public static final fields that other code reads by name; the class has
 * no methods and no other state. Most fields get their value in the declaration, which makes them
 * constant variables: Java fixes their value into each class that reads them when that class is
 * compiled, and they may serve as switch case labels. Twelve fields are declared without a value
 * and set in the static block at the end, so readers fetch them at run time once the class has
 * initialized, and they cannot be case labels. The values form separate runs of consecutive
 * numbers, one run per name prefix.
 */
package app.resources;

/**
 * Declared final, so no subclass can add fields or hide these ones.
 */
public final class DimenIds {
    /**
     * One of seven compat_ fields that together take each value from 2131100398 to 2131100404
     * exactly once; the other six are declared further down.
     */
    public static final int compat_control_corner_material = 2131100402;
    /**
     * The fifteen notification_ fields take each value from 2131100672 to 2131100686 once, but not
     * in declaration order: notification_action_icon_size has the lowest, 2131100672, and is
     * declared near the end of the group.
     */
    public static final int notification_large_icon_height = 2131100676;
    public static final int notification_subtext_size = 2131100684;
    public static final int notification_top_pad = 2131100685;
    public static final int compat_notification_large_icon_max_width = 2131100404;
    public static final int notification_media_narrow_margin = 2131100679;
    public static final int notification_right_icon_size = 2131100680;
    public static final int notification_small_icon_background_padding = 2131100682;
    public static final int notification_small_icon_size_as_large = 2131100683;
    public static final int compat_notification_large_icon_max_height = 2131100403;
    public static final int notification_large_icon_width = 2131100677;
    public static final int notification_main_column_padding_top = 2131100678;
    public static final int notification_top_pad_large_text = 2131100686;
    public static final int notification_right_side_padding_top = 2131100681;
    public static final int notification_content_margin_start = 2131100675;
    public static final int notification_big_circle_margin = 2131100674;
    public static final int notification_action_icon_size = 2131100672;
    public static final int notification_action_text_size = 2131100673;
    /**
     * The eight tooltip_ fields cover 2131100699 to 2131100706, with four declared here and four
     * set in the static block. Values rise with the alphabetical order of the names, so
     * tooltip_vertical_padding at 2131100704 sits between tooltip_precise_anchor_threshold
     * (2131100703) and tooltip_y_offset_non_touch (2131100705).
     */
    public static final int tooltip_horizontal_padding = 2131100700;
    public static final int tooltip_vertical_padding = 2131100704;
    public static final int tooltip_margin = 2131100701;
    public static final int tooltip_corner_radius = 2131100699;
    /**
     * The 78 abc_ fields take every value from 2131100308 to 2131100385 once. The 70 declared here
     * leave gaps that the static block fills; for example, 2131100317 and 2131100318 fall between
     * the overflow padding start at 2131100316 and the subtitle bottom margin at 2131100319.
     */
    public static final int abc_action_bar_content_inset_material = 2131100308;
    public static final int abc_action_bar_content_inset_with_nav = 2131100309;
    public static final int abc_action_bar_default_height_material = 2131100310;
    public static final int abc_action_bar_default_padding_end_material = 2131100311;
    public static final int abc_action_bar_default_padding_start_material = 2131100312;
    public static final int abc_action_bar_elevation_material = 2131100313;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131100314;
    public static final int abc_action_bar_overflow_padding_end_material = 2131100315;
    public static final int abc_action_bar_overflow_padding_start_material = 2131100316;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100319;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131100320;
    public static final int abc_action_button_min_height_material = 2131100321;
    public static final int abc_action_button_min_width_material = 2131100322;
    public static final int abc_action_button_min_width_overflow_material = 2131100323;
    public static final int abc_alert_dialog_button_bar_height = 2131100324;
    public static final int abc_alert_dialog_button_dimen = 2131100325;
    public static final int abc_button_inset_horizontal_material = 2131100326;
    public static final int abc_button_inset_vertical_material = 2131100327;
    public static final int abc_button_padding_horizontal_material = 2131100328;
    public static final int abc_button_padding_vertical_material = 2131100329;
    public static final int abc_control_corner_material = 2131100332;
    public static final int abc_control_inset_material = 2131100333;
    public static final int abc_control_padding_material = 2131100334;
    public static final int abc_dialog_corner_radius_material = 2131100335;
    public static final int abc_dialog_fixed_height_major = 2131100336;
    public static final int abc_dialog_fixed_height_minor = 2131100337;
    public static final int abc_dialog_fixed_width_major = 2131100338;
    public static final int abc_dialog_fixed_width_minor = 2131100339;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100340;
    public static final int abc_dialog_list_padding_top_no_title = 2131100341;
    public static final int abc_dialog_min_width_major = 2131100342;
    public static final int abc_dialog_min_width_minor = 2131100343;
    public static final int abc_dialog_padding_material = 2131100344;
    public static final int abc_dialog_padding_top_material = 2131100345;
    public static final int abc_dialog_title_divider_material = 2131100346;
    /**
     * This field is separate from disabled_alpha_material_dark further down, which has no prefix
     * and the value 2131100454, so changing one leaves the other as it is.
     */
    public static final int abc_disabled_alpha_material_dark = 2131100347;
    public static final int abc_disabled_alpha_material_light = 2131100348;
    public static final int abc_dropdownitem_text_padding_right = 2131100351;
    public static final int abc_edit_text_inset_bottom_material = 2131100352;
    public static final int abc_edit_text_inset_horizontal_material = 2131100353;
    public static final int abc_edit_text_inset_top_material = 2131100354;
    public static final int abc_floating_window_z = 2131100355;
    public static final int abc_list_item_height_large_material = 2131100356;
    public static final int abc_list_item_height_material = 2131100357;
    public static final int abc_list_item_height_small_material = 2131100358;
    public static final int abc_list_item_padding_horizontal_material = 2131100359;
    public static final int abc_panel_menu_list_width = 2131100360;
    public static final int abc_progress_bar_height_material = 2131100361;
    public static final int abc_seekbar_track_background_height_material = 2131100364;
    public static final int abc_seekbar_track_progress_height_material = 2131100365;
    public static final int abc_select_dialog_padding_start_material = 2131100366;
    public static final int abc_switch_padding = 2131100367;
    public static final int abc_text_size_body_1_material = 2131100368;
    public static final int abc_text_size_body_2_material = 2131100369;
    public static final int abc_text_size_button_material = 2131100370;
    public static final int abc_text_size_caption_material = 2131100371;
    public static final int abc_text_size_display_1_material = 2131100372;
    public static final int abc_text_size_display_2_material = 2131100373;
    public static final int abc_text_size_display_3_material = 2131100374;
    public static final int abc_text_size_display_4_material = 2131100375;
    public static final int abc_text_size_headline_material = 2131100376;
    public static final int abc_text_size_large_material = 2131100377;
    public static final int abc_text_size_medium_material = 2131100378;
    public static final int abc_text_size_menu_header_material = 2131100379;
    public static final int abc_text_size_menu_material = 2131100380;
    public static final int abc_text_size_small_material = 2131100381;
    public static final int abc_text_size_subhead_material = 2131100382;
    public static final int abc_text_size_subtitle_material_toolbar = 2131100383;
    public static final int abc_text_size_title_material = 2131100384;
    public static final int abc_text_size_title_material_toolbar = 2131100385;
    /**
     * These two sit outside the abc_ run, at 2131100454 and 2131100455.
     */
    public static final int disabled_alpha_material_dark = 2131100454;
    public static final int disabled_alpha_material_light = 2131100455;
    /**
     * Declared without a value. Java requires the static block to assign each of these eight abc_
     * fields exactly once, so the class will not compile if an assignment there is removed or
     * duplicated.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_search_view_preferred_width;
    public static final int abc_search_view_preferred_height;
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    /**
     * These four complete the compat_ run begun by the compat_ fields above, at 2131100398 through
     * 2131100401.
     */
    public static final int compat_button_inset_horizontal_material = 2131100398;
    public static final int compat_button_inset_vertical_material = 2131100399;
    public static final int compat_button_padding_horizontal_material = 2131100400;
    public static final int compat_button_padding_vertical_material = 2131100401;
    /**
     * The hint_ and highlight_ fields together cover 2131100459 to 2131100465. In each dark and
     * light pair the dark value is one lower; for example, hint_alpha_material_dark is 2131100462
     * and hint_alpha_material_light is 2131100463.
     */
    public static final int hint_alpha_material_light = 2131100463;
    public static final int hint_alpha_material_dark = 2131100462;
    public static final int hint_pressed_alpha_material_light = 2131100465;
    public static final int hint_pressed_alpha_material_dark = 2131100464;
    public static final int highlight_alpha_material_colored = 2131100459;
    public static final int highlight_alpha_material_light = 2131100461;
    public static final int highlight_alpha_material_dark = 2131100460;
    /**
     * Four tooltip_ fields left blank here and assigned in the static block. Unlike the declared
     * tooltip_ fields, callers read their values when the program runs.
     */
    public static final int tooltip_y_offset_touch;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_precise_anchor_extra_offset;

    static {
        // Assigns each of the twelve blank finals above. No assignment reads another field, so
        // their order here has no effect. Because these fields are not constant variables, a
        // changed value here reaches code that reads them without recompiling that code, whereas a
        // changed declared value does not.
        abc_action_bar_stacked_max_height = 2131100317;
        abc_action_bar_stacked_tab_max_width = 2131100318;
        abc_dropdownitem_icon_width = 2131100349;
        abc_dropdownitem_text_padding_left = 2131100350;
        abc_search_view_preferred_width = 2131100363;
        abc_search_view_preferred_height = 2131100362;
        // These two fill the abc_ gap between abc_button_padding_vertical_material (2131100329)
        // and abc_control_corner_material (2131100332).
        abc_cascading_menus_min_smallest_width = 2131100330;
        abc_config_prefDialogWidth = 2131100331;
        // The four tooltip_ values, 2131100702 to 2131100706 except 2131100704, which the declared
        // tooltip_vertical_padding holds.
        tooltip_y_offset_touch = 2131100706;
        tooltip_y_offset_non_touch = 2131100705;
        tooltip_precise_anchor_threshold = 2131100703;
        tooltip_precise_anchor_extra_offset = 2131100702;
    }
}
