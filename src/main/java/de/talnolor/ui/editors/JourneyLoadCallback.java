/*
 * Receives the results of loading a journey's details and pushes them into a
 * JourneyDetailsFragment. A first load stores the journey, binds the overview, stops and message
 * adapters to the journey day, and attaches the message adapters to their lists. Later updates
 * reuse those adapters and only refresh them. Every path clears the loading flag, and both success
 * paths end by updating content and invalidating the app's actions.
 */
package de.talnolor.ui.editors;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.Departure;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.callback.JourneyDetailsListener;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.planner.options.MessageGroupFilter;
import de.talnolor.ui.planner.options.MessageGroupSelector;
import de.talnolor.util.ErrorMessages;
import de.talnolor.util.ProductIcons;

class JourneyLoadCallback implements JourneyDetailsListener, LoadCallback {
    final JourneyDetailsFragment screen;

    JourneyLoadCallback(JourneyDetailsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onLoadError(ErrorInfo error) {
        this.screen.loading = false;

        // The error text is built once and shared by the error view and the app message.
        String errString = ErrorMessages.getExceptionText(this.screen.app.getContext(), error);

        if (screen.errorView != null) {
            screen.errorView.setText(errString);
        }

        // With a journey day already present the error is also shown as an app message; on a first
        // failed load only the error view receives it.
        if (this.screen.getJourneyDay() != null) {
            this.screen.app.getTalnolorApp().showMessage(errString, false);
        }

        this.screen.updateControls();
    }

    public void onJourneyLoaded(Departure journey) {
        this.screen.journey = journey;
        this.screen.setupClickListeners();

        this.screen.loading = false;
        this.screen.overviewAdapter.setFilter(this.screen.getJourneyDay());
        this.screen.overviewAdapter.refresh();

        // Colors the stops list with the journey's product color.
        this.screen.stopsAdapter.setMode(new ProductIcons(this.screen.app.getContext(), journey).getColor2());
        this.screen.stopsAdapter.setConnection(this.screen.getJourneyDay());
        this.screen.stopsAdapter.refresh();

        // Upper/Lower
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            ResourceRegistry layouts = ResourceRegistry.getInstance(this.screen.app
                    .getContext());
            this.screen.upperAdapter = new TaggedMessageAdapter<>(
                    this.screen.app.getContext(), layouts
                    .get("JourneyDetailsHeader"), this.screen.getJourneyDay());
            this.screen.lowerAdapter = new TaggedMessageAdapter<>(
                    this.screen.app.getContext(), layouts
                    .get("JourneyDetailsFooter"), this.screen.getJourneyDay());
        } else {
            this.screen.upperAdapter = new MessageGroupFilter<>(this.screen.app
                    .getContext(), journey.getRoute(), new MessageGroupSelector(false, TalnolorDataTypes.MessageGroup.LOWER));
            this.screen.lowerAdapter = new MessageGroupFilter<>(this.screen.app.getContext(),
                    this.screen.getJourneyDay(), TalnolorDataTypes.MessageGroup.LOWER);
        }

        // The lists may not exist yet when no view has been created; the adapters stay stored on
        // the fragment either way.
        if (this.screen.upperMessageList != null) {
            this.screen.upperMessageList.setAdapter(this.screen.upperAdapter);
        }
        if (this.screen.lowerMessageList != null) {
            this.screen.lowerMessageList.setAdapter(this.screen.lowerAdapter);
        }

        this.screen.updateContent();
        this.screen.app.getTalnolorApp().invalidateActions();
    }

    @Override
    public void onJourneyUpdated() {
        this.screen.loading = false;
        this.screen.overviewAdapter.setFilter(this.screen.getJourneyDay());
        this.screen.overviewAdapter.refresh();
        this.screen.stopsAdapter.setConnection(this.screen.getJourneyDay());
        this.screen.stopsAdapter.refresh();
        // Relies on onJourneyLoaded having run, since only it creates upperAdapter and
        // lowerAdapter.
        this.screen.upperAdapter.setData(this.screen.getJourneyDay());
        this.screen.upperAdapter.refresh();
        this.screen.lowerAdapter.setData(this.screen.getJourneyDay());
        this.screen.lowerAdapter.refresh();
        this.screen.updateContent();
        this.screen.app.getTalnolorApp().invalidateActions();
    }
}
