/*
 * Handles the editor action of StationSearchDialog's input field. It always hides the soft
 * keyboard first, then either reports the typed text as a result or hands over to attachToDialog.
 */
package de.talnolor.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final StationSearchDialog dialog;
    final ResultCallback resultCallback;

    SearchEditorActionListener(StationSearchDialog dialog, ResultCallback resultCallback) {
        this.dialog = dialog;
        this.resultCallback = resultCallback;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        InputMethodManager imm = (InputMethodManager) dialog.talnolorContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.inputView.getWindowToken(), 0);
        // Free text is reported only to an EditTextCell callback, and only for a null event (the
        // IME action button) or the Enter key. Any other case goes to attachToDialog.
        if (resultCallback instanceof EditTextCell && (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            Location2 result = null;
            String name = dialog.inputView.getText().toString();
            // Empty input reports null instead of a location, so the callback must accept null
            // along with the dialog's result code.
            if (name != null && name.length() != 0) {
                result = new Location2(name);
                result.setMain(true);
            }
            resultCallback.onResult(result, dialog.resultCode);
        } else {
            dialog.attachToDialog();
        }
        // Returning true consumes the action in every branch.
        return true;
    }
}
