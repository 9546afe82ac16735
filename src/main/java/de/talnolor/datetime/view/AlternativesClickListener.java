/*
 * Handles the alternatives button of a connection overview entry. On construction it looks up the
 * change icon, change text and alternatives button in the container and registers itself on the
 * button. A click on that button pushes a new ConnectionOverviewScreen above the planner and loads
 * alternatives for the stored connection and section into it.
 */
package de.talnolor.datetime.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;

/**
 * OnClickListener to show alternative connections within the connection
 * overview.
 */
public class AlternativesClickListener implements View.OnClickListener {
    private AppEnvironment app;
    private TalnolorFragment planner;
    private ImageView changeIcon;
    private TextView changeText;
    private Button alternativesButton;

    private ConnectionRequest connection;
    private Connection section;
    private int index;
    private boolean alternativesShown;

    private ViewGroup container;

    public AlternativesClickListener(AppEnvironment app, TalnolorFragment planner, ViewGroup container,
            ConnectionRequest connection,
            Connection section, int position,
            boolean showAlternatives) {

        // search various views
        changeIcon = (ImageView)container.findViewById(R.id.image_change_icon);
        changeText = (TextView)container.findViewById(R.id.text_change);
        alternativesButton = (Button)container.findViewById(R.id.button_change_alternatives);

        // save connection and section
        this.app = app;
        this.planner = planner;
        this.connection = connection;
        this.section = section;
        this.index = position;
        this.alternativesShown = showAlternatives;
        this.container = container;

        // prepare alternativesButton
        if (alternativesButton != null) {
            // Without the button the listener is never registered here, so onClick runs only if a
            // caller attaches it elsewhere.
            alternativesButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Views other than the alternatives button that share this listener are ignored.
            if (alternativesButton != null && view.getId() == alternativesButton.getId()) {
                // show alternatives
                ConnectionOverviewScreen alternativesConnection = new ConnectionOverviewScreen(app, planner);
                // The screen is pushed before showConnection, so it is already on the stack when
                // the alternatives request is loaded into it.
                app.getTalnolorApp().pushScreen(alternativesConnection, planner, 7);
                alternativesConnection.showConnection(ConnectionRequest.forAlternatives(connection, section));
            }
        } catch (Exception ex) {
            // errors are ignored
        }
    }

}
