/*
 * Holds 957 named int constants and nothing else. The class declares no method, no constructor and
 * no mutable state, so other code only reads its public static final fields by name. Each value is
 * a hexadecimal literal whose upper sixteen bits are 0x7f0f, which makes every value a positive
 * int between 2131689472 and 2131690428. Each field is a constant variable set from a literal, so
 * Java copies the number into any class that reads it when that class is compiled. Reading such a
 * field does not trigger initialisation of this class.
 */
package de.talnolor.android;

/**
 * The dollar sign is a legal character in a Java identifier, so code names this type as R$id.
 * Being final, it cannot be subclassed, and since it declares no instance fields an instance of it
 * would carry no state.
 */
public final class R$id {
	
	/**
	 * Java identifiers are case-sensitive, so this field and linearLayout1 further down are
	 * separate constants. 0x7f0f0311 is 2131690257 in decimal. Masking it with 0xffff leaves 785,
	 * and an unsigned shift right by 16 leaves 0x7f0f, the upper half that every field here
	 * shares.
	 */
	public static final int LinearLayout01 = 0x7f0f0311;
	
	/**
	 * 0x7f0f03a7 (2131690407) begins a run of values up to end_padder at 0x7f0f03b1 whose members
	 * are scattered through the file: cancel_action takes 0x03a8, status_bar_latest_event_content
	 * 0x03a9 and media_actions 0x03aa. Searching by value rather than by name therefore turns up
	 * neighbours that sit far apart in the text.
	 */
	public static final int action0 = 0x7f0f03a7;
	
	/**
	 * As a constant expression, this value may appear as a switch case label. Two labels in one
	 * switch must differ, so 0x7f0f02d2 here and 0x7f0f02d1 for action_bar_container can sit side
	 * by side in the same switch.
	 */
	public static final int action_bar = 0x7f0f02d2;
	
	/**
	 * At 0x7f0f0000 (2131689472) this holds the smallest value in the class. The low halves of the
	 * 957 fields span 0x0000 to 0x03bc, which is exactly 957 numbers, so if no two fields shared a
	 * value, each number in that span would be used once.
	 */
	public static final int action_bar_activity_content = 0x7f0f0000;
	
	/**
	 * Values 0x02cd to 0x02d3 are consecutive: action_bar_root, action_mode_bar_stub,
	 * action_mode_bar, decor_content_parent, this field, action_bar and action_context_bar. The
	 * file lists these by name, so their text order differs from their value order.
	 */
	public static final int action_bar_container = 0x7f0f02d1;
	
	public static final int action_bar_root = 0x7f0f02cd;
	
	public static final int action_bar_spinner = 0x7f0f0001;
	
	/**
	 * 0x02b5 to 0x02be form an unbroken run: action_bar_title, this field,
	 * action_mode_close_button, activity_chooser_view_content, expand_activities_button, image,
	 * default_activity_button, list_item, icon and title. 0x02be minus 0x02b5 is 9, so the run
	 * holds ten values.
	 */
	public static final int action_bar_subtitle = 0x7f0f02b6;
	
	public static final int action_bar_title = 0x7f0f02b5;
	
	public static final int action_context_bar = 0x7f0f02d3;
	
	public static final int action_divider = 0x7f0f03ab;
	
	public static final int action_menu_divider = 0x7f0f0002;
	
	public static final int action_menu_presenter = 0x7f0f0003;
	
	public static final int action_mode_bar = 0x7f0f02cf;
	
	public static final int action_mode_bar_stub = 0x7f0f02ce;
	
	public static final int action_mode_close_button = 0x7f0f02b7;
	
	public static final int activity_chooser_view_content = 0x7f0f02b8;
	
	/**
	 * 0x0315 follows input_view at 0x0314 and precedes stations_from_map_button at 0x0316, so this
	 * field fills the only value between those two blocks.
	 */
	public static final int activity_indicator = 0x7f0f0315;
	
	/**
	 * adjust_height and adjust_width take 0x029b and 0x029c. They come right after alignBounds
	 * 0x0297, alignMargins 0x0298, beginning 0x0299 and middle 0x029a, and right before hybrid at
	 * 0x029d.
	 */
	public static final int adjust_height = 0x7f0f029b;
	
	public static final int adjust_width = 0x7f0f029c;
	
	public static final int alertTitle = 0x7f0f02c2;
	
	public static final int alignBounds = 0x7f0f0297;
	
	public static final int alignMargins = 0x7f0f0298;
	
	/**
	 * This field and always, declared just below, are two constants with different values:
	 * 0x7f0f0290 (2131690128) and 0x7f0f02a0 (2131690144), 16 apart. Replacing a reference to one
	 * with the other changes the number a caller receives.
	 */
	public static final int allways = 0x7f0f0290;
	
	/**
	 * 0x02a0 opens a run with collapseActionView 0x02a1, ifRoom 0x02a2 and withText 0x02a3. The
	 * next value, 0x02a4, belongs to gone, which together with invisible and visible fills 0x02a4
	 * to 0x02a6.
	 */
	public static final int always = 0x7f0f02a0;
	
	public static final int anchored = 0x7f0f02a7;
	
	/**
	 * Sits inside the low run that starts at 0x0000. action_bar_activity_content,
	 * action_bar_spinner, action_menu_divider and action_menu_presenter take 0 to 3, this field
	 * takes 4, arrow_item 5, attribute_icon 6 and attribute_text 7.
	 */
	public static final int anti_via_list = 0x7f0f0004;
	
	public static final int arrButton = 0x7f0f0300;
	
	public static final int arrow_item = 0x7f0f0005;
	
	/**
	 * arrowleft at 0x02e5 and this field at 0x02f0 differ by 11, so the pair is not adjacent by
	 * value even though the names are. The values between them, 0x02e6 to 0x02ef, go to
	 * infoContainer, text, rightContainer, pbDepartures, departureList, leftContainer, name, dist,
	 * linesContainer and btnEntryPoints.
	 */
	public static final int arrowright = 0x7f0f02f0;
	
	/**
	 * 0x02f7 through 0x0304 are consecutive: this field, dep_time, dep_delay, dep_line,
	 * dep_direction, inputDate, time, groupArrDep, depButton, arrButton, date, nowButton,
	 * min15Button and h1Button. That is fourteen values, because 0x0304 minus 0x02f7 is 13.
	 */
	public static final int ar_selline = 0x7f0f02f7;
	
	public static final int arrowleft = 0x7f0f02e5;
	
	public static final int attribute_icon = 0x7f0f0006;
	
	public static final int attribute_text = 0x7f0f0007;
	
	/**
	 * background, secondaryProgress and progress take 0x03ba, 0x03bb and 0x03bc, the three highest
	 * values in the class. The largest value any field here holds is therefore 0x7f0f03bc, which
	 * is 2131690428.
	 */
	public static final int background = 0x7f0f03ba;
	
	public static final int beginning = 0x7f0f0299;
	
	public static final int bigtitle = 0x7f0f031d;
	
	/**
	 * bottom through top fill 0x0284 to 0x028f: twelve consecutive values in name order. They are
	 * bottom, center, center_horizontal, center_vertical, clip_horizontal, clip_vertical, fill,
	 * fill_horizontal, fill_vertical, left, right and top.
	 */
	public static final int bottom = 0x7f0f0284;
	
	public static final int btnBack = 0x7f0f02f3;
	
	public static final int btnEntryPoints = 0x7f0f02ef;
	
	/**
	 * Value 8 sits just before the button_ run. The prefix here is btn_, not button_, so a search
	 * for button_ names misses this field.
	 */
	public static final int btn_shortcut_add = 0x7f0f0008;
	
	/**
	 * 0x0316 to 0x031a run stations_from_map_button, stations_nearby_button,
	 * stations_voice_search, stations_clear_input and this field. The camelCase buttonCountry,
	 * buttonDel and buttonMic are identifiers distinct from any button_ field.
	 */
	public static final int buttonCountry = 0x7f0f031a;
	
	/**
	 * buttonDel at 0x030f and buttonMic at 0x0310 are adjacent. LinearLayout01 at 0x0311, icon1 at
	 * 0x0312, input_frame at 0x0313 and input_view at 0x0314 follow them.
	 */
	public static final int buttonDel = 0x7f0f030f;
	
	public static final int buttonMic = 0x7f0f0310;
	
	/**
	 * Closes the run 0x02bf to 0x02c8: parentPanel, topPanel, title_template, alertTitle,
	 * contentPanel, scrollView, textSpacerNoButtons, customPanel, custom and this field. That
	 * makes ten values, since 0x02c8 minus 0x02bf is 9.
	 */
	public static final int buttonPanel = 0x7f0f02c8;
	
	/**
	 * The button_ fields from this one to button_walk_speed rise one by one from 0x0009 to 0x0077.
	 * 119 minus 9 plus 1 gives 111 values. That matches the 113 button_ fields less button_beacon
	 * and button_panotour, the two placed far above at 0x0333 and 0x0332.
	 */
	public static final int button_add_profile = 0x7f0f0009;
	
	public static final int button_antivia_options = 0x7f0f000a;
	
	public static final int button_back = 0x7f0f000b;
	
	public static final int button_baim = 0x7f0f000c;
	
	/**
	 * 0x0333 (2131690291) is one above button_panotour at 0x0332. Both lie in the upper block next
	 * to haf_map_infobox_message at 0x0331 and haf_map_flyout_row_departure at 0x0334, not in the
	 * sequential button_ run.
	 */
	public static final int button_beacon = 0x7f0f0333;
	
	public static final int button_bike_options = 0x7f0f000d;
	
	public static final int button_bike_speed = 0x7f0f000e;
	
	public static final int button_calendar = 0x7f0f000f;
	
	public static final int button_car_options = 0x7f0f0010;
	
	public static final int button_car_routing_mode = 0x7f0f0011;
	
	public static final int button_car_speed = 0x7f0f0012;
	
	public static final int button_change_alternatives = 0x7f0f0013;
	
	public static final int button_change_speed = 0x7f0f0014;
	
	public static final int button_current_position = 0x7f0f0015;
	
	public static final int button_date = 0x7f0f0016;
	
	public static final int button_datetime = 0x7f0f0017;
	
	public static final int button_delete = 0x7f0f0018;
	
	public static final int button_delete_history = 0x7f0f0019;
	
	public static final int button_delete_history_item = 0x7f0f001a;
	
	public static final int button_delete_start = 0x7f0f001b;
	
	public static final int button_dialog_list = 0x7f0f001c;
	
