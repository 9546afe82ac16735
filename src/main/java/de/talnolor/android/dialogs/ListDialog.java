package de.talnolor.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.NullViewFragment;

import java.util.Vector;

/**
 * A Dialog that shows a list of items
 */
public class ListDialog extends NullViewFragment implements DialogInterface.OnCancelListener,
                                                           AdapterView.OnItemClickListener {
    /**
     * Sent on every item click. The listener reads the choice through getSelectedIndex.
     */
    public static final ActionCommand EMPTY_COMMAND = new ActionCommand("", ActionCommand.TYPE_BACK, 0);

    /**
     * Gets the selected index after returning from this dialog.
     * Is -1 if no item has been selected.
     *
     * @return A value greater or equal to zero on valid selection.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * @param index position of the item
     * @return the name of the item at the given position
     */
    public String getItem(int index) {
        // Vector.elementAt throws for an index outside 0 to size-1.
        return items.elementAt(index);
    }

    public void addItem(String name, BitmapLoader icon) {
        items.addElement(name);
        // Every add copies all names into a new adapter, so adding n items one by one builds n
        // adapters.
        attachToDialog();
    }

    public void setSelected(int index, boolean state) {
        // A false state is ignored, so selectedIndex can be moved but is never set back to -1
        // here.
        if (state) {
            selectedIndex = index;
            listView.setSelection(index);
        }
    }

    final void attachToDialog() {
        String[] itemNames = new String[items.size()];
        items.copyInto(itemNames);
        listView.setAdapter(new ArrayAdapter<String>(talnolorContext.getTalnolorApp(), R.layout.haf_hacon_simple_list_item, itemNames));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // ArrayAdapter item ids equal positions, so the id doubles as the index.
        selectedIndex = (int) l;
        ActionListener listener = getCommandListener();
        if (listener != null) {
            listener.onCommand(EMPTY_COMMAND, this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Back handling runs only when a listener is registered.
        if (getCommandListener() != null) {
            handleBack();
        }
    }

    @Override
    public Dialog getDialog() {
        // The dialog is built by a runnable passed to runOnUiThread and not waited for. Off the UI
        // thread this can still be null right after construction.
        return listDialog;
    }

    /**
     * Creates a new ListDialog without items; items can be added later.
     *
     * @param mode Presentation mode; not evaluated
     */
    public ListDialog(AppEnvironment environment, String title, int mode) {
        super(environment);

        //Initialize listView only - the dialog itself is built on the UI thread
        listView = new ListView(talnolorContext.getTalnolorApp());
        listView.setBackgroundResource(R.color.haf_transparent);
        // runOnUiThread runs at once on the UI thread and is posted otherwise. The listView must
        // exist before this runs.
        talnolorContext.getTalnolorApp().runOnUiThread(new ListDialogSetup(this, title, this, this));
    }


    /**
     * Constructs a new ListDialog based on the given item names.
     *
     * @param environment The environment used for creating the UI elements
     * @param title       The dialog's title
     * @param mode        Presentation mode; not evaluated
     * @param itemNames   the names of all items to show
     * @param itemIcons   the icons to associate with the items; may be null
     */
    public ListDialog(AppEnvironment environment, String title, int mode, String[] itemNames, BitmapLoader[] itemIcons) {
        super(environment);

        //Initialize listView only - the dialog itself is built on the UI thread
        listView = new ListView(talnolorContext.getTalnolorApp());
        listView.setBackgroundResource(R.color.haf_transparent);
        talnolorContext.getTalnolorApp().runOnUiThread(new ListDialogSetupWithItems(this, title, this, this, itemNames, itemIcons));
    }

    //**********************************************************************************************

    AlertDialog listDialog = null;
    ListView listView = null;
    private Vector<String> items = new Vector<String>();

    private int selectedIndex = -1;

}
