/*
 * Vertical view for one quick-selection group of the mobility map settings. On construction it
 * inflates a title and list layout into itself. bindGroup later fills them from a
 * QuickSelectionGroup: the title is looked up as a string resource by the group's name key, and
 * the entries come from a QuickSelectionAdapter backed by the QuickSelectionManager. bindGroup
 * returns whether that adapter reports a zoom hint.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.maps.a.QuickSelectionAdapter;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.ui.view.CustomListView;

public class MobilityMapSettingsGroup extends LinearLayout {

    public MobilityMapSettingsGroup(Context context) {
        super(context);
        initViews();
    }

    public MobilityMapSettingsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MobilityMapSettingsGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * All three constructors end here, so titleView and entryList are set before bindGroup runs;
     * either may still be null if the layout lacks the id.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_mobilitymap_settings_group, this);
        titleView = (TextView) findViewById(R.id.text_mobilitymap_settings_group_title);
        entryList = (CustomListView) findViewById(R.id.list_mobilitymap_settings_entries);
    }

    public boolean bindGroup(@NonNull QuickSelectionGroup groups, @NonNull QuickSelectionManager content) {
        boolean hintServiceEnabled = false;

        String packageName = getContext().getApplicationInfo().packageName;
        Resources res = getContext().getResources();

        if (titleView != null) {
            // A missing name key or an unknown resource name gives 0, and the title is then hidden
            // rather than left empty.
            int titleRes = groups.getNameKey() != null ? res.getIdentifier(groups.getNameKey(), "string", packageName) : 0;
            if (titleRes != 0) {
                titleView.setText(titleRes);
            } else {
                titleView.setVisibility(GONE);
            }
        }

        if (entryList != null) {
            entryList.setExpanded(true);
            // The entries take their own taps (check boxes, option and time buttons).
            entryList.setScrollable(true);
            // The context is cast to AppEnvironment, so this view must be inflated with such a
            // context.
            QuickSelectionAdapter adapter = new QuickSelectionAdapter((AppEnvironment) getContext(), groups.getQuickSelectionItem(), content);
            entryList.setAdapter(adapter);

            hintServiceEnabled = adapter.hasZoomHint();
        }

        // Stays false when the layout has no entry list.
        return hintServiceEnabled;
    }

    private TextView titleView;
    private CustomListView entryList;

}
