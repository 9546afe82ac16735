/*
 * Fills one row for a nearby journey: a product icon, the line name on a background tinted with
 * the product colour, the first section's stop name with a distance, and departure and arrival
 * times with their stops. Everything is set at once by setJourney, and getJourney returns the
 * journey stored by the last setJourney call. The row is made clickable in initViews, so it
 * receives clicks.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Section;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TextFormatter;

public class NearbyJourneyView extends LinearLayout {

    private JourneyAccess journey;

    private TextView lineNameView;
    private TextView stationNameView;
    private TextView distanceView;
    private TextView departureView;
    private TextView departureStopView;
    private TextView arrivalView;
    private TextView arrivalStopView;
    private ImageView productIcon;

    public NearbyJourneyView(Context context) {
        super(context);
        initViews();
    }

    public NearbyJourneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NearbyJourneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_near_journey, this, true);
        lineNameView = (TextView) findViewById(R.id.text_line_name);
        stationNameView = (TextView) findViewById(R.id.text_anabstation);
        distanceView = (TextView) findViewById(R.id.text_distance);
        departureView = (TextView) findViewById(R.id.text_departure);
        departureStopView = (TextView) findViewById(R.id.text_departure_stop);
        arrivalView = (TextView) findViewById(R.id.text_arrival);
        arrivalStopView = (TextView) findViewById(R.id.text_arrival_stop);
        productIcon = (ImageView) findViewById(R.id.image_product_icon);

        // Making the row clickable lets it take click events itself.
        setClickable(true);
    }

    public JourneyAccess getJourney() {
        return journey;
    }

    public void setJourney(AppEnvironment appContext, JourneyAccess journey) {
        this.journey = journey;

        ProductIcons productIcons = new ProductIcons(getContext(), journey);
        // Uses the small icon only when the config key USE_SMALL_STATION_ICONS is true; it
        // defaults to false when the key is missing.
        productIcon.setImageDrawable(AppConfig.getInstance().getBoolean("USE_SMALL_STATION_ICONS", false) ?
                productIcons.getSmallIcon() :
                productIcons.getIcon());
        int color = productIcons.getColor2();

        // SRC_IN tints the label background shape with the product's second colour.
        lineNameView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        lineNameView.setText(journey.getName());

        // The station name comes from the first section. The departure stop below comes from
        // getDepartureSection, so the two can name different stops.
        stationNameView.setText(journey.getFirstSection().getStop().getName());
        // The distance is formatted with the context from appContext, while the times below use
        // the view's own context.
        distanceView.setText(TextFormatter.formatDistance(appContext.getContext(), journey.getDistance()));

        Section departureSection = journey.getDepartureSection();
        // formatTimeOfDay takes a DateTime, so the section's departure time is wrapped in a new
        // DateTime with 0 as its first argument.
        departureView.setText(TextFormatter.formatTimeOfDay(getContext(), new DateTime(0, departureSection.getDepartureTime())));
        departureStopView.setText(departureSection.getStop().getName());

        Section arrivalSection = journey.getArrivalSection();
        // The arrival is handled the same way, using the arrival section's arrival time.
        arrivalView.setText(TextFormatter.formatTimeOfDay(getContext(), new DateTime(0, arrivalSection.getArrivalTime())));
        arrivalStopView.setText(arrivalSection.getStop().getName());
    }
}
