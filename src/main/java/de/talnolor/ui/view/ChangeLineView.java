/*
 * Shows a row for a transfer between two legs: a perl view, a transfer product icon and the
 * transfer time as text. Every constructor sets the minimum row height and inflates the layout
 * into this view, so the child views exist before setData or setTalnolorContext run. setData works
 * out the transfer minutes between leg index and the next leg. Both entry points end in
 * updateProductView, which applies the transfer icon and color once a context is set.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Leg;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.view.AlternativesClickListener;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TextFormatter;

public class ChangeLineView extends LinearLayout {
    /**
     * Set by setData or setTalnolorContext; while it is null, updateProductView changes nothing.
     */
    AppEnvironment productContext;
    private PerlView perlView;
    private ImageView productIcon;
    private TextView productText;
    private AlternativesClickListener changeInfo;

    public ChangeLineView(Context context) {
        super(context);
        applyMinHeight(context);
    }

    public ChangeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMinHeight(context);
    }

    public ChangeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyMinHeight(context);
    }

    /**
     * Besides the minimum height, this inflates the layout through initViews; all three
     * constructors go through it.
     */
    private void applyMinHeight(Context context) {
        setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
        initViews();
    }

    private void initViews() {
        // Attaches the layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_change_line, this, true);
        this.perlView = (PerlView) findViewById(R.id.perl);
        this.productIcon = (ImageView) findViewById(R.id.image_product_icon);
        this.productText = (TextView) findViewById(R.id.text_product);
    }

    private void updateProductView() {
        if (this.productContext != null) {
            // Uses the fixed transfer icons from ProductIcons.change, not any leg's product;
            // productContext only gates this step.
            ProductIcons icons = ProductIcons.change(getContext());
            try {
                this.productIcon.setImageDrawable(icons.getIcon());
            } catch (Exception e) {
                // INVISIBLE, not GONE, so a failed icon keeps its space in the row.
                this.productIcon.setVisibility(View.INVISIBLE);
            }
            // Runs even when the icon failed, so the perl still gets the transfer color.
            this.perlView.setPerlColorNormal(icons.getColor2());
        }
    }

    public final void setTalnolorContext(AppEnvironment talnolorContext) {
        this.productContext = talnolorContext;
        updateProductView();
    }

    public PerlView getPerlView() {
        return this.perlView;
    }

    /**
     * The text is set only when the config shows transfer durations, productText exists and
     * another leg follows, so index must be below the last leg.
     */
    public void setData(AppEnvironment product, TalnolorFragment currentScreen, Connection conn, int index, ConnectionRequest requestParams) {
        this.productContext = product;
        if (AppConfig.getInstance().isTransferDurationShown() && this.productText != null && index + 1 < conn.getLegCount()) {
            Leg leg = conn.getLeg(index);
            // The leg's own duration is used when it is at least 1.
            int duration = leg.getDuration();
            if (duration < 1) {
                // Otherwise the gap is the next leg's departure minus this leg's arrival, both on
                // the origin date: arrival 10:05 and departure 10:17 give 12 minutes.
                duration = new DateTime(conn.getOrigin().getDate(), conn.getLeg(index + 1).getDepartureStop().getDepartureTime()).getTotalMinutes()
                        - new DateTime(conn.getOrigin().getDate(), conn.getLeg(index).getArrivalStop().getArrivalTime()).getTotalMinutes();
            }
            TextView textView = this.productText;
            Context context = getContext();
            // For example, 75 minutes become 1 * 100 + 15 = 115 for formatDuration.
            Object[] objArr = new Object[1];
            // Minutes are passed on as an hhmm value
            objArr[0] = TextFormatter.formatDuration(getContext(), ((duration / 60) * 100) + (duration % 60), true);
            textView.setText(context.getString(R.string.haf_change_time_min, objArr));
        }
        // The listener is built only for a non-null product; with null, the previous one stays.
        if (product != null) {
            this.changeInfo = new AlternativesClickListener(product, currentScreen, this, requestParams, conn, index, true);
        }
        updateProductView();
    }
}
