package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.Leg;
import de.talnolor.data.Message;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one view per message of every leg, in leg order and then message order. The views are
 * built once in the constructor, so later changes to the connection are not reflected.
 */
public class RealtimeMessageAdapter extends BaseRealtimeAdapter<Connection> {

    protected List<View> views;

    public RealtimeMessageAdapter(Context context, Connection data) {
        super(context, data);
        buildViews();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return views.get(position);
    }

    protected void buildViews() {
        views = new ArrayList<View>();
        for (int l = 0; l < data.getLegCount(); l++) {
            Leg leg = data.getLeg(l);
            for (int i = 0; i < leg.getCount(); i++) {
                Message message = leg.getMessage(i);
                // The message index is used as an RGB colour with alpha forced to opaque. For
                // example, 0x00FF0000 becomes 0xFFFF0000.
                int color = message.getIndex() | 0xFF000000;
                LayoutInflater inflater = LayoutInflater.from(context);

                // Inflated without a parent, so layout attributes of the layout's root element are
                // not applied.
                View layout = inflater.inflate(R.layout.haf_view_rt_message, null);

                ImageView iconView = (ImageView) layout.findViewById(R.id.image_rt_message_icon);
                iconView.setImageDrawable(NavigationIcons.getMessageIcon(context, message));

                // Show main title
                if (message.getStatus() != null) {
                    // With leg L, status S, location X and target Y the title reads "L - S (X -
                    // Y)". The target is left out when it equals the location, and a missing
                    // location gives "L - S (Y)".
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
                    // Severity is shown only when there are no details. With neither, both fields
                    // stay hidden.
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

}
