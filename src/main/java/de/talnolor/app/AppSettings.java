/*
 * Exposes the app's feature configuration as typed queries over the key/value lookups inherited
 * from PreferenceStore. Most methods read one or a few keys through getBoolean, getString, getInt,
 * getStringValue or hasKey, and fall back to a per-key default when the key is absent. Several
 * checks combine keys with other conditions. Journey and station board server checks count
 * HCI_ENABLED as a server, offline and refresh checks depend on getSearchMethod, and some flags
 * also need a minimum Android SDK level or a granted permission. Integer settings stored as
 * strings are parsed leniently and fall back to 0.
 */
package de.talnolor.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import de.talnolor.data.DateTime;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.util.AndroidUtils;

/**
 * Access to the app's feature configuration.
 */
public abstract class AppSettings extends PreferenceStore
{
    /**
     * Assigned by the constructor, so it holds the most recently constructed subclass instance and
     * stays null until one is created.
     */
    private static AppSettings instance;

    /**
     * PreferenceStore's constructor runs first, so the same object also becomes
     * PreferenceStore.getStore().
     */
    protected AppSettings()
    {
        instance = this;
    }

    /**
     * Returns the application settings object.
     */
    public static AppSettings getInstance()
    {
        // Nothing is created lazily here, so this is null if no concrete subclass has been
        // constructed yet.
        return instance;
    }

    /**
     * Reads a value; the same as {@link #getStringValue(String)}. The names below are the ones the
     * callers use.
     */
    public String getProperty(String key)
    {
        return getStringValue(key);
    }

    /**
     * Another alias of getStringValue; getProperty, getValue, get and getConfigValue all return
     * the same result for the same key.
     */
    public String getValue(String key)
    {
        return getStringValue(key);
    }

    public String get(String key)
    {
        return getStringValue(key);
    }

    public String getConfigValue(String key)
    {
        return getStringValue(key);
    }

    /**
     * Checks whether a value is set; the same as {@link #hasKey(String)}.
     */
    public boolean hasProperty(String key)
    {
        return hasKey(key);
    }

    /**
     * Alias of hasKey, interchangeable with hasProperty and has.
     */
    public boolean hasValue(String key)
    {
        return hasKey(key);
    }

    public boolean has(String key)
    {
        return hasKey(key);
    }

    /**
     * returns if only offline stations are used
     */
    public boolean isOfflineStationsOnly()
    {
        // Absent key counts as false, so offline-only stations must be switched on explicitly.
        return getBoolean("USE_OFFLINE_STATIONS_ONLY", false);
    }

    /**
     * Determines if offline data is enabled and the search method is not online.
     */
    public boolean isOfflineDataUsed()
    {
        // Both parts must hold: USE_OFFLINE_DATA is true and the search method is OFFLINE or
        // HYBRID. With SEARCH_METHOD missing, the method defaults to ONLINE, so this stays false
        // even when USE_OFFLINE_DATA is true.
        return getBoolean("USE_OFFLINE_DATA", false) && getSearchMethod() != SearchMethod.ONLINE;
    }

    /**
     * Retrieves the enum value applying to the currently used {@link SearchMethod mode}.
     */
    public SearchMethod getSearchMethod()
    {
        // Matching is exact and case-sensitive, so a value such as "offline", or a missing key,
        // falls back to ONLINE.
        switch (getString("SEARCH_METHOD", "ONLINE"))
        {
        case "OFFLINE":
            return SearchMethod.OFFLINE;
        case "HYBRID":
            return SearchMethod.HYBRID;
        default:
            return SearchMethod.ONLINE;
        }
    }

    /**
     * returns if the up button behaves like the back button.
     */
    public boolean isUpLikeBack()
    {
        return getBoolean("USE_UP_LIKE_BACK", false);
    }

    public boolean isHciEnabled()
    {
        return getBoolean("HCI_ENABLED", false);
    }

    public boolean isDepArrTabsShown()
    {
        // Needs an SDK level of at least Honeycomb as well as the flag. The flag defaults to true,
        // so on newer devices the tabs show unless the key is explicitly false.
        return AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB
                && getBoolean("ANAB_SHOW_DEP_ARR_TABS", true);
    }

