/*
 * Builds the options panel of the station table and keeps it in step with a RequestData.
 * createView inflates the layout and wires a products button, a direction field and a delete
 * button to listeners that receive this object. It then fills them through updateViews. As a
 * RequestHolder, it hands out its options through getRequest, and when setRequestData is called it
 * takes new options and refreshes the panel. Each widget is optional, and a missing one is
 * skipped.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.search.RequestHolder;
import de.talnolor.datetime.history.HistoryController;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.util.TextFormatter;

public class StationTableOptionsView implements RequestHolder {

    RequestData options;
    AppEnvironment app;
    HistoryController productsPicker;
    TalnolorFragment framework;

    private ComplexButton productsButton;
    private TextView directionInput;
    private ImageButton deleteButton;

    public StationTableOptionsView(AppEnvironment app,
            TalnolorFragment framework, RequestData options) {
        this.app = app;
        this.framework = framework;
        this.options = options;
        // The controller gets this object as its RequestHolder and can read or replace the options
        // through it.
        productsPicker = new HistoryController(app, framework, this);
    }

    public ViewGroup createView(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(app.getContext())
                .inflate(R.layout.haf_options_stationtable, parent, false);
        productsButton = (ComplexButton) root.findViewById(R.id.button_products);
        if (productsButton != null) {
            // With a single product group the button is hidden and its reference dropped, so
            // updateViews skips it from then on.
            if (!AppConfig.getInstance2().hasMultipleProductGroups()) {
                productsButton.setVisibility(View.GONE);
                productsButton = null;
            }
            else {
                productsButton.setOnClickListener(new ProductSelectListener(this));
            }
        }
        directionInput = (TextView) root.findViewById(
                R.id.input_direction);
        if (directionInput != null) {
            directionInput.setOnClickListener(new ProductFilterDialogListener(this));
        }

        deleteButton = (ImageButton) root.findViewById(R.id.button_direction_delete);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new ResetFilterListener(this));
        }

        updateViews();

        return root;
    }

    /**
     * Before createView every widget is null, so only the directions are read.
     */
    final void updateViews() {
        if (productsButton != null) {
            productsButton.setSummaryText(
                    TextFormatter.getVerbSummary(app.getContext(), options));
        }

        Location2[] locations = options.getDirections();
        if (directionInput != null) {
            // Only the first direction is shown; null or empty directions clear the field and hide
            // the delete button.
            if (locations != null && locations.length > 0) {
                directionInput.setText(locations[0].getName());
            }
            else {
                directionInput.setText(null);
            }
        }
        if (deleteButton != null) {
            if (locations != null && locations.length > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    public RequestData getOptions() {
        return options;
    }

    @Override
    public void setRequestData(RequestData options) {
        // Replaces the options and refreshes the widgets at once.
        this.options = options;
        updateViews();
    }

    @Override
    public RequestBase getRequest() {
        return getOptions();
    }
}
