/*
 * Edits a ConnectionRequest through an options screen. createView inflates the layout and wraps
 * each widget it finds in an option object that reads and writes the shared request field. Active
 * options are kept in optionWidgets and the rest are hidden; createView then drops unavailable
 * sections and calls refresh. refresh pushes the request back into every widget, the via lists and
 * the summary buttons, and setRequest, copyRequest and applyProfile all go through it after
 * swapping the request. Option classes read request, defaultRequest, context, app, listener and
 * viaHelper directly; widget fields stay null until createView runs, and refresh skips null ones.
 */
package de.talnolor.ui.planner.options;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.RequestProfile;
import de.talnolor.cache.RequestProfileManager;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.TalnolorRequest;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.datetime.input.ViaHelper;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.adapter.ConnectionViewCallbacks;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.DetailedSeekBar;
import de.talnolor.ui.view.ViaListView;
import de.talnolor.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TalnolorRequest, so callers read the request through getRequestData and replace it
 * through setRequest.
 */
public class ConnectionOptionsPanel implements TalnolorRequest {
    /**
     * the current request updated by user input
     */
    protected ConnectionRequest request;

    /**
     * Default request, read-only, to access default values
     */
    ConnectionRequest defaultRequest;

    /**
     * The list of via location change and remove buttons
     */
    private ViaListView viaList;
    /**
     * Each widget field below is set in createView and may be set to null there or in
     * hideUnavailable; every later use checks for null first.
     */
    private ViaListView antiViaList;
    private ComplexButton productsButton;
    private ComplexButton addressesButton;
    /**
     * Walk and bike distance widgets toggled by updateVisibility; each is nulled in createView
     * when its option is inactive, so it is never shown again.
     */
    private View walkDistanceView;
    private View bikeDistanceView;
    /**
     * Both profile buttons are nulled when profiles are hidden, either by canUseProfiles or by
     * RequestProfileManager.isEnabled.
     */
    private ComplexButton profileSelectButton;
    private Button profileSaveButton;

    /**
     * Holds the active option wrappers in creation order and is filled only by addOption. refresh
     * calls onPrepare on each, and the multimodal branch of applyProfile calls onRelease on each.
     */
    @NonNull
    private List<ConnectionViewCallbacks> optionWidgets = new ArrayList<>();

    /**
     * The fragment hosting these options
     */
    protected TalnolorFragment listener;
    /**
     * Taken from app in the constructor; option classes use it to load their arrays, strings and
     * integer resources.
     */
    protected Context context;
    protected AppEnvironment app;
    /**
     * Handed to location search screens opened from via slots.
     */
    protected ViaHelper viaHelper;

    public ConnectionOptionsPanel(AppEnvironment app,
                                  TalnolorFragment listener, ConnectionRequest request) {
        this.app = app;
        this.context = app.getContext();
        this.listener = listener;
        this.request = request;
        viaHelper = new ViaHelper(app, listener, this);
        // Built once from origin, destination and time options only, so every other option holds
        // whatever that constructor sets. setRequest never updates it; BaimOption reads its
        // default index from it.
        defaultRequest = new ConnectionRequest(
                request.getOrigin(), request.getDestination(),
                request.getTimeOptions());
    }

    @Override
    public RequestBase getRequestData() {
        // Returns the live request object that the widgets edit.
        return getRequest();
    }

