package de.talnolor.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.talnolor.android.LocationSearchAdapter;
import de.talnolor.android.SuggestionListener;
import de.talnolor.android.ViewFactory;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.StationHistory;
import java.lang.reflect.Method;

/**
 * A cell containing a text input field.<br/>
 * <br/>
 * <b>Location entry:</b><br/>
 * In the location entry modes, activating the cell opens a suggestion screen.
 */
public class EditTextCell extends DeviceUtils implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, SuggestionListener, ActionListener, ResultCallback {

	/** Command for the default clear button */
	public static final ActionCommand DELETE_COMMAND =
			new ActionCommand("DELETE", ActionCommand.TYPE_OK, 6);

	/** The text input field */
	TextView textField = null;
	
	/** An optional "more" icon */
	private ImageView moreButton = null;
	
	/** An optional clear icon */
	ImageView clearButton = null;
	
	/** The container of this cell's views */
	LinearLayout container = null;

	/** The current text in this cell */
	String text = "";
	
	/** Text hint for the cell */
	private final String hint = ""; //$NON-NLS-1$
	
	/** The default text in this cell, used as hint if it is editable */
	String defaultText = ""; //$NON-NLS-1$
	
	/** This cell's mode */
	private int mode = 0;

	/** Maximum number of lines in this cell */
	private int maxLines = -1;

	/** The filter IDs to use */
	private int[] filterIds = null;
	
	/** The text field's hint colors */
	private ColorStateList hintColors;
	
	/** History flag passed on to the suggestion screen */
	private boolean useHistory;


	/** Default back command */
	protected ActionCommand backCommand = new ActionCommand(ResourceStrings.getString("CMD_BACK"), //$NON-NLS-1$
	ActionCommand.TYPE_ABORT, 1);
	
	 /** Default ok command */
	protected ActionCommand okCommand = new ActionCommand(ResourceStrings.getString("CMD_OK"), //$NON-NLS-1$
	ActionCommand.TYPE_OK, 0);
	
	/** The selection mode to use in suggestion screens */
	private int selectionMode = 1;
	
	/** The sort key to use when querying for a location */
	private String sortKey = null;
	
	/** Optional extra text */
	private String extraText = null;
	
	/** The cell key to use for this cell */
	private String key = null;
	

	/** The name to use for this cell, for use in e.g. saved searches */
	private String sourceName;
	
	/** Pending flag */
	boolean pending = false;
	
	/** If false, stay in this cell on ENTER */
	boolean moveFocusOnEnter = true;
	
	/** The last time the stations list changed */
	private long lastUpdate;

	
	/** The suggestion popup, if it's created */
	private StationSearchDialog suggestionPopup;
	
	/** The screen that this cell is located on */
	TalnolorFragment owner;
	
	/** If true, this cell requests a clear button */
	private boolean showClear;
	
	/** The command to use when clear button is hit */
	ActionCommand defaultCommand;
	
	/**
	 * This constructor creates a text input cell.
	 *
	 * @param context The application environment
	 * @param cellKey - The cell key to use for this cell
	 * @param title - Title of this cell
	 * @param text - Default text in this cell
	 * @param displayMode - The cell's display mode
	 * @param maxLines - The maximum number of lines
	 * @param owner - The screen that this cell is located on
	 */
    public EditTextCell(AppEnvironment context, String cellKey, String title, String text, int displayMode, int maxLines, TalnolorFragment owner) {
		// No source name and no clear button; the clear command falls back to DELETE_COMMAND.
		this(context, cellKey, title, text, null, displayMode, maxLines, false, null, owner);
	}
    
