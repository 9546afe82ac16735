/*
 * Wraps a station board response as a journey list holding global messages and departure items.
 * Only the first service result is read and cast to a station board. Items are built lazily, with
 * a new wrapper over that same result on each getItem call.
 */
package de.talnolor.data.journey;

import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;
import de.talnolor.data.Message2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;

import java.util.ArrayList;
import java.util.List;

public class StationBoard implements JourneyList {
    private RequestData context;
    private HCIResult result;
    private HCIServiceResult_StationBoard board;
    private Departure filter;
    private List<Message2> messages;

    public StationBoard(RequestData context, HCIResult result) {
        this(context, null, result);
    }

    public StationBoard(RequestData context, Departure filter, HCIResult result) {
        this.context = context;
        this.result = result;
        this.filter = filter;
        this.board = (HCIServiceResult_StationBoard) result.getSvcResL().get(0).getRes();
        messages = new ArrayList<Message2>();
        // One global message can yield two entries: one for its HIM reference and one for its
        // remark reference. Each is added only when its index is not negative; for example, a
        // message with himX 3 and remX 0 adds two entries.
        for (int i = 0; i < board.getGlobMsgL().size(); i++) {
            HCIMessage msg = board.getGlobMsgL().get(i);
            if (msg.getHimX() >= 0) {
                messages.add(HciConverter.createHimMessage(board.getCommon().getHimL().get(msg.getHimX()), board.getCommon(), true));
            }
            if (msg.getRemX() >= 0) {
                messages.add(HciConverter.createRemarkMessage(msg, board.getCommon(), true, TalnolorDataTypes.MessageGroup.DEFAULT));
            }
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index) {
        return messages.get(index);
    }

    @Override
    public RequestData getRequestData() {
        return context;
    }

    @Override
    public boolean isComplete() {
        return context.isDeparture();
    }

    @Override
    public int getItemCount() {
        return board.getJnyL().size();
    }

    @Override
    public JourneyItem getItem(int index) {
        // The request's departure flag is passed as the item's arrival argument, which StopEvent
        // reads to select the departure-side fields.
        return new StationBoardDeparture(result, 0, index, context.isDeparture());
    }

    @Override
    public boolean isLastPage() {
        return false;
    }

    @Override
    public DateTime getDate() {
        return null;
    }
}
