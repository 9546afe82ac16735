/*
 * Runs a background Runnable behind a progress dialog with a countdown and reports the outcome to
 * an IntChangeListener. The constructor builds the layout and, on the UI thread, the dialog.
 * markResumed starts the countdown and, when asking is disabled, starts the work at once. A
 * volatile state moves from WAITINGAREA_OK to WAITINGAREA_CANCEL when OK starts a worker thread
 * and a watcher thread, and on to WAITINGAREA_ABORT when the cancel command or an interrupt stops
 * the run. UpdateViewTask redraws only while the state is WAITINGAREA_CANCEL.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.android.CountdownAlertDialog;
import de.talnolor.android.ViewFactory;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.main.CancelableTask;
import de.talnolor.main.IntChangeListener;

import java.util.Vector;

public final class ProgressDialogArea extends NullViewFragment implements
        DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
        ActionListener, CancelableTask, Runnable {

    protected CountdownAlertDialog builder;

    String dialogTitle;
    private String message;
    private Runnable task;

    private View.OnClickListener okListener;
    String moment;
    /**
     * Button last pressed in the dialog; run calls the start listener instead of the result
     * listener only when it is BUTTON_NEGATIVE.
     */
    int result;

    private IntChangeListener resultListener;
    private int resultCode;

    ActionCommand okCommand = new ActionCommand(ResourceStrings
            .get("CMD_OK"), ActionCommand.TYPE_OK, 1);
    ActionCommand abortCommand = new ActionCommand(
            ResourceStrings.get("CMD_ABORT"), ActionCommand.TYPE_CANCEL, 2);
    /**
     * Shown while the task runs; the dialog's buttons and its cancel event all send this command,
     * which acts only in WAITINGAREA_CANCEL.
     */
    ActionCommand cancelCommand = new ActionCommand(
            ResourceStrings.get("CMD_ABORT"), ActionCommand.TYPE_ABORT, 2);

    /**
     * Number of message slots; DialogSetupTask sizes messages to it.
     */
    static final int SIZE = 5;
    Vector messages;
    /**
     * Shown by UpdateViewTask in bytes or kilobytes.
     */
    int byteCount;

    static final int WAITINGAREA_OK = 0;
    static final int WAITINGAREA_CANCEL = 1;
    static final int WAITINGAREA_ABORT = 2;

    /**
     * Written from the UI thread and read by the watcher thread, hence volatile.
     */
    volatile int state;
    private volatile boolean hasCancel = true;

    private Thread workerThread;
    LinearLayout layout = null;
    private ProgressBar progressBar = null;
    TextView titleView = null;
    TextView infoView = null;
    TextView sizeView = null;
    TextView momentView = null;
    /**
     * Each entry is an int pair that UpdateViewTask folds into count and progress.
     */
    Vector entries = new Vector();

    Toast toast = null;
    String messageText = "";

    Dialog progressDialog = null;
    private HttpFetcher waitHandle = null;

    public ProgressDialogArea(AppEnvironment appEnvironment, String message,
            Runnable task, IntChangeListener resultListener, int resultCode) {
        // Without title, start listener or subtitle the dialog gets no countdown button; the limit
        // -1 is passed on.
        this(appEnvironment, message, task, null, null, -1L, null, resultListener,
                resultCode);
    }

    public ProgressDialogArea(AppEnvironment appEnvironment, String message,
            Runnable task, String title, View.OnClickListener startListener,
            long countLimit, String subtitle, IntChangeListener resultListener,
            int resultCode) {
        super(appEnvironment);

        // onCommand replaces this fetcher if it has been cancelled, so each new run starts with an
        // uncancelled one.
        waitHandle = new HttpFetcher(talnolorContext.getContext());

        this.dialogTitle = ResourceStrings.get("AW_TITLE");
        this.message = (message + "\n\n" + ResourceStrings.get("AW_INTVERB"));
        this.byteCount = 0;
        this.task = task;

        this.resultListener = resultListener;
        this.resultCode = resultCode;

        this.okListener = startListener;

        layout = new LinearLayout(talnolorContext.getTalnolorApp());

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = createLabelView();
        infoView = createLabelView();

        // progressbar
        int themeRID = android.R.attr.progressBarStyleLarge;
        // Above SDK level 3 the inverse large style is used.
        if (AppTools.getSdkVersion() > 3) {
            themeRID = android.R.attr.progressBarStyleLargeInverse;
        }

        progressBar = ViewFactory.createProgressBar(talnolorContext.getContext(), themeRID);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        sizeView = createLabelView();
        momentView = createLabelView();

        // Blocks until DialogSetupTask has built the dialog on the UI thread, so builder, progressDialog,
        // messages and toast are set when the constructor returns.
        talnolorContext.getTalnolorApp().runOnUiThreadAndWait(
                new DialogSetupTask(this, title, countLimit, subtitle, this, this));

    }

    private void setupToolbar() {
        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateViewTask(this));
    }

    @Override
    public void markResumed() {
        super.markResumed();
        setupToolbar();

        this.builder.startCountdown();

        // When no ask setting is stored or it is "0", the work starts right away without waiting
        // for the user.
        if (!isAskEnabled(talnolorContext)) {
            onCommand(okCommand, this);
        }
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment listener) {
        if (state == WAITINGAREA_OK) {
            if (cmd == okCommand) {
                // The state moves to WAITINGAREA_CANCEL before the threads start, so a second OK
                // is ignored.
                state = WAITINGAREA_CANCEL;

                removeCommand(okCommand);
                removeCommand(abortCommand);

                if (hasCancel) {
                    addCommand(cancelCommand);
                }

                setupToolbar();

                // A fetcher cancelled by an earlier run is replaced so the new task is not stopped
                // at once.
                if (waitHandle.isCancelled()) {
                    waitHandle = new HttpFetcher(getActivityContext());
                }

                // The worker runs the task; the second thread runs this object's run, which waits
                // for the worker and handles an abort.
                workerThread = new Thread(task);
                workerThread.start();
                new Thread(this).start();
            } else if (cmd == abortCommand) {
                // Abort before starting reports resultCode directly, without running the task.
                resultListener.onStepChanged(resultCode);
            }
        } else if (state == WAITINGAREA_CANCEL) {
            // Without hasCancel the cancel command is ignored while the task runs.
            if (hasCancel) {
                if (cmd == cancelCommand) {
                    state = WAITINGAREA_ABORT;
                    setupToolbar();
                    // Cancels the fetcher; once the worker ends, the watcher thread sees
                    // WAITINGAREA_ABORT and reports.
                    waitHandle.cancel();
                }
            }
        }
    }

    @Override
    public void onResult(String mesg) {
        // After setup messages always holds SIZE slots; a message equal to the last slot is not
        // shown again, and while that slot is still null every message is shown.
        if (messages.size() > 0) {
            if (!mesg.equals(messages.lastElement())) {
                talnolorContext.getTalnolorApp().showMessageOnUi(mesg, false);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return state == WAITINGAREA_ABORT;
    }

    @Override
    public void run() {
        // Warten auf ein Ende des Hintergrundauftrags
        try {
            // Blocks this watcher thread until the task finishes.
            workerThread.join();
        } catch (InterruptedException ie) {
            state = WAITINGAREA_ABORT;
            waitHandle.cancel();
        }
        // Only an aborted run reports here; if the task ends with the state still
        // WAITINGAREA_CANCEL, no listener is called.
        if (state == WAITINGAREA_ABORT) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The countdown button sets BUTTON_NEGATIVE, so when a start listener exists it gets a
            // click with a null view in place of the result report.
            if (okListener != null && result == AlertDialog.BUTTON_NEGATIVE) {
                okListener.onClick(null);
            } else {
                this.resultListener.onStepChanged(resultCode);
            }
        }
    }

    public static boolean isAskEnabled(AppEnvironment e) {
        KeyValueStore cd = KeyValueStore.open(e.getContext(), "ask");
        String val = cd.getString("ask");
        // A missing entry counts as disabled, as does "0"; any other stored text enables asking.
        return val != null && !val.equals("0");
    }

    public static void setAskEnabled(AppEnvironment e, boolean b) {
        KeyValueStore cd = KeyValueStore.open(e.getContext(), "ask");
        cd.put("ask", b ? "1" : "0");
    }

    @Override
    public Dialog getDialog() {
        return progressDialog;
    }

    /**
     * Dialog button clicks and cancelling the dialog both map to the cancel command, which acts
     * only while the task runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.onCommand(cancelCommand, this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.onCommand(cancelCommand, this);
    }

    private TextView createLabelView() {
        TextView result = ViewFactory.createTextView(talnolorContext.getContext(), null,
                null, true);
        result.setTextColor(Color.WHITE);
        return result;
    }

    @Override
    public void setTitle(String title) {
        progressDialog.setTitle(title);
    }

    public void attachToDialog() {
        // Forces the abort state, so isCancelled returns true and a later watcher run reports as
        // aborted.
        this.state = WAITINGAREA_ABORT;
    }

    @Override
    public HttpFetcher getRequest() {
        return waitHandle;
    }
}
