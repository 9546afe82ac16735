/*
 * Tagged message adapter that passes a FirstResultFilter built with the same tag provider, so at
 * most one message is loaded.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.message.MessageTagProvider;
import de.talnolor.data.MessageList;

/**
 * Tagged message adapter that shows only the first message.
 */

public class FirstMessageAdapter<T extends MessageList> extends TaggedMessageAdapter<T>
{

	public FirstMessageAdapter(Context context, MessageTagProvider viewRegistry, T data)
	{
		super(context, viewRegistry, new FirstResultFilter(context, viewRegistry), data);
	}
}
