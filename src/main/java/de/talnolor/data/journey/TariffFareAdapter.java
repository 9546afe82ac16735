package de.talnolor.data.journey;

import de.talnolor.data.ProductMarker;
import de.talnolor.data.ReferenceTable;
import de.talnolor.hci.model.HCITariffFare;
import de.talnolor.hci.model.HCITariffFareSet;
import de.talnolor.hci.model.HCITariffRef;
import de.talnolor.hci.model.HCITariffRefType;
import de.talnolor.hci.model.HCITariffResult;
import de.talnolor.hci.model.HCITariffTicket;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * {@link ReferenceTable} for a set of fare sets with an attached list of tickets.<br/>
 * This class transforms TariffRefs and the tickets, referred to, into a tree structure.<br/>
 * Fare ids are <code>fareSetX * 1000 + fareX</code>, ticket ids are
 * <code>fareId * 1000 + ticketX</code>.
 */
public class TariffFareAdapter extends ReferenceTable
{
  /** The tariff result */
  private HCITariffResult tariffResult;
  /** The tariff references to be transformed */
  private List<HCITariffRef> tariffRefs;

  /** 
   * Holds the referenced tickets.<br/>
   * Key = <code>fareSetX</code><br/>
   *   Value = LinkedHashMap<br/>
   *     key = <code>fareX</code><br/> 
   *       Value = List of <code>ticketX</code><br/>
   * A fare without tickets is stored with ticket index 0.<br/>
   * A list is used for the tickets, so a ticket is only added if it is not contained yet.
   */
  private LinkedHashMap<Integer, LinkedHashMap<Integer, List<Integer>>> selectedTickets;



  /**
   * Builds the selection of referenced fares and tickets. A null reference list leaves the
   * selection empty, and reference types other than FS, F and T add nothing.
   */
  public TariffFareAdapter(HCITariffResult result, List<HCITariffRef> tariffRefs)
  {
    this.tariffResult = result;
    this.tariffRefs = tariffRefs;

    selectedTickets = new LinkedHashMap<Integer, LinkedHashMap<Integer, List<Integer>>>(); 
    if (this.tariffRefs != null)
    {
      for (HCITariffRef tariffRef : this.tariffRefs)
      {
        /* 
         * First case: the reference points to a whole fare set.
         * So all its fares and tickets are added.
         */
        if (tariffRef.getType() == HCITariffRefType.FS)
        {
          HCITariffFareSet currentFareSet;
          
          
          // A fare set reference selects every fare of that set. fareIndex follows each fare's
          // position in the list, so it matches the fareX used by the other reference types.
          currentFareSet = tariffResult.getFareSetL().get(tariffRef.getFareSetX());
          List<HCITariffFare> tmpArray = currentFareSet.getFareL();
          int fareIndex = 0;

          for (HCITariffFare tmpFare : tmpArray)
          {
            /*
             * A fare without tickets is added with ticket index 0.
             */
            if (tmpFare.getTicketL() == null || tmpFare.getTicketL().size() == 0)
            {
              // Index 0 stands for the fare itself, in line with getTicketCount reporting one
              // pseudo-ticket for such a fare.
              addTicket(tariffRef.getFareSetX(), fareIndex, 0);
            }
            else
            {
              for (int tmpTicketIndex = 0; tmpTicketIndex < tmpFare.getTicketL().size(); tmpTicketIndex++)
              {
                addTicket(tariffRef.getFareSetX(), fareIndex, tmpTicketIndex);
              }
            }
            fareIndex++;
          }
        } /* End if fare sets */

        /*
         * Second: the reference points to a single fare.
         */
        else if (tariffRef.getType() == HCITariffRefType.F)
        {
          // A single-fare reference selects all its tickets, or index 0 when the fare has none.
          HCITariffFare currentFare = tariffResult.getFareSetL().get(tariffRef.getFareSetX()).getFareL().get(tariffRef.getFareX());

          /*
           * If fare has no ticket, it is added with ticket index 0
           */
          if (currentFare.getTicketL() == null || currentFare.getTicketL().size() == 0)
          {
            addTicket(tariffRef.getFareSetX(), tariffRef.getFareX(), 0);
          }
          /*
           * Otherwise all tickets of the fare are added.
           */
          else
          {
            for (int tmpTicketIndex = 0; tmpTicketIndex < currentFare.getTicketL().size(); tmpTicketIndex++)
            {
              addTicket(tariffRef.getFareSetX(), tariffRef.getFareX(), tmpTicketIndex);
            }
          }
        } /* End if fare */

        /* Third: the reference points to a single ticket */
        else if (tariffRef.getType() == HCITariffRefType.T)
          addTicket(tariffRef.getFareSetX(), tariffRef.getFareX(), tariffRef.getTicketX());
      }  
    }
  }


