/*
 * Shows a message and blocks the calling thread until the message is dismissed. The header and
 * text are logged first. They are then either passed to a result handler, or shown by an
 * ErrorDialogTask posted to the main thread. In the dialog case the caller waits on a per-call
 * lock until messageDismissed turns true, then resets it for the next message.
 */
package de.talnolor.android;

import android.content.Context;
import android.util.Log;

import de.talnolor.framework.ResourceStrings;
import de.talnolor.util.AndroidUtils;

public class JNICallback
{
    static Context context;

    public static final Object lock = new Object();

    public static boolean messageDismissed = false;

    static String okLabel = ResourceStrings.getString("OK");

    private static PairCallback dialogHandler = null;

    public synchronized static void invokeMessageBox(final String header, final String msg)
    {

        Log.e(header, msg);

        if (dialogHandler != null) {

            dialogHandler.onResult(header, msg);

        }
        else {

            synchronized (lock) {

                final Object dismissLock = new Object();
                AndroidUtils.runOnMainThread(new ErrorDialogTask(header, msg, dismissLock));

                synchronized (dismissLock) {
                    // The loop checks the flag again after an interrupt or an early wakeup.
                    while (!messageDismissed) {
                        try {
                            dismissLock.wait();
                        }
                        catch (InterruptedException iee) {
                        }
                    }
                }

                messageDismissed = false;
            }
        }

        return;
    }

    public static void setContext(Context context){
        JNICallback.context = context;
    }
}