    public boolean hasJourneyServer()
    {
        // HCI_ENABLED alone is enough, because hasTalnolorServer counts it as a TALNOLOR server even
        // without a URL.
        return hasP2wServer() || hasTalnolorServer();
    }

    public boolean hasTrServer()
    {
        // Only the presence of the key is checked; the stored URL value is not inspected. The
        // other hasXxxServer methods that use hasKey work the same way.
        return hasKey("URL_TR_SERVER");
    }

    public boolean hasLocationServer()
    {
        return hasKey("URL_LOCATION_SERVER");
    }

    public boolean hasPoiServer()
    {
        return hasKey("URL_POI_SERVER");
    }

    public boolean hasEzServer()
    {
        return hasKey("URL_EZ_SERVER");
    }

    public boolean hasAbfahrtstafelServer()
    {
        // As for hasTalnolorServer: with HCI the station boards come from the HCI server.
        return hasKey("URL_ABFAHRTSTAFEL_SERVER") || isHciEnabled();
    }

    public boolean hasP2wServer()
    {
        return hasKey("URL_P2W_SERVER");
    }

    public boolean hasTalnolorServer()
    {
        // HCI counts as a TALNOLOR server even when no URL_TALNOLOR_SERVER key is configured.
        return hasKey("URL_TALNOLOR_SERVER") || isHciEnabled();
    }

    /**
     * Returns true if any of the WG Stand servers is configured.
     */
    public boolean hasWgstandServer()
    {
        // Either of the two WG Stand keys is enough.
        return hasKey("URL_WGSTAND_SERVER_CONNECTION") || hasKey("URL_WGSTAND_SERVER_STATIONTABLE");
    }

    /**
     * Determines whether offline data is used and the offline kernel is ready.
     */
    public boolean isOfflineMapUsable()
    {
        // Evaluated left to right, so OfflinePlanManager.isKernelReady is only consulted when
        // isOfflineDataUsed is already true.
        return isOfflineDataUsed() && OfflinePlanManager.isKernelReady();
    }

    public boolean isBicycleCarriageOption()
    {
        return getBoolean("REQ_OPTIONS_SHOW_BICYCLE_CARRIAGE", false);
    }

    /**
     * @return whether the wheelchair option is enabled
     */
    public boolean isWheelchairOptionEnabled()
    {
        // An absent key gives false; a present key yields its boolean value.
        return hasKey("USE_WHEELCHAIR_OPTION") && getBoolean("USE_WHEELCHAIR_OPTION", false);
    }

    /**
     * Determines if the {@link RatingPrompt} is configured.
     */
    public boolean hasRatingReminderStarts()
    {
        // True only when the key exists and parses to a positive int. For example "3" gives true,
        // while "0" or "-1" give false. A non-numeric value such as "abc" throws inside parseInt,
        // which is caught, so the result is false.
        if (hasKey("SHOW_RATING_REMINDER_STARTS"))
        {
            String s = getStringValue("SHOW_RATING_REMINDER_STARTS");
            try
            {
                int i = Integer.parseInt(s);
                return i > 0;
            }
            catch (Exception e)
            {
                // ignore
            }
        }

        return false;
    }

    public int getRatingReminderStarts()
    {
        // Returns the parsed value as it is, including zero or negative numbers; a missing or
        // unparsable value gives 0. hasRatingReminderStarts is the check that tells a usable
        // positive value apart from these.
        if (hasKey("SHOW_RATING_REMINDER_STARTS"))
        {
            String s = getStringValue("SHOW_RATING_REMINDER_STARTS");
            try
            {
                return Integer.parseInt(s);
            }
            catch (Exception e)
            {
                // ignore
            }
        }

        return 0;
    }

    /**
     * Returns the number of days to delay the next app rating prompt.
     */
    public int getRatingReminderDaysLater()
    {
        // A missing or unparsable value gives 0, which makes RatingLaterListener schedule the next
        // prompt for the current day.
        if (hasKey("SHOW_RATING_REMINDER_DAYS_LATER"))
        {
            String s = getStringValue("SHOW_RATING_REMINDER_DAYS_LATER");
            try
            {
                return Integer.parseInt(s);
            }
            catch (Exception e)
            {
                // ignore
            }
        }

        return 0;
    }

