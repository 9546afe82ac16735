package de.talnolor.android.map2.googlemaps;

/**
 * Continues the animation through the animator's a().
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
        owner.animator.a();
    }

}
