/*
 * Opens a PlannerOptionsScreen for the clicked button's mode, with the owning panel and its
 * listener. The screen is started for a result with code 7.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.ui.planner.connection.PlannerOptionsScreen;

class OptionButtonClickListener implements View.OnClickListener {
    final OptionButton holder;

    OptionButtonClickListener(OptionButton holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PlannerOptionsScreen screen = new PlannerOptionsScreen(holder.owner.app, holder.owner.listener,
                holder.owner, holder.type);
        holder.owner.app.getTalnolorApp().startScreenForResult(screen, holder.owner.listener,
                7);
    }
}
