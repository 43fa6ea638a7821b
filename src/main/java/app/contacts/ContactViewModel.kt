package app.contacts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.model.ContactEntity
import app.cache.store.StorageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * addContact hands a new entity to insertContact and deleteSecretContact hands the entity to
 * deleteContact, each as a viewModelScope job run on Dispatchers.IO.
 */
class ContactViewModel(application: Application, val repository: StorageRepository) : AndroidViewModel(application) {
    /**
     * makeSecretContact posts true here on xiaomi devices, or when the delete fails, where the
     * system contact is not deleted.
     */
    val deleteNotice: MutableLiveData<Boolean> = MutableLiveData()
    fun addContact(name: String, phoneNumber: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.insertContact(ContactEntity(0, name, phoneNumber, false))
            }
        }
    }

    fun deleteSecretContact(contactEntity: ContactEntity){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.deleteContact(contactEntity)
            }
        }
    }
}
