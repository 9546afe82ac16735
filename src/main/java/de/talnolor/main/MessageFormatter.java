/*
 * Builds user-facing error text from an optional message and up to two numeric codes, where -1
 * marks a code as absent. formatMessage is the case with no codes, and formatError chooses the
 * message text first and then appends whichever codes are present.
 */
package de.talnolor.main;

import de.talnolor.framework.ResourceStrings;

public class MessageFormatter
{
    public static String formatMessage(String message)
    {
        return MessageFormatter.formatError(-1, -1, message);
    }

    /**
     * Example: formatError(5, 12, "Timeout") gives "Timeout (5 12)", and formatError(-1, -1,
     * "Timeout") gives "Timeout " with its trailing space.
     */
    public static String formatError(int code, int errorCode, String message)
    {
        StringBuffer buffer = new StringBuffer();
        // With no message, text comes from TALNOLOR_ERR_<errorCode>. A lookup that returns its own
        // key falls back to the generic server error.
        if (message == null || message.length() == 0)
        {
            String text = ResourceStrings.get("TALNOLOR_ERR_" + errorCode);
            // Reassigning message makes the parentheses below depend on the looked-up text. That
            // includes the key itself when the lookup fails, so a missing key still gets its codes
            // wrapped in parentheses.
            message = text;
            if (text.equals("TALNOLOR_ERR_" + errorCode))
            {
                buffer.append(ResourceStrings.get("TALNOLOR_SERVER_ERROR"));
                buffer.append(" ");
            } else
            {
                buffer.append(text);
                buffer.append(" ");
            }
        } else
        {
            buffer.append(message);
            buffer.append(" ");
        }
        if (code != -1 || errorCode != -1)
        {
            if (message != null && message.length() != 0)
            {
                buffer.append("(");
            }
            if (code != -1)
            {
                buffer.append(code);
            }
            // A single space separates the two codes only when both are present.
            if (code != -1 && errorCode != -1)
            {
                buffer.append(" ");
            }
            if (errorCode != -1)
            {
                buffer.append(errorCode);
            }
            if (message != null && message.length() != 0)
            {
                buffer.append(")");
            }
        }
        return buffer.toString();
    }
}
