/*
 * Horizontal bar of toggle buttons, one for each quick-selection group that the
 * HaitiLayerManager's mobility-map preferences mark as a shortcut. setManager builds the buttons
 * and tags each with its group. ShortcutToggleListener writes a toggle into the manager's map
 * mode. ShortcutStateListener is registered with the map mode while the view is attached and sets
 * the buttons from it. Both listeners share the updating flag, so changes made in code are not
 * applied back.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.hints.HaitiLayerManager;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.ui.view.ComplexToggleButton;
import de.talnolor.util.AndroidUtils;

public class MobilityMapShortcutView extends LinearLayout {

    public MobilityMapShortcutView(Context context) {
        super(context);
        initView();
    }

    public MobilityMapShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MobilityMapShortcutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        listener = new ShortcutStateListener(this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.haf_background_content));

        // Elevation is available only from API 21 on.
        if (AndroidUtils.getSdkVersion() >= 21) {
            setElevation(getContext().getResources().getDimension(R.dimen.haf_material_elevation_default));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration on attach is undone on detach, and the null-argument call syncs the buttons
        // at once; if setManager comes after attachment, nothing registers until the next attach.
        if (manager != null && manager.isEnabled()) {
            manager.getMapMode().addListener(listener);
            listener.onQuickSelectionChanged(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (manager != null && manager.isEnabled()) {
            manager.getMapMode().removeListener(listener);
        }
    }

    public void setManager(@NonNull HaitiLayerManager manager) {
        this.manager = manager;

        if (manager.isEnabled()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (QuickSelectionGroup item : manager.getPreferences().getMobilityMap().getQuickSelectionGroup()) {
                // getShortcut and getEnabled return Boolean objects, so null counts as false.
                if (item.getShortcut() != null && item.getShortcut()) {
                    ComplexToggleButton button = (ComplexToggleButton) inflater.inflate(R.layout.haf_view_mobilitymap_shortcut_button, this, false);
                    button.setTag(item);
                    button.setOnCheckedChangeListener(new ShortcutToggleListener(this));
                    setButtonText(button, item.getNameKey());
                    setButtonImage(button, item.getImageKey());
                    if (item.getEnabled() != null && item.getEnabled()) {
                        button.setChecked(true);
                    }
                    addView(button);
                }
            }
        }

        // The bar hides when the manager is disabled or no group is a shortcut; nothing here makes
        // it visible again.
        if (!manager.isEnabled() || getChildCount() == 0) {
            setVisibility(View.GONE);
        }
    }

    private void setButtonText(@NonNull ComplexToggleButton button, String nameKey) {
        // Resource names are resolved at run time against the app package; an unknown or null key
        // clears the text.
        int titleRes = nameKey != null ? getContext().getResources().getIdentifier(nameKey, "string", getContext().getApplicationInfo().packageName) : 0;
        if (titleRes != 0) {
            button.setText(titleRes);
        } else {
            button.setText(null);
        }
    }

    private void setButtonImage(@NonNull ComplexToggleButton button, String imageKey) {
        int imageRes = imageKey != null ? getContext().getResources().getIdentifier(imageKey, "drawable", getContext().getApplicationInfo().packageName) : 0;
        // Without a matching drawable the button keeps whatever image its layout gave it.
        if (imageRes != 0) button.setImageResource(imageRes);
    }

    private ShortcutStateListener listener;
    HaitiLayerManager manager;
    /**
     * Set while one listener changes buttons or map mode, so the other listener does not echo the
     * change.
     */
    boolean updating = false;
}
