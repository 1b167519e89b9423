/*
 * Holds a table of named int constants, one per drawable name, so other code can refer to a
 * drawable by field name instead of a raw number. Most fields are compile-time constants set where
 * they are declared. Five are blank finals that only the static initializer at the bottom assigns,
 * and that changes how callers compile against them and when the class gets initialized. There are
 * no methods and no mutable state, so every value is fixed once the class has been initialized.
 */
package app.resources.drawable;

/**
 * Declared final so no subclass can add or hide fields; every member is static, so callers read
 * DrawableResources.name directly and need no instance.
 */
public final class DrawableResources {
    /**
     * Values rise in step with the alphabetical order of the field names across the whole class,
     * including the five assigned in the static block, so no two fields share a number. A new
     * entry has to keep both orders in line to preserve that property.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The sequence skips 2131230731 here, going from 2131230730 to 2131230732, and similar gaps
     * recur further down. Values are therefore not contiguous: adding 1 to one field does not
     * reliably give the next field, so lookups must go by name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    /**
     * Another skipped value: 2131230737 is unused between abc_btn_radio_material and this field.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * From here to abc_vector_test the values run 2131230740 through 2131230812 with no gaps, 73
     * names for 73 numbers.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * The run breaks again here: 2131230812 is followed by 2131230814, and avd_hide_password then
     * starts at 2131230817.
     */
    public static final int actionmenu_background = 2131230814;
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    /**
     * Blank final: it has no initializer on this line, so it is not a constant variable. The
     * compiler will not inline it into callers, reading it forces this class to initialize, and it
     * cannot be used as a switch case label. The static block sets it to 2131230836, which still
     * fits the ordering between avd_show_password (2131230818) and circle_background (2131230837).
     */
    public static final int button_background;
    /**
     * A constant initializer like this one makes the field a compile-time constant, which javac
     * copies into every class that reads it. Changing the number here therefore has no effect on
     * those callers until they are recompiled.
     */
    public static final int circle_background = 2131230837;
    public static final int color_picker_circle = 2131230838;
    public static final int design_bottom_navigation_item_background = 2131230840;
    public static final int design_fab_background = 2131230841;
    public static final int design_ic_visibility = 2131230842;
    public static final int design_ic_visibility_off = 2131230843;
    public static final int design_password_eye = 2131230844;
    public static final int design_snackbar_background = 2131230845;
    /**
     * Blank final, assigned 2131230846 in the static block. That value sits between
     * design_snackbar_background (2131230845) and divider (2131230847), so the ordering holds with
     * no gap on either side.
     */
    public static final int dialog_bg;
    public static final int divider = 2131230847;
    /**
     * The jump from 2131230847 to 2131230880 is the widest gap in the table, and no field in this
     * class fills it.
     */
    public static final int fastscroller_bubble = 2131230880;
    public static final int fastscroller_handle_horizontal = 2131230881;
    public static final int fastscroller_handle_vertical = 2131230882;
    public static final int ic_add_person_vector = 2131230888;
    public static final int ic_arrow_left_vector = 2131230891;
    public static final int ic_arrow_right_vector = 2131230893;
    public static final int ic_attach_file_vector = 2131230894;
    public static final int ic_bell_vector = 2131230900;
    public static final int ic_block_vector = 2131230901;
    public static final int ic_business_vector = 2131230903;
    public static final int ic_camera_vector = 2131230905;
    public static final int ic_check_vector = 2131230906;
    public static final int ic_chevron_left_vector = 2131230908;
    public static final int ic_chevron_right_small_vector = 2131230909;
    public static final int ic_chevron_right_vector = 2131230910;
    public static final int ic_circle_filled = 2131230911;
    public static final int ic_clock_vector = 2131230913;
    public static final int ic_copy = 2131230915;
    public static final int ic_cross_vector = 2131230916;
    public static final int ic_delete_vector = 2131230918;
    public static final int ic_drag_handle_vector = 2131230920;
    public static final int ic_edit_vector = 2131230922;
    public static final int ic_email_vector = 2131230923;
    public static final int ic_facebook_vector = 2131230929;
    /**
     * From here to ic_file_zip the values run 2131230930 through 2131230970 with no gaps, 41 names
     * for 41 numbers. ic_file_vector sits inside that run at 2131230965 because of its
     * alphabetical position.
     */
    public static final int ic_file_aep = 2131230930;
    public static final int ic_file_ai = 2131230931;
    public static final int ic_file_avi = 2131230932;
    public static final int ic_file_css = 2131230933;
    public static final int ic_file_csv = 2131230934;
    public static final int ic_file_dbf = 2131230935;
    public static final int ic_file_doc = 2131230936;
    public static final int ic_file_dwg = 2131230937;
    public static final int ic_file_exe = 2131230938;
    public static final int ic_file_fla = 2131230939;
    public static final int ic_file_flv = 2131230940;
    public static final int ic_file_generic = 2131230941;
    public static final int ic_file_html = 2131230942;
    public static final int ic_file_ics = 2131230943;
    public static final int ic_file_indd = 2131230944;
    public static final int ic_file_iso = 2131230945;
    public static final int ic_file_jpg = 2131230946;
    public static final int ic_file_js = 2131230947;
    public static final int ic_file_json = 2131230948;
    public static final int ic_file_m4a = 2131230949;
    public static final int ic_file_mp3 = 2131230950;
    public static final int ic_file_mp4 = 2131230951;
    public static final int ic_file_ogg = 2131230952;
    public static final int ic_file_pdf = 2131230953;
    public static final int ic_file_plproj = 2131230954;
    public static final int ic_file_png = 2131230955;
    public static final int ic_file_ppt = 2131230956;
    public static final int ic_file_prproj = 2131230957;
    public static final int ic_file_psd = 2131230958;
    public static final int ic_file_rtf = 2131230959;
    public static final int ic_file_sesx = 2131230960;
    public static final int ic_file_sql = 2131230961;
    public static final int ic_file_svg = 2131230962;
    public static final int ic_file_txt = 2131230963;
    public static final int ic_file_vcf = 2131230964;
    public static final int ic_file_vector = 2131230965;
    public static final int ic_file_wav = 2131230966;
    public static final int ic_file_wmv = 2131230967;
    public static final int ic_file_xls = 2131230968;
    public static final int ic_file_xml = 2131230969;
    public static final int ic_file_zip = 2131230970;
    public static final int ic_filter_vector = 2131230971;
    public static final int ic_fingerprint_vector = 2131230972;
    public static final int ic_folder_open_vector = 2131230975;
    public static final int ic_folder_vector = 2131230976;
    /**
     * The values step from 2131230976 to 2131230979 here and to 2131230983 two fields later, so
     * neighbouring icon fields can be several numbers apart.
     */
    public static final int ic_group_circle_bg = 2131230979;
    public static final int ic_hide = 2131230980;
    public static final int ic_info = 2131230983;
    public static final int ic_label_vector = 2131230988;
    public static final int ic_lock_vector = 2131230992;
    public static final int ic_microphone_vector = 2131230996;
    public static final int ic_minus_circle_vector = 2131230997;
    public static final int ic_minus_vector = 2131230998;
    public static final int ic_move = 2131231000;
    public static final int ic_mtrl_chip_checked_black = 2131231002;
    public static final int ic_mtrl_chip_checked_circle = 2131231003;
    public static final int ic_mtrl_chip_close_circle = 2131231004;
    /**
     * The value jumps from 2131231004 to 2131231013 here, a gap of eight unused numbers between
     * the last ic_mtrl_ field and ic_next_outline_vector.
     */
    public static final int ic_next_outline_vector = 2131231013;
    public static final int ic_next_vector = 2131231014;
    public static final int ic_orientation_auto_vector = 2131231016;
    public static final int ic_orientation_landscape_vector = 2131231017;
    public static final int ic_orientation_portrait_vector = 2131231018;
    public static final int ic_pause_outline_vector = 2131231019;
    public static final int ic_pause_vector = 2131231020;
    public static final int ic_people_vector = 2131231022;
    public static final int ic_person_vector = 2131231023;
    public static final int ic_phone_vector = 2131231024;
    public static final int ic_place_vector = 2131231025;
    public static final int ic_play_outline_vector = 2131231027;
    public static final int ic_play_vector = 2131231028;
    public static final int ic_plus_vector = 2131231030;
    public static final int ic_prev_outline_vector = 2131231031;
    public static final int ic_previous_vector = 2131231032;
    public static final int ic_properties_vector = 2131231033;
    public static final int ic_reddit_vector = 2131231034;
    public static final int ic_redo_vector = 2131231035;
    public static final int ic_rename_new = 2131231038;
    public static final int ic_repeat_vector = 2131231039;
    public static final int ic_reset_vector = 2131231040;
    public static final int ic_save_vector = 2131231042;
    public static final int ic_sd_card_vector = 2131231043;
    public static final int ic_search_vector = 2131231045;
    public static final int ic_select_all_vector = 2131231046;
    public static final int ic_share_vector = 2131231054;
    public static final int ic_sms_vector = 2131231055;
    public static final int ic_snooze_vector = 2131231056;
    public static final int ic_sort_vector = 2131231057;
    public static final int ic_star_off_vector = 2131231059;
    public static final int ic_star_on_vector = 2131231060;
    public static final int ic_stop_vector = 2131231061;
    public static final int ic_undo_vector = 2131231064;
    public static final int ic_unhide_vector = 2131231065;
    public static final int ic_usb_vector = 2131231067;
    public static final int ic_vibrate_vector = 2131231068;
    public static final int img_color_picker_hue = 2131231078;
    /**
     * Three blank finals in a row, assigned 2131231079, 2131231080 and 2131231081 in the static
     * block. They continue directly after img_color_picker_hue (2131231078) and come ahead of
     * mtrl_tabs_default_indicator (2131231092), so they obey the same ordering as the constant
     * fields.
     */
    public static final int img_write_storage;
    public static final int img_write_storage_otg;
    public static final int img_write_storage_sd;
    /**
     * Values resume at 2131231092, after a gap of ten that follows img_write_storage_sd. From here
     * through notify_panel_notification_icon_bg they form an unbroken run ending at 2131231105.
     */
    public static final int mtrl_tabs_default_indicator = 2131231092;
    public static final int navigation_empty_icon = 2131231093;
    public static final int notification_action_background = 2131231094;
    public static final int notification_bg = 2131231095;
    public static final int notification_bg_low = 2131231096;
    public static final int notification_bg_low_normal = 2131231097;
    public static final int notification_bg_low_pressed = 2131231098;
    public static final int notification_bg_normal = 2131231099;
    public static final int notification_bg_normal_pressed = 2131231100;
    public static final int notification_icon_background = 2131231101;
    public static final int notification_template_icon_bg = 2131231102;
    public static final int notification_template_icon_low_bg = 2131231103;
    public static final int notification_tile_bg = 2131231104;
    public static final int notify_panel_notification_icon_bg = 2131231105;
    /**
     * This field and shortcut_plus are each preceded by a gap of three unused numbers, 2131231106
     * to 2131231108 and 2131231110 to 2131231112.
     */
    public static final int selector = 2131231109;
    public static final int shortcut_plus = 2131231113;
    public static final int tooltip_frame_dark = 2131231116;
    public static final int tooltip_frame_light = 2131231117;
    public static final int transparent_button = 2131231118;
    public static final int transparent_button_pressed = 2131231119;
    /**
     * This is the last and largest value in the class. A field added after it in name order would
     * need a number above 2131231120 to keep the ordering.
     */
    public static final int widget_round_background = 2131231120;

    static {
        // Runs once, when the class is first initialized, for example on the first read of any of
        // the five blank finals. Reading only compile-time constants never triggers it, because
        // their values are already inlined into the caller. Each blank final must be assigned
        // exactly once here, or the class will not compile.
        button_background = 2131230836;
        dialog_bg = 2131230846;
        // The assignments follow the fields' declaration order, but the order does not matter for
        // the result, since each one stores a literal and none reads another field.
        img_write_storage = 2131231079;
        img_write_storage_otg = 2131231080;
        img_write_storage_sd = 2131231081;
    }
}
