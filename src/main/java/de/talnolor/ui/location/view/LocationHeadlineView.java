/*
 * Shows a location's name and favorite star, and, when direction display is on, its distance and a
 * compass arrow. setLocation supplies the app environment and the location and starts refreshing.
 * Refreshing runs PositionPoller on a Timer: it fetches the device position, hands it to
 * updatePosition and reschedules itself every 30 seconds, while the CompassSensor turns azimuth
 * updates into arrow orientations. Every UI change is posted through the app to the UI thread, so
 * timer and sensor callbacks may trigger them. startRefresh, stopRefresh and updatePosition lock
 * the view, the same lock PositionPoller takes before rescheduling; detaching stops everything,
 * and re-attaching restarts it once app is known.
 */
package de.talnolor.ui.location.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.location.CompassSensor;
import de.talnolor.location.OrientationListener;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.GeoUtils;
import de.talnolor.util.TextFormatter;

import java.util.Timer;

/**
 * Shows a heading for a location -- a favorite-marker, the name and, if available the distance.
 * Async updates of the arrow direction
 */
public class LocationHeadlineView extends LinearLayout {

    TextView nameView;
    TextView distanceView;
    ArrowView arrowView;
    ImageButton favoriteButton;

    /**
     * Read from the showDirection XML attribute and changed by setShowDirection; while it is false
     * no polling or compass listening starts, and the distance and arrow are hidden.
     */
    boolean showDirection;

    boolean favorite = false;

    Location2 location;
    GeoPoint position;

    AppEnvironment app;

    /**
     * Guards startRefresh, so repeated calls from setLocation, onAttachedToWindow and
     * setShowDirection start only one poller; only stopRefresh clears it.
     */
    private boolean refreshing = false;

    /**
     * PositionPoller replaces this on each poll; stopRefresh sets it to null, which is how a poll
     * in progress learns not to reschedule.
     */
    Timer refreshTimer;
    private CompassSensor locationUpdater;
    /**
     * Set and cleared in the attach callbacks; setShowDirection restarts refreshing only while it
     * is true.
     */
    private boolean attached = false;

    public LocationHeadlineView(Context context) {
        super(context);
        initialize(null);
    }

    public LocationHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public LocationHeadlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {
        this.setOrientation(LinearLayout.HORIZONTAL);

        inflateViews();

        readAttributes(attrs);

        // isInEditMode is true in the layout preview, where no compass sensor is created; the
        // sensor's orientation callbacks are routed to updateArrow.
        if (!isInEditMode()) {
            locationUpdater = new CompassSensor(getContext(), new OrientationListener() {
                @Override
                public void onOrientationChanged(float azimuth, float orientation) {
                    updateArrow(orientation);
                }
            });
        }
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_location_head, this, true);

