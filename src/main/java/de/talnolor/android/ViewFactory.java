/*
 * Builds ready-styled Android views in code: text views, images, stacked text blocks, input
 * fields, buttons, check boxes, progress bars and an HTML web view. The text-view overloads fill
 * in defaults from app resources and pass down to the eight-argument method. That method reads a
 * short flag string for style and horizontal alignment, then applies size, padding and colour.
 * Several factories apply the device default text size from DeviceUtils and the default typeface.
 * Every method is static and returns a new view that is not yet attached; nothing is kept between
 * calls.
 */
package de.talnolor.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Method;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.AppTools;
import de.talnolor.main.TalnolorUtil;

public class ViewFactory {

    /**
     * Uses the default text colour from resources and size -1, which the final overload turns into
     * the device default text size.
     */
    public static TextView createTextView(Context context, String text, String flags, boolean nowrap) {
        return createTextView(context, text, flags, nowrap, context.getResources().getColor(
                R.color.haf_color_TA_DEF), -1);
    }

    /**
     * Takes the default alignment from an integer resource and passes it on as the align argument.
     */
    public static TextView createTextView(Context context, String text, String flags, boolean nowrap,
            int color, int size) {
        return createTextView(
                context,
                text,
                flags,
                nowrap,
                color,
                size,
                context.getResources().getInteger(R.integer.haf_alignText_DEFAULT));
    }

    public static TextView createTextView(Context context, String text, String flags, boolean nowrap,
            int color, int size, int align) {
        // Passes size in both the size slot and the align slot, so the given align value reaches
        // the final method as default_align, the fallback used when the flags name no alignment.
        return createTextView(context, text, flags, nowrap, color, size, size, align);
    }

