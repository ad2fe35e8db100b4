/*
 * Maps drawable names to int identifiers through public static final fields that other code reads
 * by name, such as DrawableIds.tooltip_frame_light. Each initializer is a constant expression, so
 * Java inlines the value into every class compiled against it, and editing a number here reaches
 * those classes only when they are recompiled too. Values rise strictly in the order the fields
 * are listed, so no two fields share one, but the sequence breaks wherever no field in this class
 * holds the numbers in between.
 */
package app.resources;

/**
 * The class declares no methods and no instance fields, so every use is a static read of one of
 * the constants below.
 */
public final class DrawableIds {
  /**
   * First and smallest value; the fields down to abc_spinner_textfield_background_material run
   * without a break, so that field is 2131230838 + 62 = 2131230900.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230838;

  public static final int abc_action_bar_item_background_material = 2131230839;

  public static final int abc_btn_borderless_material = 2131230840;

  public static final int abc_btn_check_material = 2131230841;

  public static final int abc_btn_check_material_anim = 2131230842;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230843;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230844;

  public static final int abc_btn_colored_material = 2131230845;

  public static final int abc_btn_default_mtrl_shape = 2131230846;

  public static final int abc_btn_radio_material = 2131230847;

  public static final int abc_btn_radio_material_anim = 2131230848;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230849;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230850;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230851;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230852;

  public static final int abc_cab_background_internal_bg = 2131230853;

  public static final int abc_cab_background_top_material = 2131230854;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230855;

  public static final int abc_control_background_material = 2131230856;

  public static final int abc_dialog_material_background = 2131230857;

  public static final int abc_edit_text_material = 2131230858;

  public static final int abc_ic_ab_back_material = 2131230859;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230860;

  public static final int abc_ic_clear_material = 2131230861;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230862;

  public static final int abc_ic_go_search_api_material = 2131230863;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230865;

  public static final int abc_ic_menu_overflow_material = 2131230866;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230868;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230869;

  public static final int abc_ic_search_api_material = 2131230870;

  public static final int abc_ic_voice_search_api_material = 2131230871;

  public static final int abc_item_background_holo_dark = 2131230872;

  public static final int abc_item_background_holo_light = 2131230873;

  public static final int abc_list_divider_material = 2131230874;

  public static final int abc_list_divider_mtrl_alpha = 2131230875;

  public static final int abc_list_focused_holo = 2131230876;

  public static final int abc_list_longpressed_holo = 2131230877;

  public static final int abc_list_pressed_holo_dark = 2131230878;

  public static final int abc_list_pressed_holo_light = 2131230879;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230880;

  public static final int abc_list_selector_background_transition_holo_light = 2131230881;

  public static final int abc_list_selector_disabled_holo_dark = 2131230882;

  public static final int abc_list_selector_disabled_holo_light = 2131230883;

  public static final int abc_list_selector_holo_dark = 2131230884;

  public static final int abc_list_selector_holo_light = 2131230885;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230886;

  public static final int abc_popup_background_mtrl_mult = 2131230887;

  public static final int abc_ratingbar_indicator_material = 2131230888;

  public static final int abc_ratingbar_material = 2131230889;

  public static final int abc_ratingbar_small_material = 2131230890;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230891;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230892;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230893;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230894;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230895;

  public static final int abc_seekbar_thumb_material = 2131230896;

  public static final int abc_seekbar_tick_mark_material = 2131230897;

  public static final int abc_seekbar_track_material = 2131230898;

  public static final int abc_spinner_mtrl_am_alpha = 2131230899;

  public static final int abc_spinner_textfield_background_material = 2131230900;

  /**
   * 2131230901 and 2131230902 belong to no field here, so this value is 2131230900 + 3.
   */
  public static final int abc_switch_thumb_material = 2131230903;

  public static final int abc_switch_track_mtrl_alpha = 2131230904;

  public static final int abc_tab_indicator_material = 2131230905;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230906;

  public static final int abc_text_cursor_material = 2131230907;

  /**
   * No field holds 2131230908 through 2131230910, so the step from abc_text_cursor_material is 4
   * instead of 1.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230911;

  public static final int abc_textfield_default_mtrl_alpha = 2131230912;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230913;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230914;

  public static final int abc_textfield_search_material = 2131230915;

  public static final int abc_vector_test = 2131230916;

  /**
   * The abc_ fields end at 2131230916; the next four numbers, 2131230917 to 2131230920, belong to
   * no field in this class.
   */
  public static final int avd_hide_password = 2131230921;

  public static final int avd_show_password = 2131230922;

