/*
 * Station card shown on the map, built on StationFlyout with its position, favourite and more
 * views hidden. For stations with a nonzero numeric id it adds a via button, a distance text and a
 * direction arrow, and markResumed starts a DistanceUpdater that refreshes them every second. The
 * start, via and target buttons toggle the station in that role of the shared ConnectionTracker
 * and swap map markers so only the current holder of each role carries the special icon. For type
 * 102 with a postcode, that value is loaded as a URL in a web view in place of the departure list.
 */
package de.talnolor.android.map2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.LocationHeadingTracker;
import de.talnolor.framework.StationFlyout;
import de.talnolor.tracking.ConnectionTracker;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.util.StationIconFactory;

/**
 * A card containing information about a selected station.
 *
 */
public class StationBalloon extends StationFlyout {

    /**
     * Set only for stations with a nonzero numeric id and stays null otherwise.
     */
    private ImageView viaIcon;
    TextView distanceText;
    /**
     * Created on the first markResumed when distanceInfo exists; DistanceUpdater keeps
     * rescheduling itself while this is not null.
     */
    Handler updateHandler;
    /**
     * Null for stations with numeric id 0, in which case markResumed starts no distance updates.
     */
    LocationHeadingTracker distanceInfo;
    ArrowView arrow;

    public StationBalloon(AppEnvironment environment, Location2 location, MapScreen map, TalnolorFragment parent) {
        super(environment, location, map, parent);

        positionView.setVisibility(View.GONE);
        favoriteIcon.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);

        // Id 0 hides the start and target buttons as INVISIBLE, keeping their space, and skips the
        // via, distance and arrow setup.
        if(location.getNumericId() == 0) {
            startIcon.setVisibility(View.INVISIBLE);
            targetIcon.setVisibility(View.INVISIBLE);
        }
        else {

            viaIcon = (ImageView) getContentView().findViewById(R.id.haf_map_station_via);
            viaIcon.setVisibility(View.VISIBLE);
            viaIcon.setOnClickListener(this);

            distanceInfo = new LocationHeadingTracker(talnolorContext);
            distanceText = (TextView) getContentView().findViewById(R.id.haf_map_station_distance);
            distanceText.setVisibility(View.VISIBLE);

            ViewGroup store = (ViewGroup) getContentView().findViewById(R.id.haf_map_station);
            arrow = new ArrowView(getContext());
            arrow.setAlpha(255);
            // The arrow is inserted at child index 2 of the station row, sized to its own content.
            store.addView(arrow, 2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // setupToolbar runs for every station type except 2.
        if (location.getType() != 2) {
            setupToolbar();
        }
    }

    @Override
    protected boolean attachToDialog() {
        // Same type-102-with-postcode test that setDepartureListVisible uses to choose the web
        // view.
        return getStation().getType() == 102 &&
                getStation().getPostcode() != null;
    }

    @Override
    public void onClick(View v) {
        ConnectionTracker manager = ConnectionTracker.getInstance(talnolorContext);
        if (v == startIcon) {
            // This station's marker is removed here and a new one is added at the end of the
            // branch.
            map.removeMapItem(getStation());

            // Tapping the station that is already start turns the role off; any other station
            // takes it over.
            boolean wasStart = getStation().equals(manager.getStart());

            // Revert to default icon for previous favorite
            Location2 prevStation = manager.getStart();
            // When another station held the role, its marker is rebuilt with the normal
            // zoom-dependent icon, so only one start icon remains.
            if(!wasStart && prevStation != null) {
                map.removeMapItem(prevStation);
                StationIconFactory factory = new StationIconFactory(talnolorContext.getContext(), prevStation);
                Bitmap marker = factory.getBitmapForZoom(map.getMapZoom());
                map.addMapItemAndNotify(prevStation, marker, true);
            }

            // Example: with A as start, tapping start on B resets A's marker, makes B start and
            // gives it the start icon; tapping again on B sets start to null and restores B's
            // normal icon.
            manager.setStart(wasStart ? null : getStation());

            Bitmap bmp = wasStart ? new StationIconFactory(talnolorContext.getContext(),
                    getStation()).getBitmapForZoom(map.getMapZoom()) :
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.haf_station_start);

            map.addMapItemAndNotify(getStation(), bmp, true);
        }
        else if (v == viaIcon) {
            // Same toggle as for start, applied to the via role and its icon.
            map.removeMapItem(getStation());

            boolean wasVia = getStation().equals(manager.getVia());

            Location2 prevStation = manager.getVia();
            if(!wasVia && prevStation != null) {
                map.removeMapItem(prevStation);
                StationIconFactory factory = new StationIconFactory(talnolorContext.getContext(), prevStation);
                Bitmap marker = factory.getBitmapForZoom(map.getMapZoom());
                map.addMapItemAndNotify(prevStation, marker, true);
            }

            manager.setVia(wasVia ? null : getStation());

            Bitmap bmp = wasVia ? new StationIconFactory(talnolorContext.getContext(),
                    getStation()).getBitmapForZoom(map.getMapZoom()) :
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.haf_station_via);

            map.addMapItemAndNotify(getStation(), bmp, true);
        }
        else if (v == targetIcon) {
            // Same toggle as for start, applied to the destination role and its icon.
            map.removeMapItem(getStation());

            boolean wasDestination = getStation().equals(manager.getDestination());

            Location2 prevStation = manager.getDestination();
            if(!wasDestination && prevStation != null) {
                map.removeMapItem(prevStation);
                StationIconFactory factory = new StationIconFactory(talnolorContext.getContext(), prevStation);
                Bitmap marker = factory.getBitmapForZoom(map.getMapZoom());
                map.addMapItemAndNotify(prevStation, marker, true);
            }

            manager.setDestination(wasDestination ? null : getStation());

            Bitmap bmp = wasDestination ? new StationIconFactory(talnolorContext.getContext(),
                    getStation()).getBitmapForZoom(map.getMapZoom()) :
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.haf_station_destination);

            map.addMapItemAndNotify(getStation(), bmp, true);
        }
        else {
            // Every other view goes to StationFlyout's click handling.
            super.onClick(v);
        }
    }

    @Override protected void setDepartureListVisible(boolean visible) {
        // The postcode value serves as the URL only for type 102; other types use the normal
        // departure list.
        String url = (getStation().getType() == 102) ? getStation().getPostcode() : null;

        if (url != null) {
            webView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Hiding only sets GONE, while each show loads the page again.
            if (visible) {
                webView.loadUrl(url);
            }
        }
        else {
            super.setDepartureListVisible(visible);
        }
    }

    @Override public void markResumed() {
        // The handler is created once, so later resumes do not post a second updater; Handler()
        // binds to the calling thread's looper.
        if (updateHandler == null && distanceInfo != null) {
            updateHandler = new Handler();
            updateHandler.post(new DistanceUpdater(this));
        }
        // Distance updates are scheduled before the superclass resume runs.
        super.markResumed();
    }
}
