/*
 * Kinds of statistics events. Only the first thirteen have a settings key in WebBugBase.getUrl;
 * the rest produce an empty string there.
 */
package de.talnolor.webbug;

/**
 * Eindeutige Identifier für Statistikzugriffe. Sie beschreiben die Aktion. 
 */
public enum WebBugType {
	INSTALL,
	CONNECTION,
	STATION_TABLE,
	REALTIME,
	TRAFFIC,
	SAVE_FAVORITE,
	OPEN_FAVORITE,
	LOCATING,
	PUSH,
	LIVEMAP,
	MATCHME,
	ONEFIELD_SEARCH,
	RENTALS,
	SHOW_CONNECTION_REQUEST,
	SHOW_CONNECTION_OVERVIEW,
	SHOW_CONNECTION_DETAILS,
	SHOW_ANAB_REQUEST,
	SHOW_STATIONTABLE_OVERVIEW_ABFAHRT,
	SHOW_STATIONTABLE_OVERVIEW_ANKUNFT,
	REQUEST_ERROR
}
