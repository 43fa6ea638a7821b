/*
 * Shows the stored secret contacts in a list, lets the user call or text one, delete selected
 * ones, or move them back into the device contacts. Adding goes through a selection dialog whose
 * answer reaches onActivityResult under request code 3, which either opens the manual form or
 * starts the system contact picker. The picker's answer comes back under request code 1 and
 * becomes a secret contact inside the view model's scope. The component built in onAttach supplies
 * the view model factory, and activeDialog tracks the last dialog shown so a new dialog or view
 * teardown dismisses it.
 */
package com.elrolix.browser.ui.secretcontacts

import android.Manifest
import android.app.Activity
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.OperationApplicationException
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.contacts.ContactAdapter
import app.contacts.ContactSelectionDialog
import app.contacts.ContactViewModel
import app.contacts.FailedDeleteDialog
import app.contacts.SecretContactsMenuUpdater
import app.contacts.makeSecretContact
import app.billing.subscription.PermissionChecker
import app.billing.subscription.PreferencesHolder
import com.elrolix.browser.App
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class SecretContactsFragment : Fragment(R.layout.fragment_secret_contacts) {
  private lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Holds the menu inflated in onCreateOptionsMenu; null before that has run.
   */
  var menu : Menu? = null
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
        LinearLayoutManager(context)
    // This first access of adapter creates it through its lazy initializer.
    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    setHasOptionsMenu(true)
    val act = activity as MainActivity
    val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    act.setupToolbar(toolbar, true)
    (activity as MainActivity).supportActionBar?.let { bar ->
      bar.setHomeAsUpIndicator(R.drawable.ic_close)
    }
    requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.contacts)
    requireView().findViewById<Toolbar>(R.id.toolbar).setTitleTextAppearance(
        requireContext(), R.style.RobotoBoldTextAppearance)
    // Selection is cleared each time the view is set up, so a recreated view starts with nothing
    // selected.
    adapter.clearSelection()
    // Each emission replaces the adapter's list with a mutable copy and redraws every row; the
    // placeholder image and text are visible only for an empty list and are otherwise INVISIBLE,
    // which still keeps their layout space.
    viewModel.repository.getContacts().observe(
        viewLifecycleOwner,
        {
          adapter.contacts = it.toMutableList()

          adapter.notifyDataSetChanged()

          val isEmpty = it.isEmpty()
          requireView().findViewById<ImageView>(R.id.img_placeholder).visibility =
              if (isEmpty) View.VISIBLE else View.INVISIBLE
          requireView().findViewById<TextView>(R.id.txt_no_contact).visibility =
              if (isEmpty) View.VISIBLE else View.INVISIBLE
        })

    requireView()
        .findViewById<Button>(R.id.btn_add)
        .setOnClickListener(
            object : View.OnClickListener {
              override fun onClick(v: View?) {
                // On API 23 and above without READ_CONTACTS, the click only requests read and
                // write permission with code 2 and returns, so no dialog appears on that tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                  if(ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS), 2)
                    return
                  }
                }
                val ft = parentFragmentManager.beginTransaction()
                val prev = parentFragmentManager.findFragmentByTag("dialogAddSelection")
                // Any dialog still shown under the same tag is dismissed before the new one is
                // shown.
                if (prev != null) {
                  (prev as DialogFragment).dismiss()
                }
                ft.addToBackStack(null)

                activeDialog?.dismiss()
                // The 4 and 5 given here are the result codes onActivityResult handles under
                // request code 3: 4 opens the manual form and 5 starts the contact picker.
                val dialog =
                    ContactSelectionDialog(4, 5)
                dialog.setTargetFragment(this@SecretContactsFragment, 3)
                dialog.showSafe(parentFragmentManager, "dialogAddSelection")
                activeDialog = dialog
              }
            })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request codes: 3 is the selection dialog's answer, 2 is the failed-delete dialog's, and 1 is
    // the contact picker's.
    when (requestCode) {
      3 -> {
        when (resultCode) {
          4 -> {
            findNavController()
                .navigate(R.id.action_secretContactsFragment_to_manualAddContactFragment)
          }
          5 -> {
            val pickContactIntent =
                Intent(Intent.ACTION_PICK)
            // Phone CONTENT_TYPE makes the picker list phone entries, so the returned URI names a
            // phone row.
            pickContactIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            pickContactIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // The flag is set before the picker starts, while the dial, SMS and contacts-app
            // launches set it right after starting.
            PreferencesHolder.preferences!!.setAnotherActivity(true)
            startActivityForResult(pickContactIntent, 1)
          }
        }
      }
      // The resultCode is not checked here, so any answer from the failed-delete dialog opens the
      // device contacts app.
      2 -> {
        val contactsIntent =
            Intent(Intent.ACTION_VIEW)
        contactsIntent.setData(ContactsContract.Contacts.CONTENT_URI)
        startActivity(contactsIntent)
        PreferencesHolder.preferences!!.setAnotherActivity(true)
      }
      1 -> {
        if (resultCode == Activity.RESULT_OK) {
          // Only data.data is read; when data or its URI is null nothing is added, yet the event
          // below is still logged because it depends only on RESULT_OK.
          if(data != null) {
            val contactUri = data.data
            if (contactUri != null) {
              val contactViewModel = viewModel
              // Both holders start empty and are passed to makeSecretContact to fill.
              val name = Ref.ObjectRef<String>()
              name.element = ""
              val number = Ref.ObjectRef<String>()
              number.element = ""
              // The coroutine runs in the view model's scope, so it is not cancelled when this
              // view goes away, only when the view model is cleared.
              contactViewModel.viewModelScope.launch {
                makeSecretContact(contactViewModel, contactUri, number, name)
              }

              // The failed-delete dialog is shown only when deleteNotice emits true, which is then
              // cleared. False emissions do nothing. Each pick replaces the view's one observer.
              viewModel.deleteNotice.removeObservers(viewLifecycleOwner)
              viewModel.deleteNotice.observe(
                  viewLifecycleOwner,
                  Observer { isFailed ->
                    if (isFailed) {
                      viewModel.deleteNotice.value = false
                      val ft = parentFragmentManager.beginTransaction()
                      val prev = parentFragmentManager.findFragmentByTag("dialogFailedDelete")
                      if (prev != null) {
                        (prev as DialogFragment).dismiss()
                      }
                      ft.addToBackStack(null)

                      activeDialog?.dismiss()
                      // The dialog targets request code 2, whose handler above opens the device
                      // contacts app.
                      val dialog = FailedDeleteDialog(2)
                      dialog.setTargetFragment(this@SecretContactsFragment, 2)
                      dialog.showSafe(parentFragmentManager, "dialogFailedDelete")
                      activeDialog = dialog
                    }
                  })
            }
          }
          (activity as MainActivity).logEvent("inter_contacts")
        }
      }
    }
  }

  /**
   * Created on first use; each callback gets a row position and reads that row's phone from
   * adapter.contacts, the first dialing it through a tel: URI and the second opening a message
   * through an smsto: URI.
   */
  private val adapter: ContactAdapter by lazy {
    ContactAdapter(
        {
          val intent =
              Intent(Intent.ACTION_DIAL)
          intent.setData(Uri.parse("tel:${adapter.contacts[it].phone}"))
          startActivity(intent)
          PreferencesHolder.preferences!!.setAnotherActivity(true)
        },
        {
          val intent =
              Intent(Intent.ACTION_SENDTO)
          intent.setData(Uri.parse("smsto:${adapter.contacts[it].phone}"))
          startActivity(intent)
          PreferencesHolder.preferences!!.setAnotherActivity(true)
        },
        SecretContactsMenuUpdater(this))

  }

  /**
   * Only the most recent dialog is tracked; showing a new one dismisses the previous one, and
   * onDestroyView dismisses whatever remains.
   */
  private var activeDialog: DialogFragment? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val component =
        ComponentFactory.factory.createFragmentComponent(this.activityHolder.appComponent)
    // Both values come from one fragment component built on each attach; viewModelFactory must be
    // set before viewModel is first read.
    permissionHelper = component.permissionCheckerProvider.get()
    viewModelFactory = component.buildViewModelFactory()
  }

  private lateinit var permissionHelper: PermissionChecker

  private val activityHolder
    get() = requireActivity() as AppComponentHolder

  /**
   * The factory lambda runs only on first access, which happens after onAttach has set
   * viewModelFactory.
   */
  private val viewModel: ContactViewModel by viewModels { viewModelFactory }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.contact_menu, menu)
    this.menu = menu
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismisses any tracked dialog so it does not outlive this view. After a rotation has saved
    // the state, the saved dialog comes back with the new view.
    activeDialog?.dismissAllowingStateLoss()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_delete_contact -> {
        for (contact in adapter.selectedContacts) {
          viewModel.deleteSecretContact(contact)
        }
      }
      R.id.action_move_back -> {
        for (contact in adapter.selectedContacts) {
          // Each contact is inserted into the device contacts first, then removed from the secret
          // list only if that insert succeeded.
          if (moveToNormal(contact.displayName, contact.phone)) {
            viewModel.deleteSecretContact(contact)
          }
        }
      }
      android.R.id.home -> {
        // Home only clears the selection
      }
      else -> return false
    }
    // The selection is cleared after every handled item, home included, before returning true.
    adapter.clearSelection()
    return true
  }

  /**
   * Builds one batch: a raw contact, then a name row and a mobile-number row that both point to
   * it. Returns whether the batch was applied.
   */
  private fun moveToNormal(displayName: String, number: String): Boolean {
    val operations: ArrayList<ContentProviderOperation> =
        ArrayList<ContentProviderOperation>()
    // The list is still empty, so this is 0; both data rows use it as a back reference, and their
    // RAW_CONTACT_ID becomes the id produced by the first insert.
    val rawContactInsertIndex: Int = operations.size
    operations.add(
        ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
            .build())

    operations.add(
        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(
                ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
            .withValue(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            .withValue(
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
            .build())
    // TYPE_MOBILE labels the inserted number as a mobile number whatever its digits are.
    operations.add(
        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(
                ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
            .withValue(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
            .withValue(
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            .build())

    try {
      // Operations run in list order, so the raw contact exists before its data rows. Failures are
      // printed and returned as false, not rethrown.
      viewModel.getApplication<App>().contentResolver.applyBatch(
          ContactsContract.AUTHORITY, operations)
    } catch (e: RemoteException) {
      e.printStackTrace()
      return false
    } catch (e: OperationApplicationException) {
      e.printStackTrace()
      return false
    }
    return true
  }
}
