/*
 * Runs inside a ProgressDialogArea to fetch a trip's folder data by id from a configured service,
 * store it through the adapter, and then show the folder screen again.
 */
package de.talnolor.framework;

import java.net.URLDecoder;

import org.json.JSONObject;

import de.talnolor.main.TalnolorUtil;
import de.talnolor.fetch.UrlBuilder;

class TripFolderDataLoader implements Runnable {

    final TripFolderFragment fragment;

    private String tripId;
    private boolean withFolder;

    /**
     * Set by setTask before the dialog runs this loader; its request performs the download.
     */
    private ProgressDialogArea task;

    public TripFolderDataLoader(TripFolderFragment tripFolderFragment, String tripId, boolean mine) {
        super();
        this.fragment = tripFolderFragment;
        this.tripId = tripId;
        this.withFolder = mine;
    }

    public void setTask(ProgressDialogArea task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Without a task or without the TRIP_FOLDER_GET_DATA entry, nothing is fetched and no
        // navigation happens.
        if (this.task != null && this.fragment.talnolorContext.getConfig().hasKey("TRIP_FOLDER_GET_DATA")) {
            try {
                String url = this.fragment.talnolorContext.getConfig().getString("TRIP_FOLDER_GET_DATA");
                url = url.replace("{trip}", this.tripId);

                byte[] data = this.task.getRequest().request(UrlBuilder.localizeUrl(this.fragment.getActivityContext(), url));
                JSONObject result = new JSONObject(TalnolorUtil.decodeUtf8(data));
                // The value to store is read from dataSafeLookUpResp.dataSafeValue; a missing
                // value yields an empty string.
                result = result.optJSONObject("dataSafeLookUpResp");
                if (result != null) {
                    String itm = result.optString("dataSafeValue", "");
                    this.fragment.adapter.saveFolder(this.tripId, URLDecoder.decode(itm, "UTF-8"), this.withFolder);
                }
            } catch (Exception e) {
                // ignore
            }

            // Reached whether the fetch succeeded or failed, because errors are swallowed above;
            // it shows the folder fragment again with code 9.
            this.fragment.talnolorContext.getTalnolorApp().startForResult(this.fragment, this.fragment, 9);
        }
    }
}
