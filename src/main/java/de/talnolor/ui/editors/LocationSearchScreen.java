package de.talnolor.ui.editors;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

import de.talnolor.android.LocationSearchAdapter;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.LocationHistoryEntry;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.input.NfcInputDialog;
import de.talnolor.input.parser.ParserRegistry;
import de.talnolor.input.qr.QrHandlerFactory;
import de.talnolor.location.LocationServices;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.util.AndroidUtils;

/**
 * Configurable screen for location search and selection. Results are returned
 * using a callback listener interface. It features online search,
 * free text input, speech recognition and a map of the results.
 */
public class LocationSearchScreen extends TalnolorFragment {

    private ViewGroup rootView;
    private ViewGroup actionBarView;
    /**
     * Set only by onCreateDialog. Once set, the view belongs to the dialog and onCreateView
     * returns null.
     */
    private AlertDialog searchDialog;
    private Context context;
    private LocationInputHandler locationInputHandler;

    /* show input field as action bar */
    private boolean useActionBar;

    /* setup options */
    ImageButton clearButton;
    ImageButton voiceButton;
    ProgressBar progressBar;
    private boolean configFlag;
    LocationSearchAdapter resultAdapter;
    EditText inputField;
    de.talnolor.datetime.callback.ResultCallback resultCallback;
    int requestType;

    /**
     * These defaults hold until a setter changes them. Setters may run before any view exists.
     */
    boolean imeEnterAction = false;
    String pendingText;
    /**
     * Used only together with pendingText. Text set before the views exist is fully selected by
     * default.
     */
    boolean pendingSelectAll = true;
    String pendingHint;
    boolean mapHidden = true;
    /**
     * Stays true until resetFilter runs during input setup.
     */
    boolean suppressFilter = true;
    AppEnvironment app;

    /**
     * Creates a new standalone location search screen. Any changes in the
     * configuration need to be done after the screen has been created.
     *
     * @param app        The global application environment.
     * @param mapHandler The screen to return to with the back action.
     * @param callback   A callback that will receive the search result.
     * @param type       An arbitrary number that is returned with the result.
     */
    public LocationSearchScreen(AppEnvironment app, TalnolorFragment mapHandler, de.talnolor.datetime.callback.ResultCallback callback, int type) {
        super(app);
        // Must be assigned before initMapHandler, because LocationInputHandler reads owner.app to
        // build its commands.
        this.app = app;

        context = app.getContext();
        resultCallback = callback;
        requestType = type;

        // Order matters. The command handler reads mapHidden and app. The adapter must exist
        // before setters like setFilterTypes are called. configFlag must be read before
        // setupToolbar and applyConfigFlag use it.
        initMapHandler(mapHandler);
        attachToDialog();

        readConfigFlag();
        setupToolbar();
        applyConfigFlag();
    }

    /**
     * Creates a command handler that provides the back and map menu items.
     *
     * @param mapHandler The screen to return to with the back action.
     */
    private void initMapHandler(TalnolorFragment mapHandler) {
        locationInputHandler = new LocationInputHandler(this, mapHandler);
        setCommandListener(locationInputHandler);
    }

    /**
     * Creates the result adapter.
     */
    private void attachToDialog() {
        resultAdapter = new LocationSearchAdapter(app, null, false);
        resultAdapter.setSelectionListener(new FilterStatusListener(this));
    }

    /**
     * Decides whether the input field is shown in the action bar.
     */
    private void setupToolbar() {
        // The input goes into the action bar only when configFlag is off and the app config
        // enables it.
        useActionBar = configFlag == false && AppConfig.getInstance2().isActionBarInputEnabled();
    }

    /**
     * Reads the config flag once.
     */
    private void readConfigFlag() {
        // Read once at construction, so later changes to the debug flag do not reach this screen.
        configFlag = AndroidUtils.debugEnabled;
    }

    /**
     * Applies the result of the config flag.
     */
    private void applyConfigFlag() {
        // With configFlag on, the screen has no title.
        if (configFlag) {
            setTitle(null);
        }
    }

    @Override
    public boolean hasOverflowMenu() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup result;

        // In dialog mode onCreateDialog has already handed the view to the dialog.
        if (searchDialog != null) {
            result = null;
        } else {
            // The root view is kept when the view is recreated. A view can have only one parent,
            // so it is detached from its old container before being returned again.
            if (rootView == null) {
                inflateScreen(inflater, container);
                // Needs rootView from inflateScreen, which holds the stub for the input bar.
                inflateInput(inflater);
                bindProgressBar();
            } else if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            result = rootView;
        }

