package app.contacts

import android.content.ContentProviderOperation
import android.content.OperationApplicationException
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.provider.ContactsContract
import com.elrolix.browser.App
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The picked row's name and number are written into the two refs, so the caller sees them after
 * this returns.
 */
suspend fun makeSecretContact(
    viewModel: ContactViewModel,
    data: Uri,
    phoneNumber: Ref.ObjectRef<String>,
    contactName: Ref.ObjectRef<String>
) {
    withContext(Dispatchers.IO) {
        //Projection Array with columns that we need
        val projections = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        )
        val cursor: Cursor?
        //Query the content uri
        cursor = viewModel.getApplication<App>().contentResolver.query(
            data,
            projections,
            null,
            null,
            null
        )
        //If the cursor has data we will retrive the data
        if (cursor != null && cursor.moveToFirst()) {
            //Get column number for each field
            val nameColumn: Int =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val idColumn: Int =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val phoneColumn: Int =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            //Retrive Phone number,Name and Id for the selected data
            phoneNumber.element = cursor.getString(phoneColumn)
            contactName.element = cursor.getString(nameColumn)
            val id = cursor.getString(idColumn)
            //use id to delete the selected contact from Contacts db
            if (!Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
                val operations = ArrayList<ContentProviderOperation>()
                val resolver = viewModel.getApplication<App>().contentResolver
                // Selecting by CONTACT_ID deletes every raw contact joined into that contact, not
                // just the picked number.
                operations.add(
                    ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(
                            ContactsContract.RawContacts.CONTACT_ID + " = ?",
                            arrayOf(id)
                        ).build()
                )
                // A failed batch is logged and reported as on xiaomi; the contact is still stored
                // below.
                try {
                    resolver.applyBatch(ContactsContract.AUTHORITY, operations)
                    operations.clear()
                } catch (e: OperationApplicationException) {
                    e.printStackTrace()
                    viewModel.deleteNotice.postValue(true)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    viewModel.deleteNotice.postValue(true)

                }
            } else {
                viewModel.deleteNotice.postValue(true)
            }
        }
        // The cursor is null when the query fails, so the safe call covers both cases.
        cursor?.close()
        //Store selected contact in app database
        viewModel.addContact(
            contactName.element,
            phoneNumber.element
        )

    }
}
