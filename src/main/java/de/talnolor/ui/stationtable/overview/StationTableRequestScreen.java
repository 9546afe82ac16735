/*
 * The request form for a station departure or arrival board. It keeps one RequestData, restores it
 * at construction from preferences, either as a full serialized request or as station, time and
 * departure flag stored separately, and writes it back on pause. setRequestData is the central
 * setter: it forces the departure flag to match the configured mode, rebuilds the
 * DateTimeController that serves as both search state and results callback, and refreshes the UI
 * once views exist. Other screens get copies of the request made by attachToDialog through a
 * serialize and deserialize round trip.
 */
package de.talnolor.ui.stationtable.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.StationTableMode;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.stationtable.DepartureLoader;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.search.RequestHolder;
import de.talnolor.datetime.DateTimeController;
import de.talnolor.datetime.search.SearchState;
import de.talnolor.datetime.results.ResultsState;
import de.talnolor.datetime.history.HistoryController;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.location.LocationServices;
import de.talnolor.main.StationHistory;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.ui.history.view.HistoryView;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.StringCodec;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

public class StationTableRequestScreen extends TalnolorFragment implements RequestHolder {

  /**
   * Never null after construction, because loadInitialRequest always assigns a request.
   */
  RequestData request;

  TextView stationInput;
  ToggleButton optionsToggle;
  ComplexButton optionsComplex;
  /**
   * Together with searchCallback, this points to the same DateTimeController built in
   * updateSearchHelpers; both are null only while request is null.
   */
  SearchState searchController;
  ResultsState searchCallback;
  /**
   * Field initializers run after the superclass constructor returns and before the rest of this
   * constructor.
   */
  HistoryController history = new HistoryController(talnolorContext, this, this);
  OptionDescriptionView optionsDescription;
  KeyValueStore preferences;
  private View searchButton;
  private TextView optionsButton;
  private ImageButton nearbyButton;
  private TextView nowButton;
  private Location2 mapStation;
  private AbstractLayer mapItem;
  private ViewGroup rootView;
  private boolean compactStyle;

  public StationTableRequestScreen(AppEnvironment context) {
    super(context);
    setCommandListener(new ActionMenuHandler(this));

    // Holds station under station, time under time, the departure flag under departure and,
    // optionally, the serialized request under rp.
    preferences = KeyValueStore.open(getAppContext(), "AbfahrtRequest");

    // Must run before anything reads request. It goes through setRequestData, which builds the
    // search helpers; rootView is still null here, so no UI refresh happens yet.
    loadInitialRequest();

    compactStyle = AppConfig.getInstance2().getBoolean("REQUEST_COMPACT_STYLE", true);

    // For a restored station of type 98, a location fix is requested right away.
    if (request.getStation() != null &&
        request.getStation().getType() == 98) {
      LocationServices.getInstance(getAppContext()).requestLocation();
    }
  }

