/*
 * Turns an incoming app-link URI into a screen. parse picks a handler by the URI host, and
 * parseQuery turns the query into a name-to-value map. Each handler builds locations, dates and
 * options from that map, then shows or pushes screens on the app's named stacks. Handlers return
 * true when they acted, and any exception they throw is logged by parse, which then returns false.
 * Imported journeys are rebuilt off the UI thread: openJourney posts a loading dialog and starts a
 * ConnectionTask, whose outcome later dismisses the dialog kept in loadingDialog.
 */
package de.talnolor.android;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.SearchMode;
import de.talnolor.data.Location2;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.JourneyRequest;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.trainsearch.ui.TrainSearchOverviewScreen;
import de.talnolor.trainsearch.ui.TrainSearchRequestScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;
import de.talnolor.ui.stationtable.overview.StationTableScreen;
import de.talnolor.util.TextFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

public class InterAppParser
{
    /**
     * Compiled once and reused for every parameter. Splitting on it keeps every piece, so for
     * 'a=b=c' only 'b' becomes the value.
     */
    private static final Pattern EQUALS_PATTERN = Pattern.compile( "=" );

    /**
     * Assigned on the UI thread by LoadingDialogTask and dismissed there by ConnectionResultTask
     * or LoadFailedToast; it is null until the first loading dialog has been created.
     */
    static AlertDialog loadingDialog = null;

    /**
     * Splits the raw encoded query on '&' and '=' into a map. Names stay encoded, while values go
     * through UrlBuilder.decode. A repeated name keeps its last value, and a null query gives an
     * empty map.
     */
    private static HashMap< String, String > parseQuery( final Uri httpUrl )
    {
        final String query = httpUrl.getEncodedQuery();
        final HashMap< String, String > result = new HashMap< String, String >();
        if( query != null )
        {
            for( final String param : query.split( "&" ) )
            {
                final String[] nameValuePair = EQUALS_PATTERN.split( param );
                // A bare name such as 'start' is stored with a null value, so containsKey still
                // finds it. A 'name=' also lands in the else branch, because split drops the empty
                // trailing value, and it is keyed with its '=' included.
                if( nameValuePair.length > 1 )
                {
                    try
                    {
                        // A value that fails to decode drops the whole parameter, since the catch
                        // below ignores the error.
                        result.put( nameValuePair[0], UrlBuilder.decode(nameValuePair[1]) );
                    }
                    catch( final Throwable e )
                    {
                    }
                }
                else
                {
                    result.put( param, null );
                }
            }
        }
        return result;
    }

    /**
     * Dispatches on the URI host; a host with no matching case leaves the result false.
     */
    public static boolean parse( final AppEnvironment appContext, final Uri intentUri )
    {
        boolean result = false;

        final String host = intentUri.getHost();
        final HashMap< String, String > params = parseQuery( intentUri );

        try
        {
            // A null host makes the String switch throw NullPointerException. The catch below
            // turns that into a false result, as it does for the number and index errors the
            // handlers raise.
            switch( host )
            {
                case "map":
                    result = handleMapQuery( appContext, params );
                    break;
                case "query":
                    result = handleRouteQuery( appContext, params );
                    break;
                case "stboard":
                    result = handleDepartureQuery( appContext, params );
                    break;
                case "trainsearch":
                    result = handleStationQuery( appContext, params );
                    break;
                case "import":
                    result = handleImport( appContext, params );
                    break;
            }
        }
        catch(final Exception e )
        {
            Log.e( "InterAppParser", "Error while parsing Uri", e );
        }

        return result;
    }

    /**
     * Needs a 'mode' parameter. 'arrival' and 'conrec' both rebuild a journey from 'vh', 'loc'
     * opens a station board, and any other mode returns false.
     */
    private static boolean handleImport( final AppEnvironment appContext, final HashMap< String, String > params )
    {
        if(!params.containsKey("mode"))
            return false;

        switch(params.get("mode"))
        {
            case "arrival":
            case "conrec":
                return openJourney( appContext, params );
            case "loc":
                return handleLocation( appContext, params );
            default:
                return false;
        }

    }