    /**
     * Determines if stops without arrival or departure time are hidden.
     */
    public boolean isHideStopsWithoutTimes()
    {
        return getBoolean("HIDE_STOPS_WITH_NO_TIMES", false);
    }

    public boolean isOverviewFirstTrainTimes()
    {
        return getBoolean("OVERVIEW_SHOW_FIRST_TRAIN_TIMES", false);
    }

    public boolean isSpeechSearchEnabled()
    {
        // Unlike most flags here, this one defaults to enabled when the key is absent.
        return getBoolean("ENABLE_SPEECH_SEARCH", true);
    }

    public boolean isRouteDiagramBarStyle()
    {
        return getBoolean("ROUTE_DIAGRAM_BAR_STYLE", false);
    }

    public boolean isBulletStyleWithSignets()
    {
        return getBoolean("OVERVIEW_BULLET_STYLE_WITH_SIGNETS", false);
    }

    public boolean isBulletStyleSignetsTransparent()
    {
        return getBoolean("OVERVIEW_BULLET_STYLE_SIGNETS_TRANSPARENT", false);
    }

    public boolean hasPushFlag(int mode)
    {
        // Bit mask test: true if any bit of mode is also set in ENABLE_PUSH, which defaults to 0
        // (never true). Example: ENABLE_PUSH=5 and mode 4 gives 5&4=4, so true; mode 2 gives 0, so
        // false.
        return (getInt("ENABLE_PUSH", 0) & mode) != 0;
    }

    public boolean isGisAvailable()
    {
        return getBoolean("GIS_AVAIL", true);
    }

    public boolean isBringMeHomeAvailable()
    {
        // All four must hold: the take-me-there bar is off, a journey server exists (P2W, TALNOLOR
        // or HCI), GIS is available, and BRING_ME_HOME_AVAIL is not false. The last two default to
        // true.
        return !isTakeMeThereBarEnabled() && hasJourneyServer() && isGisAvailable() && getBoolean("BRING_ME_HOME_AVAIL", true);
    }

    public boolean isOperatorShown()
    {
        return getBoolean("SHOW_OPERATOR", false);
    }

    public boolean isNoRtHintShown()
    {
        return getBoolean("DISPLAY_NO_RT_HINT", false);
    }

    public int getPerlMode()
    {
        // Maps mode names to codes: SINGLECOLOR gives 2, MULTICOLORSEPARATE gives 1 and
        // MULTICOLORSEPARATEWALKDOTS gives 0. Calling equals on the literal keeps a null value
        // from throwing. Any other value, including a missing one, falls through to 2, the same as
        // SINGLECOLOR.
        if ("SINGLECOLOR".equals(getStringValue("PERL_MODE")))
        {
            return 2;
        }
        else if ("MULTICOLORSEPARATE".equals(getStringValue("PERL_MODE")))
        {
            return 1;
        }
        else if ("MULTICOLORSEPARATEWALKDOTS".equals(getStringValue("PERL_MODE")))
        {
            return 0;
        }
        else
        {
            return 2;
        }
    }

    public boolean isMapFlyoutUsed()
    {
        return getBoolean("USE_MAP_FLYOUT", false);
    }

    public boolean isRealGraphUsed()
    {
        return getBoolean("USE_REALGRAPH", false);
    }

    public boolean isLocationMapBottom()
    {
        return getBoolean("LOC_SHOW_MAP_BOTTOM", false);
    }

    public boolean isSettingsMenuShown()
    {
        // Inverted flag: the settings entry is shown unless REMOVE_SETTINGS_FROM_MENU is set to
        // true.
        return !getBoolean("REMOVE_SETTINGS_FROM_MENU", false);
    }

    public boolean isInfoMenuShown()
    {
        return !getBoolean("REMOVE_INFO_FROM_MENU", false);
    }

