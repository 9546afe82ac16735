/*
 * One page of the navigation pager. It holds the connection, leg index, section index and
 * first-page flag chosen by NavigationPagerAdapter and shows them in a NavigationPreviewView.
 * Clicks on the page go through PreviewClickListener, which reads these package-private fields and
 * the adapter's selection listener.
 */
package de.talnolor.ui.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.ui.view.NavigationPreviewView;

public class NavigationPreviewFragment extends Fragment {
    int position;
    Connection connections;
    int stopIndex;
    int connectionIndex;
    boolean firstPage;
    private AppEnvironment host;
    final NavigationPagerAdapter adapter;

    NavigationPreviewFragment(NavigationPagerAdapter adapter, AppEnvironment host, int position, Connection connections, int connectionIndex, int sectionIndex, boolean firstPage) {
        super();
        this.adapter = adapter;
        this.host = host;
        this.position = position;
        this.connections = connections;
        this.connectionIndex = connectionIndex;
        // The adapter's section index is kept as stopIndex and passed on unchanged.
        this.stopIndex = sectionIndex;
        this.firstPage = firstPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NavigationPreviewView view = new NavigationPreviewView(host.getContext());
        view.setConnection(host, connections, connectionIndex, stopIndex, firstPage);
        // The adapter's previous and next listeners are attached only if set at the time the view
        // is built.
        view.setScrollButtonsClickable(false);
        view.setAlwaysShowPrevious(true);
        if (adapter.previousListener != null) {
            view.setPreviousButtonClickListener(adapter.previousListener);
        }
        if (adapter.nextListener != null) {
            view.setNextButtonClickListener(adapter.nextListener);
        }
        view.setOnClickListener(new PreviewClickListener(this));
        return view;
    }
}
