/*
 * A row that shows one of several labelled options and lets the user pick another from a list
 * dialog. labels and values are parallel arrays: the stored value is the constant and the display
 * text is the matching label. Tapping the row opens a fresh ListDialog. Choosing an entry stores
 * it and notifies the owning screen's command listener, while back only returns to that screen.
 */
package de.talnolor.framework;

import android.util.Log;

import de.talnolor.android.dialogs.ListDialog;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

public class ChoiceBoxArea extends DeviceUtils implements ActionListener {

    private String title;
    private ListDialog optionList;
    /**
     * Back command added to each option list; onCommand recognises it by reference.
     */
    private ActionCommand selectAction = new ActionCommand(ResourceStrings
            .get("CMD_BACK"), ActionCommand.TYPE_ABORT, 1);

    private String[] values;
    private String[] labels;
    private TalnolorFragment listener;

    private int alignment = 0;

    public ChoiceBoxArea(AppEnvironment talnolorContext, String boxname, String label,
            String[] options, String[] constants, String actual,
            TalnolorFragment onCallback) {
        super(talnolorContext, boxname);
        setStyle("TA_CHOICEBOX");
        setFormats(new String[]{"BL", " R"});
        setLabel(label);

        this.title = boxname;
        this.listener = onCallback;
        this.values = constants;
        this.labels = options;

        alignment = talnolorContext.getTalnolorApp().getResources().getInteger(
                                                                          R.integer.haf_alignCheckbox_DEFAULT);

        // actual must not be null. A matching constant is shown; an empty or unmatched value falls
        // back to the first option, e.g. constants {"A","B"} with "C" shows options[0] and stores
        // "A". Both arrays must be non-empty and in the same order.
        if (!actual.equals("")) {
            int i;
            for (i = 0; i < constants.length; i++) {
                if (constants[i].equals(actual)) {
                    setDisplayText(options[i]);
                    setValue(actual);
                    break;
                }
            }
            if (i == constants.length) {
                setDisplayText(options[0]);
                setValue(constants[0]);
            }
        } else {
            setDisplayText(options[0]);
            setValue(constants[0]);
        }

        // The next icon appears only when there is more than one option; alignment 0 puts it on
        // the row, other values put it beside the label.
        if (options.length > 1) {
            BitmapLoader icon_next = new BitmapLoader(talnolorContext.getContext(), "haf_ic_next");
            if (alignment == 0) {
                setIcon(icon_next);
            } else {
                setLabelIcon(icon_next);
            }
        }
    }

    /**
     * A tap on the row selects it, which opens the option list.
     */
    @Override
    public void activate(boolean wasClicked) {
        setSelected(wasClicked);
    }

    @Override
    public void setSelected(boolean state) {

        Log.w("ChoiceBoxArea", "setSelected - neue Optionsliste: " + title);

        // The state argument is ignored: each call builds a new dialog, which onCommand later
        // matches by reference.
        optionList = new ListDialog(
                environment, title, 3, labels, null);
        optionList.setCommandListener(this);
        // richtigen Eintrag in Liste markieren
        for (int i = 0; i < values.length; i++) {
            // The entry whose constant equals the stored value is preselected; if none matches,
            // nothing is marked.
            if (values[i].equals((String) value)) {
                optionList.setSelected(i, true);
                break;
            }
        }

        optionList.addCommand(selectAction);
        environment.getTalnolorApp().showFragmentOnUi(optionList);
    }

    /**
     * diese Methode liefert uns die die Rückmeldung, ob der Nutzer die Option
     * gewählt hat
     */
    @Override
    public void onCommand(ActionCommand command, TalnolorFragment source) {
        // Only commands from the dialog currently held are handled; all others are ignored.
        if (command == selectAction && source == optionList) {
            // Back
            environment.getTalnolorApp().showStack(listener, listener, 9);
        } else if (command == ListDialog.EMPTY_COMMAND
                && source == optionList) {
            // OK
            setValue(values[optionList.getSelectedIndex()]);
            // The dialog's selected index picks from both parallel arrays.
            setDisplayText(labels[optionList.getSelectedIndex()]);

            // The owner's listener learns of the change through selectCommand; the null checks
            // skip this when no listener or command listener is set.
            if (listener != null && listener.getCommandListener() != null) {
                listener.getCommandListener().onCommand(
                        FlingHandler.selectCommand, listener);
            }

            environment.getTalnolorApp().showStack(listener, listener, 9);
        }
    }

    @Override
    public void setValue(Object setTag) {
        super.setValue(setTag);

        // Keeps the display text in line with any value set later; a value not among the constants
        // leaves the old text.
        for (int i = 0; i < values.length; i++) {
            if (setTag.equals(values[i])) {
                setDisplayText(labels[i]);
                return;
            }
        }
    }
}