	public static final int button_dialog_map_mode = 0x7f0f001d;
	
	public static final int button_dialog_satellite = 0x7f0f001e;
	
	public static final int button_direction_delete = 0x7f0f001f;
	
	public static final int button_download_p2w = 0x7f0f0020;
	
	public static final int button_earlier = 0x7f0f0021;
	
	public static final int button_edit_history = 0x7f0f0022;
	
	public static final int button_edit_history_done = 0x7f0f0023;
	
	public static final int button_email = 0x7f0f0024;
	
	public static final int button_export = 0x7f0f0025;
	
	public static final int button_favorite = 0x7f0f0026;
	
	public static final int button_first = 0x7f0f0027;
	
	public static final int button_halt = 0x7f0f0028;
	
	public static final int button_hood = 0x7f0f0029;
	
	public static final int button_in_fifteen = 0x7f0f002a;
	
	public static final int button_in_hour = 0x7f0f002b;
	
	public static final int button_journey_location_abo = 0x7f0f002c;
	
	public static final int button_last = 0x7f0f002d;
	
	public static final int button_later = 0x7f0f002e;
	
	public static final int button_line_alarm = 0x7f0f002f;
	
	public static final int button_line_favorite = 0x7f0f0030;
	
	public static final int button_line_journey = 0x7f0f0031;
	
	public static final int button_livemap_historic_close = 0x7f0f0032;
	
	public static final int button_livemap_historic_container = 0x7f0f0033;
	
	public static final int button_livemap_historic_on = 0x7f0f0034;
	
	public static final int button_livemap_historic_set_time = 0x7f0f0035;
	
	public static final int button_livemap_historic_speed = 0x7f0f0036;
	
	public static final int button_livemap_ok = 0x7f0f0037;
	
	public static final int button_livemap_trainposmode = 0x7f0f0038;
	
	public static final int button_location_arrow = 0x7f0f0039;
	
	public static final int button_location_as_start = 0x7f0f003a;
	
	public static final int button_location_as_target = 0x7f0f003b;
	
	public static final int button_location_clear = 0x7f0f003c;
	
	public static final int button_location_share = 0x7f0f003d;
	
	public static final int button_location_voice = 0x7f0f003e;
	
	public static final int button_map = 0x7f0f003f;
	
	public static final int button_map_augmented_reality = 0x7f0f0040;
	
	public static final int button_map_current_position = 0x7f0f0041;
	
	public static final int button_map_filter = 0x7f0f0042;
	
	public static final int button_map_flyout_mobilitymap_as_destination = 0x7f0f0043;
	
	public static final int button_map_flyout_mobilitymap_as_start = 0x7f0f0044;
	
	public static final int button_map_flyout_mobilitymap_close = 0x7f0f0045;
	
	public static final int button_map_flyout_mobilitymap_reachability = 0x7f0f0046;
	
	public static final int button_map_flyout_mobilitymap_stboard = 0x7f0f0047;
	
	public static final int button_map_live_map = 0x7f0f0048;
	
	public static final int button_map_mode = 0x7f0f0049;
	
	public static final int button_map_network = 0x7f0f004a;
	
	public static final int button_map_next = 0x7f0f004b;
	
	public static final int button_map_previous = 0x7f0f004c;
	
	public static final int button_map_table_view = 0x7f0f004d;
	
	public static final int button_max_changes = 0x7f0f004e;
	
	public static final int button_max_distance_car = 0x7f0f004f;
	
	public static final int button_min_changetime = 0x7f0f0050;
	
	public static final int button_more_items = 0x7f0f0051;
	
	/**
	 * button_nav_list is 0x0052, which is 82 in its low half. 82 minus 9 gives 73, its index
	 * counted from zero in the button_ run that begins at button_add_profile. That index equals
	 * the number of button_ fields before it in the file, excluding button_beacon.
	 */
	public static final int button_nav_list = 0x7f0f0052;
	
	public static final int button_nav_map = 0x7f0f0053;
	
	public static final int button_nav_resume = 0x7f0f0054;
	
	public static final int button_nearby_locations = 0x7f0f0055;
	
	public static final int button_next_item = 0x7f0f0056;
	
	public static final int button_now = 0x7f0f0057;
	
	public static final int button_option_reset = 0x7f0f0058;
	
	public static final int button_options = 0x7f0f0059;
	
	public static final int button_options_complex = 0x7f0f005a;
	
	public static final int button_panotour = 0x7f0f0332;
	
	public static final int button_previous_item = 0x7f0f005b;
	
	public static final int button_products = 0x7f0f005c;
	
	public static final int button_profile_save = 0x7f0f005d;
	
	public static final int button_profile_select = 0x7f0f005e;
	
	public static final int button_public_transport_options = 0x7f0f005f;
	
	public static final int button_push = 0x7f0f0060;
	
	public static final int button_rename_favorite = 0x7f0f0061;
	
	public static final int button_right_action = 0x7f0f0062;
	
	public static final int button_save = 0x7f0f0063;
	
	public static final int button_search = 0x7f0f0064;
	
	public static final int button_search_offline = 0x7f0f0065;
	
	public static final int button_show_buy_ticket = 0x7f0f0066;
	
	public static final int button_show_tariff_list = 0x7f0f0067;
	
	public static final int button_sms = 0x7f0f0068;
	
	public static final int button_start_navigation = 0x7f0f0069;
	
	public static final int button_stop_navigation = 0x7f0f006a;
	
	public static final int button_switch_direction = 0x7f0f006b;
	
	public static final int button_takemethere_add = 0x7f0f006c;
	
	public static final int button_takemethere_addresses = 0x7f0f006d;
	
	public static final int button_takemethere_icon = 0x7f0f006e;
	
	public static final int button_takemethere_location = 0x7f0f006f;
	
	public static final int button_tariff = 0x7f0f0070;
	
	public static final int button_tickets = 0x7f0f0071;
	
	public static final int button_time = 0x7f0f0072;
	
	public static final int button_update_p2w = 0x7f0f0073;
	
	public static final int button_via_delete = 0x7f0f0074;
	
	public static final int button_via_options = 0x7f0f0075;
	
	public static final int button_walk_options = 0x7f0f0076;
	
	public static final int button_walk_speed = 0x7f0f0077;
	
	/**
	 * cancel (0x036d, 2131690349) and cancel_action (0x03a8, 2131690408) are unrelated numbers
	 * despite the shared stem. 0x03a8 minus 0x036d is 59.
	 */
	public static final int cancel = 0x7f0f036d;
	
	public static final int cancel_action = 0x7f0f03a8;
	
	public static final int center = 0x7f0f0285;
	
	public static final int center_horizontal = 0x7f0f0286;
	
	public static final int center_vertical = 0x7f0f0287;
	
	/**
	 * change, end, line, start, stopover and walk take 0x026e to 0x0273, six consecutive values in
	 * name order. This group follows directly after widget_list at 0x026d, the top of the long low
	 * run.
	 */
	public static final int change = 0x7f0f026e;
	
	/**
	 * The check_ fields from here to check_wheelchair rise from 0x0078 to 0x008b, which is 20
	 * values. The 21 check_ names also include check_products_filter, which alone sits at 0x038b
	 * (2131690379).
	 */
	public static final int check_as_arrival = 0x7f0f0078;
	
	public static final int check_auto_request = 0x7f0f0079;
	
	public static final int check_avoid_motorways = 0x7f0f007a;
	
	public static final int check_bike_avoid_inclines = 0x7f0f007b;
	
	public static final int check_bike_carriage = 0x7f0f007c;
	
	public static final int check_bike_use_infrastructure = 0x7f0f007d;
	
	public static final int check_cheap_connection = 0x7f0f007e;
	
	public static final int check_current_time = 0x7f0f007f;
	
	public static final int check_direct_connection = 0x7f0f0080;
	
	public static final int check_livemap_network = 0x7f0f0081;
	
	public static final int check_livemap_trainnumbers = 0x7f0f0082;
	
	public static final int check_livemap_trains_without_rt = 0x7f0f0083;
	
	public static final int check_lowfloor = 0x7f0f0084;
	
	public static final int check_my_checkbox = 0x7f0f0085;
	
	public static final int check_no_elevator = 0x7f0f0086;
	
	public static final int check_no_escalator = 0x7f0f0087;
	
	public static final int check_no_stairs = 0x7f0f0088;
	
	public static final int check_prefer_known_routes = 0x7f0f0089;
	
	/**
	 * Lies between realtime_container at 0x038a and viewpager at 0x038c rather than in the check_
	 * run. The check_ values therefore do not form one unbroken range.
	 */
	public static final int check_products_filter = 0x7f0f038b;
	
	public static final int check_unsharp_search = 0x7f0f008a;
	
	public static final int check_wheelchair = 0x7f0f008b;
	
	/**
	 * expanded_menu, checkbox, shortcut and radio take 0x02c9 to 0x02cc, and action_bar_root
	 * follows at 0x02cd. The run from parentPanel at 0x02bf therefore continues without a gap up
	 * to action_context_bar at 0x02d3.
	 */
	public static final int checkbox = 0x7f0f02ca;
	
	public static final int chronometer = 0x7f0f03ad;
	
	public static final int clip_horizontal = 0x7f0f0288;
	
	public static final int clip_vertical = 0x7f0f0289;
	
	public static final int collapseActionView = 0x7f0f02a1;
	
	/**
	 * anchored, collapsed, expanded and hidden fill 0x02a7 to 0x02aa. collapsed and collapsed_only
	 * are separate fields 23 apart (0x02a8 minus 0x0291).
	 */
	public static final int collapsed = 0x7f0f02a8;
	
	/**
	 * allways, collapsed_only, expanded_only and never hold 0x0290 to 0x0293. mini at 0x0294,
	 * horizontal at 0x0295 and vertical at 0x0296 follow without a gap.
	 */
	public static final int collapsed_only = 0x7f0f0291;
	
	/**
	 * 0x008c (140) comes right after check_wheelchair at 0x008b, so the low run does not break
	 * between the check_ names and the ones that follow.
	 */
	public static final int conn_header_ext_info_container = 0x7f0f008c;
	
	public static final int connection_detail_head = 0x7f0f008d;
	
	public static final int connection_detail_head_pager = 0x7f0f008e;
	
	public static final int connection_detail_legend_list = 0x7f0f008f;
	
	public static final int connection_detail_mfe_button1 = 0x7f0f0090;
	
	public static final int connection_detail_mfe_button2 = 0x7f0f0091;
	
