package de.talnolor.util;

import android.widget.SeekBar;

/**
 * An {@link android.widget.SeekBar.OnSeekBarChangeListener} allowing to define the size of the steps
 * the seek bar should have. This is realized by rounding the progress of a seek bar to a multiple of the
 * step size.
 */
public abstract class StepSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private int step;
    private int lastValue;

    /**
     * Creates a new listener.
     * @param stepSize the size of a step. Elements values of the control value given to listeners' callback won't
     *                 be the same as from the bars progress but rounded values which are multiples of this step.
     */
    public StepSeekBarListener(int stepSize, int lastValue) {
        // stepSize must be positive; 0 makes onProgressChanged divide by zero.
        this.step = stepSize;
        // The callback is not fired for progress that rounds to this initial value.
        this.lastValue = lastValue;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Rounds to the nearest step, and exactly half rounds down, e.g. with step 10, 14 and 15
        // give 10 and 16 gives 20.
        int diff = progress % step;
        int stepMult = progress / step;
        int newProgress = stepMult * step;
        if (diff > (step / 2)) {
            // if half of the step size was passed, use the next step as new value
            newProgress += step;
        }
        // Rounding up can pass the maximum, e.g. max 97 with step 10 gives 97, which is not a
        // multiple of the step.
        newProgress = Math.min(newProgress, seekBar.getMax());
        // setProgress calls back into this method; that call sees an already rounded value equal
        // to lastValue and does not notify again.
        int oldValue = lastValue;
        lastValue = newProgress;
        seekBar.setProgress(newProgress);
        // only notify about change if the step has changed
        if(oldValue != newProgress) {
            onStepChanged(seekBar, newProgress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    protected abstract void onStepChanged(SeekBar seekBar, int progress, boolean fromUser);
}
