package de.talnolor.util;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.framework.ResourceStrings;

/**
 * The texts shown for failed requests.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * A network error gives its own message or the text for its error code; any other exception
     * the general server error text.
     */
    public static String getExceptionText(Context context, Exception e) {
        if (e instanceof TalnolorNetworkException) {
            TalnolorNetworkException ne = (TalnolorNetworkException) e;
            if (ne.getErrorMessage() != null && ne.getErrorMessage().length() > 0) {
                return ne.getErrorMessage();
            }
            String key = "INET_ERR_" + ne.getErrorCode();
            String text = ResourceStrings.get(key);
            if (!text.equals(key)) {
                return text;
            }
        }
        return context.getString(R.string.haf_server_error_text);
    }

    public static String getExceptionText(Context context, ErrorInfo info) {
        return getErrorText(context, info);
    }

    /**
     * The text for the error code (string haf_error_code_&lt;code&gt;), else the server's text, else
     * the general server error text.
     */
    public static String getErrorText(Context context, ErrorInfo info) {
        int id = context.getResources().getIdentifier("haf_error_code_" + info.getCode().name(), "string",
                context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        if (info.getMessage() != null && info.getMessage().length() > 0) {
            return info.getMessage();
        }
        return context.getString(R.string.haf_server_error_text);
    }

    public static String getMessage(Context context, ResolveStatus status) {
        switch (status) {
            case LOCATION_UNKNOWN:
                return ResourceStrings.get("LOCATING_UNKNOWN");
            case INPUT_INCOMPLETE:
                return context.getString(R.string.haf_incomplete_input);
            default:
                return context.getString(R.string.haf_server_error_text);
        }
    }
}