        return result;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog path does not call inflateInput. Its input views are built inside the custom
        // title by createDialogTitle.
        inflateScreen(LayoutInflater.from(context), null);
        // A maximal minimum height makes the content take all the height the dialog window allows,
        // instead of shrinking to fit a short result list.
        rootView.setMinimumHeight(Integer.MAX_VALUE);
        searchDialog = new AlertDialog.Builder(context).setView(rootView).
                setCustomTitle(createDialogTitle()).
                setOnKeyListener(new LocationSearchKeyListener(this)).create();
        return searchDialog;
    }

    /**
     * Creates the base view that contains the result list and the progress display.
     */
    private void inflateScreen(LayoutInflater inflater, ViewGroup container) {
        // The container supplies layout parameters only; attaching is left to the caller.
        rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_search, container, false);
        setupResultList();
        bindProgressBar();
    }

    /**
     * Initializes the search result list.
     */
    private void setupResultList() {
        ListView listView = rootView.findViewById(R.id.list_location_results);

        listView.setAdapter(resultAdapter);
        // Dividers are removed when the resource flag turns them off.
        if (! app.getContext().getResources().getBoolean(R.bool.haf_dividers_enabled)) {
            listView.setDivider(null);
        }
        // Touching the list hides the keyboard; item clicks still reach ResultClickListener.
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        listView.setOnItemClickListener(new ResultClickListener(this));
    }

    /**
     * Creates the input view to be used by the current layout.
     */
    private void inflateInput(LayoutInflater inflater) {
        ViewGroup inputView = inflateInputBar(inflater);

        setupInputViews(inputView);
    }

    /**
     * Initializes all user-provided input fields and applies
     * the current setup options. The layout needs to be populated
     * before calling this.
     */
    private void setupInputViews(ViewGroup inputView) {
        // Order matters. The stub must be inflated before the field can be found, and the IME
        // options, pending state and filter watcher all need the field.
        setupEditTextStub(inputView);
        bindInputField(inputView);
        applyImeOptions();
        // Text and hint that were set before the field existed are applied here.
        applyPendingState();
        bindButtons(inputView);
    }

    /**
     * Creates the first-level input bar inside the current layout.
     */
    @SuppressLint("InflateParams")
    private ViewGroup inflateInputBar(LayoutInflater inflater) {
        ViewGroup result;

        // Without the action bar, the stub is replaced inside rootView, so the input widgets are
        // found through rootView. Otherwise the bar is inflated without a parent and attached
        // later by setActionBarMode.
        if (useActionBar == false) {
            ViewStub inputBar = rootView.findViewById(R.id.stub_location_input);
            inputBar.setLayoutResource(R.layout.haf_screen_location_search_input);
            inputBar.inflate();
            result = rootView;
        } else {
            actionBarView = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_search_input, null);
            result = actionBarView;
        }

        return result;
    }

    /**
     * Adds the second-level EditText input to the input bar.
     */
    private void setupEditTextStub(ViewGroup inputView) {
        ViewStub editView = inputView.findViewById(R.id.stub_location_edittext);
        int editResId;

        // The on-screen edit text is used only when neither configFlag nor the action bar is
        // active. Every other case uses the app bar variant.
        if (configFlag == false && useActionBar == false) {
            editResId = R.layout.haf_screen_location_search_edittext_onscreen;
        } else {
            editResId = R.layout.haf_screen_location_search_edittext_appbar;
        }

        editView.setLayoutResource(editResId);
        editView.inflate();
    }

    /**
     * Performs initial setup of the input field.
     */
    private void bindInputField(ViewGroup inputView) {
        inputField = inputView.findViewById(R.id.input_location_name);

        inputField.addTextChangedListener(new InputTextWatcher(this));
        inputField.addTextChangedListener(new InputChangeWatcher(this));
        inputField.setOnEditorActionListener(new EditorActionHandler(this));
    }

    /**
     * Updates the current IME options according to the user input mode.
     */
    private void applyImeOptions() {
        // Enter-action mode and search mode use different IME action ids. The null check lets
        // setImeEnterAction run before the views exist; setupInputViews applies the flag later.
        if (inputField != null) inputField.setImeOptions(imeEnterAction ? 2 : 3);
    }

    /**
     * Applies state changes that were requested before the input field was created.
     */
    private void applyPendingState() {
        // Runs before the pending text is posted, so the filter watcher installed here also sees
        // that text.
        resetFilter();

        // setText posts to the UI thread. The field exists by then, so the text is applied rather
        // than stored as pending again.
        if (pendingText != null) setText(pendingText, pendingSelectAll);
        if (pendingHint != null) setHint(pendingHint);

        pendingText = null;
        pendingHint = null;
    }

    /**
     * Resets the result filter to an empty text and installs a
     * further text watcher on the input field.
     */
    private void resetFilter() {
        suppressFilter = false;
        // An empty filter run puts the list into its empty-input state.
        resultAdapter.getFilter().filter("");

        // Added once per setupInputViews call, on the field that call created.
        inputField.addTextChangedListener(new FilterTextWatcher(this));
    }

    /**
     * Performs initial setup of the clear and voice buttons.
     */
    private void bindButtons(ViewGroup inputView) {
        // Both buttons are optional in the layout; a missing button is simply not wired.
        clearButton = inputView.findViewById(R.id.button_location_clear);
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearClickListener(this));
        }

        voiceButton = inputView.findViewById(R.id.button_location_voice);
        if (voiceButton != null) {
            voiceButton.setOnClickListener(new VoiceClickListener(this));
        }
    }

    /**
     * Associates the progress symbol of the current configuration
     * with an UI object.
     */
    private void bindProgressBar() {
        // The progress bar lives either in the screen layout or in the action bar input view.
        progressBar = rootView.findViewById(R.id.progress_location_loading);
        if (progressBar == null && actionBarView != null) {
            progressBar = actionBarView.findViewById(R.id.progress_location_loading);
        }
    }

    /**
     * Creates the dialog title bar for the dialog that contains the
     * search fragment.
     *
     * @return The dialog title as a view.
     */
    private ViewGroup createDialogTitle() {
        ToolbarBuilder builder = new ToolbarBuilder(context, this);
        ViewGroup inputBar;
        ViewGroup result;

        // The toolbar only supplies layout parameters; the bar is attached through addCustomView.
        inputBar = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_screen_location_search_input, builder.createToolbar(), false);
        result = builder.addCustomView(inputBar).build();
        // Runs after the title is built, so the widgets are found in the inflated bar.
        setupInputViews(inputBar);
        if (progressBar == null) {
            progressBar = inputBar.findViewById(R.id.progress_location_loading);
        }

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

        clearDialogFlags();

        // Paired with onStop, which switches the action bar back to its title.
        if (useActionBar) {
            setActionBarMode(true);
        }

        updateButtons();
    }

    /**
     * Clears the window flags of the dialog that keep it from
     * receiving focus and showing the soft keyboard.
     */
    private void clearDialogFlags() {
        if (searchDialog != null) {
            searchDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * Performs a thread-safe update of all UI buttons by starting a runnable
     * in the main thread. This method should be used to redraw the buttons
     * after their state has changed.
     */
    final void updateButtons() {
        // May be called from any thread; the work is posted to the UI thread.
        app.getTalnolorApp().runOnUiThread(new UpdateButtonsTask(this));
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // Order: clear stale results, focus the field and show the keyboard, then ask for a
        // position for the perimeter filter.
        resetResultsIfEmpty();
        focusInput();
        requestPerimeterFilter();
    }

    /**
     * Ensures that an empty input text field will
     * not cause the result list to be populated.
     */
    private void resetResultsIfEmpty() {
        // Input of only whitespace counts as empty.
        if (inputField.getText().toString().trim().length() == 0) {
            resultAdapter.getFilter().filter("");
        }
    }

    /**
     * Focuses and activates the input field.
     */
    private void focusInput() {
        // A disabled field gets neither focus nor the keyboard.
        if (inputField.isEnabled()) {
            inputField.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Requests the current position for the location filter if the
     * perimeter filter is configured.
     */
    private void requestPerimeterFilter() {
        // Off unless the app config enables it. The position arrives through
        // SearchCallbackAdapter.
        if (AppConfig.getInstance2().getBoolean("LOCATION_SEARCH_WITH_PERIMETER_FILTER", false)) {
            LocationServices.getInstance(app.getContext()).requestLocation(10000L, new SearchCallbackAdapter(this));
        }
    }

    @Override
    public void markPaused() {
        super.markPaused();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (useActionBar) {
            setActionBarMode(false);
        }
    }

    /**
     * Checks if speech search is enabled and the current platform provides
     * a speech recognition activity.
     *
     * @return true if there is speech recognition support available.
     */
    final boolean canRecognizeSpeech() {
        PackageManager packages = app.getTalnolorApp().getPackageManager();
        Intent recognizer = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> apps;
        boolean result;

        // When speech search is off, the package manager is not queried at all.
        if (AppConfig.getInstance2().isSpeechSearchEnabled() == false) {
            result = false;
        } else {
            apps = packages.queryIntentActivities(recognizer, 0);
            // True when at least one activity can handle the recognition intent.
            result = apps.isEmpty() == false;
        }

        return result;
    }

    /**
     * Changes the current visibility state of the action bar input bar.
     */
    private void setActionBarMode(boolean activate) {
        ActionBar actionBar = app.getTalnolorApp().getSupportActionBar();

        // The custom view is installed only once. If it still has a parent, it is removed first,
        // because a view cannot have two parents.
        if (actionBar.getCustomView() != actionBarView) {
            if (actionBarView.getParent() != null) {
                ((ViewGroup) actionBarView.getParent()).removeView(actionBarView);
            }
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The custom view and the title are shown alternately, never both.
        actionBar.setDisplayShowCustomEnabled(activate);
        actionBar.setDisplayShowTitleEnabled(activate == false);
    }

    /**
     * Shows the soft-input keyboard when activating this screen.
     * If the input field has not been laid out yet, this waits
     * for its layout and tries again.
     */
    final void showKeyboard() {
        // Zero width and height means the field is not laid out yet. LayoutChangeListener calls
        // back here after layout and then removes itself.
        if (inputField.getWidth() == 0 && inputField.getHeight() == 0) {
            inputField.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        } else {
            InputMethodManager imm;

            imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hiding first makes the following toggle show the keyboard, instead of hiding one
                // that is already open.
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Hides a previously shown key board.
     */
    final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks if a given type is allowed by the current type filter.
     *
     * @param chkTyp The type to look for.
     * @return true if there is no filter or the filter contains the given type.
     */
    boolean containsType(int chkTyp) {
        // Without an adapter or a type filter, every type is accepted; an empty filter array
        // accepts none. Example: the filter {96, 98} gives true for 98 and false for 103.
        boolean result = true;

        if (resultAdapter != null && resultAdapter.getProductTypes() != null) {
            int[] curTyp = resultAdapter.getProductTypes();

            result = false;
            for (int typ : curTyp) {
                // Once set, result stays true; the loop runs through all entries without stopping
                // early.
                if (result || chkTyp == typ) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Safely shows/hides to the progress display.
     *
     * @param visible true to show the progress display.
     */
    final void setProgressVisible(boolean visible) {
        app.getTalnolorApp().runOnUiThread(new ProgressVisibilityTask(this, visible));
    }

    /**
     * Starts an online station search if it is enabled.
     */
    final void searchOnlineStations() {
        // Online station search is on unless the app config turns it off.
        if (AppConfig.getInstance2().getBoolean("ONLINE_SEARCH_STATION", true))
            resultAdapter.searchNow();
    }

    /**
     * Informs the callback that a location was selected.
     */
    void selectResult(@NonNull Location2 location) {
        // The adapter is unlocked first, on every path.
        resultAdapter.setLocked(false);

        // Non-main locations are recorded in the station history unless their type is 98. Type 98
        // reaches the callback without a history entry.
        if (location.isMain() == false && location.getType() != 98) {
            FavoriteManager.getStationList(app.getContext()).add(new LocationHistoryEntry(location));
        } else if (location.isMain()) {
            // A main location is first resolved in a list screen, and the pick comes back through
            // ResultCallback into this method. The return keeps the unresolved location from
            // reaching the callback.
            openListScreen(location, new ResultCallback(this), 0);
            return;
        }

        resultCallback.onResult(location, requestType);
    }

    /**
     * Opens the input dialog; its result is passed to selectResult.
     */
    final void openStationSearch() {
        new NfcInputDialog(app, new ResultCallback(this), 0).show();
    }

    /**
     * Starts the alternative input; its result is passed to selectResult.
     */
    final void openAlternative() {
        QrHandlerFactory.create(app, this, ParserRegistry.create(app, new ResultCallback(this), 0)).show2();
    }

    /**
     * Opens the list screen for the chosen location with the flags value 2.
     * The function will return immediately without waiting for an user action.
     *
     * @param location The selected location.
     */
    void openLocationDetails(@NonNull Location2 location) {
        openListScreen(location, new ResultCallback(this), 2);
    }

    /**
     * Opens a list screen to resolve a location.
     *
     * @param location The location to resolve.
     */
    private void openListScreen(@NonNull Location2 location, de.talnolor.datetime.callback.ResultCallback callback, int type) {
        LocationListScreen screen = new LocationListScreen(app, this);

        // Tag 0, the given type as flags, and an empty extra text.
        screen.searchFor(location, callback, 0, type, "");
        app.getTalnolorApp().showScreen(screen, this, 7);
    }

    /**
     * Opens a full screen map to select a location.
     */
    final void openMap() {
        JourneyMapView journeyMapView = JourneyMapView.create(app, this);

        // The map uses the same type filter as the result list.
        journeyMapView.zoomToBounds(new ResultCallback(this), 0, resultAdapter.getProductTypes());
        app.getTalnolorApp().showScreen(journeyMapView, this, 7);
    }

    /**
     * Starts voice input from the users microphone.
     */
    final void startVoiceInput() {
        // Registered before the recognizer starts so the result is not missed. The listener
        // removes itself on the next activity result.
        app.getTalnolorApp().addActivityResultListener(new SpeechResultListener(this));

        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // SpeechResultListener accepts only this request code.
        app.getTalnolorApp().startActivityForResult(speech, 9022);
    }

    /**
     * Sets the type filter of the search results.
     *
     * @param filter An array of types that may be
     *               included or NULL for no filter.
     */
    public LocationSearchScreen setFilterTypes(int[] filter) {
        // The adapter is created in the constructor, so this and the other adapter setters work
        // before the views exist.
        resultAdapter.setProductTypes(filter);
        return this;
    }

    /**
     * Sets the text of the search input box.
     *
     * @param text      The text to display.
     * @param selectAll true to select the whole text, false to place
     *                  the cursor at its end.
     */
    public LocationSearchScreen setText(final String text, final boolean selectAll) {
        // Posted to the UI thread. If the field does not exist yet, the text is kept as pending
        // and applied during input setup.
        app.getTalnolorApp().runOnUiThread(new SetTextTask(this, text, selectAll));
        return this;
    }

    /**
     * Sets the an optional hint that is displayed in the search
     * input box while it is empty. It is possible to leave the
     * text empty and set only the hint text if only the hint
     * needs to be changed.
     *
     * @param text A hint text to display.
     */
    public LocationSearchScreen setHint(final String text) {
        app.getTalnolorApp().runOnUiThread(new SetHintTask(this, text));
        return this;
    }

    /**
     * Sets the an optional hint that is displayed in the search
     * input box while it is empty. It is possible to leave the
     * text empty and set only the hint text if only the hint
     * needs to be changed.
     *
     * @param resource A resource id for the hint text to display.
     */
    public LocationSearchScreen setHintResource(int resource) {
        // The string is resolved immediately with the application context.
        return setHint(app.getContext().getString(resource));
    }

    /**
     * Configures the user input mode.<br/>
     *
     * In this mode the typed text is passed as a location to the
     * callback when the user hits enter.
     *
     * In normal mode, the user will have to tap on a suggestion.
     * The editor action starts an online search instead.
     *
     * @param active true for the new input mode.
     */
    public LocationSearchScreen setImeEnterAction(boolean active) {
        imeEnterAction = active;
        // Takes effect only once the field exists; otherwise setupInputViews applies the flag.
        applyImeOptions();
        return this;
    }

    /**
     * Enables stations in the result list.
     */
    public LocationSearchScreen setStationsEnabled(boolean enabled) {
        resultAdapter.setIncludeCurrentPosition(enabled);
        return this;
    }

    /**
     * Enables places in the result list.
     */
    public LocationSearchScreen setPlacesEnabled(boolean enabled) {
        resultAdapter.setNearbyJourneyEnabled(enabled);
        return this;
    }

    /**
     * Hides the map button. By default it is hidden.
     */
    public LocationSearchScreen setMapHidden(boolean enabled) {
        mapHidden = enabled;
        // Adds or removes the map command. It starts hidden because the constructor sees mapHidden
        // as true.
        locationInputHandler.setMapActionVisible(! enabled);
        return this;
    }

}
