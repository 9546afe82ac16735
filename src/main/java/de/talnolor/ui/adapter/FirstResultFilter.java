/*
 * Cuts the base loader's result down to its first message and returns an empty result unchanged.
 * The list returned by the base loader is changed in place, not copied.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.message.MessageTagProvider;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;

import java.util.List;

public class FirstResultFilter extends MessageLoader
{
	public FirstResultFilter(Context context, MessageTagProvider viewRegistry)
	{
		super(context, viewRegistry);
	}

	@Override
	public synchronized List<Message2> loadItems(MessageList messageList)
	{
		List<Message2> messages = super.loadItems(messageList);
		// Example: three loaded messages leave only the first, in the same list object.
		if (messages.size() > 0)
		{
			final Message2 firstMessage = messages.get(0);
			messages.clear();
			messages.add(firstMessage);
		}
		return messages;
	}
}
