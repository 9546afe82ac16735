/*
 * Base for distance options edited with a step seek bar. Subclasses provide getValue and setValue,
 * and the bar works in offsets from min.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.SeekBar;

import de.talnolor.ui.adapter.ConnectionViewCallbacks;
import de.talnolor.ui.view.DetailedSeekBar;
import de.talnolor.util.StepSeekBarListener;
import de.talnolor.util.TextFormatter;

abstract class SeekBarOption extends StepSeekBarListener implements ConnectionViewCallbacks {
    /**
     * The bar spans 0 to max - min and starts at current - min; for example min 100, max 2000 and
     * current 500 give a bar maximum of 1900 at progress 400.
     */
    public SeekBarOption(ConnectionOptionsPanel options, @NonNull DetailedSeekBar seekBar, int step, int min, int max, int current) {
        super(step, current - min);

        this.options = options;
        this.minValue = min;
        this.maxValue = current;
        this.seekBar = seekBar;

        seekBar.getSeekBar().setMax(max - min);
        seekBar.setProgress(current - min);
        seekBar.setOnSeekBarChangeListener(this);
    }

    final ConnectionOptionsPanel options;
    private final DetailedSeekBar seekBar;

    private final int minValue;
    protected final int maxValue;

    @Override
    public void onPrepare() {
        seekBar.setProgress(getValue() - minValue);
        // The label shows the stored value formatted as a distance.
        seekBar.setValueText(TextFormatter.formatDistance(options.context, getValue()));
    }

    @Override
    public void onRelease() {
        setValue(maxValue);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void onStepChanged(SeekBar sender, int progress, boolean fromUser) {
        // Only user drags write the value, as min + progress, so progress 700 stores 800 with min
        // 100; programmatic changes only redisplay through onPrepare.
        if (fromUser) {
            setValue(minValue + progress);
        }
        onPrepare();
    }

    protected abstract int getValue();
    protected abstract void setValue(int value);
}
