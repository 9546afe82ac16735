/*
 * Refreshes the overview's secondary views from the planner's current fields: options summary,
 * swipe-refresh availability, header, notice text, the SOT legend and the navigation buttons. The
 * navigation part has two modes, chosen by the group-request config flag. It then asks the planner
 * to update button visibility and offline text. Finally it copies the earlier/later button states
 * onto the matrix view.
 */
package de.talnolor.ui.planner.connection;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.OptionsSummaryBuilder;
import de.talnolor.util.TextFormatter;

/**
     * Setzt die View-Elemente der Verbindungsuebersicht mit den Daten
     * der aktuell geladenen Verbindungen.
     */
class PlannerViewUpdater implements Runnable {
    final ConnectionOverviewScreen planner;

    PlannerViewUpdater(ConnectionOverviewScreen planner) { this.planner = planner; }

    public void run() {
        // Text and visibility both come from one OptionsSummaryBuilder built from the current
        // connection, so they describe the same options.
        if (planner.optionsDescription != null
                && planner.currentConnection != null) {
            OptionsSummaryBuilder summary = new OptionsSummaryBuilder(planner.talnolorContext.getContext(),
                    planner.currentConnection);

            CharSequence desc = OptionDescriptionView.getDescriptionText(summary,
                    planner.talnolorContext.getContext().getResources());
            planner.optionsDescription.setDescriptionText(desc);
            planner.optionsDescription.setVisibility(OptionDescriptionView
                    .getDescriptionVisibility(summary));
        }

        if (planner.swipeRefreshLayout != null) {
            // Swipe refresh works only for online searches and when the config allows it.
            // PlannerOptionsMenu adds the refresh menu item under the opposite config setting, so
            // online exactly one of the two is offered.
            planner.swipeRefreshLayout.setEnabled(planner.isOnline()
                    && AppConfig.getInstance2().isSwipeRefreshEnabled());
        }

        // Without a current connection the header is left untouched and keeps its previous
        // content.
        if (planner.headerView4 != null && planner.currentConnection != null) {
            planner.headerView4.setData(planner.talnolorContext, planner.currentConnection);
        }

        if (planner.noteText != null) {
            // The notice is shown only when a connection list is loaded; a null list hides it.
            if (planner.connections != null) {
                CharSequence note = TextFormatter.buildListNotice(planner.getAppContext(), planner.connections);
                planner.noteText.setText(note);
                planner.noteText.setVisibility(View.VISIBLE);
            } else {
                planner.noteText.setVisibility(View.GONE);
            }
        }

        // Sotlegende
        if (planner.sotLegendList != null) {
            if (planner.connections != null) {
                boolean visible;
                // One flag per ChangeRating constant, indexed by ordinal, records which ratings
                // occur in the list.
                int len = ChangeRating.values().length;
                boolean[] contained = new boolean[len];

                // The legend is considered only when the list meta is flagged or carries a note;
                // otherwise it stays hidden whatever the connections are.
                if (!planner.connections.getMeta().isFlagged()
                        && planner.connections.getMeta().getNote() == null) {
                    visible = false;
                } else {
                    // Legende nur anzeigen, wenn mindestens eine Verbindung vorhanden ist
                    visible = false;
                    // Each connection marks its rating's ordinal, and any connection at all makes
                    // the legend visible; an empty list leaves it hidden. Example: ratings with
                    // ordinals 0 and 2 give contained = {true, false, true, false, false} and two
                    // legend rows.
                    for (int i = 0; i < planner.connections.getConnectionCount(); i++) {
                        Connection conn = planner.connections.getConnection(i);
                        contained[conn.getChangeRating().ordinal()] = true;
                        visible = true;
                    }
                }

                if (visible) {
                    planner.sotLegendList.setVisibility(View.VISIBLE);
                    // Alle alten Slots entfernen
                    if (planner.sotLegendList.getChildCount() > 1) {
                        for (int i = 1, cnt = planner.sotLegendList.getChildCount(); i < cnt; i++) {
                            planner.sotLegendList.removeViewAt(1);
                        }
                    }

                    // Indexes 0 to 4 map, in this order, to guaranteed, reachable, noinfo,
                    // unlikely and impossible; a rating with a higher ordinal gets no row.
                    if (contained[0]) {
                        // The row is inflated without attaching to the parent and then appended
                        // with addView, so rows follow ordinal order after the kept first child.
                        View legendItem = LayoutInflater.from(planner.talnolorContext.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.sotLegendList, false);
                        ((TextView) legendItem.findViewById(R.id.sot_legend_item_text))
                                .setText(R.string.haf_sot_legend_guaranteed);
                        ((ImageView) legendItem.findViewById(R.id.icon_sot))
                                .setImageResource(R.drawable.haf_sot_change_guaranteed);

                        planner.sotLegendList.addView(legendItem);
                    }
                    if (contained[1]) {
                        View legendItem = LayoutInflater.from(planner.talnolorContext.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.sotLegendList, false);
                        ((TextView) legendItem.findViewById(R.id.sot_legend_item_text))
                                .setText(R.string.haf_sot_legend_reachable);
                        ((ImageView) legendItem.findViewById(R.id.icon_sot))
                                .setImageResource(R.drawable.haf_sot_change_reachable);

                        planner.sotLegendList.addView(legendItem);
                    }
                    if (contained[2]) {
                        View legendItem = LayoutInflater.from(planner.talnolorContext.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.sotLegendList, false);
                        ((TextView) legendItem.findViewById(R.id.sot_legend_item_text))
                                .setText(R.string.haf_sot_legend_noinfo);
                        ((ImageView) legendItem.findViewById(R.id.icon_sot))
                                .setImageResource(R.drawable.haf_sot_change_noinfo);

                        planner.sotLegendList.addView(legendItem);
                    }
                    if (contained[3]) {
                        View legendItem = LayoutInflater.from(planner.talnolorContext.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.sotLegendList, false);
                        ((TextView) legendItem.findViewById(R.id.sot_legend_item_text))
                                .setText(R.string.haf_sot_legend_unlikely);
                        ((ImageView) legendItem.findViewById(R.id.icon_sot))
                                .setImageResource(R.drawable.haf_sot_change_unlikely);

                        planner.sotLegendList.addView(legendItem);
                    }
                    if (contained[4]) {
                        View legendItem = LayoutInflater.from(planner.talnolorContext.getContext())
                                .inflate(R.layout.haf_view_sot_legend_item, planner.sotLegendList, false);
                        ((TextView) legendItem.findViewById(R.id.sot_legend_item_text))
                                .setText(R.string.haf_sot_legend_impossible);
                        ((ImageView) legendItem.findViewById(R.id.icon_sot))
                                .setImageResource(R.drawable.haf_sot_change_impossible);

                        planner.sotLegendList.addView(legendItem);
                    }
                } else {
                    planner.sotLegendList.setVisibility(View.GONE);
                }
            } else {
                planner.sotLegendList.setVisibility(View.GONE);
            }
        }

        if (!AppConfig.getInstance2().isGroupRequestEnabled()) {
            // Navigation is visible only when no load is running and a list exists. Example:
            // loading=true hides the earlier, later, first/last and now buttons.
            boolean navVisible = !planner.loading && (planner.connections != null);

            if (planner.earlierButton != null) {
                planner.earlierButton
                        .setVisibility(navVisible ? View.VISIBLE : View.GONE);
            }
            if (planner.laterButton != null) {
                planner.laterButton
                        .setVisibility(navVisible ? View.VISIBLE : View.GONE);
            }
            planner.setNavButtonsVisibility(navVisible, planner.firstButton,
                    planner.lastButton);

            // The enabled state comes from the adapter's data, not from planner.connections; with
            // no adapter data the previous enabled state remains.
            if (planner.adapter.getData() != null) {
                ConnectionList connections = planner.adapter
                        .getData();
                if (planner.earlierButton != null) {
                    planner.earlierButton.setEnabled(connections.canLoadEarlier());
                }
                if (planner.laterButton != null) {
                    planner.laterButton.setEnabled(connections.canLoadLater());
                }
            }

            if (planner.nowButton != null) {
                planner.nowButton.setVisibility(navVisible ? View.VISIBLE
                        : View.GONE);
            }
        } else {
            // In group-request mode, earlier and later are hidden and the planner refreshes its
            // list itself; the now button is not changed here.
            if (planner.earlierButton != null) {
                planner.earlierButton.setVisibility(View.GONE);
            }
            if (planner.laterButton != null) {
                planner.laterButton.setVisibility(View.GONE);
            }
            planner.refreshConnectionList();
        }

        // These two updates run in both navigation modes.
        planner.updateButtonVisibility();
        planner.updateOfflineText();

        if (planner.matrixView != null) {
            // A matrix arrow shows only when its button is both visible and enabled. Example:
            // earlierButton visible but canLoadEarlier() false hides the earlier arrow.
            planner.matrixView.setVisibilityEarlier(planner.earlierButton.getVisibility() == View.VISIBLE && planner.earlierButton.isEnabled());
            planner.matrixView.setVisibilityLater(planner.laterButton.getVisibility() == View.VISIBLE && planner.laterButton.isEnabled());
        }
    }
}
