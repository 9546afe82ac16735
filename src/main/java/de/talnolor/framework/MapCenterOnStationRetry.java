/*
 * Selects the flyout's original station on the map again after a location lookup found nothing.
 */
package de.talnolor.framework;

class MapCenterOnStationRetry implements Runnable {
    final StationFlyout owner;

    MapCenterOnStationRetry(StationFlyout owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.map.selectStop(owner.station);
    }
}
