/*
 * Collects a name and a phone text for a new contact, hands both to ContactViewModel.addContact,
 * hides the keyboard, logs an event and navigates up. Two text watchers keep one validity flag per
 * field, and each change re-evaluates the add button through updateAddButton. The view model
 * factory is built in onAttach, so the lazily created viewModel is ready by the time the click
 * handler reads it. The toolbar's home item leaves the same way as a successful add, but saves
 * nothing.
 */
package com.elrolix.browser.ui.secretcontacts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment.findNavController
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.contacts.ContactViewModel
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import java.util.regex.Pattern

/**
 * Form for a new secret contact. The add button is enabled only while both the name and
 * phone fields pass their checks.
 */
class ManualAddContactFragment : Fragment(R.layout.fragment_manual_add_contact) {
  /**
   * Both flags start false and change only through the watchers below, so the button keeps the
   * enabled state set by the layout until the first edit in either field.
   */
  private var nameValid = false
  private var phoneValid = false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setHasOptionsMenu(true)
    val act = activity as MainActivity
    val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    act.setupToolbar(toolbar, true)

    requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
      // Both texts are read at click time; the second argument is the content of edit_description,
      // which is the field the phone watcher checks.
      viewModel.addContact(
          requireView().findViewById<EditText>(R.id.edit_name).text.toString(),
          requireView().findViewById<EditText>(R.id.edit_description).text.toString())
      val activity: Activity = requireActivity()
      val imm: InputMethodManager =
          activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // If nothing has focus, a new View of the activity is used instead, so the call never runs
      // on a null receiver.
      imm.hideSoftInputFromWindow(
          (activity.currentFocus ?: View(activity)).windowToken, 0)
      (activity as MainActivity).logEvent("inter_contacts")
      findNavController(this).navigateUp()
    }

    requireView().findViewById<EditText>(R.id.edit_name).addTextChangedListener(
        object : TextWatcher {
          override fun afterTextChanged(s: Editable) {}

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any non-empty text counts, including only spaces: " " sets the flag to true.
            nameValid = (s != null && s.isNotEmpty())
            updateAddButton()
          }
        })

    requireView().findViewById<EditText>(R.id.edit_description).addTextChangedListener(
        object : TextWatcher {
          override fun afterTextChanged(s: Editable) {}

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val phone = s.toString()
            // Text made only of ASCII letters is rejected outright; anything else passes if its
            // length is 6 to 13. "abcdefg" fails, "12345" fails at length 5, "abc123" passes at 6,
            // and empty text fails both checks.
            val lettersOnly = Pattern.matches("[a-zA-Z]+", phone)
            phoneValid = false
            if (!lettersOnly) {
              phoneValid = (phone.length in 6..13)
            }
            updateAddButton()
          }
        })
  }

  private fun updateAddButton() {
    val btn = requireView().findViewById<Button>(R.id.btn_add)
    btn.isEnabled = nameValid && phoneValid
  }

  private lateinit var viewModelFactory: ViewModelProvider.Factory

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Set here so viewModelFactory exists before the viewModels delegate first reads it.
    viewModelFactory = ComponentFactory.factory.createFragmentComponent(activityHolder.appComponent)
        .buildViewModelFactory()
  }

  private val activityHolder
    get() = requireActivity() as AppComponentHolder

  private val viewModel: ContactViewModel by viewModels { viewModelFactory }

  /**
   * Other item ids return false and are left unhandled by this method.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        val activity: Activity = requireActivity()
        val imm: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken, 0)
        (activity as MainActivity).logEvent("inter_contacts")
        findNavController(this).navigateUp()
        return true
      }
    }
    return false
  }
}