	public static final int connection_detail_navigation_header = 0x7f0f0092;
	
	public static final int connection_detail_navigation_quickactions = 0x7f0f0093;
	
	public static final int connection_detail_summary_header = 0x7f0f0094;
	
	public static final int connection_detail_too_much_sections = 0x7f0f0095;
	
	public static final int connection_overview_summary_header = 0x7f0f0096;
	
	public static final int conninfo_container = 0x7f0f0389;
	
	/**
	 * container and content_container are different numbers: 0x0097 here against 0x0322 for
	 * content_container, a gap of 651 (802 minus 151).
	 */
	public static final int container = 0x7f0f0097;
	
	public static final int container_input_name = 0x7f0f0098;
	
	public static final int container_map = 0x7f0f0099;
	
	public static final int container_product_name_changes = 0x7f0f009a;
	
	public static final int container_reservation = 0x7f0f009b;
	
	public static final int contentPanel = 0x7f0f02c3;
	
	/**
	 * The content_ fields interleave by value: content_field_map 0x0320, content_scrollview
	 * 0x0321, this field 0x0322, content_field_view1 0x0323, content_field_tab 0x0324 and
	 * content_field_view2 0x0325. content_frame sits apart from them at 0x0367.
	 */
	public static final int content_container = 0x7f0f0322;
	
	public static final int content_field_map = 0x7f0f0320;
	
	public static final int content_field_tab = 0x7f0f0324;
	
	public static final int content_field_view1 = 0x7f0f0323;
	
	public static final int content_field_view2 = 0x7f0f0325;
	
	public static final int content_frame = 0x7f0f0367;
	
	public static final int content_scrollview = 0x7f0f0321;
	
	/**
	 * request_time at 0x036b and current_time at 0x036c are adjacent. cancel 0x036d,
	 * header_container 0x036e, text_container 0x036f, sub_product 0x0370, label 0x0371 and
	 * tabhorizontal 0x0372 follow them.
	 */
	public static final int current_time = 0x7f0f036c;
	
	public static final int custom = 0x7f0f02c7;
	
	public static final int customPanel = 0x7f0f02c6;
	
	public static final int dashboard_header_view = 0x7f0f009c;
	
	/**
	 * date holds 0x0301. It is unrelated by value to sot_date (0x0171), tag_date (0x0196),
	 * text_date (0x01cc) and picker_date (0x0151), all of which sit in the low run.
	 */
	public static final int date = 0x7f0f0301;
	
	public static final int decor_content_parent = 0x7f0f02d0;
	
	public static final int default_activity_button = 0x7f0f02bb;
	
	public static final int depButton = 0x7f0f02ff;
	
	public static final int dep_delay = 0x7f0f02f9;
	
	public static final int dep_direction = 0x7f0f02fb;
	
	public static final int dep_line = 0x7f0f02fa;
	
	public static final int dep_time = 0x7f0f02f8;
	
	public static final int departureList = 0x7f0f02ea;
	
	/**
	 * dialog, dropdown, fixed, scrollable and wrap_content take 0x02ab to 0x02af. multiply through
	 * src_over continue at 0x02b0 to 0x02b4, so the values from 0x02a7 up to 0x02b4 have no gap.
	 */
	public static final int dialog = 0x7f0f02ab;
	
	/**
	 * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo occupy 0x0277 to
	 * 0x027d, seven values. homeAsUp at 0x0278 and home at 0x00ca are unrelated numbers.
	 */
	public static final int disableHome = 0x7f0f0277;
	
	public static final int dist = 0x7f0f02ed;
	
	public static final int divider_bottom_of_product_subitems = 0x7f0f009d;
	
	public static final int divider_options_complex = 0x7f0f009e;
	
	public static final int divider_top_of_product_subitems = 0x7f0f009f;
	
	public static final int dlg_message = 0x7f0f00a0;
	
	public static final int drawer_divider = 0x7f0f00a1;
	
	public static final int drawer_icon = 0x7f0f0305;
	
	/**
	 * drawer_layout 0x0366, content_frame 0x0367, left_drawer 0x0368, drawer_list 0x0369 and
	 * text_no_icon 0x036a are consecutive. drawer_icon at 0x0305 and drawer_divider at 0x00a1 lie
	 * elsewhere.
	 */
	public static final int drawer_layout = 0x7f0f0366;
	
	public static final int drawer_list = 0x7f0f0369;
	
	public static final int dropdown = 0x7f0f02ac;
	
	public static final int edit_query = 0x7f0f02d4;
	
	public static final int edittextSearch = 0x7f0f030e;
	
	public static final int end = 0x7f0f026f;
	
	/**
	 * 0x03b1 ends the run that action0 starts at 0x03a7. The values just before it belong to
	 * action_divider 0x03ab, line1 0x03ac, chronometer 0x03ad, text2 0x03ae, line3 0x03af and info
	 * 0x03b0.
	 */
	public static final int end_padder = 0x7f0f03b1;
	
	/**
	 * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed, scroll, parallax and pin take 0x027e
	 * to 0x0283. Here the value order is not the name order, since scroll at 0x0281 comes before
	 * parallax at 0x0282.
	 */
	public static final int enterAlways = 0x7f0f027e;
	
	public static final int enterAlwaysCollapsed = 0x7f0f027f;
	
	public static final int epContainer = 0x7f0f02f2;
	
	public static final int epFrame = 0x7f0f02f1;
	
	public static final int exitUntilCollapsed = 0x7f0f0280;
	
	public static final int expand_activities_button = 0x7f0f02b9;
	
	public static final int expandable_connection_container = 0x7f0f00a2;
	
	public static final int expandable_connection_container_title = 0x7f0f00a3;
	
	public static final int expanded = 0x7f0f02a9;
	
	public static final int expanded_menu = 0x7f0f02c9;
	
	public static final int expanded_only = 0x7f0f0292;
	
	public static final int fill = 0x7f0f028a;
	
	public static final int fill_horizontal = 0x7f0f028b;
	
	public static final int fill_vertical = 0x7f0f028c;
	
	public static final int fixed = 0x7f0f02ad;
	
	public static final int flight_info_buttons = 0x7f0f00a4;
	
	/**
	 * flugab_icon, flugab_text, flugan_icon and flugan_text take 0x0385 to 0x0388.
	 * conninfo_container 0x0389, realtime_container 0x038a, check_products_filter 0x038b and
	 * viewpager 0x038c follow them.
	 */
	public static final int flugab_icon = 0x7f0f0385;
	
	public static final int flugab_text = 0x7f0f0386;
	
	public static final int flugan_icon = 0x7f0f0387;
	
	public static final int flugan_text = 0x7f0f0388;
	
	public static final int frag_map_container = 0x7f0f00a5;
	
	public static final int fragment_connection_detail = 0x7f0f00a6;
	
	public static final int fragment_flyout_content = 0x7f0f00a7;
	
	public static final int fragment_journeydetails = 0x7f0f00a8;
	
	public static final int fragment_map = 0x7f0f00a9;
	
	public static final int fragment_stationtable = 0x7f0f00aa;
	
	/**
	 * frames takes 0x02e1, right after select_dialog_listview at 0x02e0. stationsFrame 0x02e2,
	 * stationsContainer 0x02e3 and moreContainer 0x02e4 come next.
	 */
	public static final int frames = 0x7f0f02e1;
	
	public static final int gone = 0x7f0f02a4;
	
	public static final int groupArrDep = 0x7f0f02fe;
	
	public static final int group_departure_arrival = 0x7f0f00ab;
	
	public static final int group_history_item_arrival = 0x7f0f00ac;
	
	public static final int group_history_item_departure = 0x7f0f00ad;
	
	/**
	 * h1Button at 0x0304 ends the run that ar_selline begins at 0x02f7. drawer_icon takes the next
	 * value, 0x0305.
	 */
	public static final int h1Button = 0x7f0f0304;
	
	/**
	 * An identifier may contain digits after its first character, so the 1line ending is accepted.
	 * The value 0x0309 sits between haf_map_train_position at 0x0308 and hacon_simple_list_item at
	 * 0x030a.
	 */
	public static final int hacon_simple_dropdown_item_1line = 0x7f0f0309;
	
	public static final int hacon_simple_list_item = 0x7f0f030a;
	
	/**
	 * The haf_feedback_ fields run without a gap from 0x00ae to 0x00c0 inside the low run. 192
	 * minus 174 plus 1 gives nineteen values, one per haf_feedback_ field.
	 */
	public static final int haf_feedback_button = 0x7f0f00ae;
	
	public static final int haf_feedback_button_stars = 0x7f0f00af;
	
	public static final int haf_feedback_category_button = 0x7f0f00b0;
	
	public static final int haf_feedback_conn_perl_view = 0x7f0f00b1;
	
	public static final int haf_feedback_freetext_field = 0x7f0f00b2;
	
	public static final int haf_feedback_photo_button = 0x7f0f00b3;
	
	public static final int haf_feedback_result_stars = 0x7f0f00b4;
	
	public static final int haf_feedback_result_text = 0x7f0f00b5;
	
	public static final int haf_feedback_result_view = 0x7f0f00b6;
	
	public static final int haf_feedback_screen_conn_arrival_view = 0x7f0f00b7;
	
	public static final int haf_feedback_screen_conn_departure_view = 0x7f0f00b8;
	
	public static final int haf_feedback_screen_conn_seek_delay = 0x7f0f00b9;
	
	public static final int haf_feedback_screen_conn_text_delay = 0x7f0f00ba;
	
	public static final int haf_feedback_screen_conn_value_delay = 0x7f0f00bb;
	
	public static final int haf_feedback_screen_ratingBar_cleanness = 0x7f0f00bc;
	
	public static final int haf_feedback_screen_ratingBar_friendliness = 0x7f0f00bd;
	
	public static final int haf_feedback_screen_ratingBar_summaryrating = 0x7f0f00be;
	
	public static final int haf_feedback_screen_ratingBar_temperature = 0x7f0f00bf;
	
	public static final int haf_feedback_view = 0x7f0f00c0;
	
	public static final int haf_flight_info_button_arrival = 0x7f0f00c1;
	
	public static final int haf_flight_info_button_departure = 0x7f0f00c2;
	
	/**
	 * haf_flyin at 0x0306 and haf_flyin_content at 0x0307 sit between drawer_icon 0x0305 and
	 * haf_map_train_position 0x0308. The haf_ prefix alone therefore says nothing about which
	 * block a value falls in; haf_feedback_button, for one, is 0x00ae.
	 */
	public static final int haf_flyin = 0x7f0f0306;
	
