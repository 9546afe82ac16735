/*
 * Does the same dialog setup as ListDialogSetup on the UI thread, then appends the item names
 * given to the ListDialog constructor.
 */
package de.talnolor.android.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import de.talnolor.framework.BitmapLoader;

class ListDialogSetupWithItems implements Runnable {
    final ListDialog owner;
    final String title;
    final AdapterView.OnItemClickListener itemClickListener;
    final DialogInterface.OnCancelListener cancelListener;
    final String[] itemNames;
    final BitmapLoader[] itemOptions;

    ListDialogSetupWithItems(ListDialog owner, String title, AdapterView.OnItemClickListener itemClickListener, DialogInterface.OnCancelListener cancelListener, String[] itemNames, BitmapLoader[] itemOptions) {
        this.owner = owner;
        this.title = title;
        this.itemClickListener = itemClickListener;
        this.cancelListener = cancelListener;
        this.itemNames = itemNames;
        this.itemOptions = itemOptions;
    }

    @Override
    public void run() {
        // Binds the items that already exist before the given names are appended.
        owner.attachToDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.talnolorContext.getTalnolorApp());
        owner.listDialog = builder.setView(owner.listView).create();
        owner.listDialog.setTitle(title);
        owner.listView.setScrollingCacheEnabled(false);
        owner.listView.setOnItemClickListener(itemClickListener);
        owner.listDialog.setOnCancelListener(cancelListener);
        owner.listDialog.setInverseBackgroundForced(true);
        // Each addItem call rebuilds the adapter, so n names cause n rebuilds. A name gets the
        // icon at the same index, or null when itemOptions is null or shorter; for example, 3
        // names with 2 icons leave the third without one.
        if (itemNames != null)
            for (int i = 0; i < itemNames.length; i++)
                owner.addItem(itemNames[i], itemOptions != null && i < itemOptions.length ? itemOptions[i] : null);
    }
}
