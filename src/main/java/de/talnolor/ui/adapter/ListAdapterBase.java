package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.CustomListChangeListener;

public abstract class ListAdapterBase {
	private CustomListChangeListener viewCallback;

	/**
	 * Refreshes all views
	 */
	public final void refresh() {
		// Before setViewCallback, this and updateRange do nothing.
		if (viewCallback == null)
			return;

		viewCallback.onDataChanged();
	}

	/**
	 * Refreshes the views between from and to
	 */
	public final void updateRange(int from, int to) {
		if (viewCallback == null)
			return;

		// from and to are passed through unchecked.
		viewCallback.onItemRangeChanged(from, to);
	}

	/**
	 * Returns the size of this adapter in items
	 */
	public abstract int getCount();

	/**
	 * Returns a view for the given position
	 */
	public abstract View getView(int position, ViewGroup parent);

	@Nullable
	public abstract View getEmptyView(ViewGroup parent);

	/**
	 * Sets the callback to be used when data changes occur
	 */
	public final void setViewCallback(CustomListChangeListener viewCallback) {
		this.viewCallback = viewCallback;
	}

}
