/*
 * Handles the editor action of the location search input and always hides the keyboard first. In
 * enter-action mode the typed text becomes the result; otherwise the action starts an online
 * station search.
 */
package de.talnolor.ui.editors;

import android.view.KeyEvent;
import android.widget.TextView;

import de.talnolor.data.Location2;

class EditorActionHandler implements TextView.OnEditorActionListener {

    final LocationSearchScreen owner;

    EditorActionHandler(LocationSearchScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean sendResult;

        owner.hideKeyboard();
        // A null event means the action came from the IME button rather than a key; a key event
        // counts only when it is Enter.
        sendResult = owner.imeEnterAction && (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        if (sendResult) {
            final de.talnolor.data.Location2 match;
            final String name;

            name = owner.inputField.getText().toString();
            // Empty input reports a null location to the callback; other text becomes a new
            // location with that name, marked as main.
            if (name.length() == 0) {
                match = null;
            } else {
                match = new de.talnolor.data.Location2(name);
                match.setMain(true);
            }

            owner.resultCallback.onResult(match, owner.requestType);

        } else {
            owner.searchOnlineStations();
        }

        // Hide and end this action.
        return true;
    }

}
