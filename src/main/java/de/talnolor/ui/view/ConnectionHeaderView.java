package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

/**
 * Summary header above a connection, a stop sequence or a request: departure and arrival with
 * their times, a summary line, secondary infos and an optional favorite button. Subclasses supply
 * the texts through the getters below; updateViews fills the views on the UI thread.
 */
public abstract class ConnectionHeaderView extends LinearLayout {

    TextView departureLabelView;
    TextView departureTimeView;
    TextView arrivalLabelView;
    TextView arrivalTimeView;
    TextView summaryView;
    TextView remarksView;
    TextView infoView;
    TextView connectionLabelView;
    ImageView iconView;

    public ConnectionHeaderView(Context context) {
        this(context, null);
    }

    public ConnectionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.haf_view_connection_header, this, true);
        departureLabelView = (TextView) findViewById(R.id.text_header_start_descr);
        departureTimeView = (TextView) findViewById(R.id.text_header_start_time);
        arrivalLabelView = (TextView) findViewById(R.id.text_header_target_descr);
        arrivalTimeView = (TextView) findViewById(R.id.text_header_target_time);
        summaryView = (TextView) findViewById(R.id.text_header_duration);
        remarksView = (TextView) findViewById(R.id.text_header_remarks);
        infoView = (TextView) findViewById(R.id.text_header_date);
        connectionLabelView = (TextView) findViewById(R.id.text_header_transfers);
        iconView = (ImageView) findViewById(R.id.image_header_favorite);
    }

    /**
     * Refreshes texts and favorite button from the current data.
     */
    public void updateViews() {
        post(new ConnectionHeaderTextTask(this));
        updateFavoriteButton();
    }

    public void updateFavoriteButton() {
        View.OnClickListener listener = getClickListener();
        iconView.setOnClickListener(listener);
        iconView.setClickable(listener != null);
        post(new ConnectionHeaderIconTask(this));
    }

    protected String getDepartureName() {
        return null;
    }

    protected String getArrivalName() {
        return null;
    }

    /**
     * The date or direction line shown under the stations.
     */
    protected String getDirectionText() {
        return null;
    }

    /**
     * Whether remarks, info and connection label are shown at all.
     */
    protected boolean isSecondaryInfoEnabled() {
        return false;
    }

    /**
     * Whether the shown item is a favorite; picks the favorite icon.
     */
    protected boolean hasAttributes() {
        return false;
    }

    /**
     * The favorite button's listener, or null for no favorite button.
     */
    protected View.OnClickListener getClickListener() {
        return null;
    }

    CharSequence getDepartureLabel() {
        return getDepartureName();
    }

    CharSequence getArrivalLabel() {
        return getArrivalName();
    }

    CharSequence getDepartureTime() {
        return null;
    }

    CharSequence getDepartureTimeDescription() {
        return null;
    }

    CharSequence getArrivalTime() {
        return null;
    }

    CharSequence getArrivalTimeDescription() {
        return null;
    }

    CharSequence getSummaryText() {
        return null;
    }

    CharSequence getRemarks() {
        return null;
    }

    CharSequence getInfoText() {
        return getDirectionText();
    }

    CharSequence getConnectionLabel() {
        return null;
    }

    /**
     * Called on the UI thread once all texts are set.
     */
    void onTextsUpdated() {
        if (!isSecondaryInfoEnabled()) {
            remarksView.setVisibility(GONE);
            connectionLabelView.setVisibility(GONE);
        }
    }

    boolean hasIcon() {
        return getClickListener() != null;
    }

    Drawable getIcon() {
        return getResources().getDrawable(hasAttributes() ? R.drawable.haf_ic_fav_active : R.drawable.haf_ic_fav);
    }

    CharSequence getIconDescription() {
        return getContext().getString(hasAttributes() ? R.string.haf_descr_conn_remove_favorite : R.string.haf_descr_conn_add_favorite);
    }
}
