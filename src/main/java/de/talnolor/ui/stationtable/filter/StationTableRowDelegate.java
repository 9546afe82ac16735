/*
 * Supplies the content, header and footer views for one expandable station-table row through
 * ExpandViewAdapter. setup must be called first to store the context, expand view, journey entry
 * and display flags, because createEntryView and getFooterViews read them. createEntryView builds
 * or reuses a StationTableEntryView, hands it the width holders and wires its right button to
 * expand or collapse the row. The footer holds a wagon plan only when the config has a wagon-stand
 * server, and it loads the plan right away only for expanded rows.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyItem;
import de.talnolor.ui.expand.InformationExpandListener;
import de.talnolor.ui.stationtable.view.StationTableEntryView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewAdapter;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.ui.view.WagonPlanView;

import java.util.ArrayList;
import java.util.List;

public class StationTableRowDelegate implements ExpandViewAdapter {


  /**
   * Public holders that the caller assigns before createEntryView; any left unset reach the entry
   * view as null.
   */
  public IntHolder centerItem;
  public IntHolder rightItem;
  public IntHolder detailItem;
  public IntHolder extraItem;
  public BooleanHolder leftItem;
  protected AppEnvironment context;
  private ExpandView expandView;
  private JourneyItem entry;
  private boolean showDelays;
  private boolean showIntermediate;
  private boolean expanded;
  private boolean showIcons;
  private StationTableEntryView entryView;
  private boolean flightInfo;

  @Override
  public ViewGroup getContentContainer(ViewGroup container) {
    return createEntryView(container);
  }

  /**
   * Stores the values only; nothing is rebuilt until createEntryView or getFooterViews runs.
   */
  public void setup(AppEnvironment context, ExpandView expandView, JourneyItem entry, boolean showDelays,
                    boolean showIntermediate, boolean expanded, boolean showIcons) {
    this.context = context;
    this.expandView = expandView;
    this.entry = entry;
    this.showDelays = showDelays;
    this.showIntermediate = showIntermediate;
    this.expanded = expanded;
    this.showIcons = showIcons;
  }

  /**
   * The entry view is created on the first call and reused afterwards, so flight-info setup
   * happens only at creation. enableFlightInfo must therefore come before the first call to take
   * effect.
   */
  public ExpandableView createEntryView(ViewGroup parent) {
    if (entryView == null) {
      entryView = new StationTableEntryView(parent.getContext());
      if (flightInfo) {
        entryView.setupForFlightInfoTable();
      }
    }

    // leftItem becomes the measure lock, centerItem and rightItem the time and line widths,
    // detailItem and extraItem the time and line minimum widths.
    entryView.measureLock = leftItem;
    entryView.timeWidthHolder = centerItem;
    entryView.lineWidthHolder = rightItem;
    entryView.timeMinWidthHolder = detailItem;
    entryView.lineMinWidthHolder = extraItem;

    entryView.setEntry(entry, showDelays, showIntermediate, showIcons);

    // Expanded rows always show the collapse icon with the hide description.
    if (expanded) {
      entryView.setRightCommandButtonIcon(R.drawable.haf_ic_collapse);
      entryView.setRightCommandButtonDescription(context.getContext().getString(R.string.haf_descr_information_hide));
    } else {
      // Collapsed rows show the expand icon only while the entry's countdown is active; otherwise
      // -1 is passed.
      entryView.setRightCommandButtonIcon(entryView.isCountdownActive() ? R.drawable.haf_ic_expand : -1);
      entryView.setRightCommandButtonDescription(context.getContext().getString(R.string.haf_descr_information_show));
    }

    // The button toggles the expand view, whose state is then set to match the stored expanded
    // flag.
    entryView.setRightCommandButtonListener(new InformationExpandListener(expandView));
    expandView.setExpanded(expanded);

    return entryView;
  }

  @Override
  public List<View> getHeaderViews(ViewGroup parent) {
    return new ArrayList<View>();
  }

  @Override
  public List<View> getFooterViews(ViewGroup parent) {
    List<View> views = new ArrayList<View>();

    // The wagon plan is sized from the width and height dimension resources and gets the same
    // entry and delay flag as the row.
    if (context.getConfig().hasWgstandServer()) {
      WagonPlanView wgstand = new WagonPlanView(context.getContext());
      wgstand.setLayoutParams(new ViewGroup.LayoutParams(
          context.getContext().getResources().getDimensionPixelSize(R.dimen.haf_wagonplan_width),
          context.getContext().getResources().getDimensionPixelSize(R.dimen.haf_wagonplan_height)
      ));
      wgstand.setData(context, entry, showDelays);
      // Collapsed rows get the view with its data set but no plan loaded.
      if (expanded) {
        wgstand.loadPlan();
      }
      views.add(wgstand);
    }

    return views;
  }

  /**
   * Read only when the entry view is first created in createEntryView.
   */
  public void enableFlightInfo() {
    flightInfo = true;
  }

}