	public static final int haf_flyin_content = 0x7f0f0307;
	
	public static final int haf_info = 0x7f0f034e;
	
	/**
	 * haf_map_arrow (0x0330) and view_map_arrow (0x025b) are separate constants, 213 apart (816
	 * minus 603).
	 */
	public static final int haf_map_arrow = 0x7f0f0330;
	
	public static final int haf_map_bar_header = 0x7f0f0326;
	
	/**
	 * 0x0348 closes the flyout block that starts with haf_map_flyout_vertical at 0x033c.
	 * haf_map_station follows at 0x0349.
	 */
	public static final int haf_map_floor_picker = 0x7f0f0348;
	
	public static final int haf_map_flyout_additional_content_bottom = 0x7f0f0347;
	
	public static final int haf_map_flyout_additional_content_horizontal = 0x7f0f0342;
	
	public static final int haf_map_flyout_additional_content_top = 0x7f0f0345;
	
	/**
	 * The flyout values interleave: flyout_vertical 0x033c, content_top 0x033d, this field 0x033e,
	 * content_bottom 0x033f, flyout_horizontal 0x0340, content_left 0x0341,
	 * additional_content_horizontal 0x0342 and content_right 0x0343.
	 */
	public static final int haf_map_flyout_additional_content_vertical = 0x7f0f033e;
	
	public static final int haf_map_flyout_content_bottom = 0x7f0f033f;
	
	public static final int haf_map_flyout_content_left = 0x7f0f0341;
	
	public static final int haf_map_flyout_content_right = 0x7f0f0343;
	
	public static final int haf_map_flyout_content_top = 0x7f0f033d;
	
	public static final int haf_map_flyout_horizontal = 0x7f0f0340;
	
	/**
	 * The row_ fields take 0x0334 to 0x033b in the order departure, departure_rt, product,
	 * himIcon, product_name, direction, platform and him. That order differs from the order in
	 * which the names appear in the file.
	 */
	public static final int haf_map_flyout_row_departure = 0x7f0f0334;
	
	public static final int haf_map_flyout_row_departure_rt = 0x7f0f0335;
	
	public static final int haf_map_flyout_row_direction = 0x7f0f0339;
	
	public static final int haf_map_flyout_row_him = 0x7f0f033b;
	
	public static final int haf_map_flyout_row_himIcon = 0x7f0f0337;
	
	public static final int haf_map_flyout_row_platform = 0x7f0f033a;
	
	public static final int haf_map_flyout_row_product = 0x7f0f0336;
	
	public static final int haf_map_flyout_row_product_name = 0x7f0f0338;
	
	public static final int haf_map_flyout_vertical = 0x7f0f033c;
	
	public static final int haf_map_flyout_vertical_bottom = 0x7f0f0346;
	
	public static final int haf_map_flyout_vertical_top = 0x7f0f0344;
	
	public static final int haf_map_infobox_message = 0x7f0f0331;
	
	/**
	 * 0x0358 falls inside the haf_map_station_ block, between haf_map_station_reachability at
	 * 0x0357 and haf_map_station_favorite at 0x0359.
	 */
	public static final int haf_map_network_graph = 0x7f0f0358;
	
	/**
	 * The 18 haf_map_station fields occupy 0x0349 to 0x035c. The two exceptions in that range are
	 * 0x034e and 0x0358, which belong to haf_info and haf_map_network_graph. The span from 841 to
	 * 860 covers 20 values in all.
	 */
	public static final int haf_map_station = 0x7f0f0349;
	
	public static final int haf_map_station_book = 0x7f0f035a;
	
	public static final int haf_map_station_close = 0x7f0f035c;
	
	public static final int haf_map_station_departure_list = 0x7f0f034f;
	
	public static final int haf_map_station_distance = 0x7f0f034b;
	
	public static final int haf_map_station_favorite = 0x7f0f0359;
	
	public static final int haf_map_station_footer = 0x7f0f0352;
	
	public static final int haf_map_station_hide_departures = 0x7f0f034d;
	
	public static final int haf_map_station_line_scrollview = 0x7f0f0350;
	
	public static final int haf_map_station_more = 0x7f0f035b;
	
	public static final int haf_map_station_name = 0x7f0f034a;
	
	public static final int haf_map_station_position = 0x7f0f0353;
	
	public static final int haf_map_station_reachability = 0x7f0f0357;
	
	public static final int haf_map_station_show_departures = 0x7f0f034c;
	
	public static final int haf_map_station_start = 0x7f0f0354;
	
	public static final int haf_map_station_target = 0x7f0f0356;
	
	public static final int haf_map_station_via = 0x7f0f0355;
	
	public static final int haf_map_station_webview = 0x7f0f0351;
	
	/**
	 * haf_map_train through haf_map_train_close fill 0x035d to 0x0365. haf_map_train_position is
	 * 0x0308, far below, so not every haf_map_train_ name belongs to that block.
	 */
	public static final int haf_map_train = 0x7f0f035d;
	
	public static final int haf_map_train_close = 0x7f0f0365;
	
	public static final int haf_map_train_delay = 0x7f0f0361;
	
	public static final int haf_map_train_filter = 0x7f0f0363;
	
	public static final int haf_map_train_footer = 0x7f0f0360;
	
	public static final int haf_map_train_highlight = 0x7f0f0362;
	
	public static final int haf_map_train_icon = 0x7f0f035e;
	
	public static final int haf_map_train_more = 0x7f0f0364;
	
	public static final int haf_map_train_name = 0x7f0f035f;
	
	public static final int haf_map_train_position = 0x7f0f0308;
	
	/**
	 * The five star fields take 0x00c3 to 0x00c7 in order. With the values as declared,
	 * haf_rating_star_1 plus (n minus 1) equals star n for n from 1 to 5. For n = 4 that is 0x00c3
	 * + 3 = 0x00c6, which matches haf_rating_star_4.
	 */
	public static final int haf_rating_star_1 = 0x7f0f00c3;
	
	public static final int haf_rating_star_2 = 0x7f0f00c4;
	
	public static final int haf_rating_star_3 = 0x7f0f00c5;
	
	public static final int haf_rating_star_4 = 0x7f0f00c6;
	
	public static final int haf_rating_star_5 = 0x7f0f00c7;
	
	/**
	 * The haf_trip_ values interleave with others. haf_trip_details_head is 0x0378 and
	 * ic_connection sits at 0x037c among them. haf_trip_departure_time at 0x037d comes before
	 * haf_trip_departure at 0x037e, and likewise arrival_time 0x037f comes before arrival 0x0380.
	 */
	public static final int haf_trip_arrival = 0x7f0f0380;
	
	public static final int haf_trip_arrival_time = 0x7f0f037f;
	
	public static final int haf_trip_date = 0x7f0f0381;
	
	public static final int haf_trip_departure = 0x7f0f037e;
	
	public static final int haf_trip_departure_time = 0x7f0f037d;
	
	public static final int haf_trip_detail_map = 0x7f0f0379;
	
	public static final int haf_trip_details_center = 0x7f0f037a;
	
	public static final int haf_trip_details_comments = 0x7f0f037b;
	
	public static final int haf_trip_details_head = 0x7f0f0378;
	
	public static final int haf_trip_title = 0x7f0f0382;
	
	/**
	 * haf_widget_top_image (0x0395) and widget_top_image (0x0392) differ by 3.
	 * widget_member_layout 0x0393 and widget_default_text 0x0394 lie between them.
	 */
	public static final int haf_widget_top_image = 0x7f0f0395;
	
	public static final int header_container = 0x7f0f036e;
	
	public static final int header_trainsearch_overview = 0x7f0f00c8;
	
	public static final int hidden = 0x7f0f02aa;
	
	public static final int high_prio_product_attr_list = 0x7f0f00c9;
	
	/**
	 * home is 0x00ca (202) in the low run. It comes after header_trainsearch_overview 0x00c8 and
	 * high_prio_product_attr_list 0x00c9, and before home_list 0x00cb.
	 */
	public static final int home = 0x7f0f00ca;
	
	public static final int homeAsUp = 0x7f0f0278;
	
	public static final int home_list = 0x7f0f00cb;
	
	public static final int home_module_caption_image = 0x7f0f00cc;
	
	public static final int home_module_caption_text = 0x7f0f00cd;
	
	public static final int home_module_customerlink_view = 0x7f0f00ce;
	
	public static final int home_module_map_fragment = 0x7f0f00cf;
	
	public static final int home_module_progress = 0x7f0f00d0;
	
	public static final int home_module_takeme_view = 0x7f0f00d1;
	
	public static final int horizontal = 0x7f0f0295;
	
	/**
	 * hybrid, satellite and terrain hold 0x029d to 0x029f. They come right after adjust_width at
	 * 0x029c and before always at 0x02a0.
	 */
	public static final int hybrid = 0x7f0f029d;
	
	public static final int ic_arrow = 0x7f0f0383;
	
	public static final int ic_connection = 0x7f0f037c;
	
	public static final int icon = 0x7f0f02bd;
	
	public static final int icon1 = 0x7f0f0312;
	
	public static final int icon_sot = 0x7f0f00d2;
	
	public static final int iconized_product_attr_list = 0x7f0f00d3;
	
	public static final int ifRoom = 0x7f0f02a2;
	
	public static final int image = 0x7f0f02ba;
	
	public static final int image_arrival_cancel = 0x7f0f00d4;
	
	public static final int image_change_icon = 0x7f0f00d5;
	
	public static final int image_complex_left_icon = 0x7f0f00d6;
	
	public static final int image_complex_right_icon = 0x7f0f00d7;
	
	public static final int image_departure_cancel = 0x7f0f00d8;
	
	public static final int image_history_item = 0x7f0f00d9;
	
	public static final int image_icon_delay = 0x7f0f00da;
	
	public static final int image_instruction_icon = 0x7f0f00db;
	
	public static final int image_line_next = 0x7f0f00dc;
	
	public static final int image_line_status_fav = 0x7f0f00dd;
	
	public static final int image_line_status_push = 0x7f0f00de;
	
	public static final int image_location_expand_line = 0x7f0f00df;
	
	public static final int image_location_icon = 0x7f0f00e0;
	
	public static final int image_location_product = 0x7f0f00e1;
	
	public static final int image_map_flyout_location_expand = 0x7f0f00e2;
	
	public static final int image_map_flyout_location_shrink = 0x7f0f00e3;
	
