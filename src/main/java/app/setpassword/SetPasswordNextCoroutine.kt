/*
 * Waits two seconds, logs the save tap, stores the text of the repeat-password field as the
 * password, then starts CalculatorActivity with CREATE_PASSWORD set and finishes the current
 * activity. Implementing the suspending CoroutineScope lambda type lets it be passed directly to a
 * coroutine builder.
 */
package app.setpassword

import android.content.Intent
import android.widget.EditText
import app.billing.subscription.PreferencesHolder
import com.elrolix.browser.CalculatorActivity
import com.elrolix.browser.R
import com.elrolix.browser.ui.setpassword.SetPasswordFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SetPasswordNextCoroutine(private val fragment: SetPasswordFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(2000)
        val eventsHelper = fragment.eventsHelper
        eventsHelper.logEvent("tap_save_but")
        // Throws NullPointerException if the shared preferences holder is still null.
        val preferences = PreferencesHolder.preferences!!
        val editPasswordAgain = fragment.requireView().findViewById<EditText>(R.id.edit_password_again)
        preferences.savePassword(editPasswordAgain.text.toString())
        val intent = Intent(fragment.requireActivity(), CalculatorActivity::class.java)
        intent.putExtra("CREATE_PASSWORD", true)
        fragment.startActivity(intent)
        fragment.requireActivity().finish()
    }
}
