/*
 * Maps symbolic names to the int identifiers that Android string lookups such as
 * Resources.getString(int) and Context.getString(int) take. The class has only public static final
 * int fields and an empty constructor, so there is no shared mutable state and no call order to
 * respect. Each field is a compile-time constant, which javac copies into every class that reads
 * it instead of linking to this class at run time. The values form a large run from 2131165184 to
 * 2131166194 and a small block from 2131166195 to 2131166235. Neither the listing order of the
 * fields nor any number inside a name predicts a value, so each ID must be looked up by its own
 * field name.
 */
package de.talnolor.android;

/**
 * Declared final, so no subclass can add or shadow constants, and the public no-argument
 * constructor gives an object with no instance state, since every member is static. Code reads the
 * fields through the class name, for example R$string.haf_ok. The '$' is a legal Java identifier
 * character, so R$string is an ordinary top-level class in package de.talnolor.android and not a
 * nested type. Fields are listed by name in character-code order: '_' (95) sorts after the digits
 * and uppercase letters but before lowercase ones. That order explains the odd runs traced further
 * down.
 */
public final class R$string {
    /**
     * Lowest value in the class and the start of the large run. The abc_ fields that follow take
     * 2131165185 through 2131165196 in listing order, but they skip any abc_ field whose value
     * sits in the upper block. For example, abc_action_bar_up_description, two fields below, holds
     * 2131165185, one above this value, because the format field listed between them draws from
     * the upper block.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    /**
     * Lies in the upper block at 2131166199, while the fields listed just before and after it hold
     * 2131165184 and 2131165185. A field's position in the listing therefore says nothing about
     * its number. Code must not derive an ID by adding an offset to a neighbour's ID; adding 1 to
     * the field above gives 2131165185, which is abc_action_bar_up_description, not this one.
     */
    public static final int abc_action_bar_home_description_format = 2131166199;
    public static final int abc_action_bar_home_subtitle_description_format = 2131166200;
    /**
     * A compile-time constant such as this is copied into each caller when that caller is
     * compiled. If the value here changes, classes compiled against the old value keep 2131165185
     * until they are rebuilt, and a stale class and a fresh class would then look up different
     * strings under the same name.
     */
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    /**
     * One of four abc_ fields drawn from the upper block. Those four take 2131166199 through
     * 2131166202 in listing order, with this one third. The next field in the listing,
     * appbar_scrolling_view_behavior, takes 2131166203, so within the upper block the numbering
     * here follows the listing even though the surrounding main-run fields hold values near
     * 2131165190.
     */
    public static final int abc_search_hint = 2131166201;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    public static final int abc_toolbar_collapse_description = 2131166202;
    /**
     * Takes 2131166203, straight after the last upper-block abc_ value, 2131166202. Because the
     * field is final and static, code can neither reassign it nor give it a per-instance value. A
     * reader that needs a different string under this name must change the resource table and this
     * constant together, or the lookup will resolve to whatever string owns 2131166203 in the
     * table actually loaded.
     */
    public static final int appbar_scrolling_view_behavior = 2131166203;
    /**
     * The attrib_ names are listed before the common_ names, yet their values, 2131165229 to
     * 2131165232, come after the last common_ value, 2131165228, and before haf_accept at
     * 2131165233. In the main run the prefix groups are numbered abc_, common_, attrib_, haf_,
     * which is not name order. Comparing two IDs numerically therefore tells nothing about how
     * their names compare.
     */
    public static final int attrib_text_az_id = 2131165229;
    public static final int attrib_text_dur_st = 2131165230;
    public static final int attrib_text_dur_w2c = 2131165231;
    public static final int attrib_text_dur_w2d = 2131165232;
    /**
     * The two auth_ fields take 2131166204 and 2131166205 in the upper block, just after
     * appbar_scrolling_view_behavior at 2131166203. None of the auth_ names has a value in the
     * main run. Code that scans a numeric range to collect related strings would miss these two if
     * it only walked the run near their listed neighbours, so collect them by name.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 2131166204;
    public static final int auth_google_play_services_client_google_display_name = 2131166205;
    /**
     * The common_ fields continue the main run directly after the last main-run abc_ value,
     * 2131165196. Counting their lines gives 32 names, and 2131165228 minus 2131165197 plus 1 is
     * also 32, so within this group each name takes the next integer in listing order with none
     * placed in the upper block.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131165197;
    public static final int common_android_wear_update_text = 2131165198;
    public static final int common_android_wear_update_title = 2131165199;
    public static final int common_google_play_services_api_unavailable_text = 2131165200;
    public static final int common_google_play_services_enable_button = 2131165201;
    public static final int common_google_play_services_enable_text = 2131165202;
    public static final int common_google_play_services_enable_title = 2131165203;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
    public static final int common_google_play_services_install_button = 2131165205;
    public static final int common_google_play_services_install_text_phone = 2131165206;
    public static final int common_google_play_services_install_text_tablet = 2131165207;
    public static final int common_google_play_services_install_title = 2131165208;
    public static final int common_google_play_services_invalid_account_text = 2131165209;
    public static final int common_google_play_services_invalid_account_title = 2131165210;
    public static final int common_google_play_services_needs_enabling_title = 2131165211;
    public static final int common_google_play_services_network_error_text = 2131165212;
    public static final int common_google_play_services_network_error_title = 2131165213;
    public static final int common_google_play_services_notification_needs_update_title = 2131165214;
    public static final int common_google_play_services_notification_ticker = 2131165215;
    public static final int common_google_play_services_sign_in_failed_text = 2131165216;
    public static final int common_google_play_services_sign_in_failed_title = 2131165217;
    public static final int common_google_play_services_unknown_issue = 2131165218;
    public static final int common_google_play_services_unsupported_text = 2131165219;
    public static final int common_google_play_services_unsupported_title = 2131165220;
    public static final int common_google_play_services_update_button = 2131165221;
    public static final int common_google_play_services_update_text = 2131165222;
    public static final int common_google_play_services_update_title = 2131165223;
    public static final int common_google_play_services_updating_text = 2131165224;
    public static final int common_google_play_services_updating_title = 2131165225;
    public static final int common_open_on_phone = 2131165226;
    public static final int common_signin_button_text = 2131165227;
    public static final int common_signin_button_text_long = 2131165228;
    /**
     * First of the haf_ names and the point where the main run resumes after attrib_ ends at
     * 2131165232. Since every field here is a constant expression, any of them can serve as a case
     * label in a switch over an int resource ID. Two case labels with the same value would fail to
     * compile, so such a switch also surfaces any duplicate ID.
     */
    public static final int haf_accept = 2131165233;
    public static final int haf_action_clear_input = 2131165234;
    public static final int haf_action_location_search = 2131165235;
    public static final int haf_action_mark_position = 2131165236;
    public static final int haf_action_panoramas = 2131165237;
    public static final int haf_action_settings = 2131165238;
    public static final int haf_action_take_me_home = 2131165239;
    public static final int haf_address_access = 2131165240;
    public static final int haf_address_access_ask = 2131165241;
    public static final int haf_address_access_settings_hint = 2131165242;
    public static final int haf_altitude_meter = 2131165243;
    public static final int haf_anti_via_description = 2131165244;
    public static final int haf_anti_via_title_base = 2131165245;
    /**
     * Held in the upper block at 2131166206, with haf_app_name_action at 2131166207. The main-run
     * fields around them, haf_anti_via_title_base at 2131165245 and haf_arrival at 2131165246, are
     * adjacent numbers. The main run steps straight over names whose values were placed in the
     * upper block, and this pair is an example.
     */
    public static final int haf_app_name = 2131166206;
    public static final int haf_app_name_action = 2131166207;
    public static final int haf_arrival = 2131165246;
    public static final int haf_arrival_selector = 2131165247;
    public static final int haf_arrival_short = 2131165248;
    /**
     * The two arrow names take 2131166208 and 2131166209 in the upper block. The fields listed
     * around them, haf_arrival_short at 2131165248 and haf_back at 2131165249, differ by one. Code
     * that cycles through "left" and "right" by adding 1 would work on these two only because the
     * pair happens to be adjacent; look each one up by name.
     */
    public static final int haf_arrow_left = 2131166208;
    public static final int haf_arrow_right = 2131166209;
    public static final int haf_back = 2131165249;
    public static final int haf_back_will_end = 2131165250;
    public static final int haf_basemap_copyright_notice = 2131165251;
    public static final int haf_bike = 2131165252;
    public static final int haf_cancel = 2131165253;
    public static final int haf_car_mode_fastest = 2131165254;
    public static final int haf_car_mode_shortest = 2131165255;
    public static final int haf_cd_rt_alternative = 2131165256;
    public static final int haf_cd_rt_cancel = 2131165257;
    public static final int haf_change = 2131165258;
    public static final int haf_change_format_distance = 2131165259;
    public static final int haf_change_format_duration = 2131165260;
    public static final int haf_change_format_duration_distance = 2131165261;
    public static final int haf_change_guaranteed = 2131165262;
    public static final int haf_change_impossible = 2131165263;
    public static final int haf_change_no_info = 2131165264;
    public static final int haf_change_nosot_impossible = 2131165265;
    public static final int haf_change_nosot_impossible_legend = 2131165266;
    public static final int haf_change_nosot_legend = 2131165267;
    public static final int haf_change_nosot_unlikely = 2131165268;
    public static final int haf_change_nosot_unlikely_legend = 2131165269;
    public static final int haf_change_reachable = 2131165270;
    public static final int haf_change_time_min = 2131165271;
    public static final int haf_change_unlikely = 2131165272;
    /**
     * The bare name sorts before haf_changes_1 because a shorter prefix compares lower, so it
     * takes 2131165273, one below the numbered variants. haf_changes_1 through haf_changes_5 then
     * hold 2131165274 to 2131165278, which is 2131165273 plus the suffix for suffixes 1 to 5. That
     * sum is specific to this listing; _any follows at 2131165279, so a suffix of 6 would land on
     * it.
     */
    public static final int haf_changes = 2131165273;
    public static final int haf_changes_1 = 2131165274;
    public static final int haf_changes_2 = 2131165275;
    public static final int haf_changes_3 = 2131165276;
    public static final int haf_changes_4 = 2131165277;
    public static final int haf_changes_5 = 2131165278;
    public static final int haf_changes_any = 2131165279;
    public static final int haf_changes_descr = 2131165280;
    public static final int haf_changes_direct_only = 2131165281;
    public static final int haf_changes_short = 2131165282;
    public static final int haf_checkin = 2131165283;
    public static final int haf_checkout = 2131165284;
    public static final int haf_checkout_reminder_description = 2131165285;
    public static final int haf_checkout_reminder_lead_time = 2131165286;
    public static final int haf_checkout_reminder_notification = 2131165287;
    public static final int haf_checkout_reminder_off = 2131165288;
    public static final int haf_checkout_reminder_title = 2131165289;
    /**
     * The unsuffixed key sorts first, then key2 and key3, giving 2131165290, 2131165291 and
     * 2131165292. A missing "1" suffix means the three are not a uniform series by name. Code that
     * builds the field name from a counter would have to treat the first one specially, and that
     * is easier done through an explicit array of these constants.
     */
    public static final int haf_config_language_key = 2131165290;
    public static final int haf_config_language_key2 = 2131165291;
    public static final int haf_config_language_key3 = 2131165292;
    public static final int haf_conn_address_via_info = 2131165293;
    public static final int haf_conn_known = 2131165294;
    public static final int haf_conn_see_details = 2131165295;
    public static final int haf_connection_subscription_disabled = 2131165296;
    public static final int haf_connection_subscription_sub = 2131165297;
    /**
     * The coordinate format and the four currency names take 2131166210 to 2131166214 in the upper
     * block. haf_currency_CHF is listed before haf_current_position because "currency" sorts
     * before "current" ('c' is below 't'). Even so, CHF holds 2131166211 while current_position
     * holds 2131165298, so the two neighbours by name are more than nine hundred apart by value.
     */
    public static final int haf_coord_format = 2131166210;
    public static final int haf_currency_CHF = 2131166211;
    public static final int haf_currency_EUR = 2131166212;
    public static final int haf_currency_GBP = 2131166213;
    public static final int haf_currency_USD = 2131166214;
    public static final int haf_current_position = 2131165298;
    /**
     * This int only identifies a string and is not the string itself. Writing "" +
     * R$string.haf_date_format yields the text "2131165299", not a date pattern. The value has to
     * go through a Resources lookup; an ID that the loaded table lacks makes Resources.getString
     * throw Resources.NotFoundException instead of returning null.
     */
    public static final int haf_date_format = 2131165299;
    public static final int haf_date_format_short = 2131165300;
    public static final int haf_date_today = 2131165301;
    public static final int haf_date_tomorrow = 2131165302;
    public static final int haf_date_yesterday = 2131165303;
    /**
     * Placed in the upper block at 2131166215, between the main-run values 2131165303
     * (haf_date_yesterday) and 2131165304 (haf_deactivate). A lookup table or array indexed by
     * subtracting 2131165184 from an ID would need room up to index 1051 to hold this one at index
     * 1031, because the upper block starts at offset 1011.
     */
    public static final int haf_datetime_arrdep_format = 2131166215;
    public static final int haf_deactivate = 2131165304;
    public static final int haf_delete_history = 2131165305;
    public static final int haf_delete_history_confirm = 2131165306;
    public static final int haf_delete_history_item = 2131165307;
    public static final int haf_delete_history_item_confirm = 2131165308;
    public static final int haf_departure = 2131165309;
    public static final int haf_departure_selector = 2131165310;
    public static final int haf_departure_short = 2131165311;
    public static final int haf_descr_arr = 2131165312;
    public static final int haf_descr_arrival_station = 2131165313;
    public static final int haf_descr_arrow_left = 2131165314;
    public static final int haf_descr_arrow_right = 2131165315;
    public static final int haf_descr_conn_add_favorite = 2131165316;
    public static final int haf_descr_conn_arrival_time_block = 2131165317;
    public static final int haf_descr_conn_arrival_time_station_block = 2131165318;
    public static final int haf_descr_conn_duration_block_begin = 2131165319;
    public static final int haf_descr_conn_loaded = 2131165320;
    public static final int haf_descr_conn_loading = 2131165321;
    public static final int haf_descr_conn_prefix_block = 2131165322;
    public static final int haf_descr_conn_product_divider = 2131165323;
    public static final int haf_descr_conn_product_prefix = 2131165324;
    public static final int haf_descr_conn_remove_favorite = 2131165325;
    public static final int haf_descr_conn_start_time_block = 2131165326;
    public static final int haf_descr_conn_start_time_station_block = 2131165327;
    public static final int haf_descr_conn_walk_block = 2131165328;
    public static final int haf_descr_conn_walk_only = 2131165329;
    public static final int haf_descr_currpos = 2131165330;
    public static final int haf_descr_date = 2131165331;
    public static final int haf_descr_date_format = 2131165332;
    public static final int haf_descr_date_prefix = 2131165333;
    public static final int haf_descr_delete_connection = 2131165334;
    public static final int haf_descr_dep = 2131165335;
    public static final int haf_descr_departure_station = 2131165336;
    public static final int haf_descr_details_date = 2131165337;
    public static final int haf_descr_details_hide = 2131165338;
    public static final int haf_descr_details_show = 2131165339;
    public static final int haf_descr_direction = 2131165340;
    public static final int haf_descr_direction_delete = 2131165341;
    public static final int haf_descr_earlier = 2131165342;
    public static final int haf_descr_halt = 2131165343;
    public static final int haf_descr_information_hide = 2131165344;
    public static final int haf_descr_information_show = 2131165345;
    public static final int haf_descr_later = 2131165346;
    public static final int haf_descr_loaded_navigation = 2131165347;
    public static final int haf_descr_loading_navigation = 2131165348;
    public static final int haf_descr_location_arrow = 2131165349;
    public static final int haf_descr_location_input_clear = 2131165350;
    public static final int haf_descr_location_input_map = 2131165351;
    public static final int haf_descr_location_input_voice = 2131165352;
    public static final int haf_descr_map_close_flyout = 2131165353;
    public static final int haf_descr_map_current_position = 2131165354;
    public static final int haf_descr_map_journey_details = 2131165355;
    public static final int haf_descr_map_journey_off = 2131165356;
    public static final int haf_descr_map_journey_on = 2131165357;
    public static final int haf_descr_map_mode_map = 2131165358;
    public static final int haf_descr_map_mode_sat = 2131165359;
    public static final int haf_descr_map_pursuit_off = 2131165360;
    public static final int haf_descr_map_pursuit_on = 2131165361;
    public static final int haf_descr_map_selected_exclusive_off = 2131165362;
    public static final int haf_descr_map_selected_exclusive_on = 2131165363;
    public static final int haf_descr_map_show = 2131165364;
    public static final int haf_descr_map_take_as_destination = 2131165365;
    public static final int haf_descr_map_take_as_start = 2131165366;
    public static final int haf_descr_map_walk_show = 2131165367;
    public static final int haf_descr_nav_prev_exit_block = 2131165368;
    public static final int haf_descr_nav_prev_prefix_block = 2131165369;
    public static final int haf_descr_nav_prev_product_arrival_block = 2131165370;
    public static final int haf_descr_nav_prev_product_departure_block = 2131165371;
    public static final int haf_descr_nav_prev_walk_destination_block = 2131165372;
    public static final int haf_descr_nav_start_filler = 2131165373;
    public static final int haf_descr_nearby = 2131165374;
    public static final int haf_descr_next_item = 2131165375;
    public static final int haf_descr_now = 2131165376;
    public static final int haf_descr_oppdir = 2131165377;
    public static final int haf_descr_options = 2131165378;
    public static final int haf_descr_platform = 2131165379;
    public static final int haf_descr_previous_item = 2131165380;
    public static final int haf_descr_section_prefix_attribute = 2131165381;
    public static final int haf_descr_section_prefix_block = 2131165382;
    public static final int haf_descr_start = 2131165383;
    public static final int haf_descr_start_prefix = 2131165384;
    public static final int haf_descr_station_prefix = 2131165385;
    public static final int haf_descr_stationlist_arrivals = 2131165386;
    public static final int haf_descr_stationlist_delay = 2131165387;
    public static final int haf_descr_stationlist_departures = 2131165388;
    public static final int haf_descr_stationlist_lines = 2131165389;
    public static final int haf_descr_stationlist_meansoftransport = 2131165390;
    public static final int haf_descr_stationlist_minuten = 2131165391;
    public static final int haf_descr_stationlist_time = 2131165392;
    public static final int haf_descr_stop_arrival_platform_block = 2131165393;
    public static final int haf_descr_stop_arrival_time_block = 2131165394;
    public static final int haf_descr_stop_departure_platform_block = 2131165395;
    public static final int haf_descr_stop_departure_time_block = 2131165396;
    public static final int haf_descr_stop_departure_time_block_poi = 2131165397;
    public static final int haf_descr_stop_prefix_block = 2131165398;
    public static final int haf_descr_stop_prefix_block_poi = 2131165399;
    public static final int haf_descr_stops_hide = 2131165400;
    public static final int haf_descr_stops_show = 2131165401;
    public static final int haf_descr_takemethere_empty_text = 2131165402;
    public static final int haf_descr_target = 2131165403;
    public static final int haf_descr_target_prefix = 2131165404;
    public static final int haf_descr_time_prefix = 2131165405;
    public static final int haf_descr_via_address_info = 2131165406;
    public static final int haf_descr_via_delete = 2131165407;
    public static final int haf_descr_walk_hide = 2131165408;
    public static final int haf_descr_walk_show = 2131165409;
    public static final int haf_details_calendar = 2131165410;
    public static final int haf_details_export = 2131165411;
    public static final int haf_details_hood = 2131165412;
    public static final int haf_details_map = 2131165413;
    public static final int haf_details_push = 2131165414;
    public static final int haf_details_save = 2131165415;
    public static final int haf_details_tickets = 2131165416;
    public static final int haf_deviation = 2131165417;
    public static final int haf_dialog_choice_negative_button = 2131165418;
    public static final int haf_dialog_choice_positive_button = 2131165419;
    public static final int haf_direction_description = 2131165420;
    public static final int haf_distance_feet = 2131165421;
    public static final int haf_distance_kilometer = 2131165422;
    public static final int haf_distance_meter = 2131165423;
    public static final int haf_distance_mile = 2131165424;
    public static final int haf_download_p2w = 2131165425;
    /**
     * Held at 2131166216 in the upper block. Its listed neighbours haf_download_p2w and
     * haf_driving_route hold 2131165425 and 2131165426. Because the constant is inlined, editing
     * this number without rebuilding the resource table would make callers ask for an ID that the
     * table either lacks or has given to another name.
     */
    public static final int haf_drawer_head_text = 2131166216;
    public static final int haf_driving_route = 2131165426;
    public static final int haf_duration_descr = 2131165427;
    public static final int haf_duration_hours = 2131165428;
    public static final int haf_duration_minutes = 2131165429;
    public static final int haf_duration_short = 2131165430;
    public static final int haf_earlier = 2131165431;
    public static final int haf_edit_history = 2131165432;
    public static final int haf_edit_history_done = 2131165433;
    public static final int haf_equivalent_input = 2131165434;
    public static final int haf_error_bhf_empty = 2131165435;
    public static final int haf_error_caption = 2131165436;
    /**
     * The error_code names mix uppercase and digits after the prefix, and character-code order
     * puts uppercase letters and '_' in a fixed sequence. The codes run from AUTHENTIFICATION at
     * 2131165437 to UPDATE_REQUIRED at 2131165493, then haf_error_device_offline continues at
     * 2131165494. Mapping an error enum or code onto these IDs has to go name by name, since the
     * number of a code's field is set by where its spelling sorts.
     */
    public static final int haf_error_code_AUTHENTIFICATION = 2131165437;
    public static final int haf_error_code_CANCELLED = 2131165438;
    public static final int haf_error_code_CGI_COMMUNICATION = 2131165439;
    public static final int haf_error_code_CGI_FAIL = 2131165440;
    public static final int haf_error_code_CGI_MEMORY = 2131165441;
    public static final int haf_error_code_CGI_VERSION = 2131165442;
    public static final int haf_error_code_DEVICE_OFFLINE = 2131165443;
    /**
     * The H_ codes are ordered as text, not as numbers. H_200 is 2131165444 and H_901 is
     * 2131165462, and H_9220 comes next at 2131165463 because "9220" sorts after "901". Code that
     * turns a numeric server code into an ID by sorting or arithmetic would fail; an explicit
     * mapping, such as a switch on the code returning each constant, keeps the two in step.
     */
    public static final int haf_error_code_H_200 = 2131165444;
    public static final int haf_error_code_H_390 = 2131165445;
    public static final int haf_error_code_H_410 = 2131165446;
    public static final int haf_error_code_H_455 = 2131165447;
    public static final int haf_error_code_H_460 = 2131165448;
    public static final int haf_error_code_H_480 = 2131165449;
    public static final int haf_error_code_H_481 = 2131165450;
    public static final int haf_error_code_H_482 = 2131165451;
    public static final int haf_error_code_H_500 = 2131165452;
    public static final int haf_error_code_H_887 = 2131165453;
    public static final int haf_error_code_H_888 = 2131165454;
    public static final int haf_error_code_H_889 = 2131165455;
    public static final int haf_error_code_H_890 = 2131165456;
    public static final int haf_error_code_H_891 = 2131165457;
    public static final int haf_error_code_H_892 = 2131165458;
    public static final int haf_error_code_H_895 = 2131165459;
    public static final int haf_error_code_H_899 = 2131165460;
    public static final int haf_error_code_H_900 = 2131165461;
    public static final int haf_error_code_H_901 = 2131165462;
    /**
     * H_9220 through H_9400 hold 2131165463 to 2131165473 in text order, so H_9400 directly
     * follows H_9380. A numeric code with no field here, such as 9210, has no matching constant.
     * Whatever maps codes to IDs needs its own fallback for that case, for example the
     * haf_error_code_UNKNOWN field at 2131165492.
     */
    public static final int haf_error_code_H_9220 = 2131165463;
    public static final int haf_error_code_H_9230 = 2131165464;
    public static final int haf_error_code_H_9240 = 2131165465;
    public static final int haf_error_code_H_9250 = 2131165466;
    public static final int haf_error_code_H_9260 = 2131165467;
    public static final int haf_error_code_H_9280 = 2131165468;
    public static final int haf_error_code_H_9300 = 2131165469;
    public static final int haf_error_code_H_9320 = 2131165470;
    public static final int haf_error_code_H_9360 = 2131165471;
    public static final int haf_error_code_H_9380 = 2131165472;
    public static final int haf_error_code_H_9400 = 2131165473;
    public static final int haf_error_code_NO_RESPONSE = 2131165474;
    public static final int haf_error_code_ONLINE_MATCH_FAILED = 2131165475;
    public static final int haf_error_code_P2W_FAILED = 2131165476;
    public static final int haf_error_code_REQUEST_INCOMPLETE = 2131165477;
    public static final int haf_error_code_REQUEST_INVALID = 2131165478;
    public static final int haf_error_code_REQUEST_SEARCHMODE_IMPOSSIBLE = 2131165479;
    public static final int haf_error_code_REQUEST_UNSUPPORTED = 2131165480;
    public static final int haf_error_code_RESPONSE_EMPTY = 2131165481;
    public static final int haf_error_code_RESULT_INVALID = 2131165482;
    public static final int haf_error_code_RESULT_REQUEST_OUTDATED = 2131165483;
    public static final int haf_error_code_SOT_AFTER_ARRIVAL = 2131165484;
    public static final int haf_error_code_SOT_ALTERNATIVES_AT_DESTINATION = 2131165485;
    public static final int haf_error_code_SOT_BEFORE_START = 2131165486;
    public static final int haf_error_code_SOT_EARLY = 2131165487;
    public static final int haf_error_code_SOT_ERROR = 2131165488;
    public static final int haf_error_code_SOT_LATE = 2131165489;
    public static final int haf_error_code_SOT_RECONSTRUCTION_FAILED = 2131165490;
    public static final int haf_error_code_SOT_TRAIN_CANCELLED = 2131165491;
    public static final int haf_error_code_UNKNOWN = 2131165492;
    public static final int haf_error_code_UPDATE_REQUIRED = 2131165493;
    public static final int haf_error_device_offline = 2131165494;
    public static final int haf_error_gis_navigation_empty = 2131165495;
    /**
     * The inet suffixes sort as text: inet_1 is 2131165496, inet_10 is 2131165497, and inet_2
     * comes only at 2131165506, after inet_18 at 2131165505. The formula 2131165495 + n works for
     * n = 1 but not for n = 2, where it gives 2131165497, which is inet_10. inet_pre, at
     * 2131165514, sorts last because 'p' is above every digit.
     */
    public static final int haf_error_inet_1 = 2131165496;
    public static final int haf_error_inet_10 = 2131165497;
    public static final int haf_error_inet_11 = 2131165498;
    public static final int haf_error_inet_12 = 2131165499;
    public static final int haf_error_inet_13 = 2131165500;
    public static final int haf_error_inet_14 = 2131165501;
    public static final int haf_error_inet_15 = 2131165502;
    public static final int haf_error_inet_16 = 2131165503;
    public static final int haf_error_inet_17 = 2131165504;
    public static final int haf_error_inet_18 = 2131165505;
    public static final int haf_error_inet_2 = 2131165506;
    public static final int haf_error_inet_3 = 2131165507;
    public static final int haf_error_inet_4 = 2131165508;
    public static final int haf_error_inet_5 = 2131165509;
    public static final int haf_error_inet_6 = 2131165510;
    public static final int haf_error_inet_7 = 2131165511;
    public static final int haf_error_inet_8 = 2131165512;
    public static final int haf_error_inet_9 = 2131165513;
    public static final int haf_error_inet_pre = 2131165514;
    public static final int haf_error_livemap_check_filter = 2131165515;
    public static final int haf_error_map_errcode = 2131165516;
    public static final int haf_error_map_interpret = 2131165517;
    public static final int haf_error_map_memory = 2131165518;
    public static final int haf_error_map_no_map = 2131165519;
    public static final int haf_error_map_no_memory = 2131165520;
    public static final int haf_error_map_not_avail = 2131165521;
    public static final int haf_error_map_show = 2131165522;
    public static final int haf_error_map_unknown = 2131165523;
    public static final int haf_error_navigation_default = 2131165524;
    public static final int haf_error_navigation_default_additional = 2131165525;
    public static final int haf_error_navigation_init = 2131165526;
    public static final int haf_error_navigation_init_additional = 2131165527;
    public static final int haf_error_navigation_pause = 2131165528;
    public static final int haf_error_navigation_pause_additional = 2131165529;
    public static final int haf_error_navigation_resume = 2131165530;
    public static final int haf_error_navigation_resume_additional = 2131165531;
    public static final int haf_error_navigation_start = 2131165532;
    public static final int haf_error_navigation_start_additional = 2131165533;
    public static final int haf_error_navigation_title = 2131165534;
    public static final int haf_error_push = 2131165535;
    public static final int haf_error_push_internet = 2131165536;
    public static final int haf_error_push_not_set_up = 2131165537;
    public static final int haf_error_push_parse = 2131165538;
    public static final int haf_error_push_reg_account = 2131165539;
    public static final int haf_error_push_reg_password = 2131165540;
    public static final int haf_error_push_reg_phone = 2131165541;
    public static final int haf_error_push_reg_title = 2131165542;
    public static final int haf_error_push_reg_too_many = 2131165543;
    public static final int haf_error_push_server = 2131165544;
    public static final int haf_error_push_server_bad_user_input = 2131165545;
    public static final int haf_error_push_server_no_such_subscription = 2131165546;
    public static final int haf_error_push_server_technical = 2131165547;
    public static final int haf_error_push_server_too_many = 2131165548;
    public static final int haf_error_scroll_amount_reached = 2131165549;
    public static final int haf_error_search_impossible = 2131165550;
    public static final int haf_error_server = 2131165551;
    /**
     * The same text ordering applies to the server suffixes. haf_error_server is 2131165551,
     * server_1 is 2131165552, server_10 is 2131165553 and server_2 is 2131165554. Indexing from
     * the bare name by suffix gives the right ID for 1 but lands on server_10 when asked for 2, so
     * number-to-field mapping must be explicit.
     */
    public static final int haf_error_server_1 = 2131165552;
    public static final int haf_error_server_10 = 2131165553;
    public static final int haf_error_server_2 = 2131165554;
    public static final int haf_error_server_3 = 2131165555;
    public static final int haf_error_server_4 = 2131165556;
    public static final int haf_error_server_5 = 2131165557;
    public static final int haf_error_server_6 = 2131165558;
    public static final int haf_error_server_7 = 2131165559;
    public static final int haf_error_server_8 = 2131165560;
    public static final int haf_error_server_9 = 2131165561;
    public static final int haf_error_stopover = 2131165562;
    public static final int haf_error_unknown = 2131165563;
    public static final int haf_error_validator_cancelled = 2131165564;
    public static final int haf_error_validator_incomplete = 2131165565;
    public static final int haf_error_validator_location_unknown = 2131165566;
    public static final int haf_error_validator_mode_incompatible = 2131165567;
    public static final int haf_export_failed = 2131165568;
    public static final int haf_export_location_description = 2131165569;
    public static final int haf_export_location_title = 2131165570;
    public static final int haf_favorite_menu_title = 2131165571;
    public static final int haf_favorite_remove_connection_request = 2131165572;
    public static final int haf_favorite_remove_connection_request_with_time = 2131165573;
    public static final int haf_favorite_remove_destination = 2131165574;
    public static final int haf_favorite_remove_start = 2131165575;
    public static final int haf_favorite_save_connection_request = 2131165576;
    public static final int haf_favorite_save_connection_request_with_time = 2131165577;
    public static final int haf_favorite_save_destination = 2131165578;
    public static final int haf_favorite_save_start = 2131165579;
    public static final int haf_favorite_without_time = 2131165580;
    public static final int haf_feedback_category_choice_dialog_title = 2131165581;
    public static final int haf_feedback_screen_conn_button_finish = 2131165582;
    public static final int haf_feedback_screen_conn_category = 2131165583;
    public static final int haf_feedback_screen_conn_category_dialog_timeliness = 2131165584;
    public static final int haf_feedback_screen_conn_cleanness = 2131165585;
    public static final int haf_feedback_screen_conn_delay = 2131165586;
    public static final int haf_feedback_screen_conn_description1 = 2131165587;
    public static final int haf_feedback_screen_conn_description2 = 2131165588;
    public static final int haf_feedback_screen_conn_freetext = 2131165589;
    public static final int haf_feedback_screen_conn_friendliness = 2131165590;
    public static final int haf_feedback_screen_conn_header_1 = 2131165591;
    public static final int haf_feedback_screen_conn_header_2 = 2131165592;
    public static final int haf_feedback_screen_conn_photo = 2131165593;
    public static final int haf_feedback_screen_conn_seekbar_delay_end_text = 2131165594;
    public static final int haf_feedback_screen_conn_seekbar_delay_max = 2131165595;
    public static final int haf_feedback_screen_conn_seekbar_delay_start_text = 2131165596;
    public static final int haf_feedback_screen_conn_seekbar_delay_value_unit = 2131165597;
    public static final int haf_feedback_screen_conn_summaryrating = 2131165598;
    public static final int haf_feedback_screen_conn_temperature = 2131165599;
    public static final int haf_feedback_screen_conn_title = 2131165600;
    public static final int haf_feedback_view_button_text = 2131165601;
    public static final int haf_first = 2131165602;
    public static final int haf_first_connection_header = 2131165603;
    /**
     * Stored in the upper block at 2131166217, one above haf_drawer_head_text. Its listed
     * neighbours, haf_first_connection_header at 2131165603 and haf_flight_info_button_arrivals at
     * 2131165604, are consecutive. This is one more case of the main run skipping an upper-block
     * name without leaving a gap.
     */
    public static final int haf_flavor_name = 2131166217;
    public static final int haf_flight_info_button_arrivals = 2131165604;
    public static final int haf_flight_info_button_departures = 2131165605;
    public static final int haf_flight_info_button_title = 2131165606;
    /**
     * Floor levels 0 to 3 hold 2131166218 to 2131166221, consecutive and in suffix order because
     * single digits sort like numbers. A floor index f from 0 to 3 gives 2131166218 + f in this
     * listing. A fifth level would need a new field, and its value would come from wherever the
     * table places it, so bounds-check f before relying on that sum.
     */
    public static final int haf_floor_level_0 = 2131166218;
    public static final int haf_floor_level_1 = 2131166219;
    public static final int haf_floor_level_2 = 2131166220;
    public static final int haf_floor_level_3 = 2131166221;
    /**
     * The three font names hold 2131166196 to 2131166198, below the upper-block abc_ values that
     * start at 2131166199, even though they are listed far later. Together with haf_screen_type at
     * 2131166195, they are the only upper-block values that do not follow listing order. After
     * them, the upper block runs in the same sequence as the fields are listed.
     */
    public static final int haf_font_drawer_appname = 2131166196;
    public static final int haf_font_drawer_item = 2131166197;
    public static final int haf_font_input_appbar = 2131166198;
    public static final int haf_format_stationlist_countdown_in = 2131165607;
    public static final int haf_format_stationlist_countdown_in_ca = 2131165608;
    public static final int haf_format_stationlist_countdown_now = 2131165609;
    public static final int haf_format_stationlist_countdown_now_ca = 2131165610;
    public static final int haf_format_stationlist_countdown_vor = 2131165611;
    public static final int haf_format_stationlist_countdown_vor_ca = 2131165612;
    public static final int haf_format_stationlist_minuten = 2131165613;
    public static final int haf_frequency_alternative_divider = 2131165614;
    public static final int haf_frequency_alternative_format = 2131165615;
    public static final int haf_frequency_alternatives = 2131165616;
    public static final int haf_frequency_exact = 2131165617;
    public static final int haf_frequency_span = 2131165618;
    public static final int haf_geo_degree_east = 2131165619;
    public static final int haf_geo_degree_north = 2131165620;
    public static final int haf_geo_degree_south = 2131165621;
    public static final int haf_geo_degree_west = 2131165622;
    public static final int haf_gps_not_found = 2131165623;
    public static final int haf_gps_off_hint = 2131165624;
    public static final int haf_gps_off_title = 2131165625;
    public static final int haf_has_realtime_html = 2131165626;
    public static final int haf_hint = 2131165627;
    public static final int haf_hint_direction = 2131165628;
    public static final int haf_hint_location_input_default = 2131165629;
    public static final int haf_hint_start = 2131165630;
    public static final int haf_hint_station = 2131165631;
    public static final int haf_hint_stationlist_address = 2131165632;
    public static final int haf_hint_stationlist_station = 2131165633;
    public static final int haf_hint_target = 2131165634;
    public static final int haf_hint_via_input = 2131165635;
    public static final int haf_history_arrival_label = 2131165636;
    public static final int haf_history_arrival_until = 2131165637;
    public static final int haf_history_connections_hint = 2131165638;
    public static final int haf_history_departure_after = 2131165639;
    public static final int haf_history_departure_label = 2131165640;
    public static final int haf_history_expired_connections_header = 2131165641;
    public static final int haf_history_locations_hint = 2131165642;
    public static final int haf_history_no_favorites = 2131165643;
    public static final int haf_history_non_history_header = 2131165644;
    public static final int haf_history_relations_hint = 2131165645;
    public static final int haf_history_show_departure_arrival = 2131165646;
    public static final int haf_history_stations_hint = 2131165647;
    public static final int haf_history_take_as_destination = 2131165648;
    public static final int haf_history_take_as_start = 2131165649;
    public static final int haf_history_title = 2131165650;
    public static final int haf_history_title_conndetails = 2131165651;
    public static final int haf_history_title_connections = 2131165652;
    public static final int haf_history_title_locations = 2131165653;
    /**
     * The only history title in the upper block, at 2131166222. The neighbouring titles
     * haf_history_title_locations and haf_history_title_stations hold 2131165653 and 2131165654.
     * Code that walks the history titles by incrementing from one ID would skip this one, so
     * gather the titles by name, for example into a fixed array of the constants.
     */
    public static final int haf_history_title_relations = 2131166222;
    public static final int haf_history_title_stations = 2131165654;
    public static final int haf_history_title_stationtables = 2131165655;
    public static final int haf_home_module_customerlink = 2131165656;
    public static final int haf_home_module_map = 2131165657;
    public static final int haf_home_module_takeme = 2131165658;
    public static final int haf_import_connection_link_title = 2131165659;
    public static final int haf_import_location_link_title = 2131165660;
    public static final int haf_in_fifteen = 2131165661;
    public static final int haf_in_hour = 2131165662;
    public static final int haf_incomplete_input = 2131165663;
    /**
     * The two indoor floor names take 2131166223 and 2131166224, continuing straight after
     * haf_history_title_relations. Their suffixes 0 and 1 again sort like numbers because they are
     * single digits. Around them, haf_incomplete_input at 2131165663 and haf_indoor_match_failed
     * at 2131165664 stay adjacent in the main run.
     */
    public static final int haf_indoor_floor_suedkreuz_0 = 2131166223;
    public static final int haf_indoor_floor_suedkreuz_1 = 2131166224;
    public static final int haf_indoor_match_failed = 2131165664;
    public static final int haf_indoor_match_loading = 2131165665;
    public static final int haf_indoor_walk_loading = 2131165666;
    public static final int haf_info = 2131165667;
    public static final int haf_info_copyright = 2131165668;
    public static final int haf_info_legal = 2131165669;
    public static final int haf_info_liability = 2131165670;
    public static final int haf_info_version = 2131165671;
    /**
     * The two scheme names hold 2131166225 and 2131166226 in the upper block. These are resource
     * IDs, not scheme strings. Comparing an incoming scheme against them needs the looked-up text;
     * an int compared with a String through equals is always false because the Integer box is
     * never equal to a String.
     */
    public static final int haf_inter_app_scheme = 2131166225;
    public static final int haf_interapp_intent_filter_scheme = 2131166226;
    public static final int haf_interapp_map_no_map = 2131165672;
    public static final int haf_interapp_map_no_position = 2131165673;
    public static final int haf_intermediate_stops_not_available = 2131165674;
    public static final int haf_journey_direction_key = 2131165675;
    public static final int haf_journey_format = 2131165676;
    public static final int haf_journey_product_key = 2131165677;
    public static final int haf_last = 2131165678;
    public static final int haf_last_connection_header = 2131165679;
    public static final int haf_later = 2131165680;
    public static final int haf_later_arrivals = 2131165681;
    public static final int haf_later_departures = 2131165682;
    /**
     * The three layouttag names take 2131166227 to 2131166229. Since they are ints, a view tag set
     * from one of these constants holds the number, not the resource text. Code that reads the tag
     * back and compares it with a looked-up string will not match unless both sides use the same
     * form.
     */
    public static final int haf_layouttag_map_content = 2131166227;
    public static final int haf_layouttag_map_footer = 2131166228;
    public static final int haf_layouttag_map_header = 2131166229;
    public static final int haf_lineinfo_alarm = 2131165683;
    public static final int haf_lineinfo_favorite = 2131165684;
    public static final int haf_lineinfo_status_cancelled = 2131165685;
    public static final int haf_lineinfo_status_delayed = 2131165686;
    public static final int haf_lineinfo_status_headline = 2131165687;
    public static final int haf_lineinfo_status_on_time = 2131165688;
    public static final int haf_lineinfo_title_prefix = 2131165689;
    public static final int haf_lineinfo_traininfo = 2131165690;
    public static final int haf_livemap_dialog_dont_show_again = 2131165691;
    public static final int haf_livemap_dialog_hint = 2131165692;
    public static final int haf_livemap_dialog_list_view = 2131165693;
    public static final int haf_livemap_dialog_map_view = 2131165694;
    public static final int haf_livemap_dialog_satellite = 2131165695;
    public static final int haf_livemap_dialog_show_again = 2131165696;
    public static final int haf_livemap_historic_speed = 2131165697;
    public static final int haf_livemap_historic_title = 2131165698;
    public static final int haf_livemap_network_layer = 2131165699;
    public static final int haf_livemap_show_train_number = 2131165700;
    public static final int haf_livemap_trainposmode_calc = 2131165701;
    public static final int haf_livemap_trainposmode_calc_for_report_start = 2131165702;
    public static final int haf_livemap_trainposmode_prod_zoom_nearer = 2131165703;
    public static final int haf_livemap_trainposmode_report_only = 2131165704;
    public static final int haf_livemap_trainposmode_title = 2131165705;
    public static final int haf_livemap_trains_without_rt = 2131165706;
    public static final int haf_locating_default = 2131165707;
    public static final int haf_location_as_start = 2131165708;
    public static final int haf_location_as_target = 2131165709;
    public static final int haf_location_head_lines = 2131165710;
    public static final int haf_location_head_map = 2131165711;
    public static final int haf_location_line_percentage_unknown = 2131165712;
    public static final int haf_location_no_lines = 2131165713;
    public static final int haf_location_product_unknown = 2131165714;
    public static final int haf_location_share = 2131165715;
    public static final int haf_location_share_wait = 2131165716;
    public static final int haf_location_unknown = 2131165717;
    public static final int haf_locationadapter_nearby_journey = 2131165718;
    public static final int haf_locationadapter_nearby_location = 2131165719;
    public static final int haf_locationadapter_nfc = 2131165720;
    public static final int haf_locationadapter_qr = 2131165721;
    public static final int haf_map_filter_tab_pois = 2131165722;
    public static final int haf_map_filter_tab_product = 2131165723;
    public static final int haf_map_list_load_fail = 2131165724;
    public static final int haf_map_list_view_footer = 2131165725;
    public static final int haf_map_mode_google_map = 2131165726;
    public static final int haf_map_mode_google_satellite = 2131165727;
    public static final int haf_map_mode_list = 2131165728;
    public static final int haf_map_mode_osm_map = 2131165729;
    public static final int haf_map_mode_selector = 2131165730;
    public static final int haf_map_notification_loading = 2131165731;
    public static final int haf_map_notification_position_outside = 2131165732;
    public static final int haf_map_notification_reachability = 2131165733;
    public static final int haf_map_notification_zoom_to_select = 2131165734;
    public static final int haf_map_osm_copyright_notice = 2131165735;
    public static final int haf_map_reachable = 2131165736;
    public static final int haf_map_reset_to_area = 2131165737;
    public static final int haf_matrix_on_off = 2131165738;
    public static final int haf_maximum_altitude = 2131165739;
    public static final int haf_message_loading_data = 2131165740;
    public static final int haf_message_loading_navigation = 2131165741;
    public static final int haf_message_loading_pdf = 2131165742;
    public static final int haf_message_loading_realgraph = 2131165743;
    public static final int haf_minimum_altitude = 2131165744;
    public static final int haf_mobilitymap_ast = 2131165745;
    public static final int haf_mobilitymap_bus = 2131165746;
    public static final int haf_mobilitymap_cablecar = 2131165747;
    public static final int haf_mobilitymap_group_bike_foot = 2131165748;
    public static final int haf_mobilitymap_group_car = 2131165749;
    public static final int haf_mobilitymap_group_oeffi = 2131165750;
    public static final int haf_mobilitymap_group_poi = 2131165751;
    public static final int haf_mobilitymap_rbus = 2131165752;
    public static final int haf_mobilitymap_subway = 2131165753;
    public static final int haf_mobilitymap_time = 2131165754;
    public static final int haf_mobilitymap_time_deactivated = 2131165755;
    public static final int haf_mobilitymap_traffic_situation = 2131165756;
    public static final int haf_mobilitymap_traffic_situation_15 = 2131165757;
    public static final int haf_mobilitymap_traffic_situation_30 = 2131165758;
    public static final int haf_mobilitymap_traffic_situation_45 = 2131165759;
    public static final int haf_mobilitymap_traffic_situation_60 = 2131165760;
    public static final int haf_mobilitymap_traffic_situation_off = 2131165761;
    public static final int haf_mobilitymap_traffic_situation_on = 2131165762;
    public static final int haf_mobilitymap_train = 2131165763;
    public static final int haf_mobilitymap_tram = 2131165764;
    public static final int haf_mobilitymap_view_mode = 2131165765;
    public static final int haf_mobilitymap_zoom_hint = 2131165766;
    public static final int haf_nav_descr_showdrawer = 2131165767;
    public static final int haf_nav_preview_drive = 2131165768;
    public static final int haf_nav_preview_drive_arrival = 2131165769;
    public static final int haf_nav_preview_drive_departure = 2131165770;
    public static final int haf_nav_preview_journey_arrival = 2131165771;
    public static final int haf_nav_preview_journey_departure = 2131165772;
    public static final int haf_nav_preview_platform_arr = 2131165773;
    public static final int haf_nav_preview_platform_dep = 2131165774;
    public static final int haf_nav_preview_resume = 2131165775;
    public static final int haf_nav_preview_stops_countdown = 2131165776;
    public static final int haf_nav_preview_travel_infos = 2131165777;
    public static final int haf_nav_preview_walk = 2131165778;
    public static final int haf_nav_preview_walk_arrival = 2131165779;
    public static final int haf_nav_preview_walk_departure = 2131165780;
    public static final int haf_nav_start_filler = 2131165781;
    public static final int haf_nav_title_alerts = 2131165782;
    public static final int haf_nav_title_edit_take_me = 2131165783;
    public static final int haf_nav_title_favorites = 2131165784;
    public static final int haf_nav_title_home = 2131165785;
    public static final int haf_nav_title_journeys = 2131165786;
    public static final int haf_nav_title_live_map = 2131165787;
    public static final int haf_nav_title_map = 2131165788;
    public static final int haf_nav_title_nearby = 2131165789;
    public static final int haf_nav_title_network_map = 2131165790;
    public static final int haf_nav_title_news = 2131165791;
    public static final int haf_nav_title_planner = 2131165792;
    public static final int haf_nav_title_profiles = 2131165793;
    public static final int haf_nav_title_saved_connections = 2131165794;
    public static final int haf_nav_title_settings = 2131165795;
    public static final int haf_nav_title_tariff = 2131165796;
    public static final int haf_nav_title_tickets = 2131165797;
    public static final int haf_nav_title_timetable = 2131165798;
    public static final int haf_nav_title_trainsearch = 2131165799;
    public static final int haf_nav_title_tripbox = 2131165800;
    public static final int haf_nav_title_tutorial = 2131165801;
    public static final int haf_nav_title_wagonplan = 2131165802;
    public static final int haf_navifation_walk_deviation_cancel_message = 2131165803;
    public static final int haf_navifation_walk_deviation_cancel_title = 2131165804;
    public static final int haf_navigation = 2131165805;
    public static final int haf_navigation_info_connection_broken = 2131165806;
    public static final int haf_navigation_info_connection_tight = 2131165807;
    public static final int haf_navigation_info_inaccurate_position = 2131165808;
    public static final int haf_navigation_info_journey_lost = 2131165809;
    public static final int haf_navigation_info_no_position = 2131165810;
    public static final int haf_navigation_info_off_road = 2131165811;
    public static final int haf_navigation_info_reroute_internal = 2131165812;
    public static final int haf_navigation_journey_lost_message = 2131165813;
    public static final int haf_navigation_journey_lost_title = 2131165814;
    public static final int haf_navigation_nextstep_nodistance = 2131165815;
    public static final int haf_navigation_nextstep_stopcount = 2131165816;
    public static final int haf_navigation_stop_message = 2131165817;
    public static final int haf_navigation_stop_title = 2131165818;
    public static final int haf_nearby_stations = 2131165819;
    public static final int haf_network_author = 2131165820;
    public static final int haf_network_state_active = 2131165821;
    public static final int haf_network_state_inactive = 2131165822;
    public static final int haf_network_valid_since = 2131165823;
    public static final int haf_nfc_input_message = 2131165824;
    public static final int haf_no = 2131165825;
    public static final int haf_no_arrivals = 2131165826;
    public static final int haf_no_connection = 2131165827;
    public static final int haf_no_departures = 2131165828;
    public static final int haf_no_journey = 2131165829;
    public static final int haf_no_locations_nearby = 2131165830;
    public static final int haf_note_alternative = 2131165831;
    public static final int haf_note_content_format = 2131165832;
    public static final int haf_note_copyright = 2131165833;
    public static final int haf_note_day_of_search = 2131165834;
    public static final int haf_note_head = 2131165835;
    public static final int haf_note_head_format = 2131165836;
    public static final int haf_note_no_guarantee = 2131165837;
    public static final int haf_note_no_realtime = 2131165838;
    public static final int haf_note_no_tariff = 2131165839;
    public static final int haf_note_sot = 2131165840;
    public static final int haf_note_symbol_day_of_search = 2131165841;
    public static final int haf_note_without_liability = 2131165842;
    public static final int haf_notification_minutes = 2131165843;
    public static final int haf_notification_snooze = 2131165844;
    public static final int haf_notification_snooze_for = 2131165845;
    public static final int haf_now = 2131165846;
    public static final int haf_offline_fallback_hint = 2131165847;
    public static final int haf_offline_hint = 2131165848;
    public static final int haf_offline_hint_with_time = 2131165849;
    public static final int haf_ok = 2131165850;
    public static final int haf_option_active_profile_format = 2131165851;
    public static final int haf_option_active_profile_noname = 2131165852;
    public static final int haf_option_baim = 2131165853;
    public static final int haf_option_baim_free_barrier = 2131165854;
    public static final int haf_option_baim_limited_barrier = 2131165855;
    public static final int haf_option_baim_non_barrier = 2131165856;
    public static final int haf_option_bike_avoid_inclines = 2131165857;
    public static final int haf_option_bike_carriage = 2131165858;
    public static final int haf_option_bike_ignore_infrastructure = 2131165859;
    public static final int haf_option_bike_speed = 2131165860;
    public static final int haf_option_bike_use_infrastructure = 2131165861;
    public static final int haf_option_car_avoid_motorways = 2131165862;
    public static final int haf_option_car_routing_mode = 2131165863;
    public static final int haf_option_car_speed = 2131165864;
    public static final int haf_option_change_speed = 2131165865;
    public static final int haf_option_cheap_connection = 2131165866;
    public static final int haf_option_direct_connection = 2131165867;
    public static final int haf_option_lowfloor = 2131165868;
    public static final int haf_option_max_bikepath = 2131165869;
    public static final int haf_option_max_changes = 2131165870;
    /**
     * The distance suffixes sort as text. Here '0' (48) is below '_' (95), so _5 is 2131165877,
     * then _50 at 2131165878, _50_plus at 2131165879, and _5_plus last at 2131165880. Likewise _05
     * leads at 2131165871, ahead of _1 at 2131165872. A choice list built by iterating these IDs
     * in numeric order would show 0.5, 1, 10, 2, 20 and so on, not ascending distances.
     */
    public static final int haf_option_max_distance_05 = 2131165871;
    public static final int haf_option_max_distance_1 = 2131165872;
    public static final int haf_option_max_distance_10 = 2131165873;
    public static final int haf_option_max_distance_2 = 2131165874;
    public static final int haf_option_max_distance_20 = 2131165875;
    public static final int haf_option_max_distance_20_plus = 2131165876;
    public static final int haf_option_max_distance_5 = 2131165877;
    public static final int haf_option_max_distance_50 = 2131165878;
    public static final int haf_option_max_distance_50_plus = 2131165879;
    public static final int haf_option_max_distance_5_plus = 2131165880;
    /**
     * The three unlimited names hold 2131166230, 2131166231 and 2131166232 in the upper block.
     * They are listed interleaved with main-run fields: the car field between them is 2131165881
     * and max_footpath after them is 2131165882. Numbers alone therefore cannot tell the limited
     * options from the unlimited ones; choose them by field.
     */
    public static final int haf_option_max_distance_bike_unlimited = 2131166230;
    public static final int haf_option_max_distance_car = 2131165881;
    public static final int haf_option_max_distance_car_unlimited = 2131166231;
    public static final int haf_option_max_distance_walk_unlimited = 2131166232;
    public static final int haf_option_max_footpath = 2131165882;
    public static final int haf_option_min_changetime = 2131165883;
    public static final int haf_option_no_elevator = 2131165884;
    public static final int haf_option_no_escalator = 2131165885;
    public static final int haf_option_no_stairs = 2131165886;
    public static final int haf_option_prefer_known_routes = 2131165887;
    public static final int haf_option_products = 2131165888;
    public static final int haf_option_profile_save = 2131165889;
    public static final int haf_option_profile_select = 2131165890;
    public static final int haf_option_unsharp_search = 2131165891;
    public static final int haf_option_walk_speed = 2131165892;
    public static final int haf_option_wheelchair = 2131165893;
    public static final int haf_options = 2131165894;
    public static final int haf_options_confirm_cancel = 2131165895;
    /**
     * Placed in the upper block at 2131166233. The options fields listed around it stay adjacent
     * in the main run: haf_options_confirm_cancel is 2131165895 and haf_options_none is
     * 2131165896. This name therefore gets no gap in that run and no slot between them.
     */
    public static final int haf_options_divider = 2131166233;
    public static final int haf_options_none = 2131165896;
    public static final int haf_options_save = 2131165897;
    public static final int haf_ov_rt_alternative = 2131165898;
    public static final int haf_ov_rt_cancelled = 2131165899;
    public static final int haf_ov_rt_messages = 2131165900;
    public static final int haf_ov_rt_missed = 2131165901;
    public static final int haf_p2w_connections_downloaded = 2131165902;
    public static final int haf_p2w_relation_available_in = 2131165903;
    public static final int haf_p2w_relation_available_in_short = 2131165904;
    public static final int haf_p2w_relation_available_soon = 2131165905;
    public static final int haf_p2w_relation_available_soon_short = 2131165906;
    public static final int haf_p2w_stationtable_downloaded = 2131165907;
    public static final int haf_page_antivia = 2131165908;
    public static final int haf_page_bike = 2131165909;
    public static final int haf_page_car = 2131165910;
    public static final int haf_page_public_transport = 2131165911;
    public static final int haf_page_via = 2131165912;
    public static final int haf_page_walk = 2131165913;
    public static final int haf_platform_format = 2131165914;
    public static final int haf_price_from = 2131165915;
    public static final int haf_prodname_ast = 2131165916;
    public static final int haf_prodname_bus = 2131165917;
    public static final int haf_prodname_ic = 2131165918;
    public static final int haf_prodname_ice = 2131165919;
    public static final int haf_prodname_ir = 2131165920;
    public static final int haf_prodname_region = 2131165921;
    public static final int haf_prodname_s = 2131165922;
    public static final int haf_prodname_ship = 2131165923;
    public static final int haf_prodname_subway = 2131165924;
    public static final int haf_prodname_tram = 2131165925;
    public static final int haf_prodselect_all = 2131165926;
    public static final int haf_prodselect_long_distance_train = 2131165927;
    public static final int haf_prodselect_regional = 2131165928;
    public static final int haf_prodselect_subway_tram = 2131165929;
    public static final int haf_productline_attribute_icon_key = 2131165930;
    public static final int haf_productline_direction_key = 2131165931;
    public static final int haf_productline_format = 2131165932;
    public static final int haf_productline_product_key = 2131165933;
    public static final int haf_products_all = 2131165934;
    public static final int haf_products_negative = 2131165935;
    public static final int haf_products_none = 2131165936;
    public static final int haf_products_positive = 2131165937;
    public static final int haf_profile_preset_blind = 2131165938;
    public static final int haf_profile_preset_normal = 2131165939;
    public static final int haf_profile_preset_title = 2131165940;
    public static final int haf_profile_preset_visually_impaired = 2131165941;
    public static final int haf_profiles_active_modified = 2131165942;
    public static final int haf_profiles_delete = 2131165943;
    public static final int haf_profiles_empty = 2131165944;
    public static final int haf_profiles_empty_button = 2131165945;
    public static final int haf_profiles_list_entry_none = 2131165946;
    public static final int haf_profiles_name_input_hint = 2131165947;
    public static final int haf_profiles_name_input_title = 2131165948;
    public static final int haf_profiles_replace_message = 2131165949;
    public static final int haf_profiles_replace_negative = 2131165950;
    public static final int haf_profiles_replace_positive = 2131165951;
    public static final int haf_profiles_replace_title = 2131165952;
    public static final int haf_profiles_saved_message = 2131165953;
    public static final int haf_push_abo = 2131165954;
    public static final int haf_push_failed = 2131165955;
    public static final int haf_push_load_connection = 2131165956;
    public static final int haf_push_load_failed = 2131165957;
    public static final int haf_qr_not_implemented = 2131165958;
    public static final int haf_rate_app_message = 2131165959;
    public static final int haf_rate_app_no = 2131165960;
    public static final int haf_rate_app_remind = 2131165961;
    public static final int haf_rate_app_title = 2131165962;
    public static final int haf_rate_app_yes = 2131165963;
    public static final int haf_refresh = 2131165964;
    public static final int haf_rename_history_item = 2131165965;
    public static final int haf_req_az = 2131165966;
    public static final int haf_req_bike = 2131165967;
    public static final int haf_req_bikecarriage = 2131165968;
    public static final int haf_req_br = 2131165969;
    public static final int haf_req_callabike = 2131165970;
    public static final int haf_req_car = 2131165971;
    public static final int haf_req_flinkster = 2131165972;
    public static final int haf_req_kr = 2131165973;
    public static final int haf_req_ov = 2131165974;
    public static final int haf_req_pr = 2131165975;
    public static final int haf_req_walk = 2131165976;
    public static final int haf_reset = 2131165977;
    /**
     * This field holds the lowest upper-block value, 2131166195, one above haf_yes at 2131166194,
     * which ends the main run, even though it is listed between haf_reset at 2131165977 and
     * haf_search at 2131165978. It is the clearest case where the numeric boundary between the two
     * blocks and the listing order disagree.
     */
    public static final int haf_screen_type = 2131166195;
    public static final int haf_search = 2131165978;
    public static final int haf_search_cancelled = 2131165979;
    public static final int haf_search_offline = 2131165980;
    public static final int haf_settings = 2131165981;
    public static final int haf_settings_ticket_choose = 2131165982;
    public static final int haf_settings_ticket_htd = 2131165983;
    public static final int haf_settings_ticket_mode = 2131165984;
    public static final int haf_settings_ticket_tt = 2131165985;
    public static final int haf_share_arrival_description = 2131165986;
    public static final int haf_share_arrival_description_personalized = 2131165987;
    public static final int haf_share_arrival_long = 2131165988;
    public static final int haf_share_arrival_prefix_short = 2131165989;
    public static final int haf_share_arrival_short = 2131165990;
    public static final int haf_share_arrival_title = 2131165991;
    public static final int haf_share_as_arrival = 2131165992;
    public static final int haf_share_connection = 2131165993;
    public static final int haf_share_departure_long = 2131165994;
    public static final int haf_share_departure_prefix_short = 2131165995;
    public static final int haf_share_departure_short = 2131165996;
    public static final int haf_share_email = 2131165997;
    public static final int haf_share_name_label = 2131165998;
    public static final int haf_share_platform_long = 2131165999;
    public static final int haf_share_platform_short = 2131166000;
    public static final int haf_share_sms = 2131166001;
    public static final int haf_share_title_long = 2131166002;
    public static final int haf_share_title_short = 2131166003;
    public static final int haf_share_via_1 = 2131166004;
    public static final int haf_share_via_n = 2131166005;
    public static final int haf_shortcut_editor_add = 2131166006;
    public static final int haf_shortcut_editor_name = 2131166007;
    public static final int haf_shortcut_editor_name_hint = 2131166008;
    public static final int haf_shortcut_editor_screen_arrival = 2131166009;
    public static final int haf_shortcut_editor_screen_depart = 2131166010;
    public static final int haf_shortcut_editor_screen_title = 2131166011;
    public static final int haf_shortcut_editor_start_request = 2131166012;
    public static final int haf_shortcut_editor_time = 2131166013;
    public static final int haf_shortcut_menu_item = 2131166014;
    public static final int haf_show_list = 2131166015;
    public static final int haf_show_map = 2131166016;
    public static final int haf_sot_alternatives_head = 2131166017;
    public static final int haf_sot_change_at = 2131166018;
    public static final int haf_sot_continue_in = 2131166019;
    public static final int haf_sot_date_hint = 2131166020;
    public static final int haf_sot_details_legend_hint = 2131166021;
    public static final int haf_sot_header_alternativen = 2131166022;
    public static final int haf_sot_header_live = 2131166023;
    public static final int haf_sot_header_live_hint = 2131166024;
    public static final int haf_sot_header_ontrain = 2131166025;
    public static final int haf_sot_header_realtime = 2131166026;
    public static final int haf_sot_legend_guaranteed = 2131166027;
    public static final int haf_sot_legend_impossible = 2131166028;
    public static final int haf_sot_legend_noinfo = 2131166029;
    public static final int haf_sot_legend_reachable = 2131166030;
    public static final int haf_sot_legend_unlikely = 2131166031;
    public static final int haf_sot_master_head = 2131166032;
    public static final int haf_sot_overview_legend_hint = 2131166033;
    public static final int haf_sot_pos_changestop = 2131166034;
    public static final int haf_sot_pos_changestop_fp = 2131166035;
    public static final int haf_sot_pos_destination = 2131166036;
    public static final int haf_sot_pos_hint = 2131166037;
    public static final int haf_sot_pos_passedstop = 2131166038;
    public static final int haf_sot_pos_train = 2131166039;
    public static final int haf_speed_bike_fast = 2131166040;
    public static final int haf_speed_bike_normal = 2131166041;
    public static final int haf_speed_bike_slow = 2131166042;
    public static final int haf_speed_bike_very_fast = 2131166043;
    public static final int haf_speed_fast = 2131166044;
    public static final int haf_speed_normal = 2131166045;
    public static final int haf_speed_slow = 2131166046;
    public static final int haf_start_descr = 2131166047;
    public static final int haf_stationtable_group_default_name = 2131166048;
    public static final int haf_stationtable_overview_options_chrono = 2131166049;
    public static final int haf_stationtable_overview_options_countdown = 2131166050;
    public static final int haf_stationtable_overview_options_line = 2131166051;
    public static final int haf_stationtable_overview_options_sort = 2131166052;
    public static final int haf_stationtable_overview_options_timeformat = 2131166053;
    public static final int haf_stationtable_overview_options_times = 2131166054;
    public static final int haf_stationtable_overview_options_transport = 2131166055;
    public static final int haf_stop_alert_arrival = 2131166056;
    public static final int haf_stop_alert_at = 2131166057;
    public static final int haf_stop_alert_departure = 2131166058;
    public static final int haf_stop_alert_in = 2131166059;
    public static final int haf_stop_alert_iv_departure = 2131166060;
    public static final int haf_stop_cancelled = 2131166061;
    public static final int haf_stop_cancelled_html = 2131166062;
    /**
     * One of the last upper-block values, 2131166234, between haf_stop_cancelled_html at
     * 2131166062 and haf_tablemapview_distance_descr_center at 2131166063. Like every field here
     * it is a constant int. A caller that needs an empty or default text when the lookup fails
     * must catch Resources.NotFoundException itself, since the lookup gives no null fallback.
     */
    public static final int haf_stop_time_placeholder = 2131166234;
    public static final int haf_tablemapview_distance_descr_center = 2131166063;
    public static final int haf_tablemapview_distance_descr_currentpos = 2131166064;
    public static final int haf_tablemapview_distance_descr_prefix = 2131166065;
    public static final int haf_takemethere_add_item = 2131166066;
    public static final int haf_takemethere_airport = 2131166067;
    public static final int haf_takemethere_button_options_title = 2131166068;
    public static final int haf_takemethere_church = 2131166069;
    public static final int haf_takemethere_delete_item = 2131166070;
    public static final int haf_takemethere_descr = 2131166071;
    public static final int haf_takemethere_edit_confirm_cancel = 2131166072;
    public static final int haf_takemethere_edit_name_exists = 2131166073;
    public static final int haf_takemethere_edit_title = 2131166074;
    public static final int haf_takemethere_empty_text = 2131166075;
    public static final int haf_takemethere_hint_location = 2131166076;
    public static final int haf_takemethere_hint_name = 2131166077;
    public static final int haf_takemethere_home = 2131166078;
    public static final int haf_takemethere_hospital = 2131166079;
    public static final int haf_takemethere_icon = 2131166080;
    public static final int haf_takemethere_list_empty = 2131166081;
    public static final int haf_takemethere_location = 2131166082;
    public static final int haf_takemethere_love = 2131166083;
    public static final int haf_takemethere_medic = 2131166084;
    public static final int haf_takemethere_music = 2131166085;
    public static final int haf_takemethere_name = 2131166086;
    public static final int haf_takemethere_save_item = 2131166087;
    public static final int haf_takemethere_school = 2131166088;
    public static final int haf_takemethere_sport = 2131166089;
    public static final int haf_takemethere_university = 2131166090;
    public static final int haf_takemethere_work = 2131166091;
    public static final int haf_target_descr = 2131166092;
    public static final int haf_tariff_price = 2131166093;
    public static final int haf_tariff_show_overview = 2131166094;
    public static final int haf_tariff_ticket = 2131166095;
    public static final int haf_teletaxi = 2131166096;
    public static final int haf_ticket_buy = 2131166097;
    public static final int haf_ticket_delete = 2131166098;
    public static final int haf_ticket_delete_confirm = 2131166099;
    public static final int haf_ticket_favorites = 2131166100;
    public static final int haf_ticket_favorites_empty = 2131166101;
    public static final int haf_ticket_topseller = 2131166102;
    public static final int haf_ticket_topseller_empty = 2131166103;
    public static final int haf_ticket_wait = 2131166104;
    public static final int haf_time_at = 2131166105;
    public static final int haf_time_before = 2131166106;
    public static final int haf_time_fast = 2131166107;
    /**
     * The greater-than names run from 10min at 2131166108 to 45min at 2131166115. gt_5min comes
     * last, at 2131166116, because "5m" sorts after "45". Choices offered in numeric value order
     * would place 5 minutes after 45. Build an explicit list such as {gt_5min, gt_10min, …} when
     * minute order matters.
     */
    public static final int haf_time_gt_10min = 2131166108;
    public static final int haf_time_gt_15min = 2131166109;
    public static final int haf_time_gt_20min = 2131166110;
    public static final int haf_time_gt_25min = 2131166111;
    public static final int haf_time_gt_30min = 2131166112;
    public static final int haf_time_gt_35min = 2131166113;
    public static final int haf_time_gt_40min = 2131166114;
    public static final int haf_time_gt_45min = 2131166115;
    public static final int haf_time_gt_5min = 2131166116;
    public static final int haf_time_in = 2131166117;
    public static final int haf_time_normal = 2131166118;
    /**
     * The pre names put 10min first at 2131166119 and then 1min to 9min at 2131166120 to
     * 2131166128, since "10" sorts before "1m" ('0' is below 'm'). For n from 1 to 9, the ID is
     * 2131166119 + n. For n = 10 that sum would give 2131166129, which belongs to haf_time_prefix,
     * not to pre_10min.
     */
    public static final int haf_time_pre_10min = 2131166119;
    public static final int haf_time_pre_1min = 2131166120;
    public static final int haf_time_pre_2min = 2131166121;
    public static final int haf_time_pre_3min = 2131166122;
    public static final int haf_time_pre_4min = 2131166123;
    public static final int haf_time_pre_5min = 2131166124;
    public static final int haf_time_pre_6min = 2131166125;
    public static final int haf_time_pre_7min = 2131166126;
    public static final int haf_time_pre_8min = 2131166127;
    public static final int haf_time_pre_9min = 2131166128;
    public static final int haf_time_prefix = 2131166129;
    public static final int haf_time_separator = 2131166130;
    public static final int haf_time_slow = 2131166131;
    public static final int haf_time_suffix = 2131166132;
    public static final int haf_title_conn_details = 2131166133;
    public static final int haf_title_conn_overview = 2131166134;
    public static final int haf_title_home_select = 2131166135;
    public static final int haf_title_journey_details = 2131166136;
    public static final int haf_title_legend_page = 2131166137;
    public static final int haf_title_location_select = 2131166138;
    public static final int haf_title_station_info = 2131166139;
    public static final int haf_title_stationlist_direction = 2131166140;
    public static final int haf_title_stationlist_map = 2131166141;
    public static final int haf_title_stationlist_start = 2131166142;
    public static final int haf_title_stationlist_station = 2131166143;
    public static final int haf_title_stationlist_target = 2131166144;
    public static final int haf_title_stationlist_via_1 = 2131166145;
    public static final int haf_title_stationlist_via_2 = 2131166146;
    public static final int haf_title_stationtable_arr = 2131166147;
    public static final int haf_title_stationtable_dep = 2131166148;
    public static final int haf_title_wagon_plan = 2131166149;
    public static final int haf_toast_connection_erased = 2131166150;
    public static final int haf_toast_connection_stored = 2131166151;
    public static final int haf_toast_favorite_added = 2131166152;
    public static final int haf_toast_favorite_removed = 2131166153;
    public static final int haf_too_much_sections = 2131166154;
    public static final int haf_traffic_days = 2131166155;
    public static final int haf_trainsearch_date = 2131166156;
    public static final int haf_trainsearch_hint_start = 2131166157;
    public static final int haf_trainsearch_hint_stop = 2131166158;
    public static final int haf_trainsearch_hint_stop_short = 2131166159;
    public static final int haf_trainsearch_overview_empty_list = 2131166160;
    public static final int haf_trainsearch_overview_header = 2131166161;
    public static final int haf_trainsearch_time = 2131166162;
    public static final int haf_transfer = 2131166163;
    public static final int haf_trip_search = 2131166164;
    public static final int haf_tutorial_close = 2131166165;
    public static final int haf_tutorial_desc_0 = 2131166166;
    public static final int haf_tutorial_desc_1 = 2131166167;
    public static final int haf_tutorial_head_0 = 2131166168;
    public static final int haf_tutorial_head_1 = 2131166169;
    public static final int haf_unknown = 2131166170;
    public static final int haf_update_p2w = 2131166171;
    public static final int haf_vbn_station_info = 2131166172;
    public static final int haf_vbn_tutorial_desc_0 = 2131166173;
    public static final int haf_vbn_tutorial_head_0 = 2131166174;
    public static final int haf_vbn_update_new_base_dialog_caption = 2131166175;
    public static final int haf_vbn_update_new_base_dialog_message = 2131166176;
    public static final int haf_via_description = 2131166177;
    public static final int haf_via_duration_title = 2131166178;
    public static final int haf_via_title = 2131166179;
    public static final int haf_vls_map_button = 2131166180;
    public static final int haf_walk = 2131166181;
    public static final int haf_warning = 2131166182;
    public static final int haf_weather_at_dest = 2131166183;
    public static final int haf_weather_cloudiness = 2131166184;
    public static final int haf_weather_fog = 2131166185;
    public static final int haf_weather_humidity = 2131166186;
    public static final int haf_weather_poweredby = 2131166187;
    public static final int haf_weather_temp = 2131166188;
    public static final int haf_weather_windSpeed = 2131166189;
    public static final int haf_widget_offline = 2131166190;
    public static final int haf_widget_settings_screen_add = 2131166191;
    public static final int haf_widget_settings_screen_title = 2131166192;
    public static final int haf_widget_update_error_msg = 2131166193;
    /**
     * Holds 2131166194, the top of the main run. The run spans 2131166194 - 2131165184 + 1 = 1011
     * values. The next integer, 2131166195, starts the upper block at haf_screen_type. So any
     * range check that accepts only the main run would reject 41 valid IDs, from haf_screen_type
     * up to the field below.
     */
    public static final int haf_yes = 2131166194;
    /**
     * Highest value in the class. 2131166235 - 2131165184 + 1 = 1052, the same as the number of
     * fields listed, and the runs traced above step by one with no repeats. A constant added by
     * hand inside that range would therefore collide with an existing name, and a switch on these
     * IDs would then fail to compile with a duplicate case label.
     */
    public static final int status_bar_notification_info_overflow = 2131166235;

    /**
     * Has an empty body and sets nothing, because the class keeps no instance state. Creating an
     * instance gives access to nothing that the class name does not already give. Every field
     * read, whether written as R$string.x or through an instance, resolves to the same inlined
     * constant.
     */
    public R$string() {
    }
}
