/*
 * Posted to the UI thread by StationResolver.onResult. It restarts the request when nothing is
 * left to resolve; otherwise it runs another ResolveTask.
 */
package de.talnolor.framework;

class ResolveRunnable implements Runnable
{
    final StationResolver owner;

    ResolveRunnable(final StationResolver owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (!owner.needsSelection())
            owner.restart();
        else
        {
            new ResolveTask(owner).execute();
        }
    }
}
