package de.talnolor.ui.adapter;

import de.talnolor.data.Connection;

/**
 * Simple callback interface to handle user interaction on items in a connection or journey view.
 */
public interface JourneyActionListener
{
	/**
	 * Called when a user acts/clicks an item in a view.
	 *
	 * @param sourceId  The Id of the source view/list/element where the click occurred.
	 * @param data      the connection that holds the data of the view.
	 * @param action    the action associated with the click event.
	 * @param itemIndex in case the source consists of a list of items, the exact index of the item view.
	 * @param isExpand  true if user toggles expand of item.
	 */
	void onItemAction(int sourceId, Connection data, int action, int itemIndex, boolean isExpand);
}
