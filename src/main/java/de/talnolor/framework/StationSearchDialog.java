/*
 * Station search screen that works either as a full screen or as an alert dialog: a text field
 * feeds a LocationSearchAdapter whose results fill a list, with optional nearby, map, voice and
 * manual search buttons. The constructor builds and wires all views. markResumed moves the field
 * into the action bar or into its input frame and focuses it, and markPaused undoes the action bar
 * changes, so the two must be called in pairs. Small listener classes call back into
 * package-private fields and methods such as inputView, onCommand and updateVoiceVisibility. Each
 * path ends either in another screen (list, map, nearby journeys) or in resultCallback.onResult
 * with resultCode.
 */
package de.talnolor.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.android.SuggestionListener;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.IntChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StationSearchDialog extends TalnolorFragment implements ActivityResultListener, ActionListener, ResultCallback, IntChangeListener
{
  /**
   * Shared by every instance. onCommand compares commands by reference, so callers must pass these
   * exact objects.
   */
  public static final ActionCommand okCommand = new ActionCommand(ResourceStrings.getString("CMD_OK"), ActionCommand.TYPE_OK, 0);
  public static final ActionCommand backCommand = new ActionCommand(ResourceStrings.getString("CMD_BACK"), ActionCommand.TYPE_ABORT, 1);
  private String titleText;
  private String hintText;
  private ViewGroup rootView = null;
  private ResultCallback resultCallback = null;
  /**
   * Passed back unchanged with every callback result, so the receiver can tell which request
   * answered.
   */
  int resultCode;
  /**
   * Null allows every type; see isAllowedType.
   */
  private int[] allowedTypes = null;
  private final ActionCommand seTitleCommand = new ActionCommand(ResourceStrings.getString("SE_TITLE"), ActionCommand.TYPE_BACK, 4);
  private final ActionCommand deleteCommand = new ActionCommand(ResourceStrings.getString("CMD_DELETE"), ActionCommand.TYPE_BACK, 5);
  private final ActionCommand editCommand = new ActionCommand(ResourceStrings.getString("CMD_EDIT"), ActionCommand.TYPE_BACK, 6);
  private final ActionCommand abortCommand = new ActionCommand(ResourceStrings.getString("CMD_ABORT"), ActionCommand.TYPE_CANCEL, 2);

  private final ActionCommand editCommandAlt = new ActionCommand(ResourceStrings.getString("CMD_EDIT"), ActionCommand.TYPE_BACK, 3);

  /**
   * Package-private so the button listeners can hand them to onCommand, which matches them by
   * reference.
   */
  final ActionCommand speakCommand = new ActionCommand(ResourceStrings.getString("CMD_SPEAK"), ActionCommand.TYPE_BACK, 6);
  final ActionCommand showMapCommand = new ActionCommand(ResourceStrings.getString("DET_SHOW_MAP"), ActionCommand.TYPE_MAP, 5);
  final ActionCommand nearbyCommand = new ActionCommand(ResourceStrings.getString("GPS_NEAR_STATIONS"), ActionCommand.TYPE_BACK, 7);
  private final TalnolorFragment parentScreen;
  /**
   * When true, back reports a null result instead of leaving the screen.
   */
  private boolean finished = false;

  /**
   * The last place given to setLocation; -1 marks an unset coordinate. Nearby searches build their
   * type 98 location from these three values.
   */
  String lastLocationName = null;
  int lastLatitude = -1;
  int lastLongitude = -1;

  private boolean showsHint = false;

  private int savedNavigationMode;
  private int orientation;
  private String savedTitle = null;
  private String pendingQuery;

  private View.OnClickListener clickSearchListener;
  private View.OnClickListener clickNearbyListener;
  private View.OnClickListener clickMapListener;
  private View.OnClickListener clickSpeechListener;
  private SuggestionListener resultListener;
  private AdapterView.OnItemClickListener itemClickListener;
  private TextWatcher textWatcher;
  private TextView.OnEditorActionListener editorActionListener;
  private View inputRow;
  ProgressBar progressBar;
  private ImageButton clearButton;
  private TextView messageView;
  TextView messageView2;
  private ListView resultList;
  private ImageButton searchButton;
  private ImageButton voiceButton;
  private ImageButton nearbyButton;
  private ImageButton mapButton;
  EditText inputView;

  de.talnolor.android.LocationSearchAdapter resultAdapter;

  /**
   * Set when the map button is hidden by configuration, by a given location or by setMapHidden;
   * while it is set, populateMenu adds no map item.
   */
  private boolean mapHidden;

  /**
   * True when at least one installed activity handles RECOGNIZE_SPEECH.
   */
  private boolean speechAvailable;

  /**
   * Visibility values are the Android ones: 0 VISIBLE, 4 INVISIBLE, 8 GONE. Of the flags, only
   * nearbyStationEnabled (passed to the adapter) and showsHint are read here.
   */
  public StationSearchDialog(AppEnvironment environment, String title, String hint, TalnolorFragment parent, ResultCallback callback, int resultCode, Location2 location, int[] allowedTypes, boolean unusedFlag, boolean nearbyStationEnabled, boolean showsHint, boolean unusedLastFlag)
  {
    super(environment);
    this.titleText = title;
    this.hintText = hint;
    this.resultCallback = callback;
    this.resultCode = resultCode;
    this.parentScreen = parent;
    this.allowedTypes = allowedTypes;
    this.showsHint = showsHint;
    // Kept only so onConfigurationChanged can notice orientation changes.
    this.orientation = environment.getTalnolorApp().getResources().getConfiguration().orientation;

    clickSearchListener = new SearchClickListener(this);
    clickNearbyListener = new NearbyClickListener(this);
    clickMapListener = new MapClickListener(this);
    clickSpeechListener = new VoiceClickListener(this);
    resultListener = new ResultActionListener(this);
    itemClickListener = new StationItemClickListener(this);
    textWatcher = new SearchTextWatcher(this);
    editorActionListener = new SearchEditorActionListener(this, callback);
    // Back is added before OK. Both come back through onCommand, because this object is its own
    // command listener.
    addCommand(backCommand);
    addCommand(okCommand);
    setCommandListener((ActionListener) this);
    // The layout is inflated without a parent; getContentView returns this root, and
    // onCreateDialog places it in the dialog.
    this.rootView = ((ViewGroup)LayoutInflater.from(this.talnolorContext.getTalnolorApp()).inflate(R.layout.haf_location_finder_activity, null));
    this.nearbyButton = ((ImageButton)this.rootView.findViewById(R.id.stations_nearby_button));
    this.nearbyButton.setImageBitmap(new BitmapLoader(this.talnolorContext.getContext(), "haf_ic_nearby").getBitmap2());
    this.nearbyButton.setOnClickListener(this.clickNearbyListener);
    // Nearby shows only if type 1 is allowed, the configuration enables nearby search and
    // AppTools.disabled is off; for example, allowedTypes {2} hides it.
    this.nearbyButton.setVisibility((isAllowedType(1)) && (this.talnolorContext.getConfig().isNearbySearchEnabled()) && (!AppTools.disabled) ? View.VISIBLE : View.GONE);
    this.inputRow = this.rootView.findViewById(R.id.LinearLayout01);
    this.rootView.findViewById(R.id.buttonCountry).setVisibility(View.GONE);
    this.mapButton = ((ImageButton)this.rootView.findViewById(R.id.stations_from_map_button));
    // The map needs the LOCATION_LAT1 key. Without it the button stays hidden, and mapHidden also
    // keeps it out of the menu.
    if ((this.talnolorContext.getConfig().hasKey("LOCATION_LAT1")) && (!AppTools.disabled))
    {
      this.mapButton.setOnClickListener(this.clickMapListener);
    }
    else
    {
      this.mapHidden = true;
      this.mapButton.setVisibility(View.GONE);
    }
    this.searchButton = ((ImageButton)this.rootView.findViewById(R.id.search_button));
    this.searchButton.setOnClickListener(this.clickSearchListener);
    this.voiceButton = ((ImageButton)this.rootView.findViewById(R.id.stations_voice_search));
    // Asks the package manager which activities can handle a speech recognition intent; an empty
    // list means there is no recognizer.
    List<ResolveInfo> speechActivities = this.talnolorContext.getTalnolorApp().getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
    this.speechAvailable = !speechActivities.isEmpty();
    this.voiceButton.setVisibility(speechActivities.isEmpty() ? View.GONE : View.VISIBLE);
    if (!this.talnolorContext.getConfig().isSpeechSearchEnabled())
      this.voiceButton.setVisibility(View.GONE);
    if (!speechActivities.isEmpty())
      this.voiceButton.setOnClickListener(this.clickSpeechListener);
    this.clearButton = ((ImageButton)this.rootView.findViewById(R.id.stations_clear_input));
    this.clearButton.setOnClickListener(new ClearInputClickListener(this));
    // Sets the starting state for an empty field and overrides the voice visibility set just
    // above: clear is INVISIBLE, so it keeps its space, and voice shows only when available and
    // enabled.
    updateVoiceVisibility(true);
    this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.activity_indicator));
    this.inputView = ((EditText)this.rootView.findViewById(R.id.input_view));
    this.inputView.setHint(title);
    // Typing goes through SearchTextWatcher and the keyboard action key through
    // SearchEditorActionListener, which also receives the result callback.
    this.inputView.addTextChangedListener(this.textWatcher);
    this.inputView.setOnEditorActionListener(this.editorActionListener);
    this.messageView2 = ((TextView)this.rootView.findViewById(R.id.message));
    applyTextSize(this.messageView2);
    this.resultList = ((ListView)this.rootView.findViewById(R.id.result_list));
    this.resultList.setOnTouchListener(new TouchHideKeyboardListener(this));
    this.resultList.setOnItemClickListener(this.itemClickListener);
    // The adapter gets the same type filter and the nearby flag. Its progress and selection events
    // go to ResultActionListener.
    this.resultAdapter = new de.talnolor.android.LocationSearchAdapter(this.talnolorContext.getTalnolorApp(), allowedTypes, nearbyStationEnabled);
    this.resultAdapter.setSelectionListener(this.resultListener);
    // A value of "0" leaves the current position out of the results; populateMenu turns it back on
    // in action bar mode.
    if ("0".equals(this.talnolorContext.getConfig().getValue("USE_CURRENT_POS")))
      this.resultAdapter.setIncludeCurrentPosition(false);
    this.resultList.setAdapter(this.resultAdapter);
    // The manual search button shows only when the adapter does not search online by itself and
    // ONLINE_SEARCH_STATION is not "0", the same key that attachToDialog checks.
    this.searchButton.setVisibility((!this.resultAdapter.isOnlineSearchEnabled()) && (!"0".equals(this.talnolorContext.getConfig().getValue("ONLINE_SEARCH_STATION"))) ? View.VISIBLE : View.GONE);
  }

  @Override
  public void markResumed()
  {
    super.markResumed();
    // A field that is blank after trimming runs the filter with an empty query, so the list is
    // refreshed for empty input.
    if (this.inputView.getText().toString().trim().length() == 0)
      this.resultAdapter.getFilter().filter("");
    if (isActionBarMode())
    {
      // the input row is moved into the action bar as a custom view
      ActionBar actionBar = ((ActionBarActivity)this.talnolorContext.getContext()).getSupportActionBar();
      // Saved so that markPaused can restore the activity's navigation mode.
      this.savedNavigationMode = actionBar.getNavigationMode();
      actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
      // The row is rebuilt only while it still has a parent. The input field moves out of it into
      // a new frame, which then becomes inputRow.
      if ((this.inputRow != null) && (this.inputRow.getParent() != null))
      {
        ((ViewGroup)this.inputRow.getParent()).removeView(this.inputRow);
        FrameLayout inputFrame = new FrameLayout(this.talnolorContext.getContext());
        if (this.inputView.getParent() != null)
          ((ViewGroup)this.inputView.getParent()).removeView(this.inputView);
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        // This is 4 dp in pixels; with a density of 2.0 the margin is 8 px on every side.
        int i = (int)(this.talnolorContext.getContext().getResources().getDisplayMetrics().density * 4.0F);
        inputParams.setMargins(i, i, i, i);
        inputFrame.addView(this.inputView, inputParams);
        this.inputRow = inputFrame;
        this.voiceButton.setBackgroundResource(R.color.haf_transparent);
        this.voiceButton.setPadding(0, 0, 0, 0);
        if (this.voiceButton.getParent() != null)
          ((ViewGroup)this.voiceButton.getParent()).removeView(this.voiceButton);
        // Both sit right and vertically centred, so voice and clear overlap at
        // the end of the field. updateVoiceVisibility shows only one of them at a time.
        inputFrame.addView(this.voiceButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        this.clearButton.setPadding(0, 0, 0, 0);
        if (this.clearButton.getParent() != null)
          ((ViewGroup)this.clearButton.getParent()).removeView(this.clearButton);
        inputFrame.addView(this.clearButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        if (this.progressBar.getParent() != null)
          ((ViewGroup)this.progressBar.getParent()).removeView(this.progressBar);
        // A new progress bar replaces the old one, and the field is reassigned so
        // ProgressUpdateRunnable drives the one that is actually attached.
        this.progressBar = de.talnolor.android.ViewFactory.createSmallProgressBar(this.talnolorContext.getTalnolorApp());
        this.progressBar.setVisibility(View.GONE);
        inputFrame.addView(this.progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
      }
      // inputRow is either the newly built frame or the previous row, if that row had no parent.
      actionBar.setCustomView(this.inputRow, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT));
      // DISPLAY_SHOW_CUSTOM is needed for the custom input row to appear.
      actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
      // Focus waits for the next layout pass, when the field is placed in the action bar;
      // FocusOnLayoutListener then shows the keyboard.
      this.inputView.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(this));
    }
    else
    {
      // Outside action bar mode the field is focused at once. Hiding the keyboard and then
      // toggling it with SHOW_FORCED leaves the keyboard shown.
      if (this.inputView.isEnabled())
      {
        this.inputView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)this.talnolorContext.getContext().getSystemService("input_method");
        if (inputMethodManager != null)
        {
          inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
          inputMethodManager.toggleSoftInput(2, 0);
        }
      }
      // The same rearrangement as in action bar mode, but into the layout's own input_frame: voice
      // and clear overlap at the right, and a fresh progress bar sits at the left.
      FrameLayout inputFrame = (FrameLayout)this.rootView.findViewById(R.id.input_frame);
      this.voiceButton.setBackgroundResource(R.color.haf_transparent);
      this.voiceButton.setPadding(0, 0, 0, 0);
      if (this.voiceButton.getParent() != null)
        ((ViewGroup)this.voiceButton.getParent()).removeView(this.voiceButton);
      inputFrame.addView(this.voiceButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
      this.clearButton.setPadding(0, 0, 0, 0);
      if (this.clearButton.getParent() != null)
        ((ViewGroup)this.clearButton.getParent()).removeView(this.clearButton);
      inputFrame.addView(this.clearButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
      if (this.progressBar.getParent() != null)
        ((ViewGroup)this.progressBar.getParent()).removeView(this.progressBar);
      this.progressBar = de.talnolor.android.ViewFactory.createSmallProgressBar(this.talnolorContext.getTalnolorApp());
      this.progressBar.setVisibility(View.GONE);
      inputFrame.addView(this.progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Only the stored orientation is updated; no views are rebuilt.
    if (newConfig.orientation != this.orientation)
      this.orientation = newConfig.orientation;
  }

  @Override
  public void markPaused()
  {
    super.markPaused();
    // The outside text view from attachInputView loses focus before the keyboard is hidden.
    if ((this.messageView != null) && (this.messageView.hasFocus()))
      this.messageView.clearFocus();
    InputMethodManager inputMethodManager = (InputMethodManager)this.talnolorContext.getContext().getSystemService("input_method");
    if (inputMethodManager != null)
      inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
    if (isActionBarMode())
    {
      ActionBar actionBar = ((ActionBarActivity)this.talnolorContext.getContext()).getSupportActionBar();
      actionBar.setNavigationMode(this.savedNavigationMode);
      // 0x10 is DISPLAY_SHOW_CUSTOM. The XOR clears the flag that markResumed set, so this depends
      // on the two calls being paired.
      actionBar.setDisplayOptions(actionBar.getDisplayOptions() ^ 0x10);
      this.talnolorContext.getTalnolorApp().refreshNavigation();
    }
  }

  public StationSearchDialog(AppEnvironment environment, String title, TalnolorFragment parent, ResultCallback callback, int resultCode, Location2 location, int[] allowedTypes, boolean unusedFlag)
  {
    // Chains with nearbyStationEnabled set to false, then on to the full constructor with an empty
    // hint and showsHint set to false.
    this(environment, title, parent, callback, resultCode, location, allowedTypes, unusedFlag, false);
  }

  public StationSearchDialog(AppEnvironment environment, String title, TalnolorFragment parent, ResultCallback callback, int resultCode, Location2 location, int[] allowedTypes, boolean unusedFlag, boolean nearbyStationEnabled)
  {
    this(environment, title, "", parent, callback, resultCode, location, allowedTypes, unusedFlag, nearbyStationEnabled, false, false);
  }

  /**
   * Lets an outside text view drive the same search. It gets the shared watcher and editor action
   * listener, and it is kept so that markPaused can clear its focus.
   */
  public void attachInputView(TextView textView)
  {
    textView.addTextChangedListener(this.textWatcher);
    textView.setOnEditorActionListener(this.editorActionListener);
    this.messageView = textView;
  }

  /**
   * Runs the adapter search immediately unless ONLINE_SEARCH_STATION is "0"; the search button
   * calls this.
   */
  protected void attachToDialog()
  {
    if (!"0".equals(this.talnolorContext.getConfig().getValue("ONLINE_SEARCH_STATION")))
      this.resultAdapter.searchNow();
  }

  public StationSearchDialog(AppEnvironment environment, String title, TalnolorFragment parent, ResultCallback callback, int resultCode, Location2 location)
  {
    // allowedTypes null allows every type.
    this(environment, title, parent, callback, resultCode, location, null, true);
  }

  public StationSearchDialog(AppEnvironment environment, TalnolorFragment parent, ResultCallback callback, int resultCode, Location2 location)
  {
    // Uses the SL_CHOOSESTATION string as the title.
    this(environment, ResourceStrings.getString("SL_CHOOSESTATION"), parent, callback, resultCode, location, null, true);
  }

  public StationSearchDialog(AppEnvironment environment, TalnolorFragment parent, ResultCallback callback, int resultCode, Location2 location, int[] allowedTypes)
  {
    this(environment, ResourceStrings.getString("SL_CHOOSESTATION"), parent, callback, resultCode, location, allowedTypes, true);
  }

  /**
   * Linear scan. For example, with allowedTypes {2, 3}, type 1 gives false and type 3 gives true.
   */
  boolean isAllowedType(int type)
  {
    if (this.allowedTypes == null)
      return true;
    int j = this.allowedTypes.length;
    for (int i = 0; i < j; i++)
    {
      if (type == this.allowedTypes[i])
        return true;
    }
    return false;
  }

  private void applyTextSize(TextView textView)
  {
    int i;
    // Setting 0 picks the small size, 2 the large size, and every other value, including 1, the
    // normal size.
    switch (DeviceUtils.getTextSizeSetting())
    {
    case 0:
      i = R.dimen.haf_text_small;
      break;
    case 2:
      i = R.dimen.haf_text_large;
      break;
    default:
      i = R.dimen.haf_text_normal;
    }
    // the ids name dimension resources, so they are resolved to pixels
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(i));
  }

  @Override
  public void onCommand(ActionCommand actionCommand, TalnolorFragment sender)
  {
    Location2 location = null;
    // Back from this screen gives a null result if finished, dismisses the dialog when it is shown
    // as one under AppTools.disabled, or else returns to the parent screen. Back sent from another
    // screen shows this one again.
    if ((actionCommand == backCommand) && (sender == this))
    {
      if (this.finished)
        this.resultCallback.onResult(null, this.resultCode);
      else if ((AppTools.disabled) && (getShowsDialog()))
        dismiss();
      else
        this.talnolorContext.getTalnolorApp().showScreen(this.parentScreen, this, 9);
    }
    else if (actionCommand == backCommand)
    {
      this.talnolorContext.getTalnolorApp().showScreen(this, this, 9);
    }
    // OK sends the field text as a Location2, or null when the field is empty, straight to
    // resultCallback, bypassing handleStation.
    if ((actionCommand == okCommand) && (sender == this))
    {
      String text = this.inputView.getText().toString();
      if ((text != null) && (text.length() != 0))
      {
        // A name without id: the receiver resolves it like typed text.
        location = new Location2(text);
      }
      this.resultCallback.onResult(location, this.resultCode);
    }
    if (actionCommand == this.speakCommand)
    {
      // Registered before launching, so onActivityResult receives the recognizer's answer; it
      // unregisters itself there.
      this.talnolorContext.getTalnolorApp().addActivityResultListener((ActivityResultListener) this);
      Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
      intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
      // 9022 is the request code of the speech recognition result
      this.talnolorContext.getTalnolorApp().startActivityForResult(intent, 9022);
    }
    if (actionCommand == this.nearbyCommand)
    {
      // Builds a type 98 location from the values stored by setLocation. When
      // resolveCurrentLocation returns null, nothing else happens.
      Location2 currentPosition = new Location2();
      currentPosition.setType(98);
      currentPosition.setRange(this.lastLocationName, this.lastLatitude, this.lastLongitude);
      Location2 resolved = AppTools.resolveCurrentLocation(this.talnolorContext, currentPosition, this, this, 0);
      if (resolved == null)
        return;
      onResult(resolved, 0);
    }
    if (actionCommand == this.showMapCommand)
    {
      // The map opens through onResult with code 2, which does not read this location.
      Location2 mapLocation = new Location2();
      if (mapLocation != null)
        onResult(mapLocation, 2);
    }
  }

  @Override
  public void onResult(Location2 location, int code)
  {
    // Code 0: null shows this screen again, and any other location opens a LocationListScreen
    // search for it (as a dialog under AppTools.disabled). Code 3 opens nearby journeys, 1 picks a
    // station through handleStation and 2 opens the map. Other codes do nothing.
    if (code == 0)
    {
      if (location == null)
      {
        this.talnolorContext.getTalnolorApp().showScreen(this, this, 9);
      }
      else
      {
        de.talnolor.ui.editors.LocationListScreen listScreen = new de.talnolor.ui.editors.LocationListScreen(this.talnolorContext, this);
        listScreen.searchFor(location, this, 1, 2, "");
        if (AppTools.disabled)
          this.talnolorContext.getTalnolorApp().showDialog(listScreen);
        else
          this.talnolorContext.getTalnolorApp().showScreen(listScreen, this, 7);
      }
    }
    else if (code == 3)
    {
      de.talnolor.webbug.WebBugManager.send(de.talnolor.webbug.WebBugType.MATCHME);
      de.talnolor.ui.editors.NearbyJourneysScreen nearbyScreen = new de.talnolor.ui.editors.NearbyJourneysScreen(this.talnolorContext, this, location);
      this.talnolorContext.getTalnolorApp().showScreen(nearbyScreen, this, 7);
    }
    else if (code == 1)
    {
      handleStation(location);
    }
    else if (code == 2)
    {
      JourneyMapView mapView = JourneyMapView.create(this.talnolorContext, this);
      // The map is limited to the allowed types and reports back to this object.
      mapView.zoomToBounds(this, 1, this.allowedTypes);
      this.talnolorContext.getTalnolorApp().showScreen(mapView, this, 7);
    }
  }

  @Override
  public void onStepChanged(int step)
  {
    // Step 0 shows this screen again and step 1 returns to the parent; other steps are ignored.
    switch (step)
    {
    case 0:
      this.talnolorContext.getTalnolorApp().showScreen(this, this, 9);
      break;
    case 1:
      this.talnolorContext.getTalnolorApp().showScreen(this.parentScreen, this, 9);
      break;
    default:
      break;
    }
  }

  @Override
  public void setTitle(String title)
  {
    // onCreateDialog reads this and sets a dialog title only when it is non-empty.
    this.titleText = title;
  }

  @Override
  public String getTitle2()
  {
    return this.titleText;
  }

  /**
   * Stops the running search, then handles three cases. A location that does not need resolving,
   * is not type 98 and is not yet in the history is saved there before the callback. A location
   * that needsResolving opens a LocationListScreen to pick a station and returns without a
   * callback. Any other location goes to the callback unsaved; for example, a type 98 location
   * goes straight through.
   */
  protected void handleStation(Location2 location)
  {
    this.resultAdapter.stopSearch();
    if ((!needsResolving(location)) && (location.getType() != 98) && (!de.talnolor.main.StationHistory.hasStation(this.talnolorContext.getContext(), location.getName())))
    {
      de.talnolor.main.StationHistory.saveStation(this.talnolorContext.getContext(), location);
    }
    else if (needsResolving(location))
    {
      de.talnolor.ui.editors.LocationListScreen listScreen = new de.talnolor.ui.editors.LocationListScreen(this.talnolorContext, this);
      listScreen.startSearch(location, this, 1);
      if (AppTools.disabled)
      {
        listScreen.setTitle(ResourceStrings.getString("SL_CHOOSESTATION"));
        this.talnolorContext.getTalnolorApp().showDialog(listScreen);
        return;
      }
      this.talnolorContext.getTalnolorApp().showScreen(listScreen, this, 9);
      return;
    }
    this.resultCallback.onResult(location, this.resultCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Unregistered on any result, so a later recognition needs a new speak command.
    this.talnolorContext.getTalnolorApp().removeActivityResultListener((ActivityResultListener) this);
    // Only this screen's request code with RESULT_OK is used. The first entry is the
    // recognizer's top match, and setting it runs the text watcher like typing would.
    if ((requestCode == 9022) && (resultCode == Activity.RESULT_OK))
    {
      ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
      if (!results.isEmpty())
        this.inputView.setText(results.get(0));
    }
  }

  public void setQuery(String query)
  {
    this.pendingQuery = query;
    // The voice and clear buttons switch at once, while the text itself is written later on the UI
    // thread.
    updateVoiceVisibility((query == null) || (query.length() == 0));
    this.talnolorContext.getTalnolorApp().runOnUiThread(new SetInputTextRunnable(this, query));
  }

  /**
   * Stores the place used by nearby searches and passes it to the adapter. A name or both
   * coordinates hide the map button; both coordinates also hide nearby. For example, (null, 5, -1)
   * hides neither button, while a name with (-1, -1) hides only the map.
   */
  public void setLocation(String name, int latitude, int longitude)
  {
    this.lastLocationName = name;
    this.lastLatitude = latitude;
    this.lastLongitude = longitude;
    if ((name != null) || ((latitude != -1) && (longitude != -1)))
    {
      this.mapButton.setVisibility(View.GONE);
      this.mapHidden = true;
    }
    if ((latitude != -1) && (longitude != -1))
      this.nearbyButton.setVisibility(View.GONE);
    this.resultAdapter.setSearchParams(name, latitude, longitude);
  }

  @Override
  public boolean populateMenu(AppEnvironment context, Menu menu)
  {
    boolean present = true;
    super.populateMenu(context, menu);
    // In action bar mode the current-position row replaces the nearby button, and the map becomes
    // a menu item, shown when there is room, unless mapHidden.
    if (isActionBarMode())
    {
      this.nearbyButton.setVisibility(View.GONE);
      this.resultAdapter.setIncludeCurrentPosition(true);
      if ((this.talnolorContext.getConfig().hasKey("LOCATION_LAT1")) && (!this.mapHidden))
      {
        this.mapButton.setVisibility(View.GONE);
        MenuItem mapItem = menu.add(ResourceStrings.getString("GPS_MAP_NEAR"));
        mapItem.setIcon(R.drawable.haf_action_map);
        MenuItemCompat.setShowAsAction(mapItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
      }
    }
    // Under AppTools.disabled the parent screen adds its items and decides the result; otherwise
    // the result is true.
    return (AppTools.disabled) && (this.parentScreen != null) ? this.parentScreen.populateMenu(context, menu) : present;
  }

  /** A location that is only a typed name (no id, not the current position) still has to be looked up. */
  private static boolean needsResolving(Location2 location)
  {
    // Types 96, 97 and 98 are never resolved, whatever their id.
    return location.getRawId() == null && location.getType() != 98 && location.getType() != 97 && location.getType() != 96;
  }

  private boolean isActionBarMode()
  {
    return AppTools.isActionBarInputAllowed(this.talnolorContext);
  }

  void updateVoiceVisibility(boolean inputEmpty)
  {
    // Voice needs an empty field, a recognizer and the speech setting. Clear is INVISIBLE rather
    // than GONE when the field is empty, so it keeps its space.
    this.voiceButton.setVisibility((inputEmpty) && (this.speechAvailable) && (this.talnolorContext.getConfig().isSpeechSearchEnabled()) ? View.VISIBLE : View.GONE);
    this.clearButton.setVisibility(inputEmpty ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled = true;
    if (!super.onOptionsItemSelected(item))
    {
      // The menu item is recognised by its title, so this must use the same string key as
      // populateMenu.
      if (ResourceStrings.getString("GPS_MAP_NEAR").equals(item.getTitle()))
        this.mapButton.performClick();
      else
        handled = (AppTools.disabled) && (this.parentScreen != null) ? this.parentScreen.onOptionsItemSelected(item) : false;
    }
    return handled;
  }

  @Override
  public View getContentView()
  {
    return this.rootView;
  }

  public de.talnolor.android.LocationSearchAdapter getResultAdapter()
  {
    return this.resultAdapter;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.talnolorContext.getTalnolorApp());
    // A minimum height of Integer.MAX_VALUE makes the content as tall as the dialog window allows.
    getContentView().setMinimumHeight(Integer.MAX_VALUE);
    // Back key presses go to handleBack through BackKeyListener2.
    builder.setView(getContentView()).setOnKeyListener(new BackKeyListener2(this));
    if ((this.titleText != null) && (this.titleText.length() > 0))
      builder.setTitle(this.titleText);
    AlertDialog alertDialog = builder.create();
    // Touches outside the dialog do not close it.
    alertDialog.setCanceledOnTouchOutside(false);
    return alertDialog;
  }

  public void setMapHidden(boolean hidden)
  {
    // mapHidden also decides whether populateMenu adds the map item.
    this.mapButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    this.mapHidden = hidden;
  }
}
