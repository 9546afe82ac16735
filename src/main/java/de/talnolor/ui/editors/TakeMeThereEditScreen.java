/*
 * Edits one saved location item: its name, its icon and its place, with a map preview of the
 * place. The listeners in this package change the item object in place. originalName records
 * whether the item was already stored, and under which key. attachToDialog, called after the item
 * changes, sets the edited flag and refreshes the delete and save controls, both as buttons and as
 * menu commands through TakeMeThereActions. saveItem and deleteAndClose write to the shared
 * TakeMeThereManager and then return to the parent screen.
 */
package de.talnolor.ui.editors;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.ui.view.TakeMeThereIconPickerView;
import de.talnolor.util.ProductIconProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TakeMeThereEditScreen extends TalnolorFragment {
	/**
	 * Mutated directly by the listeners; the reference itself never changes.
	 */
	final TakeMeThereItem item;
	/**
	 * The key under which the item was stored when the screen opened, or null for an item not yet
	 * stored. It decides canDelete and whether a save is a rename.
	 */
	private final String originalName;
	private final TalnolorFragment parentScreen;
	
	private TextView nameView;
	TakeMeThereIconPickerView iconPicker;
	TextView locationView;
	Button deleteButton;
	Button saveButton;
	
	private TakeMeThereActions actions;
	
	private MapFragment mapFragment;
	private View mapContainer;
	/**
	 * Set by attachToDialog. canSave stays false until the first change, so an untouched item
	 * cannot be saved.
	 */
	boolean edited;
	
	public TakeMeThereEditScreen(AppEnvironment context, TalnolorFragment parent,
	    TakeMeThereItem item) {
		super(context);
		parentScreen = parent;
		this.item = item;
		
		TakeMeThereManager mgr = TakeMeThereManager.getInstance(getAppContext());
		// Non-null only if the manager already holds an item under this key. It must be assigned
		// before TakeMeThereActions is created below, because that constructor already asks
		// canDelete.
		originalName = mgr.getItem(item.getKey()) != null ? item.getKey() : null; 
			
		setTitle(context.getContext().getString(R.string.haf_takemethere_edit_title));
		actions = new TakeMeThereActions(this);
		setCommandListener(actions);
		
		// preview map
		mapFragment = new MapFragment("preview", talnolorContext, this);
	}
	
	@Override
	public void markResumed() {
		super.markResumed();
		// Copies the item into the views on every resume, so a location picked on another screen
		// shows up on return.
		fillFields();
	}
	
	@Override
	public boolean hasOverflowMenu() {
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.haf_screen_takemethere_item_edit,
	        container, false);
		nameView = (TextView) view.findViewById(R.id.input_takemethere_name);
		iconPicker = (TakeMeThereIconPickerView) view.findViewById(R.id.button_takemethere_icon);
		locationView = (TextView) view.findViewById(R.id.button_takemethere_location);
		deleteButton = (Button) view.findViewById(R.id.button_delete);
		saveButton = (Button) view.findViewById(R.id.button_save);
		mapContainer = view.findViewById(R.id.fragment_map);
		
		// Fills the icon choices before bindListeners attaches the selection listener.
		setupToolbar();
		initMap();
		bindListeners();
		return view;
	}
	
	/**
	 * Offers every icon name except those held by other slots, while the item's own name stays
	 * available. Example: names A, B and C, with slot 0 named A and this item named B, leaves B
	 * and C. An item at a special position gets a disabled picker.
	 */
	private void setupToolbar() {
		if (iconPicker != null) {
			// collect icon names which are not used in current settings yet
			ProductIconProvider provider = new ProductIconProvider(getAppContext());
			TakeMeThereManager mgr = TakeMeThereManager.getInstance(getAppContext());
			List<String> names = new ArrayList<>(Arrays.asList(provider.getNames()));
			for (int i = 0; i < provider.getSlotCount(mgr); i++) {
				TakeMeThereItem item = provider.getProductFor(mgr, i);
				if (item != null && item.getName() != null	&& !item.getName().equals(this.item.getName()))
					names.remove(item.getName());
			}
			
			iconPicker.setIconIds(names.toArray(new String[names.size()]));
			if (provider.isSpecial(this.item.getPosition()))
				iconPicker.setEnabled(false);
		}
	}
	
	private void initMap() {
		// Adds the route layer using the fragment created in the constructor, before the fragment
		// is attached.
		centerMap();
		mapFragment.setPreviewClickListener(new EmptyClickListener(this));
		ViewCompat.setImportantForAccessibility(mapContainer, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		// commitAllowingStateLoss lets the map be placed even after the state was saved, at the
		// cost of the map not being restored.
		getChildFragmentManager().beginTransaction().disallowAddToBackStack()
		    .replace(R.id.fragment_map, mapFragment).commitAllowingStateLoss();
	}
	
	final void centerMap() {
		// Does nothing while the item has no location.
		if (mapFragment != null && item.getLocation() != null) {
			AbstractLayer routeLayer = mapFragment.addRoute(item.getLocation());
			mapFragment.showMapObject(routeLayer);
		}
	}
	
	private void bindListeners() {
		if (nameView != null)
			nameView.addTextChangedListener(new NameTextWatcher(this));
		
		iconPicker.setOnItemSelectedListener(new IconSelectedListener(this));
		
		locationView.setOnClickListener(new LocationClickListener(this));
		
		if (saveButton != null)
			saveButton.setOnClickListener(new SaveClickListener(this));
		
		if (deleteButton != null)
			deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
	
	/**
	 * Marks this screen as edited and refreshes the buttons.
	 */
	public void attachToDialog() {
		edited = true;
		updateButtons();
	}
	
	final void deleteAndClose() {
		// For an item that was never stored, this only returns to the parent screen.
		removeOriginal();
		finishScreen();
	}
	
	private void removeOriginal() {
		if (originalName != null) {
			TakeMeThereManager mgr = TakeMeThereManager.getInstance(getAppContext());
			// Reads the slot position before the item is removed.
			int position = mgr.getItem(originalName).getPosition();
			mgr.removeItem(originalName);
			
			// Positions below the product count are default product slots and are kept. Example:
			// with 4 products, position 5 is also cleared by removeAt, while position 2 stays.
			if (position >= new ProductIconProvider(getAppContext()).getProductCount())
				mgr.removeAt(position);
		}
	}
	
	private void fillFields() {
		if (nameView != null)
			nameView.setText(item.getKey());
		iconPicker.setSelection(item.getName());
		// Shows the location name, or clears the text when no location is set.
		locationView.setText(item.getLocation() != null ? item
		    .getLocation().getName() : null);
		updateButtons();
	}
	
	private void updateButtons() {
		if (deleteButton != null)
			deleteButton.setEnabled(canDelete());
		// The save button is shown only while canSave holds and is hidden otherwise.
		if (saveButton != null)
			saveButton.setVisibility(canSave() ? View.VISIBLE : View.GONE);
		
		// refresh menu commands
		actions.refreshItems();
	}
	
	final boolean canDelete() {
		return originalName != null;
	}
	
	final boolean canSave() {
		// Example: an edited item with a location but an empty key still gives false.
		return edited && item.getLocation() != null
				&& item.getKey() != null && item.getKey().length() > 0;
	}
	
	/**
	 * Trims the typed name into the key and marks the item edited; the screen stays open.
	 */
	final void applyNameAndFinish() {
		if (nameView != null)
			item.setKey(nameView.getText().toString().trim());
		attachToDialog();
	}
	
	final void openLocationPicker() {
		// The result arrives through SearchResultListener; the current location name pre-fills the
		// search text.
		LocationSearchScreen pickerScreen = new LocationSearchScreen(
		    talnolorContext, this, new SearchResultListener(this), 0);
		if (item.getLocation() != null)
			pickerScreen.setText(item.getLocation().getName(), true);
		talnolorContext.getTalnolorApp().showScreen(pickerScreen, this, 7);
	}
	
	final void handleCancel() {
		// Asks before discarding only when there is a change that could be saved; otherwise
		// returns to the parent at once.
		if (canSave())
			confirmDiscard();
		else
			finishScreen();
	}
	
	final void saveItem() {
		if (canSave()) {
			TakeMeThereManager mgr = TakeMeThereManager.getInstance(getAppContext());
			// An item without a slot gets the next one, which is the current slot count.
			if (item.getPosition() < 0)
				item.setPosition(new ProductIconProvider(getAppContext()).getSlotCount(mgr));
			
			// ask for overwrite
			if (!item.getKey().equals(originalName)) {
				TakeMeThereItem existing = mgr.getItem(item.getKey());
				if (existing != null) {
					new AlertDialog.Builder(getAppContext())
							.setMessage(
									getAppContext().getString(R.string.haf_takemethere_edit_name_exists, item.getKey()))
							.setPositiveButton(R.string.haf_yes, new OverwriteConfirmListener(this, existing, mgr))
							.setNegativeButton(R.string.haf_no, null).show();
					// Saving then continues in OverwriteConfirmListener; No only closes the
					// dialog.
					return;
				}
				
				// rename only
				if (originalName != null)
					mgr.removeItem(originalName);
			}
			
			// overwrite check passed
			mgr.storeItem(item);
			finishScreen();
		}
	}
	
	private void confirmDiscard() {
		// Yes discards the edit through CancelConfirmListener; No passes a null listener, so the
		// dialog only closes.
		new AlertDialog.Builder(getAppContext()).setMessage(R.string.haf_takemethere_edit_confirm_cancel).setPositiveButton(R.string.haf_yes, new CancelConfirmListener(this))
		    .setNegativeButton(R.string.haf_no, null).show();
	}
	
	final void finishScreen() {
		// Returns to the parent screen without storing anything itself.
		talnolorContext.getTalnolorApp().showScreen(parentScreen, parentScreen, 9);
	}
}