	public static final int image_map_flyout_mobilitymap_collapse = 0x7f0f00e4;
	
	public static final int image_map_flyout_mobilitymap_expand = 0x7f0f00e5;
	
	public static final int image_map_flyout_mobilitymap_loc_icon = 0x7f0f00e6;
	
	public static final int image_map_flyout_train_close = 0x7f0f00e7;
	
	public static final int image_map_flyout_train_collapse = 0x7f0f00e8;
	
	public static final int image_map_flyout_train_expand = 0x7f0f00e9;
	
	public static final int image_map_flyout_train_filter = 0x7f0f00ea;
	
	public static final int image_map_flyout_train_highlight = 0x7f0f00eb;
	
	public static final int image_map_flyout_train_him = 0x7f0f00ec;
	
	public static final int image_map_flyout_train_icon = 0x7f0f00ed;
	
	public static final int image_map_flyout_train_more = 0x7f0f00ee;
	
	public static final int image_map_product_icon = 0x7f0f00ef;
	
	public static final int image_mobilitymap_popup_product = 0x7f0f00f0;
	
	public static final int image_network_preview = 0x7f0f00f1;
	
	public static final int image_product_icon = 0x7f0f00f2;
	
	public static final int image_product_icon_transfer = 0x7f0f00f3;
	
	public static final int image_rt_message_icon = 0x7f0f00f4;
	
	public static final int image_takemethere_icon = 0x7f0f00f5;
	
	public static final int image_ticket_entry = 0x7f0f00f6;
	
	public static final int image_ticket_shop = 0x7f0f00f7;
	
	public static final int image_trainsearch_product_icon = 0x7f0f00f8;
	
	public static final int image_tutorial_item = 0x7f0f00f9;
	
	public static final int images_product_attr = 0x7f0f00fa;
	
	public static final int info = 0x7f0f03b0;
	
	public static final int infoContainer = 0x7f0f02e6;
	
	public static final int infobar = 0x7f0f02f4;
	
	/**
	 * inputDate at 0x02fc is unrelated by value to the input_ fields. Those run from
	 * input_direction 0x00fb to input_via 0x0103, while input_frame is 0x0313 and input_view
	 * 0x0314.
	 */
	public static final int inputDate = 0x7f0f02fc;
	
	public static final int input_direction = 0x7f0f00fb;
	
	public static final int input_frame = 0x7f0f0313;
	
	public static final int input_location_name = 0x7f0f00fc;
	
	public static final int input_name = 0x7f0f00fd;
	
	public static final int input_shortcut_name = 0x7f0f00fe;
	
	public static final int input_start = 0x7f0f00ff;
	
	public static final int input_station = 0x7f0f0100;
	
	public static final int input_takemethere_name = 0x7f0f0101;
	
	public static final int input_target = 0x7f0f0102;
	
	public static final int input_via = 0x7f0f0103;
	
	public static final int input_view = 0x7f0f0314;
	
	public static final int invisible = 0x7f0f02a5;
	
	public static final int journey_details_head = 0x7f0f0104;
	
	public static final int label = 0x7f0f0371;
	
	public static final int layout = 0x7f0f030d;
	
	public static final int layout_connection_travel_infos = 0x7f0f0105;
	
	public static final int layout_tariff_detail = 0x7f0f0106;
	
	public static final int left = 0x7f0f028d;
	
	public static final int leftContainer = 0x7f0f02eb;
	
	public static final int left_drawer = 0x7f0f0368;
	
	/**
	 * line, line1 and line3 are three separate fields at 0x0270, 0x03ac and 0x03af.
	 */
	public static final int line = 0x7f0f0270;
	
	public static final int line1 = 0x7f0f03ac;
	
	public static final int line3 = 0x7f0f03af;
	
	public static final int line_status_head = 0x7f0f0107;
	
	/**
	 * linearLayout1 holds 0x0397, one above linearLayout2 at 0x0396, so the digit in the name does
	 * not follow the value order. Both differ from LinearLayout01 at 0x0311.
	 */
	public static final int linearLayout1 = 0x7f0f0397;
	
	public static final int linearLayout2 = 0x7f0f0396;
	
	public static final int linesContainer = 0x7f0f02ee;
	
	/**
	 * listMode, normal and tabMode hold 0x0274 to 0x0276. They fall between walk at 0x0273 and
	 * disableHome at 0x0277.
	 */
	public static final int listMode = 0x7f0f0274;
	
	public static final int list_connection = 0x7f0f0108;
	
	public static final int list_connection_tariff = 0x7f0f0109;
	
	public static final int list_empty = 0x7f0f010a;
	
	public static final int list_empty_loading = 0x7f0f010b;
	
	public static final int list_empty_trainsearch = 0x7f0f010c;
	
	public static final int list_history = 0x7f0f010d;
	
	public static final int list_item = 0x7f0f02bc;
	
	public static final int list_livemap_products = 0x7f0f010e;
	
	public static final int list_location_products = 0x7f0f010f;
	
	public static final int list_location_products_container = 0x7f0f0110;
	
	public static final int list_location_results = 0x7f0f0111;
	
	public static final int list_locations = 0x7f0f0112;
	
	public static final int list_map_station = 0x7f0f0113;
	
	public static final int list_mobilitymap_popup_products = 0x7f0f0114;
	
	public static final int list_mobilitymap_settings = 0x7f0f0115;
	
	public static final int list_mobilitymap_settings_entries = 0x7f0f0116;
	
	public static final int list_networkplans = 0x7f0f0117;
	
	public static final int list_presets = 0x7f0f0118;
	
	public static final int list_products = 0x7f0f0119;
	
	public static final int list_profiles = 0x7f0f011a;
	
	public static final int list_station = 0x7f0f011b;
	
	public static final int list_stops = 0x7f0f011c;
	
	public static final int list_take_me_there = 0x7f0f011d;
	
	public static final int list_takemethere_locations = 0x7f0f011e;
	
	public static final int list_tariff_view = 0x7f0f011f;
	
	public static final int list_ticket_view = 0x7f0f0120;
	
	public static final int list_train_search_result = 0x7f0f0121;
	
	public static final int livemap_hint_dialog_button_dont_show_again = 0x7f0f0122;
	
	public static final int livemap_hint_dialog_button_show_again = 0x7f0f0123;
	
	public static final int livemap_trainchoose_list_icon = 0x7f0f0124;
	
	public static final int livemap_trainchoose_list_text = 0x7f0f0125;
	
	public static final int location_arrow = 0x7f0f0126;
	
	public static final int location_distance = 0x7f0f0127;
	
	public static final int location_head = 0x7f0f0128;
	
	public static final int location_icon = 0x7f0f0129;
	
	public static final int location_name = 0x7f0f012a;
	
	/**
	 * map_country through map_products fill 0x0327 to 0x032f, with map_zoom_out at 0x032d coming
	 * before map_zoom_in at 0x032e. haf_map_bar_header at 0x0326 precedes them and haf_map_arrow
	 * at 0x0330 follows.
	 */
	public static final int map_country = 0x7f0f0327;
	
	public static final int map_current_pos = 0x7f0f032a;
	
	public static final int map_flyout = 0x7f0f012b;
	
	public static final int map_live = 0x7f0f032c;
	
	public static final int map_mapmode = 0x7f0f0329;
	
	public static final int map_products = 0x7f0f032f;
	
	public static final int map_stations = 0x7f0f032b;
	
	public static final int map_toggle = 0x7f0f0328;
	
	public static final int map_walk_preview = 0x7f0f012c;
	
	public static final int map_zoom_in = 0x7f0f032e;
	
	public static final int map_zoom_out = 0x7f0f032d;
	
	public static final int matrix = 0x7f0f012d;
	
	public static final int media_actions = 0x7f0f03aa;
	
	public static final int menu_favorite_remove_connection_request = 0x7f0f012e;
	
	public static final int menu_favorite_remove_connection_request_with_time = 0x7f0f012f;
	
	public static final int menu_favorite_remove_destination = 0x7f0f0130;
	
	public static final int menu_favorite_remove_start = 0x7f0f0131;
	
	public static final int menu_favorite_save_connection_request = 0x7f0f0132;
	
	public static final int menu_favorite_save_connection_request_with_time = 0x7f0f0133;
	
	public static final int menu_favorite_save_destination = 0x7f0f0134;
	
	public static final int menu_favorite_save_start = 0x7f0f0135;
	
	public static final int menu_show_departure_arrival = 0x7f0f0136;
	
	public static final int menu_take_location_as_destination = 0x7f0f0137;
	
	public static final int menu_take_location_as_start = 0x7f0f0138;
	
	public static final int message = 0x7f0f031b;
	
	public static final int message_list = 0x7f0f0139;
	
	public static final int middle = 0x7f0f029a;
	
	public static final int min15Button = 0x7f0f0303;
	
	public static final int mini = 0x7f0f0294;
	
	public static final int moreContainer = 0x7f0f02e4;
	
	public static final int multiply = 0x7f0f02b0;
	
	/**
	 * name is 0x02ec and is distinct from input_name 0x00fd, text_line_name 0x01ed and every other
	 * field whose name ends in name.
	 */
	public static final int name = 0x7f0f02ec;
	
	public static final int navigation_header = 0x7f0f013a;
	
	public static final int navigation_loading = 0x7f0f013b;
	
	public static final int navigation_pager = 0x7f0f013c;
	
	public static final int navigation_perl = 0x7f0f013d;
	
	public static final int navigation_preview = 0x7f0f013e;
	
	public static final int navigation_swipe = 0x7f0f013f;
	
	public static final int navigation_walk_description = 0x7f0f0140;
	
	public static final int never = 0x7f0f0293;
	
	public static final int none = 0x7f0f0279;
	
	public static final int normal = 0x7f0f0275;
	
	public static final int nowButton = 0x7f0f0302;
	
	public static final int option_item_container = 0x7f0f0141;
	
	public static final int options_description = 0x7f0f0142;
	
	public static final int opts_blackbg = 0x7f0f0143;
	
	public static final int opts_chrono = 0x7f0f0144;
	
	public static final int opts_countdown = 0x7f0f0145;
	
	public static final int opts_grouping_layout = 0x7f0f0146;
	
	public static final int opts_line = 0x7f0f0147;
	
	public static final int opts_overlay = 0x7f0f0148;
	
	public static final int opts_time_layout = 0x7f0f0149;
	
	public static final int opts_times = 0x7f0f014a;
	
