/*
 * Shows the messages produced by a MessageLoader, which are tag-filtered, grouped and sorted, as
 * rows made by RealtimeMessageViewFactory from each message and its tag. The shorter constructor
 * builds a loader with the same tag provider. The constructor calls reloadItems once the tag
 * provider is set, and onItemsLoaded, this class's override of the base hook, rebuilds the rows
 * from the base class's items.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.config.message.MessageTagProvider;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;
import de.talnolor.ui.view.RealtimeMessageViewFactory;

import java.util.ArrayList;
import java.util.List;

public class TaggedMessageAdapter<T extends MessageList>
extends SectionAdapter<T> {

    protected List<View> views;

    protected MessageTagProvider tagProvider;

    public TaggedMessageAdapter(Context context, MessageTagProvider messageTagProvider, T messages) {
        this(context, messageTagProvider, new MessageLoader(context, messageTagProvider), messages);
    }

    // The passed section loader is used to load the sections.
    public TaggedMessageAdapter(Context context, MessageTagProvider tagProvider,
            MessageLoader sectionLoader, T messages) {
        super(context, messages, sectionLoader);
        // Set before reloadItems so that onItemsLoaded, which reads it, sees the provider if it
        // runs during that call.
        this.tagProvider = tagProvider;
        reloadItems();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return views.get(position);
    }

    @Override
    protected void onItemsLoaded() {
        // A new list is built each time; it stays empty when the tag provider or the data is null.
        if (views != null) views.clear();
        views = new ArrayList<>();

        if (tagProvider != null && data != null) {
            RealtimeMessageViewFactory rmvFactory = new RealtimeMessageViewFactory(context);
            for (int i = 0; i < items.size(); ++i) {
                Message2 message = items.get(i);
                views.add(rmvFactory.createTaggedView(message, tagProvider.getTag(message)));
            }
        }
    }
}
