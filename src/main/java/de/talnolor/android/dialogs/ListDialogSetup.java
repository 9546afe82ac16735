/*
 * Builds the ListDialog's AlertDialog on the UI thread. It binds the current items to the list,
 * wraps owner.listView in a dialog, and routes item clicks and cancel to the given listeners.
 */
package de.talnolor.android.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

class ListDialogSetup implements Runnable {
    final ListDialog owner;
    final String title;
    final AdapterView.OnItemClickListener itemClickListener;
    final DialogInterface.OnCancelListener cancelListener;

    ListDialogSetup(ListDialog owner, String title, AdapterView.OnItemClickListener itemClickListener, DialogInterface.OnCancelListener cancelListener) {
        this.owner = owner;
        this.title = title;
        this.itemClickListener = itemClickListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void run() {
        owner.attachToDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.talnolorContext.getTalnolorApp());
        // ListDialog.getDialog returns null until this assignment has run.
        owner.listDialog = builder.setView(owner.listView).create();
        owner.listDialog.setTitle(title);
        // The list draws on an inverse dialog background, and its scrolling cache is disabled.
        owner.listView.setScrollingCacheEnabled(false);
        owner.listView.setOnItemClickListener(itemClickListener);
        owner.listDialog.setOnCancelListener(cancelListener);
        owner.listDialog.setInverseBackgroundForced(true);
    }
}
