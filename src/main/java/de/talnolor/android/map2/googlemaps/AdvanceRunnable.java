package de.talnolor.android.map2.googlemaps;

/**
 * Continues the animation through the animator's onFinish().
 */
class AdvanceRunnable implements Runnable
{
    final DelayedAdvanceListener owner;

    AdvanceRunnable(DelayedAdvanceListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.animator.onFinish();
    }

}
