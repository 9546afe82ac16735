/*
 * Maps field names to the string resource ids that the formatting code looks up. Each value is an
 * id, not text. Callers resolve it with Context.getString or Resources, so the text follows the
 * device's locale and configuration. Every field points to the resource named haf_ plus the field
 * name in lower snake case: connectionResultText maps to haf_connection_result_text and gis_bike
 * maps to haf_gis_bike. A new entry should follow the same rule so that names and resources stay
 * easy to match. The private constructor means the class is never instantiated.
 */
package de.talnolor.resources;

import de.talnolor.android.vvw.R;

/**
 * The string resources that the formatting helpers use.
 */
public final class StringIds {

    /**
     * The language code is a string resource too, so it follows the same locale selection as the
     * texts it goes with.
     */
    public static final int LANGUAGE_CODE = R.string.haf_language_code;
    public static final int change_count = R.string.haf_change_count;
    public static final int connectionResultText = R.string.haf_connection_result_text;
    /**
     * The four compass entries form one set; each points to its own resource.
     */
    public static final int coordinate_east = R.string.haf_coordinate_east;
    public static final int coordinate_west = R.string.haf_coordinate_west;
    public static final int coordinate_north = R.string.haf_coordinate_north;
    public static final int coordinate_south = R.string.haf_coordinate_south;
    /**
     * There is a long and a short date format; both are resources, so each locale can supply its
     * own pattern.
     */
    public static final int date_format_long = R.string.haf_date_format_long;
    public static final int date_format_short = R.string.haf_date_format_short;
    public static final int date_info = R.string.haf_date_info;
    public static final int date_info_none = R.string.haf_date_info_none;
    public static final int defaultLocationName = R.string.haf_default_location_name;
    public static final int departureResultText = R.string.haf_departure_result_text;
    public static final int deviation_section = R.string.haf_deviation_section;
    public static final int distance_feet = R.string.haf_distance_feet;
    public static final int distance_kilometers = R.string.haf_distance_kilometers;
    public static final int distance_meters = R.string.haf_distance_meters;
    public static final int distance_miles = R.string.haf_distance_miles;
    public static final int durationStText = R.string.haf_duration_st_text;
    public static final int durationW2cText = R.string.haf_duration_w2c_text;
    public static final int durationW2dText = R.string.haf_duration_w2d_text;
    /**
     * The duration_between entries come in four: a plain one and a none one, each with a _short
     * partner.
     */
    public static final int duration_between = R.string.haf_duration_between;
    public static final int duration_between_short = R.string.haf_duration_between_short;
    public static final int duration_between_none = R.string.haf_duration_between_none;
    public static final int duration_between_none_short = R.string.haf_duration_between_none_short;
    public static final int duration_clock = R.string.haf_duration_clock;
    public static final int fromPricePrefix = R.string.haf_from_price_prefix;
    /**
     * The gis_ entries form one set, one resource per name; teta is kept exactly as it appears in
     * the resource name.
     */
    public static final int gis_bike = R.string.haf_gis_bike;
    public static final int gis_checkin = R.string.haf_gis_checkin;
    public static final int gis_checkout = R.string.haf_gis_checkout;
    public static final int gis_other = R.string.haf_gis_other;
    public static final int gis_teta = R.string.haf_gis_teta;
    public static final int gis_transfer = R.string.haf_gis_transfer;
    public static final int gis_walk = R.string.haf_gis_walk;
    public static final int hours_short = R.string.haf_hours_short;
    public static final int labeled_value = R.string.haf_labeled_value;
    public static final int location_coordinates = R.string.haf_location_coordinates;
    public static final int minutes_short = R.string.haf_minutes_short;
    /**
     * The notice_ entries are nine separate resources that share one prefix.
     */
    public static final int notice_frame = R.string.haf_notice_frame;
    public static final int notice_intro = R.string.haf_notice_intro;
    public static final int notice_item = R.string.haf_notice_item;
    public static final int notice_no_realtime = R.string.haf_notice_no_realtime;
    public static final int notice_additional = R.string.haf_notice_additional;
    public static final int notice_alerts = R.string.haf_notice_alerts;
    public static final int notice_general = R.string.haf_notice_general;
    public static final int notice_user_hint = R.string.haf_notice_user_hint;
    public static final int notice_year = R.string.haf_notice_year;
    public static final int platform = R.string.haf_platform;
    public static final int price = R.string.haf_price;
    /**
     * The product include and exclude texts each have a _none partner with its own resource.
     */
    public static final int products_include = R.string.haf_products_include;
    public static final int products_include_none = R.string.haf_products_include_none;
    public static final int products_exclude = R.string.haf_products_exclude;
    public static final int products_exclude_none = R.string.haf_products_exclude_none;
    public static final int profile_dialog_title = R.string.haf_profile_dialog_title;
    public static final int range_to = R.string.haf_range_to;
    public static final int serverErrorText = R.string.haf_server_error_text;
    /**
     * The step_ texts come in three groups of departure, arrival and intermediate (plain, gis and
     * walk), except that the gis group has no intermediate entry.
     */
    public static final int step_departure = R.string.haf_step_departure;
    public static final int step_arrival = R.string.haf_step_arrival;
    public static final int step_gis_departure = R.string.haf_step_gis_departure;
    public static final int step_gis_arrival = R.string.haf_step_gis_arrival;
    public static final int step_intermediate = R.string.haf_step_intermediate;
    public static final int step_walk_departure = R.string.haf_step_walk_departure;
    public static final int step_walk_arrival = R.string.haf_step_walk_arrival;
    public static final int step_walk_intermediate = R.string.haf_step_walk_intermediate;
    public static final int stops_unavailable = R.string.haf_stops_unavailable;
    /**
     * The time_ entries are seven separate pieces (after, before, empty, equal, prefix, separator
     * and suffix), each with its own resource.
     */
    public static final int time_after = R.string.haf_time_after;
    public static final int time_before = R.string.haf_time_before;
    public static final int time_empty = R.string.haf_time_empty;
    public static final int time_equal = R.string.haf_time_equal;
    public static final int time_prefix = R.string.haf_time_prefix;
    public static final int time_separator = R.string.haf_time_separator;
    public static final int time_suffix = R.string.haf_time_suffix;
    /**
     * Today, tomorrow and yesterday are separate resources, not built from one template.
     */
    public static final int today = R.string.haf_today;
    public static final int tomorrow = R.string.haf_tomorrow;
    public static final int yesterday = R.string.haf_yesterday;
    /**
     * The transfer length comes in three resources: distance only, duration only, and duration
     * with distance.
     */
    public static final int transfer_length_distance = R.string.haf_transfer_length_distance;
    public static final int transfer_length_duration = R.string.haf_transfer_length_duration;
    public static final int transfer_length_duration_distance = R.string.haf_transfer_length_duration_distance;
    public static final int zoneArrivalText = R.string.haf_zone_arrival_text;

    /**
     * The private constructor means the class is never instantiated; the fields are used
     * statically.
     */
    private StringIds() {
    }
}
