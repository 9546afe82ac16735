/*
 * Base for list adapters over a message list: keeps the context and the list, and reads items by
 * index straight from the list.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;

public abstract class BaseRealtimeAdapter<T extends MessageList> extends ListAdapterBase {

	protected Context context;
	protected T data;

	public BaseRealtimeAdapter(Context context, T data) {
		this.context = context;
		this.data = data;
	}

	public T getData() {
		return data;
	}

	/**
	 * Only swaps the reference; no view is refreshed here.
	 */
	public void setData(T data) {
		this.data = data;
	}

	public Message2 getItem(int i) {
		return getData().getMessage(i);
	}

}
