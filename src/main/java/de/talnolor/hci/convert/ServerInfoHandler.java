/*
 * Copies each key/value pair of a server-info response into the application-wide AppInitializer
 * properties, in list order.
 */
package de.talnolor.hci.convert;

import de.talnolor.app.init.AppInitializer;
import de.talnolor.hci.model.HCIPropertyPair;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_ServerInfo;

public class ServerInfoHandler {

    public void handleServerInfo(HCIResult hciResult) {
        if (hciResult != null) {

            // Anything other than exactly one service result of the server-info type is ignored
            // without error.
            if (hciResult.getSvcResL().size() == 1) {

                if (hciResult.getSvcResL().get(0).getRes() instanceof HCIServiceResult_ServerInfo) {

                    HCIServiceResult_ServerInfo res = (HCIServiceResult_ServerInfo) hciResult.getSvcResL().get(0).getRes();
                    for (HCIPropertyPair prop : res.getPropL()) {
                        AppInitializer.getInstance().setProperty(prop.getK(), prop.getV());
                    }
                }
            }
        }
    }
}
