/*
 * Shows a set number of via input rows, each followed by a duration slider when the
 * VIA_DURATION_ENABLED config flag is set. Every rebuild recreates all rows and sliders. They are
 * found again by fixed id offsets: 65536 plus the index for rows and 131072 plus the index for
 * sliders. A rebuild drops the row texts and listeners, so the index-based setters belong after
 * setMaxVias.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;

/**
 * Class for encapsulating the display of via items inside the user option screen.
 *
 *
 */
public class ViaListView extends LinearLayout {

    /**
     * Number of via rows to build; with the default of 1 the row titles get no number.
     */
    private int maxVias = 1;
    private boolean durationEnabled;
    private CharSequence titleBase;
    private int durationMax;
    private int durationStep;
    /**
     * Duration listeners keyed by via index; they live outside the rows, so they survive rebuilds,
     * unlike listeners set on the rows themselves.
     */
    private SparseArray<PageIndexListener> durationListeners = new SparseArray<>();

    public ViaListView(Context context) {
        super(context);
        // Builds rows before the config and attributes are read; init rebuilds them, and
        // removeAllViews keeps rows from being duplicated.
        rebuildVias();
        init(context, null);
    }

    public ViaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Slider range and step are read only when the flag is on; otherwise both stay 0 and no
        // sliders are built.
        durationEnabled = AppConfig.getInstance2().getBoolean("VIA_DURATION_ENABLED", false);
        if (durationEnabled) {
            durationMax = AppConfig.getInstance2().getInt("VIA_DURATION_MAX", 720);
            durationStep = AppConfig.getInstance2().getInt("VIA_DURATION_STEP", 30);
        }
        // Attributes come before building because titleBase feeds the row titles.
        applyAttributes(attrs);
        rebuildVias();
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                de.talnolor.android.R.styleable.ViaListView, 0, 0);
        try {
            titleBase = ta.getString(R.styleable.ViaListView_titleBase);
        } finally {
            ta.recycle();
        }
    }

    private void rebuildVias() {
        removeAllViews();

        for (int i = 0; i < maxVias; i++) {
            ViaInputView vi = new ViaInputView(getContext());
            vi.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.haf_options_item_min_height));
            if (maxVias > 1) {
                // With titleBase "Via" and three rows, the titles become "Via 1", "Via 2" and "Via
                // 3"; without a base, the row's own default title gets the number.
                vi.setTitle(titleBase != null ? titleBase + " " + (i + 1) : vi.getTitle() + " " + (i + 1));
            }
            // The fixed id offset lets the index-based setters find this row after a rebuild;
            // sliders use a separate offset.
            vi.setId(65536 + i);
            addView(vi);

            if (durationEnabled) {
                addDurationSlider(i);
            }
        }
    }

    private void addDurationSlider(int index) {
        DetailedSeekBar sb = (DetailedSeekBar) LayoutInflater.from(getContext()).inflate(R.layout.haf_view_duration_slider, this, false);
        sb.setId(131072 + index);
        sb.getSeekBar().setMax(durationMax);
        sb.setOnSeekBarChangeListener(new ViaSeekBarListener(this, durationStep, 0, sb, index));
        addView(sb);
    }

    void notifyDurationListener(int index, int duration) {
        Log.d("TEMP", "notify listener " + index + " " + duration);
        // For an index with no registered listener the sparse array returns null, so the change is
        // only logged.
        PageIndexListener listener = durationListeners.get(index);
        if (listener != null) {
            Log.d("TEMP", "listener found");
            listener.onIndexChanged(duration);
        } else {
            Log.d("TEMP", "no listener");
        }
    }

    public void setDurationChangeListener(int index, PageIndexListener listener) {
        durationListeners.put(index, listener);
    }

    /**
     * Enables or disables the via duration seeker bar. Note that the available viewport area does not change according to this method.
     *
     * @param index    Index of the seeker bar.
     * @param selected New state of the seeker bar
     */
    public void setDurationEnabled(int index, boolean selected) {
        // Null-checked because sliders exist only when durations are enabled.
        DetailedSeekBar sb = (DetailedSeekBar) findViewById(131072 + index);
        if (sb != null) {
            sb.setEnabled(selected);
        }
    }

    public final void setMaxVias(int newMaxVias) {
        // Rebuilding discards every row and slider along with their text and listeners, so per-row
        // setters must be called again afterwards.
        maxVias = newMaxVias;

        rebuildVias();
    }

    public void setTitleBase(@Nullable CharSequence title) {
        // Takes effect only on the next rebuild, such as the one setMaxVias triggers.
        titleBase = title;
    }

    public void setViaClickListener(int index, OnClickListener listener) {
        // The index must be below maxVias, because the row is looked up without a null check.
        findViewById(65536 + index).setOnClickListener(listener);
    }

    public void setViaDeleteListener(int index, OnClickListener listener) {
        ViaInputView viaInput = (ViaInputView) findViewById(65536 + index);
        viaInput.setDeleteListener(listener);
    }

    public void setViaDeleteVisibility(int index, int visibility) {
        ViaInputView viaInput = (ViaInputView) findViewById(65536 + index);
        viaInput.setDeleteVisibility(visibility);
    }

    public void setViaInputText(int index, String text) {
        ViaInputView viv = (ViaInputView) findViewById(65536 + index);
        viv.setInputText(text);
    }

    public void setDurationValue(int index, int duration) {
        Log.d("TEMP", "updating " + index);
        DetailedSeekBar sb = (DetailedSeekBar) findViewById(131072 + index);
        if (sb != null) {
            Log.d("TEMP", "found");
            sb.setProgress(duration);
        } else {
            Log.d("TEMP", "not found");
        }
    }

    @Override
    public CharSequence getContentDescription() {
        String descr = "";
        for (int i = 0; i < maxVias; i++) {
            ViaInputView via = (ViaInputView) findViewById(65536 + i);
            // Only rows whose input has more than one character contribute, and their descriptions
            // are joined with no separator.
            if (via != null && via.getInputText().length() > 1) {
                descr += via.getContentDescription();
            }
        }
        return descr;
    }
}
