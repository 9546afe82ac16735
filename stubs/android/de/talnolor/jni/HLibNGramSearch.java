// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// station search by name over the loaded plan. Every word of the query must start a word of the
// station name (case ignored); a query of digits matches the station with that external id.
// The stand-in plan holds stations only, so the search type has no effect.
package de.talnolor.jni;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HLibNGramSearch {
	private static List<HLibLocation> results = new ArrayList<HLibLocation>();
	private static String lastQuery;

	public static void search(HLibString text, int type) {
		lastQuery = normalize(text.getValue(-2));
		results = match(HLibTalnolorKernel.stations.values(), lastQuery);
	}

	/**
	 * Narrows the previous results when the query extends the previous one; false if it does not.
	 */
	public static boolean searchIncremental(HLibString text, int type) {
		String query = normalize(text.getValue(-2));
		if (lastQuery == null || lastQuery.isEmpty() || !query.startsWith(lastQuery)) {
			return false;
		}
		lastQuery = query;
		results = match(results, query);
		return true;
	}

	public static int getResultCount() {
		return results.size();
	}

	public static HLibLocation getResult(int index) {
		return results.get(index).copy(results.get(index).getRank());
	}

	private static String normalize(String text) {
		return text == null ? "" : text.trim().toLowerCase(Locale.GERMAN);
	}

	/** Matches in plan order, exact names first (rank 0), then names starting with the query (1), then the rest (2). */
	private static List<HLibLocation> match(Iterable<HLibLocation> stations, String query) {
		List<HLibLocation> found = new ArrayList<HLibLocation>();
		if (query.isEmpty()) {
			return found;
		}
		for (int rank = 0; rank <= 2; rank++) {
			for (HLibLocation station : stations) {
				String name = normalize(station.name);
				if (query.matches("[0-9]+")) {
					if (rank == 0 && query.equals(String.valueOf(station.extId))) {
						found.add(station.copy(0));
					}
				} else if (rank == (name.equals(query) ? 0 : name.startsWith(query) ? 1 : 2) && wordsMatch(name, query)) {
					found.add(station.copy(rank));
				}
			}
		}
		return found;
	}

	private static boolean wordsMatch(String name, String query) {
		for (String word : query.split("[\\s,.-]+")) {
			if (!(" " + name.replaceAll("[,.-]", " ")).contains(" " + word)) {
				return false;
			}
		}
		return true;
	}
}