    public boolean isTutorialMenuShown()
    {
        // The removal flag defaults to true, so the entry appears only when TUTORIAL_ENABLED is
        // true and REMOVE_TUTORIAL_FROM_MENU is explicitly false.
        return getBoolean("TUTORIAL_ENABLED", false) && !getBoolean("REMOVE_TUTORIAL_FROM_MENU", true);
    }

    public boolean isAskForContacts()
    {
        return getBoolean("ASK_FOR_CONTACTS", false);
    }

    public boolean isGroupedDepartures()
    {
        return getBoolean("GROUPED_DEPARTURES", false);
    }

    public boolean isCountdownDepartures()
    {
        return getBoolean("COUNTDOWN_DEPARTURES", true);
    }

    public boolean isGroupedDeparturesByDefault()
    {
        return getBoolean("GROUPED_DEPARTURES_BY_DEFAULT", false);
    }

    public boolean isCountdownOnByDefault()
    {
        return getBoolean("COUNTDOWN_ON_BY_DEFAULT", false);
    }

    public boolean isAutoExpandFlyoutDisallowed()
    {
        return getBoolean("DISALLOW_AUTO_EXPAND_FLYOUT", false);
    }

    public boolean isPerlRecoloringEnabled()
    {
        return getBoolean("PERL_ENABLE_RECOLORING", false);
    }

    @Deprecated
    public boolean isLocationInfoArShown()
    {
        return getBoolean("LOCATIONINFO_SHOW_AR", false);
    }

    public boolean isMileDistanceUsed()
    {
        return getBoolean("USE_MILE_DISTANCE", true);
    }

