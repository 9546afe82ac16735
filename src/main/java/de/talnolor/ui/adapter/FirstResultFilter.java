package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.view.registry.ViewRegistry;
import de.talnolor.data.Message;
import de.talnolor.data.MessageList;

import java.util.List;

public class FirstResultFilter extends MessageFilter
{
	public FirstResultFilter(Context context, ViewRegistry viewRegistry)
	{
		super(context, viewRegistry);
	}

	/**
	 * Keeps only the first message; an empty list is returned unchanged. The list from super is
	 * changed in place.
	 */
	@Override
	public synchronized List<Message> loadItems(MessageList messageList)
	{
		List<Message> messages = super.loadItems(messageList);
		if (messages.size() > 0)
		{
			final Message firstMessage = messages.get(0);
			messages.clear();
			messages.add(firstMessage);
		}
		return messages;
	}
}
