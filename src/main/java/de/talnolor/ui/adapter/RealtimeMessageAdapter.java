/*
 * Builds message rows for a message list up front. For a connection or a journey, synthetic status
 * rows for cancellations, alternatives or missed connections come first. Then comes one row for
 * each message of the data that shouldShow accepts. getItem maps a row back to its message by
 * replaying the same order, so buildViews and getItem must agree, including on any shouldShow
 * override. setData rebuilds every row.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppSettings;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;
import de.talnolor.data.Section;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RealtimeMessageAdapter<T extends MessageList> extends BaseRealtimeAdapter<T> {

	/**
	 * Rows in display order, rebuilt from scratch by buildViews.
	 */
	protected List<View> views;
	/** The synthetic status messages, in the order of their rows before the data's messages. */
	protected List<Message2> statusMessages;

	public RealtimeMessageAdapter(Context context, T data) {
		super(context, data);
		buildViews();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/** ListAdapter method implementation **/
	@Override
	public View getEmptyView(ViewGroup parentGroup) {
		return null;
	}

	@Override
	public View getView(int position, ViewGroup convertView) {
		return views.get(position);
	}

	@Override
	public void setData(T data) {
		super.setData(data);
		buildViews();
	}

	/**
	 * Fresh lists are created on every call; with null data there are no rows.
	 */
	protected void buildViews() {
		views = new ArrayList<View>();
		statusMessages = new ArrayList<Message2>();
		if (data == null) {
			return;
		}

		// A partial-cancel message suppresses the alternative and missed messages. Otherwise both
		// may appear, alternative first: an alternative connection with problem TOOLATE gives two
		// rows.
		if (data instanceof Connection) {
			Message2 msg = createPartialCancelMessage((Connection) data);
			if (msg != null) {
				views.add(createMessageView(msg));
				statusMessages.add(msg);
			} else {
				msg = createAlternativeMessage((Connection) data);
				if (msg != null) {
					views.add(createMessageView(msg));
					statusMessages.add(msg);
				}
				msg = createMissedMessage((Connection) data);
				if (msg != null) {
					views.add(createMessageView(msg));
					statusMessages.add(msg);
				}
			}
		} else if (data instanceof Journey) {
			Message2 msg = createCancelledMessage((Journey) data);
			if (msg != null) {
				views.add(createMessageView(msg));
				statusMessages.add(msg);
			}
		}

		for (int i = 0; i < data.getCount(); i++) {
		    // Data messages are not stored in statusMessages; getItem reads them back from data.
		    if (shouldShow(data.getMessage(i))) {
		        views.add(createMessageView(data.getMessage(i)));
		    }
		}
	}

    protected Message2 createMissedMessage(Connection c) {
        Message2 msg = null;
        // Only TOOLATE and TOOEARLY produce a message; every other problem state returns null.
        if (c.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE || c.getProblemState() == TalnolorDataTypes.ProblemState.TOOEARLY) {
            String status = context.getString(R.string.haf_ov_rt_missed);
            MessageBuilder builder = new MessageBuilder();
            builder.setCategory("critical").setTitle(status).setPriority(1).setGroup("critical").setFinal(true);
            msg = builder.build();
        }
        return msg;
    }

    protected Message2 createCancelledMessage(Journey j) {
        Message2 message = null;
        // Needs the cancellation-text setting, with both the first section's departure and the
        // last section's arrival cancelled.
        if (AppSettings.getInstance().isCancellationTextInSection() && j.getFirstSection().isDepartureCancelled() && j.getLastSection().isArrivalCancelled()) {
            String status = context.getString(R.string.haf_ov_rt_cancelled);
            MessageBuilder builder = new MessageBuilder();
            builder.setCategory("cancel").setTitle(status).setPriority(1).setGroup("cancel").setFinal(true).setColor(0xff0000);
            message = builder.build();
        }
        return message;
    }

    protected boolean shouldShow(Message2 msg) {
        return true;
    }

    protected Message2 createPartialCancelMessage(Connection c) {
        // With the cancellation-text setting on, the partial message is skipped entirely, the
        // opposite of createCancelledMessage. Only the first journey leg that yields a range
        // produces a message.
        if (AppSettings.getInstance().isCancellationTextInSection())
            return null;
        for (int i = 0; i < c.getLegCount(); i++) {
            Leg leg = c.getLeg(i);
            if (!(leg instanceof Journey)) {
                continue;
            }
            if (leg.getFirstSection().isDepartureCancelled() || leg.getLastSection().isArrivalCancelled()) {
                Journey j = (Journey) leg;
                Section first = null, last = null;
                // Finds the first section with a cancelled departure, then extends through the
                // following sections with cancelled arrivals. For sections S0 to S3, where S1 has
                // a cancelled departure, S1 and S2 have cancelled arrivals and S3 does not, the
                // range is S1 to S2 and the loop stops at S3.
                for (int s = 0; s < j.getSectionCount(); s++) {
                    Section sect = j.getSection(s);
                    if (first == null && sect.isDepartureCancelled()) {
                        first = sect;
                    }
                    if (first != null && sect.isArrivalCancelled()) {
                        last = sect;
                    }
					if (last != null && !sect.isArrivalCancelled()) {
                        break;
                    }
                }

                // If no section has a cancelled departure, first stays null and the loop moves on
                // to the next leg.
                if (first != null && last != null) {
                    String text = context.getString(R.string.haf_cd_rt_cancel, leg.getName(), first.getStop().getName(), last.getStop().getName());
                    MessageBuilder builder = new MessageBuilder();
                    builder.setCategory("cancel").setTitle(text).setPriority(1).setGroup("cancel").setFinal(true);
                    return builder.build();
                }
            }
        }
        return null;
    }

    protected Message2 createAlternativeMessage(Connection c) {
        Message2 msg = null;
        if (c.getAlternative() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
            String status = context.getString(R.string.haf_cd_rt_alternative);
            MessageBuilder builder = new MessageBuilder();
            builder.setCategory("alternative").setTitle(status).setPriority(1).setColor(0xff0000).setGroup("alternative").setFinal(true);
            msg = builder.build();
        }
        return msg;
    }

    /**
     * Adds one view per message of every leg, in leg order and then message order. The title
     * reads "L - S (X - Y)" for leg L, status S, location X and target Y; the target is left out
     * when it equals the location, and a missing location gives "L - S (Y)".
     */
    protected void addLegMessageViews(Connection connection) {
        for (int l = 0; l < connection.getLegCount(); l++) {
            Leg leg = connection.getLeg(l);
            for (int i = 0; i < leg.getCount(); i++) {
                Message2 message = leg.getMessage(i);
                // Forces full alpha on the message index: 0x00FF0000 becomes the opaque
                // 0xFFFF0000.
                int color = message.getIndex() | 0xFF000000;
                LayoutInflater inflater = LayoutInflater.from(context);

                View layout = inflater.inflate(R.layout.haf_view_rt_message, null);

                ImageView iconView = (ImageView) layout.findViewById(R.id.image_rt_message_icon);
                iconView.setImageDrawable(NavigationIcons.getMessageIcon(context, message));

                // Show main title
                if (message.getStatus() != null) {
                    StringBuilder htmlTitle = new StringBuilder();
                    if (leg.getName() != null) {
                        htmlTitle.append(leg.getName()).append(" - ");
                    }
                    htmlTitle.append(message.getStatus());
                    if (message.getLocation() != null || message.getTarget() != null) {
                        htmlTitle.append(" (");
                        if (message.getLocation() != null) {
                            htmlTitle.append(message.getLocation().getName());
                        }
                        // When the location is null, a non-null target is still appended, without
                        // the separator.
                        if (message.getTarget() != null && !message.getTarget().equals(message.getLocation())) {
                            if (message.getLocation() != null) {
                                htmlTitle.append(" - ");
                            }
                            htmlTitle.append(message.getTarget().getName());
                        }
                        htmlTitle.append(")" );
                    }

                    ViewUtils.setHtmlText(((TextView) layout.findViewById(R.id.text_rt_message_head)), htmlTitle.toString());
                    ((TextView) layout.findViewById(R.id.text_rt_message_head)).setTextColor(color);
                } else {
                    layout.findViewById(R.id.text_rt_message_head).setVisibility(View.GONE);
                }


                // Hide message text
                layout.findViewById(R.id.text_rt_message_text).setVisibility(View.GONE);

                // Show details, else severity
                if (message.getDetails() != null) {
                    TextView textMessageDetails = ((TextView) layout.findViewById(R.id.text_rt_message_lead));
                    ViewUtils.setHtmlText(textMessageDetails, message.getDetails());
                    textMessageDetails.setTextColor(color);
                    textMessageDetails.setVisibility(View.VISIBLE);
                } else {
                    layout.findViewById(R.id.text_rt_message_lead).setVisibility(View.GONE);
                    if (message.getSeverity() != null) {
                        TextView textMessageSeverity = ((TextView) layout.findViewById(R.id.text_rt_message_text));
                        ViewUtils.setHtmlText(textMessageSeverity, message.getSeverity());
                        textMessageSeverity.setTextColor(color);
                        textMessageSeverity.setVisibility(View.VISIBLE);
                    }
                }
                views.add(layout);
            }
        }
    }

    /**
     * Shows the status in the head, or, only when there is no status, the details in the lead,
     * never both; the text row stays hidden. The row becomes clickable only when the message has a
     * rule.
     */
    protected View createMessageView(Message2 msg) {
        LayoutInflater li = LayoutInflater.from(context);
        View result = li.inflate(R.layout.haf_view_rt_message, null);
		int color = msg.getIndex() | 0xFF000000;
        TextView head = (TextView) result.findViewById(R.id.text_rt_message_head);
		TextView lead = (TextView) result.findViewById(R.id.text_rt_message_lead);
		head.setVisibility(View.GONE);
		lead.setVisibility(View.GONE);
        if (msg.getStatus() != null) {
			ViewUtils.setHtmlText(head, msg.getStatus());
			head.setTextColor(color);
			head.setVisibility(View.VISIBLE);
		} else if (msg.getDetails() != null) {
		    ViewUtils.setHtmlText(lead, msg.getDetails());
			lead.setTextColor(color);
		    lead.setVisibility(View.VISIBLE);
		}
		View textView = result.findViewById(R.id.text_rt_message_text);
		textView.setVisibility(View.GONE);

		ImageView icon = (ImageView) result.findViewById(R.id.image_rt_message_icon);
		icon.setImageDrawable(NavigationIcons.getMessageIcon(context, msg));
		if (msg.getRule() != null) {
		    result.setClickable(true);
		}
		return result;
	}

	/**
	 * The message of row i: a synthetic status message for the first rows, then the data's
	 * messages that pass shouldShow. Returns null when out of range.
	 */
	@Override
	public Message2 getItem(int i) {
		if (i < statusMessages.size()) {
		    return statusMessages.get(i);
		}
		// Starts one below the first data row, so the first shown data message lands on
		// statusMessages.size(). With one status row and data [A hidden, B shown], getItem(1)
		// skips A and returns B.
		int visibleIndex = statusMessages.size() - 1;
		for (int index = 0; index < data.getCount(); index++) {
		    if (shouldShow(data.getMessage(index))) {
		        visibleIndex++;
		    }
		    if (visibleIndex == i) {
		        return data.getMessage(index);
		    }
		}
		return null;
	}

}