  @Override
  public RequestBase getRequestData() {
    // Returns a separately built copy, so a holder such as OptionsScreen edits the copy and
    // commits it only through setRequestData.
    return attachToDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Displays shorter than the dimension threshold get the scrolling root layout.
    rootView = (ViewGroup) inflater.inflate(
        isSmallScreen(getAppContext().getResources())
            ? R.layout.haf_root_layout_scrolling
            : R.layout.haf_root_layout_non_scrolling,
        container, false);

    ViewGroup appendContainer = (ViewGroup) rootView.findViewById(R.id.container);
    inflater.inflate(
        compactStyle
            ? R.layout.haf_screen_stationtable_request_compact
            : R.layout.haf_screen_stationtable_request,
        appendContainer, true);

    stationInput = (TextView) rootView.findViewById(R.id.input_station);
    nearbyButton = (ImageButton) rootView.findViewById(R.id.button_nearby_locations);
    nowButton = (TextView) rootView.findViewById(R.id.button_now);

    optionsComplex = (ComplexButton) rootView.findViewById(R.id.button_options_complex);
    View optionsDivider = rootView.findViewById(R.id.divider_options_complex);

    // The chosen layout may lack this stub; then optionsButton and optionsToggle stay null and are
    // null-checked below.
    ViewStub optionsStub = (ViewStub) rootView.findViewById(R.id.button_options);
    if (optionsStub != null) {
      if (AppConfig.getInstance2().isRequestOptionButtonToggle()) {
        optionsStub.setLayoutResource(compactStyle
            ? R.layout.haf_view_togglebutton_options_compact
            : R.layout.haf_view_togglebutton_options);
        // In toggle mode optionsButton and optionsToggle refer to the same ToggleButton.
        optionsToggle = (ToggleButton) optionsStub.inflate();
        optionsButton = optionsToggle;
      } else {
        optionsStub.setLayoutResource(compactStyle
            ? R.layout.haf_view_button_options_compact
            : R.layout.haf_view_button_options);
        optionsButton = (TextView) optionsStub.inflate();
      }

      if (AppConfig.getInstance2().isDirectionOnly()) {
        optionsButton.setText(R.string.haf_title_stationlist_direction);
        if (optionsToggle != null) {
          // A ToggleButton shows textOn or textOff depending on its checked state, so both are set
          // to the direction title to keep it shown in either state.
          optionsToggle.setTextOff(optionsToggle.getText());
          optionsToggle.setTextOn(optionsToggle.getText());
        }
      }
    }

    searchButton = rootView.findViewById(R.id.button_search);

    optionsDescription = (OptionDescriptionView) rootView.findViewById(R.id.options_description);
    if (AppConfig.getInstance2().isRequestOptionsResetEnabled() &&
        !AppConfig.getInstance2().isDirectionOnly()) {
      optionsDescription.setResetButtonVisibility(View.GONE);
    }

    // Complex mode shows the complex button and its divider and hides the plain or toggle button
    // and the description. Otherwise the plain button shows only when options are not disabled and
    // REQUEST_OPTIONS_IN_SCREEN is true.
    if (AppConfig.getInstance2().getBoolean("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
      if (optionsDivider != null) {
        optionsDivider.setVisibility(View.VISIBLE);
      }
      if (optionsComplex != null) {
        optionsComplex.setVisibility(View.VISIBLE);
      }
      if (optionsButton != null) {
        optionsButton.setVisibility(View.GONE);
      }
      if (optionsToggle != null) {
        optionsToggle.setVisibility(View.GONE);
      }
      if (optionsDescription != null) {
        optionsDescription.setVisibility(View.GONE);
      }
    } else if (optionsButton != null) {
      if (AppConfig.getInstance2().isStationtableRequestOptionsDisabled()
          || !AppConfig.getInstance2().getBoolean("REQUEST_OPTIONS_IN_SCREEN", false)) {
        optionsButton.setVisibility(View.GONE);
      } else {
        optionsButton.setVisibility(View.VISIBLE);
      }
    }

    // Must come after all view lookups above, since the listeners are attached to the views found
    // there.
    setupClickListeners();
    updateSearchHelpers();
    setupFavorites();

    return rootView;
  }

  public static boolean isSmallScreen(Resources res) {
    // Compares pixel values; e.g. with a threshold of 600 px, a 480 px tall display gets the
    // scrolling layout and an 800 px one does not.
    return res.getDisplayMetrics().heightPixels < res.getDimensionPixelSize(R.dimen.haf_station_table_request_scrolling_height_threshold);
  }

  private void setupFavorites() {
    // Favorites stay off unless REQUEST_WITH_FAVORITES is set.
    if (!AppConfig.getInstance2().getBoolean("REQUEST_WITH_FAVORITES", false))
      return;

    ViewStub favoritesStub = (ViewStub) rootView.findViewById(R.id.viewstub_history);
    if (favoritesStub != null) {
      // An inflated ViewStub removes itself, so the history view is then found by its own id.
      favoritesStub.inflate();

      HistoryView favorites = (HistoryView) rootView.findViewById(R.id.tabhost_history);
      if (favorites != null) {
        favorites.setupForStationTableRequest(talnolorContext, getChildFragmentManager(), history);
      }
    }
  }

  @Override
  public void markResumed() {
    super.markResumed();

    WebBugManager.send(WebBugType.SHOW_ANAB_REQUEST);

    // Each resume syncs the search state, station text and option description with the current
    // request.
    refreshAll();
  }

  /**
   * Shows the current station on the map: it removes the previous route object, adds one for the
   * station, replaces any selection and animates the camera to the station's coordinates. It
   * returns false without touching the map when no station is set.
   */
  @Override
  public boolean handleMapTap(MapFragment mapFragment) {
    if (request.getStation() == null) {
      return false;
    }
    if (mapItem != null) {
      mapFragment.removeMapObject(mapItem);
    }
    mapStation = request.getStation();
    mapItem = mapFragment.addRoute(mapStation);
    if (mapFragment.getSelection() != null) {
      mapFragment.deselect(mapFragment.getSelection());
    }
    mapFragment.setSelection(mapStation);
    mapFragment.moveCamera(new CameraBuilder().setAnimated(true).setPoints(new GeoPoint[] {mapStation.getCoordinates()}));
    return true;
  }

  /**
   * Undoes what handleMapTap added: it removes the route object and deselects and forgets the
   * shown station.
   */
  @Override
  public void onMapTap(MapFragment mapFragment) {
    super.onMapTap(mapFragment);

    if (mapItem != null) {
      mapFragment.removeMapObject(mapItem);
    }
    mapItem = null;
    mapFragment.deselect(mapStation);
    mapStation = null;
  }

  @Override
  public void markPaused() {
    super.markPaused();

    // Station, departure flag and time are stored separately, then the whole request under rp if
    // REQUEST_KEEP_OPTIONS is on. storeTime relies on searchController, which is set here because
    // request is never null.
    storeStation();
    storeDeparture();
    storeTime();

    saveRequestState();
  }

  private void loadInitialRequest() {
    // With REQUEST_KEEP_OPTIONS, the request last serialized under rp is restored. Otherwise, or
    // if nothing is stored, one is built from the stored station, time and departure flag.
    if (AppConfig.getInstance2().getBoolean("REQUEST_KEEP_OPTIONS", false)) {
      String lastRequest = preferences.getString("rp");
      if (lastRequest != null) {
        // Turns the stored text back into bytes for the byte constructor, the reverse of serialize
        // in saveRequestState.
        byte[] data = StringCodec.encodeUtf8(lastRequest);

        setRequestData(new RequestData(data));
      }
    }

    if (request == null) {
      setRequestData(new RequestData(readStation(), readTime(), readDeparture()));
    }
  }

  private void saveRequestState() {
    if (AppConfig.getInstance2().getBoolean("REQUEST_KEEP_OPTIONS", false)) {
      // Serializes a copy made by attachToDialog.
      RequestData data = attachToDialog();
      preferences.put("rp", data.serialize());
    }
  }

  @Override
  public void setRequestData(RequestData request) {
    this.request = request;

    // The configured mode overrides the flag on the passed object: ARRIVAL forces arrivals,
    // DEPARTURE forces departures, and BOTH leaves it as it is. E.g. a departure request restored
    // under ARRIVAL mode becomes an arrival request.
    if (request.isDeparture() && AppConfig.getInstance2().getStationTableMode() == StationTableMode.ARRIVAL) {
      request.setDeparture(false);
    }
    if (!request.isDeparture() && AppConfig.getInstance2().getStationTableMode() == StationTableMode.DEPARTURE) {
      request.setDeparture(true);
    }

    // Rebuilt on every set so that the controller works on the new request object.
    updateSearchHelpers();

    // rootView is null before onCreateView, e.g. during construction, so the UI refresh is skipped
    // then; the menu refresh still runs.
    if (rootView != null)
      refreshAll();

    talnolorContext.getTalnolorApp().refreshMenu();
  }

  private void updateSearchHelpers() {
    if (request != null) {
      // The request is passed twice, and the single controller is kept under both its SearchState
      // and ResultsState roles.
      DateTimeController searchController = new DateTimeController(talnolorContext, this, request, request);
      searchController.setAllowAlternatives(AppConfig.getInstance2().getStationTableMode() != StationTableMode.BOTH);
      this.searchController = searchController;
      this.searchCallback = searchController;
    } else {
      this.searchController = null;
      this.searchCallback = null;
    }
  }

  /**
   * Resolves the stored station name through StationHistory. If nothing is stored or the name no
   * longer resolves, the key is removed so later starts skip it.
   */
  private Location2 readStation() {
    String saved = preferences.getString("station");

    Location2 station = null;
    if (saved != null) {
      station = StationHistory.lookupStation(getAppContext(), saved);
    }
    if (station == null) {
      preferences.remove("station");
    }
    return station;
  }

  final void updateStationText() {
    if (stationInput != null) {
      talnolorContext.getTalnolorApp().runOnUiThread(new StationTextUpdater(this));
    }
  }

  private void storeStation() {
    // Only names that StationHistory resolves are stored, the same check readStation applies when
    // reading.
    if (request.getStation() != null && StationHistory.lookupStation(getAppContext(), request.getStation().getName()) != null) {
      preferences.put("station", request.getStation().getName());
    }
  }

  /**
   * Starts from now. A stored time is ignored when REQUEST_ON_START_SET_CURRENT_SEARCH_TIME is
   * set. With the IF_PAST flag the later of the stored time and now wins; otherwise the stored
   * time is used as it is. E.g. stored 9:00 and now 10:00 under IF_PAST give 10:00. The stored
   * text is the millisecond string from storeTime, and text Long.parseLong cannot read throws
   * NumberFormatException.
   */
  private DateTime readTime() {
    DateTime date = new DateTime();

    String saved = preferences.getString("time");
    if (saved != null &&
        !AppConfig.getInstance2().getBoolean("REQUEST_ON_START_SET_CURRENT_SEARCH_TIME", false)) {
      if (AppConfig.getInstance2().getBoolean("REQUEST_ON_START_SET_CURRENT_SEARCHTIME_IF_PAST", false)) {
        DateTime stored = new DateTime();
        stored.setTime(Long.parseLong(saved));
        date = stored.getComparableTime() > date.getComparableTime() ? stored : date;
      } else {
        date.setTime(Long.parseLong(saved));
      }
    }

    return date;
  }

  private void storeTime() {
    // The time is taken from searchController and stored as a millisecond count in text form.
    String date = String.valueOf(searchController.getDateTime().getMillis());
    preferences.put("time", date);
  }

  final void refreshSearchState() {
    if (searchController != null) {
      searchController.refresh();
    }
  }

  private void storeDeparture() {
    // Stored as the text true or false, which readDeparture parses back.
    preferences.put("departure", "" + request.isDeparture());
  }

  private void postRefresh() {
    talnolorContext.getTalnolorApp().runOnUiThread(new ReloadRunnable(this));
  }

  /**
   * Defaults to departures when no flag has been stored yet.
   */
  private boolean readDeparture() {
    if (preferences.containsKey("departure")) {
      return Boolean.parseBoolean(preferences.getString("departure"));
    }
    return true;
  }

  /**
   * The controller refreshes directly; the reload, station text and option description updates are
   * handed to runOnUiThread.
   */
  final void refreshAll() {
    refreshSearchState();
    postRefresh();
    updateStationText();
    postUiUpdate();
  }

  final void postUiUpdate() {
    talnolorContext.getTalnolorApp().runOnUiThread(new OptionDescriptionUpdater(this));
  }

  private void setupClickListeners() {
    // searchButton is used without a null check, unlike the optional views below.
    searchButton.setOnClickListener(new ReloadClickListener(this));
    if (stationInput != null) {
      stationInput.setOnClickListener(new HintClickListener(this));
    }
    if (nearbyButton != null) {
      nearbyButton.setOnClickListener(new NearbyClickListener(this));
    }
    if (nowButton != null) {
      nowButton.setOnClickListener(new ResetClickListener(this));
    }

    // One listener instance serves both the plain or toggle button and the complex button.
    OptionsClickListener showOptionsDialog = new OptionsClickListener(this);
    if (optionsButton != null) {
      optionsButton.setOnClickListener(showOptionsDialog);
    }
    if (optionsComplex != null) {
      optionsComplex.setOnClickListener(showOptionsDialog);
    }

    if (optionsDescription != null) {
      optionsDescription.setResetClickListener(new ResetRequestListener(this));
    }
  }

  final void showProductDialog() {
    // Same search setup as ProductFilterDialogListener, but with this screen as parent and the
    // history controller as the third argument.
    LocationSearchScreen searchScreen =
        new LocationSearchScreen(talnolorContext, this, history, 300)
            .setFilterTypes(new int[] {1})
            .setStationsEnabled(false);
    talnolorContext.getTalnolorApp().showView(searchScreen, this, 7);
  }

  final void showOptions() {
    // This screen is both parent and request holder, so OptionsScreen gets a copy through
    // getRequestData and commits through setRequestData.
    OptionsScreen screen = new OptionsScreen(talnolorContext, this, this);
    talnolorContext.getTalnolorApp().showView(screen, this, 7);
    postUiUpdate();
  }

  public RequestData attachToDialog() {
    // A serialize and deserialize round trip builds a new object, so callers can change the result
    // without touching request. The cast requires deserialize to rebuild a RequestData.
    byte[] data = StringCodec.encodeUtf8(request.serialize());
    return (RequestData) RequestBase.deserialize(data);
  }

  public void setupToolbar() {
    // Loads departures on a new background thread from a copy of the request, with an
    // ItemClickListener for this screen.
    DepartureLoader getter = new DepartureLoader(talnolorContext, attachToDialog(), new ItemClickListener(this), this,
        "departure");
    new Thread(getter).start();
  }

  public void showSearchDialog() {
    // The table screen gets its own copy, starts loading through its setupToolbar, and is pushed
    // on the stack with the key departure.
    StationTableScreen screen = StationTableScreen.createScreen(talnolorContext, this, attachToDialog());
    screen.setupToolbar();
    talnolorContext.getTalnolorApp().pushStack(screen, this, "departure", 7);
  }
}
