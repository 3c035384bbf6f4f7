/*
 * Wraps the contacts provider. hasContact runs a phone lookup query for one number, and addContact
 * inserts a raw contact with a name row and a mobile-number row in one batch. Both need the
 * matching contacts permission at run time, otherwise the provider throws SecurityException.
 */
package app.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Looks up and adds entries in the phone's contacts, so that calls from a known number show its name.
 */
public class ContactHelper {
    private final Context context;

    public ContactHelper(Context context) {
        // Keeps the application context, so a helper that lives long does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /** Whether some contact has this phone number. */
    public boolean hasContact(String phone) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        // The try-with-resources closes the cursor, and a null cursor counts as no match.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /** Adds a contact with a display name and one mobile number. */
    public void addContact(String name, String phone) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // With no account type or name, the raw contact is not tied to any sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        // applyBatch can throw RemoteException or OperationApplicationException, hence the broad
        // throws clause.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }
}
