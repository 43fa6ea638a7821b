/*
 * Lets the user replace a numeric password that is kept in shared preferences. As the user types,
 * a text watcher checks the new entry and keeps a validity flag and a checkmark in step. The
 * confirm button reads that flag and opens a success dialog, and only that dialog's callback saves
 * the new password and leaves the screen. The open dialog is kept so it can be dismissed when the
 * view is destroyed.
 */
package com.elrolix.browser.ui.changepassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.billing.subscription.PreferencesHolder
import app.setpassword.PasswordSuccessDialog
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R

class ChangePasswordFragment : Fragment(R.layout.fragment_change_password) {

    /**
     * Written only by the text watcher and read by the confirm button; false until a valid entry
     * is typed.
     */
    private var newPasswordValid = false
    private var passwordDialog: PasswordSuccessDialog? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // One asterisk per character of the stored password is the old password field's hint
        val password = PreferencesHolder.preferences!!.getPassword()
        // For example, a stored "1234" shows the hint "****". The !! above throws if the
        // preferences holder was never set.
        requireView().findViewById<TextView>(R.id.txt_old_password).apply {
            hint = "*".repeat(password.length)
        }

        requireView().findViewById<EditText>(R.id.edit_password).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    val password = editable.toString()

                    // A new password must be at least two digits long
                    if (password.isNotEmpty() && TextUtils.isDigitsOnly(password)) {
                        if (password.length > 1) {
                            requireView().findViewById<ImageView>(R.id.img_checkmark_1)
                                .visibility = View.VISIBLE
                            // Returning skips the reset below, which handles every rejected entry.
                            newPasswordValid = true
                            return
                        }
                    }
                    requireView().findViewById<ImageView>(R.id.img_checkmark_1).visibility =
                        View.INVISIBLE
                    newPasswordValid = false
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })
        }

        requireView().findViewById<Button>(R.id.btn_phonebook).setOnClickListener {
            // An invalid entry makes the click do nothing, with no message.
            if (newPasswordValid) {
                passwordDialog =
                    PasswordSuccessDialog {
                        PreferencesHolder.preferences!!.savePassword(
                            requireView().findViewById<EditText>(R.id.edit_password).text.toString()
                        )
                        findNavController().navigateUp()
                    }
                passwordDialog?.show(parentFragmentManager, "password success")
            }
        }

        requireView().findViewById<ImageView>(R.id.img_back_arrow).setOnClickListener {
            (activity as MainActivity).logEvent("inter_profile_exit")
            findNavController().navigateUp()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity must implement AppComponentHolder, or this cast throws ClassCastException.
        ComponentFactory.factory.createFragmentComponent((requireActivity() as AppComponentHolder).getAppComponent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing allowing state loss avoids an exception if state has already been saved.
        passwordDialog?.dismissAllowingStateLoss()
    }
}
