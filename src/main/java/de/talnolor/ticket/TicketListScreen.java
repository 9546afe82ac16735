package de.talnolor.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.BoolIntListener;
import de.talnolor.ui.editors.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class TicketListScreen extends TalnolorFragment {

    /**
     * Inflated once and returned again on later onCreateView calls.
     */
    private View rootView = null;

    /**
     * Package-private so the runnables and listeners in this package can reach them; both stay
     * null until onCreateView runs.
     */
    ListView listView = null;
    TextView waitText = null;

    /**
     * Represents the identifier of the list mode to display
     */
    int type = 0;

    /**
     * type picks the list mode: 1 enables long-click delete, 0 shows the top-seller empty message,
     * any other value the favorites empty message.
     */
    public TicketListScreen(AppEnvironment env, int type) {
        super(env);

        this.type = type;
        setCommandListener(new TicketScreenListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // check whether rootView has already been inflated
        if(rootView == null) {
            // inflate root view if running the first time
            rootView = inflater.inflate(R.layout.haf_ticket_list, parent, false);
            listView = (ListView) rootView.findViewById(R.id.list_ticket_view);
            waitText = (TextView) rootView.findViewById(R.id.text_ticket_wait);
        }
        else {
            // re-attach the view to the (new) parent
            if(rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * The list is rebuilt every time the screen resumes, so changes show after returning.
     */
    @Override
    public void markResumed() {
        super.markResumed();
        setupToolbar();
    }

    /**
     * Show a dialog to confirm that the ticket should be deleted
     */
    void confirmDelete(TicketItem item) {
        // The listener calls deleteTicket only on a positive answer.
        BoolIntListener listener = new TicketDeleteConfirmListener(this, item);
        MessageDialog dlg = new MessageDialog(talnolorContext.getContext(), listener,
                talnolorContext.getContext().getResources().getString(R.string.haf_ticket_delete),
                talnolorContext.getContext().getResources().getString(R.string.haf_ticket_delete_confirm),
                0);

        dlg.show();
    }

    void openTicket(TicketItem item) {
    }

    void deleteTicket(TicketItem item) {
    }

    /**
     * Creates and updates the list view
     */
    private void attachToDialog() {
        // get the list of all tickets
        List<TicketItem> list = createItemList();

        // hide the wait text
        if (waitText != null && waitText.getVisibility() != View.GONE) {
            // Posting runs the change on the UI thread; it is skipped when the text is already
            // GONE.
            waitText.post(new HideWaitTextRunnable(this));
        }

        // update the list view
        if (listView != null) {
            // The list is handed over as is, and the runnable may add a stub item to it, so it
            // must accept additions.
            listView.post(new UpdateTicketListRunnable(this, list));
        }

    }

    /**
     * Refresh the ticket list of this screen
     */
    private void setupToolbar() {
        attachToDialog();
    }

    /**
     * Provide a list of ticket details which are used by a list adapter to display the tickets.
     *
     * @return List of tickets.
     */
    private List<TicketItem> createItemList() {
        // A new mutable list on each call; when it is empty, UpdateTicketListRunnable adds the
        // empty-message stub.
        List<TicketItem> items = new ArrayList<TicketItem>();

        return items;
    }
}
