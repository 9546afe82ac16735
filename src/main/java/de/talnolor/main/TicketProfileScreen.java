/*
 * Presents the ticket profile as an editable list and walks the user through sub-steps for the
 * username, the password, the ticket class and each traveller. The int state selects what
 * showState builds and how onCommand treats OK and cancel. State 0 is the main list, 1 the
 * username dialog, 2 the password dialog, 3 the class list and 4 the editor for the slot at
 * travellerIndex. Each sub-step returns through showState(0, true). Leaving state 0 with ACCEPT or
 * cancel saves the profile, then finishes the app, returns to returnScreen, or calls openWapPage;
 * run then builds the full ticket URL with buildUrl.
 */
package de.talnolor.main;

import de.talnolor.android.dialogs.ButtonDialog;
import de.talnolor.android.dialogs.CheckBoxGroup;
import de.talnolor.android.dialogs.DialogCallback;
import de.talnolor.android.dialogs.DialogElement;
import de.talnolor.android.dialogs.TextInputElement;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ProgressDialogArea;

import java.util.Vector;

public class TicketProfileScreen extends de.talnolor.framework.TextInputScreen implements DialogCallback, ActionListener,
    IntChangeListener, Runnable {

  /**
   * Edited by every step; its values are static in TicketProfile, so any instance sees the same
   * data.
   */
  TicketProfile profile;

  /**
   * Current step; showState and onCommand branch on the values 0 to 4.
   */
  private int state;

  /**
   * Slot edited in state 4, set from the main-list row the user picked.
   */
  private int travellerIndex;

  private TalnolorFragment returnScreen;

  private String url;

  private ProgressDialogArea wapCommand;

  /**
   * Main-list selection captured on leaving state 0, so the list reopens on the same row.
   */
  private int savedIndex;

  private DeviceUtils usernameItem, passwordItem, classItem;

  /**
   * Rows for the five slots; onCommand finds the slot index by comparing the selected item by
   * identity.
   */
  private DeviceUtils[] travellerItems;

  private TextInputElement usernameField;

  private CheckBoxGroup passwordOption;

  private TextInputElement passwordField;

  /**
   * Radio items of the type group in state 4; onCommand takes the first element with a non-null
   * value as the choice.
   */
  private Vector travellerList;

  private Vector reductionList;

  /**
   * When true, leaving the main list finishes the app instead of returning or calling openWapPage.
   */
  private boolean closeOnAccept;

  /**
   * Builds the items or dialog for newState and shows it when commit is true. The selection is
   * recorded before state changes, and only while state is still 0, so sub-steps do not overwrite
   * the main-list position.
   */
  private void showState(int newState, boolean commit) {
    if (state == 0) {
      savedIndex = getSelectedIndex();
    }
    state = newState;

    if (state == 0) {
      setTitleItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, de.talnolor.framework.ResourceStrings
          .getString("TICKET_ENTER_PROFILE"))); //$NON-NLS-1$
      Vector itemlist = new Vector();
      // Description row marked "no select"; it matches no branch in onCommand, so OK on it has no
      // effect.
      DeviceUtils item = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_PROFILE_DECSR"));
      item.setPlainText(true);
      item.setId("no select");
      itemlist.addElement(item);
      usernameItem = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_USERNAME"),
          wrapValue(profile.getUsername())); //$NON-NLS-1$
      String passwordvalue;
      // The password itself is never displayed; any non-empty value appears as a fixed mask.
      if (profile.getPassword().length() > 0) {
        passwordvalue = "********"; //$NON-NLS-1$
      }
      else {
        passwordvalue = ""; //$NON-NLS-1$
      }
      passwordItem = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_PASSWORD"),
          wrapValue(passwordvalue)); //$NON-NLS-1$
      classItem = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_CLASS"), wrapValue(de.talnolor.framework.ResourceStrings
          .getString("TICKET_CLASS_" + profile.getTicketClass()))); //$NON-NLS-1$
      itemlist.addElement(usernameItem);
      itemlist.addElement(passwordItem);
      itemlist.addElement(classItem);
      travellerItems = new DeviceUtils[5];
      for (int i = 0; i < travellerItems.length; i++) {
        String type = ""; //$NON-NLS-1$
        // Empty slots show "< >". Occupied ones look up type and reduction texts by their numeric
        // strings, e.g. TICKET_TRAVELLER_TYPE_2 and TICKET_REDUCTION_1.
        if (!profile.getTravellerType(i).equals("0")) //$NON-NLS-1$
        {
          type = 1 + " " + de.talnolor.framework.ResourceStrings.getString("TICKET_TRAVELLER_TYPE_" + profile.getTravellerType(i)) + ", " + de.talnolor.framework.ResourceStrings.getString("TICKET_REDUCTION_" + profile.getReduction(i)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        DeviceUtils device = new DeviceUtils(talnolorContext, (i + 1) + ". " + de.talnolor.framework.ResourceStrings.getString("TICKET_TRAVELLER"), wrapValue(type)); //$NON-NLS-1$ //$NON-NLS-2$
        travellerItems[i] = device;
        itemlist.addElement(device);
      }
      DeviceUtils item1 = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("ACCEPT"));
      item1.setStyle("TA_NEXT");
      item1.setId("ACCEPT");
      itemlist.addElement(item1);
      item1 = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("RESET"));
      item1.applyStyle("TA_BUTTON_RESET", false);
      item1.setId("RESET");
      itemlist.addElement(item1);
      DeviceUtils[] iarr = new DeviceUtils[itemlist.size()];
      itemlist.copyInto(iarr);

      // Restores the remembered main-list position; a negative index restores none.
      if (savedIndex >= 0) {
        setItemsSelected(iarr, savedIndex);
      }
      else {
        setItems(iarr);
      }

      if (commit) {
        talnolorContext.getTalnolorApp().showStack(this, null, 7);
      }
    }
    else if (state == 1) {
      ButtonDialog usernamedialog = new ButtonDialog(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_USERNAME")); //$NON-NLS-1$
      usernamedialog.addText(de.talnolor.framework.ResourceStrings.getString("TICKET_LOGIN_HINT") + " " //$NON-NLS-1$ //$NON-NLS-2$
          + de.talnolor.framework.ResourceStrings.getString("TICKET_USERNAME_HINT")); //$NON-NLS-1$
      // Pre-filled with the current username, so OK without edits keeps it.
      usernameField = new TextInputElement(talnolorContext, "", profile.getUsername(), 40, //$NON-NLS-1$
          0);
      usernamedialog.addElement(usernameField);
      usernamedialog.addCommand(okCommand);
      usernamedialog.addCommand(cancelCommand);
      usernamedialog.setCommandListener(this);

      if (commit) {
        talnolorContext.getTalnolorApp().showStack(usernamedialog, this, 7);
      }
    }
    else if (state == 2) {
      ButtonDialog passworddialog = new ButtonDialog(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_PASSWORD")); //$NON-NLS-1$
      passworddialog.addText(de.talnolor.framework.ResourceStrings.getString("TICKET_LOGIN_HINT")); //$NON-NLS-1$
      passwordOption = new CheckBoxGroup(talnolorContext, "", //$NON-NLS-1$
          2, new String[] {de.talnolor.framework.ResourceStrings.getString("TICKET_PASSWD_CLEARTXT")}, null); //$NON-NLS-1$
      passworddialog.addElement(passwordOption);
      // Starts empty rather than showing the stored password; onItemStateChanged switches its mode
      // between 65536 and 0.
      passwordField = new TextInputElement(talnolorContext, "", "", //$NON-NLS-1$ //$NON-NLS-2$
          40, 65536);
      passworddialog.addElement(passwordField);
      passworddialog.addCommand(okCommand);
      passworddialog.addCommand(cancelCommand);
      passworddialog.setCommandListener(this);
      // Registers for item changes so the clear-text checkbox can switch the field's input mode.
      passworddialog.setCallback(this);

      if (commit) {
        talnolorContext.getTalnolorApp().showStack(passworddialog, this, 7);
      }
    }
    else if (state == 3) {
      setTitleItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, de.talnolor.framework.ResourceStrings
          .getString("TICKET_CLASS"))); //$NON-NLS-1$
      // Two rows; onCommand maps selected index 0 or 1 to class "1" or "2".
      setItems(new DeviceUtils[] {new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings
              .getString("TICKET_CLASS_1")), new DeviceUtils(talnolorContext, //$NON-NLS-1$
              de.talnolor.framework.ResourceStrings.getString("TICKET_CLASS_2"))}); //$NON-NLS-1$
      if (commit) {
        talnolorContext.getTalnolorApp().showStack(this, null, 7);
      }
    }
    else if (state == 4) {
      setTitleItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, (travellerIndex + 1) + ". " //$NON-NLS-1$
          + de.talnolor.framework.ResourceStrings.getString("Reisender")));
      Vector itemlist = new Vector();
      travellerList = new Vector();
      // Slot 0 offers only type "1", so this editor never empties it. Other slots offer types 0–3,
      // where 0 empties the slot.
      if (travellerIndex == 0) {
        de.talnolor.framework.RadioItem ri = new de.talnolor.framework.RadioItem(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_TRAVELLER_TYPE_1"), "", "1", "1", travellerList); //$NON-NLS-1$ //$NON-NLS-2$
        ri.applyStyle("TA_DEF", false);
        itemlist.addElement(ri);
      }
      else {
        for (int i = 0; i < 4; i++) {
          de.talnolor.framework.RadioItem ri = new de.talnolor.framework.RadioItem(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_TRAVELLER_TYPE_" + i), "", "" + i, profile.getTravellerType(travellerIndex), travellerList); //$NON-NLS-1$ //$NON-NLS-2$
          ri.applyStyle("TA_DEF", false);
          itemlist.addElement(ri);
        }
      }

      DeviceUtils item = new DeviceUtils(talnolorContext, "");
      item.setId("no select");
      item.setStyle("TA_SEPARATOR");
      itemlist.addElement(item);

      reductionList = new Vector();
      // Only reductions 0–4 are offered here, although TicketProfile accepts and encodes values up
      // to 9.
      for (int i = 0; i < 5; i++) {
        de.talnolor.framework.RadioItem ri = new de.talnolor.framework.RadioItem(talnolorContext, de.talnolor.framework.ResourceStrings.getString("TICKET_REDUCTION_" + i), "", "" + i, profile.getReduction(travellerIndex), reductionList); //$NON-NLS-1$ //$NON-NLS-2$
        ri.applyStyle("TA_DEF", true);
        itemlist.addElement(ri);
      }
      DeviceUtils item1 = new DeviceUtils(talnolorContext, de.talnolor.framework.ResourceStrings.getString("ACCEPT"));
      item1.setStyle("TA_NEXT");
      item1.setId("ACCEPT");
      itemlist.addElement(item1);
      DeviceUtils[] iarr = new DeviceUtils[itemlist.size()];
      itemlist.copyInto(iarr);
      // Clears the selection so the old main-list index does not carry into the traveller list.
      setSelectedIndex(-1);
      setItems(iarr);

      if (commit) {
        talnolorContext.getTalnolorApp().showStack(this, null, 7);
      }
    }
  }

  @Override
  public void onItemStateChanged(DialogElement source) {
    if (source == passwordOption) {
      // getCheckedStates fills the array and returns how many options are checked; any count above
      // zero selects mode 0, otherwise the field's initial mode 65536 is restored.
      boolean[] optionchecked = new boolean[passwordOption.getItemCount()];
      int checkoptioncount = passwordOption.getCheckedStates(optionchecked);
      // show the password in clear text while the option is checked
      passwordField.setInputMode(checkoptioncount > 0 ? 0 : 65536);
    }
  }

  /**
   * Dispatches OK and cancel by state. Steps 1 to 4 each end by redisplaying state 0. In state 0,
   * both OK on ACCEPT and cancel persist the profile before leaving the screen.
   */
  @Override
  public void onCommand(ActionCommand source, TalnolorFragment screen) {
    final DeviceUtils item = getSelectedItem();

    if (state == 0) {

      // Without a selected row nothing happens in state 0, cancel included.
      if (item != null) {
        if (source == okCommand) {
          if ("RESET".equals(item.getId())) //$NON-NLS-1$
          {
            // RESET loads the defaults into the shared profile and rebuilds the list; nothing is
            // stored until the user leaves the screen.
            profile.load(true);
            showState(0, true);
          }
          else if (item == usernameItem) {
            showState(1, true);
          }
          else if (item == passwordItem) {
            showState(2, true);
          }
          else if (item == classItem) {
            showState(3, true);
          }
          else {
            for (int i = 0; i < travellerItems.length; i++) {
              if (item == travellerItems[i]) {
                travellerIndex = i;
                showState(4, true);
              }
            }
          }
        }
        // This check is separate from the chain above, so OK on ACCEPT (whose id matches no
        // earlier branch) and cancel both reach the save.
        if (source == okCommand && item != null && "ACCEPT".equals(item.getId()) || source == cancelCommand) //$NON-NLS-1$
        {
          profile.save();
          // closeOnAccept takes precedence; next, a null or empty url returns to returnScreen;
          // otherwise openWapPage runs.
          if (closeOnAccept) {
            talnolorContext.getTalnolorApp().finishApp();
          }
          else if (url == null || url.length() == 0) {
            talnolorContext.getTalnolorApp().showStack(returnScreen, this, 9);
          }
          else {
            openWapPage();
          }
        }
      }
    }
    else if (state == 1) {
      if (source == okCommand) {
        profile.setUsername(usernameField.getText());
        showState(0, true);
      }
      else if (source == cancelCommand) {
        showState(0, true);
      }
    }
    else if (state == 2) {
      if (source == okCommand) {
        profile.setPassword(passwordField.getText());
        showState(0, true);
      }
      else if (source == cancelCommand) {
        showState(0, true);
      }
    }
    else if (state == 3) {
      if (source == okCommand) {
        // Without a selection the class stays unchanged; index 0 becomes "1" and index 1 becomes
        // "2".
        if (getSelectedIndex() >= 0) {
          profile.setTicketClass("" + (getSelectedIndex() + 1)); //$NON-NLS-1$
        }
        showState(0, true);
      }
      else if (source == cancelCommand) {
        showState(0, true);
      }
    }
    else if (state == 4) {
      // ACCEPT and cancel both apply the radio choices; OK on any other row does nothing and stays
      // in the editor.
      if (source == okCommand && item != null && "ACCEPT".equals(item.getId()) //$NON-NLS-1$
          || source == cancelCommand) {
        for (int i = 0; i < travellerList.size(); i++) {
          if (((DeviceUtils) travellerList.elementAt(i)).getValue() != null) {
            profile.setTravellerType(travellerIndex, ((DeviceUtils) travellerList.elementAt(i)).getValue().toString());
            break;
          }
        }
        for (int i = 0; i < reductionList.size(); i++) {
          if (((DeviceUtils) reductionList.elementAt(i)).getValue() != null) {
            // The result is ignored: an incompatible reduction is rejected, the slot keeps its
            // previous value, and the step still returns to the main list.
            profile.trySetReduction(travellerIndex, ((DeviceUtils) reductionList.elementAt(i)).getValue().toString());
            break;
          }
        }
        // move the remaining travellers up so that there are no gaps
        for (int i = 1; i < 5; i++) {
          // Slot 0 never moves. Example: types 1,0,2,0,3 become 1,2,0,0,3 at i=1, j=2, then
          // 1,2,3,0,0 at i=2, j=4. The reduction moves with the type, the vacated slot gets "0",
          // and both slots get reference "-1" through setTravellerType.
          for (int j = i + 1; j < 5; j++) {
            if (profile.getTravellerType(i).equals("0") && !profile.getTravellerType(j) //$NON-NLS-1$
                .equals("0")) //$NON-NLS-1$
            {
              profile.setTravellerType(i, profile.getTravellerType(j));
              profile.trySetReduction(i, profile.getReduction(j));
              profile.setTravellerType(j, "0"); //$NON-NLS-1$
              profile.trySetReduction(j, "0"); //$NON-NLS-1$
            }
          }
        }
        showState(0, true);
      }
    }
  }

  /**
   * Passes this screen twice to the progress dialog and registers the dialog as a navigation
   * callback with the app.
   */
  public void openWapPage() {
    wapCommand = new de.talnolor.framework.ProgressDialogArea(talnolorContext, de.talnolor.framework.ResourceStrings.getString("CMD_WAP"), this, this,
        1);
    talnolorContext.getTalnolorApp().addNavigationCallback((de.talnolor.framework.NullViewFragment) wapCommand);
  }

  /**
   * Appends query parameters to url, each followed by "&", with names taken from the config. They
   * are the ticket class and the entry point, then a numbered reduction and type parameter for
   * each occupied slot, then the username. The password is added only if withpassword is set and
   * one exists. No separator is inserted between url and the first parameter, and the trailing "&"
   * remains.
   */
  public String buildUrl(boolean withpassword) {
    int count = 0;
    String url1 = url;
    StringBuffer sb = new StringBuffer();
    sb.append(talnolorContext.getConfig().get("URL_TICKET_KL") + "=" + profile.getTicketClass() + "&"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    sb.append(talnolorContext.getConfig().get("URL_TICKET_ENTRYPOINT") + "=");
    sb.append(talnolorContext.getConfig().get("URL_TICKET_ENTRY_DETAILS"));
    sb.append('&');
    String[] ticketcodes = profile.buildTicketCodes();
    // ticketcodes holds three entries per occupied slot in slot order, so the count-th traveller's
    // type letter is at 3·count−3 and its reduction code at 3·count−2. Example: with slots 0 and 2
    // occupied, traveller 1 reads entries 1 and 0, and traveller 2 reads entries 4 and 3.
    for (int i = 0; i < 5; i++) {
      if (!profile.getTravellerType(i).equals("0")) //$NON-NLS-1$
      {
        count++;
        sb.append(talnolorContext.getConfig().get("URL_TICKET_ERM") + "." + count + "=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + ticketcodes[count * 3 - 2] + "&"); //$NON-NLS-1$
        sb.append(talnolorContext.getConfig().get("URL_TICKET_RTYPE") + "." + count + "=");
        sb.append(ticketcodes[count * 3 - 3]);
        sb.append('&');
      }
    }
    if (profile.getUsername().length() > 0) {
      sb.append(talnolorContext.getConfig().get("URL_TICKET_USERNAME") + "=" + de.talnolor.fetch.UrlBuilder.encode(profile.getUsername()) + "&"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    if (withpassword && profile.getPassword().length() > 0) {
      sb.append(talnolorContext.getConfig().get("URL_TICKET_PASSWORD") + "=" + de.talnolor.fetch.UrlBuilder.encode(profile.getPassword()) + "&"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      if (url1.startsWith("http://")) //$NON-NLS-1$
      {
        url1 = "https://" + url1.substring("http://".length()); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    return url1 + sb.toString();
  }

  @Override
  public void run() {
    String url1 = buildUrl(true);
    talnolorContext.getTalnolorApp().showStack(returnScreen, returnScreen, 9);
    if (AppTools.hasFeature(talnolorContext, url1)) {
      talnolorContext.getTalnolorApp().finishApp();
    }
  }

  /**
   * Brackets display values: null or "" gives "< >", and "abc" gives "< abc >".
   */
  private String wrapValue(String value) {
    if (value == null || value.length() == 0) {
      value = "< >"; //$NON-NLS-1$
    }
    else {
      value = "< " + value + " >"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    return value;
  }

  @Override
  public void onStepChanged(int method) {
    if (method == 0) {
      talnolorContext.getTalnolorApp().showStack(this, this, 9);
    }
    else if (method == 1) {
      talnolorContext.getTalnolorApp().showStack(returnScreen, returnScreen, 9);
    }
  }

  protected TicketProfileScreen() {
    super(null);
  }
}
