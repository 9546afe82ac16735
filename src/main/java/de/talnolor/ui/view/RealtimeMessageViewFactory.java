/*
 * Builds views for realtime messages from one shared layout holding head, lead and text TextViews
 * plus an icon. createTaggedView picks a builder by the tag's layout type. createView handles
 * untagged messages, expanding a message group into a vertical stack of long views and using the
 * long layout otherwise. Each builder inflates a fresh layout and chains the setter methods, each
 * of which returns the factory. A null text hides its TextView, and a non-null text is set as
 * HTML. buildMessageText composes head text from an optional subtitle and content.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.config.message.MessageLayoutType;
import de.talnolor.app.config.message.MessageTag;
import de.talnolor.data.Message2;
import de.talnolor.data.impl.MessageWrapper;
import de.talnolor.data.impl.RtMessageGroup;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.ViewUtils;

/**
 * Erstellt Views von RtMessages.
 *
 */
public class RealtimeMessageViewFactory {

    /**
     * Referenzobjekt auf den Kontext
     */
    protected Context context;

    public RealtimeMessageViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null message; the tag must be non-null because its layout type is read.
     * The built view stores the message and the tag under two tag ids, so both can be read back
     * from it.
     */
    public View createTaggedView(Message2 message, MessageTag tag) {
        if (message == null) {
            return null;
        }
        View result;
        // Any layout type without its own case falls back to the default view with its single-line
        // lead.
        switch (tag.getLayoutType()) {
            case ICON:
                result = createIconView(message);
                break;
            case TITLE:
                result = createTitleView(message);
                break;
            case LONG:
                result = createLongView(message);
                break;
            case COMBINED:
                result = createCombinedView(message);
                break;
            default:
                result = createDefaultView(message);
                break;
        }
        result.setTag(R.id.tag_tagged_message, message);
        result.setTag(R.id.tag_tagged_tag, tag);
        return result;
    }

    /**
     * Returns null for a null message, and a message group becomes one long view per contained
     * message.
     */
    public View createView(Message2 message) {
        if (message == null) {
            return null;
        }
        if (message instanceof RtMessageGroup) {
            return createCombinedLayout((RtMessageGroup) message);
        }
        // A plain message is rendered through a tag built from an empty string and the LONG layout
        // type.
        return createTaggedView(message, new MessageTag("", MessageLayoutType.LONG));
    }

    protected View createIconView(Message2 message) {
        View result = inflateLayout();
        // Icon only: all three texts are hidden and only the icon is set; no colour and no click
        // state are applied.
        setHeadText(result, (String) null).setLeadText(result, null).setTextText(result, null).setIcon(result, message);
        return result;
    }

    public View createTitleView(Message2 message) {
        View result = inflateLayout();

        // Text-Blocks einfärben
        setTextColor(result, message.getIndex()).setTextText(result, null).setIcon(result, message);

        // Text-Blöcke belegen und anzeigen
        if (message.getStatus() != null) {
            // Status takes precedence over details. With a status, the status fills the head and
            // the lead is hidden. With only details, the details go to the lead and the head is
            // hidden. With neither, head and lead keep the inflated layout's default visibility.
            setHeadText(result, this.buildMessageText(message, message.getStatus())).setLeadText(result, null);
        } else if (message.getDetails() != null) {
            setHeadText(result, (String) null).setLeadText(result, this.buildMessageText(message, message.getDetails()));
        }

        // Nachricht klickbar setzen, wenn zusätzliche Infos vorliegen
        if (message.getRule() != null) {
            result.setClickable(true);
        }
        return result;
    }

    protected View createDefaultView(Message2 message) {
        View result = inflateLayout();
        TextView textLead = (TextView) result.findViewById(R.id.text_rt_message_lead);
        // The lead is limited to one line ending in an ellipsis, so this view stays compact
        // however long the text is.
        textLead.setMaxLines(1);
        textLead.setLines(1);
        textLead.setEllipsize(TextUtils.TruncateAt.END);
        // Prefers details for the lead and falls back to severity; createLongView uses the
        // opposite order for its body text.
        String leadText = message.getDetails() != null ? message.getDetails() : message.getSeverity();

        setTextColor(result, message.getIndex())
                .setHeadText(result, this.buildMessageText(message, message.getStatus()))
                .setLeadText(result, leadText)
                .setTextText(result, null)
                .setIcon(result, message);
        // Always clickable here, whereas the title and long views become clickable only when the
        // message has a rule.
        result.setClickable(true);
        return result;
    }

    protected View createLongView(Message2 message) {
        View result = inflateLayout();
        String textContent = message.getSeverity() != null ? message.getSeverity() : message.getDetails();

        // Text-Blocks einfärben und füllen
        setTextColor(result, message.getIndex())
                .setHeadText(result, this.buildMessageText(message, message.getStatus()))
                .setLeadText(result, null)
                .setTextText(result, textContent)
                .setIcon(result, message);

        // Nachricht klickbar setzen, wenn zusätzliche Infos vorliegen
        if (message.getRule() != null) {
            result.setClickable(true);
        }
        return result;
    }

