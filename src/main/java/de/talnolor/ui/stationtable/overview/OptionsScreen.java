/*
 * A fragment that edits station-table options taken from a RequestHolder and hands them back on
 * leaving. onCreateView puts the StationTableOptionsView's view in place of a ViewStub. The
 * DISABLE_ACCEPT_IN_OPTIONS flag, true by default, chooses between saving automatically on back
 * and offering a save button with a confirmation before changes are discarded. Every exit path
 * ends in closeScreen, which shows the parent fragment again.
 */
package de.talnolor.ui.stationtable.overview;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.search.RequestHolder;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.stationtable.filter.StationTableOptionsView;

public class OptionsScreen extends TalnolorFragment {

  private TalnolorFragment parent;

  StationTableOptionsView filterController;
  private Button saveButton;
  private RequestHolder request;
  private ViewGroup optionsContainer;

  public OptionsScreen(AppEnvironment context, TalnolorFragment parent, RequestHolder request) {
    super(context);

    this.parent = parent;

    // OptionsMenuListener's constructor reads talnolorContext and calls addCommand on this screen,
    // so it has to run after super(context).
    setCommandListener(new OptionsMenuListener(this));
    setTitle(getAppContext().getString(R.string.haf_options));

    this.request = request;

    // The holder's data is read once here; the cast requires it to be a station-table RequestData.
    filterController = new StationTableOptionsView(talnolorContext, this, (RequestData) request.getRequestData());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.haf_screen_stationtable_options, container, false);

    ViewStub stub = (ViewStub) root.findViewById(R.id.stub_item_content);
    if (stub != null) {
      ViewGroup parent = (ViewGroup) stub.getParent();
      int pos = parent.indexOfChild(stub);
      parent.removeView(stub);

      // The options view is created once and reused on later onCreateView calls. It is first
      // removed from its old parent because an Android view can have only one parent.
      if (optionsContainer == null) {
        optionsContainer = filterController.createView(root);
      }
      if (optionsContainer.getParent() != null) {
        ((ViewGroup) optionsContainer.getParent()).removeView(optionsContainer);
      }
      // Inserted at the stub's former index with the stub's layout params, so it takes exactly the
      // stub's place.
      parent.addView(optionsContainer, pos, stub.getLayoutParams());
    }

    saveButton = (Button) root.findViewById(R.id.button_save);
    // With the default true, the save button is hidden and leaving the screen saves automatically,
    // see setupToolbar.
    if (AppConfig.getInstance2().getBoolean("DISABLE_ACCEPT_IN_OPTIONS", true)) {
      saveButton.setVisibility(View.GONE);
    }

    attachToDialog();

    return root;
  }

  @Override
  public boolean hasOverflowMenu() {
    return true;
  }

  private void attachToDialog() {
    if (saveButton != null) {
      saveButton.setOnClickListener(new SaveOptionsListener(this));
    }

  }

  /**
   * Runs for the header command. In auto-save mode it saves and closes; otherwise unchanged
   * options close directly and changed ones ask for confirmation first.
   */
  final void setupToolbar() {
    if (AppConfig.getInstance2().getBoolean("DISABLE_ACCEPT_IN_OPTIONS", true)) {
      saveOptions();
      closeScreen();
    } else if (hasChanges()) {
      confirmDiscard();
    } else {
      closeScreen();
    }
  }

  final void saveOptions() {
    request.setRequestData(filterController.getOptions());
  }

  private boolean hasChanges() {
    // Changes are detected by hash codes alone, so equal hashes are treated as no change.
    return filterController.getOptions().hashCode() != request.getRequestData().hashCode();
  }

  private void confirmDiscard() {
    new AlertDialog.Builder(getAppContext())
        .setMessage(R.string.haf_options_confirm_cancel)
        .setPositiveButton(R.string.haf_yes, new CancelConfirmListener(this))
        .setNegativeButton(R.string.haf_no, null)
        .show();
  }

  final void closeScreen() {
    // Shows the parent fragment given to the constructor again.
    talnolorContext.getTalnolorApp().showView(parent, this, 9);
  }
}
