/*
 * Modal page for choosing the weekdays of a push subscription that is being edited. The
 * constructor fills it with non-selectable info text, built from a resource string with the
 * subscription's begin date, end date and route name. The weekday items from the parent screen
 * follow, then an accept button. Accepting copies the parent's current weekday selection into its
 * subscription and returns to target; back returns without copying.
 */
package de.talnolor.notification.old;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.TalnolorApp;

import java.util.Vector;

public final class SelectPage extends FlingHandler implements ActionListener {

    /**
     * Screen whose subscription supplies the dates and name, and which receives the chosen days on
     * accept.
     */
    final PushSubscriptionScreen parent;

    private DeviceUtils resetItem;

    /**
     * Fragment shown again after back or accept.
     */
    private TalnolorFragment target;


    public SelectPage(
            PushSubscriptionScreen parent,
            AppEnvironment appEnvironment, String title,
            String textKey, String weekdays, TalnolorFragment target) {
        super(appEnvironment);
        this.parent = parent;

        addCommand(selectCommand);
        addCommand(backCommand);

        setActionListener((ActionListener) this);
        this.target = target;

        setTitleItem(new DeviceUtils(this.environment, TalnolorApp.sharedState, title));
        setTitle(title);
        Vector vector = new Vector();

        // The formatted text is split into display items by extractPhoneNumbers, and each item is
        // restyled so it cannot be selected.
        Vector select_list = HtmlMessageDialog.extractPhoneNumbers(
                appEnvironment,
                ResourceStrings.getFormattedString(textKey,
                        new String[] {
                                ResourceStrings.formatDate(parent.subscription.getBeginDate()),
                                ResourceStrings.formatDate(parent.subscription.getEndDate()),
                                parent.subscription.getSubscription().getName() }));

        for (int i = 0; i < select_list.size(); i++) {
            DeviceUtils items = (DeviceUtils) select_list.elementAt(i);
            items.setTag("no select");
            items.setStyle("NO_SELECT_INFO");
            vector.addElement(items);
        }
        // The parent creates the weekday items from the weekdays string and appends them after the
        // text.
        parent.addWeekdayItems(vector, weekdays);

        this.resetItem = new DeviceUtils(this.environment,
                ResourceStrings.getString("ACCEPT"));
        this.resetItem.setStyle("TA_BUTTON_RESET");
        vector.addElement(this.resetItem);

        DeviceUtils[] items = new DeviceUtils[vector.size()];
        vector.copyInto(items);
        setItems(items);

    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment fragment) {
        DeviceUtils tmp = getSelectedItem();
        // Selecting anything other than the accept button does nothing.
        if (command == backCommand) {
            this.environment.getTalnolorApp().showStack(this.target,
                    this.target, 9);
        } else if (command == selectCommand) {
            if (tmp == this.resetItem) {
                this.parent.subscription.setSelectedDays(this.parent
                        .getWeekdays());
                this.environment.getTalnolorApp().showStack(this.target,
                        this.target, 9);
            }
        }
    }

    /**
     * Always modal.
     */
    public boolean isModal() {
        return true;
    }
}
