/*
 * Backs the action bar's list-navigation drop-down. It loads titles, subtitles and icons from
 * resource arrays, renders each row as an icon with a subtitle, and forwards a newly chosen title
 * to a StringFilter. selectedItem holds the current title; both user selection and selectItem
 * update it, and only actual changes reach the listener. setup must run before the rendering and
 * navigation methods, because it sets the action bar and the arrays they read.
 */
package de.talnolor.android;

import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.framework.ResourceStrings;

import java.util.HashSet;
import java.util.Set;

public class NavigationSpinnerAdapter implements ActionBar.OnNavigationListener, SpinnerAdapter {
    /**
     * State sets used to draw an icon as checked, or as unchecked through the negated attribute.
     */
    private int[] checkedState = new int[]{android.R.attr.state_checked};
    private int[] uncheckedState = new int[]{-android.R.attr.state_checked};
    private TalnolorBaseApp app;
    private ActionBar actionBar;
    private String[] items;
    private String[] subtitles;
    private Drawable[] icons;
    private String selectedItem;
    private StringFilter listener;
    private Set<DataSetObserver> observers;

    public NavigationSpinnerAdapter(TalnolorBaseApp app, int titlesResID, int subtitlesResID,
            int iconsResID, StringFilter listener) {
        String[] titles = app.getContext().getResources().getStringArray(titlesResID);
        String[] subtitles = app.getContext().getResources().getStringArray(subtitlesResID);
        String[] tmpStr = new String[subtitles.length];
        // Each subtitle passes through ResourceStrings.resolve before use, while titles are kept
        // exactly as loaded.
        for (int i = 0; i < subtitles.length; i++) {
            tmpStr[i] = ResourceStrings.resolve(subtitles[i]);
        }
        subtitles = tmpStr;

        TypedArray icons = app.getContext().getResources().obtainTypedArray(iconsResID);
        Drawable[] iconDrawable = new Drawable[icons.length()];

        for (int i = 0; i < icons.length(); i++) {
            iconDrawable[i] = icons.getDrawable(i);
        }

        // Icons are copied out of the TypedArray first, so it can be recycled immediately.
        icons.recycle();
        // Rows index titles, subtitles and icons by the same position. The arrays must therefore
        // share an order and have at least as many subtitles and icons as titles.
        setup(app, titles, subtitles, iconDrawable, listener);
    }

    @Override
    public boolean onNavigationItemSelected(int index, long id) {
        // Selecting the current title again is ignored, so the listener fires only on a change.
        // Returning false reports the event as not handled.
        if (items != null && !items[index].equals(selectedItem)) {
            selectedItem = items[index];
            listener.accept(items[index]);
        }
        return false;
    }

    public void setup(TalnolorBaseApp app, String[] items, String[] subtitles, Drawable[] icons,
            StringFilter listener) {
        if (observers == null) {
            observers = new HashSet<DataSetObserver>();
        }

        this.app = app;
        actionBar = this.app.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        this.items = items;
        // The first title starts out selected, so items must not be empty, and the listener is not
        // called for this initial choice.
        selectedItem = items[0];
        this.subtitles = subtitles;
        this.icons = icons;
        this.listener = listener;
    }

    public void selectItem(String item) {
        // Acts only in list mode, for a different title that exists in items. selectedItem is
        // updated before moving the action bar, so a resulting onNavigationItemSelected sees no
        // change and does not call the listener.
        if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST && !item
                .equals(selectedItem)) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(item)) {
                    selectedItem = item;
                    actionBar.setSelectedNavigationItem(i);
                    return;
                }
            }
        }
    }

    /** SpinnerAdapter */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LinearLayout mView;

        // A recycled row is reused; otherwise a new row is inflated without a parent.
        if (convertView == null) {
            mView =
                    (LinearLayout) app.getLayoutInflater().inflate(
                            R.layout.haf_nav_listitem, null);
        } else {
            mView = (LinearLayout) convertView;
        }

        mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        ImageView mImage = (ImageView) mView.findViewById(R.id.image);
        mImage.setImageDrawable(icons[position]);
        TextView mText = (TextView) mView.findViewById(R.id.text);
        mText.setText(subtitles[position]);

        // The selected title's icon is drawn checked and all others unchecked, so the drop-down
        // marks the current choice.
        if (items[position].equals(selectedItem)) {
            mImage.setImageState(checkedState, false);
        } else {
            mImage.setImageState(uncheckedState, false);
        }

        return mView;
    }

    @Override
    public Object getItem(int index) {
        return itemAt(index);
    }

    public String itemAt(int index) {
        // Returns null until setup has supplied items.
        return (items != null) ? items[index] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // The closed spinner reuses the drop-down row but always draws its icon checked.
        LinearLayout mView = (LinearLayout) getDropDownView(index, convertView, parent);
        ((ImageView) mView.findViewById(R.id.image)).setImageState(checkedState, false);

        return mView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.length == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new HashSet<DataSetObserver>();
        }

        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public int getCount() {
        return (items != null) ? items.length : 0;
    }

}
