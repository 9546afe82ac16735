/*
 * Builds the tariff list adapter and click listener through static methods that pass their
 * arguments straight to the constructors, so neither result is ever null.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.AppEnvironment;

import java.util.List;

public class TariffViewFactory {

    @NonNull
    public static TariffAdapter createAdapter(Context context, List<TariffItem> tariffs, boolean showDetails) {
        return new TariffAdapter(context, tariffs, showDetails);
    }

    @NonNull
    public static TariffItemClickListener createClickListener(AppEnvironment app) {
        return new TariffItemClickListener(app);
    }
}
