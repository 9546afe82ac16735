/*
 * Builds the content view tree for a FlingHandler when run. It wraps the inflated haf_content_view
 * layout in a full-size ScrollView, stores that layout in the owner's contentView field and adds
 * the scroller to the owner's container, which must already exist.
 */
package de.talnolor.framework;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.talnolor.android.vvw.R;

/**
 * runnable implementation for inflation of the content view tree
 */
class ContentViewInflater implements Runnable {
    /**
     * FlingHandler object
     */
    final FlingHandler owner;

    ContentViewInflater(final FlingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ScrollView scroller = new ScrollView(owner.talnolorContext.getTalnolorApp());
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scroller.setLayoutParams(params);

        LayoutInflater inflater = owner.talnolorContext.getTalnolorApp().getLayoutInflater();

        owner.contentView = (LinearLayout) inflater.inflate(R.layout.haf_content_view, null);
        scroller.addView(owner.contentView);
        // The scroller is appended, so running this twice adds a second scroller to the container.
        owner.container.addView(scroller);
    }
}
