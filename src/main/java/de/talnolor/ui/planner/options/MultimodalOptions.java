/*
 * Multimodal options panel: on top of the base panel it adds a summary button per options page,
 * and each button opens that page. The via and anti-via buttons appear only when the config allows
 * at least one of them; otherwise the button is hidden. refresh updates every button's summary
 * after the base refresh.
 */
package de.talnolor.ui.planner.options;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.view.ComplexButton;

import java.util.ArrayList;
import java.util.List;

public class MultimodalOptions extends ConnectionOptionsPanel {
    private List<OptionButton> optionButtons = new ArrayList<>();

    public MultimodalOptions(AppEnvironment app, TalnolorFragment listener,
                             ConnectionRequest request) {
        super(app, listener, request);
    }


    @Override
    public void refresh() {
        super.refresh();
        // The list is empty before createView, so refresh then only runs the base logic.
        for (int i = 0; i < optionButtons.size(); i++) {
            OptionButton optionButton = optionButtons.get(i);
            optionButton.updateSummary();
        }
    }

    @Override
    public ViewGroup createView(ViewGroup parent) {
        ViewGroup  viewGroup = super.createView(parent);
        // Rebuilt on every createView, so refresh updates only the buttons of the latest view.
        optionButtons = new ArrayList<>();
        if (AppConfig.getInstance().getMaxVias() > 0) {
            optionButtons.add(new OptionButton(this, viewGroup, R.id.button_via_options, OptionsMode.VIA));
        } else {
            ComplexButton button  = (ComplexButton) viewGroup.findViewById(R.id.button_via_options);
            // The layout may lack the button; a null result is skipped.
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }

        if (AppConfig.getInstance().getMaxAntiVias() > 0) {
            optionButtons.add(new OptionButton(this, viewGroup, R.id.button_antivia_options, OptionsMode.ANTI_VIA));
        } else {
            ComplexButton button  = (ComplexButton) viewGroup.findViewById(R.id.button_antivia_options);
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }

        optionButtons.add(new OptionButton(this, viewGroup, R.id.button_public_transport_options, OptionsMode.PUBLIC_TRANSPORT));
        optionButtons.add(new OptionButton(this,viewGroup, R.id.button_walk_options, OptionsMode.WALK));
        optionButtons.add(new OptionButton(this, viewGroup, R.id.button_bike_options, OptionsMode.BIKE));
        optionButtons.add(new OptionButton(this, viewGroup, R.id.button_car_options, OptionsMode.CAR));

        return viewGroup;
    }

    @Override
    protected boolean canUseProfiles() {
        return true;
    }

    @Override
    protected boolean canUseAddresses() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haf_options_connection_multimodal;
    }

    @Override
    public void applyProfile() {
        // Applying a profile goes through the base class's copyRequest.
        copyRequest();
    }

}
