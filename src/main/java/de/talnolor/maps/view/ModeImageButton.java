/*
 * Button for choosing a map mode. It opens a single-choice dialog of the MapConfig modes and
 * applies the pick through the MapModeController. bind must run before the view is attached,
 * because onAttachedToWindow reads the config and content to hide the button and apply the current
 * mode. bind also registers a ModeEventListener on the map fragment, so the theme follows pause
 * and resume.
 */
package de.talnolor.maps.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.hints.MapModeController;
import de.talnolor.maps.pojo.MapMode;

public class ModeImageButton extends ImageButton {

    MapModeController modeSelector;
    MapConfig mapState;
    QuickSelectionManager mapContent;

    public ModeImageButton(Context context) {
        super(context);
        init();
    }

    public ModeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new ModeButtonClickListener(this));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateVisibility();
    }

    public void bind(@NonNull MapFragment map, @NonNull MapModeController modeSelector, MapConfig state, QuickSelectionManager content) {
        map.addEventListener(new ModeEventListener(this));
        this.modeSelector = modeSelector;
        this.mapState = state;
        this.mapContent = content;
    }

    private void updateVisibility() {
        // With fewer than two modes there is nothing to choose, so the button hides; a mode is
        // still applied below.
        if (mapState.getModes().size() < 2) {
            setVisibility(View.GONE);
        }

        if (mapContent.getMapMode() != null) {
            modeSelector.applyMapMode(mapContent.getMapMode());
        } else {
            // Falls back to the first configured mode, which requires at least one mode in the
            // list.
            modeSelector.applyMapMode(mapState.getModes().get(0));
        }
    }

    private String getModeName(MapMode item) {
        int res = getContext().getResources().getIdentifier(item.getNameKey(), "string", getContext().getApplicationInfo().packageName);
        // Falls back to the raw name key when no string resource has that name.
        return res != 0 ? getContext().getResources().getString(res) : item.getNameKey();
    }

    final void showModeDialog() {
        String[] items = new String[mapState.getModes().size()];
        for (int i=0; i<items.length; i++) {
            items[i] = getModeName(mapState.getModes().get(i));
        }

        // The checked row is the current mode's index; a mode that is not in the list gives -1,
        // and then no row is checked.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.haf_map_mode_selector)
                .setSingleChoiceItems(items, mapState.getModes().indexOf(mapContent.getMapMode()), new ModeDialogClickListener(this))
                .create()
                .show();
    }

}
