/*
 * Turns a service response into a journey Connection when it holds exactly one reconstruction
 * result with at least one outgoing connection, and returns null in every other case.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Connection;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;

public class ReconstructionConverter {

    public Connection toReconstruction(HCIResult hciResult) {
        if (hciResult != null) {

            // Responses with zero or several service results are rejected outright rather than
            // searched.
            if (hciResult.getSvcResL().size() == 1) {

                if (hciResult.getSvcResL().get(0).getRes() instanceof HCIServiceResult_Reconstruction) {

                    HCIServiceResult_Reconstruction reconstruction = (HCIServiceResult_Reconstruction) hciResult.getSvcResL().get(0).getRes();
                    // An empty outConL yields null, not an empty Connection.
                    if (reconstruction != null && reconstruction.getOutConL().size() > 0) {
                        return new de.talnolor.data.journey.Connection(reconstruction);
                    }
                }
            }
        }
        return null;
    }

}
