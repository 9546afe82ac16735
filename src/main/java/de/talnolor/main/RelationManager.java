/*
 * Keeps a set of stored relations, each a start and destination pair with a binary blob in its own
 * numbered record store, and shows them as a screen that can be sorted and filtered. Relation keys
 * live in the "relationlist" key-value store with a multi-line value holding record name, end
 * text, timestamp and request key. Flags go to "relationtypes", and the sort order and record
 * counter go to "relsettings". Static methods import, look up, touch and delete relations and
 * rebuild a shared start/destination cache after changes. UI commands set a mode and start a
 * thread whose run() does the slow work; confirm dialogs come back through onStateChanged with
 * their state number as that mode.
 */
package de.talnolor.main;

import de.talnolor.android.dialogs.ButtonDialog;
import de.talnolor.android.dialogs.ListDialog;
import de.talnolor.android.compat.rms.RecordStore;
import de.talnolor.android.compat.rms.RecordStoreException;
import de.talnolor.android.compat.rms.RecordStoreNotFoundException;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.relation.RelationData;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.TextInputScreen;
import de.talnolor.util.AndroidUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

@Deprecated
public class RelationManager extends TextInputScreen implements ActionListener, IntChangeListener, BoolIntListener, Runnable {
    /**
     * Maps a joined start/destination name pair to a Vector of full relation keys; null until
     * buildCache runs, and resetCache sets it back to null so the next lookup rebuilds it.
     */
    private static Hashtable relationCache = null;
    /**
     * Set to the current millisecond time by every method that writes one of the stores.
     */
    private static long lastChangeTime = 1;
    /**
     * Full unfiltered list from the last reloadList; stays null until the first load finishes,
     * which is what onActivate checks before starting one.
     */
    private DeviceUtils[] items = null;
    /**
     * Stays true until reloadList has filled the list; while set, commands that act on the
     * selected entry are ignored.
     */
    private boolean loading = true;
    /**
     * Relation key handed from the UI thread to the worker thread for the delete (mode 1) and info
     * (mode 5) cases; run() clears it after use.
     */
    private String pendingRelation = null;
    /**
     * The open "update all" choice dialog; onCommand uses it to tell that dialog's commands apart
     * from this screen's.
     */
    private ListDialog pendingTask;
    /**
     * Selects what run() does; values 1 to 3 also match the state numbers passed to the
     * ConfirmDialogs, so onStateChanged can copy a state straight into this field.
     */
    private int mode;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private final int modeFive = 5;
    private final int modeSix = 6;
    private final int modeSeven = 7;
    /**
     * Screen shown again when the user goes back or when onStepChanged gets step 1.
     */
    private TalnolorFragment listener = null;
    private ActionCommand assumeCommand;
    private ActionCommand infoCommand;
    private ActionCommand timeCommand;
    private ActionCommand startCommand;
    private ActionCommand destCommand;
    private ActionCommand updateCommand;
    private ActionCommand updateAllCommand;
    private ActionCommand deleteCommand;
    private ActionCommand deleteOutOfDateCommand;
    private ActionCommand deleteAllCommand;
    /**
     * 0 orders by stored timestamp, 1 groups by start station and 2 groups by destination,
     * matching the time, start and destination commands that save it.
     */
    private int sortOrder;