  /**
   * Jumps 32 from avd_show_password at 2131230922; the btn_ fields then run without a break up to
   * 2131230961.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230954;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230955;

  public static final int btn_checkbox_unchecked_mtrl = 2131230956;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230957;

  public static final int btn_radio_off_mtrl = 2131230958;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230959;

  public static final int btn_radio_on_mtrl = 2131230960;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230961;

  /**
   * 2131231007 is 46 above btn_radio_on_to_off_mtrl_animation; the five design_ fields take
   * consecutive values up to 2131231011.
   */
  public static final int design_fab_background = 2131231007;

  public static final int design_ic_visibility = 2131231008;

  public static final int design_ic_visibility_off = 2131231009;

  public static final int design_password_eye = 2131231010;

  public static final int design_snackbar_background = 2131231011;

  /**
   * The widest step in the class: 2131231323 - 2131231011 = 312, so 311 numbers between these two
   * fields are held by no field here.
   */
  public static final int ic_clock_black_24dp = 2131231323;

  /**
   * Each of the next icon fields starts a new run after a step: +45 here, +40 to ic_m3_chip_check,
   * and +18 from ic_m3_chip_close to ic_mtrl_checked_circle.
   */
  public static final int ic_keyboard_black_24dp = 2131231368;

  public static final int ic_m3_chip_check = 2131231408;

  public static final int ic_m3_chip_checked_circle = 2131231409;

  public static final int ic_m3_chip_close = 2131231410;

  public static final int ic_mtrl_checked_circle = 2131231428;

  public static final int ic_mtrl_chip_checked_black = 2131231429;

  public static final int ic_mtrl_chip_checked_circle = 2131231430;

  public static final int ic_mtrl_chip_close_circle = 2131231431;

  /**
   * Steps 102 from ic_mtrl_chip_close_circle at 2131231431, then the m3_ and material_ fields run
   * consecutively up to 2131231550.
   */
  public static final int m3_appbar_background = 2131231533;

  public static final int m3_popupmenu_background_overlay = 2131231534;

  public static final int m3_radiobutton_ripple = 2131231535;

  public static final int m3_selection_control_ripple = 2131231536;

  public static final int m3_tabs_background = 2131231537;

  public static final int m3_tabs_line_indicator = 2131231538;

  public static final int m3_tabs_rounded_line_indicator = 2131231539;

  public static final int m3_tabs_transparent_background = 2131231540;

  public static final int material_cursor_drawable = 2131231541;

  public static final int material_ic_calendar_black_24dp = 2131231542;

  public static final int material_ic_clear_black_24dp = 2131231543;

  public static final int material_ic_edit_black_24dp = 2131231544;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231545;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231546;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231547;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231548;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231549;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231550;

  /**
   * 2131231551 and 2131231552 belong to no field here; the mtrl_ fields then run consecutively
   * from 2131231553 to 2131231562.
   */
  public static final int mtrl_dialog_background = 2131231553;

  public static final int mtrl_dropdown_arrow = 2131231554;

  public static final int mtrl_ic_arrow_drop_down = 2131231555;

  public static final int mtrl_ic_arrow_drop_up = 2131231556;

  public static final int mtrl_ic_cancel = 2131231557;

  public static final int mtrl_ic_error = 2131231558;

  public static final int mtrl_navigation_bar_item_background = 2131231559;

  public static final int mtrl_popupmenu_background = 2131231560;

  public static final int mtrl_popupmenu_background_overlay = 2131231561;

  public static final int mtrl_tabs_default_indicator = 2131231562;

  /**
   * Each of these steps over numbers held by no field: 2131231563 before this one, 2131231565 to
   * 2131231569 before notification_action_background, and 2131231571 before notification_bg.
   */
  public static final int navigation_empty_icon = 2131231564;

  public static final int notification_action_background = 2131231570;

  /**
   * From here the notification_ and notify_ fields run consecutively up to 2131231582, eleven
   * values in all.
   */
  public static final int notification_bg = 2131231572;

  public static final int notification_bg_low = 2131231573;

  public static final int notification_bg_low_normal = 2131231574;

  public static final int notification_bg_low_pressed = 2131231575;

  public static final int notification_bg_normal = 2131231576;

  public static final int notification_bg_normal_pressed = 2131231577;

  public static final int notification_icon_background = 2131231578;

  public static final int notification_template_icon_bg = 2131231579;

  public static final int notification_template_icon_low_bg = 2131231580;

  public static final int notification_tile_bg = 2131231581;

  public static final int notify_panel_notification_icon_bg = 2131231582;

  /**
   * Steps 41 from notify_panel_notification_icon_bg; the tooltip_ fields below start 3 higher
   * still, at 2131231626.
   */
  public static final int test_custom_background = 2131231623;

  public static final int tooltip_frame_dark = 2131231626;

  /**
   * Last and largest value, 2131231627 - 2131230838 = 789 above the first field, so the 142 fields
   * cover only part of the 790 numbers from first to last because of the breaks in the sequence.
   */
  public static final int tooltip_frame_light = 2131231627;
}