    /**
     * refresh the options screen to reflect any changes in the underlying ConnectionRequest
     */
    public void refresh() {
        // Each option re-reads its value from the current request, so this must run after any
        // request swap.
        for (int i = 0; i < optionWidgets.size(); i++) {
            optionWidgets.get(i).onPrepare();
        }

        if (viaList != null) {
            // For each configured via slot, an empty slot gets null text, a hidden delete button,
            // a disabled duration and duration 0. A filled slot shows its display name and stored
            // duration.
            for (int i = 0; i < AppConfig.getInstance().getMaxVias(); i++) {
                boolean hasVia = request.getVia(i) != null;
                viaList.setViaInputText(i, hasVia ? request.getVia(i).getDisplayName() : null);
                viaList.setViaDeleteVisibility(i, hasVia ? View.VISIBLE : View.GONE);
                viaList.setDurationEnabled(i, hasVia);
                viaList.setDurationValue(i, hasVia ? request.getViaDuration(i) : 0);
            }
        }

        if (antiViaList != null) {
            // Anti-via slots are filled the same way but have no duration controls.
            for (int i = 0; i < AppConfig.getInstance().getMaxAntiVias(); i++) {
                boolean hasVia = request.getAntiVia(i) != null;
                antiViaList.setViaInputText(i, hasVia ? request.getAntiVia(i).getDisplayName() : null);
                antiViaList.setViaDeleteVisibility(i, hasVia ? View.VISIBLE : View.GONE);
            }
        }
        if (productsButton != null) {
            productsButton.setSummaryText(TextFormatter.getVerbSummary(context, request));
        }

        if (addressesButton != null) {
            TakeMeThereManager manager = TakeMeThereManager.getInstance(app.getContext());
            StringBuilder builder = new StringBuilder();
            // Walks slots 0 through lastFilledIndex inclusive and skips empty ones; e.g. keys "A",
            // empty, "B" give the summary "A, B".
            for (int i = 0; i <= manager.lastFilledIndex(); i++) {
                if (manager.getItemAt(i) != null) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(manager.getItemAt(i).getKey());
                }
            }
            addressesButton.setSummaryText(builder.toString());
        }

        if (profileSelectButton != null) {
            // A new manager is created on each refresh; the select button is shown only when at
            // least one profile is stored.
            RequestProfileManager manager = new RequestProfileManager(context);
            profileSelectButton.setVisibility(manager.count() > 0 ? View.VISIBLE : View.GONE);
            if (manager.hasActiveProfile()) {
                RequestProfile profile = manager.getActiveProfile();
                // An active profile with an empty name shows the placeholder string instead of a
                // blank summary.
                profileSelectButton.setSummaryText(TextUtils.isEmpty(profile.getName())
                        ? context.getString(R.string.haf_option_active_profile_noname)
                        : profile.getName());
            } else {
                profileSelectButton.setSummaryText(null);
            }
        }

