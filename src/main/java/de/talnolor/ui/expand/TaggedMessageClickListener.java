/*
 * Opens a scrollable dialog for a clicked message item, reading the message and its tag from view
 * tags. A dialog appears only for message groups, or for messages whose tag has the short layout
 * type. Other items, and views with no message tag, do nothing.
 */
package de.talnolor.ui.expand;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.config.message.MessageLayoutType;
import de.talnolor.app.config.message.MessageTag;
import de.talnolor.data.Message2;
import de.talnolor.data.impl.RtMessageGroup;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.RealtimeMessageViewFactory;

public class TaggedMessageClickListener implements ItemClickListener {

	private Context context;
	RealtimeMessageViewFactory messageView;

	public TaggedMessageClickListener(Context context) {
		this.context = context;
		messageView = new RealtimeMessageViewFactory(this.context);
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position) {
		Message2 msg = (Message2) view.getTag(R.id.tag_tagged_message);
		MessageTag tag = (MessageTag) view.getTag(R.id.tag_tagged_tag);
		if (msg != null) {
			View newView = null;
			
			// only message groups and short tagged messages open a dialog
			if(msg instanceof RtMessageGroup || 
					(tag!=null && tag.getLayoutType()==MessageLayoutType.SHORT)) {
				newView = messageView.createView(msg);
			}
			
			// Also covers createView returning no view, in which case no dialog is shown.
			if (newView != null ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The ScrollView wrapper lets long message content scroll inside the dialog.
				ScrollView scrollContainer = new ScrollView(context);
				scrollContainer.addView(newView);
				builder.setView(scrollContainer);
				builder.show();
			}
		}
	}

}
