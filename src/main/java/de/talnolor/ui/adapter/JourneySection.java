/*
 * Builds the views for one section of a connection: a product line view as expandable content and,
 * when the section is a Journey, one stop line view per intermediate stop as footer views. The
 * constructor builds both right away, the product line first. Every perl view is registered with
 * the optional timeline helper, and familiar sections recolor their perls. The section data is
 * pushed into the product line again each time the content container is requested; header views
 * are always an empty list.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Section;
import de.talnolor.ui.view.ExpandViewAdapter;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TimeRangeRecolorer;
import de.talnolor.util.TimelineLayout;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable view adapter for one section of a connection.
 * Its footer views show the intermediate stops of the journey.
 */
public class JourneySection implements ExpandViewAdapter {

    protected AppEnvironment app;

    protected Context context;

    private ProductLineView productLine;

    /**
     * Built once by createStopViews; after the constructor it is never null, but it stays empty
     * for sections that are not a Journey.
     */
    protected List<View> lineViews;

    /**
     * The section at sectionIndex, taken once in the constructor.
     */
    protected Leg journey;

    protected Connection connection;

    protected int sectionIndex;

    /**
     * Optional timeline helper; when null no perl view is registered and highlighter stays null.
     */
    protected TimelineLayout listener;
    /**
     * Returned by the timeline helper for the product line's perl view; null without a helper.
     */
    protected TimeRangeRecolorer highlighter;

    public JourneySection(AppEnvironment app, Connection connection, int sectionIndex,
                          TimelineLayout sectionHelper) {
        this.app = app;
        this.context = app.getContext();
        this.connection = connection;
        this.sectionIndex = sectionIndex;
        this.journey = connection.getSection(sectionIndex);
        this.listener = sectionHelper;

        initLineView();
        createStopViews();
    }

    private void initLineView() {
        productLine = new ProductLineView(context);
        ViewUtils.setSelectableBackground(productLine);

        // Uses the same minimum height dimension as the stop lines.
        int minHeight = context.getResources().getDimensionPixelSize(
                R.dimen.haf_min_conn_line_height);
        productLine.setMinimumHeight(minHeight);

        updateSection();

        // The line is marked bad only when this is the connection's problem section and the
        // problem state is TOOLATE.
        if (connection.getProblemSectionIndex() == sectionIndex &&
                connection.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE) {
            productLine.setIsBadElement(true);
        }

        // The tag carries the section so click handling can read it from the view.
        productLine.setTag(journey);

        if (listener != null) {
            highlighter = listener.addItem(productLine.getPerlView());
        }

        // Familiar sections draw their perl in the known-routes color.
        if (journey.isFamiliar()) {
            productLine
                    .getPerlView()
                    .setPerlColorNormal(
                            context.getResources().getColor(R.color.haf_perl_known_routes));
        }
    }

    public ExpandableView createLineView(ViewGroup container) {
        // Refreshes the section each call so the returned view shows the current connection data;
        // the container argument is not used.
        updateSection();
        return productLine;
    }

    private void updateSection() {
        productLine.setSection(app, journey, connection, sectionIndex);
    }

    @Override
    public ViewGroup getContentContainer(ViewGroup parent) {
        return createLineView(parent);
    }

    @Override
    public List<View> getHeaderViews(ViewGroup parent) {
        return new ArrayList<>();
    }

    @Override
    public List<View> getFooterViews(ViewGroup parent) {
        return lineViews;
    }

    protected void createStopViews() {
        // The null check makes repeated calls keep the first list instead of adding stops again.
        if (lineViews == null) {
            lineViews = new ArrayList<>();

            if (journey instanceof Journey) {
                Journey j = (Journey) journey;
                // Starts at 1 and ends before the last index, so first and last stops get no view;
                // with 5 stops indexes 1 to 3 are shown, and with fewer than 3 stops none.
                for (int i = 1; i < j.getStopCount() - 1; i++) {
                    Section section = j.getStop(i);
                    // hide stops without time if wanted
                    if (AppConfig.getInstance().isHideStopsWithoutTimes() && section.getArrivalTime() <= 0 &&
                            section.getDepartureTime() <= 0) {
                        continue;
                    }
                    StopLineView lineView = new StopLineView(context);
                    int minHeight = context.getResources().getDimensionPixelSize(
                            R.dimen.haf_min_conn_line_height);
                    lineView.setMinimumHeight(minHeight);

                    ViewUtils.setSelectableBackground(lineView);

                    BaseRealtimeAdapter<Section> suffixAdapter = null;
                    TaggedMessageAdapter<Section> trailingInfoSuffixAdapter = null;
                    // With message tags, two tagged adapters come from the registry keys;
                    // otherwise only a text adapter is made and the trailing adapter stays null.
                    if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                        final ResourceRegistry resKeys = ResourceRegistry.getInstance(context);
                        suffixAdapter = new TaggedMessageAdapter<>(context, resKeys.get("ConnectionDetailsLocation"), section);
                        trailingInfoSuffixAdapter = new TaggedMessageAdapter<>(context, resKeys.get("ConnectionDetailsLocationInfo"), section);
                    } else {
                        suffixAdapter = new TextRealtimeMessageAdapter<>(context, section);
                    }

                    // The product color comes from the journey's icons; the cancel flag comes from
                    // the Journey's problem state, not the connection's.
                    lineView.setStop(
                            section,
                            new ProductIcons(context, journey).getColor2(),
                            true,
                            true,
                            true,
                            j.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL,
                            suffixAdapter,
                            trailingInfoSuffixAdapter);

                    // change color of perl line from journey
                    lineView.setFamiliarity(journey.isFamiliar());
                    if (journey.isFamiliar()) {
                        lineView
                                .getPerlView()
                                .setPerlColorNormal(
                                        context.getResources().getColor(
                                                R.color.haf_perl_known_routes));
                    }

                    // Stop views are tagged with the stop's location, not with the Section itself.
                    lineView.setTag(section.getLocation());
                    lineViews.add(lineView);

                    // Stop perls are registered together with their section; the product line's
                    // perl is registered alone.
                    if (listener != null) {
                        listener.addItem(lineView.getPerlView(), section);
                    }
                }
            }
        }
    }

    public final ProductLineView getProductLine() {
        return productLine;
    }

}
