/*
 * Binds a layout button to one options mode. It sets the button's summary from that mode's summary
 * builder and opens the mode's page on click. A button id missing from the layout gives a null
 * button, which every method skips.
 */
package de.talnolor.ui.planner.options;

import android.view.ViewGroup;

import de.talnolor.ui.view.ComplexButton;
import de.talnolor.util.OptionsSummaryBuilder;

class OptionButton {
    final MultimodalOptions owner;
    final ComplexButton button;
    final OptionsMode type;

    OptionButton(MultimodalOptions owner, ViewGroup parent, int id, OptionsMode type) {
        this.owner = owner;
        this.button = (ComplexButton) parent.findViewById(id);
        this.type = type;
        setupClick();
        updateSummary();
    }

    private void setupClick() {
        if (button != null) {
            button.setOnClickListener(new OptionButtonClickListener(this));
        }
    }

    /**
     * Builds a new summary builder from the owner's current request on every call, so the label
     * follows request changes.
     */
    void updateSummary() {
        if (button != null) {
            OptionsSummaryBuilder dialog = OptionsFactory.createDialog(owner.app.getContext(),
                    owner.request, type);
            String label = dialog.getLabel();
            button.setSummaryText(label);
        }
    }
}
