/*
 * Fragment that lets the user edit a TalnolorRequest's parameters through a ConnectionOptionsPanel
 * from OptionsFactory, then returns to the calling screen. Edits stay in the panel until
 * applyOptions writes the panel's request back into the request passed in. The screen is left
 * through setupToolbar, which the abort command of OptionsMenuCallback triggers, or through the
 * save button via AcceptClickListener. When DISABLE_ACCEPT_IN_OPTIONS is true, which is its
 * default, the save button is hidden and leaving always applies the edits. Otherwise unsaved
 * changes prompt a discard dialog.
 */
package de.talnolor.ui.planner.connection;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.TalnolorRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.planner.options.ConnectionOptionsPanel;
import de.talnolor.ui.planner.options.OptionsFactory;
import de.talnolor.ui.planner.options.OptionsMode;

/**
 * Screen for editing the options of a connection request.
 */
public class PlannerOptionsScreen extends TalnolorFragment {
    private Button saveButton;
    private TalnolorFragment parentScreen;
    /**
     * The request being edited; applyOptions is the only place it is written.
     */
    private TalnolorRequest originalConnection;
    private ViewGroup optionsContent;
    private OptionsMode mode;
    /* package */ ConnectionOptionsPanel optionsModel;

    /**
     * Uses OptionsMode.DEFAULT and otherwise matches the four-argument constructor.
     */
    public PlannerOptionsScreen(AppEnvironment nav, TalnolorFragment calling, TalnolorRequest edit) {
        super(nav);
        this.parentScreen = calling;
        setCommandListener(new OptionsMenuCallback(this));
        setTitle(getAppContext().getString(R.string.haf_options));
        originalConnection = edit;
        this.mode = OptionsMode.DEFAULT;
        optionsModel = OptionsFactory.create(talnolorContext, this, edit.getRequestParams(), mode);
    }

    public PlannerOptionsScreen(AppEnvironment nav, TalnolorFragment calling, TalnolorRequest edit, OptionsMode mode) {
        super(nav);
        this.parentScreen = calling;
        setCommandListener(new OptionsMenuCallback(this));
        setTitle(getAppContext().getString(R.string.haf_options));
        originalConnection = edit;
        this.mode = mode;
        optionsModel = OptionsFactory.create(talnolorContext, this, edit.getRequestParams(), mode);
    }

    @Override
    public boolean hasOverflowMenu() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.haf_screen_connection_options, container, false);
        ViewStub content = (ViewStub) v.findViewById(R.id.stub_item_content);
        // The stub's slot is taken over by the panel view at the same child index, with the stub's
        // layout params.
        if (content != null) {
            ViewGroup parent = (ViewGroup) content.getParent();
            int pos = parent.indexOfChild(content);
            parent.removeView(content);
            // The panel view is created once and reused when the view is recreated. It is first
            // detached from any old parent, because a view can have only one parent.
            if (optionsContent == null) {
                optionsContent = optionsModel.createView(v);
            }
            if (optionsContent.getParent() != null) {
                ((ViewGroup) optionsContent.getParent()).removeView(optionsContent);
            }
            parent.addView(optionsContent, pos, content.getLayoutParams());
        }
        saveButton = (Button) v.findViewById(R.id.button_save);
        // The default is true, so the save button stays hidden unless the config sets the flag to
        // false.
        if (AppConfig.getInstance().getBoolean("DISABLE_ACCEPT_IN_OPTIONS", true)) {
            saveButton.setVisibility(View.GONE);
        }
        attachToDialog();
        return v;
    }

    private void attachToDialog() {
        if (saveButton != null) {
            // if save button is available we use it to store changes
            saveButton.setOnClickListener(new AcceptClickListener(this));
        }
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // The panel is refreshed each time the screen resumes.
        optionsModel.refresh();
    }


    /* package */
    final void setupToolbar() {
        if (AppConfig.getInstance().getBoolean("DISABLE_ACCEPT_IN_OPTIONS", true)) {
            applyOptions();
            closeScreen();
        }
        else {
            if (hasChanges()) {
                // make sure user wants to discard
                showDiscardDialog();
            } else {
                closeScreen();
            }
        }
    }

    /* package */
    final void applyOptions() {
        originalConnection.setRequestParams(optionsModel.getRequest());
    }

    private boolean hasChanges() {
        // A change is detected only by comparing the hash codes of the edited and the stored
        // parameters.
        return optionsModel.getRequest().hashCode() != originalConnection.getRequestParams().hashCode();
    }

    @Nullable
    @Override
    public CharSequence getDialogTitle() {
        // The title is the inherited title followed by the label of an options dialog built from
        // the current edited request and mode.
        return super.getDialogTitle() + OptionsFactory.createDialog(getAppContext(), optionsModel.getRequest(), mode).getLabel();
    }

    private void showDiscardDialog() {
        new AlertDialog.Builder(getAppContext())
                .setMessage(R.string.haf_options_confirm_cancel)
                .setPositiveButton(R.string.haf_yes, new DiscardConfirmListener(this))
                .setNegativeButton(R.string.haf_no, null)
                .show();
    }

    /* package */
    final void closeScreen() {
        // return to calling screen
        talnolorContext.getTalnolorApp().showScreen(parentScreen, this, 9);
    }
}
