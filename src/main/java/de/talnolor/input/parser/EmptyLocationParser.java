package de.talnolor.input.parser;

import android.content.Context;
import android.nfc.NdefMessage;
import android.util.Log;

import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.util.AndroidUtils;

/**
 * Never produces a location. Messages are only logged, and only in debug builds, and the result
 * callback is never invoked.
 */
class EmptyLocationParser extends NdefLocationParser {

    public EmptyLocationParser(Context context, ResultCallback resultCallback) {
        super(context, resultCallback, 0);
    }

    @Override
    public void onNewMessages2(NdefMessage[] msg) {
        if (AndroidUtils.isDebugBuild()) {
            String tag = "EmptyLocationParser";
            Log.d(tag, "onNewMessages()");
            // In debug builds msg must not be null, or iteration throws.
            for (NdefMessage aMsg : msg) {
                Log.d(tag, aMsg.toString());
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // False makes NfcReader filter on any MIME type instead of calling getLocation().
        return false;
    }

    @Override
    public String getLocation() {
        return null;
    }
}
