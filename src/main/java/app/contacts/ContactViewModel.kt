package app.contacts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.model.ContactEntity
import app.cache.store.CacheDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * addContact hands name and number to updateFilePaths and deleteSecretContact hands the entity to
 * insertContact, each as a viewModelScope job run on Dispatchers.IO.
 */
class ContactViewModel(application: Application, val repository: CacheDao) : AndroidViewModel(application) {
    /**
     * makeSecretContact posts true here on xiaomi devices, where the system contact is not
     * deleted.
     */
    val deleteNotice: MutableLiveData<Boolean> = MutableLiveData()
    fun addContact(name: String, phoneNumber: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.updateFilePaths(name, phoneNumber)
            }
        }
    }

    fun deleteSecretContact(contactEntity: ContactEntity){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.insertContact(contactEntity)
            }
        }
    }
}
