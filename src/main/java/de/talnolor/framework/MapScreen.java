package de.talnolor.framework;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.util.AndroidUtils;

import java.util.Hashtable;

/**
 * Bildschirm mit einem aus Kacheln zusammengesetzten Lageplan
 * fuer einen Ort.
 *
 */
public class MapScreen extends TalnolorFragment implements ActionListener, Runnable
{

  /**
   * Anzeige der Karte
   */
  WebView webView = null;
  
  /**
   * Ort, fuer den der Plan angezeigt wird
   */
  private Location2 mapItem = null;
  
  /**
   * Screen fuer Zurueck
   */
  private TalnolorFragment fallbackScreen = null;
  


  /**
   * Tabelle mit allen Karteneintraegen
   */
  private static Hashtable mapCache = null;
  
  
  /**
   * Anfrage- und Basis-URL
   */
  private String requestUrl;
  private String baseUrl;
  
  /**
   * Zurueck zum Ursprung
   */
  private final ActionCommand backCommand = 
    new ActionCommand(ResourceStrings.getString("CMD_BACK"), 
                      ActionCommand.TYPE_ABORT, 1);
                   
  /**
   * Ausgabe-Container
   */             
  FrameLayout container = null;
  LinearLayout layout = null;
  
  /**
   * Fortschrittsanzeige
   */
  ProgressBar progressBar = null;
  
  
  protected boolean loaded = false;
  
  
  /**
   * Fehlerobjekt, falls irgendetwas schief ging
   */
  private Exception loadError = null;
  


  /**
   * Legt den Screen fuer den Ort an.
   * Wirft eine Exception, falls das fehlschlaegt.
   */
  public MapScreen(AppEnvironment ax, Location2 loc, TalnolorFragment r) throws Exception
  {
    super(ax);
    
    mapItem = loc;
    fallbackScreen = r;


    /**
     * Aktionen deklarieren
     */
    addCommand(backCommand);
    // The views are then built on the UI thread and waited for. If loadError is set afterwards,
    // the constructor throws it.
    setCommandListener(this);
    

    /**
     * Views im UI-Thread anlegen
     *
     */
    talnolorContext.getTalnolorApp().runOnUiThreadAndWait(new MapViewInitializer(this));
    
    /**
     * Fehler beim Anlegen?
     *
     */
    if (loadError != null)
      throw loadError;
  }
  
  
  
  @Override
  public View getContentView()
  {
    return container;
  }
  
  
  

  /**
   * Baut die Anfrage-URL fuer die Ebene.
   * Liefert false, wenn fuer den Ort kein Plan vorhanden ist.
   *
   */
  public boolean hasMap(int ebene)
  {
    // Fixed zoom level 1, so applyZoom reads the config key ZOOM1.
    final int zoom = 1;
    

    /**
     * Besitzt die Datenquelle Karten?
     *
     */
    Hashtable mapPaths = AndroidUtils.loadRawProperties(talnolorContext.getContext(), "haf_lageplan");
    // Reads the haf_lageplan properties on every call, unlike isAvailable, which caches them.
    if (mapPaths == null || mapItem == null)
      return(false);

    /**
     * Ggfs. lokale Adresse der Karte
     *
     */
    String localizedBase = UrlBuilder.localizeUrl(talnolorContext.getContext(), talnolorContext.getConfig().getValue("URL_BASE_LAGEPLAN"));
    // requestUrl and baseUrl both start from the localized base; tile URLs in run are built from
    // baseUrl.
    if (localizedBase == null)
      return(false);
    else
      requestUrl = baseUrl = localizedBase;

    // The location name maps to a path template. Its [EBENE] is replaced by the level, e.g.
    // "p_[EBENE]" with level 2 gives "p_2".
    Object pathTemplate = mapPaths.get(mapItem.getName());
    if (pathTemplate == null)
      return(false);
    else
      requestUrl += applyLevel((String)pathTemplate, ebene);

    // null when the URL contains [ZOOM] but no value is configured; a URL without [ZOOM] passes
    // unchanged.
    requestUrl = applyZoom(requestUrl, zoom);

    /**
     * Kein Zoom definiert:
     *
     */
    if (requestUrl == null)
      return(false);
    else
      return (true);
  }

  

  /**
   * Behandlung der Befehle, bisher nur Rueckkehren zum
   * vorigen Screen
   */
  @Override
  public void onCommand(ActionCommand command, TalnolorFragment host)
  {
    if (command.equals(backCommand))
      talnolorContext.getTalnolorApp().showScreen(fallbackScreen, this, 9);
  }