	public static final int opts_transports = 0x7f0f014b;
	
	public static final int opts_transports_layout = 0x7f0f014c;
	
	/**
	 * page_indicator_tutorial, pager_date, pager_tutorial and perl hold 0x014d to 0x0150.
	 * navigation_perl at 0x013d is a separate constant.
	 */
	public static final int page_indicator_tutorial = 0x7f0f014d;
	
	public static final int pager_date = 0x7f0f014e;
	
	public static final int pager_tutorial = 0x7f0f014f;
	
	public static final int parallax = 0x7f0f0282;
	
	public static final int parentPanel = 0x7f0f02bf;
	
	public static final int pbDepartures = 0x7f0f02e9;
	
	public static final int perl = 0x7f0f0150;
	
	public static final int picker_date = 0x7f0f0151;
	
	public static final int picker_time = 0x7f0f0152;
	
	public static final int pin = 0x7f0f0283;
	
	public static final int product_attr_list = 0x7f0f0153;
	
	public static final int product_subitems = 0x7f0f0154;
	
	public static final int products = 0x7f0f0155;
	
	public static final int profile_list_empty = 0x7f0f0156;
	
	public static final int profile_list_item_name = 0x7f0f0157;
	
	/**
	 * Holds the largest value in the class, 0x7f0f03bc, or 2131690428. Its low half, 956, plus one
	 * gives 957, the number of fields the class declares.
	 */
	public static final int progress = 0x7f0f03bc;
	
	/**
	 * The progress_ fields in the low run go from progress_circular 0x0158 to
	 * progress_train_search 0x0161, ten values. progress_load at 0x030b and progress at 0x03bc lie
	 * outside that run.
	 */
	public static final int progress_circular = 0x7f0f0158;
	
	public static final int progress_horizontal = 0x7f0f0159;
	
	public static final int progress_load = 0x7f0f030b;
	
	public static final int progress_load_marker = 0x7f0f015a;
	
	public static final int progress_load_more_marker = 0x7f0f015b;
	
	public static final int progress_location_loading = 0x7f0f015c;
	
	public static final int progress_map_init = 0x7f0f015d;
	
	public static final int progress_network_loading = 0x7f0f015e;
	
	public static final int progress_scroll_down = 0x7f0f015f;
	
	public static final int progress_scroll_up = 0x7f0f0160;
	
	public static final int progress_train_search = 0x7f0f0161;
	
	public static final int radio = 0x7f0f02cc;
	
	public static final int radio_arrival = 0x7f0f0162;
	
	public static final int radio_departure = 0x7f0f0163;
	
	public static final int realtime_container = 0x7f0f038a;
	
	public static final int request_time = 0x7f0f036b;
	
	public static final int result_list = 0x7f0f031c;
	
	public static final int right = 0x7f0f028e;
	
	public static final int rightContainer = 0x7f0f02e8;
	
	/**
	 * The rt_ fields fill 0x0164 to 0x0169. radio_arrival 0x0162 and radio_departure 0x0163
	 * precede them, while radio itself is 0x02cc.
	 */
	public static final int rt_bad_element = 0x7f0f0164;
	
	public static final int rt_connection_lower_message_list = 0x7f0f0165;
	
	public static final int rt_connection_upper_message_list = 0x7f0f0166;
	
	public static final int rt_iconized_message_list = 0x7f0f0167;
	
	public static final int rt_lower_message_list = 0x7f0f0168;
	
	public static final int rt_upper_message_list = 0x7f0f0169;
	
	public static final int satellite = 0x7f0f029e;
	
	public static final int screen = 0x7f0f02b1;
	
	public static final int scroll = 0x7f0f0281;
	
	public static final int scrollView = 0x7f0f02c4;
	
	public static final int scroll_map_flyout_mobilitymap_loc_prod_lines = 0x7f0f016a;
	
	public static final int scrollable = 0x7f0f02ae;
	
	public static final int scroller_flyout_content = 0x7f0f016b;
	
	/**
	 * The search_ values do not follow name order: search_bar 0x02d5, this field 0x02d6,
	 * search_button 0x02d7, search_edit_frame 0x02d8, search_mag_icon 0x02d9, search_plate 0x02da,
	 * search_src_text 0x02db, search_close_btn 0x02dc, submit_area 0x02dd, search_go_btn 0x02de
	 * and search_voice_btn 0x02df.
	 */
	public static final int search_badge = 0x7f0f02d6;
	
	public static final int search_bar = 0x7f0f02d5;
	
	public static final int search_button = 0x7f0f02d7;
	
	public static final int search_close_btn = 0x7f0f02dc;
	
	public static final int search_edit_frame = 0x7f0f02d8;
	
	public static final int search_go_btn = 0x7f0f02de;
	
	public static final int search_mag_icon = 0x7f0f02d9;
	
	public static final int search_plate = 0x7f0f02da;
	
	public static final int search_src_text = 0x7f0f02db;
	
	public static final int search_voice_btn = 0x7f0f02df;
	
	public static final int secondaryProgress = 0x7f0f03bb;
	
	/**
	 * The seek_ fields run from 0x016c to 0x0170, five values, right after scroller_flyout_content
	 * at 0x016b.
	 */
	public static final int seek_detailedseekbar_seekbar = 0x7f0f016c;
	
	public static final int seek_detailedseekbar_title = 0x7f0f016d;
	
	public static final int seek_detailedseekbar_value = 0x7f0f016e;
	
	public static final int seek_max_distance_bike = 0x7f0f016f;
	
	public static final int seek_max_distance_walk = 0x7f0f0170;
	
	public static final int select_dialog_listview = 0x7f0f02e0;
	
	public static final int shortcut = 0x7f0f02cb;
	
	public static final int showCustom = 0x7f0f027a;
	
	public static final int showHome = 0x7f0f027b;
	
	public static final int showTitle = 0x7f0f027c;
	
	/**
	 * snackbar_action (0x03a6) sits one above snackbar_text (0x03a5) and one below action0
	 * (0x03a7). widget_direction at 0x03a4 precedes the pair.
	 */
	public static final int snackbar_action = 0x7f0f03a6;
	
	public static final int snackbar_text = 0x7f0f03a5;
	
	/**
	 * The sot_ fields are consecutive from 0x0171 to 0x017a. icon_sot at 0x00d2 and
	 * text_connection_sot_instruction at 0x01c6 share those letters but hold other values.
	 */
	public static final int sot_date = 0x7f0f0171;
	
	public static final int sot_divi_bot = 0x7f0f0172;
	
	public static final int sot_divi_top = 0x7f0f0173;
	
	public static final int sot_header = 0x7f0f0174;
	
	public static final int sot_hint_1 = 0x7f0f0175;
	
	public static final int sot_hint_date = 0x7f0f0176;
	
	public static final int sot_hint_layout = 0x7f0f0177;
	
	public static final int sot_legend_item_text = 0x7f0f0178;
	
	public static final int sot_legend_list = 0x7f0f0179;
	
	public static final int sot_position = 0x7f0f017a;
	
	public static final int split_action_bar = 0x7f0f017b;
	
	public static final int src_atop = 0x7f0f02b2;
	
	public static final int src_in = 0x7f0f02b3;
	
	public static final int src_over = 0x7f0f02b4;
	
	/**
	 * start holds 0x0271 and is neither input_start (0x00ff) nor text_start (0x0220). The same
	 * holds for end at 0x026f and end_padder at 0x03b1.
	 */
	public static final int start = 0x7f0f0271;
	
	public static final int stationsContainer = 0x7f0f02e3;
	
	public static final int stationsFrame = 0x7f0f02e2;
	
	public static final int stations_clear_input = 0x7f0f0319;
	
	public static final int stations_from_map_button = 0x7f0f0316;
	
	public static final int stations_nearby_button = 0x7f0f0317;
	
	public static final int stations_voice_search = 0x7f0f0318;
	
	public static final int status_bar_latest_event_content = 0x7f0f03a9;
	
	public static final int stopover = 0x7f0f0272;
	
	/**
	 * The stub_ fields run without a gap from 0x017c to 0x0187, twelve values. They follow
	 * directly after split_action_bar at 0x017b.
	 */
	public static final int stub_connection_travel_infos = 0x7f0f017c;
	
	public static final int stub_flight_info_buttons = 0x7f0f017d;
	
	public static final int stub_flyout_content = 0x7f0f017e;
	
	public static final int stub_flyout_dragview = 0x7f0f017f;
	
	public static final int stub_flyout_footer = 0x7f0f0180;
	
	public static final int stub_item_content = 0x7f0f0181;
	
	public static final int stub_location_edittext = 0x7f0f0182;
	
	public static final int stub_location_input = 0x7f0f0183;
	
	public static final int stub_map_content = 0x7f0f0184;
	
	public static final int stub_map_footer = 0x7f0f0185;
	
	public static final int stub_map_header = 0x7f0f0186;
	
	public static final int stub_subscription_state_message = 0x7f0f0187;
	
	public static final int sub_product = 0x7f0f0370;
	
	public static final int submit_area = 0x7f0f02dd;
	
	public static final int subscription_state_message = 0x7f0f0188;
	
	public static final int subtitle = 0x7f0f031e;
	
	public static final int swipe_refresh = 0x7f0f0189;
	
	public static final int switchbutton_switch = 0x7f0f018a;
	
	public static final int switchbutton_text = 0x7f0f018b;
	
	/**
	 * Case matters in identifiers, so tabHost_view (0x018c), tabhost (0x0193) and tabhost_history
	 * (0x0194) are unrelated names. tabhorizontal sits far off at 0x0372.
	 */
	public static final int tabHost_view = 0x7f0f018c;
	
	public static final int tabHost_view_stationtable = 0x7f0f018d;
	
	public static final int tabMode = 0x7f0f0276;
	
	public static final int tab_image_view = 0x7f0f018e;
	
	public static final int tab_map = 0x7f0f018f;
	
	public static final int tab_pois = 0x7f0f0190;
	
	public static final int tab_products = 0x7f0f0191;
	
	public static final int tab_time = 0x7f0f0192;
	
	public static final int tabfield = 0x7f0f031f;
	
	public static final int tabhorizontal = 0x7f0f0372;
	
	public static final int tabhost = 0x7f0f0193;
	
	public static final int tabhost_history = 0x7f0f0194;
	
	public static final int tabpager = 0x7f0f0195;
	
	/**
	 * The tag_ fields run from tag_date at 0x0196 to tag_view_holder at 0x01a7. 423 minus 406 plus
	 * 1 gives eighteen values, one per tag_ field.
	 */
	public static final int tag_date = 0x7f0f0196;
	
