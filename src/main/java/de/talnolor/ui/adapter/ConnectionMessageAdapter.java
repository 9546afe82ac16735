/*
 * Builds the realtime message rows for one connection. buildViews first counts the connection's
 * own messages plus those of every section, then lets the base class build its views. It then
 * appends either each section message (at most one message overall) or one generic summary message
 * (more than one message and no cancellation). A cancellation makes shouldShow return false for
 * every message and makes the partial-cancel hook return an important red message. messageCount is
 * set before super.buildViews so that shouldShow works from the current count.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message2;
import de.talnolor.data.impl.MessageBuilder;

public class ConnectionMessageAdapter<T extends Connection> extends RealtimeMessageAdapter<T>
{
	/**
	 * Total of connection and section messages, recomputed on every buildViews call.
	 */
	private int messageCount;
	public ConnectionMessageAdapter(Context context, T data)
	{
		super(context, data);
	}

	@Override
	protected void buildViews()
	{
		// check if the connection contains more then one message (but not add it to the views)
		messageCount = data.getMessageCount();
		// Example: the connection has 0 messages and two sections have 1 and 0, giving 1, so the
		// single message is added itself; with 1 and 1 the total is 2 and only the generic message
		// is added.
		for (int i = 0; i < data.getSectionCount(); i++)
		{
			messageCount += data.getSection(i).getMessageCount();
		}
		super.buildViews();

		//add messages only if there is only one message in the connection
		if (messageCount <= 1)
		{
			for (int i = 0; i < data.getSectionCount(); i++)
			{
				for (int j = 0; j < data.getSection(i).getMessageCount(); j++)
				{
					Message2 msg = data.getSection(i).getMessage(j);
					// shouldShow ignores the message, so this loop adds nothing whenever a
					// cancellation exists.
					if (shouldShow(msg))
					{
						views.add(createMessageView(msg));
					}
				}
			}
		}
		// add generic message if there is no cancellation
		if (!hasCancellation() && messageCount > 1 )
		{
			String s = context.getString(R.string.haf_ov_rt_messages);
			MessageBuilder mb = new MessageBuilder();
			mb.setCode("generic").setText(s).setPriority(1);
			views.add(createMessageView(mb.build()));
		}
	}

	@Override
	protected boolean shouldShow(Message2 message)
	{
		// The same answer for every message: true only without a cancellation and with at most one
		// message in total.
		return !hasCancellation() && messageCount <= 1;
	}

	@Override
	protected Message2 createPartialCancelMessage(Connection connection)
	{
		Message2 result = null;
		// Without a cancellation, null is returned and no cancel message exists.
		if (hasCancellation())
		{
			String s = context.getString(R.string.haf_ov_rt_cancelled);
			MessageBuilder mb = new MessageBuilder();
			// The color 0xFF0000 is red as RGB; the message is also marked important and gets meta
			// info under the same code.
			mb.setCode("cancel").setText(s).setPriority(1).setColor(0xFF0000).generateMetaInfo(
					"cancel").setImportant(true);
			result = mb.build();
		}
		return result;
	}

	@Override
	protected Message2 createAlternativeMessage(Connection connection)
	{
		Message2 result = null;
		// Only connections marked IS_ALTERNATIVE get a message; all others yield null.
		if (connection.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE)
		{
			String s = context.getString(R.string.haf_cd_rt_alternative);
			MessageBuilder mb = new MessageBuilder();
			mb.setCode("alternative").setText(s).setPriority(1).generateMetaInfo("alternative").setImportant(true);
			result = mb.build();
		}
		return result;
	}

	private boolean hasCancellation() {
		// check for cancellation
		boolean cancelled = false;
		for (int i = 0; i < data.getSectionCount(); i++)
		{
			// Checks every section without an early exit; one cancelled departure or arrival in
			// any section is enough.
			if (data.getSection(i).getDeparture().isDepartureCancelled() || data.getSection(i).getArrival().isArrivalCancelled())
			{
				cancelled = true;
			}
		}
		// A connection-level CANCEL problem state counts even when no section is cancelled.
		return cancelled || data.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
	}
}
