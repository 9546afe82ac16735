/*
 * Opens the configured station info link: every {nr} in the VBN_URL_STATIONINFO template is
 * replaced by the station's numeric id, so id 42 turns a template ending in nr={nr} into one
 * ending in nr=42, and the result is handed to AppTools.hasFeature.
 */
package de.talnolor.ui.location.stationinfo;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.framework.AppTools;

class VbnClickListener implements View.OnClickListener {
    final StationInfoFragment screen;

    VbnClickListener(StationInfoFragment owner) {
        this.screen = owner;
    }

    @Override
    public void onClick(View v) {
        String template = AppConfig.getInstance2().getStringValue("VBN_URL_STATIONINFO");
        int value = this.screen.location.getNumericId();
        String url = template.replace("{nr}", "" + value);
        AppTools.hasFeature(this.screen.talnolorContext, url);
    }
}