    public boolean isResetTimeElapsed(int maxDays)
    {
        // -1 marks a missing RESET_TIME_OFFSET; in that case the result is always false.
        int offset = getInt("RESET_TIME_OFFSET", -1);
        if (offset != -1)
        {
            long currentTime = new DateTime().getTimeOffset();
            // Strictly-less comparison of the stored offset plus maxDays against the current
            // DateTime offset. Example: offset 100 and maxDays 7 give 107; with a current offset
            // of 108 the result is true, with 107 it is false.
            if (offset + maxDays < currentTime)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isPushListOpensDetails()
    {
        return getBoolean("ENABLE_PUSH_LIST_OPENS_DETAILS", false);
    }

    public boolean isPushCounterShown()
    {
        return getBoolean("PUSH_SHOW_COUNTER", true);
    }

    public boolean isMapFlyoverActive()
    {
        return getBoolean("MAP_ACTIVATE_FLYOVER", false);
    }

    public boolean isConnectingJourneysShown()
    {
        // Also needs a URL_TID_SERVER key, so the flag alone does not enable connecting journeys.
        return getBoolean("LOCATIONINFO_SHOW_CONNECTING_JOURNEYS", false) && hasKey("URL_TID_SERVER");
    }

    public boolean isDbMtFeatured()
    {
        return getBoolean("DB_MT_FEATURED", false);
    }

    /**
     * @return whether maps are used
     */
    public boolean isMapsUsed()
    {
        return getBoolean("USE_MAPS", true);
    }

    public boolean isLocFavoritesUsed()
    {
        return getBoolean("USE_LOC_FAVORITES", true);
    }

    public String getStationInfoLang(String defValue)
    {
        // The key is built from the upper-cased argument, so "de" reads LANG_STATIONINFO_DE. The
        // argument is not a fallback: an absent key returns null.
        String key = "LANG_STATIONINFO_" + defValue.toUpperCase();
        return getString(key, null);
    }

    public String getQuitConfirmMode()
    {
        // When the key is absent the mode is "back".
        return getString("QUIT_CONFIRM_MODE", "back");
    }

    public boolean isStationAlertEnabled()
    {
        return getBoolean("STATION_ALERT_ENABLED", false);
    }

    public boolean isPushLineFilterUsed()
    {
        return getBoolean("PUSHLINE_USE_FILTER", false);
    }

    public boolean isNoRtTimesStopsHidden()
    {
        return getBoolean("HIDE_NO_RT_TIMES_STOPS", false);
    }

    public boolean isNoRtTimesStopoversHidden()
    {
        return getBoolean("HIDE_NO_RT_TIMES_STOPOVERS", false);
    }

    public boolean isStationsOnlyInConnHeader()
    {
        return getBoolean("SHOW_ONLY_STATIONS_IN_CONNDETAILS_HEADER", false);
    }

    public boolean isTransferDurationShown()
    {
        return getBoolean("SHOW_TRANSFER_DURATION_IN_CONNDETAILS", false);
    }

    public boolean isCancellationTextInSection()
    {
        return getBoolean("DISPLAY_CANCELLATION_TEXT_IN_SECTION", false);
    }

    public boolean isNavigationEnabled()
    {
        return getBoolean("NAVIGATION_ENABLED", false);
    }

    /**
     * determines if request validation checks the online state
     */
    public boolean isRequestValidationOnlineCheck()
    {
        return getBoolean("REQUEST_VALIDATION_ONLINE_STATE_CHECK", false);
    }

    public boolean isSwipeRefreshEnabled()
    {
        // The same SDK gating as isDepArrTabsShown; the flag defaults to true.
        return AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB
                && getBoolean("SWIPE_REFRESH_ENABLED", true);
    }

    public boolean isDetailRefreshEnabled()
    {
        // False in OFFLINE mode even when the flag is set; ONLINE and HYBRID allow it.
        return getBoolean("REFRESH_DETAIL_SCREEN_ENABLED", false) && getSearchMethod() != SearchMethod.OFFLINE;
    }

    /**
     * @return whether online data is allowed for application functions generally
     */
    public boolean isOnlineAllowed()
    {
        // True for ONLINE and HYBRID; only an exact "OFFLINE" value disables online use.
        return getSearchMethod() != SearchMethod.OFFLINE;
    }

    public boolean isDeviationSectionFromAttributes()
    {
        return getBoolean("DISPLAY_DEVIATION_SECTION_FROM_ATTRIBUTES", false);
    }

    public boolean isNoFavoritesTextShown()
    {
        return getBoolean("SHOW_NO_FAVORITES_TEXT", false);
    }

    /**
     * @return whether the details screen uses a swipeable header
     */
    public boolean isDetailsSwipeHeader()
    {
        return getBoolean("DETAILS_SWIPE_HEADER", false);
    }

    /**
     * @return whether the swipeable details header scrolls
     */
    public boolean isDetailsSwipeHeaderScroll()
    {
        return getBoolean("DETAILS_SWIPE_HEADER_SCROLL", false);
    }

    /**
     * @return true if connection search should consider known routes
     */
    public boolean isKnownRoutesEnabled()
    {
        return getBoolean("CONN_ENABLE_KNOWN_ROUTES", false);
    }

    public boolean hasHciIndoorServer()
    {
        return hasKey("URL_HCI_SERVER_INDOOR");
    }

    /**
     * @return true if the weather information for the connection destination should be shown
     */
    public boolean isDestinationWeatherShown()
    {
        return getBoolean("DETAILS_DESTINATION_WEATHER", false);
    }

    public boolean isHiddenFootwalksShown()
    {
        return getBoolean("SHOW_HIDDEN_FOOTWALKS", false);
    }

    public boolean isReconstructionLinkExported()
    {
        return getBoolean("EXPORT_WITH_RECONSTRUCTION_LINK", false);
    }

    public boolean isPassengerFeedbackEnabled()
    {
        return getBoolean("ENABLE_PASSENGER_FEEDBACK", false);
    }

    public boolean isConnectionFullIconTag()
    {
        return getBoolean("ENABLE_CONNECTION_FULL_ICON_TAG", false);
    }

    public boolean isStationtableRequestOptionsDisabled()
    {
        return getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS", false);
    }

    /**
     * @return true if the max changes connection request option is used
     */
    public boolean isMaxChangesUsed()
    {
        return getBoolean("CONN_OPTIONS_USE_MAX_CHANGES", false);
    }

    public boolean isMaxBikeLengthEnabled()
    {
        return getBoolean("CONN_OPTIONS_ENABLE_MAX_BIKE_LENGTH", false);
    }

    public boolean isBikeWhenBikeCarriage()
    {
        return getBoolean("REQ_USE_BIKE_WHEN_BIKE_CARRIAGE", false);
    }

    public boolean isBoldDescriptionEnabled()
    {
        return getBoolean("REQUEST_OPTIONS_ENABLE_BOLD_DESCRIPTION", false);
    }

    public boolean isConnectionWalkInfosDisabled()
    {
        return getBoolean("DISABLE_CONNECTION_WALK_INFOS", false);
    }

    public boolean isArrivalExportEnabled()
    {
        return getBoolean("EXPORT_ARRIVAL_ENABLED", false);
    }

    public boolean isNewsInMenu()
    {
        return getBoolean("NEWS_IN_MENU", false);
    }

    /**
     * Checks if request options show their descriptions.
     */
    public boolean isRequestOptionDescriptionShown()
    {
        return getBoolean("REQUEST_SHOW_OPTION_DESCRIPTION", false);
    }

    public boolean isDirectionOnly()
    {
        return getBoolean("ANAB_OPT_DIRECTION_ONLY", false);
    }

    public boolean isRequestOptionButtonToggle()
    {
        return getBoolean("REQUEST_OPTION_BUTTON_AS_TOGGLE", true);
    }

    public boolean isRequestOptionsResetEnabled()
    {
        return getBoolean("ENABLE_REQUEST_OPTIONS_RESET", true);
    }

    public boolean isScrollToStopEnabled()
    {
        return getBoolean("JOURNEY_DETAILS_SCROLL_TO_STOP", true);
    }

    public boolean isTakeMeThereBarEnabled()
    {
        return getBoolean("TAKEMETHERE_BAR_ENABLED", false);
    }

    public boolean isActionBarInputEnabled()
    {
        return getBoolean("ENABLE_INPUT_IN_ACTIONBAR", true);
    }

    public boolean isGroupRequestEnabled()
    {
        return getBoolean("GROUPREQ_ENABLED", false);
    }

    /**
     * The permission is checked for this app's own package through PackageManager. The config flag
     * is read only when that permission is granted.
     */
    public boolean hasHomescreenShortcut(Context context)
    {
        // Both the permission and the config flag must hold.
        return context.getPackageManager().checkPermission(
                "com.android.launcher.permission.INSTALL_SHORTCUT", context.getPackageName()) == PackageManager.PERMISSION_GRANTED
                && getBoolean("HOMESCREEN_SHORTCUT", false);
    }

    public boolean isFirstAndLastJourneyShown()
    {
        return getBoolean("FIRST_AND_LAST_JOURNEY", false);
    }

    public boolean isTutorialPictureOnly()
    {
        return getBoolean("TUTORIAL_PICTURE_ONLY", false);
    }

    public boolean isTagsOnMessagesUsed()
    {
        return getBoolean("USE_TAGS_ON_MESSAGES", false);
    }

    public boolean isConnectionSubscriptionEnabled()
    {
        return getBoolean("ENABLE_CONSECTION_SUBSCRIPTION", false);
    }

    /**
     * Returns the action set for an item in recent history, depending on the configuration setting "ON_HISTORY_ITEM_SELECTED".
     */
    public HistoryItemAction getHistoryItemAction()
    {
        // Exact, case-sensitive match; an unknown or missing value yields SEARCH_KEEP_TIME.
        switch (getString("ON_HISTORY_ITEM_SELECTED", "SEARCH_KEEP_TIME"))
        {
        case "SEARCH":
            return HistoryItemAction.SEARCH;
        case "FILL":
            return HistoryItemAction.FILL;
        default:
            return HistoryItemAction.SEARCH_KEEP_TIME;
        }
    }

    /**
     * Indicates whether multimodal pages are enabled in the connection options
     */
    public boolean isMultimodalPagesEnabled()
    {
        return getBoolean("CONN_OPTIONS_ENABLE_MULTIMODAL_PAGES", false);
    }

    /**
     * Determines whether the activity only returns a result and finishes after the start.
     */
    public boolean isFinishAfterStart()
    {
        return getBoolean("FINISH_AFTER_START", false);
    }

    /**
     * Determines whether unresolved locations and the "location" stack use the location list.
     */
    public boolean isLocationListEnabled()
    {
        // Defaults to true, so the location list is used unless the key is explicitly false.
        return getBoolean("LOCATION_LIST_ENABLED", true);
    }

    public boolean isSimpleMode()
    {
        return getBoolean("SIMPLE_MODE", false);
    }

    public boolean isNearbySearchEnabled()
    {
        return getBoolean("NEARBY_SEARCH_ENABLED", true);
    }

    public boolean isRouteAnimationEnabled()
    {
        return getBoolean("ROUTE_ANIMATION_ENABLED", false);
    }

    public boolean isSimpleConnectionView()
    {
        return getBoolean("SIMPLE_CONNECTION_VIEW", false);
    }

    public boolean isStationTableOverviewEnabled()
    {
        return getBoolean("STATIONTABLE_OVERVIEW_ENABLED", false);
    }

    public boolean isRealtimeEnabled()
    {
        return getBoolean("REALTIME_ENABLED", true);
    }

    public boolean isConnectionFlagEnabled()
    {
        return getBoolean("CONNECTION_FLAG_ENABLED", false);
    }

    public boolean isStationBoardModeSelectable()
    {
        return getBoolean("STATIONTABLE_MODE_SELECTABLE", false);
    }

    public boolean isStationBoardDateDefault()
    {
        return getBoolean("STATIONTABLE_SHOW_DATE_DEFAULT", false);
    }

    public boolean isStationBoardInfoDefault()
    {
        return getBoolean("STATIONTABLE_SHOW_INFO_DEFAULT", false);
    }

    public boolean isShareEnabled()
    {
        return getBoolean("SHARE_ENABLED", true);
    }

    public boolean isProductLabelPreferred()
    {
        return getBoolean("PREFER_PRODUCT_LABEL", false);
    }

    public boolean isCancellationHidden()
    {
        return getBoolean("HIDE_CANCELLATION", false);
    }

    public boolean isPerlProgressEnabled()
    {
        return getBoolean("PERL_PROGRESS_ENABLED", false);
    }

    public boolean isCurrentPositionFlyoutEnabled()
    {
        return getBoolean("CURRENT_POSITION_FLYOUT_ENABLED", false);
    }

    public boolean useJourneyTimes()
    {
        return getBoolean("USE_JOURNEY_TIMES", false);
    }

    public boolean isCoordinateInputDisabled()
    {
        return getBoolean("DISABLE_COORDINATE_INPUT", false);
    }

    public boolean useConnectionList()
    {
        return getBoolean("USE_CONNECTION_LIST", true);
    }

    public boolean filterGroupDetails()
    {
        return getBoolean("FILTER_GROUP_DETAILS", false);
    }

    public boolean hidePlatformLabel()
    {
        return getBoolean("HIDE_PLATFORM_LABEL", false);
    }

    public boolean isLegacyInterface()
    {
        return getBoolean("LEGACY_INTERFACE", false);
    }

    /**
     * Determines whether a new search starts from the current position.
     */
    public boolean isCurrentPositionDefault()
    {
        return getBoolean("USE_CURRENT_POS", false);
    }

    /**
     * Determines whether the full feature set is shown regardless of the single feature flags.
     */
    public boolean isFullVersion()
    {
        return getBoolean("FULL_VERSION", false);
    }

    /**
     * Determines whether text input screens offer the add button.
     */
    public boolean isAddEnabled()
    {
        return getBoolean("INPUT_ADD_ENABLED", false);
    }

    public boolean isSotEnabled()
    {
        return getBoolean("SOT_ENABLED", false);
    }

    /**
     * Returns the station table mode configured by "STATIONTABLE_MODE".
     */
    public StationTableMode getStationTableMode()
    {
        // Exact match as in getSearchMethod; anything other than DEPARTURE or ARRIVAL, including a
        // missing key, gives BOTH.
        switch (getString("STATIONTABLE_MODE", "BOTH"))
        {
        case "DEPARTURE":
            return StationTableMode.DEPARTURE;
        case "ARRIVAL":
            return StationTableMode.ARRIVAL;
        default:
            return StationTableMode.BOTH;
        }
    }
}