    private String buildMessageText(Message2 message, String textContent) {
        final StringBuilder messageText = new StringBuilder();

        // The prefix needs all three conditions: the message is a MessageWrapper, its flag is set
        // and its subtitle is non-null.
        if (message instanceof MessageWrapper && ((MessageWrapper) message).isFlag() && message.getSubtitle() != null) {
            // Subtitle mit Doppelpunkt dahinter anfügen
            messageText.append(message.getSubtitle()).append(": ");
        }
        if (textContent != null) {
            // Inhalt anhängen
            messageText.append(textContent);
        }
        if (messageText.length() > 0) {
            return messageText.toString();
        }
        return null;
    }

    /**
     * Only an RtMessageGroup gets the summary view; any other message falls back to
     * createDefaultView.
     */
    protected View createCombinedView(Message2 aMessage) {
        if (aMessage instanceof RtMessageGroup) {
            RtMessageGroup msg = (RtMessageGroup) aMessage;
            View view = inflateLayout();
            // The lead is a plural resource chosen and formatted with the group's message count;
            // for example, a count of 3 selects the matching plural form and inserts 3.
            final String message = context.getResources().getQuantityString(R.plurals.haf_plural_message_combine, msg.getMessageCount(), msg.getMessageCount());
            setTextColor(view, msg.getIndex())
                    .setHeadText(view, (String) null)
                    .setLeadText(view, message)
                    .setTextText(view, null)
                    .setIcon(view, msg);
            view.setClickable(true);
            return view;
        }
        return this.createDefaultView(aMessage);
    }

    /**
     * Erstellt einen Layout mit untereinander liegenden Views der Meldungen
     *
     * @param aMessage Nachrichten-Gruppe der Meldungen
     * @return Fertig erzeugtes Layout
     */
    protected View createCombinedLayout(RtMessageGroup aMessage) {
        MessageTag tag = new MessageTag("", MessageLayoutType.LONG);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each contained message is built as a long view with its own colour and icon and is
        // stacked at full width with wrap-content height.
        for (int i = 0; i < aMessage.getMessageCount(); i++) {
            View view = this.createLongView(aMessage.getMessage(i));
            layout.addView(view, params);
        }

        return layout;
    }

    protected View inflateLayout() {
        // Inflated without a parent, so the layout parameters on the XML root are not applied; the
        // view gets its parameters where it is added.
        return LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);
    }

    /**
     * Shows the given text as HTML and makes the head visible, or hides the head on null;
     * setLeadText and setTextText follow the same rule for their views.
     */
    protected RealtimeMessageViewFactory setHeadText(View layout, String minorText) {
        TextView textHead = (TextView) layout.findViewById(R.id.text_rt_message_head);

        if (minorText != null) {
            ViewUtils.setHtmlText(textHead, minorText);
            textHead.setVisibility(View.VISIBLE);
        } else {
            textHead.setVisibility(View.GONE);
        }

        return this;
    }

    protected RealtimeMessageViewFactory setLeadText(View layout, String majorText) {
        TextView textLead = (TextView) layout.findViewById(R.id.text_rt_message_lead);

        if (majorText != null) {
            ViewUtils.setHtmlText(textLead, majorText);
            textLead.setVisibility(View.VISIBLE);
        } else {
            textLead.setVisibility(View.GONE);
        }

        return this;
    }

    protected RealtimeMessageViewFactory setTextText(View layout, String textText) {
        TextView textText_ = (TextView) layout.findViewById(R.id.text_rt_message_text);

        if (textText != null) {
            ViewUtils.setHtmlText(textText_, textText);
            textText_.setVisibility(View.VISIBLE);
        } else {
            textText_.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * The icon is looked up from NavigationIcons for the message and set on the icon view,
     * whatever the layout type.
     */
    protected RealtimeMessageViewFactory setIcon(View layout, Message2 message) {
        ImageView iconView = (ImageView) layout.findViewById(R.id.image_rt_message_icon);
        Drawable mIcon = NavigationIcons.getMessageIcon(context, message);
        iconView.setImageDrawable(mIcon);

        return this;
    }

    /**
     * Färbt die Texte in der übergebenen Farbe ein.
     *
     * @return this
     */
    protected RealtimeMessageViewFactory setTextColor(View layout, int color) {
        TextView textHead = (TextView) layout.findViewById(R.id.text_rt_message_head);
        TextView textLead = (TextView) layout.findViewById(R.id.text_rt_message_lead);
        TextView textText = (TextView) layout.findViewById(R.id.text_rt_message_text);
        // Forces full opacity on the colour taken from the message index; for example, 0x3366CC
        // becomes 0xFF3366CC, so a colour value without an alpha byte is never drawn transparent.
        color |= 0xFF000000;
        textHead.setTextColor(color);
        textLead.setTextColor(color);
        textText.setTextColor(color);

        return this;
    }

}
