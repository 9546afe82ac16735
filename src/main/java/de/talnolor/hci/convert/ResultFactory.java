/*
 * Wraps a response and its request data into a StationBoard returned as a JourneyList, without
 * checking either argument for null.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.JourneyList;
import de.talnolor.data.journey.StationBoard;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.hci.model.HCIResult;

public class ResultFactory {

    public JourneyList createFromResult(HCIResult hciResult, RequestData requestData) {
        return new StationBoard(requestData, hciResult);
    }
}