    public RelationManager(AppEnvironment env, TalnolorFragment caller) {
        super(env);
        assumeCommand = new ActionCommand(ResourceStrings
                .getString("CMD_ASSUME"),
                AppTools.defaultMode, 2);
        infoCommand = new ActionCommand(ResourceStrings.getString("CMD_INFO"),
                AppTools.defaultMode, 3);
        timeCommand = new ActionCommand(ResourceStrings.getString("CMD_TIME"),
                ActionCommand.TYPE_BACK, 4);
        startCommand = new ActionCommand(ResourceStrings
                .getString("CMD_START"),
                ActionCommand.TYPE_BACK, 5);
        destCommand = new ActionCommand(ResourceStrings.getString("CMD_DEST"),
                ActionCommand.TYPE_BACK, 6);
        updateCommand = new ActionCommand(ResourceStrings
                .getString("CMD_CR_UPDATE"),
                AppTools.defaultMode, 7);
        updateAllCommand = new ActionCommand(ResourceStrings
                .getString("CMD_CR_UPDATEALL"),
                ActionCommand.TYPE_BACK, 7);
        deleteCommand = new ActionCommand(ResourceStrings
                .getString("CMD_DELETE"),
                AppTools.defaultMode, 8);
        deleteOutOfDateCommand = new ActionCommand(ResourceStrings
                .getString("CMD_DELETEOUTOFDATE"),
                ActionCommand.TYPE_BACK, 9);
        deleteAllCommand = new ActionCommand(ResourceStrings
                .getString("CMD_DELETEALL"),
                ActionCommand.TYPE_BACK, 10);
        listener = caller;
        // Reads the saved order before any list is built, because addEntry, isLess and reloadList
        // all branch on it.
        sortOrder = loadSortOrder(talnolorContext);
        addCommand(backCommand);
        addCommand(okCommand);
        addCommand(assumeCommand);
        addCommand(updateCommand);
        addCommand(updateAllCommand);
        addCommand(deleteCommand);
        addCommand(deleteOutOfDateCommand);
        addCommand(deleteAllCommand);
        addCommand(infoCommand);
        addCommand(timeCommand);
        addCommand(startCommand);
        addCommand(destCommand);
        setCommandListener(this);
        // Placeholder row shown while the background load runs.
        addItem(new DeviceUtils(talnolorContext,
                ResourceStrings.getString("AW_MOMENT")));
        // The text input is only shown for the grouped orders, since confirmCommand only filters
        // when sortOrder is not 0.
        if (sortOrder != 0) {
            showInput = true;
        }
        DeviceUtils item = new DeviceUtils(talnolorContext,
                TalnolorApp.sharedState,
                ResourceStrings.getString("RL_REL"));
        item.setMultiSelect(true);
        item.setLines(new String[]{"B"});
        setTitleItem(item);
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Loads only on the first activation; after that items is set and the existing list is
        // kept.
        if (items == null) {
            mode = modeFour;
            new Thread(this).start();
        }
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment sender) {
        // Commands from the "update all" dialog are handled here and never fall through to the
        // screen's own commands.
        if (sender == pendingTask) {
            if (cmd == backCommand) {
                talnolorContext.getTalnolorApp().showStack(this, null, 9);
                pendingTask = null;
            } else if (cmd == ListDialog.EMPTY_COMMAND) {
                // Index 0 is the RL_UPDALL_NEXT entry and leads to showOrUpdate(7), which passes
                // true to requestBatch; index 1 leads to showOrUpdate(6), which passes false.
                if (pendingTask.getSelectedIndex() == 0) {
                    mode = modeSeven;
                } else {
                    mode = modeSix;
                }
                new Thread(this).start();
                pendingTask = null;
            }
            return;
        }

        if (cmd == backCommand) {
            talnolorContext.getTalnolorApp().showStack(listener, null, 9);
        } else if (cmd == confirmCommand) {
            if (sortOrder != 0 && items != null) {
                filterList(currentText());
            }
        } else if (cmd == deleteOutOfDateCommand) {
            // The last ConfirmDialog argument is the state that onStateChanged receives: 3 runs
            // removeOutdatedRelations, 2 deleteAllRelations and 1 the single delete.
            talnolorContext.getTalnolorApp().showFragmentOnUi(new ConfirmDialog(talnolorContext, this,
                    ResourceStrings.getString("RL_ASK_DELETEOUTOFDATE"),
                    3));
        } else if (cmd == deleteAllCommand) {
            talnolorContext.getTalnolorApp().showFragmentOnUi(new ConfirmDialog(talnolorContext, this,
                    ResourceStrings.getString("RL_ASK_DELETEALL"), 2));
        } else if (cmd == timeCommand) {
            // Saves the new order and puts a fresh RelationManager on screen, because the order is
            // only read in the constructor and decides how every entry is built.
            saveSortOrder(talnolorContext, 0);
            talnolorContext.getTalnolorApp().showStack(new RelationManager(talnolorContext, listener),
                    listener, 7);
        } else if (cmd == startCommand) {
            saveSortOrder(talnolorContext, 1);
            talnolorContext.getTalnolorApp().showStack(new RelationManager(talnolorContext, listener),
                    listener, 7);
        } else if (cmd == destCommand) {
            saveSortOrder(talnolorContext, 2);
            talnolorContext.getTalnolorApp().showStack(new RelationManager(talnolorContext, listener),
                    listener, 7);
        } else if (cmd != cancelCommand && cmd != selectCommand && cmd != confirmCommand && !loading) {
            DeviceUtils selectedItem = getSelectedItem();
            if (selectedItem == null) {
                talnolorContext.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(talnolorContext,
                        ResourceStrings.getString("CAP_ERROR"),
                        ResourceStrings
                                .getString("RL_NOREL"),
                        this, 2));
                return;
            }

            // A null value marks a group header row in the grouped orders, so the action moves to
            // the row right after it, the header's first relation; the loop stops at the
            // second-to-last row so i + 1 stays inside the list.
            if (selectedItem.getValue() == null) {
                for (int i = 0; i < getItemCount() - 1; i++) {
                    if (getItem(i) == selectedItem) {
                        selectedItem = getItem(i + 1);
                        break;
                    }
                }
            }

            if (cmd != assumeCommand && cmd != okCommand) {
                if (cmd == updateCommand) {
                    openRelation(talnolorContext, (String) selectedItem.getValue(), this);
                } else if (cmd == updateAllCommand) {
                    pendingTask = new ListDialog(talnolorContext,
                            ResourceStrings.getString("CMD_CR_UPDATEALL"), 3);
                    pendingTask.addCommand(backCommand);
                    pendingTask.addItem(ResourceStrings
                                    .getString("RL_UPDALL_NEXT"),
                            null);
                    pendingTask.addItem(ResourceStrings
                                    .getString("RL_UPDALL_CURRENT"),
                            null);
                    pendingTask.setCommandListener(this);
                    pendingTask.setSelected(0, true);
                    talnolorContext.getTalnolorApp().showFragmentOnUi(pendingTask);
                } else if (cmd == deleteCommand) {
                    // Kept for run() mode 1, which only executes after the user confirms the
                    // dialog.
                    pendingRelation = (String) selectedItem.getValue();
                    // The first two lines of the relation key are the start and destination names,
                    // shown as "start -> dest" in the question.
                    String[] parts = TalnolorUtil.splitLines((String) selectedItem.getValue());
                    talnolorContext.getTalnolorApp().showFragmentOnUi(new ConfirmDialog(talnolorContext, this,
                            ResourceStrings
                                    .getString("RL_ASK_DELETE1")
                                    +
                                    parts[0]
                                    +
                                    " -> "
                                    +
                                    parts[1]
                                    +
                                    ResourceStrings
                                            .getString("RL_ASK_DELETE2"),
                            1));
                } else if (cmd == infoCommand) {
                    // The wait dialog is shown first and the worker thread replaces it with the
                    // info or error dialog from showRelationInfo.
                    mode = modeFive;
                    pendingRelation = (String) selectedItem.getValue();
                    ButtonDialog dialog = new ButtonDialog(talnolorContext, ResourceStrings.getString("RL_REL"));
                    dialog.addText(ResourceStrings.getString("AW_MOMENT"));
                    talnolorContext.getTalnolorApp().showStack(dialog, null, 7);
                    new Thread(this).start();
                }
            } else if (cmd == assumeCommand && isFlagged(talnolorContext, (String) selectedItem.getValue())) {
            }
        }

    }

    /**
     * Builds the visible list from all keys in "relationlist". In the grouped orders, flagged
     * relations are held back in a separate list and merged afterwards: by destination they go to
     * the end, by start they go right after the last row sharing their group key, or into sorted
     * position if no such row exists.
     */
    private void reloadList() {
        Vector temp = new Vector();
        Vector appended = new Vector();
        KeyValueStore relList = KeyValueStore.open(talnolorContext.getContext(), "relationlist");
        // Only orders 1 and 2 hold flagged relations back; in time order they are sorted with the
        // rest.
        boolean sortByLocation = (sortOrder == 2 || sortOrder == 1);
        for (Enumeration e = relList.keys(); e.hasMoreElements(); ) {
            String relKey = (String)e.nextElement();
            if (sortByLocation && isFlagged(talnolorContext, relKey)) {
                addEntry(appended, relKey);
            } else {
                addEntry(temp, relKey);
            }
        }

        for (int i = 0; i < appended.size(); i++) {
            DeviceUtils item = (DeviceUtils)appended.elementAt(i);
            if (sortOrder == 2) {
                temp.addElement(item);
            } else if (sortOrder == 1) {
                boolean inserted = false;
                // Walks backwards, so the flagged entry lands after the last existing row of its
                // group.
                for (int j = temp.size() - 1; j >= 0; j--) {
                    DeviceUtils temp2 = (DeviceUtils)temp.elementAt(j);
                    if (item.getKey().equals(temp2.getKey())) {
                        inserted = true;
                        if (item.getValue() != null && (item.getValue() == null || !item.getValue().equals("no select")))
                            temp.insertElementAt(item, j + 1);
                        break;
                    }
                }
                if (!inserted) {
                    insertSorted(temp, item);
                }
            }
        }

        items = new DeviceUtils[temp.size()];
        temp.copyInto(items);

        // In time order the list is shown directly; in the grouped orders only the text is reset.
        if (sortOrder == 0) {
            setItems(items);
        } else {
            setText("");
        }
        addItem(new DeviceUtils(talnolorContext, ResourceStrings.getString("LIST_INIT")));
        // Cleared only after the list is complete, so commands on the selected item are refused
        // while it is being built.
        loading = false;
        invalidateContent();
    }

    /**
     * Adds one relation to tempList in sorted position. In the grouped orders it first adds a
     * header row for the group key (start name for order 1, destination name otherwise) unless a
     * row with that key already exists. Headers carry no value, which is how onCommand and isLess
     * recognise them.
     */
    private void addEntry(Vector tempList, String relationTime) {
        DeviceUtils item;
        String[] fields = TalnolorUtil.splitLines(relationTime);

        String key;
        String label;

        // For order 1 the group key is the start name; orders 0 and 2 use the destination name.
        if (sortOrder == 1) {
            key = fields[0];
        } else {
            key = fields[1];
        }
        int index = 0;
        if (sortOrder == 1 || sortOrder == 2) {
            // Linear search for an existing row with the same group key; reaching the end means
            // this is the group's first relation.
            while (index < tempList.size() && !((DeviceUtils)tempList.elementAt(index)).getKey().equals(key)) {
                index++;
            }
            if (index == tempList.size()) {
                DeviceUtils tempI = new DeviceUtils(talnolorContext, key);
                tempI.setKey(key);
                insertSorted(tempList, tempI);
            }
        }

        // The label leaves out the station that already names the group: by start it shows the
        // destination, by destination it shows "<- start". Flagged relations get a blank instead
        // of the arrow in order 1.
        if (sortOrder == 1) {
            label = (isFlagged(talnolorContext, relationTime) ? " " : " -> ") +
                    fields[1] + " | " + getRelationEnd(talnolorContext, relationTime);
            item = new DeviceUtils(talnolorContext, label);
            item.setLines(new String[]{"  "});
            item.setKey(key);
        } else if (sortOrder == 2) {
            label = " <- " + fields[0] + " | " + getRelationEnd(talnolorContext, relationTime);
            item = new DeviceUtils(talnolorContext, label);
            item.setLines(new String[]{"  "});
            item.setKey(key);
        } else {
            label = fields[0];
            item = new DeviceUtils(talnolorContext, label);
            item.setSubtext((isFlagged(talnolorContext, relationTime) ? "" : " -> ") +
                    fields[1] +
                    " | " +
                    getRelationEnd(talnolorContext, relationTime));
        }
        // The full relation key is stored as the value; every later action reads it back from the
        // selected row.
        item.setValue(relationTime);
        insertSorted(tempList, item);
    }

    /**
     * Binary search for the insert position. It moves right while the middle element is not "less"
     * than the new item, so the order is descending by timestamp in time order and ascending by
     * group key then name in the grouped orders; equal items go after the existing ones. Example
     * in time order: [30, 20, 10] with 25 gives m=1 where 20<25, so b=1; then m=0 where 30<25 is
     * false, so a=1, giving [30, 25, 20, 10].
     */
    private void insertSorted(Vector v, DeviceUtils item) {
        int a = 0, b = v.size();
        while (a != b) {
            int m = (a + b) / 2;
            if (!isLess((DeviceUtils)v.elementAt(m), item)) {
                a = m + 1;
            } else {
                b = m;
            }
        }
        v.insertElementAt(item, a);
    }

    private boolean isLess(DeviceUtils item, DeviceUtils item2) {
        boolean returnValue = true;
        if (sortOrder == 1 || sortOrder == 2) {
            String value = (String) item.getValue();
            String key = item.getKey();
            if (value == null || value.equals("no select")) {
                value = "";
            } else {
                String fields[] = TalnolorUtil.splitLines(value);
                if (sortOrder == 1) {
                    value = fields[1];
                } else {
                    value = fields[0];
                }
            }
            String value2 = (String) item2.getValue();
            String key2 = item2.getKey();
            if (value2 == null || value2.equals("no select")) {
                value2 = "";
            } else {
                String fields[] = TalnolorUtil.splitLines(value2);
                if (sortOrder == 1) {
                    value2 = fields[1];
                } else {
                    value2 = fields[0];
                }
            }
            if (TalnolorUtil.compareIgnoreCase(key, key2) <= 0 &&
                    (!key.equals(key2) || TalnolorUtil.compareIgnoreCase(value, value2) <= 0))
                returnValue = false;
        } else {
            long dateTime1 = Long.parseLong(getRelationField(talnolorContext,
                    (String) item.getValue(), 2));
            long dateTime2 = Long.parseLong(getRelationField(talnolorContext,
                    (String) item2.getValue(), 2));
            returnValue = dateTime1 < dateTime2;
        }
        return returnValue;
    }

    /**
     * Stores a parsed relation blob under a key built from both station names and the start and
     * target types. An entry with the same key is deleted first, so re-importing replaces it. The
     * record store name comes from the "lastIndex" counter plus one: a stored "4" gives "R5", and
     * "R1" is used when no counter exists.
     */
    public static void importRelation(AppEnvironment env, Location2 start, Location2 dest, byte[] blob) throws Exception {
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        RelationData data = new RelationData(blob);
        String relationKey = makeRelationKey(start, dest,
                data.getStartType(), data.getTargetType());

        if (relList.containsKey(relationKey)) {
            deleteRelation(env, relationKey);
        }

        KeyValueStore properties =
                KeyValueStore.open(env.getContext(), "relsettings");
        int recordIdx = 1;
        if (properties.getString("lastIndex") != null) {
            recordIdx += Integer.parseInt(properties.getString("lastIndex"));
        }
        String recordName = "R" + recordIdx;

        RecordStore rs = RecordStore.open(env.getContext(), recordName, true);
        // The blob is written as the first record and an empty record follows it;
        // loadRelationBytes later reads part 1.
        rs.write(blob, 0, blob.length);
        byte[] emptyBlob = new byte[0];
        rs.write(emptyBlob, 0, emptyBlob.length);
        rs.close();

        // Stored value lines: 0 record name, 1 the end text read by getRelationEnd (empty here), 2
        // the import timestamp used for time order, 3 the request key that isStored compares.
        String relParts[] = new String[4];
        relParts[0] = recordName;
        relParts[1] = "";
        relParts[2] = String.valueOf(new DateTime().getTimestamp());
        // A named target builds the request from the destination's name instead of the full
        // Location2; both paths store the same kind of full key.
        if (data.hasNamedTarget()) {
            JourneyRequest request = new JourneyRequest(start, dest.getName(), null);
            request.setComplete(false);
            RssFeedHolder.syncSettings(request, data);
            relParts[3] = request.getFullKey(env);
        } else {
            JourneyRequest request = new JourneyRequest(start, dest, null);
            request.setComplete(false);
            RssFeedHolder.syncSettings(request, data);
            relParts[3] = request.getFullKey(env);
        }

        // A destination of type 99 flags the relation key and the start station name in
        // "relationtypes", which decides the arrow-less labels and the held-back placement in
        // reloadList.
        if (dest != null && dest.getType() == 99) {
            markRelationFlag(env, relationKey);
            if (start != null) {
                markRelationFlag(env, start.getName());
            }
        }

        relList.put(relationKey, TalnolorUtil.joinLines(relParts));
        // The counter is saved only after the record and list entry are written, so a failed write
        // before this point reuses the same index next time.
        properties.put("lastIndex", String.valueOf(recordIdx));
        lastChangeTime = System.currentTimeMillis();
        // Rebuilt straight away so findRelationKey sees the new relation without a reset.
        buildCache(env);
        refreshRelationInfos(env);
    }

    private static void refreshRelationInfos(AppEnvironment env) {
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        new DateTime().getTimestamp();
        boolean changed = false;
        for (Enumeration e = relList.keys(); e.hasMoreElements(); ) {
            String relationKey = (String)e.nextElement();

            String recordName = getRelationField(env, relationKey, 3);
            String relationParts[] = TalnolorUtil.splitLines(relationKey);
            String relParts[] = new String[3];
            relParts[0] = relationParts[0];
            relParts[1] = relationParts[1];
            relParts[2] = recordName;
            TalnolorUtil.joinLines(relParts);
        }
        if (changed) {
            deleteRelation(env, null);
        }
    }

    /**
     * Returns 0 (time order) when nothing has been saved yet.
     */
    private static int loadSortOrder(AppEnvironment env) {
        KeyValueStore properties =
                KeyValueStore.open(env.getContext(), "relsettings");
        int sortOrder = 0;
        if (properties.getString("sortorder") != null) {
            sortOrder = Integer.parseInt(properties.getString("sortorder"));
        }
        return sortOrder;
    }

    /**
     * Forces the next findRelationKey or removeExpiredRelations call to rebuild the cache from the
     * store.
     */
    public static void resetCache() {
        relationCache = null;
    }

    private static void saveSortOrder(AppEnvironment env, int sortOrder) {
        KeyValueStore properties =
                KeyValueStore.open(env.getContext(), "relsettings");
        properties.put("sortorder", String.valueOf(sortOrder));
        lastChangeTime = System.currentTimeMillis();
    }

    /**
     * Matches the group keys of the full list, not the visible one. Rows whose key starts with the
     * whole text (case-insensitively) come first; after them come rows whose key contains every
     * space-separated word. Example: "ma st" does not prefix "Main Street", but both "MA" and "ST"
     * occur in it, so it joins the second group. Empty text shows everything, and the first row is
     * selected afterwards.
     */
    private void filterList(String text) {
        int i;
        Vector temp = new Vector();
        Vector filledWordsItems = new Vector();
        String[] words = TalnolorUtil.splitOnAny(text, " ");
        for (i = 0; i < items.length; i++) {
            DeviceUtils item = items[i];
            if (text.length() == 0) {
                temp.addElement(item);
            } else if (item.getKey().toUpperCase().startsWith(text.toUpperCase())) {
                temp.addElement(item);
            } else {
                boolean hit = true;
                for (int j = 0; j < words.length; j++) {
                    if (item.getKey().toUpperCase().indexOf(words[j].toUpperCase()) == -1) {
                        hit = false;
                    }
                }
                if (hit) {
                    filledWordsItems.addElement(item);
                }
            }
        }
        for (i = 0; i < filledWordsItems.size(); i++) {
            temp.addElement(filledWordsItems.elementAt(i));
        }
        DeviceUtils[] filteredItems = new DeviceUtils[temp.size()];
        temp.copyInto(filteredItems);
        setItems(filteredItems);
        setSelectedIndex(0);
    }

    /**
     * The station lookups run before anything is removed. The list entry and the relationtypes
     * cleanup below are removed either way, even if RecordStore.delete throws.
     */
    private static void deleteRelation(AppEnvironment env, String relationKey) {
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        String recordName = getRelationField(env, relationKey, 0);
        String relParts[] = TalnolorUtil.splitLines(relationKey);
        Location2 startLocation = StationHistory.getStation(env.getContext(), relParts[0]);
        Location2 targetLocation = StationHistory.getStation(env.getContext(), relParts[1]);
        try {
            RecordStore.delete(env.getContext(), recordName);
        } catch (RecordStoreNotFoundException rsnfe) {
        } catch (RecordStoreException rse) {
        } finally {
            relList.remove(relationKey);
            KeyValueStore.open(env.getContext(), "relationtypes").remove(relationKey);

            // Station flags are removed along with the relation's own flag; unmarkFlagged then
            // restores them for start stations that other flagged relations still use.
            if (startLocation != null) {
                KeyValueStore.open(env.getContext(), "relationtypes").remove(startLocation.getName());
            }
            if (targetLocation != null) {
                KeyValueStore.open(env.getContext(), "relationtypes").remove(targetLocation.getName());
            }
            unmarkFlagged(env);
        }
        // Rebuilt after the removal so the cache no longer lists the deleted key.
        buildCache(env);
        lastChangeTime = System.currentTimeMillis();
    }

    public static void removeExpiredRelations(AppEnvironment env, Location2 start, Location2 dest) {
        if (start != null && dest != null) {
            if (relationCache == null) {
                buildCache(env);
            }
            String relationTime = TalnolorUtil.joinLines(new String[]{start.getName(), dest.getName()});
            Vector v = (Vector) relationCache.get(relationTime);
            if (v != null) {
                int today = new DateTime().getDays();
                for (int i = 0; i < v.size(); i++) {
                    String key = (String) v.elementAt(i);
                    String days = TalnolorUtil.splitLines(key)[3];
                    if (today > Integer.parseInt(days))
                        deleteRelation(env, key);
                }
            }
        }
    }

    /**
     * Same expiry test as removeExpiredRelations, but over every stored relation, with the current
     * day computed again for each key.
     */
    private void removeOutdatedRelations() {
        KeyValueStore relList = KeyValueStore.open(talnolorContext.getContext(), "relationlist");
        if (!relList.isEmpty()) {
            for (Enumeration e = relList.keys(); e.hasMoreElements(); ) {
                String relationKey = (String) e.nextElement();
                String relationParts[] = TalnolorUtil.splitLines(relationKey);
                String expire = relationParts[3];
                if (new DateTime().getDays() > Integer.parseInt(expire)) {
                    deleteRelation(talnolorContext, relationKey);
                }
            }
        }
    }

    /**
     * Rebuilds a journey request from the key's two station names; a destination missing from the
     * station history is made from its name alone. If constructing RssFeedHolder throws, its
     * message is shown and nothing is requested; otherwise the request goes out with server type 1
     * and results go to listener.
     */
    private static void openRelation(AppEnvironment env, String relationKey, TalnolorFragment listener) {
        String relationParts[] = TalnolorUtil.splitLines(relationKey);
        Location2 start = StationHistory.getStation(env.getContext(), relationParts[0]);
        Location2 dest = StationHistory.getStation(env.getContext(), relationParts[1]);
        if (dest == null) {
            dest = new Location2(relationParts[1]);
        }
        JourneyRequest request = new JourneyRequest(start, dest, null);
        request.setComplete(false);
        try {
            new RssFeedHolder(env, request);
        } catch (Throwable t) {
            env.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(env, ResourceStrings.getString("CAP_ERROR"),
                    t.getMessage(),
                    new NavigationCommandListener(env, listener, null, 9),
                    0));
            return;
        }
        request.setServerType(1);
        ConnectionRequest.request(env, request, listener);
    }

    /**
     * Builds one request per stored relation in the same way as openRelation and sends them all as
     * one batch. The first request that fails to prepare shows an error and cancels the whole
     * batch; an empty store sends an empty batch.
     */
    private void showOrUpdate(int command) {
        Vector requests = new Vector();
        KeyValueStore relList = KeyValueStore.open(talnolorContext.getContext(), "relationlist");
        if (!relList.isEmpty()) {
            Enumeration e = relList.keys();
            while (e.hasMoreElements()) {
                String relKey = (String)e.nextElement();
                String relationParts[] = TalnolorUtil.splitLines(relKey);
                Location2 start = StationHistory.getStation(talnolorContext.getContext(), relationParts[0]);
                Location2 dest = StationHistory.getStation(talnolorContext.getContext(), relationParts[1]);
                if (dest == null) {
                    dest = new Location2(relationParts[1]);
                }
                JourneyRequest request = new JourneyRequest(start, dest, null);
                request.setComplete(false);
                try {
                    new RssFeedHolder(talnolorContext, request);
                } catch (Throwable t) {
                    talnolorContext.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(talnolorContext,
                            ResourceStrings.getString("CAP_ERROR"),
                            t.getMessage(), this, 1));
                    return;
                }
                requests.addElement(request);
            }
        }
        ConnectionRequest.requestBatch(talnolorContext, null, requests, this, command == 7);
    }

    private static String getRelationEnd(AppEnvironment env, String key) {
        return getRelationField(env, key, 1);
    }

    /**
     * A found relation has its timestamp refreshed, which moves it to the top in time order. With
     * no key, loadRelationBytes returns null.
     */
    public static byte[] findRelationBytes(AppEnvironment env, Location2 start, Location2 dest, DateTime when) {
        String key = findRelationKey(env, start, dest, when);
        if (key != null) {
            touchRelation(env, key);
        }
        return loadRelationBytes(env, key, 1);
    }

    /**
     * Lines are start name, destination name, start type and target type; importRelation uses this
     * as the "relationlist" key.
     */
    private static String makeRelationKey(Location2 start, Location2 dest, int startType, int targetType) {
        return TalnolorUtil.joinLines(new String[]{
                start.getName(), dest.getName(),
                String.valueOf(startType), String.valueOf(targetType)});
    }

    public static boolean isStored(AppEnvironment env, JourneyRequest request, DateTime when) {
        boolean storedFlag = false;
        String key = findRelationKey(env, request.getStartLocation(), request.getTargetLocation(), when);
        if (key != null) {
            storedFlag = true;
            if (request.getComplete()) {
                String info = getRelationField(env, key, 3);
                if (info != null &&
                        !info.equals(request.getFullKey(env)) &&
                        !info.equals(request.getShortKey())) {
                    storedFlag = false;
                }
            }
        }
        return storedFlag;
    }

    /**
     * Groups every stored key by its first two lines, so keys [A, B, 1, 5] and [A, B, 6, 9] both
     * land in the Vector under [A, B]. It reads the store directly, so it also removes entries
     * that no longer exist.
     */
    private static void buildCache(AppEnvironment env) {
        relationCache = new Hashtable();
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        Enumeration e = relList.keys();
        while (e != null && e.hasMoreElements()) {
            String key = (String)e.nextElement();
            String fields[] = TalnolorUtil.splitLines(key);
            String startLoc = fields[0];
            String destLoc = fields[1];
            String geographicKey = TalnolorUtil.joinLines(new String[]{startLoc, destLoc});
            Vector v = (Vector)relationCache.get(geographicKey);
            if (v == null) {
                v = new Vector();
            }
            v.addElement(key);
            relationCache.put(geographicKey, v);
        }
    }

    private static String findRelationKey(AppEnvironment env, Location2 start, Location2 dest, DateTime when) {
        String returnValue = null;
        if (start != null && dest != null) {
            if (relationCache == null) {
                buildCache(env);
            }
            String relationTime = TalnolorUtil.joinLines(new String[]{start.getName(), dest.getName()});
            Vector relations = (Vector)relationCache.get(relationTime);
            if (relations != null) {
                int day = (when == null ? new DateTime() : when).getDays();
                int bestFrom = 0;
                int bestTo = 0;
                String bestKey = null;
                int bestValidOther = 0;
                int bestTimeOther = 0;
                String bestKeyOther = null;
                for (int i = 0; i < relations.size(); i++) {
                    String relation = (String)relations.elementAt(i);
                    String fields[] = TalnolorUtil.splitLines(relation);
                    int from = Integer.parseInt(fields[2]); // date from
                    int to = Integer.parseInt(fields[3]); // date to
                    if (day >= from && day <= to) {
                        if (bestFrom >= from && bestTo >= to) {
                            // do nothing
                        } else {
                            bestFrom = from;
                            bestTo = to;
                            bestKey = (String)relations.elementAt(i);
                        }
                    } else {
                        if (bestValidOther >= from && bestTimeOther >= to) {
                            // do nothing
                        } else {
                            bestValidOther = from;
                            bestTimeOther = to;
                            bestKeyOther = (String)relations.elementAt(i);
                        }
                    }
                }
                // A caller that passes a day gets null rather than a relation outside that day.
                returnValue = (bestKey != null || when != null ? bestKey : bestKeyOther);
            }
        }
        return returnValue;
    }

    private static void touchRelation(AppEnvironment env, String key) {
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        String relationParts[] = TalnolorUtil.splitLines(relList.getString(key));
        relationParts[2] = String.valueOf(new DateTime().getTimestamp());
        relList.put(key, TalnolorUtil.joinLines(relationParts));
        lastChangeTime = System.currentTimeMillis();
    }

    private static String getRelationField(AppEnvironment env, String key, int field) {
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        String relationInfo = relList.getString(key);
        String info[] = TalnolorUtil.splitLines(relationInfo);
        String entry = null;
        try {
            // A field index past the last line is caught and returns null; for a four-line value,
            // field 5 gives null.
            entry = info[field];
        } catch (Exception e) {
        }
        return entry;
    }

    /**
     * Returns null for a null key or a missing record store.
     */
    private static byte[] loadRelationBytes(AppEnvironment env, String key, int part) {
        byte[] reply = null;
        if (key != null) {
            String recordName = getRelationField(env, key, 0);
            RecordStore rs;
            try {
                rs = RecordStore.open(env.getContext(), recordName, false);
                reply = rs.read(part);
                rs.close();
            } catch (RecordStoreNotFoundException rsnfe) {
            }
        }
        return reply;
    }

    /**
     * Deletes relations one at a time so each record store and flag is cleaned up. It then removes
     * "lastIndex", so the next import starts again at "R1".
     */
    public static void deleteAllRelations(AppEnvironment env) {
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        if (!relList.isEmpty()) {
            Enumeration e = relList.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                deleteRelation(env, key);
            }
        }
        KeyValueStore properties =
                KeyValueStore.open(env.getContext(), "relsettings");
        if (!properties.isEmpty()) {
            properties.remove("lastIndex");
        }
        lastChangeTime = System.currentTimeMillis();
    }

    /**
     * Called when a confirm dialog closes. A positive answer with state 1 to 3 becomes the worker
     * mode, and the list is cleared to the loading placeholder before the thread starts. Any other
     * answer just shows this screen again.
     */
    @Override
    public void onStateChanged(boolean opened, int state) {
        if (opened) {
            switch (state) {
                case 1:
                case 2:
                case 3:
                    mode = state;
                    loading = true;
                    addItem(new DeviceUtils(talnolorContext, ResourceStrings.getString("AW_MOMENT")));
                    // Clearing the items and setting loading stops selection commands until
                    // reloadList finishes.
                    setItems((DeviceUtils[]) null);
                    invalidateContent();
                    talnolorContext.getTalnolorApp().showStack(this, this, 9);
                    new Thread(this).start();
            }
        } else {
            talnolorContext.getTalnolorApp().showStack(this, this, 9);
        }
    }

    /**
     * Builds a plain-text summary of the relation's blob: the stations, the blob text with line
     * breaks flattened, the creation time, the plan count, the size in whole kilobytes (2500 bytes
     * shows as 2KB) and the summary. Any failure, including a missing record, shows the error
     * dialog instead.
     */
    private static void showRelationInfo(AppEnvironment env, String key, TalnolorFragment listener) {
        NavigationCommandListener shwStack = new NavigationCommandListener(env, listener, null, 9);
        try {
            KeyValueStore relList = KeyValueStore.open(env.getContext(), "relationlist");
            String relationParts[] = TalnolorUtil.splitLines(key);
            String text = relationParts[0] + (isFlagged(env, key) ? " " : " -> ") + relationParts[1] + "\n\n";
            byte[] data = loadRelationBytes(env, key, 1);
            RelationData relData = new RelationData(data);
            text += relData.getText().replace('\n', ' ') + "\n\n";
            text += ResourceStrings.getString("RL_INFO_ERST.AM") + '\n';
            text += ResourceStrings.formatString(DateTime.fromStamp(relData.getTimeStamp())) + "\n\n";
            text += ResourceStrings.getString("RL_INFO_PLANKEN") + '\n';
            text += relData.getPlanCount() + "\n\n";
            text += data.length / 1024 + "KB\n\n";
            text += ResourceStrings.getString("RL_INFO_ANZVERB") + '\n';
            text += relData.getSummary();
            env.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(env, ResourceStrings.getString("CAP_INFO"),
                    text, shwStack, 0));
            return;
        } catch (Throwable t) {
            env.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(env,
                    ResourceStrings.getString("CAP_ERROR"),
                    ResourceStrings.getString("RL_NOPLAN") + t,
                    shwStack, 0));
        }
    }

    /**
     * Reads a raw file, saves both stations from the blob into the station history so later name
     * lookups find them, then imports it. It returns true as soon as bytes were read, whatever the
     * later steps do, and false only when the file gave no bytes.
     */
    public static boolean importRelation(AppEnvironment env, String fileName) {
        boolean reply = false;
        byte[] blob = AndroidUtils.readRawBytes(env.getContext(), fileName);
        if (blob != null) {
            reply = true;
            RelationData data;
            try {
                data = new RelationData(blob);
            } catch (Throwable t) {
                return reply;
            }
            Location2 start = new Location2(data.getStartName(), data.getStartId());
            start.setRawId(data.getStartRawId());
            int coords[] = data.getStartCoords();
            start.setX(coords[0]);
            start.setY(coords[1]);
            StationHistory.saveStation(env.getContext(), start);
            Location2 dest = new Location2(data.getTargetName(), data.getTargetId());
            dest.setRawId(data.getTargetRawId());
            coords = data.getTargetCoords();
            dest.setX(coords[0]);
            dest.setY(coords[1]);
            StationHistory.saveStation(env.getContext(), dest);
            try {
                importRelation(env, start, dest, blob);
            } catch (Throwable t) {
                return reply;
            }
            JourneyRequest request = new JourneyRequest(start, dest, null);
            request.setComplete(false);
            try {
                new RssFeedHolder(env, request);
                reply = true;
            } catch (Throwable tm) {
            }
        }
        return reply;
    }

    /**
     * Modes 1 to 4 change or reload the list and then show this screen again. Modes 5 to 7 return
     * early because they open their own dialog or requests.
     */
    @Override
    public void run() {
        switch (mode) {
            case modeOne:
                if (pendingRelation != null) {
                    deleteRelation(talnolorContext, pendingRelation);
                    pendingRelation = null;
                    reloadList();
                }
                break;
            case modeTwo:
                deleteAllRelations(talnolorContext);
                reloadList();
                break;
            case modeThree:
                removeOutdatedRelations();
                reloadList();
                break;
            case modeFour:
                reloadList();
                break;
            case modeFive:
                showRelationInfo(talnolorContext, pendingRelation, this);
                pendingRelation = null;
                return;
            case modeSix:
                showOrUpdate(6);
                return;
            case modeSeven:
                showOrUpdate(7);
                return;
        }
        talnolorContext.getTalnolorApp().showStack(this, this, 9);
    }

    /**
     * Flags are bits ORed into the stored number: a stored "2" with type 1 becomes "3". An
     * unreadable stored value counts as 0.
     */
    private static void addRelationType(AppEnvironment env, String key, int type) {
        int relationType;
        String stored = KeyValueStore.open(env.getContext(), "relationtypes").getString(key);
        if (stored == null) {
            KeyValueStore.open(env.getContext(), "relationtypes").put(key, "" + type);
        } else {
            relationType = 0;
            try {
                relationType = Integer.parseInt(stored);
            } catch (Exception e) {
            }
            relationType |= type;
            KeyValueStore.open(env.getContext(), "relationtypes").put(key, "" + relationType);
        }
        lastChangeTime = System.currentTimeMillis();
    }

    private static void markRelationFlag(AppEnvironment env, String key) {
        addRelationType(env, key, 1);
    }

    /**
     * True only when every bit of type is set in the stored number; a missing or unreadable value
     * gives false.
     */
    private static boolean hasRelationType(AppEnvironment env, String key, int type) {
        boolean hasType = false;
        String stored = KeyValueStore.open(env.getContext(), "relationtypes").getString(key);
        if (stored != null) {
            try {
                int storedType = Integer.parseInt(stored);
                if ((storedType & type) == type) {
                    hasType = true;
                }
            } catch (Exception e) {
            }
        }
        return hasType;
    }

    /**
     * Bit 1 is the flag set for relations whose destination has type 99.
     */
    private static boolean isFlagged(AppEnvironment env, String key) {
        return hasRelationType(env, key, 1);
    }

    // marks the start station of every flagged relation
    private static void unmarkFlagged(AppEnvironment env) {
        // Called after a deletion has removed station flags, so any start station still used by a
        // remaining flagged relation gets its flag back.
        KeyValueStore relList =
                KeyValueStore.open(env.getContext(), "relationlist");
        for (Enumeration e = relList.keys(); e.hasMoreElements(); ) {
            String relationKey = (String)e.nextElement();
            String[] relationParts = TalnolorUtil.splitLines(relationKey);
            Location2 start = StationHistory.getStation(env.getContext(), relationParts[0]);
            Location2 dest = StationHistory.getStation(env.getContext(), relationParts[1]);
            if (isFlagged(env, relationKey)) {
                if (start != null) {
                    markRelationFlag(env, start.getName());
                }
            }
        }
    }

    /**
     * Step 0 keeps this screen on top; step 1 returns to the calling screen.
     */
    @Override
    public void onStepChanged(int step) {
        switch (step) {
            case 0:
                talnolorContext.getTalnolorApp().showStack(this, this, 9);
                break;
            case 1:
                talnolorContext.getTalnolorApp().showStack(listener, this, 9);
        }
    }
}
