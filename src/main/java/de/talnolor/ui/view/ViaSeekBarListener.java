package de.talnolor.ui.view;

import android.widget.SeekBar;

import de.talnolor.util.StepSeekBarListener;
import de.talnolor.util.TextFormatter;

/**
 * SeekBar-Listener für die Aufenthaltsdauer eines Via-Eintrags
 *
 */
class ViaSeekBarListener extends StepSeekBarListener {

    /**
     * ViaListView, für das diese Klasse gedacht ist
     */
    final ViaListView viaListView;

    /**
     * DetailedSeekBar, für welches diese Klasse gedacht ist
     */
    final DetailedSeekBar seekBar;

    /**
     * Für welchen Index diese Klasse gedacht ist
     */
    final int index;

    /**
     * Initialisiert den Listener.
     *
     * @param aViaListView   ViaListView, für das diese Klasse gedacht ist
     * @param aSeekBar       DetailedSeekBar, für welches diese Klasse gedacht ist
     * @param aSeekbarIndex  Für welchen Index diese Klasse gedacht ist
     */
    ViaSeekBarListener(
            ViaListView aViaListView,
            int maxValue,
            int stepValue,
            DetailedSeekBar aSeekBar,
            int aSeekbarIndex
    ) {
        // The maximum and the step size go to StepSeekBarListener.
        super(maxValue, stepValue);
        viaListView = aViaListView;
        seekBar = aSeekBar;
        index = aSeekbarIndex;
    }

    @Override
    protected void onStepChanged(SeekBar aRef, int newStepValue, boolean fromUser) {
        // Minuten in das Format hhmm umrechnen
        int briefTime = (newStepValue / 60) * 100 + newStepValue % 60;
        // briefTime is hhmm as an int: 135 minutes give 2*100+15 = 215, shown as 2:15.
        seekBar.setValueText(TextFormatter.formatTime(viaListView.getContext(), briefTime, true, false));

        // Listeners get the raw minutes, not the hhmm value.
        viaListView.notifyDurationListener(index, newStepValue);
    }

}
