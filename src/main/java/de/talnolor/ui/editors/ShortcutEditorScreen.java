/*
 * Lets the user name a home-screen shortcut for either a connection request or a stop request, and
 * asks the launcher to install it. One public constructor sets request and the other sets stop;
 * both then go through the private constructor for command handling and the title. onCreateView
 * fills the name field from buildTitle and wires the add button. A click on that button leads to
 * attachToDialog, which wraps the launch intent from setupToolbar into an install broadcast. The
 * launch intent reopens this app's activity with the serialized request and the two checkbox
 * flags.
 */
package de.talnolor.ui.editors;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

public class ShortcutEditorScreen extends TalnolorFragment {
    Button addButton;
    /**
     * Set by the stop constructor; null when the screen is built from a connection request.
     */
    private RequestData stop;
    /**
     * Set by the request constructor; when non-null, it takes precedence over stop in
     * setupToolbar.
     */
    private ConnectionRequest request;

    private CheckBox autoRequestCheckBox;
    private CheckBox currentTimeCheckBox;
    private EditText nameEditText;

    public ShortcutEditorScreen(AppEnvironment context, TalnolorFragment screen, ConnectionRequest request) {
        this(context, screen);
        this.request = request;
    }

    public ShortcutEditorScreen(AppEnvironment context, TalnolorFragment screen, RequestData stop) {
        this(context, screen);
        this.stop = stop;
    }

    private ShortcutEditorScreen(AppEnvironment context, TalnolorFragment screen) {
        super(context);
        setCommandListener(new StartupScreenHandler(context, this, screen));
        setTitle(getAppContext().getString(R.string.haf_shortcut_editor_screen_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_screen_shortcut_editor, container, false);
        autoRequestCheckBox = (CheckBox) view.findViewById(R.id.check_auto_request);
        currentTimeCheckBox = (CheckBox) view.findViewById(R.id.check_current_time);
        addButton = (Button) view.findViewById(R.id.btn_shortcut_add);
        nameEditText = (EditText) view.findViewById(R.id.input_shortcut_name);
        nameEditText.setText(this.buildTitle(request, stop));

        this.setNameTextWatcher(nameEditText);
        this.setAddClickListener(addButton);
        return view;
    }

    private void setAddClickListener(Button addButton) {
        addButton.setOnClickListener(new ShortcutAddClickListener(this));
    }

    /**
     * Sends the launcher's INSTALL_SHORTCUT broadcast with the launch intent, the typed name and
     * the app icon resource. The name is read at click time, so all edits made up to then count.
     */
    final void attachToDialog() {
        Intent personalizedIntent = new Intent();
        personalizedIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent i = setupToolbar();
        personalizedIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);
        personalizedIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, nameEditText.getText().toString());
        personalizedIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(getAppContext(), R.drawable.haf_icon));
        personalizedIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getAppContext().sendBroadcast(personalizedIntent);
    }

    /**
     * Builds the intent the shortcut runs.
     */
    @SuppressWarnings("deprecation")
    private Intent setupToolbar() {
        // Specify the ShortcutIntent, which gets run when the user clicks on the shortcut
        Intent i = new Intent(Intent.ACTION_VIEW);

        // Targets this app's own activity class. NEW_TASK lets the activity start from outside the
        // app, and SINGLE_TOP reuses it if it is already on top.
        i.setClass(talnolorContext.getTalnolorApp(), talnolorContext.getTalnolorApp().getClass());
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // Source value 1 marks a stop request and 2 marks a connection request; requestdata holds
        // the matching serialized object.
        bundle.putInt("de.talnolor.android.source", this.request == null ? 1 : 2);
        bundle.putString("de.talnolor.android.requestdata",
                this.request != null ? this.request.serialize() : this.stop.serialize());

        // The two checkbox states are stored as booleans under the time and search keys.
        bundle.putBoolean("de.talnolor.android.time", currentTimeCheckBox.isChecked());
        bundle.putBoolean("de.talnolor.android.search", autoRequestCheckBox.isChecked());

        i.putExtras(bundle);
        return i;
    }

    /**
     * Example: a start named A and a target named B give "A", the arrow string, then "B". With
     * only a stop, the title is the stop's location name, " - ", and the departure or arrival
     * label chosen by stop.isDeparture().
     */
    private String buildTitle(ConnectionRequest request, RequestData stop) {
        String title;
        if (request != null) {
            title = request.getStart().getName() + " " + getAppContext().getString(R.string.haf_arrow_right) + " "
                    + request.getTarget().getName();
        } else {
            String depart = getAppContext()
                    .getString(stop.isDeparture() ? R.string.haf_shortcut_editor_screen_depart
                            : R.string.haf_shortcut_editor_screen_arrival);
            title = stop.getLocation().getName() + " - " + depart;
        }
        return title;
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // Disables adding while the name is empty; this needs the views that onCreateView assigns.
        addButton.setEnabled(nameEditText.getText().length() != 0);
    }

    private void setNameTextWatcher(EditText nameEditText) {
        nameEditText.addTextChangedListener(new ShortcutNameWatcher(this));
    }
}
