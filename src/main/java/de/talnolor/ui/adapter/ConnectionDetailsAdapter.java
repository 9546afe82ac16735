/*
 * Builds every row view for one connection's detail screen up front, then hands them out by
 * position. Each journey leg gives a departure stop row, an expandable section row and an arrival
 * stop row, and a change row sits between two consecutive journeys. A visible GIS leg gives an
 * expandable row, plus stop rows only at the ends of the connection or where the mode changes.
 * Every stop and change row registers its perl view with one shared TimelineLayout, in row order.
 * setData clears both the rows and the timeline items before rebuilding, so the two stay in step.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Section;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.impl.LabeledRange;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.impl.TimeRange;
import de.talnolor.ui.expand.DetailsExpandListener;
import de.talnolor.ui.expand.TextExpandListener;
import de.talnolor.ui.view.ChangeLineView;
import de.talnolor.ui.view.DividerMode;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TimelineLayout;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ConnectionDetailsAdapter extends ConnectionBaseAdapter {
   /**
    * Supplies the Android context and resources, and is handed on to the section providers and
    * expand listeners.
    */
   private  AppEnvironment talnolorContext;
   private              ConnectionRequest connection;
   /**
    * Both are read once in the constructor. dividersEnabled sets divider modes on the expand rows;
    * showExtras decides whether the timeline is updated with a DateTime and started.
    */
   private                         boolean dividersEnabled, showExtras;
   /**
    * Collects the perl views of stop and change rows in the order they are added; its items must
    * be cleared whenever the rows are rebuilt.
    */
   private TimelineLayout lineFormatter = new TimelineLayout();
   /**
    * Filled eagerly by buildViews; getCount and getView index straight into it.
    */
   private                          List<View> views;
   OnConnectionSelectedListener listener;

    public ConnectionDetailsAdapter(AppEnvironment appEnvironment, Connection con, ConnectionRequest request) {
        super(appEnvironment.getContext(), con);
        this.talnolorContext = appEnvironment;

        // The divider flag, the timeline time and showExtras must all be set before buildViews,
        // because buildViews reads the first two and calls refreshFooter, which reads showExtras.
        dividersEnabled = context.getResources().getBoolean(R.bool.haf_dividers_enabled);
        lineFormatter.setTime(con.getTime());
        this.connection = request;
        showExtras = AppConfig.getInstance2().isPerlRecoloringEnabled();
        views = buildViews(null);
    }

    /**
     * Refills the given list, which setData passes after clearing it, or creates a new list when
     * null is passed, and returns it. For legs [Journey, Journey] the rows are departure0,
     * section0, arrival0, change, departure1, section1, arrival1.
     */
    private List<View> buildViews(List<View> views) {
        if (views == null) {
            views = new ArrayList<View>();
        }

        for (int i = 0; i < data.getLegCount(); i++) {
            Leg leg = data.getLeg(i);

            if (leg instanceof Journey) {
                addTrainView(views, (Journey) leg, i);

                // The change row goes after the arrival row of the first journey in the pair and
                // before the departure row of the next.
                if (isTrainPairAt(i)) {
                    addChangeLine(views);
                }
            } else if (leg instanceof GisLocation && isWalkVisible((GisLocation) leg)) {
                addWalkView(views, (GisLocation) leg, i);
            }
        }

        // Runs after every perl view has been registered, so the timeline sees the complete list.
        refreshFooter();
        return views;
    }

  private void addTrainView(List<View> views, Journey journey, int pos) {
      addDepartureStop(views, journey, pos);

      ExpandView expandView = new ExpandView(context);
      if (dividersEnabled) {
          expandView.setContentDividerMode(DividerMode.ALLWAYS);
          expandView.setTitleDividerMode(DividerMode.EXPANDED_ONLY);
          expandView.setLastDividerMode(DividerMode.NEVER);
      }

      expandView.setChildClickEnabled(true);
      JourneySection journeySection = new JourneySection(talnolorContext, data, pos, lineFormatter);
      expandView.setExpandContent(journeySection);
      // Passes -1 instead of the expand icon only when the journey has at most two sections and
      // the product line reports no extra content. A three-section journey always gets the icon.
      journeySection.getProductLine().setRightCommandButtonIcon(
              journey.getSectionCount() <= 2
                      && !journeySection.getProductLine().hasExtraContent()
                      ? -1 : R.drawable.haf_ic_expand);
      journeySection.getProductLine().setRightCommandButtonDescription(
              talnolorContext.getContext().getString(R.string.haf_descr_stops_show));
      // The listener switches the button between the show-stops and hide-stops labels set below.
      TextExpandListener tsl = new TextExpandListener(expandView, journey, talnolorContext);
      tsl.setLabelResources(R.string.haf_descr_stops_show, R.string.haf_descr_stops_hide);
      journeySection.getProductLine().setRightCommandButtonListener(tsl);
      // The journey tag is what getItemData returns for this row.
      expandView.setTag(journey);

      views.add(expandView);
      addArrivalStop(views, journey, pos);
  }

  private void addWalkView(List<View> views, GisLocation gis, int pos) {
      // Stop rows around a walk leg are optional, unlike those around a journey; see needsTopLine
      // and needsBottomLine.
      if (needsTopLine(gis, pos))
          addDepartureStop(views, gis, pos);

      ExpandView expandView = new ExpandView(talnolorContext.getContext());
      if (dividersEnabled) {
          expandView.setContentDividerMode(DividerMode.ALLWAYS);
          expandView.setTitleDividerMode(DividerMode.EXPANDED_ONLY);
          expandView.setLastDividerMode(DividerMode.NEVER);
      }

      NavigationViewProvider navViewProvider = new NavigationViewProvider(talnolorContext, data, pos, lineFormatter);
      expandView.setExpandContent(navViewProvider);
      setupWalkButtons(navViewProvider, expandView, gis);
      expandView.setTag(gis);

      views.add(expandView);
      if (needsBottomLine(gis, pos))
          addArrivalStop(views, gis, pos);
  }

    /**
     * Picks the right command button by GIS type. Check-in and check-out legs get none. Searchable
     * legs, or any leg when DETAILS_IV_ALWAYS_EXPANDABLE is set, get an expand button with a
     * details listener. Other non-default legs get a plain text expand. A default leg gets a
     * non-clickable map icon only if an indoor server is configured.
     */
    private void setupWalkButtons(NavigationViewProvider navViewProvider, final ExpandView expandView, GisLocation gis) {
        final boolean walkAlwaysExpandable = AppConfig.getInstance2().getBoolean("DETAILS_IV_ALWAYS_EXPANDABLE", false);
        if (!gis.isSearchable()) {
            expandView.setTitleDividerMode(DividerMode.NEVER);
        }

        // A leg that is not searchable pauses its navigation provider and, above, loses its title
        // divider.
        navViewProvider.setPaused(!gis.isSearchable());

        if (gis.getGisType() != TalnolorDataTypes.IVGisType.CHECKIN &&
                gis.getGisType() != TalnolorDataTypes.IVGisType.CHECKOUT) {
            if (walkAlwaysExpandable || gis.isSearchable()) {
                navViewProvider.getProductLine().setRightCommandButtonIcon(R.drawable.haf_ic_expand);
                DetailsExpandListener detailsExpandListener = new DetailsExpandListener(expandView, gis, talnolorContext,
                        new ConnectionDetailsListener(ConnectionDetailsAdapter.this));
                // With the always-expandable setting, a non-searchable leg still gets the button
                // but is not expanded on load.
                detailsExpandListener.setExpandOnLoad(gis.isSearchable());
                detailsExpandListener.setLabelResources(R.string.haf_descr_walk_show,
                        R.string.haf_descr_walk_hide);
                navViewProvider.getProductLine().setRightCommandButtonListener(detailsExpandListener);
                navViewProvider.getProductLine().setRightCommandButtonDescription(
                        talnolorContext.getContext().getString(R.string.haf_descr_walk_show));
            } else {
                if (!gis.isSearchable() && !gis.isDefault()) {
                    navViewProvider.getProductLine().setRightCommandButtonIcon(R.drawable.haf_ic_expand);
                    navViewProvider.getProductLine().setRightCommandButtonListener(
                            new TextExpandListener(expandView, gis, talnolorContext));
                } else {
                    if (AppConfig.getInstance2().hasHciIndoorServer() && gis.isDefault()) {
                        navViewProvider.getProductLine().setRightCommandButtonIcon(R.drawable.haf_ic_map);
                        navViewProvider.getProductLine().setRightCommandButtonClickable(false);
                        navViewProvider.getProductLine().setRightCommandButtonBackground(null);
                        navViewProvider.getProductLine().setRightCommandButtonDescription(
                                talnolorContext.getContext().getString(R.string.haf_descr_map_show));
                    }
                }
            }
        }

        // The product line itself takes no clicks; interaction goes through the command button and
        // the preview map.
        navViewProvider.getProductLine().setClickable(false);
        navViewProvider.getProductLine().setPreviewMapClickListener(new PreviewMapClickListener(ConnectionDetailsAdapter.this, gis));
        navViewProvider.getProductLine().setPreviewMapContentDescription(
                talnolorContext.getContext().getString(R.string.haf_descr_map_walk_show));
    }

  /**
   * The first leg always gets a top stop row. Otherwise the previous leg must be a GIS leg of a
   * different type under isModeChange, and this leg must be neither WALK nor TRANSFER. After a
   * journey this is false, since that journey's arrival row is already there.
   */
  private boolean needsTopLine(GisLocation con, int index) {
    return index == 0
        || (isModeChange(data.getLeg(index - 1), con) && isNotWalkOrTransfer(con));
  }

  /**
   * Mirrors needsTopLine: the last leg always gets a bottom stop row, otherwise the next leg must
   * differ in mode and this leg must not be a walk or transfer.
   */
  private boolean needsBottomLine(GisLocation con, int index) {
    return index == data.getLegCount() - 1
        || (isModeChange(con, data.getLeg(index + 1)) && isNotWalkOrTransfer(con));
  }

  /**
   * False unless both legs are GIS legs. A check-in as the first leg or a check-out as the second
   * never counts as a change, and neither do equal types.
   */
  private boolean isModeChange(Leg conA, Leg conB) {
    if (conA instanceof GisLocation && conB instanceof GisLocation) {
      TalnolorDataTypes.IVGisType typeA = ((GisLocation) conA).getGisType();
      TalnolorDataTypes.IVGisType typeB = ((GisLocation) conB).getGisType();

      return typeA != TalnolorDataTypes.IVGisType.CHECKIN
          && typeB != TalnolorDataTypes.IVGisType.CHECKOUT
          && typeA != typeB;
    }

    return false;
  }

  private boolean isNotWalkOrTransfer(GisLocation gis) {
    return gis.getGisType() != TalnolorDataTypes.IVGisType.WALK
        && gis.getGisType() != TalnolorDataTypes.IVGisType.TRANSFER;
  }

  /**
   * The bounds check comes first, so getLeg(pos + 1) is never called for the last index, which
   * always yields false.
   */
  private boolean isTrainPairAt(int pos) {
    return pos < data.getLegCount() - 1
        && data.getLeg(pos) instanceof Journey
        && data.getLeg(pos + 1) instanceof Journey;
  }

  /**
   * Adds the departure stop row of a leg, registers its perl with the timeline, and sets the
   * colour of the line drawn above the perl.
   */
  private void addDepartureStop(List<View> views, Leg leg, int pos) {
    StopLineView stopLine = new StopLineView(talnolorContext.getContext());
    stopLine.setMinimumHeight(talnolorContext.getContext().getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
    ViewUtils.setSelectableBackground(stopLine);

    Section section = leg.getDepartureSection();

    int color = new ProductIcons(talnolorContext.getContext(), leg).getColor2();

    BaseRealtimeAdapter stopLocationInfo;
    TaggedMessageAdapter stopInfo = null;
    // With tags on messages, the row gets two tagged adapters from the resource registry, one for
    // the location and one for info. Otherwise it gets a single text realtime adapter and a null
    // info adapter.
    if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
      ResourceRegistry rr = ResourceRegistry.getInstance(talnolorContext.getContext());
      stopLocationInfo =
          new TaggedMessageAdapter<>(context, rr.get("ConnectionDetailsLocation"),
              section);
      stopInfo =
          new TaggedMessageAdapter<>(context, rr.get("ConnectionDetailsLocationInfo"),
              section);
    } else {
      stopLocationInfo = new TextRealtimeMessageAdapter<>(context, section);
    }

    stopLine.setStop(section, color, false, true, false,
        leg instanceof Journey && ((Journey) leg).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL,
        stopLocationInfo, stopInfo);

    stopLine.setFamiliarity(leg.isFamiliar());
    // Familiar legs draw their perl in the known-routes colour instead of the product colour.
    if (leg.isFamiliar())
      stopLine.getPerlView().setPerlColorNormal(talnolorContext.getContext().getResources().getColor(R.color.haf_perl_known_routes));

    boolean needsUpperLine = false;
    int upperLineColor = 0;

    // Above a visible walk leg, the upper line takes the previous leg's colour, or the
    // known-routes colour when that leg is familiar. After a journey pair, it takes the change
    // colour so it joins the change row. The pos > 0 test keeps isTrainPairAt from being called
    // with -1.
    if (hasLineAbove(pos, leg)) {
      Leg prev = data.getLeg(pos - 1);
      needsUpperLine = true;
        upperLineColor = prev.isFamiliar() ? talnolorContext.getContext().getResources().getColor(R.color.haf_perl_known_routes)
          : new ProductIcons(talnolorContext.getContext(), prev).getColor2();

    } else if (pos > 0 && isTrainPairAt(pos - 1)) {
      needsUpperLine = true;
      upperLineColor = ProductIcons.change(talnolorContext.getContext()).getColor2();
    }

    // When no line is needed the colour passed is 0.
    stopLine.getPerlView().setLineColor(needsUpperLine, upperLineColor);
    stopLine.setTag(section.getStopId());

    views.add(stopLine);
    // Registered after the row is added, so the timeline order matches the row order.
    lineFormatter.addItem(stopLine.getPerlView(), section);
  }

  // The line above is drawn when this leg continues a visible walk leg
  private boolean hasLineAbove(int pos, Leg leg) {
    boolean hasLeg = pos > 0;
    boolean legMayProvide = leg instanceof Journey
        || (leg instanceof GisLocation && isNotWalkOrTransfer((GisLocation) leg));
    // hasLeg is tested first so that getLeg(pos - 1) is never reached for the first leg.
    boolean walkAbove = hasLeg
        && data.getLeg(pos - 1) instanceof GisLocation
        && isWalkVisible((GisLocation) data.getLeg(pos - 1));

    return hasLeg && legMayProvide && walkAbove;
  }

  /**
   * Same as addDepartureStop, but uses the arrival section and the following leg: the line below
   * takes the next leg's colour, or the change colour when this leg and the next form a journey
   * pair.
   */
  private void addArrivalStop(List<View> views, Leg leg, int pos) {
    StopLineView stopLine = new StopLineView(talnolorContext.getContext());
    stopLine.setMinimumHeight(talnolorContext.getContext().getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
    ViewUtils.setSelectableBackground(stopLine);

    Section section = leg.getArrivalSection();

    int color = new ProductIcons(talnolorContext.getContext(), leg).getColor2();

    BaseRealtimeAdapter stopLocationInfo;
    TaggedMessageAdapter stopInfo = null;
    if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
      ResourceRegistry rr = ResourceRegistry.getInstance(talnolorContext.getContext());
      stopLocationInfo =
          new TaggedMessageAdapter<>(context, rr.get("ConnectionDetailsLocation"),
              section);
      stopInfo =
          new TaggedMessageAdapter<>(context, rr.get("ConnectionDetailsLocationInfo"),
              section);
    } else {
      stopLocationInfo = new TextRealtimeMessageAdapter<>(context, section);
    }

    // Differs from the departure call only in the first two boolean arguments, which are swapped.
    stopLine.setStop(section, color, true, false, false,
        leg instanceof Journey && ((Journey) leg).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL,
        stopLocationInfo, stopInfo);

    stopLine.setFamiliarity(leg.isFamiliar());
    if (leg.isFamiliar())
      stopLine.getPerlView().setPerlColorNormal(talnolorContext.getContext().getResources().getColor(R.color.haf_perl_known_routes));

    boolean needsLowerLine = false;
    int lowerLineColor = 0;

    if (hasLineBelow(pos, leg)) {
      Leg next = data.getLeg(pos + 1);
      needsLowerLine = true;
        lowerLineColor = next.isFamiliar() ?  talnolorContext.getContext().getResources().getColor(R.color.haf_perl_known_routes)
          : new ProductIcons(talnolorContext.getContext(), next).getColor2();
    } else if (isTrainPairAt(pos)) {
      needsLowerLine = true;
      lowerLineColor = ProductIcons.change(talnolorContext.getContext()).getColor2();
    }

    stopLine.getPerlView().setLineColor(needsLowerLine, lowerLineColor);
    stopLine.setTag(section.getStopId());

    views.add(stopLine);
    lineFormatter.addItem(stopLine.getPerlView(), section);
  }

  // The line below is drawn when a visible walk leg follows this leg
  private boolean hasLineBelow(int pos, Leg con) {
    // hasLeg guards getLeg(pos + 1) for the last leg.
    boolean hasLeg = pos < data.getLegCount() - 1;
    boolean legMayProvide = con instanceof Journey
        || (con instanceof GisLocation && isNotWalkOrTransfer((GisLocation) con));
    boolean walkBelow = hasLeg
        && data.getLeg(pos + 1) instanceof GisLocation
        && isWalkVisible((GisLocation) data.getLeg(pos + 1));

    return hasLeg && legMayProvide && walkBelow;
  }

  /**
   * The change row's perl is registered without a section.
   */
  private void addChangeLine(List<View> views) {
    ChangeLineView changeLine = new ChangeLineView(talnolorContext.getContext());
    changeLine.setTalnolorContext(talnolorContext);
    views.add(changeLine);
    lineFormatter.addItem(changeLine.getPerlView());
  }

  /**
   * Public so the timeline can be refreshed from outside. With showExtras it updates from a newly
   * created DateTime; otherwise it only refreshes.
   */
  public void refreshFooter() {
    if (showExtras)
      lineFormatter.update(new DateTime());
    else
      lineFormatter.refresh();
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public View getEmptyView(ViewGroup parent) {
    return null;
  }

  @Override
  public View getView(int position, ViewGroup parent) {
    return views.get(position);
  }

  /**
   * super.setData must come first because buildViews reads data. The timeline items are cleared so
   * perls from the old connection do not stay registered, and the same list object is refilled.
   */
  @Override
  public void setData(Connection con) {
    super.setData(con);

     lineFormatter.setTime(con.getTime());
    views.clear();
    lineFormatter.clearItems();
    buildViews(views);
  }

  @Override
  public Object getItemData(View v) {
    // Expand rows carry their Journey or GisLocation, and stop rows carry the section's stop id.
    // Change rows get no tag here.
    return v == null ? null : v.getTag();
  }

  @Override
  public void onStart() {
    // The timeline is started only with showExtras, but onStop always stops it.
    if (showExtras)
      lineFormatter.start();
  }

  @Override
  public void onStop() {
    lineFormatter.stop();
  }

  private boolean isWalkVisible(GisLocation con) {
    // Non-primary GIS legs are always visible; primary ones only when the config shows hidden
    // footwalks.
    return !con.isPrimary() || AppConfig.getInstance2().isHiddenFootwalksShown();
  }

  @Override
  public void setSelectionListener(OnConnectionSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Only expand rows whose container is a ProductLineView contribute. The LinkedHashMap merges
   * attributes with equal keys and keeps the order of first insertion. Each attribute is then
   * wrapped in a LabeledRange with TimeRange(-1, -1, null).
   */
  @Override
  public Group<Attribute> collectProducts() {
    HashMap<String, Attribute> collected = new LinkedHashMap<>();
    for (View v : views) {
      if (v != null && v instanceof ExpandView) {
        View child = ((ExpandView) v).getContainer();

        if (child != null && child instanceof ProductLineView) {
          ((ProductLineView) child).collectAttributes(collected);
        }
      }
    }

    ObservableList products = new ObservableList<>();
    for (Attribute a : collected.values())
      products.add(new LabeledRange(a, new TimeRange(-1, -1, null)));

    return products;
  }

}