	public static final int tag_divider = 0x7f0f0197;
	
	public static final int tag_divider_previous_view = 0x7f0f0198;
	
	public static final int tag_mobilitymap_settings_data = 0x7f0f0199;
	
	public static final int tag_original_margins = 0x7f0f019a;
	
	public static final int tag_original_padding = 0x7f0f019b;
	
	public static final int tag_perl_end = 0x7f0f019c;
	
	public static final int tag_perl_start = 0x7f0f019d;
	
	public static final int tag_perl_stop = 0x7f0f019e;
	
	public static final int tag_profile = 0x7f0f019f;
	
	public static final int tag_section = 0x7f0f01a0;
	
	public static final int tag_stop = 0x7f0f01a1;
	
	public static final int tag_tagged_message = 0x7f0f01a2;
	
	public static final int tag_tagged_tag = 0x7f0f01a3;
	
	public static final int tag_takemethere_item = 0x7f0f01a4;
	
	public static final int tag_tariff_definition = 0x7f0f01a5;
	
	public static final int tag_ticket_definition = 0x7f0f01a6;
	
	public static final int tag_view_holder = 0x7f0f01a7;
	
	public static final int terrain = 0x7f0f029f;
	
	/**
	 * text (0x02e7) and text2 (0x03ae) are unrelated by value, 199 apart. Neither lies in the
	 * text_ run of the low block.
	 */
	public static final int text = 0x7f0f02e7;
	
	public static final int text2 = 0x7f0f03ae;
	
	public static final int textSpacerNoButtons = 0x7f0f02c5;
	
	public static final int text_alternative = 0x7f0f01a8;
	
	public static final int text_anab_info = 0x7f0f01a9;
	
	public static final int text_anabstation = 0x7f0f01aa;
	
	public static final int text_arrival = 0x7f0f01ab;
	
	public static final int text_arrival_rt = 0x7f0f01ac;
	
	public static final int text_arrival_stop = 0x7f0f01ad;
	
	public static final int text_arrow = 0x7f0f01ae;
	
	public static final int text_canceled = 0x7f0f01af;
	
	public static final int text_change = 0x7f0f01b0;
	
	/**
	 * weather_container at 0x03b2 is followed by text_weather 0x03b3, text_temperature 0x03b4,
	 * text_humidity 0x03b5, text_windSpeed 0x03b6, this field 0x03b7, text_fog 0x03b8 and
	 * text_poweredby 0x03b9. That is their value order, not their order in the file.
	 */
	public static final int text_cloudiness = 0x7f0f03b7;
	
	public static final int text_complex_summary = 0x7f0f01b1;
	
	public static final int text_complex_title = 0x7f0f01b2;
	
	public static final int text_conn_address_via_info = 0x7f0f01b3;
	
	public static final int text_connection_additional = 0x7f0f01b4;
	
	public static final int text_connection_attr_hint = 0x7f0f01b5;
	
	public static final int text_connection_changes = 0x7f0f01b6;
	
	public static final int text_connection_date = 0x7f0f01b7;
	
	public static final int text_connection_daychange = 0x7f0f01b8;
	
	public static final int text_connection_distance = 0x7f0f01b9;
	
	public static final int text_connection_duration = 0x7f0f01ba;
	
	public static final int text_connection_first_stop = 0x7f0f01bb;
	
	public static final int text_connection_id_type = 0x7f0f01bc;
	
	public static final int text_connection_known_route = 0x7f0f01bd;
	
	public static final int text_connection_last_stop = 0x7f0f01be;
	
	public static final int text_connection_maximum_altitude = 0x7f0f01bf;
	
	public static final int text_connection_minimum_altitude = 0x7f0f01c0;
	
	public static final int text_connection_negative_altitude = 0x7f0f01c1;
	
	public static final int text_connection_positive_altitude = 0x7f0f01c2;
	
	public static final int text_connection_price = 0x7f0f01c3;
	
	public static final int text_connection_products = 0x7f0f01c4;
	
	public static final int text_connection_rt_infos = 0x7f0f01c5;
	
	public static final int text_connection_sot_instruction = 0x7f0f01c6;
	
	public static final int text_connection_time_work = 0x7f0f01c7;
	
	public static final int text_connection_travel_infos = 0x7f0f01c8;
	
	public static final int text_connection_travel_time = 0x7f0f01c9;
	
	public static final int text_connection_walk_infos_end = 0x7f0f01ca;
	
	public static final int text_connection_walk_infos_start = 0x7f0f01cb;
	
	public static final int text_container = 0x7f0f036f;
	
	public static final int text_date = 0x7f0f01cc;
	
	public static final int text_delay = 0x7f0f01cd;
	
	public static final int text_departure = 0x7f0f01ce;
	
	public static final int text_departure_rt = 0x7f0f01cf;
	
	public static final int text_departure_stop = 0x7f0f01d0;
	
	public static final int text_direction = 0x7f0f01d1;
	
	public static final int text_distance = 0x7f0f01d2;
	
	public static final int text_distance_descr = 0x7f0f01d3;
	
	public static final int text_error_message = 0x7f0f01d4;
	
	public static final int text_flyout_row_details = 0x7f0f01d5;
	
	public static final int text_fog = 0x7f0f03b8;
	
	public static final int text_header_date = 0x7f0f01d6;
	
	public static final int text_header_duration = 0x7f0f01d7;
	
	public static final int text_header_price = 0x7f0f01d8;
	
	public static final int text_header_start_descr = 0x7f0f01d9;
	
	public static final int text_header_target_descr = 0x7f0f01da;
	
	public static final int text_header_transfers = 0x7f0f01db;
	
	public static final int text_him = 0x7f0f01dc;
	
	public static final int text_history_item_description = 0x7f0f01dd;
	
	public static final int text_history_item_from = 0x7f0f01de;
	
	public static final int text_history_item_from_time = 0x7f0f01df;
	
	public static final int text_history_item_options = 0x7f0f01e0;
	
	public static final int text_history_item_time = 0x7f0f01e1;
	
	public static final int text_history_item_title = 0x7f0f01e2;
	
	public static final int text_history_item_to = 0x7f0f01e3;
	
	public static final int text_history_item_to_time = 0x7f0f01e4;
	
	public static final int text_humidity = 0x7f0f03b5;
	
	public static final int text_instruction = 0x7f0f01e5;
	
	public static final int text_instruction_distance = 0x7f0f01e6;
	
	public static final int text_journey_description = 0x7f0f01e7;
	
	public static final int text_journey_operation_days = 0x7f0f01e8;
	
	public static final int text_journey_set_push = 0x7f0f01e9;
	
	public static final int text_line_cancelled = 0x7f0f01ea;
	
	public static final int text_line_delayed = 0x7f0f01eb;
	
	public static final int text_line_destination = 0x7f0f01ec;
	
	public static final int text_line_name = 0x7f0f01ed;
	
	public static final int text_line_on_time = 0x7f0f01ee;
	
	public static final int text_line_status_himcount = 0x7f0f01ef;
	
	public static final int text_line_status_name = 0x7f0f01f0;
	
	public static final int text_line_status_percentage = 0x7f0f01f1;
	
	public static final int text_livemap_historic_date_time = 0x7f0f01f2;
	
	public static final int text_livemap_prod_zoom_nearer = 0x7f0f01f3;
	
	/**
	 * progress_load (0x030b) and text_load (0x030c) are adjacent values. layout at 0x030d and
	 * edittextSearch at 0x030e follow them.
	 */
	public static final int text_load = 0x7f0f030c;
	
	public static final int text_location_lines = 0x7f0f01f4;
	
	public static final int text_location_name = 0x7f0f01f5;
	
	public static final int text_location_product = 0x7f0f01f6;
	
	public static final int text_location_products = 0x7f0f01f7;
	
	public static final int text_map_distance = 0x7f0f01f8;
	
	public static final int text_map_flyout_info_texts_list = 0x7f0f01f9;
	
	public static final int text_map_flyout_mobilitymap_loc_distance = 0x7f0f01fa;
	
	public static final int text_map_flyout_mobilitymap_loc_name = 0x7f0f01fb;
	
	public static final int text_map_flyout_train_delay = 0x7f0f01fc;
	
	public static final int text_map_flyout_train_name = 0x7f0f01fd;
	
	public static final int text_map_location_name = 0x7f0f01fe;
	
	public static final int text_map_reachability_legend_content = 0x7f0f01ff;
	
	public static final int text_map_reachability_legend_header = 0x7f0f0200;
	
	public static final int text_mobilitymap_popup_lines = 0x7f0f0201;
	
	public static final int text_mobilitymap_popup_station = 0x7f0f0202;
	
	public static final int text_mobilitymap_settings_group_title = 0x7f0f0203;
	
	public static final int text_mobilitymap_settings_hint = 0x7f0f0204;
	
	public static final int text_navigation_notification = 0x7f0f0205;
	
	public static final int text_network_author = 0x7f0f0206;
	
	public static final int text_network_state = 0x7f0f0207;
	
	public static final int text_network_title = 0x7f0f0208;
	
	public static final int text_network_validation = 0x7f0f0209;
	
	public static final int text_no_icon = 0x7f0f036a;
	
	public static final int text_note = 0x7f0f020a;
	
	public static final int text_offline = 0x7f0f020b;
	
	public static final int text_option_description = 0x7f0f020c;
	
	public static final int text_platform = 0x7f0f020d;
	
	public static final int text_platform_arrival = 0x7f0f020e;
	
	public static final int text_platform_departure = 0x7f0f020f;
	
	public static final int text_poweredby = 0x7f0f03b9;
	
	public static final int text_preview_head = 0x7f0f0210;
	
	public static final int text_price = 0x7f0f0211;
	
	public static final int text_product = 0x7f0f0212;
	
	public static final int text_product_cycle = 0x7f0f0213;
	
	public static final int text_product_direction = 0x7f0f0214;
	
	public static final int text_product_infos = 0x7f0f0215;
	
	public static final int text_product_name = 0x7f0f0216;
	
	public static final int text_product_name_changes = 0x7f0f0217;
	
	public static final int text_product_name_transfer = 0x7f0f0218;
	
	public static final int text_reservation_seat = 0x7f0f0219;
	
	public static final int text_reservation_summary = 0x7f0f021a;
	
	public static final int text_reservation_wagon = 0x7f0f021b;
	
