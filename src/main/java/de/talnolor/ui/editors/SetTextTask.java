/*
 * UI-thread task that sets the input text, or stores it as pending until the input field exists,
 * and then refreshes the buttons.
 */
package de.talnolor.ui.editors;

class SetTextTask implements Runnable {
    final LocationSearchScreen owner;
    final boolean selectAll;
    final String text;

    SetTextTask(LocationSearchScreen owner, String text, boolean selectAll) {
        this.owner = owner;
        this.text = text;
        this.selectAll = selectAll;
     }

    @Override public void run() {
        if (owner.inputField != null) {
            owner.inputField.setText(text);
            // A start of 0 selects all; otherwise start equals end and the cursor goes after the
            // text, e.g. "Bonn" gives 4,4.
            owner.inputField.setSelection(selectAll ? 0 : text.length(), text.length());
        } else {
            owner.pendingText = text;
            owner.pendingSelectAll = selectAll;
        }
        owner.updateButtons();
    }
}
