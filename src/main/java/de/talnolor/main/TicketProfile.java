/*
 * Holds one ticket-booking profile, a ticket class plus five traveller slots each with a type, a
 * reduction and a reference, and persists it as one byte record under the key "rmstickprof". All
 * profile values live in static fields, so every instance reads and writes the same profile, and
 * load, save and the setters lock on the class object. load must run before the getters or
 * buildTicketCodes, because it creates the arrays. save writes fields in the same order load reads
 * them, and buildTicketCodes flattens the travellers into the code list the screen's URL builder
 * indexes into.
 */
package de.talnolor.main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class TicketProfile {

  /**
   * Ticket class as a numeric string; the defaults and the class picker use "1" or "2".
   */
  private static String ticketClass;

  /**
   * One entry per traveller slot; "0" marks an empty slot, and the index lines up with reduction
   * and travellerRef.
   */
  private static String[] travellerType;

  /**
   * Numeric reduction string per slot, "0" meaning none; trySetReduction guards which values may
   * coexist.
   */
  private static String[] reduction;

  /**
   * Reference per slot, "-1" when none is known; it is reset whenever a slot's type changes.
   */
  private static String[] travellerRef;

  private static String username;

  private static String password;

  /**
   * Provides the context needed to open the key-value store in load and save.
   */
  private de.talnolor.app.AppEnvironment app;

  public TicketProfile(de.talnolor.app.AppEnvironment app) {
    this.app = app;
  }

  /**
   * Rebuilds the profile from the stored record, or directly from defaults when defaults is true.
   * The record holds the class, five type/reduction pairs, a username, a count followed by that
   * many longs, then five references. Any exception before the references, such as a short or
   * corrupt record, leaves loaded false, and the whole profile falls back to the defaults below.
   */
  public void load(boolean defaults) {
    synchronized (getClass()) {
      boolean loaded = false;
      // The arrays are replaced on every load; the setters take the same class lock, so they
      // always work on the current arrays.
      travellerType = new String[5];
      reduction = new String[5];
      travellerRef = new String[5];
      if (!defaults) {
        ByteArrayInputStream bain = null;
        DataInputStream din = null;
        try {
          byte[] buf = de.talnolor.cache.KeyValueStore.open(app.getContext(), "rmstickprof").getBytes("rmstickprof");
          // No stored record yet: loaded stays false so the defaults apply.
          if (buf == null) {
            loaded = false;
          }
          else {
            bain = new ByteArrayInputStream(buf);
            din = new DataInputStream(bain);
            ticketClass = din.readUTF();
            for (int i = 0; i < travellerType.length; i++) {
              travellerType[i] = din.readUTF();
              reduction[i] = din.readUTF();
              // References come after the credentials in the record, so each slot starts at "-1"
              // until they are read.
              travellerRef[i] = "-1";
            }
            // stored credentials are read but discarded
            username = din.readUTF();
            username = "";
            // The count and its longs must still be consumed to reach the references that follow
            // them.
            long[] code = new long[din.readInt()];
            for (int i = 0; i < code.length; i++) {
              code[i] = din.readLong();
            }
            password = fromCodes(code);
            password = "";
            // a profile without reference entries still counts as loaded
            loaded = true;
            // A record that ends here, or fails part-way through, keeps the references read so far
            // and "-1" for the rest.
            try {
              for (int i = 0; i < travellerType.length; i++) {
                travellerRef[i] = din.readUTF();
              }
            }
            catch (Exception ex) {
            }
          }
        }
        catch (Exception ex) {
          loaded = false;
        }
        finally {
          if (din != null)
            try {
              din.close();
            }
            catch (Exception ex) {
            }
          if (bain != null)
            try {
              bain.close();
            }
            catch (Exception ex) {
            }
        }
      }
      // Default profile: second class, one traveller of type "1" without reduction in slot 0, the
      // other four slots empty.
      if (!loaded) {
        ticketClass = "2";
        travellerType[0] = "1";
        reduction[0] = "0";
        travellerRef[0] = "-1";
        for (int i = 1; i < travellerType.length; i++) {
          travellerType[i] = "0";
          reduction[i] = "0";
          travellerRef[i] = "-1";
        }
        username = "";
        password = "";
      }
    }
  }

  /**
   * Serialises the profile in the layout load expects, writing an empty username and an empty code
   * list in the credential positions so the references still sit where load reads them. Any
   * exception, including one from the store, is swallowed, so the caller is never told that a save
   * failed.
   */
  public void save() {
    synchronized (getClass()) {
      ByteArrayOutputStream baout = null;
      DataOutputStream dout = null;
      try {
        baout = new ByteArrayOutputStream();
        dout = new DataOutputStream(baout);
        dout.writeUTF(ticketClass);
        for (int i = 0; i < travellerType.length; i++) {
          dout.writeUTF(travellerType[i]);
          dout.writeUTF(reduction[i]);
        }
        // credentials are not persisted
        dout.writeUTF("");
        // toCodes("") yields a zero-length array, so only the count 0 is written.
        long[] code = toCodes("");
        dout.writeInt(code.length);
        for (int i = 0; i < code.length; i++) {
          dout.writeLong(code[i]);
        }
        for (int i = 0; i < travellerType.length; i++) {
          dout.writeUTF(travellerRef[i]);
        }
        byte[] buf = baout.toByteArray();
        de.talnolor.cache.KeyValueStore.open(app.getContext(), "rmstickprof").put("rmstickprof", buf);
      }
      catch (Exception ex) {
      }
      finally {
        if (dout != null)
          try {
            dout.close();
          }
          catch (Exception ex) {
          }
        if (baout != null)
          try {
            baout.close();
          }
          catch (Exception ex) {
          }
      }
    }
  }

  public String getTicketClass() {
    return ticketClass;
  }

  public void setTicketClass(String ticketClass) {
    synchronized (getClass()) {
      this.ticketClass = ticketClass;
    }
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    synchronized (getClass()) {
      this.username = username;
    }
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    synchronized (getClass()) {
      this.password = password;
    }
  }

  public String getTravellerType(int idx) {
    return travellerType[idx];
  }

  /**
   * Changing a slot's type resets its reference to "-1"; setting the same type again keeps the
   * reference.
   */
  public void setTravellerType(int idx, String type) {
    synchronized (getClass()) {
      if (travellerType[idx] == null || !travellerType[idx].equals(type)) {
        travellerType[idx] = type;
        setTravellerRef(idx, "-1"); //$NON-NLS-1$
      }
    }
  }

  public String getReduction(int idx) {
    return reduction[idx];
  }

  /**
   * Sets slot idx's reduction only if it fits with the other slots, and returns whether it did.
   * Zero, or a value equal to another slot's, always passes; otherwise 1–2 cannot be mixed with
   * 3–4, and values above 4 cannot coexist with any different non-zero value. Example: slot 0
   * holds "1"; setting "2" elsewhere succeeds, while "3" or "5" returns false and leaves the slot
   * unchanged. A non-numeric string throws NumberFormatException.
   */
  public boolean trySetReduction(int idx, String red) {
    boolean retval = false;
    synchronized (getClass()) {
      int red_new = Integer.valueOf(red);
      if (red_new != 0) {
        for (int i = 0; i < travellerType.length; i++) {
          if (i == idx)
            continue;
          int red_i = Integer.valueOf(getReduction(i));
          if (red_i == red_new || red_i == 0)
            continue;
          if (red_i <= 2 && red_new > 2 || red_i > 2 && red_new <= 2 || red_i > 4 ||
              red_new > 4) {
            return retval;
          }
        }
      }
      reduction[idx] = red;
      retval = true;
    }
    return retval;
  }

  public void setTravellerRef(int idx, String ref) {
    synchronized (getClass()) {
      travellerRef[idx] = ref;
    }
  }

  /**
   * Adds each character's index to its code: "AB" becomes {65, 67}. fromCodes subtracts the index
   * again, so fromCodes(toCodes(s)) gives back s.
   */
  private long[] toCodes(String s) {
    char[] val = s.toCharArray();
    long[] tmp = new long[val.length];
    for (int i = 0; i < val.length; i++) {
      tmp[i] = val[i] + i;
    }
    return tmp;
  }

  private String fromCodes(long[] codes) {
    char[] tmp = new char[codes.length];
    for (int i = 0; i < tmp.length; i++) {
      tmp[i] = (char) (codes[i] - i);
    }
    return new String(tmp);
  }

  /**
   * For each non-empty slot in order, emits a type letter (E, K or B for types 1–3), a reduction
   * code and the slot's reference. Reductions map 0→0, 1→2, 2→1, 3→4, 4→3 and 5–9→9–13. Example:
   * type "2", reduction "3", reference "-1" gives "K", "4", "-1". A type or reduction outside
   * these cases adds no entry, so the three-per-slot spacing buildUrl indexes by holds only for
   * these values.
   */
  public String[] buildTicketCodes() {
    ArrayList list = new ArrayList(10);
    int travellercount = 0;
    for (int i = 0; i < travellerType.length; i++) {
      if (!travellerType[i].equals("0")) //$NON-NLS-1$
      {
        travellercount++;
        if (travellerType[i].equals("1")) //$NON-NLS-1$
        {
          list.add("E"); //$NON-NLS-1$
        }
        else if (travellerType[i].equals("2")) //$NON-NLS-1$
        {
          list.add("K"); //$NON-NLS-1$
        }
        else if (travellerType[i].equals("3")) //$NON-NLS-1$
        {
          list.add("B"); //$NON-NLS-1$
        }
        if (reduction[i].equals("0")) //$NON-NLS-1$
        {
          list.add(reduction[i]);
        }
        else if (reduction[i].equals("1")) //$NON-NLS-1$
        {
          list.add("2");//$NON-NLS-1$
        }
        else if (reduction[i].equals("2")) //$NON-NLS-1$
        {
          list.add("1");//$NON-NLS-1$
        }
        else if (reduction[i].equals("3")) //$NON-NLS-1$
        {
          list.add("4");//$NON-NLS-1$
        }
        else if (reduction[i].equals("4")) //$NON-NLS-1$
        {
          list.add("3");//$NON-NLS-1$
        }
        else if (reduction[i].equals("5")) //$NON-NLS-1$
        {
          list.add("9");//$NON-NLS-1$
        }
        else if (reduction[i].equals("6")) //$NON-NLS-1$
        {
          list.add("10");//$NON-NLS-1$
        }
        else if (reduction[i].equals("7")) //$NON-NLS-1$
        {
          list.add("11");//$NON-NLS-1$
        }
        else if (reduction[i].equals("8")) //$NON-NLS-1$
        {
          list.add("12");//$NON-NLS-1$
        }
        else if (reduction[i].equals("9")) //$NON-NLS-1$
        {
          list.add("13");//$NON-NLS-1$
        }
        list.add(travellerRef[i]);
      }
    }
    return (String[]) list.toArray(new String[0]);
  }

}