    /**
     * Returns true as soon as the worker thread starts, before the journey is known. Success or
     * failure is reported later on the UI thread by ConnectionResultTask or LoadFailedToast.
     */
    private static boolean openJourney( final AppEnvironment appContext, final HashMap< String, String > params )
    {
        if(!params.containsKey("vh"))
            return false;

        final String vhName;

        try
        {
            // The value was already decoded once by parseQuery, so this is a second decoding pass
            // over it.
            vhName = URLDecoder.decode( params.get("vh"), "UTF-8" );
        }
        catch( final UnsupportedEncodingException e )
        {
            return false;
        }

        final ConnectionRequest request = ConnectionRequest.parse( vhName );

        // The same fetcher goes to the dialog's cancel listener and to the worker, so cancelling
        // the dialog cancels this fetch.
        final HttpFetcher loader = new HttpFetcher( appContext.getContext() );

        showLoadingDialog(appContext, loader);

        new Thread( new ConnectionTask( appContext, request, loader ) ).start();

        return true;
    }

    /**
     * Needs both 'name' and 'lid'; otherwise it returns false and shows nothing.
     */
    private static boolean handleLocation( final AppEnvironment appContext, final HashMap< String, String > params )
    {
        if( ( params.containsKey( "name" ) ) && ( params.containsKey( "lid" ) ) )
        {
            final Location2 stationLoc = new Location2( params.get( "name" ), params.get( "lid" ) );

            final RequestData data = new RequestData( stationLoc, new DateTime(), true );

            final StationTableRequestScreen request = new StationTableRequestScreen( appContext );
            // The request screen gets the data only for a location of type 1, while the board
            // created below always gets it.
            if( stationLoc.getType() == 1 )
                request.setRequestData( data );
            appContext.getTalnolorApp().showScreen( request, null, "departure", 12 );

            final StationTableScreen result = StationTableOverview.createScreen( appContext, request, data );
            // The board loads once its request is attached, as for a station picked in the app.
            result.attachToDialog();

            // The board goes on the same 'departure' stack, with the request screen passed as its
            // parent.
            appContext.getTalnolorApp().showFragment( result, request, "departure", 7, true );

            return true;
        }

        return false;
    }

    /**
     * The dialog is built here but created and shown on the UI thread by LoadingDialogTask.
     */
    private static void showLoadingDialog(final AppEnvironment appContext, final HttpFetcher loader)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( appContext.getContext() );

        builder.setMessage( R.string.haf_push_load_connection )
        .setOnCancelListener( new LoadCancelListener( loader ) );

