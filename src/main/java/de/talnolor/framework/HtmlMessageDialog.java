/*
 * A dialog fragment that shows a message as HTML in a WebView, or loads a given url, with an
 * optional image and a single negative button. The constructor stores the inputs and hands
 * HtmlContentLoader to the UI thread to build contentLayout. onCreateDialog later wraps that
 * layout in an AlertDialog. The button and cancelling both end in onCommand with backCommand,
 * which reports requestCode to the result listener. Static helpers turn text into HTML list rows
 * and wrap phone numbers in tel: links.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.talnolor.app.AppEnvironment;
import de.talnolor.main.IntChangeListener;

import java.util.Hashtable;
import java.util.Vector;

public class HtmlMessageDialog extends TalnolorFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, ActionListener {
    private AlertDialog alertDialog;
    /**
     * Hidden and cleared by HtmlWebViewClient when the first page finishes loading.
     */
    ProgressBar progressBar = null;
    /**
     * Maps a link URL to an action and is created on the first addAction. HtmlWebViewClient runs
     * the action whose key equals the clicked URL exactly.
     */
    Hashtable<String, Runnable> actions;
    /**
     * Priority 1. onCommand compares it by identity, so only this instance triggers the result.
     */
    protected final ActionCommand backCommand = new ActionCommand(ResourceStrings.getString("CMD_BACK"), ActionCommand.TYPE_ABORT, 1);
    /**
     * Built by HtmlContentLoader and null until it runs; onCreateDialog and getContentView both
     * hand out this layout.
     */
    LinearLayout contentLayout;
    private String negativeLabel;
    private String message;
    private IntChangeListener resultListener;
    private BitmapLoader imageSource;
    private boolean continueMode;
    private int requestCode;
    private String dialogTitle;
    private String url;

    /**
     * A message as list rows instead of a dialog: one row per line of the HTML text (lines end at
     * "&lt;br&gt;"), shown as HTML; empty lines are left out.
     */
    public static Vector<DeviceUtils> createItems(AppEnvironment app, String html) {
        Vector<DeviceUtils> items = new Vector<DeviceUtils>();
        if (html == null) {
            return items;
        }
        // For example, "A<br> <BR/>B<br />" gives rows "A" and "B". The pattern matches br tags in
        // any case, with or without a slash.
        for (String line : html.split("(?i)<br\\s*/?>")) {
            String text = line.trim();
            if (text.length() > 0) {
                DeviceUtils item = new DeviceUtils(app, text);
                item.setHtml(true);
                items.addElement(item);
            }
        }
        return items;
    }

    final String getTitleText() {
        return dialogTitle;
    }

    final String getMessage() {
        return message;
    }

    final String getUrl() {
        return url;
    }

    final BitmapLoader getImageSource() {
        return imageSource;
    }

    String convertNewlines(String in) {
        // For example, "a\r\nb\tc" becomes "a<br>b c". \r\n is tried first, so a CRLF pair gives
        // one <br>, not two.
        return in.replaceAll("(\r\n|\r|\n)", "<br>").replaceAll("(\t)", " ");
    }

    public HtmlMessageDialog(AppEnvironment context, String title, String message, IntChangeListener resultListener,
                             int requestCode) {
        this(context, title, message, null, null, false, resultListener, requestCode);
    }

    public HtmlMessageDialog(AppEnvironment context, String title, String message, String url, BitmapLoader imageSource,
                             boolean continueMode, IntChangeListener resultListener, int requestCode) {
        this(context, title, message, null, url, imageSource, continueMode, resultListener, requestCode);
    }

    public HtmlMessageDialog(AppEnvironment context, String title, String message, BitmapLoader imageSource,
                             IntChangeListener resultListener, int requestCode) {
        this(context, title, message, null, imageSource, false, resultListener, requestCode);
    }

    public HtmlMessageDialog(AppEnvironment context, String title, String message, String negativeLabel, String url,
                             BitmapLoader imageSource, boolean continueMode, IntChangeListener resultListener, int requestCode) {
        super(context);
        this.alertDialog = null;
        this.resultListener = resultListener;
        this.requestCode = requestCode;
        this.dialogTitle = title;
        // A null message becomes "", so the loader's contains checks and convertNewlines always
        // get a string.
        this.message = message == null ? "" : message;
        this.imageSource = imageSource;
        this.url = url;
        this.continueMode = continueMode;
        this.negativeLabel = negativeLabel;
        // buildDialog reads the contentLayout this loader builds, so the loader must have run
        // before the dialog is created.
        talnolorContext.getTalnolorApp().runOnUiThread(new HtmlContentLoader(this, this));
    }

    @Override
    public Dialog getDialog() {
        return this.alertDialog;
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment sender) {
        // Only this dialog's own back command reports. Without a listener, closing is not
        // reported.
        if (command == this.backCommand && this.resultListener != null) {
            this.resultListener.onStepChanged(this.requestCode);
        }
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        // Every button index is handled the same way, because the dialog has only the negative
        // button.
        onCommand(this.backCommand, this);
    }

    @Override
    public void onCancel(DialogInterface di) {
        onCommand(this.backCommand, this);
    }

    public static boolean acceptsEntry(DeviceUtils entry) {
        return false;
    }

    public static Vector<DeviceUtils> extractPhoneNumbers(AppEnvironment context, String info) {
        return extractPhoneNumbers(context, info, false);
    }

    // Telefonnummern im Text als tel:-Links einbetten
    public static Vector<DeviceUtils> extractPhoneNumbers(AppEnvironment context, String info, boolean textOnly) {
        Vector<DeviceUtils> result = new Vector();
        // With textOnly set, line breaks stay as they are; otherwise newlines and tabs become <br>
        // first. A null info stays null and gives an empty result.
        String html = !textOnly && info != null ? newlinesToBr(info) : info;
        if (html != null && html.trim().length() > 0) {
            // For "Tel 0123 456789", the scan moves char by char through "Tel". At the "0" it
            // finds a number reaching the end of the text, which becomes <a href='tel:0123
            // 456789'>0123 456789</a>.
            int pos = skipWhitespace(html, 0);
            do {
                if ((html.startsWith("+", pos) || html.startsWith("0", pos)) && isPhoneNumberAt(html, pos)) {
                    int end = findPhoneEnd(html, pos);
                    String phoneNumber = html.substring(pos, end);
                    String newHtml = telLink(phoneNumber);
                    html = (pos > 0 ? html.substring(0, pos) : "") + newHtml + (end < html.length() ? html
                            .substring(end) : "");
                    // Resumes right after the inserted link: end plus the growth of the text. This
                    // way the link's own digits are not scanned again.
                    pos = (newHtml.length() - phoneNumber.length()) + end;
                } else {
                    pos++;
                }
                pos = skipWhitespace(html, pos);
            } while (pos < html.length());
            // The whole converted text becomes one HTML row, not selectable and styled
            // "TA_WEBVIEW"; blank input adds no row.
            DeviceUtils lcDeviceNr = new DeviceUtils(context, html);
            lcDeviceNr.setHtml(true);
            lcDeviceNr.setSelectMode("no select");
            lcDeviceNr.setStyleName("TA_WEBVIEW");
            result.add(lcDeviceNr);
        }
        return result;
    }

    private static int skipToken(String html, int pos) {
        // Stops at whitespace or control characters (codes up to space) and at a '<', so a token
        // never runs into markup.
        while (pos < html.length() && html.charAt(pos) > ' ' && html.charAt(pos) != '<') {
            pos++;
        }
        return pos;
    }

    private static int skipWhitespace(String html, int pos) {
        while (pos < html.length() && html.charAt(pos) <= ' ') {
            pos++;
        }
        return pos;
    }

    // Ende einer Telefonnummer ab start suchen; Klammern, Komma und Punkt begrenzen sie
    private static int findPhoneEnd(String html, int start) {
        int pos = skipToken(html, start);
        if (pos == html.length() - 1) {
            return pos;
        }
        // Extends over a single gap character to the next token while the character after the gap
        // is a digit or one of "- /()*". In "0123 456789", the space after "0123" is followed by
        // '4', so "456789" joins the number.
        while (pos < html.length() - 1 && (Character.isDigit(html.charAt(pos + 1)) || "- /()*".indexOf(html.charAt(pos
                + 1)) != -1)) {
            // A separator followed by two non-digits ends the number; for example, "0123 - ab"
            // stops after "0123".
            if ("- /()*".indexOf(html.charAt(pos + 1)) != -1 && pos + 2 < html.length() && !Character.isDigit(html
                    .charAt(pos + 2)) && pos + 3 < html.length() && !Character.isDigit(html.charAt(pos + 3))) {
                break;
            }
            pos = skipToken(html, pos + 1);
        }
        // 40 and 41 are the char codes of '(' and ')'. If only one of them appears, the number
        // ends just before its first occurrence.
        if (html.substring(start, pos).indexOf(40) != -1 && html.substring(start, pos).indexOf(41) == -1) {
            pos = html.substring(start, pos).indexOf(40) + start;
        } else if (html.substring(start, pos).indexOf(40) == -1 && html.substring(start, pos).indexOf(41) != -1) {
            pos = html.substring(start, pos).indexOf(41) + start;
        }
        // 44 and 46 are ',' and '.'. The number ends before the first comma, or else before the
        // first period; for example, "0123 456789." ends at the period.
        if (html.substring(start, pos).indexOf(44) != -1) {
            pos = html.substring(start, pos).indexOf(44) + start;
            return pos;
        } else if (html.substring(start, pos).indexOf(46) == -1) {
            return pos;
        } else {
            pos = html.substring(start, pos).indexOf(46) + start;
            return pos;
        }
    }

    private static boolean isPhoneNumberAt(String html, int pos) {
        // A digit or '.' just before the position means it continues a longer number or a decimal,
        // so there is no match.
        if (pos != 0 && (Character.isDigit(html.charAt(pos - 1)) || html.charAt(pos - 1) == '.')) {
            return false;
        }
        int digits = 0;
        boolean valid = true;
        html = html.substring(pos, findPhoneEnd(html, pos));
        // Digits are counted. '+' is allowed only first and '*' only last, and "- /()" may appear
        // anywhere except in the first three characters; any other character rejects the number.
        // For example, "0 123456" fails on the space at index 1.
        for (int i = 0; valid && i < html.length(); i++) {
            char c = html.charAt(i);
            if (Character.isDigit(c)) {
                digits++;
            } else if (!"- /()*".contains(String.valueOf(c)) && c != '+') {
                valid = false;
            } else if ((c != '+' || i == 0) && (c != '*' || i == html.length() - 1)) {
                if (i < 3 && !Character.isDigit(c) && c != '+') {
                    valid = false;
                }
            } else {
                valid = false;
            }
        }
        // At least six digits are needed: "0123 45" passes, while "01234" does not.
        if (digits >= 6 && valid) {
            return true;
        }
        return false;
    }

    private static String telLink(String number) {
        return "<a href='tel:" + number + "'>" + number + "</a>";
    }

    private static String newlinesToBr(String in) {
        return in.replaceAll("\r\n|\r|\n|\t", "<br>");
    }

    private void buildDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(talnolorContext.getTalnolorApp());
        if (this.negativeLabel == null) {
            // Without a custom label, the button reads CMD_CONTINUE in continue mode and CMD_BACK
            // otherwise. The label does not change what a click does.
            alertDialogBuilder.setNegativeButton(ResourceStrings.getString(this.continueMode ? "CMD_CONTINUE" : "CMD_BACK"), this);
        } else {
            alertDialogBuilder.setNegativeButton(this.negativeLabel, this);
        }
        // contentLayout comes from HtmlContentLoader; if it is still null, the dialog gets no
        // content view.
        this.alertDialog = alertDialogBuilder.setView(this.contentLayout).create();
        this.alertDialog.setTitle(this.dialogTitle);
        // Cancelling the dialog goes to onCancel, which reports the same way the button does.
        this.alertDialog.setOnCancelListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        buildDialog();
        return this.alertDialog;
    }

    @Override
    public View getContentView() {
        return this.contentLayout;
    }

    public void addAction(String link, Runnable runnable) {
        if (this.actions == null) {
            this.actions = new Hashtable();
        }
        // A repeated link replaces the earlier action.
        this.actions.put(link, runnable);
    }
}
