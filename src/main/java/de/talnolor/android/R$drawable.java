/*
 * Holds the int identifiers for drawable resources as a final class of public static final int
 * constants, with no methods and no state that changes. Each value follows Android's resource-id
 * layout: the top byte is the package (0x7f), the next byte is the resource type (0x02 here), and
 * the low 16 bits are the entry index. For example, 0x7f02003b splits into 0x7f, 0x02 and index
 * 0x3b. Callers pass these ints to Android APIs that take a resource id, and because each field is
 * a compile-time constant, Java copies its literal value into every class that reads it. Fields
 * are listed by name, not by value, so the values jump wherever entries from a second run that
 * starts at 0x7f020322 sit among the first run.
 */
package de.talnolor.android;

/**
 * Final, with no declared constructor and only static constants, so code reads the fields as
 * R$drawable.name and never needs an instance. Each initializer is a constant expression, so the
 * fields can serve as case labels in a switch. For the same reason, changing a value here without
 * recompiling every class that uses it leaves the old literal in those classes.
 */
public final class R$drawable {
    /**
     * Entry index 0, the lowest value in the class. It decodes as value >>> 24 = 0x7f, (value >>>
     * 16) & 0xff = 0x02, and value & 0xffff = 0. The 0x7f top byte keeps the int positive, and no
     * field here equals 0.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
    /**
     * The abc_ fields on the lines down to abc_textfield_search_material take indexes 0x000 to
     * 0x03a in the same order as the file, 59 fields in all. Within this prefix a field's index
     * therefore equals its position in the group: this one is second, so its index is 1.
     */
    public static final int abc_btn_borderless_material = 0x7f020001;
    public static final int abc_btn_check_material = 0x7f020002;
    /**
     * Digits in a name are compared as characters, not as numbers. "_000" comes before "_015"
     * because '0' (0x30) is lower than '1' (0x31), and that order decides which of the pair gets
     * the lower index.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
    public static final int abc_btn_default_mtrl_shape = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
    /**
     * The same character rule orders "00001" before "00012": the first four characters match, then
     * '0' beats '1' in the fifth position. The pair therefore takes 0x00b and 0x00c in that order.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
    public static final int abc_cab_background_internal_bg = 0x7f02000d;
    public static final int abc_cab_background_top_material = 0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
    public static final int abc_dialog_material_background_dark = 0x7f020010;
    public static final int abc_dialog_material_background_light = 0x7f020011;
    public static final int abc_edit_text_material = 0x7f020012;
    /**
     * A worked decode of this field: 0x7f020013 & 0xffff = 0x13, which is entry 19. The type byte
     * (0x7f020013 >>> 16) & 0xff = 0x02 is the same as for every field before it.
     */
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
    public static final int abc_item_background_holo_dark = 0x7f02001f;
    public static final int abc_item_background_holo_light = 0x7f020020;
    public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
    public static final int abc_list_focused_holo = 0x7f020022;
    public static final int abc_list_longpressed_holo = 0x7f020023;
    /**
     * When an id shows up as a decimal number, for instance in a log, convert it to hex to find
     * the field. 0x7f020000 is 2130837504, so 2130837540 is 0x7f020024, which is this field with
     * index 36.
     */
    public static final int abc_list_pressed_holo_dark = 0x7f020024;
    public static final int abc_list_pressed_holo_light = 0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
    public static final int abc_list_selector_holo_dark = 0x7f02002a;
    public static final int abc_list_selector_holo_light = 0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
    public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
    public static final int abc_ratingbar_full_material = 0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
    public static final int abc_spinner_textfield_background_material = 0x7f020030;
    public static final int abc_switch_thumb_material = 0x7f020031;
    public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
    public static final int abc_tab_indicator_material = 0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
    public static final int abc_textfield_search_material = 0x7f02003a;
    /**
     * Follows the abc_ group because "abc" sorts before "abo" ('c' 0x63 < 'o' 0x6f). Its index
     * 0x3b = 59 is one past abc_textfield_search_material's 0x3a, so the first run has no gap
     * here.
     */
    public static final int above_shadow = 0x7f02003b;
    /**
     * The ar_ fields run from 0x03c to 0x04d, 18 fields with consecutive indexes. ar_empty leads
     * the group because "e" sorts before "i" in ar_item_.
     */
    public static final int ar_empty = 0x7f02003c;
    public static final int ar_item_bottom = 0x7f02003d;
    public static final int ar_item_bottom_active = 0x7f02003e;
    public static final int ar_item_bus = 0x7f02003f;
    public static final int ar_item_entrypoint = 0x7f020040;
    public static final int ar_item_main = 0x7f020041;
    public static final int ar_item_sbahn = 0x7f020042;
    /**
     * The colour suffixes sort as plain text, so _green comes before _grey because 'e' is lower
     * than 'y' at the fourth letter. The six top variants take 0x043 to 0x048 in that order.
     */
    public static final int ar_item_top_blue = 0x7f020043;
    public static final int ar_item_top_green = 0x7f020044;
    public static final int ar_item_top_grey = 0x7f020045;
    public static final int ar_item_top_purple = 0x7f020046;
    public static final int ar_item_top_red = 0x7f020047;
    public static final int ar_item_top_white = 0x7f020048;
    public static final int ar_item_tram = 0x7f020049;
    public static final int ar_item_underground = 0x7f02004a;
    public static final int ar_left = 0x7f02004b;
    public static final int ar_right = 0x7f02004c;
    public static final int ar_sel_line = 0x7f02004d;
    /**
     * Sits apart from above_shadow because whole names are compared: "above_" and "ar_" both begin
     * with 'a', so both come before "below_". That places this field at 0x04e, after the ar_
     * group.
     */
    public static final int below_shadow = 0x7f02004e;
    /**
     * The common_ fields take 0x04f to 0x068, 26 consecutive indexes. Within
     * common_signin_btn_icon_, "dark" comes before "disabled" because 'a' is lower than 'i' at the
     * second letter.
     */
    public static final int common_full_open_on_phone = 0x7f02004f;
    public static final int common_ic_googleplayservices = 0x7f020050;
    public static final int common_signin_btn_icon_dark = 0x7f020051;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f020052;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020053;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020054;
    public static final int common_signin_btn_icon_disabled_light = 0x7f020055;
    public static final int common_signin_btn_icon_focus_dark = 0x7f020056;
    public static final int common_signin_btn_icon_focus_light = 0x7f020057;
    public static final int common_signin_btn_icon_light = 0x7f020058;
    public static final int common_signin_btn_icon_normal_dark = 0x7f020059;
    public static final int common_signin_btn_icon_normal_light = 0x7f02005a;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f02005b;
    public static final int common_signin_btn_icon_pressed_light = 0x7f02005c;
    public static final int common_signin_btn_text_dark = 0x7f02005d;
    public static final int common_signin_btn_text_disabled_dark = 0x7f02005e;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02005f;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020060;
    public static final int common_signin_btn_text_disabled_light = 0x7f020061;
    public static final int common_signin_btn_text_focus_dark = 0x7f020062;
    public static final int common_signin_btn_text_focus_light = 0x7f020063;
    public static final int common_signin_btn_text_light = 0x7f020064;
    public static final int common_signin_btn_text_normal_dark = 0x7f020065;
    public static final int common_signin_btn_text_normal_light = 0x7f020066;
    public static final int common_signin_btn_text_pressed_dark = 0x7f020067;
    public static final int common_signin_btn_text_pressed_light = 0x7f020068;
    /**
     * Three unprefixed names (drawer_shadow, entrypoint_right, fab_background) take 0x069, 0x06a
     * and 0x06b. They continue the first run without a gap between the common_ and haf_ groups.
     */
    public static final int drawer_shadow = 0x7f020069;
    public static final int entrypoint_right = 0x7f02006a;
    public static final int fab_background = 0x7f02006b;
    /**
     * The haf_action_ group spans 0x06c to 0x082, 23 fields. A name that is a prefix of another
     * always sorts first, so haf_action_filter (0x06f) comes before haf_action_filter_active
     * (0x070).
     */
    public static final int haf_action_ar = 0x7f02006c;
    public static final int haf_action_clear = 0x7f02006d;
    public static final int haf_action_connection = 0x7f02006e;
    public static final int haf_action_filter = 0x7f02006f;
    public static final int haf_action_filter_active = 0x7f020070;
    public static final int haf_action_info = 0x7f020071;
    public static final int haf_action_location = 0x7f020072;
    public static final int haf_action_map = 0x7f020073;
    public static final int haf_action_matrix_off = 0x7f020074;
    public static final int haf_action_matrix_on = 0x7f020075;
    public static final int haf_action_mytrain = 0x7f020076;
    public static final int haf_action_overflow = 0x7f020077;
    public static final int haf_action_pano_overview = 0x7f020078;
    public static final int haf_action_planner = 0x7f020079;
    public static final int haf_action_play = 0x7f02007a;
    public static final int haf_action_refresh = 0x7f02007b;
    public static final int haf_action_search = 0x7f02007c;
    public static final int haf_action_settings = 0x7f02007d;
    public static final int haf_action_share = 0x7f02007e;
    public static final int haf_action_sort_location = 0x7f02007f;
    public static final int haf_action_sort_time = 0x7f020080;
    public static final int haf_action_speak_now = 0x7f020081;
    public static final int haf_action_stop = 0x7f020082;
    /**
     * The haf_action_ group comes before haf_actionbar_ because, at the first character where the
     * names differ, '_' (0x5f) is lower than 'b' (0x62). The four actionbar fields take 0x083 to
     * 0x086.
     */
    public static final int haf_actionbar_item_bg = 0x7f020083;
    public static final int haf_actionbar_item_bg_focused = 0x7f020084;
    public static final int haf_actionbar_item_bg_normal = 0x7f020085;
    public static final int haf_actionbar_item_bg_pressed = 0x7f020086;
    /**
     * Index 0x324 = 804, from the later run, placed here only by name. Its full value is
     * 2130838308. Because of this, code must not derive an id from a neighbour's value: 0x086 + 1
     * = 0x087, which is haf_arrow_radar, not this field.
     */
    public static final int haf_appbar_up = 0x7f020324;
    /**
     * Resumes the first run at 0x087 = 135, exactly one past haf_actionbar_item_bg_pressed. So the
     * out-of-run field just above leaves no hole in the first run.
     */
    public static final int haf_arrow_radar = 0x7f020087;
    /**
     * Sorts before haf_attr_2nd because the third letters differ: 'r' (0x72) is lower than 't'
     * (0x74) in "atrr" against "attr". The name is used exactly as written, and this sort order is
     * what gives it index 0x088.
     */
    public static final int haf_atrr_booking = 0x7f020088;
    /**
     * Leads the haf_attr_ group because the digit '2' (0x32) sorts below every lowercase letter.
     * The group then runs through haf_attr_wchair at 0x0a2.
     */
    public static final int haf_attr_2nd = 0x7f020089;
    public static final int haf_attr_baby = 0x7f02008a;
    public static final int haf_attr_bike = 0x7f02008b;
    public static final int haf_attr_bike_r = 0x7f02008c;
    public static final int haf_attr_bistro = 0x7f02008d;
    public static final int haf_attr_couch = 0x7f02008e;
    public static final int haf_attr_couchette = 0x7f02008f;
    /**
     * Each base name here comes before its _down and _up forms, and 'd' sorts before 'u'. So
     * elevator, elevator_down and elevator_up take 0x090, 0x091 and 0x092.
     */
    public static final int haf_attr_elevator = 0x7f020090;
    public static final int haf_attr_elevator_down = 0x7f020091;
    public static final int haf_attr_elevator_up = 0x7f020092;
    public static final int haf_attr_escalator = 0x7f020093;
    public static final int haf_attr_escalator_down = 0x7f020094;
    public static final int haf_attr_escalator_up = 0x7f020095;
    public static final int haf_attr_info = 0x7f020096;
    public static final int haf_attr_no_wchair = 0x7f020097;
    public static final int haf_attr_ramp = 0x7f020098;
    public static final int haf_attr_ramp_down = 0x7f020099;
    public static final int haf_attr_ramp_up = 0x7f02009a;
    public static final int haf_attr_resto = 0x7f02009b;
    public static final int haf_attr_sleeper = 0x7f02009c;
    public static final int haf_attr_stairs = 0x7f02009d;
    public static final int haf_attr_stairs_down = 0x7f02009e;
    public static final int haf_attr_stairs_up = 0x7f02009f;
    public static final int haf_attr_walk = 0x7f0200a0;
    public static final int haf_attr_walk_traffic = 0x7f0200a1;
    public static final int haf_attr_wchair = 0x7f0200a2;
    /**
     * Index 0x325 = 805, the second field from the later run. It follows haf_attr_wchair because
     * "haf_attr_" sorts before "haf_attri" ('_' 0x5f < 'i' 0x69).
     */
    public static final int haf_attribute_default = 0x7f020325;
    /**
     * Picks the first run back up at 0x0a3, one past haf_attr_wchair's 0x0a2.
     */
    public static final int haf_back = 0x7f0200a3;
    public static final int haf_background = 0x7f0200a4;
    public static final int haf_background_him_count = 0x7f0200a5;
    public static final int haf_bg_location_start = 0x7f0200a6;
    public static final int haf_bg_location_target = 0x7f0200a7;
    public static final int haf_bg_map_flyout = 0x7f0200a8;
    public static final int haf_bg_map_infobox = 0x7f0200a9;
    public static final int haf_bg_tab = 0x7f0200aa;
    public static final int haf_bg_tab_select = 0x7f0200ab;
    public static final int haf_bg_tab_unselect = 0x7f0200ac;
    /**
     * Each haf_box_ base name is followed by _disable, _normal and _selected, in that order
     * because 'd' < 'n' < 's'. For example, haf_box_arr takes 0x0ad and its three variants take
     * 0x0ae to 0x0b0.
     */
    public static final int haf_box_arr = 0x7f0200ad;
    public static final int haf_box_arr_disable = 0x7f0200ae;
    public static final int haf_box_arr_normal = 0x7f0200af;
    public static final int haf_box_arr_selected = 0x7f0200b0;
    public static final int haf_box_dep = 0x7f0200b1;
    public static final int haf_box_dep_disable = 0x7f0200b2;
    public static final int haf_box_dep_normal = 0x7f0200b3;
    public static final int haf_box_dep_selected = 0x7f0200b4;
    public static final int haf_box_last = 0x7f0200b5;
    public static final int haf_box_last_disable = 0x7f0200b6;
    public static final int haf_box_last_normal = 0x7f0200b7;
    public static final int haf_box_last_selected = 0x7f0200b8;
    public static final int haf_box_member = 0x7f0200b9;
    public static final int haf_box_member_disable = 0x7f0200ba;
    /**
     * _inset falls between _disable and _normal because 'i' sorts between 'd' and 'n'. That makes
     * haf_box_member five fields (0x0b9 to 0x0bd), where the other box groups have four.
     */
    public static final int haf_box_member_inset = 0x7f0200bb;
    public static final int haf_box_member_normal = 0x7f0200bc;
    public static final int haf_box_member_selected = 0x7f0200bd;
    public static final int haf_box_top = 0x7f0200be;
    public static final int haf_box_top_disable = 0x7f0200bf;
    public static final int haf_box_top_normal = 0x7f0200c0;
    public static final int haf_box_top_selected = 0x7f0200c1;
    /**
     * By the prefix rule, _off comes before _off_disable. Then _off sorts before _on because 'f'
     * (0x66) is lower than 'n' (0x6e). The four check fields take 0x0c2 to 0x0c5.
     */
    public static final int haf_btn_check_off = 0x7f0200c2;
    public static final int haf_btn_check_off_disable = 0x7f0200c3;
    public static final int haf_btn_check_on = 0x7f0200c4;
    public static final int haf_btn_check_on_disable = 0x7f0200c5;
    public static final int haf_btn_radio_off = 0x7f0200c6;
    public static final int haf_btn_radio_off_disable = 0x7f0200c7;
    public static final int haf_btn_radio_on = 0x7f0200c8;
    public static final int haf_btn_radio_on_disable = 0x7f0200c9;
    public static final int haf_btn_toggle_active_normal = 0x7f0200ca;
    public static final int haf_btn_toggle_disable = 0x7f0200cb;
    public static final int haf_btn_toggle_normal = 0x7f0200cc;
    public static final int haf_btn_toggle_selected = 0x7f0200cd;
    /**
     * haf_button takes 0x0ce = 206 and begins a long run of haf_button_ names. haf_buttons comes
     * only after all of them, because '_' (0x5f) is lower than 's' (0x73).
     */
    public static final int haf_button = 0x7f0200ce;
    public static final int haf_button_check = 0x7f0200cf;
    public static final int haf_button_complex_toggle = 0x7f0200d0;
    public static final int haf_button_default_disable = 0x7f0200d1;
    public static final int haf_button_default_normal = 0x7f0200d2;
    public static final int haf_button_default_selected = 0x7f0200d3;
    public static final int haf_button_inset = 0x7f0200d4;
    public static final int haf_button_map = 0x7f0200d5;
    public static final int haf_button_map_disable = 0x7f0200d6;
    public static final int haf_button_map_normal = 0x7f0200d7;
    public static final int haf_button_map_ripple = 0x7f0200d8;
    public static final int haf_button_map_selected = 0x7f0200d9;
    public static final int haf_button_next = 0x7f0200da;
    public static final int haf_button_next_disable = 0x7f0200db;
    public static final int haf_button_next_normal = 0x7f0200dc;
    public static final int haf_button_next_selected = 0x7f0200dd;
    public static final int haf_button_option = 0x7f0200de;
    public static final int haf_button_primaer = 0x7f0200df;
    public static final int haf_button_primaer_ripple = 0x7f0200e0;
    public static final int haf_button_radio = 0x7f0200e1;
    public static final int haf_button_sekundaer = 0x7f0200e2;
    public static final int haf_button_sekundaer_ripple = 0x7f0200e3;
    public static final int haf_button_show_left = 0x7f0200e4;
    public static final int haf_button_show_left_disable = 0x7f0200e5;
    public static final int haf_button_show_left_normal = 0x7f0200e6;
    public static final int haf_button_show_left_selected = 0x7f0200e7;
    public static final int haf_button_show_right = 0x7f0200e8;
    public static final int haf_button_show_right_disable = 0x7f0200e9;
    public static final int haf_button_show_right_normal = 0x7f0200ea;
    public static final int haf_button_show_right_selected = 0x7f0200eb;
    public static final int haf_button_small_left = 0x7f0200ec;
    public static final int haf_button_small_left_disable = 0x7f0200ed;
    public static final int haf_button_small_left_normal = 0x7f0200ee;
    public static final int haf_button_small_left_selected = 0x7f0200ef;
    public static final int haf_button_small_right = 0x7f0200f0;
    public static final int haf_button_small_right_disable = 0x7f0200f1;
    public static final int haf_button_small_right_normal = 0x7f0200f2;
    public static final int haf_button_small_right_selected = 0x7f0200f3;
    /**
     * haf_button_toggle comes first, followed by its _left and _right families. Within _left,
     * _active comes before _active_normal by the prefix rule, and both come before _disable ('a' <
     * 'd').
     */
    public static final int haf_button_toggle = 0x7f0200f4;
    public static final int haf_button_toggle_left = 0x7f0200f5;
    public static final int haf_button_toggle_left_active = 0x7f0200f6;
    public static final int haf_button_toggle_left_active_normal = 0x7f0200f7;
    public static final int haf_button_toggle_left_disable = 0x7f0200f8;
    public static final int haf_button_toggle_left_normal = 0x7f0200f9;
    public static final int haf_button_toggle_left_selected = 0x7f0200fa;
    public static final int haf_button_toggle_right = 0x7f0200fb;
    public static final int haf_button_toggle_right_active = 0x7f0200fc;
    public static final int haf_button_toggle_right_active_normal = 0x7f0200fd;
    public static final int haf_button_toggle_right_disable = 0x7f0200fe;
    public static final int haf_button_toggle_right_normal = 0x7f0200ff;
    public static final int haf_button_toggle_right_selected = 0x7f020100;
    /**
     * Index 0x101 = 257, the first index above 0xff. It still fits the 16-bit entry field, so the
     * type byte stays 0x02.
     */
    public static final int haf_buttons = 0x7f020101;
    public static final int haf_congroup_title = 0x7f020102;
    public static final int haf_congroup_title_disable = 0x7f020103;
    public static final int haf_congroup_title_normal = 0x7f020104;
    public static final int haf_congroup_title_selected = 0x7f020105;
    public static final int haf_connection_swipe = 0x7f020106;
    public static final int haf_connection_swipe_normal = 0x7f020107;
    public static final int haf_currpos = 0x7f020108;
    public static final int haf_currpos_inv = 0x7f020109;
    public static final int haf_cursor_appbar = 0x7f02010a;
    /**
     * Index 0x322 = 802, the lowest value of the later run, though its name places it here. The
     * next field, haf_dateinput_holo, returns to the first run.
     */
    public static final int haf_dateinput = 0x7f020322;
    /**
     * Resumes the first run at 0x10b = 267, one past haf_cursor_appbar's 0x10a, so haf_dateinput
     * leaves no hole.
     */
    public static final int haf_dateinput_holo = 0x7f02010b;
    public static final int haf_datetime_focused = 0x7f02010c;
    public static final int haf_datetime_normal = 0x7f02010d;
    public static final int haf_datetime_pressed = 0x7f02010e;
    /**
     * The haf_detail_ groups have four members each: the base name, then _disable, _focus and
     * _normal ('d' < 'f' < 'n'). For example, last_member takes 0x10f to 0x112.
     */
    public static final int haf_detail_additional_last_member = 0x7f02010f;
    public static final int haf_detail_additional_last_member_disable = 0x7f020110;
    public static final int haf_detail_additional_last_member_focus = 0x7f020111;
    public static final int haf_detail_additional_last_member_normal = 0x7f020112;
    public static final int haf_detail_additional_member = 0x7f020113;
    public static final int haf_detail_additional_member_disable = 0x7f020114;
    public static final int haf_detail_additional_member_focus = 0x7f020115;
    public static final int haf_detail_additional_member_normal = 0x7f020116;
    public static final int haf_detail_additional_top_member = 0x7f020117;
    public static final int haf_detail_additional_top_member_disable = 0x7f020118;
    public static final int haf_detail_additional_top_member_focus = 0x7f020119;
    public static final int haf_detail_additional_top_member_normal = 0x7f02011a;
    public static final int haf_detail_last_member = 0x7f02011b;
    public static final int haf_detail_last_member_disable = 0x7f02011c;
    public static final int haf_detail_last_member_focus = 0x7f02011d;
    public static final int haf_detail_last_member_normal = 0x7f02011e;
    public static final int haf_detail_member = 0x7f02011f;
    public static final int haf_detail_member_disable = 0x7f020120;
    public static final int haf_detail_member_focus = 0x7f020121;
    public static final int haf_detail_member_normal = 0x7f020122;
    public static final int haf_detail_top_member = 0x7f020123;
    public static final int haf_detail_top_member_disable = 0x7f020124;
    public static final int haf_detail_top_member_focus = 0x7f020125;
    public static final int haf_detail_top_member_normal = 0x7f020126;
    /**
     * The dialog names sort background, bottom, center, full, top. background comes before bottom
     * because 'a' < 'o' at the second letter, and the five take 0x127 to 0x12b.
     */
    public static final int haf_dialog_background = 0x7f020127;
    public static final int haf_dialog_bottom = 0x7f020128;
    public static final int haf_dialog_center = 0x7f020129;
    public static final int haf_dialog_full = 0x7f02012a;
    public static final int haf_dialog_top = 0x7f02012b;
    public static final int haf_direction = 0x7f02012c;
    /**
     * Index 0x12d. The uppercase haf_divider_ names that follow come before haf_divider_blank
     * because capital letters (0x41–0x5a) sort below lowercase letters (0x61–0x7a).
     */
    public static final int haf_divider = 0x7f02012d;
    /**
     * Index 0x326 = 806. The 19 uppercase divider names take 0x326 to 0x338 without a gap. From
     * this field onward, the later run assigns its indexes in the same name order as the file.
     */
    public static final int haf_divider_DEFAULT = 0x7f020326;
    public static final int haf_divider_TA_ANAB_DEP = 0x7f020327;
    public static final int haf_divider_TA_ARR = 0x7f020328;
    public static final int haf_divider_TA_DATE = 0x7f020329;
    public static final int haf_divider_TA_DEP = 0x7f02032a;
    public static final int haf_divider_TA_EXPANDABLE_MEMBER = 0x7f02032b;
    public static final int haf_divider_TA_EXPANDABLE_MEMBER_INPUT = 0x7f02032c;
    public static final int haf_divider_TA_EXPANDABLE_TOP = 0x7f02032d;
    public static final int haf_divider_TA_GROUP_MEMBER = 0x7f02032e;
    public static final int haf_divider_TA_GROUP_TOP = 0x7f02032f;
    public static final int haf_divider_TA_LIST_MEMBER = 0x7f020330;
    /**
     * _ODD follows its base name by the prefix rule: _LIST_MEMBER takes 0x330 and _LIST_MEMBER_ODD
     * takes 0x331.
     */
    public static final int haf_divider_TA_LIST_MEMBER_ODD = 0x7f020331;
    public static final int haf_divider_TA_LIST_TOP = 0x7f020332;
    public static final int haf_divider_TA_LIST_TOP_ODD = 0x7f020333;
    public static final int haf_divider_TA_RADAR = 0x7f020334;
    public static final int haf_divider_TA_TIME = 0x7f020335;
    public static final int haf_divider_TA_VIA = 0x7f020336;
    public static final int haf_divider_TRAINSEARCH_NUMBER = 0x7f020337;
    public static final int haf_divider_TRAINSEARCH_STATION = 0x7f020338;
    /**
     * Back in the first run at 0x12e = 302, directly after haf_divider's 0x12d. This is because
     * the 19 uppercase names between them drew their indexes from the later run.
     */
    public static final int haf_divider_blank = 0x7f02012e;
    public static final int haf_divider_blank_normal = 0x7f02012f;
    public static final int haf_divider_buttons = 0x7f020130;
    public static final int haf_divider_buttons_normal = 0x7f020131;
    public static final int haf_divider_flyoutlist = 0x7f020132;
    public static final int haf_divider_flyoutlist_normal = 0x7f020133;
    public static final int haf_divider_normal = 0x7f020134;
    public static final int haf_divider_tripmap = 0x7f020135;
    public static final int haf_divider_tripmap_normal = 0x7f020136;
    public static final int haf_divider_vertical_toggle = 0x7f020137;
    /**
     * The haf_drawable_ fields are the largest single block of the later run: 101 names from 0x339
     * (825) to 0x39d (925). They contain no first-run value.
     */
    public static final int haf_drawable_FAV_LEGEND = 0x7f020339;
    public static final int haf_drawable_FAV_LEGEND_LAST = 0x7f02033a;
    public static final int haf_drawable_FAV_LEGEND_TOP = 0x7f02033b;
    /**
     * The suffixes ALONE, LAST, MEMBER and TOP sort alphabetically, and each _ODD form follows its
     * base. So the arrival group runs from ALONE at 0x33c to TOP_ODD at 0x342.
     */
    public static final int haf_drawable_TA_ANAB_ARR_ALONE = 0x7f02033c;
    public static final int haf_drawable_TA_ANAB_ARR_LAST = 0x7f02033d;
    public static final int haf_drawable_TA_ANAB_ARR_LAST_ODD = 0x7f02033e;
    public static final int haf_drawable_TA_ANAB_ARR_MEMBER = 0x7f02033f;
    public static final int haf_drawable_TA_ANAB_ARR_MEMBER_ODD = 0x7f020340;
    public static final int haf_drawable_TA_ANAB_ARR_TOP = 0x7f020341;
    public static final int haf_drawable_TA_ANAB_ARR_TOP_ODD = 0x7f020342;
    /**
     * CAPTION falls between the ARR and DEP names because 'A' < 'C' < 'D'.
     */
    public static final int haf_drawable_TA_ANAB_CAPTION = 0x7f020343;
    public static final int haf_drawable_TA_ANAB_DEP = 0x7f020344;
    public static final int haf_drawable_TA_ANAB_DEP_ALONE = 0x7f020345;
    public static final int haf_drawable_TA_ANAB_DEP_LAST = 0x7f020346;
    public static final int haf_drawable_TA_ANAB_DEP_LAST_ODD = 0x7f020347;
    public static final int haf_drawable_TA_ANAB_DEP_MEMBER = 0x7f020348;
    public static final int haf_drawable_TA_ANAB_DEP_MEMBER_ODD = 0x7f020349;
    public static final int haf_drawable_TA_ANAB_DEP_TOP = 0x7f02034a;
    public static final int haf_drawable_TA_ANAB_GROUP_CAPTION = 0x7f02034b;
    public static final int haf_drawable_TA_ANAB_INFO = 0x7f02034c;
    public static final int haf_drawable_TA_ARR = 0x7f02034d;
    public static final int haf_drawable_TA_BACK = 0x7f02034e;
    public static final int haf_drawable_TA_BUTTON_RESET = 0x7f02034f;
    public static final int haf_drawable_TA_BUTTON_TYPE1 = 0x7f020350;
    public static final int haf_drawable_TA_BUTTON_TYPE2 = 0x7f020351;
    public static final int haf_drawable_TA_CONGROUP_TITLE = 0x7f020352;
    /**
     * The four CONNECTION names come before CONNECT_SWIPE because, after the shared "CONNECT", 'I'
     * (0x49) is lower than '_' (0x5f). This is the reverse of the haf_button_/haf_buttons case,
     * where lowercase 's' sorts above '_'.
     */
    public static final int haf_drawable_TA_CONNECTION = 0x7f020353;
    public static final int haf_drawable_TA_CONNECTION_BOTTOM = 0x7f020354;
    public static final int haf_drawable_TA_CONNECTION_MIDDLE = 0x7f020355;
    public static final int haf_drawable_TA_CONNECTION_TOP = 0x7f020356;
    public static final int haf_drawable_TA_CONNECT_SWIPE = 0x7f020357;
    /**
     * DATE and DATE_TIME come before DEF and DEP because 'A' is lower than 'E' at the second
     * letter. They take 0x358 to 0x35b.
     */
    public static final int haf_drawable_TA_DATE = 0x7f020358;
    public static final int haf_drawable_TA_DATE_TIME = 0x7f020359;
    public static final int haf_drawable_TA_DEF = 0x7f02035a;
    public static final int haf_drawable_TA_DEP = 0x7f02035b;
    /**
     * By the prefix rule, _AB comes before _AB_ACT. Then AB comes before AN because 'B' < 'N', so
     * the four DT names take 0x35c to 0x35f.
     */
    public static final int haf_drawable_TA_DT_AB = 0x7f02035c;
    public static final int haf_drawable_TA_DT_AB_ACT = 0x7f02035d;
    public static final int haf_drawable_TA_DT_AN = 0x7f02035e;
    public static final int haf_drawable_TA_DT_AN_ACT = 0x7f02035f;
    public static final int haf_drawable_TA_EDIT_SIMPLE = 0x7f020360;
    public static final int haf_drawable_TA_EMPTY = 0x7f020361;
    public static final int haf_drawable_TA_EXPANDABLE = 0x7f020362;
    public static final int haf_drawable_TA_EXPANDABLE_LAST = 0x7f020363;
    public static final int haf_drawable_TA_EXPANDABLE_MEMBER = 0x7f020364;
    public static final int haf_drawable_TA_EXPANDABLE_TOP = 0x7f020365;
    public static final int haf_drawable_TA_GROUP = 0x7f020366;
    /**
     * The DETAIL_ADDITIONAL names come before DETAIL_LAST ('A' < 'L'), and every GROUP_DETAIL name
     * comes before GROUP_LAST ('D' < 'L'). This puts GROUP_LAST at 0x36e, after seven DETAIL
     * fields.
     */
    public static final int haf_drawable_TA_GROUP_DETAIL_ADDITIONAL_LAST = 0x7f020367;
    public static final int haf_drawable_TA_GROUP_DETAIL_ADDITIONAL_MEMBER = 0x7f020368;
    public static final int haf_drawable_TA_GROUP_DETAIL_ADDITIONAL_TOP = 0x7f020369;
    public static final int haf_drawable_TA_GROUP_DETAIL_LAST = 0x7f02036a;
    public static final int haf_drawable_TA_GROUP_DETAIL_MEMBER = 0x7f02036b;
    public static final int haf_drawable_TA_GROUP_DETAIL_MEMBER_ODD = 0x7f02036c;
    public static final int haf_drawable_TA_GROUP_DETAIL_TOP = 0x7f02036d;
    public static final int haf_drawable_TA_GROUP_LAST = 0x7f02036e;
    public static final int haf_drawable_TA_GROUP_MEMBER = 0x7f02036f;
    public static final int haf_drawable_TA_GROUP_TOP = 0x7f020370;
    public static final int haf_drawable_TA_HIM = 0x7f020371;
    public static final int haf_drawable_TA_HIM_LAST = 0x7f020372;
    public static final int haf_drawable_TA_HIM_MEMBER = 0x7f020373;
    public static final int haf_drawable_TA_INFOBOX = 0x7f020374;
    public static final int haf_drawable_TA_INFOBOX_LAST = 0x7f020375;
    public static final int haf_drawable_TA_INFOBOX_MEMBER = 0x7f020376;
    public static final int haf_drawable_TA_INFOBOX_TOP = 0x7f020377;
    public static final int haf_drawable_TA_INPUT = 0x7f020378;
    public static final int haf_drawable_TA_LIST_BUTTON = 0x7f020379;
    public static final int haf_drawable_TA_LIST_INFO = 0x7f02037a;
    public static final int haf_drawable_TA_LIST_LAST = 0x7f02037b;
    public static final int haf_drawable_TA_LIST_MEMBER = 0x7f02037c;
    public static final int haf_drawable_TA_LIST_TOP = 0x7f02037d;
    public static final int haf_drawable_TA_MORE = 0x7f02037e;
    public static final int haf_drawable_TA_NEXT = 0x7f02037f;
    public static final int haf_drawable_TA_NOW = 0x7f020380;
    /**
     * OFFLINE comes before ONLINE because 'F' is lower than 'N', and each _ACT form follows its
     * base. This gives 0x381 to 0x384.
     */
    public static final int haf_drawable_TA_OFFLINE = 0x7f020381;
    public static final int haf_drawable_TA_OFFLINE_ACT = 0x7f020382;
    public static final int haf_drawable_TA_ONLINE = 0x7f020383;
    public static final int haf_drawable_TA_ONLINE_ACT = 0x7f020384;
    public static final int haf_drawable_TA_OPTION = 0x7f020385;
    /**
     * OV_ comes after OPTION because 'P' (0x50) is lower than 'V' (0x56) in the second letter.
     */
    public static final int haf_drawable_TA_OV_ARR = 0x7f020386;
    public static final int haf_drawable_TA_OV_DEP = 0x7f020387;
    public static final int haf_drawable_TA_POIS = 0x7f020388;
    public static final int haf_drawable_TA_PRODFILTER = 0x7f020389;
    public static final int haf_drawable_TA_PRODUCTS = 0x7f02038a;
    public static final int haf_drawable_TA_RADAR = 0x7f02038b;
    public static final int haf_drawable_TA_SEARCH_BUTTON = 0x7f02038c;
    public static final int haf_drawable_TA_SEPARATOR = 0x7f02038d;
    public static final int haf_drawable_TA_SHORTCUTS = 0x7f02038e;
    /**
     * SHORTCUTS comes before SHORTCUT_INPUT because 'S' (0x53) is lower than '_' (0x5f). Uppercase
     * letters sort below '_', while lowercase ones sort above it.
     */
    public static final int haf_drawable_TA_SHORTCUT_INPUT = 0x7f02038f;
    public static final int haf_drawable_TA_SHOW = 0x7f020390;
    public static final int haf_drawable_TA_SHOW_LEFT = 0x7f020391;
    public static final int haf_drawable_TA_SHOW_RIGHT = 0x7f020392;
    public static final int haf_drawable_TA_TARIFDETAIL_LAST = 0x7f020393;
    public static final int haf_drawable_TA_TARIFDETAIL_MEMBER = 0x7f020394;
    public static final int haf_drawable_TA_TARIFDETAIL_TOP = 0x7f020395;
    public static final int haf_drawable_TA_TIME = 0x7f020396;
    public static final int haf_drawable_TA_UP_DOWN = 0x7f020397;
    public static final int haf_drawable_TA_VIA = 0x7f020398;
    public static final int haf_drawable_TA_WEBVIEW = 0x7f020399;
    /**
     * TITLE follows every TA_ name because 'A' is lower than 'I', and it comes before the
     * TRAINSEARCH names because 'I' is lower than 'R'.
     */
    public static final int haf_drawable_TITLE = 0x7f02039a;
    public static final int haf_drawable_TRAINSEARCH_LAND = 0x7f02039b;
    public static final int haf_drawable_TRAINSEARCH_NUMBER = 0x7f02039c;
    /**
     * 0x39d = 925, the last of the 101 haf_drawable_ fields. The later run continues at
     * haf_draweritem_background.
     */
    public static final int haf_drawable_TRAINSEARCH_STATION = 0x7f02039d;
    /**
     * Index 0x323 = 803, placed after the haf_drawable_ block because "drawa" sorts before
     * "drawe". It is one of four later-run fields, together with 0x322, 0x324 and 0x325, that do
     * not follow the file's name order.
     */
    public static final int haf_draweritem_background = 0x7f020323;
    /**
     * Resumes the first run at 0x138 = 312, one past haf_divider_vertical_toggle's 0x137. Between
     * those two, the file holds only later-run fields.
     */
    public static final int haf_draweritem_background_default = 0x7f020138;
    public static final int haf_draweritem_background_ripple = 0x7f020139;
    public static final int haf_eco = 0x7f02013a;
    public static final int haf_edit_text = 0x7f02013b;
    public static final int haf_edit_text_inv = 0x7f02013c;
    public static final int haf_edit_text_more = 0x7f02013d;
    /**
     * The twelve haf_emoji_ names take 0x13e to 0x149 in alphabetical order, from airport to work,
     * with unknown just before work.
     */
    public static final int haf_emoji_airport = 0x7f02013e;
    public static final int haf_emoji_church = 0x7f02013f;
    public static final int haf_emoji_home = 0x7f020140;
    public static final int haf_emoji_hospital = 0x7f020141;
    public static final int haf_emoji_love = 0x7f020142;
    public static final int haf_emoji_medic = 0x7f020143;
    public static final int haf_emoji_music = 0x7f020144;
    public static final int haf_emoji_school = 0x7f020145;
    public static final int haf_emoji_sport = 0x7f020146;
    public static final int haf_emoji_university = 0x7f020147;
    public static final int haf_emoji_unknown = 0x7f020148;
    public static final int haf_emoji_work = 0x7f020149;
    public static final int haf_empty = 0x7f02014a;
    /**
     * The haf_exp_ groups reuse the _disable, _normal, _selected order. Each of the three groups
     * takes four indexes, covering 0x14b to 0x156.
     */
    public static final int haf_exp_last_member = 0x7f02014b;
    public static final int haf_exp_last_member_disable = 0x7f02014c;
    public static final int haf_exp_last_member_normal = 0x7f02014d;
    public static final int haf_exp_last_member_selected = 0x7f02014e;
    public static final int haf_exp_member = 0x7f02014f;
    public static final int haf_exp_member_disable = 0x7f020150;
    public static final int haf_exp_member_normal = 0x7f020151;
    public static final int haf_exp_member_selected = 0x7f020152;
    public static final int haf_exp_top_member = 0x7f020153;
    public static final int haf_exp_top_member_disable = 0x7f020154;
    public static final int haf_exp_top_member_normal = 0x7f020155;
    public static final int haf_exp_top_member_selected = 0x7f020156;
    public static final int haf_feedback_rating_stars = 0x7f020157;
    public static final int haf_feedback_rating_stars_average = 0x7f020158;
    public static final int haf_feedback_rating_stars_button = 0x7f020159;
    public static final int haf_feedback_result_info = 0x7f02015a;
    public static final int haf_file_broken = 0x7f02015b;
    public static final int haf_filter_button_bg = 0x7f02015c;
    public static final int haf_filter_button_bg_active = 0x7f02015d;
    public static final int haf_flyin_top_shadow = 0x7f02015e;
    public static final int haf_group_title = 0x7f02015f;
    public static final int haf_group_title_normal = 0x7f020160;
    public static final int haf_halt = 0x7f020161;
    public static final int haf_halt_inv = 0x7f020162;
    /**
     * The names are used exactly as written. Their alphabetical order gives 0x163 to 0x168.
     */
    public static final int haf_him_baustelle = 0x7f020163;
    public static final int haf_him_ersatzverkehr = 0x7f020164;
    public static final int haf_him_haltestelle_verlegt = 0x7f020165;
    public static final int haf_him_info = 0x7f020166;
    public static final int haf_him_stoerung = 0x7f020167;
    public static final int haf_him_umleitung = 0x7f020168;
    public static final int haf_home_screen_item_bg = 0x7f020169;
    public static final int haf_homescreenlogo = 0x7f02016a;
    public static final int haf_homescreenmoduleicon = 0x7f02016b;
    /**
     * The haf_ic_ names form a run of 100 fields, 0x16c to 0x1cf, with no later-run value among
     * them. Inside this run, a field's index is its offset from 0x16c.
     */
    public static final int haf_ic_altitude_down = 0x7f02016c;
    public static final int haf_ic_altitude_up = 0x7f02016d;
    public static final int haf_ic_ar = 0x7f02016e;
    public static final int haf_ic_btn_speak_now = 0x7f02016f;
    public static final int haf_ic_changes = 0x7f020170;
    public static final int haf_ic_clear = 0x7f020171;
    public static final int haf_ic_collapse = 0x7f020172;
    public static final int haf_ic_collapse_inv = 0x7f020173;
    public static final int haf_ic_commit_search = 0x7f020174;
    public static final int haf_ic_connection = 0x7f020175;
    public static final int haf_ic_currpos = 0x7f020176;
    public static final int haf_ic_date = 0x7f020177;
    public static final int haf_ic_dialog_time = 0x7f020178;
    public static final int haf_ic_direct = 0x7f020179;
    public static final int haf_ic_distance = 0x7f02017a;
    public static final int haf_ic_down = 0x7f02017b;
    public static final int haf_ic_duration = 0x7f02017c;
    public static final int haf_ic_earlier = 0x7f02017d;
    /**
     * By the prefix rule, _without_padding follows its base name: earlier takes 0x17d and
     * earlier_without_padding takes 0x17e. later and later_without_padding follow the same pattern
     * at 0x190 and 0x191.
     */
    public static final int haf_ic_earlier_without_padding = 0x7f02017e;
    public static final int haf_ic_edit = 0x7f02017f;
    public static final int haf_ic_expand = 0x7f020180;
    public static final int haf_ic_expand_inv = 0x7f020181;
    public static final int haf_ic_extnav = 0x7f020182;
    public static final int haf_ic_familiar = 0x7f020183;
    public static final int haf_ic_fav = 0x7f020184;
    public static final int haf_ic_fav_active = 0x7f020185;
    public static final int haf_ic_flugab = 0x7f020186;
    public static final int haf_ic_flugan = 0x7f020187;
    /**
     * The group order is off, off_active, on, on_active: first 'f' sorts before 'n', then the
     * prefix rule applies. This gives 0x188 to 0x18b.
     */
    public static final int haf_ic_group_off = 0x7f020188;
    public static final int haf_ic_group_off_active = 0x7f020189;
    public static final int haf_ic_group_on = 0x7f02018a;
    public static final int haf_ic_group_on_active = 0x7f02018b;
    public static final int haf_ic_info = 0x7f02018c;
    public static final int haf_ic_info_familiar = 0x7f02018d;
    public static final int haf_ic_journey = 0x7f02018e;
    public static final int haf_ic_journey_active = 0x7f02018f;
    public static final int haf_ic_later = 0x7f020190;
    public static final int haf_ic_later_without_padding = 0x7f020191;
    public static final int haf_ic_loc_dest = 0x7f020192;
    public static final int haf_ic_loc_dest_inv = 0x7f020193;
    public static final int haf_ic_loc_start = 0x7f020194;
    public static final int haf_ic_loc_start_inv = 0x7f020195;
    public static final int haf_ic_loc_unknown = 0x7f020196;
    public static final int haf_ic_loc_via = 0x7f020197;
    public static final int haf_ic_location = 0x7f020198;
    public static final int haf_ic_map = 0x7f020199;
    public static final int haf_ic_map_mode = 0x7f02019a;
    public static final int haf_ic_mytrain = 0x7f02019b;
    public static final int haf_ic_navigation = 0x7f02019c;
    public static final int haf_ic_navigation_invers = 0x7f02019d;
    public static final int haf_ic_nearby = 0x7f02019e;
    public static final int haf_ic_nearby_invers = 0x7f02019f;
    public static final int haf_ic_next = 0x7f0201a0;
    public static final int haf_ic_nfc = 0x7f0201a1;
    public static final int haf_ic_offline_conn = 0x7f0201a2;
    public static final int haf_ic_offline_station = 0x7f0201a3;
    public static final int haf_ic_plus = 0x7f0201a4;
    public static final int haf_ic_previous = 0x7f0201a5;
    public static final int haf_ic_price = 0x7f0201a6;
    public static final int haf_ic_push = 0x7f0201a7;
    public static final int haf_ic_push_active = 0x7f0201a8;
    public static final int haf_ic_qrcode = 0x7f0201a9;
    public static final int haf_ic_reachability = 0x7f0201aa;
    public static final int haf_ic_rss = 0x7f0201ab;
    /**
     * The eight haf_ic_rt_ names take 0x1ac to 0x1b3. stopcancel sorts before warn, and platform
     * sorts before stopcancel.
     */
    public static final int haf_ic_rt_alternative = 0x7f0201ac;
    public static final int haf_ic_rt_cancel = 0x7f0201ad;
    public static final int haf_ic_rt_critical = 0x7f0201ae;
    public static final int haf_ic_rt_empty = 0x7f0201af;
    public static final int haf_ic_rt_info = 0x7f0201b0;
    public static final int haf_ic_rt_platform = 0x7f0201b1;
    public static final int haf_ic_rt_stopcancel = 0x7f0201b2;
    public static final int haf_ic_rt_warn = 0x7f0201b3;
    public static final int haf_ic_settings = 0x7f0201b4;
    public static final int haf_ic_share = 0x7f0201b5;
    public static final int haf_ic_shop = 0x7f0201b6;
    public static final int haf_ic_spot = 0x7f0201b7;
    public static final int haf_ic_start = 0x7f0201b8;
    public static final int haf_ic_station = 0x7f0201b9;
    public static final int haf_ic_stationinfo = 0x7f0201ba;
    public static final int haf_ic_stop = 0x7f0201bb;
    public static final int haf_ic_sync_conn = 0x7f0201bc;
    public static final int haf_ic_sync_station = 0x7f0201bd;
    public static final int haf_ic_takemethere = 0x7f0201be;
    public static final int haf_ic_takemethere_add = 0x7f0201bf;
    public static final int haf_ic_target = 0x7f0201c0;
    public static final int haf_ic_ticket = 0x7f0201c1;
    public static final int haf_ic_time = 0x7f0201c2;
    /**
     * at and ca each come before their _active form, and _work comes last because 'w' is the
     * highest first letter among these suffixes. The five take 0x1c3 to 0x1c7.
     */
    public static final int haf_ic_time_at = 0x7f0201c3;
    public static final int haf_ic_time_at_active = 0x7f0201c4;
    public static final int haf_ic_time_ca = 0x7f0201c5;
    public static final int haf_ic_time_ca_active = 0x7f0201c6;
    public static final int haf_ic_time_work = 0x7f0201c7;
    public static final int haf_ic_tracking = 0x7f0201c8;
    public static final int haf_ic_traffic = 0x7f0201c9;
    public static final int haf_ic_up = 0x7f0201ca;
    public static final int haf_ic_weather_cloudiness = 0x7f0201cb;
    public static final int haf_ic_weather_fog = 0x7f0201cc;
    public static final int haf_ic_weather_humidity = 0x7f0201cd;
    public static final int haf_ic_weather_temperature = 0x7f0201ce;
    public static final int haf_ic_weather_windspeed = 0x7f0201cf;
    /**
     * Index 0x1d0 = 464. haf_icon follows the whole haf_ic_ run because '_' (0x5f) is lower than
     * 'o' (0x6f).
     */
    public static final int haf_icon = 0x7f0201d0;
    public static final int haf_icon_clear = 0x7f0201d1;
    public static final int haf_icon_connection = 0x7f0201d2;
    public static final int haf_icon_dev = 0x7f0201d3;
    public static final int haf_icon_loc = 0x7f0201d4;
    public static final int haf_icon_splash = 0x7f0201d5;
    public static final int haf_icon_splash_full = 0x7f0201d6;
    public static final int haf_icon_station = 0x7f0201d7;
    public static final int haf_image_view_border = 0x7f0201d8;
    public static final int haf_line_name_bg = 0x7f0201d9;
    /**
     * 0x39e and 0x39f (926, 927) continue the later run straight after 0x39d. They sort before
     * haf_linelivemaparrow because '_' is lower than 'a'.
     */
    public static final int haf_linelivemap_icon_filter = 0x7f02039e;
    public static final int haf_linelivemap_icon_search = 0x7f02039f;
    /**
     * Index 0x1da = 474, one past haf_line_name_bg's 0x1d9. The two fields in between belong to
     * the later run.
     */
    public static final int haf_linelivemaparrow = 0x7f0201da;
    public static final int haf_linered = 0x7f0201db;
    public static final int haf_list_info = 0x7f0201dc;
    public static final int haf_list_member = 0x7f0201dd;
    public static final int haf_list_member_disabled = 0x7f0201de;
    public static final int haf_list_member_info = 0x7f0201df;
    public static final int haf_list_member_normal = 0x7f0201e0;
    public static final int haf_list_member_pressed = 0x7f0201e1;
    public static final int haf_livemap_off = 0x7f0201e2;
    public static final int haf_livemap_on = 0x7f0201e3;
    public static final int haf_loc_adress = 0x7f0201e4;
    public static final int haf_loc_currdir = 0x7f0201e5;
    public static final int haf_loc_currpos = 0x7f0201e6;
    public static final int haf_loc_currpos_disabled = 0x7f0201e7;
    public static final int haf_loc_halt = 0x7f0201e8;
    public static final int haf_loc_poi = 0x7f0201e9;
    /**
     * The location names follow the loc_ names because "loc_" sorts before "loca". start and
     * target take 0x1ea and 0x1eb.
     */
    public static final int haf_location_start = 0x7f0201ea;
    public static final int haf_location_target = 0x7f0201eb;
    public static final int haf_logo = 0x7f0201ec;
    public static final int haf_logo_drawer = 0x7f0201ed;
    /**
     * haf_map takes 0x1ee, and the first-run haf_map_ names continue through haf_map_poi_indoor at
     * 0x206 = 518.
     */
    public static final int haf_map = 0x7f0201ee;
    public static final int haf_map_adress = 0x7f0201ef;
    public static final int haf_map_bar = 0x7f0201f0;
    public static final int haf_map_blur = 0x7f0201f1;
    public static final int haf_map_button = 0x7f0201f2;
    public static final int haf_map_country = 0x7f0201f3;
    public static final int haf_map_currpos = 0x7f0201f4;
    public static final int haf_map_empty = 0x7f0201f5;
    public static final int haf_map_flyout_btn = 0x7f0201f6;
    public static final int haf_map_flyout_btn_pressed = 0x7f0201f7;
    public static final int haf_map_flyout_button = 0x7f0201f8;
    public static final int haf_map_flyout_button_selected = 0x7f0201f9;
    public static final int haf_map_flyout_close = 0x7f0201fa;
    public static final int haf_map_flyout_open = 0x7f0201fb;
    public static final int haf_map_flyout_train_delay_bg = 0x7f0201fc;
    public static final int haf_map_halt = 0x7f0201fd;
    public static final int haf_map_haltestellen = 0x7f0201fe;
    public static final int haf_map_haltestellen_active = 0x7f0201ff;
    public static final int haf_map_layer = 0x7f020200;
    public static final int haf_map_location = 0x7f020201;
    public static final int haf_map_map = 0x7f020202;
    public static final int haf_map_marker_active = 0x7f020203;
    public static final int haf_map_nearby = 0x7f020204;
    public static final int haf_map_poi = 0x7f020205;
    public static final int haf_map_poi_indoor = 0x7f020206;
    /**
     * The 26 haf_map_prod_ names take 0x3a0 to 0x3b9 (928 to 953) from the later run. The "prod"
     * names sort after "poi_indoor" because 'o' is lower than 'r'.
     */
    public static final int haf_map_prod_bike = 0x7f0203a0;
    public static final int haf_map_prod_bus = 0x7f0203a1;
    /**
     * A _text form follows its base name by the prefix rule, for example bus at 0x3a1 and bus_text
     * at 0x3a2.
     */
    public static final int haf_map_prod_bus_text = 0x7f0203a2;
    public static final int haf_map_prod_car = 0x7f0203a3;
    public static final int haf_map_prod_fanbus = 0x7f0203a4;
    public static final int haf_map_prod_fern = 0x7f0203a5;
    public static final int haf_map_prod_fernbus = 0x7f0203a6;
    public static final int haf_map_prod_generic = 0x7f0203a7;
    public static final int haf_map_prod_ice = 0x7f0203a8;
    public static final int haf_map_prod_ir = 0x7f0203a9;
    public static final int haf_map_prod_mbb = 0x7f0203aa;
    public static final int haf_map_prod_parkride = 0x7f0203ab;
    public static final int haf_map_prod_plane = 0x7f0203ac;
    public static final int haf_map_prod_reg = 0x7f0203ad;
    public static final int haf_map_prod_rolli = 0x7f0203ae;
    public static final int haf_map_prod_sbahn = 0x7f0203af;
    public static final int haf_map_prod_sbahn_text = 0x7f0203b0;
    public static final int haf_map_prod_sev = 0x7f0203b1;
    public static final int haf_map_prod_ship = 0x7f0203b2;
    public static final int haf_map_prod_taxi = 0x7f0203b3;
    public static final int haf_map_prod_taxi_text = 0x7f0203b4;
    public static final int haf_map_prod_tram = 0x7f0203b5;
    public static final int haf_map_prod_tram_text = 0x7f0203b6;
    public static final int haf_map_prod_ubahn = 0x7f0203b7;
    public static final int haf_map_prod_ubahn_text = 0x7f0203b8;
    public static final int haf_map_prod_walk = 0x7f0203b9;
    /**
     * Index 0x207 = 519, one past haf_map_poi_indoor. So the 26 haf_map_prod_ fields between them
     * leave the first run unbroken.
     */
    public static final int haf_map_sat = 0x7f020207;
    public static final int haf_map_settings = 0x7f020208;
    public static final int haf_map_stop = 0x7f020209;
    public static final int haf_map_toggle = 0x7f02020a;
    public static final int haf_map_zoomin = 0x7f02020b;
    public static final int haf_map_zoomout = 0x7f02020c;
    /**
     * Comes after haf_map_zoomout (0x20c) because "map_" sorts before "mapb" ('_' < 'b'). Its
     * index is therefore 0x20d.
     */
    public static final int haf_mapbar_panotour = 0x7f02020d;
    public static final int haf_mapfly_train = 0x7f02020e;
    public static final int haf_menu = 0x7f02020f;
    public static final int haf_menu_bar = 0x7f020210;
    /**
     * Most haf_menu_ entries come in threes: the base name, then _active and _inactive ('a' <
     * 'i'). For example, favorites takes 0x211 to 0x213.
     */
    public static final int haf_menu_favorites = 0x7f020211;
    public static final int haf_menu_favorites_active = 0x7f020212;
    public static final int haf_menu_favorites_inactive = 0x7f020213;
    public static final int haf_menu_home = 0x7f020214;
    public static final int haf_menu_home_active = 0x7f020215;
    public static final int haf_menu_home_inactive = 0x7f020216;
    public static final int haf_menu_impressum = 0x7f020217;
    public static final int haf_menu_impressum_active = 0x7f020218;
    public static final int haf_menu_impressum_inactive = 0x7f020219;
    public static final int haf_menu_info = 0x7f02021a;
    public static final int haf_menu_info_active = 0x7f02021b;
    public static final int haf_menu_info_inactive = 0x7f02021c;
    public static final int haf_menu_livemap = 0x7f02021d;
    public static final int haf_menu_livemap_active = 0x7f02021e;
    public static final int haf_menu_livemap_inactive = 0x7f02021f;
    public static final int haf_menu_location = 0x7f020220;
    public static final int haf_menu_location_active = 0x7f020221;
    public static final int haf_menu_location_inactive = 0x7f020222;
    public static final int haf_menu_more = 0x7f020223;
    public static final int haf_menu_more_active = 0x7f020224;
    public static final int haf_menu_more_inactive = 0x7f020225;
    public static final int haf_menu_mytrain = 0x7f020226;
    public static final int haf_menu_mytrain_active = 0x7f020227;
    public static final int haf_menu_mytrain_inactive = 0x7f020228;
    public static final int haf_menu_netzplan = 0x7f020229;
    public static final int haf_menu_netzplan_active = 0x7f02022a;
    public static final int haf_menu_netzplan_inactive = 0x7f02022b;
    /**
     * A single field at 0x22c, placed between netzplan_inactive and ontime because "ne" < "no" <
     * "on".
     */
    public static final int haf_menu_normal = 0x7f02022c;
    public static final int haf_menu_ontime = 0x7f02022d;
    public static final int haf_menu_ontime_active = 0x7f02022e;
    public static final int haf_menu_ontime_inactive = 0x7f02022f;
    public static final int haf_menu_planner = 0x7f020230;
    public static final int haf_menu_planner_active = 0x7f020231;
    public static final int haf_menu_planner_inactive = 0x7f020232;
    public static final int haf_menu_push = 0x7f020233;
    public static final int haf_menu_push_active = 0x7f020234;
    public static final int haf_menu_push_inactive = 0x7f020235;
    public static final int haf_menu_rss = 0x7f020236;
    public static final int haf_menu_rss_active = 0x7f020237;
    public static final int haf_menu_rss_inactive = 0x7f020238;
    public static final int haf_menu_settings = 0x7f020239;
    public static final int haf_menu_settings_active = 0x7f02023a;
    public static final int haf_menu_settings_inactive = 0x7f02023b;
    /**
     * There is no bare ticket field here, so _active and _inactive (0x23c, 0x23d) come before
     * tickets (0x23e) because '_' sorts below 's'.
     */
    public static final int haf_menu_ticket_active = 0x7f02023c;
    public static final int haf_menu_ticket_inactive = 0x7f02023d;
    public static final int haf_menu_tickets = 0x7f02023e;
    public static final int haf_menu_timetable = 0x7f02023f;
    public static final int haf_menu_timetable_active = 0x7f020240;
    public static final int haf_menu_timetable_inactive = 0x7f020241;
    /**
     * train is a prefix of trainsearch, so train (0x242) comes first. There is no bare trainsearch
     * field.
     */
    public static final int haf_menu_train = 0x7f020242;
    public static final int haf_menu_trainsearch_active = 0x7f020243;
    public static final int haf_menu_trainsearch_inactive = 0x7f020244;
    public static final int haf_menu_tripmap = 0x7f020245;
    public static final int haf_menu_tripmap_active = 0x7f020246;
    public static final int haf_menu_tripmap_inactive = 0x7f020247;
    public static final int haf_menu_tutorial = 0x7f020248;
    public static final int haf_menu_tutorial_active = 0x7f020249;
    public static final int haf_menu_tutorial_inactive = 0x7f02024a;
    public static final int haf_menu_updatemanager = 0x7f02024b;
    public static final int haf_menu_updatemanager_active = 0x7f02024c;
    public static final int haf_menu_updatemanager_inactive = 0x7f02024d;
    /**
     * Index 0x24e = 590, placed between the last haf_menu_ name and the later-run haf_msg_ block.
     */
    public static final int haf_mini_logo = 0x7f02024e;
    /**
     * The 34 haf_msg_ names take 0x3ba to 0x3db (954 to 987) in ASCII order: digits first, then
     * capitals, then lowercase. That puts "2nd" before "Empty".
     */
    public static final int haf_msg_2nd = 0x7f0203ba;
    public static final int haf_msg_Empty = 0x7f0203bb;
    /**
     * HIM0 to HIM5 come before HimInfo because capital 'I' (0x49) is lower than lowercase 'i'
     * (0x69). Within HIM, the digits 0 to 5 sort in numeric order.
     */
    public static final int haf_msg_HIM0 = 0x7f0203bc;
    public static final int haf_msg_HIM1 = 0x7f0203bd;
    public static final int haf_msg_HIM2 = 0x7f0203be;
    public static final int haf_msg_HIM3 = 0x7f0203bf;
    public static final int haf_msg_HIM4 = 0x7f0203c0;
    public static final int haf_msg_HIM5 = 0x7f0203c1;
    public static final int haf_msg_HimInfo = 0x7f0203c2;
    public static final int haf_msg_HimLow = 0x7f0203c3;
    public static final int haf_msg_HimWarn = 0x7f0203c4;
    /**
     * RIS comes before ResHint because 'I' (0x49) is lower than 'e' (0x65).
     */
    public static final int haf_msg_PlatformCh = 0x7f0203c5;
    public static final int haf_msg_RIS = 0x7f0203c6;
    public static final int haf_msg_ResHint = 0x7f0203c7;
    public static final int haf_msg_StrongDemandHint = 0x7f0203c8;
    public static final int haf_msg_UNKNOWN = 0x7f0203c9;
    /**
     * The first lowercase name in the group comes after every name that starts with a digit or a
     * capital letter, in this case UNKNOWN at 0x3c9.
     */
    public static final int haf_msg_alternative = 0x7f0203ca;
    public static final int haf_msg_baby = 0x7f0203cb;
    public static final int haf_msg_bike = 0x7f0203cc;
    public static final int haf_msg_bike_r = 0x7f0203cd;
    public static final int haf_msg_bistro = 0x7f0203ce;
    public static final int haf_msg_booking = 0x7f0203cf;
    public static final int haf_msg_cancel = 0x7f0203d0;
    public static final int haf_msg_couch = 0x7f0203d1;
    public static final int haf_msg_couchette = 0x7f0203d2;
    public static final int haf_msg_critical = 0x7f0203d3;
    public static final int haf_msg_info = 0x7f0203d4;
    public static final int haf_msg_no_wchair = 0x7f0203d5;
    public static final int haf_msg_platform = 0x7f0203d6;
    public static final int haf_msg_resto = 0x7f0203d7;
    public static final int haf_msg_sleeper = 0x7f0203d8;
    public static final int haf_msg_stopcancel = 0x7f0203d9;
    public static final int haf_msg_warn = 0x7f0203da;
    public static final int haf_msg_wchair = 0x7f0203db;
    /**
     * The thirteen haf_navi_ names take 0x24f to 0x25b. They all come before haf_navigation_
     * because '_' is lower than 'g'.
     */
    public static final int haf_navi_enterround = 0x7f02024f;
    public static final int haf_navi_exit = 0x7f020250;
    public static final int haf_navi_ferry = 0x7f020251;
    public static final int haf_navi_half_left = 0x7f020252;
    public static final int haf_navi_half_right = 0x7f020253;
    public static final int haf_navi_keep_left = 0x7f020254;
    public static final int haf_navi_keep_right = 0x7f020255;
    public static final int haf_navi_leaveround = 0x7f020256;
    public static final int haf_navi_sharp_left = 0x7f020257;
    public static final int haf_navi_sharp_right = 0x7f020258;
    public static final int haf_navi_straight = 0x7f020259;
    public static final int haf_navi_uturn_left = 0x7f02025a;
    public static final int haf_navi_uturn_right = 0x7f02025b;
    /**
     * The 39 haf_navigation_ names take 0x3dc to 0x402 (988 to 1026). Short and spelled-out names
     * mix purely by character order, so half_left comes between er and hl.
     */
    public static final int haf_navigation_ch = 0x7f0203dc;
    public static final int haf_navigation_cif = 0x7f0203dd;
    public static final int haf_navigation_cof = 0x7f0203de;
    public static final int haf_navigation_ef = 0x7f0203df;
    public static final int haf_navigation_en = 0x7f0203e0;
    public static final int haf_navigation_er = 0x7f0203e1;
    public static final int haf_navigation_half_left = 0x7f0203e2;
    public static final int haf_navigation_half_right = 0x7f0203e3;
    public static final int haf_navigation_hl = 0x7f0203e4;
    public static final int haf_navigation_hr = 0x7f0203e5;
    public static final int haf_navigation_keep_half_left = 0x7f0203e6;
    public static final int haf_navigation_keep_half_right = 0x7f0203e7;
    public static final int haf_navigation_keep_left = 0x7f0203e8;
    public static final int haf_navigation_keep_right = 0x7f0203e9;
    public static final int haf_navigation_keep_sharp_left = 0x7f0203ea;
    public static final int haf_navigation_keep_sharp_right = 0x7f0203eb;
    /**
     * khl to ksr follow keep_sharp_right because "ke" < "kh" < "kl" < "kr" < "ks".
     */
    public static final int haf_navigation_khl = 0x7f0203ec;
    public static final int haf_navigation_khr = 0x7f0203ed;
    public static final int haf_navigation_kl = 0x7f0203ee;
    public static final int haf_navigation_kr = 0x7f0203ef;
    public static final int haf_navigation_ksl = 0x7f0203f0;
    public static final int haf_navigation_ksr = 0x7f0203f1;
    public static final int haf_navigation_le = 0x7f0203f2;
    public static final int haf_navigation_left = 0x7f0203f3;
    public static final int haf_navigation_lf = 0x7f0203f4;
    public static final int haf_navigation_lr = 0x7f0203f5;
    public static final int haf_navigation_lv = 0x7f0203f6;
    public static final int haf_navigation_on = 0x7f0203f7;
    public static final int haf_navigation_ri = 0x7f0203f8;
    public static final int haf_navigation_right = 0x7f0203f9;
    public static final int haf_navigation_sharp_left = 0x7f0203fa;
    public static final int haf_navigation_sharp_right = 0x7f0203fb;
    public static final int haf_navigation_sir = 0x7f0203fc;
    public static final int haf_navigation_sl = 0x7f0203fd;
    public static final int haf_navigation_sr = 0x7f0203fe;
    public static final int haf_navigation_st = 0x7f0203ff;
    public static final int haf_navigation_straight = 0x7f020400;
    public static final int haf_navigation_ut = 0x7f020401;
    public static final int haf_navigation_uturn = 0x7f020402;
    /**
     * Index 0x25c = 604, one past haf_navi_uturn_right's 0x25b, so the haf_navigation_ block
     * leaves no hole in the first run.
     */
    public static final int haf_netzplan_preview = 0x7f02025c;
    public static final int haf_noti_alert = 0x7f02025d;
    public static final int haf_notification_background = 0x7f02025e;
    public static final int haf_oppdir = 0x7f02025f;
    public static final int haf_oppdir_inv = 0x7f020260;
    public static final int haf_options = 0x7f020261;
    /**
     * The haf_overview_ groups have four members each, as the haf_detail_ groups do: base,
     * _disable, _focus, _normal. All twelve take 0x262 to 0x26d.
     */
    public static final int haf_overview_last_member = 0x7f020262;
    public static final int haf_overview_last_member_disable = 0x7f020263;
    public static final int haf_overview_last_member_focus = 0x7f020264;
    public static final int haf_overview_last_member_normal = 0x7f020265;
    public static final int haf_overview_member = 0x7f020266;
    public static final int haf_overview_member_disable = 0x7f020267;
    public static final int haf_overview_member_focus = 0x7f020268;
    public static final int haf_overview_member_normal = 0x7f020269;
    public static final int haf_overview_top_member = 0x7f02026a;
    public static final int haf_overview_top_member_disable = 0x7f02026b;
    public static final int haf_overview_top_member_focus = 0x7f02026c;
    public static final int haf_overview_top_member_normal = 0x7f02026d;
    /**
     * The fifteen haf_perl_ names take 0x403 to 0x411 (1027 to 1041) from the later run.
     */
    public static final int haf_perl_CHANGE = 0x7f020403;
    public static final int haf_perl_CHANGE_REACHED = 0x7f020404;
    public static final int haf_perl_CHANGE_TRAIN = 0x7f020405;
    public static final int haf_perl_EMPTY = 0x7f020406;
    public static final int haf_perl_LINE = 0x7f020407;
    public static final int haf_perl_LINE_FOOT = 0x7f020408;
    public static final int haf_perl_LINE_FOOT_TRAIN = 0x7f020409;
    /**
     * LINE_FOOT and LINE_FOOT_TRAIN come before LINE_TRAIN because 'F' is lower than 'T'. All of
     * them follow the bare LINE by the prefix rule.
     */
    public static final int haf_perl_LINE_TRAIN = 0x7f02040a;
    public static final int haf_perl_START = 0x7f02040b;
    public static final int haf_perl_START_TRAIN = 0x7f02040c;
    public static final int haf_perl_STOP = 0x7f02040d;
    public static final int haf_perl_STOP_REACHED = 0x7f02040e;
    public static final int haf_perl_STOP_TRAIN = 0x7f02040f;
    public static final int haf_perl_TARGET = 0x7f020410;
    public static final int haf_perl_TARGET_TRAIN = 0x7f020411;
    /**
     * The haf_poi_ names take 0x26e to 0x276 from the first run, except for default.
     */
    public static final int haf_poi_bike = 0x7f02026e;
    public static final int haf_poi_car = 0x7f02026f;
    public static final int haf_poi_culture = 0x7f020270;
    /**
     * Index 0x412 = 1042, from the later run. The next field, food, takes 0x271, right after
     * culture's 0x270.
     */
    public static final int haf_poi_default = 0x7f020412;
    public static final int haf_poi_food = 0x7f020271;
    public static final int haf_poi_hotel = 0x7f020272;
    public static final int haf_poi_money = 0x7f020273;
    public static final int haf_poi_panorama = 0x7f020274;
    public static final int haf_poi_sport = 0x7f020275;
    public static final int haf_poi_tourism = 0x7f020276;
    /**
     * Each haf_prod_ name is followed by its _small form, which gets the next index: bike takes
     * 0x277 and bike_small takes 0x278.
     */
    public static final int haf_prod_bike = 0x7f020277;
    public static final int haf_prod_bike_small = 0x7f020278;
    public static final int haf_prod_bus = 0x7f020279;
    public static final int haf_prod_bus_small = 0x7f02027a;
    public static final int haf_prod_bus_t = 0x7f02027b;
    public static final int haf_prod_bus_t_small = 0x7f02027c;
    public static final int haf_prod_car = 0x7f02027d;
    public static final int haf_prod_car_small = 0x7f02027e;
    public static final int haf_prod_comm = 0x7f02027f;
    public static final int haf_prod_comm_small = 0x7f020280;
    public static final int haf_prod_comm_t = 0x7f020281;
    public static final int haf_prod_comm_t_small = 0x7f020282;
    /**
     * 0x413 and 0x414 (1043, 1044) come from the later run. ellipsis then takes 0x283, one past
     * comm_t_small's 0x282.
     */
    public static final int haf_prod_default = 0x7f020413;
    public static final int haf_prod_default_small = 0x7f020414;
    public static final int haf_prod_ellipsis = 0x7f020283;
    public static final int haf_prod_ellipsis_small = 0x7f020284;
    public static final int haf_prod_fanbus = 0x7f020285;
    public static final int haf_prod_fanbus_small = 0x7f020286;
    public static final int haf_prod_gen = 0x7f020287;
    public static final int haf_prod_gen_small = 0x7f020288;
    public static final int haf_prod_ic = 0x7f020289;
    /**
     * ic_small comes last of the ic group, not right after ic, because "ic_b" sorts before "ic_s".
     * This gives ic 0x289, ic_bus 0x28a, ic_bus_small 0x28b and ic_small 0x28c.
     */
    public static final int haf_prod_ic_bus = 0x7f02028a;
    public static final int haf_prod_ic_bus_small = 0x7f02028b;
    public static final int haf_prod_ic_small = 0x7f02028c;
    /**
     * ice follows all the ic_ names because '_' (0x5f) is lower than 'e' (0x65).
     */
    public static final int haf_prod_ice = 0x7f02028d;
    public static final int haf_prod_ice_small = 0x7f02028e;
    public static final int haf_prod_ir = 0x7f02028f;
    public static final int haf_prod_ir_small = 0x7f020290;
    public static final int haf_prod_mbb = 0x7f020291;
    public static final int haf_prod_mbb_small = 0x7f020292;
    public static final int haf_prod_plane = 0x7f020293;
    public static final int haf_prod_plane_small = 0x7f020294;
    public static final int haf_prod_pr = 0x7f020295;
    public static final int haf_prod_pr_small = 0x7f020296;
    public static final int haf_prod_reg = 0x7f020297;
    public static final int haf_prod_reg_small = 0x7f020298;
    public static final int haf_prod_sev = 0x7f020299;
    public static final int haf_prod_sev_small = 0x7f02029a;
    public static final int haf_prod_ship = 0x7f02029b;
    public static final int haf_prod_ship_small = 0x7f02029c;
    public static final int haf_prod_sub = 0x7f02029d;
    public static final int haf_prod_sub_small = 0x7f02029e;
    public static final int haf_prod_sub_t = 0x7f02029f;
    public static final int haf_prod_sub_t_small = 0x7f0202a0;
    public static final int haf_prod_taxi = 0x7f0202a1;
    public static final int haf_prod_taxi_small = 0x7f0202a2;
    public static final int haf_prod_taxi_t = 0x7f0202a3;
    public static final int haf_prod_taxi_t_small = 0x7f0202a4;
    public static final int haf_prod_tram = 0x7f0202a5;
    public static final int haf_prod_tram_small = 0x7f0202a6;
    public static final int haf_prod_tram_t = 0x7f0202a7;
    public static final int haf_prod_tram_t_small = 0x7f0202a8;
    public static final int haf_prod_walk = 0x7f0202a9;
    public static final int haf_prod_walk_small = 0x7f0202aa;
    public static final int haf_prod_wchair = 0x7f0202ab;
    public static final int haf_prod_wchair_small = 0x7f0202ac;
    public static final int haf_progress_horizontal = 0x7f0202ad;
    public static final int haf_push_info_icon = 0x7f0202ae;
    /**
     * The haf_rating_star_ names take 0x2af to 0x2b8. The result_ names come after inactive
     * because 'i' is lower than 'r'.
     */
    public static final int haf_rating_star_active = 0x7f0202af;
    public static final int haf_rating_star_button_empty = 0x7f0202b0;
    public static final int haf_rating_star_button_inactive = 0x7f0202b1;
    public static final int haf_rating_star_empty = 0x7f0202b2;
    public static final int haf_rating_star_full = 0x7f0202b3;
    public static final int haf_rating_star_inactive = 0x7f0202b4;
    public static final int haf_rating_star_result_active = 0x7f0202b5;
    public static final int haf_rating_star_result_empty = 0x7f0202b6;
    public static final int haf_rating_star_result_full = 0x7f0202b7;
    public static final int haf_rating_star_result_inactive = 0x7f0202b8;
    public static final int haf_refresh = 0x7f0202b9;
    /**
     * Each haf_route_ name is paired with a _normal form at the next index, for example change at
     * 0x2ba and change_normal at 0x2bb. haf_route_line is the exception: its _normal form (0x2c7)
     * comes after the line_foot fields.
     */
    public static final int haf_route_change = 0x7f0202ba;
    public static final int haf_route_change_normal = 0x7f0202bb;
    public static final int haf_route_change_reached = 0x7f0202bc;
    public static final int haf_route_change_reached_normal = 0x7f0202bd;
    public static final int haf_route_change_train = 0x7f0202be;
    public static final int haf_route_change_train_normal = 0x7f0202bf;
    public static final int haf_route_empty = 0x7f0202c0;
    public static final int haf_route_empty_normal = 0x7f0202c1;
    public static final int haf_route_line = 0x7f0202c2;
    public static final int haf_route_line_foot = 0x7f0202c3;
    public static final int haf_route_line_foot_normal = 0x7f0202c4;
    public static final int haf_route_line_foot_train = 0x7f0202c5;
    public static final int haf_route_line_foot_train_normal = 0x7f0202c6;
    public static final int haf_route_line_normal = 0x7f0202c7;
    public static final int haf_route_line_train = 0x7f0202c8;
    public static final int haf_route_line_train_normal = 0x7f0202c9;
    public static final int haf_route_start = 0x7f0202ca;
    public static final int haf_route_start_normal = 0x7f0202cb;
    public static final int haf_route_start_train = 0x7f0202cc;
    public static final int haf_route_start_train_normal = 0x7f0202cd;
    public static final int haf_route_stop = 0x7f0202ce;
    public static final int haf_route_stop_normal = 0x7f0202cf;
    public static final int haf_route_stop_reached = 0x7f0202d0;
    public static final int haf_route_stop_reached_normal = 0x7f0202d1;
    public static final int haf_route_stop_train = 0x7f0202d2;
    public static final int haf_route_stop_train_normal = 0x7f0202d3;
    public static final int haf_route_target = 0x7f0202d4;
    public static final int haf_route_target_normal = 0x7f0202d5;
    public static final int haf_route_target_train = 0x7f0202d6;
    public static final int haf_route_target_train_normal = 0x7f0202d7;
    /**
     * haf_rt takes 0x2d8 and haf_rt_stboard takes 0x2d9. The bare name sorts first by the prefix
     * rule.
     */
    public static final int haf_rt = 0x7f0202d8;
    public static final int haf_rt_stboard = 0x7f0202d9;
    public static final int haf_selected_train = 0x7f0202da;
    public static final int haf_social = 0x7f0202db;
    /**
     * The five fields from 0x415 to 0x419 (1045 to 1049) come from the later run. They come before
     * haf_sotchange because '_' is lower than 'c'.
     */
    public static final int haf_sot_change_guaranteed = 0x7f020415;
    public static final int haf_sot_change_impossible = 0x7f020416;
    public static final int haf_sot_change_noinfo = 0x7f020417;
    public static final int haf_sot_change_reachable = 0x7f020418;
    public static final int haf_sot_change_unlikely = 0x7f020419;
    /**
     * Index 0x2dc = 732, one past haf_social's 0x2db.
     */
    public static final int haf_sotchange = 0x7f0202dc;
    public static final int haf_spinner = 0x7f0202dd;
    public static final int haf_spinner_default = 0x7f0202de;
    public static final int haf_spinner_disabled = 0x7f0202df;
    public static final int haf_spinner_pressed = 0x7f0202e0;
    /**
     * The seventeen haf_station_ names take 0x2e1 to 0x2f1 in alphabetical order. The _map forms
     * follow their base names.
     */
    public static final int haf_station_alert = 0x7f0202e1;
    public static final int haf_station_alert_active = 0x7f0202e2;
    public static final int haf_station_book = 0x7f0202e3;
    public static final int haf_station_clear = 0x7f0202e4;
    public static final int haf_station_connections = 0x7f0202e5;
    public static final int haf_station_departures = 0x7f0202e6;
    public static final int haf_station_destination = 0x7f0202e7;
    public static final int haf_station_destination_map = 0x7f0202e8;
    public static final int haf_station_graph = 0x7f0202e9;
    public static final int haf_station_map = 0x7f0202ea;
    public static final int haf_station_more = 0x7f0202eb;
    public static final int haf_station_navigation = 0x7f0202ec;
    public static final int haf_station_position = 0x7f0202ed;
    public static final int haf_station_start = 0x7f0202ee;
    public static final int haf_station_start_map = 0x7f0202ef;
    public static final int haf_station_surround = 0x7f0202f0;
    public static final int haf_station_via = 0x7f0202f1;
    public static final int haf_subscription = 0x7f0202f2;
    public static final int haf_subscription_disabled = 0x7f0202f3;
    public static final int haf_subscription_disabled_big = 0x7f0202f4;
    /**
     * The haf_tab_ names come before haf_tablet_ because '_' is lower than 'l', so the tablet
     * fields take 0x2fc and 0x2fd.
     */
    public static final int haf_tab_divider = 0x7f0202f5;
    public static final int haf_tab_selected = 0x7f0202f6;
    public static final int haf_tab_selected_focused = 0x7f0202f7;
    public static final int haf_tab_selected_pressed = 0x7f0202f8;
    public static final int haf_tab_unselected = 0x7f0202f9;
    public static final int haf_tab_unselected_focused = 0x7f0202fa;
    public static final int haf_tab_unselected_pressed = 0x7f0202fb;
    public static final int haf_tablet_divider = 0x7f0202fc;
    public static final int haf_tablet_placeholder = 0x7f0202fd;
    /**
     * Index 0x41a = 1050, from the later run, placed between first-run values 0x2fd and 0x2fe.
     */
    public static final int haf_tdivider_TA_DEP = 0x7f02041a;
    /**
     * The five haf_textfield_ names take 0x2fe to 0x302, with the _inv_ forms after the plain ones
     * because 'f' is lower than 'i'.
     */
    public static final int haf_textfield_default = 0x7f0202fe;
    public static final int haf_textfield_disabled = 0x7f0202ff;
    public static final int haf_textfield_focused = 0x7f020300;
    public static final int haf_textfield_inv_default = 0x7f020301;
    public static final int haf_textfield_inv_disabled = 0x7f020302;
    public static final int haf_toggle_group_off = 0x7f020303;
    public static final int haf_toggle_group_on = 0x7f020304;
    public static final int haf_toggle_time_at = 0x7f020305;
    public static final int haf_toggle_time_ca = 0x7f020306;
    public static final int haf_transparent = 0x7f020307;
    public static final int haf_transparent_normal = 0x7f020308;
    /**
     * Index 0x41b = 1051, from the later run. haf_updown_button then resumes the first run at
     * 0x309.
     */
    public static final int haf_tutorial_default_image = 0x7f02041b;
    public static final int haf_updown_button = 0x7f020309;
    public static final int haf_updown_button_default_normal = 0x7f02030a;
    public static final int haf_vbn_station_info = 0x7f02030b;
    /**
     * The six haf_vdivider_ names take 0x41c to 0x421 (1052 to 1057). haf_vbn_station_info comes
     * before them because 'b' is lower than 'd'.
     */
    public static final int haf_vdivider_DEFAULT = 0x7f02041c;
    public static final int haf_vdivider_TA_DATE_TIME = 0x7f02041d;
    public static final int haf_vdivider_TA_DT_AB = 0x7f02041e;
    public static final int haf_vdivider_TA_DT_AB_ACT = 0x7f02041f;
    public static final int haf_vdivider_TA_DT_AN = 0x7f020420;
    public static final int haf_vdivider_TA_DT_AN_ACT = 0x7f020421;
    public static final int haf_wheel_bg = 0x7f02030c;
    public static final int haf_wheel_val = 0x7f02030d;
    /**
     * The haf_widget_ names take 0x30e to 0x31e. preview sorts between member_normal and top
     * because 'm' < 'p' < 't'.
     */
    public static final int haf_widget_arr_last_member = 0x7f02030e;
    public static final int haf_widget_arr_last_normal = 0x7f02030f;
    public static final int haf_widget_arr_member = 0x7f020310;
    public static final int haf_widget_content = 0x7f020311;
    public static final int haf_widget_content_disable = 0x7f020312;
    public static final int haf_widget_content_focus = 0x7f020313;
    public static final int haf_widget_content_normal = 0x7f020314;
    public static final int haf_widget_last_disable = 0x7f020315;
    public static final int haf_widget_last_focus = 0x7f020316;
    public static final int haf_widget_member_disable = 0x7f020317;
    public static final int haf_widget_member_focus = 0x7f020318;
    public static final int haf_widget_member_normal = 0x7f020319;
    public static final int haf_widget_preview = 0x7f02031a;
    public static final int haf_widget_top = 0x7f02031b;
    public static final int haf_widget_top_disable = 0x7f02031c;
    public static final int haf_widget_top_normal = 0x7f02031d;
    public static final int haf_widget_top_pressed = 0x7f02031e;
    /**
     * Index 0x422 = 1058, the highest value in the class and the last field of the later run.
     */
    public static final int notification_template_icon_bg = 0x7f020422;
    /**
     * Index 0x31f = 799, which continues the first run after haf_widget_top_pressed's 0x31e. It
     * follows the previous field because 'n' is lower than 'p'.
     */
    public static final int powered_by_google_dark = 0x7f02031f;
    public static final int powered_by_google_light = 0x7f020320;
    /**
     * Index 0x321 = 801, where the first run ends. This is one below 0x322, the value of
     * haf_dateinput, where the later run begins.
     */
    public static final int snackbar_background = 0x7f020321;
}