        nameView = (TextView) findViewById(R.id.location_name);
        distanceView = (TextView) findViewById(R.id.location_distance);
        arrowView = (ArrowView) findViewById(R.id.location_arrow);
        if (arrowView != null)
            arrowView.setArrowVisible(true);
        favoriteButton = (ImageButton) findViewById(R.id.button_favorite);
    }

    private void readAttributes(AttributeSet attrs) {
        // Only showDirection is read. The TypedArray is recycled in finally, even if the read throws.
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.C, 0, 0);
        try {
            showDirection = a.getBoolean(R.styleable.LocationHeadlineView_showDirection, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Does nothing until a location is set; otherwise it sets the name and queues the distance and
     * favorite updates, each of which posts its own runnable.
     */
    private void updateLocationName() {
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    if (nameView != null) {
                        nameView.setText(location.getName());
                    }
                    updateDistance();
                    updateFavoriteIcon();
                }
            }
        });
    }

    /**
     * The distance needs direction display on and both a location and a position; otherwise the
     * view is hidden. position stays null until the first poll delivers one, so the distance can
     * appear only after that poll.
     */
    final void updateDistance() {
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (distanceView != null) {
                    if (showDirection &&
                            location != null &&
                            position != null) {
                        if ((location.getCoordinates().getLatitude() > 0 && location.getCoordinates().getLongitude() > 0)) {
                            distanceView.setVisibility(View.VISIBLE);
                            distanceView.setText(TextFormatter.formatDistance(app.getContext(), GeoUtils.distanceMeters(location.getCoordinates(), position)));
                        }
                    } else {
                        distanceView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * NaN means no orientation yet: with direction display on and a location set, the arrow keeps
     * its current visibility and angle; otherwise it is hidden whatever the value.
     */
    private void updateArrow(final float orientation) {
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (arrowView != null) {
                    if (showDirection &&
                            location != null) {
                        if (!Float.isNaN(orientation)) {
                            arrowView.setVisibility(View.VISIBLE);
                            arrowView.setOrientation(orientation);
                        }
                    } else {
                        arrowView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    final void updateFavoriteIcon() {
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (favoriteButton != null) {
                    // Icon and accessibility description switch together on favorite, so the
                    // active icon pairs with the remove-favorite description and the plain icon
                    // with the add-favorite one.
                    Drawable icon = favorite ? app.getContext().getResources().getDrawable(R.drawable.haf_ic_fav_active) : app.getContext().getResources().getDrawable(R.drawable.haf_ic_fav);
                    String contentDescr = favorite ? app.getContext().getString(R.string.haf_descr_conn_remove_favorite) : app.getContext().getString(R.string.haf_descr_conn_add_favorite);
                    favoriteButton.setImageDrawable(icon);
                    favoriteButton.setContentDescription(contentDescr);
                }
            }
        });
    }

    public void setFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
        updateFavoriteIcon();
    }

    /**
     * Restarts refreshing so the new setting takes effect: stopRefresh clears the guard flag, and
     * startRefresh schedules polling and compass listening only if showDirection is now true. app
     * must already be set, since updateArrow and updateDistance post through it.
     */
    public void setShowDirection(boolean showDirection) {
        this.showDirection = showDirection;
        updateArrow(Float.NaN);
        updateDistance();
        stopRefresh();
        if (app != null && attached) {
            startRefresh();
        }
    }

    /**
     * Supplies the app environment that every update posts through, so it comes before the other
     * setters. Refreshing starts here even before attachment; the later start in
     * onAttachedToWindow is then skipped because of the refreshing flag.
     */
    public void setLocation(AppEnvironment app, Location2 location) {
        this.app = app;
        this.location = location;

        startRefresh();
        updateLocationName();
    }

    /**
     * Called from the timer thread by PositionPoller. Here the parameter location is the device
     * position, while this.location is the place shown; the azimuth runs from the first to the
     * second, and with no place set the sensor's azimuth is reset.
     */
    synchronized void updatePosition(GeoPoint location) {
        position = location;
        updateDistance();

        if (this.location != null) {
            locationUpdater.updateAzimuth(location, this.location.getCoordinates());
        } else {
            locationUpdater.resetAzimuth();
        }
    }

    /**
     * Cancels any leftover timer, then schedules a poll with zero delay, so the first position
     * arrives at once. With direction display off it only sets the flag, and stopRefresh must
     * clear that before a later call can poll.
     */
    private synchronized void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            if (refreshTimer != null)
                refreshTimer.cancel();

            if (showDirection) {
                refreshTimer = new Timer();
                refreshTimer.schedule(new PositionPoller(this), 0);

                locationUpdater.startListening();
            }
        }
    }

    /**
     * Setting refreshTimer to null under this lock is what stops a running PositionPoller from
     * rescheduling.
     */
    private synchronized void stopRefresh() {
        refreshing = false;
        if (refreshTimer != null)
            refreshTimer.cancel();
        refreshTimer = null;
        locationUpdater.stopListening();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        // Without app nothing can be posted to the UI thread, so refreshing waits for setLocation.
        if (app != null) {
            startRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
        // Polling and compass listening end with detachment.
        stopRefresh();
    }

    /**
     * @return true if the view is attached to a {@link android.view.Window}
     * Below API level 19 the flag set in {@link #onAttachedToWindow()} and {@link #onDetachedFromWindow()} is used.
     */
    @Override
    public boolean isAttachedToWindow() {
        if (AndroidUtils.getSdkVersion() >= 19) {
            return super.isAttachedToWindow();
        } else {
            return attached;
        }
    }

    public void setOnFavoriteClickListener(OnClickListener listener) {
        if (favoriteButton != null)
            favoriteButton.setOnClickListener(listener);
    }

}
