package de.talnolor.util;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.IntChangeListener;

/**
 * Builds the dialog that reports a failed request.
 */
public final class NetworkErrorFactory {

    private NetworkErrorFactory() {
    }

    /**
     * @param listener gets resultCode when the dialog is closed
     */
    public static HtmlMessageDialog create(AppEnvironment context, Exception e, IntChangeListener listener, int resultCode) {
        return new HtmlMessageDialog(context, ResourceStrings.get("CAP_ERROR"),
                ErrorMessages.getExceptionText(context.getContext(), e), listener, resultCode);
    }
}
