package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * an adapter for the ExpandView that can fill in the content;
 */
public interface ExpandViewAdapter {
   /**
    * Provides the header views, the footer views and the content container for an ExpandView.
    */
   List<View> getHeaderViews(ViewGroup expandView);

   List<View> getFooterViews(ViewGroup expandView);

   ViewGroup getContentContainer(ViewGroup expandView);
}
