/*
 * Maps an OptionsMode to the panel that edits it and to the builder of its summary text.
 * MultimodalOptions and OptionButton use both switches, so a new mode needs a case in each. A null
 * mode throws NullPointerException in either switch.
 */
package de.talnolor.ui.planner.options;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.ConnectionOptionsText;
import de.talnolor.util.OptionsSummaryBuilder;
import de.talnolor.util.ProductTextView;
import de.talnolor.util.RouteDescription;
import de.talnolor.util.RouteTextBuilder;
import de.talnolor.util.TextBuilder;
import de.talnolor.util.TimeTextBuilder;
import de.talnolor.util.TripTextBuilder;

public class OptionsFactory {

    public static ConnectionOptionsPanel create(AppEnvironment appEnvironment, TalnolorFragment fragment,
                                                ConnectionRequest request, OptionsMode type) {
        // Via, anti-via, walk, bike and car have their own panels, while public transport uses the
        // plain base panel.
        switch (type) {
            case VIA:
                return new ViaOptions(appEnvironment, fragment, request);
            case ANTI_VIA:
                return new AntiViaOptions(appEnvironment, fragment, request);
            case PUBLIC_TRANSPORT:
                return new ConnectionOptionsPanel(appEnvironment, fragment, request);
            case WALK:
                return new WalkOptions(appEnvironment, fragment, request);
            case BIKE:
                return new BikeOptions(appEnvironment, fragment, request);
            case CAR:
                return new CarOptions(appEnvironment, fragment, request);
            default:
                // Any other mode gets the multimodal panel when multimodal pages are enabled, and
                // the plain panel when they are not.
                if (AppConfig.getInstance().isMultimodalPagesEnabled()) {
                    return new MultimodalOptions(appEnvironment, fragment, request);
                } else {
                    return new ConnectionOptionsPanel(appEnvironment, fragment, request);
                }
        }
    }

    public static OptionsSummaryBuilder createDialog(Context context,
                                                     ConnectionRequest request, OptionsMode type) {
        // Each mode maps to one summary builder, and any unlisted mode falls back to
        // ConnectionOptionsText.
        switch (type) {
            case VIA:
                return new TextBuilder(context, request);
            case ANTI_VIA:
                return new ProductTextView(context, request);
            case PUBLIC_TRANSPORT:
                return new RouteDescription(context, request);
            case WALK:
                return new RouteTextBuilder(context, request);
            case BIKE:
                return new TripTextBuilder(context, request);
            case CAR:
                return new TimeTextBuilder(context, request);
            default:
                return new ConnectionOptionsText(context, request);
        }
    }
}
