/*
 * Lists the saved locations and opens the edit screen, either for a tapped entry or for a new item
 * from the add button. The view and its adapter are built once and reused on later onCreateView
 * calls. On each resume, attachToDialog refreshes the list and enables adding only while the
 * manager has room for another item.
 */
package de.talnolor.ui.editors;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.StartupScreenHandler;

public class TakeMeThereSettingsScreen extends TalnolorFragment {
	private Button addButton;
	private ViewGroup settingsView;
	private TakeMeThereAdapter adapter;
	AppEnvironment context;
	
	public TakeMeThereSettingsScreen(@NonNull AppEnvironment context, TalnolorFragment returnScreen) {
		super(context);
		setTitle(context.getContext().getString(R.string.haf_takemethere_button_options_title));
		this.context = context;
		setCommandListener(new StartupScreenHandler(this.context, this,
				returnScreen));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused view that is still attached to its old parent is detached first, since Android
		// refuses to add a view that already has a parent.
		if (settingsView == null) {
			settingsView = (ViewGroup) inflater.inflate(R.layout.haf_screen_takemethere_settings, container, false);
			// create adapter
			CustomListView list = (CustomListView) settingsView.findViewById(R.id.list_takemethere_locations);
			adapter = new TakeMeThereAdapter(this);
			// The list and the add button are optional in the layout; the adapter is created
			// either way, so refresh can run.
			if (list != null) {
				list.setOnItemClickListener(new LocationItemClickListener(this));
				list.setAdapter(adapter);
			}
			
			addButton = (Button) settingsView.findViewById(R.id.button_takemethere_add);
			if (addButton != null)
				addButton.setOnClickListener(new AddLocationClickListener(this));
			
		} else if ((ViewGroup) settingsView.getParent() != null)
			((ViewGroup) settingsView.getParent()).removeView(settingsView);
		return settingsView;
	}
	
	@Override
	public void markResumed() {
		super.markResumed();
		attachToDialog();
	}
	
	@Override
	public boolean hasOverflowMenu() {
		return true;
	}
	
	private void attachToDialog() {
		TakeMeThereManager mgr = TakeMeThereManager.getInstance(getAppContext());
		if (addButton != null)
			addButton.setEnabled(mgr.lastFilledIndex() < mgr.getMaxItemCount() - 1);
		// Relies on onCreateView having created the adapter.
		adapter.refresh();
	}
	
	void handleMapTap(TakeMeThereItem item) {
		// This screen becomes the edit screen's parent, so finishing the edit returns here.
		TakeMeThereEditScreen dialog = new TakeMeThereEditScreen(context, this, item);
		context.getTalnolorApp().showScreen(dialog, this, 7);
	}
}
