package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.app.AppSettings;

/**
 * Builds a request whose server, document and parameters all come from AppSettings keys that start
 * with baseName.
 */
public class ServerConfigRequest extends UrlBuilder {

    private String baseName;

    /**
     * Sets up the request to the configured server.
     *
     * @param baseName The name to use as prefix of the URL-configuration and of the key-configuration-
     *                 values,
     * @param docAppendix String that will be appended to the document written in the configuration
     *
     * All values configured as {baseName}VAL_X will be added to the Request under the key configured as
     * {baseName}KEY_X.
     */
    public ServerConfigRequest(Context ctx, String baseName, String docAppendix) {
        super(
                AppSettings.getInstance().getStringValue(baseName + "SERVER"),
                AppSettings.getInstance().getStringValue(baseName + "DOCUMENT") + docAppendix
        );
        this.baseName = baseName;

        // Device info parameters are added before the configured VAL_ parameters.
        addDeviceInfo(ctx);
        loadValues();    // load optional values from {baseName}VAL_X (if existing)
    }

    private void loadValues() {
        // now add all other parameters configured as VAL_...
        int i = 0;
        // Indices are read from 0 upward and stop at the first gap. With VAL_0, VAL_1 and VAL_3
        // set, VAL_3 is never added.
        while (AppSettings.getInstance().hasKey(baseName + "VAL_" + i)) {
            putParameter(i + "", AppSettings.getInstance().getStringValue(baseName + "VAL_" + i));
            i++;
        }
    }

    /**
     * The parameter name sent is the value stored under {baseName}KEY_{parameterKey}, not
     * parameterKey itself.
     */
    public void putParameter(String parameterKey, String value) {
        addParam(AppSettings.getInstance().getStringValue(baseName + "KEY_" + parameterKey), value);
    }

}
