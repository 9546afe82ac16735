package de.talnolor.ui.editors;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

/**
 * Adds a back command to the product selection screen when created. When that command fires, it
 * hands the edited request to the screen's selection callback and returns to the parent screen.
 */
class ProductSelectionCallback implements ActionListener {
    private final ActionCommand marker;
    final ProductSelectionScreen screen;

    public ProductSelectionCallback(ProductSelectionScreen productSelectionScreen) {
        this.screen = productSelectionScreen;
        this.marker = new ActionCommand("", ActionCommand.BACK, 1);
        productSelectionScreen.addCommand(this.marker);
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment fragment) {
        // Compared by identity, so only the command added in the constructor triggers the
        // hand-back.
        if (command == this.marker) {
            this.screen.selectionCallback.setRequest(this.screen.selectedItem);
            this.screen.talnolorContext.getTalnolorApp().showScreen(this.screen.parentScreen, this.screen.parentScreen, 9);
        }
    }
}
