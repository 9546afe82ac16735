/*
 * Adds a text line to each message view built by RealtimeMessageAdapter, filled as HTML from the
 * message's severity.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;
import de.talnolor.util.ViewUtils;

public class TextRealtimeMessageAdapter<T extends MessageList> extends RealtimeMessageAdapter<T> {

	public TextRealtimeMessageAdapter(Context context, T data) {
		super(context, data);
		buildViews();
	}

	@Override
	protected View createMessageView(Message2 msg) {
	    View result = super.createMessageView(msg);
	    TextView textView = (TextView) result.findViewById(R.id.text_rt_message_text);
	    if (msg.getSeverity() != null) {
		    ViewUtils.setHtmlText(textView, msg.getSeverity());
		    // OR-ing with 0xff000000 forces full opacity, so an index of 0x336699 gives the colour
		    // 0xff336699.
		    textView.setTextColor(0xff000000 | msg.getIndex());
		    textView.setVisibility(View.VISIBLE);
	    } else {
	    	// Hidden when there is no severity text, so the line takes no space.
	    	textView.setVisibility(View.GONE);
	    }

	    return result;
	}

}