  /**
   * Laedt die Karte im Hintergrund
   */
  @Override
  public void markResumed()
  {
    super.markResumed();
    // Each activation starts a new load thread.
    new Thread(this).start();
  }




  /**
   * Laedt die Karte und erzeugt die Anzeige
   */
  @Override
  public void run()
  {
    try
    {
      // Runs off the UI thread. A null response, unparsable data or a non-zero error value leaves
      // the map empty without notice.
      byte[] response = new HttpFetcher(talnolorContext.getContext()).request(requestUrl);
        
      if (response == null)
        return;

      Hashtable properties = TalnolorUtil.parseProperties(response);
      if (properties == null)
        return;
        
      Object error;
      // Both "Error" and "error" are accepted; "0" or no key means success.
      error = properties.get("Error");
      if (error == null)
        error = properties.get("error");
      if (error != null && !error.equals("0"))
        return;


      // X1 and Y1 are the number of tile columns and rows; a missing or non-numeric value throws
      // and ends in the catch.
      int tilesX = Integer.parseInt((String)properties.get("X1"));
      int tilesY = Integer.parseInt((String)properties.get("Y1"));
      String mapURL = baseUrl + properties.get("TileUrl");
      mapURL = UrlBuilder.localizeUrl(talnolorContext.getContext(), mapURL);
        
      StringBuilder sb = new StringBuilder();
      sb.append("<html><body><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
        
      for (int y = 0; y < tilesY; y++)
      {
        sb.append("<tr>");
        for (int x = 0; x < tilesX; x++)
        {
          sb.append("<td>");
          // A tile URL without [TILENUMBER] aborts the whole map.
          int index = mapURL.indexOf("[TILENUMBER]");
          if (index < 0)
            return;
          // Tiles are numbered row by row: with 3 columns, row 1 column 2 is 1*3+2 = 5. 12 is the
          // length of "[TILENUMBER]".
          String tileURL = mapURL.substring(0, index) + (y * tilesX + x) + 
            mapURL.substring(index + 12);
          sb.append("<img src=\"" + tileURL + "\" />");
          sb.append("</td>");
        }
        sb.append("</tr>");
      }
      sb.append("</table></body></html>");
        
      // Posting to the WebView makes loadData run on the UI thread.
      webView.post(new MapHtmlLoader(this, sb));
    }
    catch (Exception e)
    {
      /**
       * Ignorieren -> Screen bleibt leer.
       *
       */
    }
  }    

  
  /**
   * Kann die Karte dargestellt werden?
   * Abfrage verwendet caching; ohne Ort wird der Cache geleert.
   */
  public static boolean isAvailable(AppEnvironment ax, Location2 loc)
  {
    boolean response = false;
      
    // The cache is static and shared by all map screens; a null location clears it, so the next
    // call reloads the properties.
    if (loc == null)
      mapCache = null;
    else
    {
      if (mapCache == null)
        mapCache = AndroidUtils.loadRawProperties(ax.getContext(), "haf_lageplan");
        
      // a location without name (the current position) has no map
      if (mapCache == null || loc.getName() == null || mapCache.get(loc.getName()) == null)
        return(false);
      else
        return(true);
    }
        
    return(response);
  }



  /**
   * Ersetzt [ZOOM] durch den konfigurierten Wert
   */
  private String applyZoom(String origURL, int ebene)
  {
    int p = origURL.indexOf("[ZOOM]");
    if (p != -1)
    {
      // The value comes from config key ZOOM plus the level, e.g. ZOOM1. Only the first [ZOOM] is
      // replaced; 6 is its length.
      String zoomValue = talnolorContext.getConfig().getValue("ZOOM" + ebene);
      if ((zoomValue == null) || (zoomValue.length() == 0))
      {
        System.out.println("Kein ZOOM" + ebene + " definiert!");
        return null;
      }
      else
        origURL = origURL.substring(0, p) + zoomValue + origURL.substring(p + 6);
    }
    return origURL;
  }



  /**
   * Ersetzt [EBENE] durch die Ebene
   *
   */
  private String applyLevel(String origURL, int ebene)
  {
    int p = origURL.indexOf("[EBENE]");
    // Only the first [EBENE] is replaced; 7 is its length.
    if (p != -1)
      origURL = origURL.substring(0, p) + ebene + origURL.substring(p + 7);
    
    return(origURL);
  }
}
