/*
 * Listens for NFC tags with NDEF content while the app's activity is in the foreground and hands
 * the messages to an NdefParser. start() registers an intent handler for NDEF_DISCOVERED with the
 * app, enables foreground dispatch filtered by the parser's MIME type, and installs a lifecycle
 * listener that re-enables dispatch on resume. stop() undoes all three steps. The app, reached
 * through AppEnvironment, is both the activity used for dispatch and the router that sends tag
 * intents to NfcIntentHandler.
 */
package de.talnolor.input.nfc;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.IntentHandler;
import de.talnolor.input.parser.NdefParser;
import de.talnolor.main.TalnolorApp;
import de.talnolor.util.AndroidUtils;

@TargetApi(10)
public class NfcReader {
    private Context context;

    private AppEnvironment talnolorContext;

    private NfcAdapter adapter;
    /**
     * Non-null exactly while a lifecycle listener is registered with the app.
     */
    private NfcFallbackTask fallbackTask;
    private IntentHandler receiver;

    /**
     * Receives the NDEF messages and decides the MIME type of the dispatch filter.
     */
    NdefParser ndefListener;

    /**
     * Throws before any adapter or handler is set up, so a failed construction registers nothing
     * with the app.
     */
    public NfcReader(@NonNull AppEnvironment talnolorContext, @NonNull NdefParser ndefListener) {
        this.talnolorContext = talnolorContext;
        context = talnolorContext.getContext();
        this.ndefListener = ndefListener;
        // Both checks run before the adapter is fetched. Unavailable NFC raises NfcException, and
        // a missing TalnolorApp raises IllegalArgumentException.
        if (!isNfcAvailable(this.talnolorContext.getContext())) {
            throw new NfcException("LocationInputNFC created without enabled NFC-Support!");
        }

        if (talnolorContext.getTalnolorApp() == null) {
            throw new IllegalArgumentException("TalnolorContext MUST provide TalnolorApp!");
        }

        adapter = NfcAdapter.getDefaultAdapter(context);

        // Receiver initialisieren
        receiver = new NfcIntentHandler(this);
    }

    /**
     * All four conditions must hold: API level 10 or later, the NFC permission, the NFC_ENABLED
     * config flag (false when unset) and an enabled adapter. They are checked in this order, and
     * checking stops at the first false one.
     */
    public static boolean isNfcAvailable(@NonNull Context context) {
        return AndroidUtils.getSdkVersion() >= 10
                && AndroidUtils.hasPermission(context, "android.permission.NFC")
                && AppConfig.getInstance2().getBoolean("NFC_ENABLED", false) && isNfcEnabled(context);
    }

    private static boolean isNfcEnabled(@NonNull Context context) {
        if (AndroidUtils.getSdkVersion() >= 10) {
            NfcAdapter adapter = ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
            // A device without NFC hardware has no adapter and counts as disabled.
            return adapter != null && adapter.isEnabled();
        }
        return false;
    }

    public void start() {
        // Handlers are registered before dispatch is enabled, so dispatched tag intents already
        // have a receiver. Android ends the dispatch when the activity pauses, so the lifecycle
        // listener enables it again on each resume until stop().
        registerActions();
        enableForeground();
        startFallback();
    }

    private void registerActions() {
        for (String action : getActions()) {
            talnolorContext.getTalnolorApp().registerIntentHandler(receiver, action);
        }
    }

    /**
     * The single source for registering, unregistering and filtering, so all three cover the same
     * actions.
     */
    private String[] getActions() {
        return new String[]{
                NfcAdapter.ACTION_NDEF_DISCOVERED
        };
    }

    /**
     * Dispatch can only be enabled for a resumed activity. Otherwise this makes sure the lifecycle
     * listener exists, so the next onResume comes back here.
     */
    final void enableForeground() {
        if (talnolorContext.getTalnolorApp().isResumed()) {
            adapter.enableForegroundDispatch(talnolorContext.getTalnolorApp(), createPendingIntent(), createIntentFilters(), getTechLists());
        } else {
            startFallback();
        }
    }

    private PendingIntent createPendingIntent() {
        // SINGLE_TOP delivers the tag intent to the TalnolorApp instance already on top instead of
        // starting a new one.
        Intent intent = new Intent(context, TalnolorApp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Uses request code 0. The intent is mutable so the system can add the tag extras when it
        // delivers it.
        return PendingIntent.getActivity(context, 0,
                intent,
                PendingIntent.FLAG_MUTABLE);
    }

    private IntentFilter[] createIntentFilters() {
        // Intent-Filter für alle Actions
        String[] actions = getActions();
        IntentFilter[] filters = new IntentFilter[actions.length];

        for (int i = 0; i < actions.length; i++) {
            IntentFilter intentFilter = new IntentFilter(actions[i]);
            try {
                // A malformed type from the parser is rethrown unchecked, which makes start()
                // fail.
                intentFilter.addDataType(getMimeType());
            } catch (IntentFilter.MalformedMimeTypeException cause) {
                throw new RuntimeException("LocationInputNFC.createIntentFilter failed!", cause);
            }

            filters[i] = intentFilter;
        }

        return filters;
    }

    private String getMimeType() {
        // A parser that is not available matches any MIME type.
        return ndefListener.isAvailable() ? ndefListener.getLocation()
                : "*/*";
    }

    private String[][] getTechLists() {
        // techonology listen für erweiterte unterstützung von nfc-tags aktivieren
        return new String[][]{
                new String[]{
                        NfcA.class.getName(),
                        NfcB.class.getName(),
                        NfcF.class.getName(),
                        NfcV.class.getName()
                }
        };
    }

    private void startFallback() {
        // Registers at most one listener, however often start() or enableForeground() call it.
        if (fallbackTask == null) {
            fallbackTask = new NfcFallbackTask(this);
            talnolorContext.getTalnolorApp().addLifecycleListener(fallbackTask);
        }
    }

    public void stop() {
        // The listener is removed first, so no later resume enables dispatch again.
        removeFallback();
        unregisterActions();
        disableForeground();
    }

    private void removeFallback() {
        if (fallbackTask != null) {
            talnolorContext.getTalnolorApp().removeLifecycleListener(fallbackTask);
        }
        // Cleared in any case, so a later start registers a fresh listener.
        fallbackTask = null;
    }

    private void unregisterActions() {
        for (String action : getActions()) {
            talnolorContext.getTalnolorApp().unregisterIntentHandler(action);
        }
    }

    /**
     * Receives the NDEF_DISCOVERED intents routed by the app and hands their NDEF messages to the
     * parser.
     */
    static final class NfcIntentHandler implements IntentHandler {
        private final NfcReader reader;

        NfcIntentHandler(NfcReader reader) {
            this.reader = reader;
        }

        @Override
        public void handleIntent(Intent intent) {
            // Null intents and other actions are ignored.
            if (intent == null || !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
                return;
            }
            Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            // An intent without NDEF messages reaches no parser.
            if (raw == null || raw.length == 0) {
                return;
            }
            NdefMessage[] messages = new NdefMessage[raw.length];
            for (int i = 0; i < raw.length; i++) {
                messages[i] = (NdefMessage) raw[i];
            }
            reader.ndefListener.onNewMessages2(messages);
        }
    }

    private void disableForeground() {
        // Wenn im Vordergrund, Dispatching beenden
        if (talnolorContext.getTalnolorApp().isResumed()) {
            adapter.disableForegroundDispatch(talnolorContext.getTalnolorApp());
        }
    }
}
