/*
 * Maps drawable resource names to the int ids that Android resource lookups take, as one public
 * static final int per name in a class that cannot be instantiated. Other code reads a field such
 * as R$drawable.login_edit_bg and passes the number to a resource call to get the drawable;
 * nothing here loads or checks anything. Every id shares the prefix 0x7f07, and the ids rise
 * strictly in declaration order, so each is unique within the class. There is no run-time state
 * and no call order to follow, because every member is a compile-time constant.
 */
package com.telletix.mall.login;

/**
 * Each field is a constant variable in the Java sense, a static final int with a literal
 * initializer, so javac copies the number into every class that reads it instead of loading it
 * from here at run time. If an id changes, classes compiled against the old value keep the old
 * number until they are rebuilt, and their lookup then gets a different drawable or fails.
 */
public final class R$drawable {
  /**
   * Ids print in decimal in logs and debuggers. For example, 0x7f070006 is 0x7f070000 (2131165184)
   * plus 6, which gives 2131165190. Every value in the class lies between this one and 0x7f0700d1,
   * so all of them are positive ints well below Integer.MAX_VALUE.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * This entry and the next differ by one (0x7f07000b and 0x7f07000c). Adjacent values mean
   * nothing beyond their order, so select a drawable by its field name and not by adding an offset
   * to a neighbour's id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_star_black_16dp = 0x7f070027;

  public static final int abc_ic_star_black_36dp = 0x7f070028;

  public static final int abc_ic_star_black_48dp = 0x7f070029;

  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;

  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;

  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;

  public static final int abc_ic_voice_search_api_material = 0x7f07002d;

  public static final int abc_item_background_holo_dark = 0x7f07002e;

  public static final int abc_item_background_holo_light = 0x7f07002f;

  public static final int abc_list_divider_material = 0x7f070030;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;

  public static final int abc_list_focused_holo = 0x7f070032;

  public static final int abc_list_longpressed_holo = 0x7f070033;

  public static final int abc_list_pressed_holo_dark = 0x7f070034;

  public static final int abc_list_pressed_holo_light = 0x7f070035;

  /**
   * However long the name, only the value 0x7f070036 reaches the resource lookup at run time. The
   * name does not survive into the inlined constant.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;

  /**
   * The dark and light variants are separate ids. They happen to be consecutive here (0x7f07003a,
   * 0x7f07003b), but code that picks one by theme should branch on the two fields rather than rely
   * on that arithmetic.
   */
  public static final int abc_list_selector_holo_dark = 0x7f07003a;

  public static final int abc_list_selector_holo_light = 0x7f07003b;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;

  public static final int abc_ratingbar_indicator_material = 0x7f07003e;

  public static final int abc_ratingbar_material = 0x7f07003f;

  public static final int abc_ratingbar_small_material = 0x7f070040;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;

  public static final int abc_seekbar_thumb_material = 0x7f070046;

  public static final int abc_seekbar_tick_mark_material = 0x7f070047;

  public static final int abc_seekbar_track_material = 0x7f070048;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;

  public static final int abc_spinner_textfield_background_material = 0x7f07004a;

  public static final int abc_switch_thumb_material = 0x7f07004b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;

  public static final int abc_tab_indicator_material = 0x7f07004d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;

  public static final int abc_text_cursor_material = 0x7f07004f;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;

  public static final int abc_textfield_search_material = 0x7f07005a;

  public static final int abc_vector_test = 0x7f07005b;

  public static final int above_shadow = 0x7f07005c;

  public static final int avd_hide_password = 0x7f07005d;

  public static final int avd_show_password = 0x7f07005e;

  public static final int badge_background_white = 0x7f07005f;

  public static final int base_empty = 0x7f070060;

  public static final int base_error = 0x7f070061;

  public static final int base_timeout = 0x7f070062;

  public static final int baseline_arrow_back_black_24dp = 0x7f070063;

  /**
   * The sequence skips here. The previous field is 0x7f070063 and this one is 0x7f070067, so no
   * field in the class holds 0x7f070064 through 0x7f070066. A loop that steps through ids by
   * incrementing from the first constant would reach numbers that have no name in this class.
   */
  public static final int below_shadow = 0x7f070067;

  public static final int bg_border_bottom_gold = 0x7f070068;

  public static final int bg_line_label = 0x7f070069;

  public static final int brvah_sample_footer_loading = 0x7f07006a;

  public static final int brvah_sample_footer_loading_progress = 0x7f07006b;

  public static final int btn_checkbox_checked_mtrl = 0x7f07006c;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006d;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07006e;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006f;

  public static final int btn_gray_bg = 0x7f070070;

  public static final int btn_nor_bg = 0x7f070071;

  public static final int btn_radio_off_mtrl = 0x7f070072;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070073;

  public static final int btn_radio_on_mtrl = 0x7f070074;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070075;

  public static final int button_red_gradient_bg = 0x7f070076;

  public static final int button_red_white_bg = 0x7f070077;

  /**
   * Another skip: 0x7f070077 is followed by 0x7f070079, so 0x7f070078 has no field here.
   */
  public static final int common_action_right = 0x7f070079;

  public static final int common_collection = 0x7f07007a;

  public static final int common_share = 0x7f07007b;

  public static final int common_title_right_icon = 0x7f07007c;

  public static final int common_tools_iv_bg = 0x7f07007d;

  public static final int common_tools_iv_bg2 = 0x7f07007e;

  public static final int default_icon = 0x7f07007f;

  public static final int design_bottom_navigation_item_background = 0x7f070080;

  public static final int design_fab_background = 0x7f070081;

  public static final int design_ic_visibility = 0x7f070082;

