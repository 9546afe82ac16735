/*
 * Builds a one-line summary of a connection request's non-default options by adding labelled
 * entries, section by section, to one StringBuilder. getLabel returns an empty string for a null
 * request; otherwise buildSummary calls the section methods in a fixed order, and subclasses can
 * override it or single sections. Every entry goes through append, which puts the localized
 * divider only between entries, so the result never starts or ends with it. Speeds and distances
 * use negative values as unset and are then skipped.
 */
package de.talnolor.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;

/**
 * Short text of the options set in a connection request, one section per option group. Options at
 * their default value give no text, so an empty label means "no options set". The full summary
 * holds every section; subclasses pick single sections for the option buttons.
 */
public class OptionsSummaryBuilder implements LabelProvider {
    protected final Context context;
    protected final ConnectionRequest request;
    /**
     * The localized separator is read once in the constructor and used both between entries and
     * between via or anti-via names.
     */
    private final String divider;

    public OptionsSummaryBuilder(Context context, ConnectionRequest request) {
        this.context = context;
        this.request = request;
        this.divider = context.getString(R.string.haf_options_divider);
    }

    @Override
    public String getLabel() {
        // An empty label is how callers such as OptionDescriptionView tell that no options are
        // set.
        if (request == null) {
            return "";
        }
        return buildSummary();
    }

    /** All sections: option lines, vias, anti-vias, walk, bike and car. */
    @NonNull
    protected String buildSummary() {
        StringBuilder sb = new StringBuilder();
        addOptionLines(sb);
        addViaSection(sb);
        addAntiViaSection(sb);
        addWalkSection(sb);
        addBikeSection(sb);
        addCarSection(sb);
        return sb.toString();
    }

    /** Products, changes and change time. */
    protected void addOptionLines(StringBuilder sb) {
        String products = TextFormatter.getVerbSummary(context, request);
        if (products != null && products.length() > 0) {
            append(sb, context.getString(R.string.haf_option_products) + ": " + products);
        }
        // Direct-only wins over the change limit and is shown as zero; a negative max changes
        // value adds nothing.
        if (request.isDirectOnly()) {
            append(sb, context.getString(R.string.haf_option_max_changes) + ": 0");
        } else if (request.getMaxChanges() >= 0) {
            append(sb, context.getString(R.string.haf_option_max_changes) + ": " + request.getMaxChanges());
        }
        // A fixed minimum change time in minutes wins over the percentage; a percentage of exactly
        // 100, or of zero or less, adds nothing, so 150 gives "150 %".
        if (request.getMinChangeTime() > 0) {
            append(sb, context.getString(R.string.haf_option_change_speed) + ": " + request.getMinChangeTime() + " min");
        } else if (request.getExtChangeTime() != 100 && request.getExtChangeTime() > 0) {
            append(sb, context.getString(R.string.haf_option_change_speed) + ": " + request.getExtChangeTime() + " %");
        }
    }

    protected void addViaSection(StringBuilder sb) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < request.getViaCount(); i++) {
            Location2 via = request.getVia(i);
            if (via != null && via.getName() != null) {
                // Names are joined with the same divider as whole entries; vias that are null or
                // have no name are skipped.
                if (names.length() > 0) {
                    names.append(divider);
                }
                names.append(via.getName());
            }
        }
        if (names.length() > 0) {
            append(sb, context.getString(R.string.haf_via_title) + " " + names);
        }
    }

    protected void addAntiViaSection(StringBuilder sb) {
        StringBuilder names = new StringBuilder();
        // Indices 0 through 9 are checked whatever the request holds, and null slots are skipped.
        for (int i = 0; i < 10; i++) {
            Location2 anti = request.getAntiVia(i);
            if (anti == null) {
                continue;
            }
            if (anti.getName() != null) {
                if (names.length() > 0) {
                    names.append(divider);
                }
                names.append(anti.getName());
            }
        }
        if (names.length() > 0) {
            append(sb, context.getString(R.string.haf_antivia_title) + " " + names);
        }
    }

    protected void addWalkSection(StringBuilder sb) {
        addIndexed(sb, R.string.haf_option_walk_speed, R.array.haf_names_walk_speed, request.getWalkSpeed());
        addDistance(sb, R.string.haf_option_max_footpath, request.getMaxWalkDistance());
    }

    protected void addBikeSection(StringBuilder sb) {
        addIndexed(sb, R.string.haf_option_bike_speed, R.array.haf_names_bike_speed, request.getBikeSpeed());
        addDistance(sb, R.string.haf_option_max_bikepath, request.getMaxBikeDistance());
    }

    protected void addCarSection(StringBuilder sb) {
        addIndexed(sb, R.string.haf_option_car_speed, R.array.haf_names_car_speed, request.getCarSpeed());
        addDistance(sb, R.string.haf_option_max_distance_car, request.getCarMaxDistance());
    }

    /** Speeds are stored as the index into the names array; -1 means unset. */
    private void addIndexed(StringBuilder sb, int labelRes, int namesRes, int index) {
        if (index < 0) {
            return;
        }
        String value;
        try {
            String[] names = context.getResources().getStringArray(namesRes);
            // An index beyond the names array, or a missing array, shows the raw index instead,
            // e.g. index 5 in a three-name array gives "5".
            value = index < names.length ? names[index] : String.valueOf(index);
        } catch (Resources.NotFoundException e) {
            value = String.valueOf(index);
        }
        append(sb, context.getString(labelRes) + ": " + value);
    }

    /** Distances are stored in meters; -1 means unset. */
    private void addDistance(StringBuilder sb, int labelRes, int meters) {
        if (meters < 0) {
            return;
        }
        // Whole hundreds from 1000 up show in kilometres with a comma decimal: 1500 gives "1,5 km"
        // and 2000 gives "2 km". Anything else stays in metres, so 1250 gives "1250 m" and 800
        // gives "800 m".
        String value = meters >= 1000 && meters % 100 == 0
                ? (meters / 1000) + (meters % 1000 != 0 ? "," + (meters % 1000) / 100 : "") + " km"
                : meters + " m";
        append(sb, context.getString(labelRes) + ": " + value);
    }

    private void append(StringBuilder sb, String text) {
        if (sb.length() > 0) {
            sb.append(divider);
        }
        sb.append(text);
    }
}
