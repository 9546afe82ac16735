/*
 * Reads every postal address in the contacts provider and turns each row into a map: the display
 * name under "n", the trimmed address under "a", and the contact photo bitmap, or null, under "p".
 * loadContacts returns an empty list when READ_CONTACTS is not granted. loadContactPhoto is called
 * once per address row, so a contact with two addresses yields two maps and two photo decodes.
 */
package de.talnolor.android;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactAccessorNewApi extends ContactAccessor {

    /**
     * Each loadContacts call assigns a fresh list here, which leaves any list returned earlier
     * untouched.
     */
    private ArrayList<HashMap<String, Object>> contacts;

    @Override
    @SuppressWarnings("deprecation")
    public ArrayList<HashMap<String, Object>> loadContacts(Context context) {
        contacts = new ArrayList<HashMap<String, Object>>();
        if (context.getPackageManager().checkPermission(
                android.Manifest.permission.READ_CONTACTS,
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        Cursor cur = null;
        try {
            // Rows come sorted by display name, and DATA1 holds the formatted address.
            cur = context.getContentResolver().query(StructuredPostal.CONTENT_URI,
                    new String[] { StructuredPostal.CONTACT_ID, StructuredPostal.DISPLAY_NAME,
                            StructuredPostal.DATA1 }, null, null, StructuredPostal.DISPLAY_NAME);
            if (cur == null || !cur.moveToFirst())
                return contacts;
            do {
                long contactId = cur.getLong(cur.getColumnIndex(StructuredPostal.CONTACT_ID));
                String name = cur.getString(cur.getColumnIndex(StructuredPostal.DISPLAY_NAME));
                String address = cur.getString(cur.getColumnIndex(StructuredPostal.DATA1));
                // A row without a name or an address is skipped; continue still advances through
                // moveToNext in the loop condition.
                if (name == null || address == null)
                    continue;
                HashMap<String, Object> hash = new HashMap<String, Object>();
                hash.put("n", name);
                hash.put("a", address.trim());
                hash.put("p", loadContactPhoto(context.getContentResolver(), contactId));
                contacts.add(hash);
            } while (cur.moveToNext());
        } catch (Exception exc) {
        } finally {
            // Any exception ends the scan early, and the maps collected so far are still returned.
            // The cursor is closed either way.
            if (cur != null)
                cur.close();
        }
        return contacts;
    }

    public static Bitmap loadContactPhoto(ContentResolver cr, long contactId) {
        InputStream input = Contacts.openContactPhotoInputStream(cr,
                ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId));
        // A contact without a photo gives null, which is stored under "p".
        if (input == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
            }
        }
    }
}
