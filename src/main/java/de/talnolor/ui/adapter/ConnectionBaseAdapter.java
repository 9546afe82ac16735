/*
 * Abstract base for adapters that show one Connection. It holds the context and the connection,
 * which setData can replace, and forwards change notifications to an optional OnChangedListener.
 * notifyChanged does nothing when no listener is set. Subclasses supply selection handling,
 * start/stop hooks and product collection.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;

import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.Group;

public abstract class ConnectionBaseAdapter extends ListAdapterBase {
	protected Context context;
	protected Connection data;
	private OnChangedListener changeListener;

	public ConnectionBaseAdapter(Context context, Connection con) {
		this.context = context;
		this.data = con;
	}

	public void setData(Connection con) {
		this.data = con;
	}

	public abstract void setSelectionListener(OnConnectionSelectedListener l);
	
	public abstract Object getItemData(View v);

	public void setChangeListener(OnChangedListener changeListener) {
		this.changeListener = changeListener;
	}

	protected final void notifyChanged() {
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}

	public abstract void onStart();

	public abstract void onStop();

	public abstract Group<Attribute> collectProducts();

}
