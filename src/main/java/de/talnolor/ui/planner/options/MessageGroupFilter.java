/*
 * Realtime message adapter that keeps only the messages whose group maps to the selector's
 * selected group. With a null selector no message is shown. buildViews runs after options is
 * assigned, so any shouldShow call it makes sees the selector.
 */
package de.talnolor.ui.planner.options;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;
import de.talnolor.ui.adapter.TextRealtimeMessageAdapter;

public class MessageGroupFilter<T extends MessageList> extends TextRealtimeMessageAdapter<T> {

    private MessageGroupSelector options;

    public MessageGroupFilter(Context ctx, T net, TalnolorDataTypes.MessageGroup group) {
        // Builds a MessageGroupSelector from true and the group, then delegates to the other
        // constructor.
        this(ctx, net, new MessageGroupSelector(true, group));
    }

    public MessageGroupFilter(Context ctx, T net, MessageGroupSelector options) {
        super(ctx, net);
        this.options = options;
        buildViews();
    }

    @Override
    protected boolean shouldShow(Message2 message) {
        // Compares the group that the selector maps the message's group to against the selected
        // one.
        return options != null && options.getGroupOf(message.getGroup()) == options.getSelectedGroup();
    }

}
