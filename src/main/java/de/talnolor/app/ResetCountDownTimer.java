/*
 * Timer whose ticks do nothing; when it finishes it clears backPressedOnce and drops the exit
 * toast, resetting the back-press state once the interval passes.
 */
package de.talnolor.app;

import android.os.CountDownTimer;

class ResetCountDownTimer extends CountDownTimer {
    final TalnolorBaseApp app;

    ResetCountDownTimer(TalnolorBaseApp app, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.app = app;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // nothing to do on tick
    }

    @Override
    public void onFinish() {
        app.backPressedOnce = false;
        this.app.exitToast = null;
    }
}