    /**
	 * This constructor creates a text input cell.
	 *
	 * @param context The application environment
	 * @param cellKey - The cell key to use for this cell
	 * @param title - Title of this cell
	 * @param text - Default text in this cell
	 * @param sourceName - The source name to use in e.g. saved searches
	 * @param displayMode - The cell's display mode
	 * @param maxLines - The maximum number of lines
	 * @param showClear - If true, show the clear button
	 * @param clearCommand - The command to use when clear button is hit
	 * @param owner - The screen that this cell is located on
	 */
    public EditTextCell(AppEnvironment context, String cellKey, String title, String text, String sourceName, int displayMode, int maxLines, boolean showClear, ActionCommand clearCommand, TalnolorFragment owner) {
		super(context, cellKey);
		this.key = cellKey;
		this.sourceName = sourceName;
		setTitle(title);
        setText(text);
		mode = displayMode;
		this.maxLines = maxLines;
		this.owner = owner;
		setTag("TA_INPUT"); //$NON-NLS-1$
		styleName = "default"; //$NON-NLS-1$

		this.showClear = showClear;
		this.defaultCommand = clearCommand != null ? clearCommand : DELETE_COMMAND;

		// Set up the button icons for the display mode
		String icon = "TEXT";
		// Mode 4 uses the calendar icon and mode 5 the time icon; every other mode uses the text
		// icon.
		if(displayMode == 3){
			icon = "TEXT";
		}else if(displayMode == 4){
			icon = "CALENDAR";
		}else if(displayMode == 5){
			icon = "TIME";
		}
		
		BitmapLoader ngs = new BitmapLoader(context.getContext(), "haf_buttons", icon); //$NON-NLS-1$
		BitmapLoader ss = new BitmapLoader(context.getContext(), "haf_buttons_s", icon); //$NON-NLS-1$
		// Normal and selected images are dropped together, so the cell never gets only one of the
		// pair.
		if (ngs.isFallback() || ss.isFallback()) {
			ngs = ss = null;
		}

		setIcons(ngs != null ? new BitmapLoader[] { ngs } : null,
				ss != null ? new BitmapLoader[] { ss } : null,
						new int[] { 0 });
	}

    
	/**
	 * Set the text of this cell.
	 *
	 * @param value The new value
	 */
	public void setText(String value) {
		// In the location modes the visible field is updated through the app's execute. In every
		// mode, before the view exists only the stored text changes.
		if (mode == 3 || mode == 6 || mode == 7 || mode == 8) {
			text = value;
			if (textField != null) {
				context.getTalnolorApp().execute(new SetTextRunnable(this,value));
			}
		} else {
			text = value;
			updateText(text);
		}
	}

	/**
	 * Shows the text in the field, once it exists.
	 */
	private void updateText(String value) {
		if (textField != null) {
			context.getTalnolorApp().runOnUiThread(new SetTextRunnable(this, value));
		}
	}

	/**
	 * The maximum line count, which the suggestion screen gets as its request code.
	 */
	private String getMaxLength() {
		return String.valueOf(maxLines);
	}

	/**
	 * Reads the live field back into text. An empty field yields defaultText instead, e.g. "" with
	 * defaultText "Berlin" returns "Berlin".
	 */
	public String getText() {
		if (textField != null) {
			text = textField.getText().toString();
		}
		return text.equals("") ? defaultText : text; //$NON-NLS-1$
	}
	
	@Override
	public void activate(boolean wasClicked) {
		// In mode 7 the first activation only focuses the field; the suggestion screen opens once
		// the field already has focus.
		if((mode == 7) && (!textField.hasFocus())){
			textField.requestFocus();
		}else
		if (mode == 3 || mode == 6 || mode == 7) {
			int filters = 0;
			try {
				// A non-numeric max length leaves the filter value at 0.
				filters = Integer.parseInt(getMaxLength());
			} catch (Exception ignored) {
			}
			
			String val = (String) getValue();
			Location2 station = StationHistory.getStation(context.getContext(), val);
			// True only when the value is the LOC_CURRENT string and no history station matches
			// it.
			boolean current = station == null &&
					val != null &&
					ResourceStrings.getString("LOC_CURRENT").equals(val); //$NON-NLS-1$
			
			// Mode 7 reuses an existing popup; the other modes build a new one on every
			// activation.
			if (suggestionPopup == null || mode != 7)
				suggestionPopup = new StationSearchDialog(
						context, sourceName, key, owner, this, filters, station, filterIds, true,
						useHistory, false, false);
			
			if(suggestionPopup.resultAdapter != null) {
				suggestionPopup.resultAdapter.setSearchMode(selectionMode);
			}
			if(mode == 7){
				suggestionPopup.attachInputView(textField);
			}
			suggestionPopup.setLocation(sortKey, -1, -1);
			// The previous input is prefilled only when the config flag is "1" and the text
			// differs from the hint. For the current location the query is emptied instead.
			if("1".equals(context.getConfig().getString("SLV_SET_PREVIOUS_INPUT"))){
				if(textField!=null && textField.getText().toString().length()>0 && !textField.getText().toString().equals(textField.getHint().toString()) && !current){
					suggestionPopup.setQuery(textField.getText().toString());
				}
				if(current){
					suggestionPopup.setQuery("");
				}
			}
			// In mode 3 the popup is configured but not shown from here.
			if(mode != 3){
				if(AppTools.disabled){
					context.getTalnolorApp().showFragment(suggestionPopup);
				}else{
					context.getTalnolorApp().showFragment(suggestionPopup, owner, 7);
				}
			}
		}
	}
	