        // Runs last so that visibility matches the bike-carriage flag of the request just
        // displayed.
        updateVisibility();
    }

    /**
     * update visibility of options depending on other options, e.g. show walking options
     * or bicycle options depending on {@link ConnectionRequest#isBikeCarriage()}
     */
    final void updateVisibility() {
        // Acts only when isBikeWhenBikeCarriage is set and both views exist. Then exactly one view
        // is visible: the bike view when carriage is checked, the walk view otherwise.
        if (AppConfig.getInstance().isBikeWhenBikeCarriage()) {
            if (bikeDistanceView != null && walkDistanceView != null) {
                if (request.isBikeCarriage()) {
                    bikeDistanceView.setVisibility(View.VISIBLE);
                    walkDistanceView.setVisibility(View.GONE);
                } else {
                    bikeDistanceView.setVisibility(View.GONE);
                    walkDistanceView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * create and return an options layout to edit this options panels options
     *
     * @return the view associated with this layout
     */
    public ViewGroup createView(ViewGroup container) {
        // Inflated with attachToRoot false, so the caller must add the returned view to the
        // container itself.
        final ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), container, false);

        final TextView textViaAddressInfo = v.findViewById(R.id.text_via_address_info);
        if (textViaAddressInfo != null) {
            // Any vias type other than "STATION" reveals the address info text; a missing key
            // counts as "STATION".
            String viasType = AppConfig.getInstance().getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION");
            if (viasType.compareTo("STATION") != 0) {
                textViaAddressInfo.setVisibility(View.VISIBLE);
            }
        }

        // Each via slot up to the configured maximum gets its own click, delete and duration
        // listeners bound to its index.
        viaList = (ViaListView) v.findViewById(R.id.via_list);
        if (viaList != null) {
            viaList.setMaxVias(AppConfig.getInstance().getMaxVias());
            for (int i = 0; i < AppConfig.getInstance().getMaxVias(); i++) {
                viaList.setViaClickListener(i, new ViaAddListener(this, i));
                viaList.setViaDeleteListener(i, new ClearOptionListener(this, i));
                viaList.setDurationChangeListener(i, new SeekValueListener(this, i));
            }
        }

        antiViaList = (ViaListView) v.findViewById(R.id.anti_via_list);
        if (antiViaList != null) {
            antiViaList.setMaxVias(AppConfig.getInstance().getMaxAntiVias());
            for (int i = 0; i < AppConfig.getInstance().getMaxAntiVias(); i++) {
                // An anti-via slot click opens a search for that slot index, and its delete button
                // uses ViaDeleteListener with the same index.
                antiViaList.setViaClickListener(i, new ViaClickListener(this, i));
                antiViaList.setViaDeleteListener(i, new ViaDeleteListener(this, i));
            }
        }

        productsButton = (ComplexButton) v.findViewById(R.id.button_products);
        if (productsButton != null) {
            productsButton.setOnClickListener(new ProductsClickListener(this));
        }

        // instanceof also rejects null, so a layout without the id, or with another widget type
        // there, simply skips that option.
        View button;
        if ((button = v.findViewById(R.id.button_car_routing_mode)) instanceof ComplexButton) {
            addOption(button, new CarRoutingModeOption(this, (ComplexButton) button));
        }

        if ((button = v.findViewById(R.id.button_baim)) instanceof ComplexButton) {
            addOption(button, new BaimOption(this, (ComplexButton) button));
        }

        if ((button = v.findViewById(R.id.button_walk_speed)) instanceof ComplexButton) {
            addOption(button, new WalkSpeedButtonOption(this, (ComplexButton) button));
        }
        if ((button = v.findViewById(R.id.button_max_changes)) instanceof ComplexButton) {
            addOption(button, new MaxChangesOption(this, (ComplexButton) button));
        }
        if ((button = v.findViewById(R.id.button_change_speed)) instanceof ComplexButton) {
            addOption(button, new ChangeSpeedOption(this, (ComplexButton) button));
        }
        if ((button = v.findViewById(R.id.button_min_changetime)) instanceof ComplexButton) {
            addOption(button, new MinChangeTimeOption(this, (ComplexButton) button));
        }

        if ((button = v.findViewById(R.id.button_car_speed)) instanceof ComplexButton) {
            addOption(button, new CarSpeedOption(this, (ComplexButton) button));
        }
        View checkBox = v.findViewById(R.id.check_avoid_motorways);
        if (checkBox instanceof CheckBox) {
            addOption(checkBox, new MotorwayOption(this, (CheckBox) checkBox));
        }

        if ((button = v.findViewById(R.id.button_max_distance_car)) instanceof ComplexButton) {
            addOption(button, new CarDistanceOption(this, (ComplexButton) button));
        }

        if ((button = v.findViewById(R.id.button_bike_speed)) instanceof ComplexButton) {
            addOption(button, new BikeSpeedOption(this, (ComplexButton) button));
        }
        if ((checkBox = v.findViewById(R.id.check_bike_use_infrastructure)) instanceof CheckBox) {
            addOption(checkBox, new BikeInfrastructureOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_bike_avoid_inclines)) instanceof CheckBox) {
            addOption(checkBox, new BikeInclinesOption(this, (CheckBox) checkBox));
        }

        if ((checkBox = v.findViewById(R.id.check_prefer_known_routes)) instanceof CheckBox) {
            addOption(checkBox, new ConnectionFlagOption(this, (CheckBox) checkBox));
        }

        if ((checkBox = v.findViewById(R.id.check_unsharp_search)) instanceof CheckBox) {
            addOption(checkBox, new UnsharpSearchOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_direct_connection)) instanceof CheckBox) {
            addOption(checkBox, new DirectConnectionOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_cheap_connection)) instanceof CheckBox) {
            addOption(checkBox, new CheapConnectionOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_wheelchair)) instanceof CheckBox) {
            addOption(checkBox, new CheckBoxOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_bike_carriage)) instanceof CheckBox) {
            addOption(checkBox, new BikeCarriageOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_lowfloor)) instanceof CheckBox) {
            addOption(checkBox, new LowFloorOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_no_stairs)) instanceof CheckBox) {
            addOption(checkBox, new NoStairsOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_no_escalator)) instanceof CheckBox) {
            addOption(checkBox, new NoEscalatorOption(this, (CheckBox) checkBox));
        }
        if ((checkBox = v.findViewById(R.id.check_no_elevator)) instanceof CheckBox) {
            addOption(checkBox, new NoElevatorOption(this, (CheckBox) checkBox));
        }

        // Filter ids and filter values are paired by position, and the loop stops at the shorter
        // array; e.g. three ids and two values wire only the first two check boxes.
        String[] filters = context.getResources().getStringArray(R.array.haf_values_defined_filters);
        TypedArray filterIds = context.getResources().obtainTypedArray(R.array.haf_ids_defined_filters);
        for (int i = 0; i < filterIds.length() && i < filters.length; i++) {
            checkBox = v.findViewById(filterIds.getResourceId(i, 0));
            if (checkBox instanceof CheckBox) {
                addOption(checkBox, new DefinedFilterOption(this, (CheckBox) checkBox, filters[i]));
            }
        }
        // Recycled only after the last getResourceId call, since the TypedArray must not be read
        // afterwards.
        filterIds.recycle();

        // The walk distance widget may be a seek bar or a button, and each gets its matching
        // option. A view of any other type keeps its reference but gets no option.
        walkDistanceView = v.findViewById(R.id.seek_max_distance_walk);
        ConnectionViewCallbacks option = null;
        if (walkDistanceView instanceof DetailedSeekBar) {
            option = new MaxWalkSeekBarOption(this, (DetailedSeekBar) walkDistanceView);
        } else if (walkDistanceView instanceof ComplexButton) {
            option = new MaxWalkButtonOption(this, (ComplexButton) walkDistanceView);
        }
        if (option != null && !addOption(walkDistanceView, option)) {
            walkDistanceView = null;
        }

        // The same selection and nulling rule applies to the bike distance widget.
        bikeDistanceView = v.findViewById(R.id.seek_max_distance_bike);
        option = null;
        if (bikeDistanceView instanceof DetailedSeekBar) {
            option = new BikeDistanceSeekOption(this, (DetailedSeekBar) bikeDistanceView);
        } else if (bikeDistanceView instanceof ComplexButton) {
            option = new BikeDistanceButtonOption(this, (ComplexButton) bikeDistanceView);

        }
        if (option != null && !addOption(bikeDistanceView, option)) {
            bikeDistanceView = null;
        }

        addressesButton = (ComplexButton) v.findViewById(R.id.button_takemethere_addresses);
        if (addressesButton != null) {
            // When canUseAddresses is false the button is hidden and nulled, so refresh never
            // fills its summary.
            if (!canUseAddresses()) {
                addressesButton.setVisibility(View.GONE);
                addressesButton = null;
            } else {
                addressesButton.setOnClickListener(new SettingsClickListener(this));
            }
        }

        // Computed once and applied to both profile buttons.
        final boolean isProfileHidden = !canUseProfiles();
        profileSelectButton = v.findViewById(R.id.button_profile_select);
        if (profileSelectButton != null) {
            if (isProfileHidden) {
                profileSelectButton.setVisibility(View.GONE);
                profileSelectButton = null;
            } else {
                profileSelectButton.setOnClickListener(new LocationPickClickListener(this));
            }
        }
        profileSaveButton = v.findViewById(R.id.button_profile_save);
        if (profileSaveButton != null) {
            if (isProfileHidden) {
                profileSaveButton.setVisibility(View.GONE);
                profileSaveButton = null;
            } else {
                profileSaveButton.setOnClickListener(new SaveProfileClickListener(this));
            }
        }

        // hideUnavailable must run before refresh, so refresh sees the nulled fields and skips the
        // hidden widgets.
        hideUnavailable();
        refresh();

        return v;
    }

    /**
     * Both return true only when multimodal pages are off; they are protected so a subclass can
     * change the rule.
     */
    protected boolean canUseProfiles() {
        return !AppConfig.getInstance().isMultimodalPagesEnabled();
    }

    protected boolean canUseAddresses() {
        return !AppConfig.getInstance().isMultimodalPagesEnabled();
    }

    /**
     * Inactive options are hidden and never enter optionWidgets. The return value lets createView
     * drop its reference to a distance view whose option is inactive.
     */
    private boolean addOption(@NonNull View view, ConnectionViewCallbacks option) {
        boolean active = option.isActive();
        if (active) {
            this.optionWidgets.add(option);
        } else {
            view.setVisibility(View.GONE);
        }
        return active;
    }

    /**
     * Subclasses can return their own layout; hideUnavailable treats this base layout differently
     * when multimodal pages are enabled.
     */
    protected int getLayoutId() {
        return R.layout.haf_options_connection;
    }

    protected void hideUnavailable() {
        AppConfig config = AppConfig.getInstance();
        // A via list is hidden when its configured maximum is 0, or when multimodal pages are
        // enabled and the base layout is in use; a subclass layout keeps it in that second case.
        if (viaList != null && (config.getMaxVias() == 0 ||
                (AppConfig.getInstance().isMultimodalPagesEnabled() && getLayoutId() == R.layout.haf_options_connection))) {
            viaList.setVisibility(View.GONE);
            viaList = null;
        }
        if (antiViaList != null && (config.getMaxAntiVias() == 0 ||
                (AppConfig.getInstance().isMultimodalPagesEnabled() && getLayoutId() == R.layout.haf_options_connection))) {
            antiViaList.setVisibility(View.GONE);
            antiViaList = null;
        }
        // The products button is dropped when the configuration has only one product group.
        if (productsButton != null && !config.hasMultipleProductGroups()) {
            productsButton.setVisibility(View.GONE);
            productsButton = null;
        }
        if (addressesButton != null && !config.isTakeMeThereBarEnabled()) {
            addressesButton.setVisibility(View.GONE);
            addressesButton = null;
        }
        // A disabled RequestProfileManager hides both profile buttons, regardless of
        // canUseProfiles.
        if (!RequestProfileManager.isEnabled()) {
            if (profileSelectButton != null) {
                profileSelectButton.setVisibility(View.GONE);
                profileSelectButton = null;
            }
            if (profileSaveButton != null) {
                profileSaveButton.setVisibility(View.GONE);
                profileSaveButton = null;
            }
        }
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(ConnectionRequest v) {
        // The passed object is stored without copying, so later widget edits go straight into it;
        // refresh then redraws every widget from it.
        request = v;
        refresh();
    }

    /**
     * reset all options by replacing the current request with a new one that keeps only
     * origin, destination, time options and products
     */
    protected void copyRequest() {
        setRequest(new ConnectionRequest(request.getOrigin(), request.getDestination(),
                request.getTimeOptions(), request.getProducts()));
    }

    /**
     * apply the active profile from the {@link RequestProfileManager}, or reset the options if none exists
     */
    public void applyProfile() {
        RequestProfile profile = null;
        // The active profile is looked up only when the profile manager is enabled; otherwise one
        // of the fallback branches runs.
        if (RequestProfileManager.isEnabled()) {
            profile = new RequestProfileManager(app.getContext()).getActiveProfile();
        }
        if (profile != null) {
            // The request is built from the profile's parameters, then the current origin,
            // destination, time options and products overwrite it. A profile therefore changes
            // only the remaining options.
            ConnectionRequest profileRequest = new ConnectionRequest(profile.getParams());
            profileRequest.setOrigin(request.getOrigin());
            profileRequest.setDestination(request.getDestination());
            profileRequest.setTimeOptions(request.getTimeOptions());
            profileRequest.setProducts(request.getProducts());
            setRequest(profileRequest);
        } else if (!AppConfig.getInstance().isMultimodalPagesEnabled()) {
            // With multimodal pages off and no profile, options reset through copyRequest.
            copyRequest();
        } else {
            // Collects flags for the request constructor: VIAS when either via list survived
            // hideUnavailable, plus 0x20 when the products button is shown.
            int state = 0;
            if (viaList != null || antiViaList != null) {
                state |= ConnectionRequest.VIAS;
            }
            if (productsButton != null) {
                state |= 0x20;
            }
            setRequest(new ConnectionRequest(request, state));

            // After the swap and refresh, each active option receives onRelease.
            for (int i = 0; i < optionWidgets.size(); i++) {
                optionWidgets.get(i).onRelease();
            }
        }
    }

}
