/*
 * Builds the adapter's contact suggestion index. When contacts are not wanted or the permission is
 * denied, the adapter gets an empty SuggestionIndex. Otherwise one index shared by all adapters is
 * built from the contact addresses. Each contact becomes one LocationEntry filed under one
 * SuggestionGroup per word of its name, so typing any word of the name finds it. The lock on the
 * class object makes concurrent runs wait, so two runs cannot build the shared index at the same
 * time.
 */
package de.talnolor.android;

import android.content.pm.PackageManager;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Location2;

import java.util.ArrayList;
import java.util.HashMap;

class ContactLoadTask implements Runnable {
  final LocationSearchAdapter owner;

  ContactLoadTask(LocationSearchAdapter locationSearchAdapter) {
    owner = locationSearchAdapter;
  }

  @Override
  public void run() {
    ContactAccessor accessor;
    synchronized (getClass()) {
      if (owner.useLocal == false) {
        owner.cache = new SuggestionIndex(owner);
      }
      else if (owner.app.getContext().getPackageManager().checkPermission(android.Manifest.permission.READ_CONTACTS,
          owner.app.getContext().getPackageName()) == PackageManager.PERMISSION_DENIED) {
        owner.cache = new SuggestionIndex(owner);
      }
      else {
        // The shared index is built only while sharedCache is still null; later runs just point
        // owner.cache at it.
        if (LocationSearchAdapter.sharedCache == null) {
          LocationSearchAdapter.sharedCache = new SuggestionIndex(owner);
          accessor = ContactAccessor.getInstance();
          SuggestionGroup entries;
          ArrayList<HashMap<String, Object>> contacts;
          try {
            contacts = accessor.loadContacts(owner.app.getContext());
          }
          catch (SecurityException exc) {
            // No permission to read contacts
            return;
          }
          int contactsCount = contacts.size();
          for (int i = 0; i < contactsCount; i++) {
            HashMap<String, Object> hash = contacts.get(i);
            String contactName = (String) hash.get("n");
            String addressString = (String) hash.get("a");
            // Line breaks in the address become commas, so "Main St 1\n12345 Town" gives "Main St
            // 1,12345 Town"; the entry itself gets the unmodified address string.
            Location2 loc = new Location2(addressString.replaceAll("[\\n\\r]", ","));
            // The config value is read for every contact. Only "ADDRESS" and "POI" change the
            // location type; any other value leaves it as Location2 set it.
            String contactType = AppConfig.getInstance2().getString("LOCATION_SEARCH_CONTACT_TYPE", "UNDEFINED");
            switch (contactType) {
            case "ADDRESS":
              loc.setType(2);
              break;
            case "POI":
              loc.setType(3);
              break;
            default:
              break;
            }
            loc.setMain(true);
            LocationEntry entry = new LocationEntry(owner, contactName, addressString,
                owner.app.getContext().getResources().getDrawable(R.drawable.haf_loc_adress), loc, 1);
            entry.typeSecond = true;
            // Splitting on single non-word characters gives one key per word, so "Anna Schmidt"
            // yields "anna" and "schmidt". A run of such characters produces empty keys, and these
            // are added as well.
            String[] words = contactName.split("\\W");
            for (String token : words) {
              String key = token.trim().toLowerCase();
              entries = new SuggestionGroup(owner, key, entry);
              LocationSearchAdapter.sharedCache.addGroup(entries);
            }
          }
        }
        owner.cache = LocationSearchAdapter.sharedCache;
      }
    }
  }
}
