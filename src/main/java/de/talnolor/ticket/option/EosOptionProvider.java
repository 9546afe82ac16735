package de.talnolor.ticket.option;

import android.content.Context;

import de.talnolor.data.ProductMarker;
import de.talnolor.data.ServiceMarker;

/**
 * Provides options based on an {@link OptionGroup}
 */
public class EosOptionProvider implements ServiceMarker {

	private Context context;
	/**
	 * The group containing all options
	 */
	private ProductMarker group;

	/**
	 * Stores both arguments as given; neither is checked for null.
	 */
	public EosOptionProvider(Context context, ProductMarker group) {
		this.context = context;
		this.group = group;
	}

}