  public static final int design_ic_visibility_off = 0x7f070083;

  public static final int design_password_eye = 0x7f070084;

  public static final int design_snackbar_background = 0x7f070085;

  public static final int dialog_white_round_bg = 0x7f070086;

  public static final int home_background_oval = 0x7f070087;

  /**
   * The values jump from 0x7f070087 to 0x7f070089, so 0x7f070088 has no field here.
   */
  public static final int ic_mtrl_checked_circle = 0x7f070089;

  public static final int ic_mtrl_chip_checked_black = 0x7f07008a;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07008b;

  public static final int ic_mtrl_chip_close_circle = 0x7f07008c;

  public static final int ic_search = 0x7f07008d;

  public static final int iv_select_bg = 0x7f07008e;

  public static final int like_background_oval = 0x7f07008f;

  public static final int linear_split_line = 0x7f070090;

  public static final int list_background_oval = 0x7f070091;

  public static final int login_edit_bg = 0x7f070092;

  public static final int material_ic_calendar_black_24dp = 0x7f070093;

  public static final int material_ic_clear_black_24dp = 0x7f070094;

  public static final int material_ic_edit_black_24dp = 0x7f070095;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070096;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070097;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070098;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070099;

  public static final int material_item_background = 0x7f07009a;

  public static final int menu_item_selector = 0x7f07009b;

  public static final int mtrl_dialog_background = 0x7f07009c;

  public static final int mtrl_dropdown_arrow = 0x7f07009d;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07009e;

  public static final int mtrl_ic_arrow_drop_up = 0x7f07009f;

  public static final int mtrl_ic_cancel = 0x7f0700a0;

  public static final int mtrl_ic_error = 0x7f0700a1;

  public static final int mtrl_popupmenu_background = 0x7f0700a2;

  public static final int mtrl_popupmenu_background_dark = 0x7f0700a3;

  public static final int mtrl_tabs_default_indicator = 0x7f0700a4;

  public static final int navigation_empty_icon = 0x7f0700a5;

  public static final int notification_action_background = 0x7f0700a6;

  public static final int notification_bg = 0x7f0700a7;

  public static final int notification_bg_low = 0x7f0700a8;

  public static final int notification_bg_low_normal = 0x7f0700a9;

  public static final int notification_bg_low_pressed = 0x7f0700aa;

  public static final int notification_bg_normal = 0x7f0700ab;

  public static final int notification_bg_normal_pressed = 0x7f0700ac;

  public static final int notification_icon_background = 0x7f0700ad;

  public static final int notification_template_icon_bg = 0x7f0700ae;

  public static final int notification_template_icon_low_bg = 0x7f0700af;

  public static final int notification_tile_bg = 0x7f0700b0;

  public static final int notify_panel_notification_icon_bg = 0x7f0700b1;

  /**
   * The values jump from 0x7f0700b1 to 0x7f0700b3, so 0x7f0700b2 has no field here.
   */
  public static final int person_background_oval = 0x7f0700b3;

  /**
   * progress_1 to progress_8 run without gaps from 0x7f0700b4 to 0x7f0700bb, so in this class as
   * written progress_1 + 7 equals progress_8. Arithmetic like that ties the caller to this exact
   * numbering. A frame array built from the eight named fields, such as new int[]{progress_1,
   * progress_2, ..., progress_8}, keeps working if the numbers move.
   */
  public static final int progress_1 = 0x7f0700b4;

  public static final int progress_2 = 0x7f0700b5;

  public static final int progress_3 = 0x7f0700b6;

  public static final int progress_4 = 0x7f0700b7;

  public static final int progress_5 = 0x7f0700b8;

  public static final int progress_6 = 0x7f0700b9;

  public static final int progress_7 = 0x7f0700ba;

  public static final int progress_8 = 0x7f0700bb;

  public static final int progress_round = 0x7f0700bc;

  public static final int round = 0x7f0700bd;

  public static final int rounded_rect = 0x7f0700be;

  public static final int search_background_oval = 0x7f0700bf;

  public static final int shadow_bottom = 0x7f0700c0;

  public static final int shadow_left = 0x7f0700c1;

  public static final int shadow_right = 0x7f0700c2;

  public static final int share_temp = 0x7f0700c3;

  /**
   * The values jump from 0x7f0700c3 to 0x7f0700c6, so 0x7f0700c4 and 0x7f0700c5 have no field
   * here.
   */
  public static final int test_custom_background = 0x7f0700c6;

  public static final int text_red_line_bg = 0x7f0700c7;

  public static final int text_white_line_bg = 0x7f0700c8;

  public static final int tooltip_frame_dark = 0x7f0700c9;

  public static final int tooltip_frame_light = 0x7f0700ca;

  public static final int transition_background_drawable = 0x7f0700cb;

  public static final int transition_background_drawable_home = 0x7f0700cc;

  public static final int transition_background_drawable_like = 0x7f0700cd;

  public static final int transition_background_drawable_list = 0x7f0700ce;

  public static final int transition_background_drawable_person = 0x7f0700cf;

  public static final int transition_background_drawable_search = 0x7f0700d0;

  /**
   * This is the last and highest id: 0x7f0700d1 is 2131165184 plus 209, which is 2131165393.
   * Because the entries rise strictly, no two fields share a number, and that uniqueness is what
   * lets a single int stand for exactly one drawable.
   */
  public static final int utils_toast_bg = 0x7f0700d1;

  /**
   * Because the constructor is private, new R$drawable() does not compile outside this class. All
   * access goes through the static fields, which need no instance, and the final modifier on the
   * class rules out subclasses.
   */
  private R$drawable() {
  }
}
