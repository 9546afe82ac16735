package de.talnolor.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.talnolor.android.ViewFactory;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.main.BoolIntListener;
import de.talnolor.main.CancelableTask;

import java.util.Vector;

/**

  Screen, der eine Aufgabe im Hintergrund ausfuehrt.
  ---
  Waehrend die Aufgabe laeuft, wird ein Warte-Layout angezeigt.
  Wird die Aufgabe abgebrochen, wird der Folgescreen geoeffnet
  oder die hinterlegte Abbruch-Aktion ausgefuehrt.

*/
public class LoadingScreen extends DeviceUtils
                           implements ActionListener, CancelableTask, BoolIntListener, Runnable
{
  protected Runnable task;            // Aufgabe
  protected Thread worker;            // Thread
  protected TalnolorFragment resultScreen;  // Folgescreen nach dem Laden
  protected FlingHandler host;         // Rahmen
  protected String heading;           // Stil vor dem Laden, wird danach wieder gesetzt

  /**
   * Status
   */
  protected int state;

  /**
   * State values: START while the confirmation dialog is open, ACTIVE while the worker runs,
   * CANCEL after an abort. -1 (set in setHost and at the end of run) means idle.
   */
  protected final static int START  = 0;
  protected final static int ACTIVE = 1;
  protected final static int CANCEL = 2;

  /**
   * Alternativer Text fuer den Folgescreen
   *
   */
  protected String resultText = null;

  /**
   * Neue Runnable, die an Stelle von resultScreen ausgefuehrt wird
   * wenn der Thread abgebrochen wird.
   *
   */
  protected Runnable abortAction = null;

  /**
   * Alte Actions des Hostscreen
   *
   */
  private Vector<ActionCommand> commandQueue;

  /**
   * Alter Command-Listener des Hostscreen
   *
   */
  private ActionListener listener;

  /**
   * Dieser Befehl bricht die Aktion ab
   */

  private ActionCommand abortCommand = new ActionCommand(ResourceStrings.getString("CMD_ABORT"), ActionCommand.TYPE_CANCEL, 2);

  /**
   * Bestaetigen-Dialog, wenn die Ausfuehrungsbestätigung gewünscht ist.
   */
  private ConfirmDialog dialog;


  /**
   * Kann die Aktion abgebrochen werden? Standard: true
   */
  protected boolean cancelable = true;

  /**
   * Beschaeftigt-Status, der an setBusyFlag weitergegeben wird
   */
  private boolean busy = false;


  public LoadingScreen(AppEnvironment ax, BitmapLoader top, BitmapLoader bottom, 
                       String text)
  {
    super(ax, top, bottom, text);
  }


  public void setHost(FlingHandler newHost)
  {
    host = newHost;
    // Resets to the idle value -1, so canShow and onCommand do not treat the screen as loading
    // until a task is started.
    state = -1;
  }


  
  /**
   * Startet die Aufgabe, ggf. nach einer Rueckfrage beim Anwender.
   *
   * @param title the dialog title
   * @param r     the runnable to start
   * @param next  screen after showing
   * @param ca    can be cancelled
   * @param resultText a text displayed on following screen
   * 
   */
  public void start(String title, Runnable r, TalnolorFragment next, boolean ca, String resultText)
  {
    // Shortcut for startTask with the extra flag set to true.
    startTask(title, r, next, ca, true, resultText);
  }

  /**
   * host must be set before this call, because its content view supplies the window token for
   * hiding the keyboard.
   */
  public void startTask(String title, Runnable r, TalnolorFragment next, boolean ca, boolean at, 
                        String resultText)
  {
    task = r;
    cancelable = ca;
    resultScreen = next;
    this.resultText = resultText;
        
    /**
     * Softkeyboard ausblenden
     */
    InputMethodManager mgr =
      (InputMethodManager)AppContext.getTalnolorApp().
        getSystemService(Context.INPUT_METHOD_SERVICE);
    // Without an input method service the keyboard is left as it is.
    if (mgr != null)
      mgr.hideSoftInputFromWindow(host.getContentView().getWindowToken(), 
                                  InputMethodManager.HIDE_NOT_ALWAYS);
  

    // With confirmation enabled nothing starts here; onStateChanged calls startTasks once the
    // dialog is answered with yes.
    if (ProgressDialogArea.isAskEnabled(AppContext))
    {
      state = START;


      /**
       * Dialog anzeigen, der Rest wird in onStateChanged ausgefuehrt
       *
       */
      dialog = 
        new ConfirmDialog(AppContext, this, ResourceStrings.getString("AW_TITLE"),
                          title, 0, ResourceStrings.getString("CMD_YES"), 
                          ResourceStrings.getString("CMD_NO"), true);
    
      AppContext.getTalnolorApp().showDialog(dialog);
    }
    else
    {
      startTasks();
    
      // The worker is already running when the host is shown with the result screen.
      AppContext.getTalnolorApp().showScreenWithText(host, resultScreen, this.resultText, 7);
    }
  }

  /**
   * Fetcher, ueber den die laufende Anfrage abgebrochen werden kann.
   */
  protected HttpFetcher request = null;
    
  /**
   * Order matters. state becomes ACTIVE before updateContent, so createView builds the waiting
   * layout. The host's commands and listener are saved before they are replaced, so run can put
   * them back.
   */
  public void startTasks()
  {     
    /**
     * Fuehrt alle Aktionen aus, startet Ladebild + Thread für die Verbindung.
     *
     */

    state = ACTIVE;

            
    /**
     * Fetcher fuer einen moeglichen Abbruch bereithalten
     *
     */
    request = new HttpFetcher(AppContext.getContext());
    host.setLoading(true, request);
    setBusyFlag(busy);

    // Keeps the current style because createView switches to TA_WAIT while loading and restores
    // this one once state leaves ACTIVE.
    heading = getStyle();

    /**
     * Aktionen austragen, Abbruch-Befehl wenn erwünscht
     *
     */
    commandQueue = host.replaceCommands(new Vector<ActionCommand>());
    if (cancelable)
      host.addCommand(abortCommand);


    /**
     * Einen eigenen Listener fuer die Befehle setzen
     *
     */
     
    listener = host.replaceCommandListener(this);
    // Rebuilds the host view while state is ACTIVE, which shows the waiting layout.
    host.updateContent(host.getContent());
    

    /**
     * Startet die Aufgabe
     *
     */
     
    worker = new Thread(task);
    // The watcher thread below joins this worker, so the worker must be started first.
    worker.start();
    

    /**
     * Zusaetzlicher Thread, der auf das Ende der Aufgabe wartet und aufraeumt
     *
     */ 
    new Thread(this).start();
  }

  /**
   * Stellt dar, dass die Seite beschaeftigt ist.
   *
   */
  public void setBusyFlag(boolean busy)
  {
  }


  /**
   * Overwritten from {@link DeviceUtils} 
   * Waehrend die Aufgabe laeuft, wird ein Warte-Layout erzeugt.
   *
   */
  @Override
  public View createView(int id)
  {   
    View oView;

    // Layout with both lines hidden and an empty content area.
    if (busy)
    {
      contentLayout = new LinearLayout(AppContext.getTalnolorApp());
      rootLayout = new LinearLayout(AppContext.getTalnolorApp());

      bottomLine = new ImageView(AppContext.getTalnolorApp());
      bottomLine.setBackgroundResource(getBottomLineId());
      bottomLine.setVisibility(View.GONE);
        
      topLine = new ImageView(AppContext.getTalnolorApp());
      topLine.setBackgroundResource(de.talnolor.android.vvw.R.drawable.haf_linered);
      topLine.setVisibility(View.GONE);
        
      rootLayout.addView(topLine, 0, new LinearLayout.LayoutParams(isFillContent() ? LayoutParams.FILL_PARENT : 
                                                         LayoutParams.WRAP_CONTENT,
                                                         LayoutParams.WRAP_CONTENT));
      rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(isFillContent() ? LayoutParams.FILL_PARENT : LayoutParams.WRAP_CONTENT,
                                                 LayoutParams.FILL_PARENT));
      rootLayout.addView(bottomLine, new LinearLayout.LayoutParams(
                !isFillContent() ? LayoutParams.WRAP_CONTENT : LayoutParams.FILL_PARENT, 
                LayoutParams.WRAP_CONTENT));
        
      oView = rootLayout;
    }
    else if (state == ACTIVE)
    {
      // Replaced by the style saved in heading once the task has ended.
      setStyle("TA_WAIT");
      
      rootLayout = null;
      viewId = id;

      /**
       * Inhalt mittig ausrichten
       *
       */
      contentLayout = new LinearLayout(AppContext.getTalnolorApp());
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      contentLayout.setId(id);
         
      int bgId = getBackgroundId();
      // 0 means no background is configured for the style.
      if (bgId != 0)
        contentLayout.setBackgroundResource(bgId);
      
      LinearLayout hbox = new LinearLayout(AppContext.getTalnolorApp());
      hbox.setGravity(Gravity.CENTER_VERTICAL);
      hbox.setOrientation(LinearLayout.HORIZONTAL);
      hbox.setPadding(0, 11, 0, 0);
      hbox.addView(ViewFactory.createSmallProgressBar(AppContext.getTalnolorApp()),
                   new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
                                                 LayoutParams.WRAP_CONTENT));
      hbox.addView(ViewFactory.createTextView(AppContext.getTalnolorApp(), " " + ResourceStrings.getString("CR_SEARCH"),  
                                              "BR", false, getTextColor(), 10, getTextGravity()), 
                   new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                 LayoutParams.WRAP_CONTENT));
      hbox.addView(ViewFactory.createTextView(AppContext.getTalnolorApp(), "...",  
                                              "PR", false, getTextColor(), 10, getTextGravity()), 
                   new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                 LayoutParams.WRAP_CONTENT));
      hbox.addView(ViewFactory.createTextView(AppContext.getTalnolorApp(), ResourceStrings.getString("AW_MOMENT"), 
                   "PR", false, getTextColor(), 10, getTextGravity()), 
                   new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                 LayoutParams.WRAP_CONTENT));
      contentLayout.addView(hbox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                    LayoutParams.FILL_PARENT));
        
      /**
       * Linien, wenn sie benötigt werden.
       *
       */
      topLine = new ImageView(AppContext.getTalnolorApp());
      topLine.setBackgroundResource(getTopLineId());

      if (showsTopLine())
        topLine.setVisibility(View.VISIBLE);
      else
        topLine.setVisibility(View.GONE);
        
       bottomLine = new ImageView(AppContext.getTalnolorApp());
       bottomLine.setBackgroundResource(getBottomLineId());
   
       if (showsBottomLine())
         bottomLine.setVisibility(View.VISIBLE);
       else
         bottomLine.setVisibility(View.GONE);
        
       LinearLayout ll = new LinearLayout(AppContext.getTalnolorApp());
       ll.setOrientation(LinearLayout.VERTICAL);
       ll.setGravity(isGravityLeft() ? Gravity.LEFT : Gravity.RIGHT);         
       ll.setId(id);
         
       ll.addView(topLine, 0, new LinearLayout.LayoutParams(isFillContent() ? LayoutParams.FILL_PARENT :
                                                             LayoutParams.WRAP_CONTENT,
                                                             LayoutParams.WRAP_CONTENT));
       ll.addView(contentLayout, new LinearLayout.LayoutParams(isFillContent() ? LayoutParams.FILL_PARENT : LayoutParams.WRAP_CONTENT,
                                                 LayoutParams.FILL_PARENT));
       ll.addView(bottomLine, new LinearLayout.LayoutParams(!isFillContent() ? LayoutParams.WRAP_CONTENT : LayoutParams.FILL_PARENT, 
                                                  LayoutParams.WRAP_CONTENT));

       rootLayout = ll;
       oView      = ll;
    }
    else
    {
      /**
       * Vorherigen Stil wiederherstellen
       *
       */
      if (heading != null)
        setStyle(heading);

      oView = super.createView(id);
    }

    return oView;
  }

    

  /**
   * Brechen evtl. die Abfrage seitens des Anwenders ab?
   *
   */
  @Override
  public void onCommand(ActionCommand a, TalnolorFragment host)
  {
    // Only the abort command is handled here, and only while ACTIVE. Everything else goes to the
    // host's previous listener, which is set only in startTasks.
    if (state == ACTIVE && a == abortCommand)
    {
      // CANCEL is set before the request is cancelled, so the watcher thread takes the cancel path
      // once the worker returns.
      state = CANCEL;
      this.host.removeCommand(abortCommand);
      request.cancel();
    }
    else
      listener.onCommand(a, host);
  }


  
  /**
   * Liefert false, solange die Aufgabe laeuft.
   *
   */
  @Override
  public boolean canShow()
  {
    boolean active = super.canShow();

    // While the task runs the screen never reports itself as showable, whatever the parent class
    // says.
    if (state == ACTIVE)
      return(false);
    else
      return(active);
  }





  /**
   * Wartet auf das Ende der Aufgabe.
   * Bei Abbruch wird die Abbruch-Aktion ausgefuehrt bzw. der
   * Folgescreen angezeigt; zuletzt werden die Befehle des
   * Hostscreen wiederhergestellt.
   *
   */
  @Override
  public void run()
  {
    // Runs on its own thread and blocks until the worker ends. An interrupt of this thread counts
    // as a cancel and also stops the request.
    if (worker != null)
    {
      try
      {
        worker.join();
      } 
      catch (InterruptedException e)
      {
        /**
         * Vom Screen abbrechen
         *
         */
        state = CANCEL;
        request.cancel();
      }
    }        

    /**
     * Abgebrochen?
     *
     */
    if (state == CANCEL)
    {
      // On cancel, abortAction takes precedence over showing the result screen.
      if (abortAction != null)
        abortAction.run();
      else
        AppContext.getTalnolorApp().showScreenWithText(resultScreen, null, resultText, 9);
    }

    /**
     * Restzeug: Oberfläche wieder herstellen, evtl.
     *
     */
    state = -1;

    // Cleanup also runs after a cancel. Commands and listener go back to the host only if
    // startTasks saved them; then the loading display is turned off and the view is rebuilt
    // through the normal path.
    if (commandQueue != null)
      host.replaceCommands(commandQueue);
       
    if (listener != null)
      host.replaceCommandListener(listener);
      
    host.setLoading(false, null);
    setBusyFlag(false);
    host.updateContent(host.getContent());
  }




  @Override
  public boolean isCancelled()
  {
    // True only between an abort and the end of run, which resets state to -1.
    return (state == CANCEL);
  }



  /**
   * Ergebnis des Bestaetigungsdialogs.
   *
   */
  @Override
  public void onStateChanged(boolean ok, int index)
  {
    // Answer of the confirmation dialog. No goes straight to the result screen without running the
    // task.
    if (!ok)
    {
      /**
       * Abbruch wenn der Dialog verneint wurde
       *
       */
      AppContext.getTalnolorApp().showScreenWithText(resultScreen, null, resultText, 9);
    }
    else
    {
      /**
       * Dauerhaftes Ja auf Bestaetigen
       *
       */
      if (dialog.isRememberChecked())
        ProgressDialogArea.setAskEnabled(AppContext, false);

      // The task starts only after a yes; a checked remember box turns the question off for later
      // calls.
      startTasks();


      AppContext.getTalnolorApp().showScreenWithText(host, null, resultText, 7);
    }
  }



  @Override
  public void onResult(String result)
  {
  }



  @Override
  public HttpFetcher getRequest()
  {
    return request;
  }
}
