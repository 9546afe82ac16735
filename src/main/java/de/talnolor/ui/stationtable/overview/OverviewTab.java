/*
 * Identifies the overview's tabs. Each constant's name() also serves as the tab id.
 */
package de.talnolor.ui.stationtable.overview;

public enum OverviewTab {
  DEPARTURE,
  ARRIVAL,
  INFO
}
