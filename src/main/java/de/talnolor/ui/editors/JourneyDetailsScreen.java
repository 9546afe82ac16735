/*
 * Hosts a journey's details and switches its content area between the details list and a map,
 * while a header keeps the product icon and line text. The constructor wires a
 * JourneyDetailsActions as command listener and a JourneyDetailsFragment that shares it.
 * showFragment swaps the child fragment, records whether the map is visible and lets the actions
 * update the toolbar. Each resume posts a JourneyHeaderUpdateTask to the UI thread, which fills
 * the header through buildDetailsText, and map taps add or remove the journey's route overlay.
 */
package de.talnolor.ui.editors;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Departure;
import de.talnolor.data.Section;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductTagHandler;

/**
 * Delivers the "details" for a train
 *
 */
public class JourneyDetailsScreen extends TalnolorFragment {
    public JourneyDetailsScreen(AppEnvironment app, TalnolorFragment parent,
                                Departure journey, Section productFilter, boolean showArrivalInfo) {
        super(app);
        // parent must be set before the actions are created, because their superclass constructor
        // receives screen.parent.
        this.parent = parent;
        this.journey = journey;
        this.showArrival = showArrivalInfo;

        actions = new JourneyDetailsActions(this);
        // Created after the actions because the details fragment receives them.
        detailsFragment = new JourneyDetailsFragment(app, journey, productFilter, this, actions);

        setCommandListener(actions);

        setTitle(getAppContext().getString(R.string.haf_title_journey_details));
    }

    @Override
    public View getContentView() {
        // Returns null until onCreateView has inflated the layout.
        return rootView;
    }

    /**
     * Inflates the layout and shows the current content
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_journey_details, container, false);

        lineNameView = (TextView) rootView.findViewById(R.id.text_line_name);
        productIconView = (ImageView) rootView.findViewById(R.id.image_product_icon);

        // show correct screen and associated commands
        if (showingMap) {
            actions.openMap();
        } else {
            showFragment(detailsFragment, false);
        }

        return rootView;
    }

    @Override
    public void markResumed() {
        super.markResumed();
        attachToDialog();
    }

    @Override
    public boolean handleMapTap(MapFragment map) {
        // Any old overlay is removed before a new one is added, so repeated taps don't stack route
        // layers.
        if (journey != null) {
            // handle removal
            if (routeOverlay != null) {
                map.removeMapObject(routeOverlay);
            }

            // add layer if possible
            if (journey.hasMapData()) {
                routeOverlay = map.addLocation(journey);
                map.showMapObjectWithZoom(routeOverlay, true);
            }

            // Reports the tap as handled when a route overlay is held.
            return routeOverlay != null;
        }
        return false;
    }

    @Override
    public void onMapTap(MapFragment map) {
        if (routeOverlay != null) {
            map.removeMapObject(routeOverlay);
        }

        super.onMapTap(map);
    }

    /**
     * Updates the header views on the UI thread
     */
    private void attachToDialog() {
        talnolorContext.getTalnolorApp().runOnUiThread(new JourneyHeaderUpdateTask(this));
    }

    /**
     * Creates the details text.
     */
    Spanned buildDetailsText(AppEnvironment c, Departure journey) {
        String format = c.getContext().getResources().getString(
                R.string.haf_journey_format);

        // Placeholder keys in the format string are replaced with plain text, and the result is
        // then parsed as HTML.
        format = format.replace(c.getContext().getResources().getString(
                R.string.haf_journey_product_key), journey.getProductName());

        StringBuilder direction = new StringBuilder();
        // In arrival mode the text points back to the origin with a left arrow; otherwise it
        // points to the destination with a right arrow. An empty name leaves the direction part
        // empty.
        String destination = showArrival ? journey.getOriginName() : journey.getDestinationName();
        if (!TextUtils.isEmpty(destination)) {
            direction.append(c.getContext().getResources().getString(
                    showArrival ? R.string.haf_arrow_left
                            : R.string.haf_arrow_right));
            direction.append(" ").append(destination);
        }

        format = format.replace(c.getContext().getResources().getString(
                R.string.haf_journey_direction_key),
                direction.toString());
        Resources res = c.getContext().getResources();

        ProductIcons icons2 = new ProductIcons(getAppContext(),
                journey);

        // The product tag handler gets the product color for the signet; a text color value of 0
        // from ProductIcons is replaced by the haf_product_signet_text resource color.
        return Html.fromHtml(format, null, new ProductTagHandler(
                c.getContext(), icons2.getColor2(),
                icons2.getTextColorValue() != 0 ? icons2.getTextColorValue() : res
                        .getColor(R.color.haf_product_signet_text),
                res.getBoolean(R.bool.haf_product_signet_boldfont)));
    }

    /**
     * Shows the given fragment as journey content and updates the actions
     */
    void showFragment(Fragment f, boolean anim) {
        FragmentTransaction tr = getChildFragmentManager().beginTransaction();
        if (anim) {
            tr.setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out);
        }
        // The replacement goes through the child fragment manager, so only the journey content
        // area changes and the header stays.
        tr.replace(R.id.fragment_journeydetails, f).commit();

        // set current view
        showingMap = f instanceof MapFragment;
        actions.updateActions();
    }

    Departure journey;

    TextView lineNameView;
    ImageView productIconView;
    ViewGroup rootView;

    boolean showingMap;
    private boolean showArrival;
    TalnolorFragment parent;
    JourneyDetailsFragment detailsFragment;
    private JourneyDetailsActions actions;

    private AbstractLayer routeOverlay;
}
