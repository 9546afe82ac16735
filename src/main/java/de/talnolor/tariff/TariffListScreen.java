package de.talnolor.tariff;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.view.CustomListView;

/**
 * Tariff in a list view mode.
 */
public class TariffListScreen extends TalnolorFragment {

    /**
     * View which combines all inflated views and <br/>
     * is re-used when the tariff list screen is resumed.
     */
    private ViewGroup container = null;
    /**
     * Set only on the first inflation and kept together with container for later calls.
     */
    private CustomListView listView = null;
    private TariffAdapter adapter = null;
    private Connection query;

    /**
     * query must not be null, because the first onCreateView reads its tariff info.
     */
    public TariffListScreen(AppEnvironment env, TalnolorFragment parent, Connection query) {
        super(env);

        this.query = query;
        setCommandListener(new TariffScreenListener(this, parent));

        // Screen Title
        Resources res = env.getContext().getResources();
        setTitle(res.getString(R.string.haf_nav_title_tariff));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // check whether rootView has already been inflated
        if (container == null) {
            // inflate root view if running the first time
            container = (ViewGroup) inflater.inflate(R.layout.haf_screen_tariff_list, parent, false);
            listView = (CustomListView) container.findViewById(R.id.list_tariff_view);
            // If the layout has no list view, the container is returned without an adapter or
            // click listener.
            if (listView != null) {
                // extract the list of all tariff definitions from the connection object
                TariffResult tariffResult = new TariffOverviewBuilder().buildTariffs(talnolorContext, query.getReferences(), false);

                // create an adapter for the list and assign it to a list view
                boolean showMoreInfoLinks = AppConfig.getInstance2().getBoolean("TARIFF_OVERVIEW_DETAILS", true);
                // TARIFF_OVERVIEW_DETAILS defaults to true, so more-info links show unless the
                // config turns them off.
                adapter = TariffViewFactory.createAdapter(getAppContext(), tariffResult.getItems(), showMoreInfoLinks);
                listView.setAdapter(adapter);
                // Gets talnolorContext rather than the fragment context, because the listener needs
                // getTalnolorApp for providers and intents.
                listView.setOnItemClickListener(TariffViewFactory.createClickListener(talnolorContext));
            }
        } else {
            // re-attach the view to the (new) parent
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        }

        // Always the same container, detached from any former parent, since a view can have only
        // one parent.
        return container;
    }
}
