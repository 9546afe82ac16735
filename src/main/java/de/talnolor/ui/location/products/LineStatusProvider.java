/*
 * Supplies the expandable content of one product row: the row itself serves as content container,
 * there are no header views, and the footer views are one line status view per StopInfo handed in.
 * Each StopInfo is wrapped in a HimMessage, shown by a LineStatusLineView and given a
 * LineClickListener that reports clicks to this provider's listener.
 */
package de.talnolor.ui.location.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.StopInfo;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.ui.location.view.LineStatusLineView;
import de.talnolor.ui.view.ExpandViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt die Linie-Status-Infos für die Items der Produkte-Liste.
 */
public class LineStatusProvider implements ExpandViewAdapter {
    /**
     * Package-private so LineClickListener can read it at click time; may be null.
     */
    OnProductClickListener listener;
    private AppEnvironment app;
    private ViewGroup container;
    /**
     * Built on the first getFooterViews call and then returned by every later call.
     */
    private List<View> cachedViews;
    private List<StopInfo> products;

    public LineStatusProvider(AppEnvironment app, ViewGroup container, List<StopInfo> products) {
        this.app = app;
        this.container = container;
        this.products = products;
    }

    @Override
    public ViewGroup getContentContainer(ViewGroup widget) {
        return container;
    }

    @Override
    public List<View> getHeaderViews(ViewGroup widget) {
        return new ArrayList<>();
    }

    @Override
    public List<View> getFooterViews(ViewGroup widget) {
        // Lazy creation hands out the same view instances every time; an empty products list gives
        // an empty list, which is cached as well.
        if (cachedViews == null) {
            cachedViews = createLineViews(widget);
        }
        return cachedViews;
    }

    /**
     * Erstellt die Status-Item-Liste für die mitgelieferten Produkte.
     *
     * @param listView Eltern-View der Items
     * @return Status-Items für die Produkte
     */
    private List<View> createLineViews(ViewGroup listView) {
        List<View> views = new ArrayList<>();
        for (StopInfo product : products) {
            // Inflated with attachToRoot false, so the parent only supplies layout parameters and
            // the view is not attached to it here.
            LineStatusLineView messageView = (LineStatusLineView) LayoutInflater.from(app.getContext()).inflate(R.layout.haf_view_stationinfo_line_status, listView, false);

            HimMessage msg = new HimMessage(product);
            messageView.setProduct(this.app, msg);
            messageView.setOnClickListener(new LineClickListener(this, msg));
            views.add(messageView);
        }
        return views;
    }

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }
}
