/*
 * Serves images, notes, files and contacts straight from AppDatabase DAOs, returning their
 * LiveData lists as is and forwarding inserts and deletes unchanged. observeCount is the one
 * method with its own logic. It reads the number field of the Firestore document v1/paywallLaunch,
 * first from the local cache and otherwise from the server. A server read happens when the cache
 * read fails or when the paywallNumberDate preference is at least a week old. After a server read,
 * that date is reset, so calls over the next week are answered from cache.
 */
package app.cache.store

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.model.ContactEntity
import app.cache.model.FileEntity
import app.billing.subscription.PreferencesHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.elrolix.browser.data.database.AppDatabase
import com.elrolix.browser.data.entities.Image
import com.elrolix.browser.data.entities.Note

class StorageRepositoryImpl(private val database: AppDatabase
): StorageRepository {

    override fun getImages(): LiveData<List<Image>> {
        return database.getImageDao().getImages()
    }

    override fun insertImage(image: Image) {
        database.getImageDao().insertImage(image)
    }

    override fun deleteImage(image: Image) {
        database.getImageDao().deleteImage(image)
    }

    /**
     * Builds the Note from only the title and description, leaving every other Note field at its
     * default.
     */
    override fun addNote(title: String, description: String) {
        database.getNoteDao().insertNote(Note(title = title, description = description))
    }

    override fun getNotes(): LiveData<List<Note>> {
        return database.getNoteDao().getNotes()
    }

    override fun insertNote(note: Note) {
        database.getNoteDao().insertNote(note)
    }

    override fun deleteNote(note: Note) {
        database.getNoteDao().deleteNote(note)
    }

    /**
     * Returns an empty LiveData at once and fills it later from the Firestore callback. Each call
     * makes a new LiveData and a new read, so observers must use the returned instance.
     */
    override fun observeCount(): MutableLiveData<Int> {
        val resultsLiveData: MutableLiveData<Int> = MutableLiveData()
        val paywallLaunch = FirebaseFirestore.getInstance().collection("v1").document("paywallLaunch")
        paywallLaunch.get(Source.CACHE).addOnCompleteListener(PaywallNumberCallback(resultsLiveData, paywallLaunch))

        return resultsLiveData
    }

    /**
     * Holds the target LiveData and the document reference, so that a failed or stale cache read
     * can retry the same document from the server.
     */
    class PaywallNumberCallback(
            private val resultsLiveData: MutableLiveData<Int>,
            private val paywallLaunch: DocumentReference
    ) : OnCompleteListener<DocumentSnapshot> {

        override fun onComplete(task: Task<DocumentSnapshot>) {
            if (task.isSuccessful) {

                // A missing preference defaults to now, giving about 0 seconds and so a cache
                // read. A date saved 8 days ago gives 691200 seconds, which is 8 days.
                val timeDif = (System.currentTimeMillis() - PreferencesHolder.preferences!!.prefs
                        .getLong("paywallNumberDate", System.currentTimeMillis())) / 1000

                val days = timeDif / 60 / 60 / 24

                // Seven or more whole days means the cache is treated as stale, even if the cache
                // read succeeded.
                if (days < 7) {
                    val document = task.result
                    if (document != null) {
                        Log.i("PAYWALLNUMBER", "CACHE READ")

                        resultsLiveData.value = (document["number"] as Long).toInt()
                    }
                    // Returns here even when the document is null, so a fresh cache with no
                    // document posts nothing and makes no server read.
                    return
                }
            }

            // Cache read failed or is older than a week: read from the server and remember when
            paywallLaunch.get(Source.SERVER).addOnSuccessListener { document ->

                Log.i("PAYWALLNUMBER", "SERVER READ")

                // Expects the number field to hold a Long. setValue is allowed here because Task
                // listeners added without an executor run on the main thread.
                resultsLiveData.value = (document["number"] as Long).toInt()
                // The date is only written after a successful server read, so a failed read leaves
                // the old date and the next call retries the server.
                PreferencesHolder.preferences!!.prefs.edit()
                        .putLong("paywallNumberDate",
                                System.currentTimeMillis()).apply()
            }
        }
    }

    /// files

    override fun getFiles(): LiveData<List<FileEntity>> {
        return database.getFileDao().getFiles()
    }

    override fun insertFile(file: FileEntity) {
        database.getFileDao().insertFile(file)
    }

    override fun deleteFile(file: FileEntity) {
        database.getFileDao().deleteFile(file)
    }

    override fun addContact(displayName: String, phone: String) {
        database.getContactDao().insertContact(ContactEntity(0, displayName, phone, false))
    }

    override fun getContacts(): LiveData<List<ContactEntity>> {
        return database.getContactDao().getContacts()
    }

    override fun insertContact(contactEntity: ContactEntity) {
        database.getContactDao().insertContact(contactEntity)
    }

    override fun deleteContact(contactEntity: ContactEntity) {
        database.getContactDao().deleteContact(contactEntity)
    }
}
