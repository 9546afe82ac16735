/*
 * Builds a non-cancelable AlertDialog from a caller-supplied content view and one or two buttons,
 * and can drive a countdown through a Timer. Callers set the content view and the buttons, then
 * call buildDialog, and may then call startCountdown; buildDialog needs the content view to be
 * set. A click on either button disables both before calling the stored listener, so a dialog
 * reacts to one tap only. Dismissing the dialog stops the timer.
 */
package de.talnolor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Timer;

public class CountdownAlertDialog implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, View.OnClickListener
{

    private Button positiveButton;
    private String positiveLabel;
    private View.OnClickListener positiveListener;
    private View contentView;
    /**
     * Countdown length in ms. Zero or less means no countdown and equal button weights.
     */
    private long  countdownMillis;

    String countdownText;
    Button negativeButton;
    Activity activity;
    Timer countdownTimer;
    String negativeLabel;
    View.OnClickListener negativeListener;

    public CountdownAlertDialog(Activity activity)
    {
        this.activity = activity;

    }

    public void setPositiveButton(String text, View.OnClickListener listener)
    {

        this.positiveLabel = text;
        this.positiveListener = listener;
    }

    /**
     * millis is the countdown length and label the countdown text. A null text keeps the dialog at
     * a single positive button.
     */
    public void setNegativeButton(String text, View.OnClickListener listener, long millis, String label)
    {

        this.negativeLabel = text;
        this.negativeListener = listener;
        this.countdownMillis = millis;
        this.countdownText = label;
    }

    public void setContentView(View contentView)
    {
        this.contentView = contentView;
    }

    public AlertDialog buildDialog()
    {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is set on the caller's view itself, so a view reused across dialogs keeps
        // it.
        contentView.setPadding(5, 5, 5, 0);
        layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        buttonLayout.setPadding(2, 8, 2, 0);
        buttonLayout.setBaselineAligned(false);

        positiveButton = ViewFactory.createButton(activity, positiveLabel);
        positiveButton.setOnClickListener(this);

        if (negativeLabel == null) // only show an OK-Button
        {
            LinearLayout spaceOne = new LinearLayout(activity);
            // Two spacers of weight 0.25 flank a button of weight 1, which centres it with the
            // spare width split 0.25:1:0.25.
            buttonLayout.addView(spaceOne, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f));
            buttonLayout.addView(positiveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttonLayout.addView(new LinearLayout(activity), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f));
        }
        else
        {
            negativeButton = ViewFactory.createButton(activity, negativeLabel);
            negativeButton.setOnClickListener(this);
            float oWeight = 2;
            float cWeight = 1;
            // With a countdown the weights are 2:3 in favour of the negative button; without one
            // they are 1:1.
            if (countdownMillis > 0)
            {
                cWeight = 3;
            }
            else
            {
                oWeight = 1;
            }
            buttonLayout.addView(positiveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, oWeight));
            buttonLayout.addView(negativeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, cWeight));

        }

        layout.addView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);

        // Tapping outside the dialog does nothing; the back key is handled in onKey instead.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.setOnDismissListener(this);
        alert.setOnKeyListener(this);
        return alert;
    }

    @Override
    public void onClick(View v)
    {
        // Disabling both buttons stops further taps from reaching this method, and nothing here
        // enables them again.
        positiveButton.setEnabled(false);
        if (negativeButton != null)
        {
            negativeButton.setEnabled(false);
        }

        if (v == positiveButton)
        {
            positiveListener.onClick(positiveButton);
        }
        else if (v == negativeButton)
        {
            // The negative path stops the countdown before its listener runs, while the positive
            // path leaves the timer to onDismiss.
            if (countdownTimer != null)
                countdownTimer.cancel();
            negativeListener.onClick(negativeButton);
        }
    }

    public void startCountdown()
    {
        // Any previous timer is cancelled first, so repeated calls never leave two countdowns
        // running.
        if (countdownTimer != null)
            countdownTimer.cancel();
        if (countdownMillis > 0)
        {
            long l = System.currentTimeMillis();
            // The end time is absolute: 10000 ms started at time t gives t+10000. The task runs at
            // once and then every 1000 ms.
            long expirationTime = countdownMillis + l;
            countdownTimer = new Timer();

            countdownTimer.schedule(new CountdownTask(this, expirationTime), 0, 1000);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        /* cancel countdown timer */
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean consume = false;
        // Back is consumed on both press and release, but only the release acts, so the positive
        // handling runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
                onClick(positiveButton);
            consume = true;
        }
        return consume;
    }

}