        appContext.getTalnolorApp().postToUi( new LoadingDialogTask( builder ) );

    }

    /**
     * Called from worker threads. Dismisses the stored dialog and shows the failure toast on the
     * UI thread, after the dialog task posted before the worker started has stored the dialog.
     */
    static void onConnectionFailed(final AppEnvironment appContext)
    {
        appContext.getTalnolorApp().runOnUiThread( new LoadFailedToast( appContext ) );
    }

    /**
     * Opens the mobility map on the given place or on the current position. When the app has no
     * 'mobilitymap' stack, or no position is available, it posts a toast and returns false.
     */
    private static boolean handleMapQuery( final AppEnvironment appContext, final HashMap< String, String > params )
    {
        boolean mapFound = false;
        final String[] stack = appContext.getContext().getResources().getStringArray( R.array.haf_nav_stacknames );

        // Checks every configured stack name; any single match enables the map.
        for( int i = 0; i < stack.length; i++ )
        {
            mapFound |= "mobilitymap".equals( stack[i] );
        }

        if( !mapFound )
        {
            appContext.getTalnolorApp().postToUi( new NoMapToast( appContext ) );
            return false;
        }
        else
        {
            Location2 currentLoc = null;

            // An explicit place needs both X and Y. A non-numeric one throws
            // NumberFormatException, which parse catches.
            if( params.containsKey( "X" ) && params.containsKey( "Y" ) )

            {
                final int currentLocy = Integer.parseInt( params.get( "Y" ) );
                final int currentLocx = Integer.parseInt( params.get( "X" ) );

                // Without NAME, the place is labelled with the current-position string.
                String name = appContext.getContext().getString( R.string.haf_current_position );

                if( params.containsKey( "NAME" ) )
                {
                    name = params.get( "NAME" );
                }

                currentLoc = new Location2( name, currentLocx, currentLocy );
                currentLoc.setType( 3 );
                currentLoc.setVirtual( true );
            }
            else
            {
                // current position, resolved by the app
                currentLoc = new Location2();
                currentLoc.setType( 98 );

                // A null from resolveCurrentLocation is handled below by the no-position toast.
                currentLoc = AppTools.resolveCurrentLocation( appContext, currentLoc, null, null, 0 );
            }

            if( currentLoc != null )
            {
                appContext.getTalnolorApp().clearStack( "mobilitymap" );

                final MapFragment mf = new MapFragment( "mobilitymap", appContext, null );

                // The place is marked under its name, and the camera shows it as a single map object.
                mf.showMapObject( mf.addRoute( currentLoc ) );

                appContext.getTalnolorApp().pushScreen( mf, null, "mobilitymap", 12 );

                return true;
            }
            else
            {
                appContext.getTalnolorApp().postToUi( new NoPositionToast( appContext ) );
                return false;
            }
        }
    }

    /**
     * Builds a ConnectionRequest from the Z and S location groups, vias, products, options, change
     * time, date, time and mode, then opens the connection request form. The search starts at once
     * only when 'start' is given and both locations exist. Every number is parsed before any
     * screen is shown, so a malformed value ends in parse's catch with nothing displayed.
     */
    private static boolean handleRouteQuery( final AppEnvironment appContext, final HashMap< String, String > params )
    {

        int currentLocType;
        int nextLocType;
        final Location2 currentLoc;
        final Location2 nextLoc;
        final Location2[] viaLoc = new Location2[AppConfig.getInstance2().getMaxVias()];
        DateTime dateTime = null;

        int changeTime = -1;
        boolean avoidHighways = false;
        boolean avoidTollways = false;
        boolean avoidFerries = false;
        boolean avoidTunnels = false;
        String products = null;
        final boolean dep;
        int mode = 0;
        boolean navigate = false;

        // Z names a place by text. Its type is 1 by default, 2 with ZADR and 3 with ZPOI, and ZADR
        // wins when both flags appear.
        if( params.containsKey( "Z" ) )
        {
            String currentLocName = params.get( "Z" );
            currentLocType = 1;

            // Straße
            if( params.containsKey( "ZADR" ) )
            {
                currentLocType = 2;
            }
            // POI
            else if( params.containsKey( "ZPOI" ) )
            {
                currentLocType = 3;
            }

            currentLoc = new Location2( currentLocName );

            // Typ
            currentLoc.setType( currentLocType );
            currentLoc.setMain( true );
        }
        else if( params.containsKey( "ZKOORD" ) && !( AppConfig.getInstance2().isCoordinateInputDisabled() ) )
        {
            final DateTime lastDate = new DateTime();
            final int currentLocx = Integer.parseInt( params.get( "ZX" ) );
            final int currentLocy = Integer.parseInt( params.get( "ZY" ) );

            String currentLocName;
            if( params.containsKey( "ZNAME" ) )
            {
                currentLocName = params.get( "ZNAME" );
            }
            else
            {
                // Without ZNAME, the label is the formatted coordinate; note that GeoPoint takes y
                // before x.
                currentLocName = TextFormatter.formatCoordinates( appContext.getContext(),
                        new GeoPoint( currentLocy, currentLocx ) );
            }

            // The identifier packs the name and coordinates: ZNAME=Home, ZX=100 and ZY=200 give
            // 'A=16@O=Home@X=100@Y=200'.
            currentLoc = new Location2( currentLocName, "A=16@O=" + currentLocName + "@X=" + currentLocx + "@Y="
                    + currentLocy );

            currentLoc.setX( currentLocx );
            currentLoc.setY( currentLocy );
            currentLoc.setType( 3 );
        }
        else
        {
            // With neither Z nor usable coordinates, the Z side stays null, which also rules out
            // an immediate search below.
            currentLoc = null;
        }

        // The S group mirrors the Z group, using SADR, SPOI, SKOORD, SX, SY and SNAME.
        if( params.containsKey( "S" ) )
        {
            String nextLocName = params.get( "S" );
            nextLocType = 1;
            if( params.containsKey( "SADR" ) )
            {
                nextLocType = 2;
            }
            else if( params.containsKey( "SPOI" ) )
            {
                nextLocType = 3;
            }

            nextLoc = new Location2( nextLocName );

            nextLoc.setType( nextLocType );
            nextLoc.setMain( true );
        }
        else if( params.containsKey( "SKOORD" ) && !( AppConfig.getInstance2().isCoordinateInputDisabled() ) )
        {
            final DateTime lastDate = new DateTime();
            final int nextLocx = Integer.parseInt( params.get( "SX" ) );
            final int nextLocy = Integer.parseInt( params.get( "SY" ) );

            String nextLocName;
            if( params.containsKey( "SNAME" ) )
            {
                nextLocName = params.get( "SNAME" );
            }
            else
            {
                nextLocName = TextFormatter.formatCoordinates( appContext.getContext(),
                        new GeoPoint( nextLocy, nextLocx ) );
            }

            nextLoc = new Location2( nextLocName, "A=16@O=" + nextLocName + "@X=" + nextLocx + "@Y=" + nextLocy );

            nextLoc.setX( nextLocx );
            nextLoc.setY( nextLocy );
            nextLoc.setType( 3 );
        }
        else if( !AppConfig.getInstance2().isCoordinateInputDisabled() )
        {
            nextLoc = new Location2();

            nextLoc.setName( appContext.getContext().getString( R.string.haf_current_position ) );
            nextLoc.setType( 98 );
        }
        else
        {
            nextLoc = null;
        }

        // A single V fills only the first via slot and takes precedence over numbered vias.
        if( params.containsKey( "V" ) )
        {
            String viaLocName = params.get( "V" );

            viaLoc[0] = new Location2( viaLocName );
            viaLoc[0].setMain( true );
        }

        else if( params.containsKey( "V1" ) )
        {
            // Numbered vias are read from V1 upward and stop at the first missing number or at the
            // configured maximum. With V1, V2 and V4 present, only the first two slots are filled.
            int counter = 1;
            String viaLocName = params.get( "V" + counter );
            viaLoc[counter - 1] = new Location2( viaLocName );
            viaLoc[counter - 1].setMain( true );
            for( counter = 2; params.containsKey(  "V" + counter ) && counter <= AppConfig.getInstance2().getMaxVias(); counter++ )
            {
                viaLocName = params.get( "V" + counter );
                viaLoc[counter - 1] = new Location2( viaLocName );
                viaLoc[counter - 1].setMain( true );
            }
        }

        // The product number is written out as 14 binary digits, lowest bit first, so 5 becomes
        // '10100000000000'.
        if( params.containsKey( "journeyProducts" ) )
        {
            products = "";
            int prodInt = Integer.valueOf( params.get( "journeyProducts" ) );

            for( int i = 0; i < 14; i++ )
            {
                products += prodInt & 1;
                prodInt /= 2;
            }
        }

        // Each option bit sets one avoidance flag: 1 tollways, 2 highways, 4 ferries, 8 tunnels.
        // For example, 6 avoids highways and ferries.
        if( params.containsKey( "journeyOptions" ) )
        {
            final int options = Integer.valueOf( params.get( "journeyOptions" ) );

            avoidHighways = ( options & 2 ) != 0;
            avoidTollways = ( options & 1 ) != 0;
            avoidFerries = ( options & 4 ) != 0;
            avoidTunnels = ( options & 8 ) != 0;
        }

        // Only a value listed in the change-time resource is kept. If it lists 0, 5 and 10, a
        // value of 5 gives 5, but 7 leaves -1, so no minimum is set below.
        if( params.containsKey( "minChangeTime" ) )
        {
            final int[] changetimes = appContext.getContext().getResources()
                    .getIntArray( R.array.haf_values_change_time );

            final int prodInt = Integer.valueOf( params.get( "minChangeTime" ) );

            for( final int changetime : changetimes )
            {
                changeTime = changetime == prodInt ? changetime : changeTime;
            }
        }

        dateTime = parseDateTime( params );

        // Only 'arrive' makes this an arrival search; any other value, or none, means departure.
        if( params.containsKey("timeSel"))
            dep = !"arrive".equals(params.get("timeSel"));

        else
            dep = true;

        // A non-numeric mode is ignored, and mode stays 0.
        if( params.containsKey( "mode" ) )
        {
            try
            {
                mode = Integer.parseInt( params.get( "mode" ) );
            }
            catch( final Exception e )
            {
            }
        }

        if( params.containsKey( "start" ) && currentLoc != null && nextLoc != null )
        {
            navigate = true;
        }

        // The S-side location is passed first and the Z-side location second.
        final ConnectionRequest request = new ConnectionRequest( nextLoc, currentLoc, dateTime );

        //Ankunft/Abfahrt
        request.setDeparture( dep );

        // Every via slot is cleared before copying, so slots without a via end up null.
        for( int i = 0; i < AppConfig.getInstance2().getMaxVias(); i++ )
        {
            request.setVia( i, null );
        }

        if( viaLoc != null )
        {
            for( int i = 0; i < viaLoc.length; i++ )
            {
                request.setVia( i, viaLoc[i] );
            }
        }

        request.setProducts( products );

        if( changeTime != -1 )
            request.setMinChangeTime( changeTime );

        request.setAvoidHighways( avoidHighways );
        request.setAvoidTollways( avoidTollways );
        request.setAvoidFerries( avoidFerries );
        request.setAvoidTunnels( avoidTunnels );

        // Mode 1 requests offline-only search and mode 2 online-only. setOnlineOnly is called
        // every time, so any other mode clears that flag.
        if( mode == 1 )
            request.setSearchMode( SearchMode.OFFLINE_ONLY );

        request.setOnlineOnly( mode == 2 );

        final ConnectionRequestFragment crf = new ConnectionRequestFragment( appContext );
        crf.setRequest( request );

        // With navigate, the form is shown and the search started. Otherwise the form is only
        // pushed, prefilled, for the user to start.
        if( navigate )
        {

            appContext.getTalnolorApp().showScreen( crf, null, "connection", 12 );
            // The search starts only after showScreen.
            crf.startSearch();

        }
        else
        {
            appContext.getTalnolorApp().pushScreen( crf, null, "connection", 12 );

        }

        return true;
    }

    /**
     * Opens a station board request prefilled from 'input', the date, the time and 'boardType'.
     * Without 'input', the location stays null.
     */
    private static boolean handleDepartureQuery( final AppEnvironment appContext, final HashMap< String, String > params )
    {
        Location2 loc = null;
        final DateTime date;
        final boolean dep;
        boolean navigate = false;

        if( params.containsKey( "input" ) )
        {
            final String locName = params.get( "input" );

            loc = new Location2( locName );
            loc.setType( 1 );
            loc.setMain( true );
        }

        date = parseDateTime( params );

        // Only 'arr' selects arrivals; any other value, or no boardType, means departures.
        if( params.containsKey( "boardType" ) )

            dep = !"arr".equals(params.get("boardType"));
        else

            dep = true;

        // Starting directly needs both 'start' and a station from 'input'.
        if( params.containsKey( "start" ) && params.containsKey( "input" ) )
            navigate = true;

        final RequestData data = new RequestData( loc, date, dep );
        final StationTableRequestScreen request = new StationTableRequestScreen( appContext );
        request.setRequestData( data );
        // The departure stack is cleared before either path puts the request screen on it.
        appContext.getTalnolorApp().clearStack( "departure" );

        if( navigate )
        {
            appContext.getTalnolorApp().showScreen( request, null, "departure", 12 );
            request.setupToolbar();

        }
        else
        {
            appContext.getTalnolorApp().pushScreen( request, null, "departure", 12 );
        }

        return true;
    }

    /**
     * Runs a train search from the 'input' text, 'station', date, time and 'countryFilter'. It
     * pushes a request screen and its overview onto the 'trainsearch' stack and starts the search
     * at once.
     */
    private static boolean handleStationQuery( final AppEnvironment appContext, final HashMap< String, String > params )
    {
        String stationName = "";
        Location2 stationLoc = null;
        final DateTime dateTime;
        boolean countryFilter = false;

        if( params.containsKey( "input" ) )
        {
            stationName = params.get( "input" );
        }

        if( params.containsKey( "station" ) )
        {
            final String stationLocName = params.get( "station" );
            stationLoc = new Location2( stationLocName );
            stationLoc.setType( 1 );
            stationLoc.setMain( true );
        }

        dateTime = parseDateTime( params );

        // Only the exact value '1' enables the country filter.
        if( params.containsKey( "countryFilter" ) && "1".equals( params.get( "countryFilter" ) ) )
        {
            countryFilter = true;
        }

        final JourneyRequest request = new JourneyRequest( stationLoc, stationName, null );
        request.setType( 2 );

        // parseDateTime always returns a value; these checks keep its default off the request when
        // the URI has no date or time.
        if( params.containsKey( "date" ) )
            request.setRequestDate( dateTime );

        if( params.containsKey( "time" ) )
            request.setRequestTime( dateTime );

        if( countryFilter )
        {
            request.setUicFilter( AppConfig.getInstance2().getValue( "UIC_FILTER" ).toString() );
        }

        // The train search gets the request's train, stop and (if the URI gave one) time, and shows
        // its results above its request screen.
        final TripRequestParams trainRequest = new TripRequestParams();
        trainRequest.setStartName( request.getTargetLocation().getName() );
        trainRequest.setStop( request.getStartLocation() );
        trainRequest.setDateTime( request.getRequestDate() != null || request.getRequestTime() != null ? dateTime : null );
        final TrainSearchRequestScreen requestScreen = new TrainSearchRequestScreen( appContext, null );
        appContext.getTalnolorApp().pushStack( requestScreen, null, "trainsearch", 12 );
        final TrainSearchOverviewScreen overview = new TrainSearchOverviewScreen( appContext, requestScreen );
        // The overview is pushed with the request screen as its parent before the search starts.
        appContext.getTalnolorApp().pushStack( overview, requestScreen, "trainsearch", 7 );
        overview.search( trainRequest );

        return true;
    }

    /**
     * Starts from a new DateTime and overwrites only the fields the URI gives; every other field
     * keeps whatever new DateTime() holds.
     */
    private static DateTime parseDateTime( final HashMap< String, String > params )
    {
        DateTime dateTime = new DateTime();

        if( params.containsKey( "date" ) )
        {
            final String date = params.get( "date" );
            // The date is read as day.month.year. A missing part throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, and
            // parse catches both.
            final String[] values = date.split( "\\." );

            dateTime.set( Calendar.DAY_OF_MONTH, Integer.parseInt( values[0] ) );
            // Calendar months count from zero, hence the minus one.
            dateTime.set( Calendar.MONTH, Integer.parseInt( values[1] ) - 1 );
            final int year = Integer.parseInt( values[2] );
            // Any year below 100 is read as 2000 plus that value; larger years are kept as given.
            dateTime.set( Calendar.YEAR, year < 100 ? 2000 + year : year );

        }

        if( params.containsKey( "time" ) )
        {
            final String time = params.get( "time" );
            // The time is read as hour:minute, and a missing minute throws just as a missing date
            // part does.
            final String[] values = time.split( "\\:" );

            dateTime.set( Calendar.HOUR_OF_DAY, Integer.parseInt( values[0] ) );
            dateTime.set( Calendar.MINUTE, Integer.parseInt( values[1] ) );
        }

        return dateTime;
    }
}