    /**
     * Flags are read by position: a letter counts only when it sits at index 0 or 1, and
     * everything from index 2 on is sample text for the minimum width. For example, "BRhello"
     * gives bold, right-aligned text at least as wide as "hello" plus 4 pixels. A null flags
     * string turns off all styling, including the default bold.
     */
    public static TextView createTextView(Context context, String text, String flags, boolean nowrap,
            int color, int size, int align, int default_align) {
        TextView v = new TextView(context);

        // With nowrap false the text stays on one horizontally scrolling line; with nowrap true it
        // may wrap across lines.
        v.setHorizontallyScrolling(!nowrap);

        // TruncateAt.END ends a long unwrapped line with an ellipsis, and it is only set from SDK
        // 11 on.
        if (!nowrap && AppTools.getSdkVersion() >= 11) {
            v.setEllipsize(TextUtils.TruncateAt.END);
        }

        v.setText(text);
        v.setTypeface(Typeface.DEFAULT);
        v.setTextSize(align);

        // 'B'old, also used when no flags are given
        if ((flags != null) && (((flags.length() > 0) && (flags.indexOf("B") >= 0) && (flags
                .indexOf("B") < 2)) || (flags.length() == 0))) {
            // An empty flags string also gives bold, but null does not; "xB" is bold, while "xxB"
            // is not, because there the B sits at index 2.
            v.setTypeface(Typeface.DEFAULT, Typeface.BOLD); // {B}
        }
        // 'S'trike
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("S") >= 0) && (flags
                .indexOf("S") < 2)) {
            v.setPaintFlags(v.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // {S}
        }
        // 's'trike, bold
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("s") >= 0) && (flags
                .indexOf("s") < 2)) {
            // The single letter 's' sets bold and strike-through together.
            v.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            v.setPaintFlags(v.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // {s}
        }
        // 'i'talic, bold
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("i") >= 0) && (flags
                .indexOf("i") < 2)) {
            // Typeface checks run in the order B, s, i, I, so a later letter replaces an earlier
            // typeface: "Bi" ends up bold italic and "iI" ends up plain italic.
            v.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC); // {i}
        }
        // 'I'talic
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("I") >= 0) && (flags
                .indexOf("I") < 2)) {
            v.setTypeface(Typeface.DEFAULT, Typeface.ITALIC); // {I}
        }
        // 'U'nderline
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("U") >= 0) && (flags
                .indexOf("U") < 2)) {
            v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } // {U}
        // 'R'ight
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("R") >= 0) && (flags
                .indexOf("R") < 2)) {
            // The alignment letters exclude each other and are checked R, then C, then L, so "CR"
            // is right-aligned even though C comes first.
            v.setGravity(Gravity.RIGHT);
        } // {R}
        else
        // 'C'entered
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("C") >= 0) && (flags
                .indexOf("C") < 2)) {
            v.setGravity(Gravity.CENTER_HORIZONTAL);
        } // {C}
        else
        // 'L'eft
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("L") >= 0) && (flags
                .indexOf("L") < 2)) {
            v.setGravity(Gravity.LEFT);
        } // {L}
        else {
            // Used only when no alignment letter is present; values other than 0, 1 and 4 leave
            // the TextView's own default gravity.
            switch (default_align) {
                case 0: // align left
                    v.setGravity(Gravity.LEFT);
                    break;
                case 1: // align right
                    v.setGravity(Gravity.RIGHT);
                    break;
                case 4: // align center
                    v.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
            }
        }

        // Keeps the horizontal gravity chosen above and replaces only the vertical bits with
        // CENTER_VERTICAL.
        v.setGravity((v.getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_VERTICAL); // damit Text senkrecht zentriert steht

        String flagstr = "";
        if (flags != null) {
            // Flags of length 0, 1 or 2 leave nothing after the prefix, so no minimum width is
            // set.
            flagstr = stripFlagPrefix(flags);
            if (flagstr.length() > 0) {
                // Measured with the view's paint as it stands here, before the final text size
                // below is applied.
                v.setMinimumWidth((int) v.getPaint().measureText(flagstr) + 4);
            }
        }

        // A size of -1 selects the device default text size; any other value, including 0, is used
        // as given.
        float textSize = DeviceUtils.getDefaultTextSize();
        if (size != -1) {
            textSize = size;
        }
        v.setTextSize(textSize);
        v.setPadding(2, 0, 2, 0);
        // A colour whose alpha byte is zero is made opaque, so that RGB-only values still show:
        // 0x00123456 becomes 0xFF123456. Colours with a nonzero alpha are kept as they are.
        v.setTextColor((Color.alpha(color) == 0) ? color | 0xFF000000 : color);
        v.setHintTextColor(context.getResources().getColor(R.color.haf_input_hint_color));

        return v;
    }

    /**
     * image must not be null, because its bitmap is read at once. The flag letters follow the same
     * first-two-characters rule as text views, with R beating C and C beating L. Without any of
     * them the ImageView keeps its default scale type. The four ints are applied as padding.
     */
    public static ImageView createImageView(Context context, BitmapLoader image, String flags,
            int left, int top, int right, int bottom) {
        ImageView v = new ImageView(context);
        v.setImageBitmap(image.getBitmap2());
        // 'R'ight
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("R") >= 0) && (flags
                .indexOf("R") < 2)) {
            v.setScaleType(ImageView.ScaleType.FIT_END);
        } // {R}
        else
        // 'C'entered
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("C") >= 0) && (flags
                .indexOf("C") < 2)) {
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } // {C}
        else
        // 'L'eft
        if ((flags != null) && (flags.length() > 0) && (flags.indexOf("L") >= 0) && (flags
                .indexOf("L") < 2)) {
            v.setScaleType(ImageView.ScaleType.FIT_START);
        } // {L}
        v.setPadding(left, top, right, bottom);

        return v;
    }

    /**
     * Stacks one full-width text view per line, all with the same flags, colour and size; a null
     * array gives an empty layout. align goes through the seven-argument overload, so it acts only
     * as the fallback alignment.
     */
    public static View createTextBlock(Context context, String[] lines, String flags,
            boolean nowrap, int color, int size, int align) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        if (lines != null) {
            for (String line : lines) {
                TextView tv = createTextView(context, line, flags, nowrap, color, size, align);
                ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        return ll;
    }

    /**
     * Drops the first two characters, which hold the flag letters. Strings of length 0 or 1 return
     * "" directly, and a string of length 2 also yields "" through substring(2).
     */
    private static String stripFlagPrefix(String text) {
        if (text.length() > 1) {
            return text.substring(2);
        }
        return "";
    }

    /**
     * Type 0 means plain text input.
     */
    public static EditText createEditText(Context context, String value, String hint) {
        return createEditText(context, value, hint, 0);
    }

    public static EditText createEditText(Context context, String value, String hint, int type) {
        // A length of -1 means no length limit.
        return createEditText(context, value, hint, type, -1);
    }

    /**
     * Type 2 selects numeric input and type 65536 hides the typed characters; any other type gives
     * plain text. A positive length adds a LengthFilter, so a length of 5 stops input at five
     * characters.
     */
    public static EditText createEditText(Context context, String value, String hint, int type,
            int length) {
        EditText elem = new EditText(context);

        elem.setTextColor(context.getResources().getColor(R.color.haf_input_color));
        elem.setHintTextColor(context.getResources().getColor(R.color.haf_input_hint_color));
        elem.setHorizontallyScrolling(true);
        elem.setSingleLine();

        if (length > 0) {
            elem.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
        }

        // type 2 requests numeric input
        elem.setInputType(type == 2
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

        // HIDE PASSWORD
        if (type == 65536) {
            elem.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // A null value or null hint leaves the field empty or without a hint.
        if (value != null) {
            elem.setText(value);
        }
        if (hint != null) {
            elem.setHint(hint);
        }
        elem.setTextSize(DeviceUtils.getDefaultTextSize());
        elem.setTypeface(Typeface.DEFAULT);

        return elem;
    }

    /**
     * Returns an AutoCompleteTextView typed as EditText, with plain text input and no length
     * limit.
     */
    public static EditText createEditText2(Context context, String value, String hint) {
        return createAutoCompleteText(context, value, hint, 0, -1);
    }

    /**
     * Unlike createEditText, always uses the text input class, because type is checked only for
     * 65536; it also sets the edit-text background drawable.
     */
    public static AutoCompleteTextView createAutoCompleteText(Context context, String value,
            String hint, int type, int length) {
        AutoCompleteTextView elem = new AutoCompleteTextView(context);

        elem.setTextColor(context.getResources().getColor(R.color.haf_input_color));
        elem.setHintTextColor(context.getResources().getColor(R.color.haf_input_hint_color));
        elem.setBackgroundResource(R.drawable.haf_edit_text);
        elem.setHorizontallyScrolling(true);
        elem.setSingleLine();

        if (length > 0) {
            elem.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
        }

        elem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

        // HIDE PASSWORD
        if (type == 65536) {
            elem.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (value != null) {
            elem.setText(value);
        }
        if (hint != null) {
            elem.setHint(hint);
        }
        elem.setTextSize(DeviceUtils.getDefaultTextSize());
        elem.setTypeface(Typeface.DEFAULT);

        return elem;
    }

    /**
     * Shows value as given, in the device default text size and typeface.
     */
    public static Button createButton(Context context, String value) {
        Button elem = new Button(context);

        elem.setText(value);
        elem.setTextSize(DeviceUtils.getDefaultTextSize());
        elem.setTypeface(Typeface.DEFAULT);

        return elem;
    }

    public static RadioButton createRadioButton(Context context, String value) {
        RadioButton elem = new RadioButton(context);

        elem.setText(value);
        elem.setTextSize(DeviceUtils.getDefaultTextSize());
        elem.setTypeface(Typeface.DEFAULT);

        return elem;
    }

    public static CheckBox createCheckBox(Context context, String value) {
        return createCheckBox(context, value, false);
    }

    /**
     * isBold switches between the bold and the regular default typeface.
     */
    public static CheckBox createCheckBox(Context context, String value, boolean isBold) {
        CheckBox elem = new CheckBox(context);

        elem.setText(value);
        elem.setTextSize(DeviceUtils.getDefaultTextSize());

        if (isBold) {
            elem.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            elem.setTypeface(Typeface.DEFAULT);
        }

        return elem;
    }

    /**
     * A horizontal bar that cannot take focus; whether it is indeterminate comes from a boolean
     * resource.
     */
    public static ProgressBar createHorizontalProgressBar(Context context) {
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        pb.setFocusable(false);
        pb.setIndeterminate(context.getResources().getBoolean(
                R.bool.haf_mode_progressbarHorizontalIndeterminate));
        return pb;
    }

    /**
     * A large spinner that cannot take focus; its indeterminate mode comes from its own boolean
     * resource.
     */
    public static ProgressBar createLargeProgressBar(Context context) {
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        pb.setFocusable(false);
        pb.setIndeterminate(context.getResources().getBoolean(
                R.bool.haf_mode_progressbarLargeIndeterminate));
        return pb;
    }

    public static ProgressBar createSmallProgressBar(Context context) {
        return createProgressBar(context, android.R.attr.progressBarStyleSmall);
    }

    /**
     * Whatever style is passed, the indeterminate mode comes from the small-bar resource.
     */
    public static ProgressBar createProgressBar(Context context, int defStyle) {
        ProgressBar pb = new ProgressBar(context, null, defStyle);
        pb.setFocusable(false);
        pb.setIndeterminate(context.getResources().getBoolean(
                R.bool.haf_mode_progressbarSmallIndeterminate));
        return pb;
    }

    /**
     * Renders the text entries as HTML paragraphs in a transparent WebView. The page style uses
     * the device default text size in pixels and defaultTextColor as a hex colour. caption and
     * each entry are concatenated into the markup as given, so they are read as HTML.
     */
    public static WebView createWebView(Context context, String caption, String[] text,
            int defaultTextColor) {
        WebView wv = new WebView(context);
        wv.setHorizontalScrollBarEnabled(false);
        // Fully transparent, so the parent's background shows through.
        wv.setBackgroundColor(Color.TRANSPARENT);
        // setLayerType is looked up by reflection because it exists only from API 11. Any
        // exception is swallowed, leaving the default layer type.
        if (AppTools.getSdkVersion() > 10) {
            // switch to software rendering via reflection, setLayerType exists from API 11 on
            try {
                Method m = WebView.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
                m.invoke(wv, View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
            }
        }

        String htmlHeader = "<html>" + "<head><title>" + caption + "</title>"
                + "<style type=\"text/css\">" + "html * {" + "font-size:"
                + DeviceUtils.getDefaultTextSize() + "px;" + "color:"
                + TalnolorUtil.toHexColor(defaultTextColor) + ";" + "}" + "body {" + "margin:2px;"
                + "}" + "p{margin-bottom:2px;" + "margin-top:0px;}" + "</style>" + "</head>"
                + "<body>";
        String htmlFooter = "</body>" + "</html>";

        String htmlText = htmlHeader;
        // The single-entry branch and the loop produce the same markup; a null array gives an
        // empty body.
        if ((text != null) && (text.length == 1)) {
            htmlText += "<p>" + text[0] + "</p>";
        } else {
            for (int i = 0; (text != null) && (i < text.length); i++) {
                htmlText += "<p>" + text[i] + "</p>";
            }
        }
        htmlText += htmlFooter;

        wv.setWebViewClient(new HtmlWebViewClient(context));
        // Loads the assembled page as UTF-8 text/html, with no base URL and no history URL.
        wv.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
        return wv;
    }

}
