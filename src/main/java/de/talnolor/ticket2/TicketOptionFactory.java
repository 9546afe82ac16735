package de.talnolor.ticket2;

import android.content.Context;

import de.talnolor.data.ProductMarker;
import de.talnolor.data.ServiceMarker;
import de.talnolor.ticket.option.EosOptionProvider;

public class TicketOptionFactory {

	/**
	 * Returns null when group is null or the option class cannot be loaded, so callers must handle
	 * null.
	 */
	public static ServiceMarker create(Context context, ProductMarker group) {
		ServiceMarker options = null;
		if (group != null && isClassAvailable("de.eosuptrade.mticket.options.OptionGroup")) {
			options = new EosOptionProvider(context, group);
		}
		return options;
	}
	
	
	/**
	 * Checks if the class with the given name is available
	 * @return true if available
	 */
	private static boolean isClassAvailable(String name) {
		// Class.forName also initializes the class, and any Exception it throws counts as
		// unavailable.
		try {
			Class.forName(name);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
}