	public static final int text_rt_message_head = 0x7f0f021c;
	
	public static final int text_rt_message_lead = 0x7f0f021d;
	
	public static final int text_rt_message_text = 0x7f0f021e;
	
	public static final int text_show_map = 0x7f0f021f;
	
	public static final int text_start = 0x7f0f0220;
	
	public static final int text_station = 0x7f0f0221;
	
	public static final int text_stop_additional = 0x7f0f0222;
	
	public static final int text_stop_cancel = 0x7f0f0223;
	
	public static final int text_stop_name = 0x7f0f0224;
	
	public static final int text_stop_time = 0x7f0f0225;
	
	public static final int text_stop_time_rt = 0x7f0f0226;
	
	public static final int text_street = 0x7f0f0227;
	
	public static final int text_takemethere_location = 0x7f0f0228;
	
	public static final int text_takemethere_name = 0x7f0f0229;
	
	public static final int text_target = 0x7f0f022a;
	
	public static final int text_tariff_caption = 0x7f0f022b;
	
	public static final int text_tariff_info = 0x7f0f022c;
	
	public static final int text_tariff_name = 0x7f0f022d;
	
	public static final int text_tariff_overview_name = 0x7f0f022e;
	
	public static final int text_tariff_price = 0x7f0f022f;
	
	public static final int text_temperature = 0x7f0f03b4;
	
	public static final int text_ticket = 0x7f0f0230;
	
	public static final int text_ticket_info = 0x7f0f0231;
	
	public static final int text_ticket_name = 0x7f0f0232;
	
	public static final int text_ticket_wait = 0x7f0f0233;
	
	public static final int text_time = 0x7f0f0234;
	
	public static final int text_train_date = 0x7f0f0235;
	
	public static final int text_train_name = 0x7f0f0236;
	
	public static final int text_trip_search = 0x7f0f0237;
	
	public static final int text_tutorial_close = 0x7f0f0238;
	
	public static final int text_tutorial_item_desc = 0x7f0f0239;
	
	public static final int text_tutorial_item_head = 0x7f0f023a;
	
	public static final int text_via_address_info = 0x7f0f023b;
	
	public static final int text_via_title = 0x7f0f023c;
	
	public static final int text_weather = 0x7f0f03b3;
	
	public static final int text_windSpeed = 0x7f0f03b6;
	
	/**
	 * The eight textview_train_flyout_ fields run from 0x023d to 0x0244 in name order.
	 * toggle_arr_dep then takes 0x0245.
	 */
	public static final int textview_train_flyout_next_arr = 0x7f0f023d;
	
	public static final int textview_train_flyout_next_arr_time = 0x7f0f023e;
	
	public static final int textview_train_flyout_next_arr_time_rt = 0x7f0f023f;
	
	public static final int textview_train_flyout_next_station = 0x7f0f0240;
	
	public static final int textview_train_flyout_prev_dep = 0x7f0f0241;
	
	public static final int textview_train_flyout_prev_dep_time = 0x7f0f0242;
	
	public static final int textview_train_flyout_prev_dep_time_rt = 0x7f0f0243;
	
	public static final int textview_train_flyout_prev_station = 0x7f0f0244;
	
	public static final int time = 0x7f0f02fd;
	
	public static final int title = 0x7f0f02be;
	
	public static final int title_template = 0x7f0f02c1;
	
	public static final int toggle_arr_dep = 0x7f0f0245;
	
	public static final int toggle_expand_navigation_preview = 0x7f0f0246;
	
	public static final int toolbar = 0x7f0f0247;
	
	public static final int top = 0x7f0f028f;
	
	public static final int topPanel = 0x7f0f02c0;
	
	public static final int toplayout = 0x7f0f02f5;
	
	public static final int traffic = 0x7f0f02f6;
	
	/**
	 * The trainsearch_ fields fill 0x0248 to 0x0252, eleven values. The trainsearchlivemap_ and
	 * trainsearchresultitem_ names, which lack the underscore after trainsearch, lie at 0x0373 to
	 * 0x0377.
	 */
	public static final int trainsearch_button_clear_stop = 0x7f0f0248;
	
	public static final int trainsearch_button_date = 0x7f0f0249;
	
	public static final int trainsearch_button_search = 0x7f0f024a;
	
	public static final int trainsearch_button_time = 0x7f0f024b;
	
	public static final int trainsearch_button_time_now = 0x7f0f024c;
	
	public static final int trainsearch_checkbox_date = 0x7f0f024d;
	
	public static final int trainsearch_checkbox_time = 0x7f0f024e;
	
	public static final int trainsearch_input_start = 0x7f0f024f;
	
	public static final int trainsearch_input_stop = 0x7f0f0250;
	
	public static final int trainsearch_layout_date = 0x7f0f0251;
	
	public static final int trainsearch_layout_time = 0x7f0f0252;
	
	public static final int trainsearchlivemap_edittext = 0x7f0f0373;
	
	public static final int trainsearchlivemap_emptyview = 0x7f0f0374;
	
	public static final int trainsearchlivemap_listview = 0x7f0f0375;
	
	public static final int trainsearchresultitem_subline = 0x7f0f0377;
	
	/**
	 * title is 0x0376 and subline is 0x0377, so for this pair the value order is the reverse of
	 * the file order.
	 */
	public static final int trainsearchresultitem_title = 0x7f0f0376;
	
	public static final int trip_list = 0x7f0f0384;
	
	/**
	 * up at 0x0253 follows trainsearch_layout_time at 0x0252. vbn_button_station_info 0x0254 and
	 * via_list 0x0255 come next.
	 */
	public static final int up = 0x7f0f0253;
	
	public static final int useLogo = 0x7f0f027d;
	
	public static final int vbn_button_station_info = 0x7f0f0254;
	
	public static final int vertical = 0x7f0f0296;
	
	public static final int via_list = 0x7f0f0255;
	
	/**
	 * The view_ fields from this one to view_wagon_plan run from 0x0256 to 0x0268. 616 minus 598
	 * plus 1 gives nineteen values.
	 */
	public static final int view_connection_detail_container = 0x7f0f0256;
	
	public static final int view_flyout_animationbase = 0x7f0f0257;
	
	public static final int view_flyout_blank = 0x7f0f0258;
	
	public static final int view_flyout_slider = 0x7f0f0259;
	
	public static final int view_map_additional_content = 0x7f0f025a;
	
	public static final int view_map_arrow = 0x7f0f025b;
	
	public static final int view_map_fastselector = 0x7f0f025c;
	
	public static final int view_map_flyout = 0x7f0f025d;
	
	public static final int view_map_flyout_location_distance = 0x7f0f025e;
	
	public static final int view_map_flyout_location_name = 0x7f0f025f;
	
	public static final int view_map_loading_indicator = 0x7f0f0260;
	
	public static final int view_map_preview_mode_click_receiver = 0x7f0f0261;
	
	public static final int view_map_slider = 0x7f0f0262;
	
	public static final int view_mobilitymap_popup_background = 0x7f0f0263;
	
	public static final int view_navigation_first_column = 0x7f0f0264;
	
	public static final int view_offset_helper = 0x7f0f0265;
	
	public static final int view_options_divider_top = 0x7f0f0266;
	
	public static final int view_touch_receiver = 0x7f0f0267;
	
	public static final int view_wagon_plan = 0x7f0f0268;
	
	public static final int viewpager = 0x7f0f038c;
	
	public static final int viewstub_history = 0x7f0f0269;
	
	public static final int viewstub_history_list = 0x7f0f026a;
	
	public static final int visible = 0x7f0f02a6;
	
	public static final int walk = 0x7f0f0273;
	
	public static final int weather_container = 0x7f0f03b2;
	
	/**
	 * web_view_wagon_plan (0x026b) and view_wagon_plan (0x0268) differ by 3. viewstub_history and
	 * viewstub_history_list, at 0x0269 and 0x026a, lie between them.
	 */
	public static final int web_view_wagon_plan = 0x7f0f026b;
	
	/**
	 * widget_add_note and widget_list, at 0x026c and 0x026d, are the only widget_ fields in the
	 * low run. Every other widget_ field lies between 0x038d and 0x03a4.
	 */
	public static final int widget_add_note = 0x7f0f026c;
	
	public static final int widget_conn_list = 0x7f0f039c;
	
	public static final int widget_default_text = 0x7f0f0394;
	
	public static final int widget_delay = 0x7f0f03a2;
	
	public static final int widget_direction = 0x7f0f03a4;
	
	public static final int widget_end_time = 0x7f0f039a;
	
	public static final int widget_gleis = 0x7f0f039b;
	
	public static final int widget_line_haf_icon = 0x7f0f039f;
	
	public static final int widget_list = 0x7f0f026d;
	
	public static final int widget_member_layout = 0x7f0f0393;
	
	public static final int widget_name = 0x7f0f03a3;
	
	public static final int widget_rt_icon = 0x7f0f039d;
	
	public static final int widget_rt_text = 0x7f0f039e;
	
	public static final int widget_start_delay = 0x7f0f0399;
	
	/**
	 * From 0x0398 the widget_ values go start_time, start_delay, end_time, gleis, conn_list,
	 * rt_icon, rt_text, line_haf_icon, train_name, update, delay, name and direction. The run ends
	 * at 0x03a4, and snackbar_text takes over at 0x03a5.
	 */
	public static final int widget_start_time = 0x7f0f0398;
	
	public static final int widget_top_image = 0x7f0f0392;
	
	/**
	 * The widget_top_ values run layout 0x038d, location 0x038e, update 0x038f, progress 0x0390,
	 * refresh 0x0391 and image 0x0392. widget_top_update therefore sits below widget_top_progress
	 * by value, although its name sorts after it.
	 */
	public static final int widget_top_layout = 0x7f0f038d;
	
	public static final int widget_top_location = 0x7f0f038e;
	
	public static final int widget_top_progress = 0x7f0f0390;
	
	public static final int widget_top_refresh = 0x7f0f0391;
	
	public static final int widget_top_update = 0x7f0f038f;
	
	public static final int widget_train_name = 0x7f0f03a0;
	
	public static final int widget_update = 0x7f0f03a1;
	
	public static final int withText = 0x7f0f02a3;
	
	/**
	 * wrap_content (0x02af, 2131690159) is the last field in the file but not the largest value;
	 * progress at 0x03bc holds that. wrap_content's value lies between scrollable at 0x02ae and
	 * multiply at 0x02b0.
	 */
	public static final int wrap_content = 0x7f0f02af;
}