  /**
   * Adds a ticket to internal selection list
   * @param fareSetX is fare set index
   * @param fareX is fare index
   * @param ticketX is ticket index
   */
  private void addTicket(int fareSetX, int fareX, int ticketX)
  {
    // Adding the same ticket twice keeps one entry. Re-putting an existing key leaves its
    // insertion order in the LinkedHashMap unchanged, so first-referenced order is kept.
    LinkedHashMap<Integer, List<Integer>> fareSet;
    List<Integer> ticketList;

    fareSet = selectedTickets.get(fareSetX);
    if (fareSet == null) fareSet = new LinkedHashMap<Integer, List<Integer>>();
    ticketList = fareSet.get(fareX);
    if (ticketList == null) ticketList = new LinkedList<Integer>();

    if (!ticketList.contains(ticketX)) ticketList.add(ticketX);

    // The put calls are needed for newly created maps and lists and change nothing for existing
    // ones.
    fareSet.put(fareX, ticketList);
    selectedTickets.put(fareSetX, fareSet);
  }


  /**
   * Checks, if ticket exists
   * @param fareSetX is fare set index
   * @param fareX is fare index
   * @param ticketX is ticket index
   * @return <code>true</code> if checked ticket exists. <code>false</code> otherwise.
   */
  private boolean containsTicket(int fareSetX, int fareX, int ticketX)
  {
    LinkedHashMap<Integer, List<Integer>> fareSet;
    List<Integer> ticketList;

    // Missing fare set or fare levels simply mean the ticket is not selected.
    fareSet = selectedTickets.get(fareSetX);
    if (fareSet == null) return false;
    ticketList = fareSet.get(fareX);
    if(ticketList == null) return false;
    return ticketList.contains(ticketX);
  }


  @Override
  public int getCount()
  {
    // Every fare set of the result is a group, whether or not it is referenced.
    return tariffResult.getFareSetL().size();
  }


  @Override
  public int getGroupId(int index)
  {
    return index;
  }


  @Override
  public Hashtable<String, String> getGroupProperties(int id)
  {
    Hashtable<String, String> hash = new Hashtable<String, String>();
    HCITariffFareSet fareSet = tariffResult.getFareSetL().get(id);

    // Null or empty name and description are left out of the properties.
    if (fareSet.getName() != null && !fareSet.getName().equals("")) hash.put("SetName", fareSet.getName());

    if (fareSet.getDesc() != null && !fareSet.getDesc().equals("")) hash.put("Remark", fareSet.getDesc());

    // -1 marks an unset section reference. Once fSecRefX is set, tSecRefX must be set too.
    // Otherwise the half-filled table is discarded and an IllegalArgumentException is thrown.
    if (fareSet.getfSecRefX().intValue() != -1)
    {
      hash.put("fSecRefX", String.valueOf(fareSet.getfSecRefX()));
      hash.put("tSecRefX", String.valueOf(fareSet.gettSecRefX()));

      if (fareSet.gettSecRefX().intValue() == -1)
        throw new IllegalArgumentException("Variable tSecRefX ist " + fareSet.gettSecRefX() + ". Wenn fSecRefX gesetzt ist, muss auch tSecRefX gesetzt sein!");
    }

    return hash;
  }

  @Override
  public int getChildCount(int groupId)
  {
    return tariffResult.getFareSetL().get(groupId).getFareL().size();
  }


  @Override
  public int getChildId(int groupId, int index)
  {
    // Fare id = group * 1000 + fare index, e.g. fare set 2, fare 5 gives 2005. Fare indexes must
    // stay below 1000 or ids would collide.
    return groupId * 1000 + index;
  }


  private boolean isFareWithoutTickets(int fareId)
  {
    // Decodes a fare id, e.g. 2005 gives fare set 2 and fare 5. A null or empty ticket list both
    // count as no tickets.
    HCITariffFare fare = tariffResult.getFareSetL().get(fareId/1000).getFareL().get(fareId%1000);

    List<HCITariffTicket> ticketList = fare.getTicketL();
    return (ticketList == null || ticketList.size() == 0);
  }



  @Override
  public int getTicketCount(int fareId)
  {
    HCITariffFare fare = tariffResult.getFareSetL().get(fareId/1000).getFareL().get(fareId%1000);

    List<HCITariffTicket> ticketList = fare.getTicketL();
    
    // A fare without tickets is reported as one ticket, index 0, so it still appears as a child
    // entry.
    return isFareWithoutTickets(fareId) ? 1 : ticketList.size();
  }


  @Override
  public int makeTicketId(int groupId, int index)
  {
    // Ticket id = fare id * 1000 + ticket index, e.g. 2005 and ticket 3 give 2005003. Ids stay
    // within int range only while the fare set index is below 2147.
    return groupId * 1000 + index;
  }