	@Override
	public void onResult(Location2 result, int mode) {
		// The popup is discarded after a result, so the next activation builds a new one.
		suggestionPopup = null;
		
		if (owner instanceof ResultCallback) {
			((ResultCallback) owner).onResult(result, mode);
			View next = textField;
			// Walks down past focusable views that are not EditText fields; next ends up null when
			// none follows.
			do {
				next = next.focusSearch(View.FOCUS_DOWN);
			} while (next != null && !(next instanceof EditText));
			
			context.getTalnolorApp().runOnUiThread(new FocusRunnable(this, next));
		} else {
			// An owner without a callback gets the value stored here and is then shown again.
			setValue(result);
			context.getTalnolorApp().showFragment(owner, null, 9);
		}
	}

	@Override
	public void setValue(Object value) {
		// A null value in the location modes clears both the text and the default text.
		if ((mode == 3 || mode == 6 || mode == 7 || mode == 8) && value == null) {
			setText("");
			clearText();
		} else if((mode == 3 || mode == 6 || mode == 7) && value instanceof Location2) {
			Location2 loc = (Location2) value;
			if(loc.isMain()){
				setText(loc.getName());
			}else{
			// A location that is not main is shown as hint and text, and stored as the default
			// text.
			defaultText = loc.getName();
				if (textField != null) {
					final String val = defaultText;
					context.getTalnolorApp().runOnUiThread(new SetHintRunnable(this,val));
				}
				
			    super.setValue(defaultText);
			}
			
		} else {
			super.setValue(value instanceof Location2 ? ((Location2) value).getName() : value);
		}
		
		// The clear button is refreshed after every value change, on the UI thread.
		if (clearButton != null) {
			context.getTalnolorApp().runOnUiThread(new UpdateClearButtonRunnable(this));
		}
	}

	@Override
	public Object getValue() {
		return getText();
	}
	
	/**
	 * Clears the default text of this cell.
	 */
	public void clearText() {
		if (mode != 6 && mode != 8) {
			defaultText = ""; //$NON-NLS-1$
		} else {
			defaultText = ""; //$NON-NLS-1$
		}
		
		// The field is cleared only once it exists; before that only defaultText changes.
		if (textField != null) {
            context.getTalnolorApp().runOnUiThread(new ClearTextRunnable(this));
		}
	}
	
