/*
 * On each text change, refilters the dialog's result adapter with the new text. It then updates
 * the voice control, passing true when the field is empty. The before-change and after-change
 * hooks do nothing.
 */
package de.talnolor.framework;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final StationSearchDialog dialog;

    SearchTextWatcher(StationSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.resultAdapter.getFilter().filter(s.toString());
        dialog.updateVoiceVisibility(s == null || s.length() == 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