  @Override
  public Hashtable<String, String> getChildProperties(int id)
  {
    // id is a ticket id. tmpFareSetX holds the fare id, e.g. 2005003 gives 2005, so
    // tmpFareSetX/1000 is the fare set and tmpFareSetX%1000 the fare.
    int tmpFareSetX = id/1000;

    Hashtable<String ,String> hash = new Hashtable<String, String>();
    HCITariffFare fare = tariffResult.getFareSetL().get(tmpFareSetX/1000).getFareL().get(tmpFareSetX%1000);

    HCITariffTicket lticket = null;
    // lticket stays null for a fare without tickets. Every branch below that reads it is guarded
    // by !isFareWithoutTickets.
    if (fare.getTicketL() != null && !fare.getTicketL().isEmpty())
      lticket = fare.getTicketL().get(id%1000);

    /*
     * Tariff level: description of the fare or of the ticket.
     */
    if (isFareWithoutTickets(tmpFareSetX) && fare.getDesc() != null)
      hash.put("Tarifflevel", fare.getDesc());
    else if (!isFareWithoutTickets(tmpFareSetX) && lticket.getDesc() != null)
      hash.put("Tarifflevel", lticket.getDesc());

    /*
     * Only referenced fares and tickets are shown in the overview.
     */
    if (isFareWithoutTickets(tmpFareSetX) && containsTicket(tmpFareSetX/1000, tmpFareSetX%1000, 0))
      hash.put("ShowInOverview", "true");
    else if (!isFareWithoutTickets(tmpFareSetX) && containsTicket(tmpFareSetX/1000, tmpFareSetX%1000, id%1000))
      hash.put("ShowInOverview", "true");

    /*
     * Link to buy the ticket (shopping context)
     */
    if (isFareWithoutTickets(tmpFareSetX) && fare.getShpCtx() != null)
      hash.put("TicketLink", fare.getShpCtx());
    else if (!isFareWithoutTickets(tmpFareSetX) && lticket.getShpCtx() != null)
      hash.put("TicketLink", lticket.getShpCtx());

    /*
     * A fare without tickets is used as ticket itself.
     * Otherwise the ticket's name, description, currency and price are used.
     */
    if (isFareWithoutTickets(tmpFareSetX))
    {
      hash.put("useFareAsTicket", "true");
    }
    else
    {
      if (lticket.getName() != null) hash.put("name", lticket.getName());
      if (lticket.getDesc() != null) hash.put("desc", lticket.getDesc());
      if (lticket.getCur() != null) hash.put("cur", lticket.getCur());
      hash.put("prc", String.valueOf(lticket.getPrc()));

      if (fare.getName() != null) hash.put("fareName", fare.getName());
    }


    /*
     * Additional fields of a fare used as ticket.
     */
    if (isFareWithoutTickets(tmpFareSetX))
    {
      if (fare.getIsFromPrice() != null) hash.put("fromPrice", fare.getIsFromPrice().booleanValue() ? "1" : "0");
      if (fare.getIsPartPrice() != null) hash.put("partPrice", fare.getIsPartPrice().booleanValue() ? "1" : "0");
      if (fare.getHasCity() != null) hash.put("hasCity", fare.getHasCity().booleanValue() ? "1" : "0");
      if (fare.getIsBookable() != null)
        hash.put("bookable", fare.getIsBookable().booleanValue() ? "1" : "0");

      if (fare.getIsUpsell() != null) hash.put("upsell", fare.getIsUpsell().booleanValue() ? "1" : "0");
      if (fare.getBookStatus() != null) hash.put("bookstate", fare.getBookStatus());
      if (fare.getVerbundName() != null) hash.put("verbund", fare.getVerbundName());
      if (fare.getTargetCtx() != null) hash.put("targetCtx", fare.getTargetCtx());
      if (fare.getAddHint() != null) hash.put("addHint", fare.getAddHint());
      if (fare.getButtonText() != null) hash.put("buttonText", fare.getButtonText());
      if (fare.getDesc() != null) hash.put("desc", fare.getDesc());
    }

    return hash;
  }



  @Override
  public String getName3(int fareSetX)
  {
    // The parameter is a ticket id. As in getChildProperties, it is split into fare id and ticket
    // index, and the fare's own value is used when it has no tickets.
    int tmpFareSetX = fareSetX/1000;
    HCITariffFare fare = tariffResult.getFareSetL().get(tmpFareSetX/1000).getFareL().get(tmpFareSetX%1000);
    return isFareWithoutTickets(tmpFareSetX) ? fare.getName() : fare.getTicketL().get(fareSetX%1000).getName();
  }

  @Override
  public int getPrice(int fareSetX)
  {
    int tmpFareSetX = fareSetX/1000;
    HCITariffFare fare = tariffResult.getFareSetL().get(tmpFareSetX/1000).getFareL().get(tmpFareSetX%1000);
    // Same decoding as getName3. A fare without tickets supplies its own price.
    return isFareWithoutTickets(tmpFareSetX) ? fare.getPrc().intValue() : fare.getTicketL().get(fareSetX%1000).getPrc().intValue();
  }

  @Override
  public String getCurrency(int fareSetX)
  {
    int tmpFareSetX = fareSetX/1000;
    HCITariffFare fare = tariffResult.getFareSetL().get(tmpFareSetX/1000).getFareL().get(tmpFareSetX%1000);
    return isFareWithoutTickets(tmpFareSetX) ? fare.getCur() : fare.getTicketL().get(fareSetX%1000).getCur();
  }

  @Override
  public ProductMarker getChildIcon(int id)
  {
    return null;
  }

}