	@Override
	protected void createView() {
		// Prepare the container
		container = new LinearLayout(context.getTalnolorApp());
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (mode == 3) {
		    // In mode 3 the field is built by CreateTextFieldRunnable through the app's execute.
		    context.getTalnolorApp().execute(new CreateTextFieldRunnable(this));
		} else if (mode != 6 && mode != 8) {
			// Mode 7 is an editable field with defaultText as hint, selects all on focus and turns
			// off keyboard suggestions.
			if (mode == 7) {
				textField = ViewFactory.createEditText(context
	                    .getTalnolorApp(), "", defaultText); //$NON-NLS-1$
				textField.setHint(defaultText);
				textField.setLayoutParams(new LinearLayout.LayoutParams(
		                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				textField.setOnKeyListener(this);
				textField.setSelectAllOnFocus(true);
				textField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				textField.setOnFocusChangeListener(new TextFieldFocusListener(this));
			} else {
				// Only modes 2 and 65536 pass their value on as input type; every other mode uses
				// 0.
				int inputType = (mode == 2) ? 2 : (mode == 65536) ? 65536 : 0;
				textField = ViewFactory.createEditText(context.getTalnolorApp(), text, defaultText, inputType, maxLines);
			}
		} else {
			// Modes 6 and 8 show defaultText as both text and hint, and mode 8 cannot be clicked.
			textField = ViewFactory.createEditText(context.getTalnolorApp(), defaultText, null);
			textField.setHint(defaultText);
			if (mode == 8) {
				textField.setClickable(false);
			}
		}
		
		// Setup the text field
		textField.setBackgroundResource(R.drawable.haf_drawable_TA_EDIT_SIMPLE);
		hintColors = textField.getHintTextColors();

		// Frame the text field so that the clear button can overlay it
		if (showClear) {
			// The frame lets the clear button overlay the right edge of the text field. The button
			// starts hidden while the value is empty.
			FrameLayout frame = new FrameLayout(context.getTalnolorApp());
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.CENTER_VERTICAL;
			frame.addView(textField, fl);
			
			// Setup the clear button
			clearButton = new ImageView(context.getTalnolorApp());
			clearButton.setId(viewId);
			clearButton.setImageResource(R.drawable.haf_icon_clear);
	        fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        fl.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
			frame.addView(clearButton, fl);
			
			clearButton.setVisibility(getValue() == null || ((String)getValue()).length() == 0 ? View.GONE : View.VISIBLE);
			container.addView(frame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		} else {
			container.addView(textField, new LinearLayout.LayoutParams(
	                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		}
		
		// A "more" button for input modes without an action command
		if ((mode == 3 || mode == 6 || mode == 8 || mode == 7) && actionCommand==null) {
			// The more button is added only in the location modes and only when no action command
			// is set.
			moreButton = new ImageView(context.getTalnolorApp());
			moreButton.setId(viewId);
			moreButton.setBackgroundResource(R.drawable.haf_drawable_TA_MORE);
			container.addView(moreButton,
	                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
	                        LayoutParams.MATCH_PARENT, 0.0f));
		}

		setView(container);
	}


	final void setupAutoComplete() {
		
			// Remember the last refresh time
			lastUpdate = StationHistory.getLastChangeTime(false);
	
			if (context.getConfig().getBoolean("ONLINE_STATIONS_FOR_STATION_TEXTAREA", false)) {
				
                LocationSearchAdapter locSearchAdapter = new LocationSearchAdapter(context.getTalnolorApp(), filterIds);
				locSearchAdapter.setSearchMode(selectionMode);
				locSearchAdapter.setSearchParams(sortKey, -1, -1);
				locSearchAdapter.setSelectionListener(EditTextCell.this);
				
				// Online suggestions require the field to be an AutoCompleteTextView.
				AutoCompleteTextView editText = (AutoCompleteTextView) textField;
				editText.setAdapter(locSearchAdapter);
				
				// No vertical offset for the drop-down
				try {
					// Looked up by reflection on the field's own class; if the method is missing,
					// the failure is ignored and the default offset stays.
					Method m = editText.getClass().getDeclaredMethod(
							"setDropDownVerticalOffset", int.class); //$NON-NLS-1$
					m.invoke(editText, 0);
				} catch (Exception ex) {
				}
	
				if (AppTools.getSdkVersion() == 7) {
					try {
						Method m = editText.getClass().getMethod("setDropDownHeight", //$NON-NLS-1$
								int.class);
						m.invoke(editText, LayoutParams.MATCH_PARENT);
					} catch (Exception ex) {
					}
				}
			} else {
				StationHistory.getStationIdsByType(context.getContext(), filterIds);
			}
	}
	
	@Override
	public void attachListeners(FlingHandler disp) {
		super.attachListeners(disp);
		textField.addTextChangedListener(this);
		textField.setOnKeyListener(this);
		// Field and buttons follow the dispatcher's disabled state.
		textField.setEnabled(!disp.isDisabled());
		
		if (moreButton != null) {
			moreButton.setClickable(true);
			moreButton.setOnClickListener(disp);
			moreButton.setFocusable(true);
			moreButton.setOnFocusChangeListener(disp);
			moreButton.setEnabled(!disp.isDisabled());
		}
		if (clearButton != null) {
			clearButton.setClickable(true);
			clearButton.setOnClickListener(new ClearButtonListener(this,disp));
			clearButton.setFocusable(true);
			clearButton.setOnFocusChangeListener(disp);
			clearButton.setEnabled(!disp.isDisabled());
		}

	}

	@Override
	public boolean hasDropDown() {
		return mode == 6 || mode == 7 || mode == 3;
	}

	@Override
	public void onCommand(ActionCommand command, TalnolorFragment sender) {
	}

	@Override
	public boolean onKey(View sender, int keyCode, KeyEvent event) {
		// Enter is consumed on key down so its default action does not run; the reaction happens
		// on key up.
		boolean consume = false;
		// Key is pressed. If it's the Enter key, consume it.
		if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER) )
			consume = true;

		// Key was released. Now's the time to actually react.
		else if (event.getAction() == KeyEvent.ACTION_UP) {
			final String newText = textField.getText().toString();
		     
			// See if the text changed between empty and non-empty
			boolean change = (newText.equals(text) ==false &&
					(newText.length() ==0 || text.length()==0) );

			if (change && owner != null &&
					owner.getCommandListener() != null) {
				text = newText;
				owner.getCommandListener().onCommand(TextInputScreen.textChangedCommand, owner);
			}
			
			// On Enter, complete the input and move on to the next field
			if ((mode == 3 || mode == 7)
					&& sender == textField && keyCode == KeyEvent.KEYCODE_ENTER) {
				
				// Completion runs first so a pending suggestion is applied before focus leaves the
				// field.
				if(sender instanceof AutoCompleteTextView) ((AutoCompleteTextView)sender).performCompletion();
				View next = textField;
				do {
					next = next.focusSearch(View.FOCUS_DOWN);
				} while (next != null && !(next instanceof EditText));
				
				// Without a following EditText, or with moveFocusOnEnter off, input ends: focus
				// cleared, keyboard hidden, drop-down dismissed.
				if (moveFocusOnEnter && next != null) {
					next.requestFocus();
				} else {
					textField.clearFocus();
					
					// Hide the keyboard
					InputMethodManager imm = (InputMethodManager)context.getTalnolorApp().
							getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(sender.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					
					if(sender instanceof AutoCompleteTextView) ((AutoCompleteTextView)sender).dismissDropDown();
				}
				
				consume = true;
			}
		}
		
		return consume;
	}

	@Override
	public void afterTextChanged(Editable sender) {
		// Notifies on every edit, in addition to the empty/non-empty notice from onKey.
		if (owner != null && owner.getCommandListener() != null) {
			owner.getCommandListener().onCommand(TextInputScreen.textChangedCommand, owner);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sender, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(final CharSequence sender, int start, int before, int count) {
		if (clearButton != null) {
			context.getTalnolorApp().runOnUiThread(new TextChangedRunnable(this,sender));
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// True only when the station history changed after the last setupAutoComplete; lastUpdate
		// starts at 0.
		boolean refresh = (lastUpdate < StationHistory.getLastChangeTime(false));
		if (view == textField && hasFocus) {
			
			if (owner instanceof TextInputScreen) {
				((TextInputScreen)owner).setActiveInput(this);
			}
			
			if (refresh) {
				setupAutoComplete();
			}
		}
	}

	@Override
	public void onProgressChanged(int progress) {
		// The searching flag is set only while progress equals 2.
		if (owner instanceof FlingHandler)
			((FlingHandler)owner).setSearching(progress == 2);
	}

	@Override
	public void onResultsUpdated() {
	}

	@Override
	public void onLoadingStateChanged() {
	}
}
