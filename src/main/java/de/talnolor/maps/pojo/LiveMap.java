/*
 * Holds the livemap settings: a set of nullable Boolean flags, the zugpos mode names, a network
 * layer reference and the product list. Each boolean getter turns a missing (null) flag into
 * false, so callers get a plain boolean and never unbox null. The list getters hand out the lists
 * themselves, not copies.
 */
package de.talnolor.maps.pojo;

import java.util.LinkedList;
import java.util.List;

/**
 * The livemap configuration.
 */
public class LiveMap {

    private Boolean enabled;
    private Boolean trainsWithoutRealtimeActivated;
    private Boolean optionTrainsWithoutRealtime;
    private Boolean optionTrainNumbers;
    private Boolean multiTrainClick;
    private Boolean historicMode;
    private Boolean stationInfos;
    private Boolean showDialogHint;
    private Boolean followTrain3D;
    private Boolean followTrain2D;
    private Boolean livemapButton;

    /**
     * Reads as false both when the flag is unset and when it is explicitly false, so the two cases
     * cannot be told apart through this getter.
     */
    public boolean isEnabled() {
        return enabled == null ? false : enabled;
    }

    public boolean getOptionTrainsWithoutRealtime() {
        return optionTrainsWithoutRealtime == null ? false : optionTrainsWithoutRealtime;
    }

    public boolean getTrainsWithoutRealtimeActivated() {
        return trainsWithoutRealtimeActivated == null ? false : trainsWithoutRealtimeActivated;
    }

    public boolean getOptionTrainNumbers() {
        return optionTrainNumbers == null ? false : optionTrainNumbers;
    }

    public boolean getMultiTrainClick() {
        return multiTrainClick == null ? false : multiTrainClick;
    }

    public boolean getHistoricMode() {
        return historicMode == null ? false : historicMode;
    }

    /**
     * Starts empty rather than null, so callers can iterate it without a null check; changes made
     * through the getter alter this configuration.
     */
    private List<String> zugposModes = new LinkedList<String>();

    public List<String> getZugposModes() {
        return zugposModes;
    }

    /**
     * May be null; unlike the flags it gets no default.
     */
    private HaitiLayer networkLayerRef;

    public HaitiLayer getNetworkLayerRef() {
        return networkLayerRef;
    }

    private List<LiveMapProduct> products = new LinkedList<LiveMapProduct>();

    public List<LiveMapProduct> getProducts() {
        return products;
    }

    public boolean getFollowTrain2D() {
        return followTrain2D == null ? false : followTrain2D;
    }

    public boolean getFollowTrain3D() {
        return followTrain3D == null ? false : followTrain3D;
    }

    public boolean getStationInfos() {
        return stationInfos == null ? false : stationInfos;
    }

    public boolean getShowDialogHint() {
        return showDialogHint == null ? false : showDialogHint;
    }

    /**
     * These two follow the same null-to-false rule as the flags above.
     */
    private Boolean journeyFilter;
    private Boolean connectionFilter;

    public boolean getJourneyFilter() {
        return journeyFilter == null ? false : journeyFilter;
    }

    public boolean getConnectionFilter() {
        return connectionFilter == null ? false : connectionFilter;
    }

    public boolean getLivemapButton() {
        return livemapButton == null ? false : livemapButton;
    }
}
