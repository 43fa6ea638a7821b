/*
 * Shows a calculator whose keypad builds an expression in a text view. Pressing equal evaluates
 * the expression with exp4j. If the result equals the stored numeric password, MainActivity opens
 * and nothing is written to history; otherwise the result is added to the history. onCreate builds
 * the shared Preferences and AdManager holders, sends users with no password straight to
 * MainActivity, shows a success dialog when launched with CREATE_PASSWORD, and wires every keypad
 * child by its String tag. The flags lastWasNumber, hasDecimal and showingError decide which keys
 * are accepted. Decimals are shown as commas and turned into dots before evaluation.
 */
package com.elrolix.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import app.billing.subscription.AdManager;
import app.billing.subscription.AdManagerHolder;
import app.billing.subscription.Preferences;
import app.billing.subscription.PreferencesHolder;
import app.billing.subscription.SubscriptionManager;
import app.setpassword.PasswordSuccessDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import net.objecthunter.exp4j.ExpressionBuilder;

public final class CalculatorActivity extends AppCompatActivity {
    /**
     * Lazy map from view id to view, used by _$_findCachedViewById and created on the first
     * lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Set once the current number has a decimal comma, which blocks a second comma until an
     * operator resets it.
     */
    public boolean hasDecimal;
    /**
     * Password parsed as a double. It is null when the stored password is empty or not a number,
     * and then openIfPassword never matches.
     */
    public Double storedPassword;
    /**
     * Set after a digit. Operators, equal and decimal are accepted only while it is set, so two
     * operators in a row are refused.
     */
    public boolean lastWasNumber;
    /**
     * Kept so onDestroy can dismiss the dialog while it is still attached.
     */
    public PasswordSuccessDialog passwordDialog;
    /**
     * Set while the output shows the error text. The next digit replaces that text instead of
     * being appended to it.
     */
    public boolean showingError;

    /**
     * The layout id goes to the AppCompatActivity constructor, so the view is inflated during
     * super.onCreate without a setContentView call.
     */
    public CalculatorActivity() {
        super(R.layout.calculator_activity);
    }

    // A result equal to the stored value opens MainActivity
    public final boolean openIfPassword(double result) {
        // The comparison is exact on doubles. A stored 1234 matches 1000+234 = 1234.0, but 0.1+0.2
        // gives 0.30000000000000004 and does not match a stored 0.3.
        Double stored = this.storedPassword;
        if (stored != null && stored.doubleValue() == result) {
            Preferences preferences = PreferencesHolder.preferences;
            if (preferences != null) {
                // Each successful unlock raises the stored launchNumber by one, counting from 0
                // when it is unset.
                int launchNumber = preferences.prefs.getInt("launchNumber", 0);
                Preferences preferences2 = PreferencesHolder.preferences;
                if (preferences2 != null) {
                    preferences2.setLaunchNumber(launchNumber + 1);
                    startActivity(new Intent(this, MainActivity.class));
                    return true;
                }
                // Throws when PreferencesHolder.preferences is null. onCreate sets it, so this
                // fires only if the method is called before that.
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        return false;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        // The shared Preferences and AdManager are replaced each time this activity is created,
        // and both are built from the application context.
        PreferencesHolder.preferences = new Preferences(applicationContext);
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext2, "applicationContext");
        AdManagerHolder.manager = new AdManager(applicationContext2, new SubscriptionManager(applicationContext2, PreferencesHolder.preferences), PreferencesHolder.preferences);
        Application application = getApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "this.application");
        // The Analytics instance is only fetched and null-checked, not stored.
        Intrinsics.checkExpressionValueIsNotNull(FirebaseAnalytics.getInstance(application.getApplicationContext()), "FirebaseAnalytics.getIns…ation.applicationContext)");
        Preferences preferences = PreferencesHolder.preferences;
        if (preferences != null) {
            this.storedPassword = StringsKt.toDoubleOrNull(preferences.getPassword());
            Preferences preferences2 = PreferencesHolder.preferences;
            if (preferences2 != null) {
                // An empty password starts MainActivity with NO_PASSWORD. This activity is not
                // finished and still completes the setup below.
                if (preferences2.getPassword().length() == 0) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("NO_PASSWORD", true);
                    startActivity(intent);
                }
                // When the intent carries CREATE_PASSWORD, the success dialog is shown. Its
                // callback, NoOpCallback, does nothing when invoked.
                if (getIntent().getBooleanExtra("CREATE_PASSWORD", false)) {
                    PasswordSuccessDialog passwordSuccessDialog = new PasswordSuccessDialog(NoOpCallback.instance);
                    this.passwordDialog = passwordSuccessDialog;
                    passwordSuccessDialog.show(getSupportFragmentManager(), "password success");
                }
                Preferences preferences3 = PreferencesHolder.preferences;
                if (preferences3 != null) {
                    this.storedPassword = StringsKt.toDoubleOrNull(preferences3.getPassword());
                    GridLayout grid_keyboard = (GridLayout) _$_findCachedViewById(R.id.grid_keyboard);
                    Intrinsics.checkExpressionValueIsNotNull(grid_keyboard, "grid_keyboard");
                    int childCount = grid_keyboard.getChildCount();
                    // Every child gets its own listener. A key's meaning comes only from its tag,
                    // and children without a tag do nothing.
                    for (int i = 0; i < childCount; i++) {
                        View childAt = ((GridLayout) _$_findCachedViewById(R.id.grid_keyboard)).getChildAt(i);
                        Intrinsics.checkExpressionValueIsNotNull(childAt, "grid_keyboard.getChildAt(i)");
                        childAt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                                Object tag = view.getTag();
                                if (tag == null) {
                                    return;
                                }
                                String key = (String) tag;
                                CalculatorActivity activity = CalculatorActivity.this;
                                // Any tag that parses as an int counts as a digit key and is
                                // appended exactly as written.
                                if (StringsKt.toIntOrNull(key) != null) {
                                    // Digit key
                                    if (activity.showingError) {
                                        TextView output = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
                                        Intrinsics.checkExpressionValueIsNotNull(output, "txt_output_calculation");
                                        // A digit typed after an error starts a fresh expression
                                        // from that digit.
                                        output.setText(key);
                                        activity.showingError = false;
                                    } else {
                                        ((TextView) activity._$_findCachedViewById(R.id.txt_output_calculation)).append(key);
                                    }
                                    activity.lastWasNumber = true;
                                } else if (key.equals("%") || key.equals("-") || key.equals("/") || key.equals("*") || key.equals("+")) {
                                    if (activity.lastWasNumber && !activity.showingError) {
                                        ((TextView) activity._$_findCachedViewById(R.id.txt_output_calculation)).append(key);
                                        activity.lastWasNumber = false;
                                        // An operator ends the current number, so the next number
                                        // may take its own decimal comma.
                                        activity.hasDecimal = false;
                                    }
                                } else if ("cancel".equals(tag)) {
                                    // cancel removes one character but leaves all three flags
                                    // unchanged.
                                    CalculatorActivity.deleteLastChar(activity);
                                } else if ("clear".equals(tag)) {
                                    CalculatorActivity.clearCalculator(activity);
                                } else if ("equal".equals(tag)) {
                                    if (activity.lastWasNumber && !activity.showingError) {
                                        try {
                                            TextView output = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
                                            Intrinsics.checkExpressionValueIsNotNull(output, "txt_output_calculation");
                                            // Commas from the decimal key become dots before
                                            // parsing: '1,5*2' becomes '1.5*2' and evaluates to
                                            // 3.0.
                                            String expression = StringsKt.replace(output.getText().toString(), ",", ".", false);
                                            double result = new ExpressionBuilder(expression).build().evaluate();
                                            // On a match, the expression is cleared without being
                                            // written to history.
                                            if (activity.openIfPassword(result)) {
                                                output.setText("");
                                                activity.hasDecimal = activity.lastWasNumber = false;
                                            } else {
                                                TextView history = (TextView) activity._$_findCachedViewById(R.id.txt_history);
                                                // History lines read '\n <expression> = <result>',
                                                // with the expression as typed (commas included) and
                                                // at most two decimals: '10/3' shows as ' 10/3 =
                                                // 3.33'.
                                                history.append(new StringBuilder().append("\n ").append(output.getText()).append(" = ")
                                                        .append(new DecimalFormat("#.##").format(result)).toString());
                                                output.setText("");
                                                activity.hasDecimal = activity.lastWasNumber = false;
                                            }
                                        } catch (ArithmeticException e) {
                                            TextView output = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
                                            Intrinsics.checkExpressionValueIsNotNull(output, "txt_output_calculation");
                                            Resources resources = activity.getResources();
                                            output.setText(resources != null ? resources.getString(R.string.error) : null);
                                            activity.showingError = true;
                                            activity.lastWasNumber = false;
                                        } catch (IllegalArgumentException e) {
                                            activity.lastWasNumber = true;
                                            activity.hasDecimal = true;
                                        }
                                    }
                                } else if ("decimal".equals(tag)) {
                                    // A comma is added only directly after a digit and only once
                                    // per number. It clears lastWasNumber, so an operator or equal
                                    // cannot follow it at once.
                                    if (activity.lastWasNumber && !activity.showingError && !activity.hasDecimal) {
                                        ((TextView) activity._$_findCachedViewById(R.id.txt_output_calculation)).append(",");
                                        activity.lastWasNumber = false;
                                        activity.hasDecimal = true;
                                    }
                                }
                            }
                        });
                    }
                    // Returning here skips the throws below, which run only when the shared
                    // Preferences holder is found null during setup.
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Removes the last character of the output, or leaves it empty when there is no text. No flag
     * is adjusted.
     */
    public static final void deleteLastChar(CalculatorActivity activity) {
        String newText;
        TextView txt_output_calculation = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
        Intrinsics.checkExpressionValueIsNotNull(txt_output_calculation, "txt_output_calculation");
        TextView txt_output_calculation2 = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
        Intrinsics.checkExpressionValueIsNotNull(txt_output_calculation2, "txt_output_calculation");
        CharSequence text = txt_output_calculation2.getText();
        boolean hasText = true;
        if (text == null || text.length() == 0) {
            hasText = false;
        }
        if (hasText) {
            TextView txt_output_calculation3 = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
            Intrinsics.checkExpressionValueIsNotNull(txt_output_calculation3, "txt_output_calculation");
            String current = txt_output_calculation3.getText().toString();
            newText = current.substring(0, current.length() - 1);
            Intrinsics.checkExpressionValueIsNotNull(newText, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        } else {
            newText = "";
        }
        txt_output_calculation.setText(newText);
    }

    /**
     * Clears both the current expression and the history, and resets all three input flags.
     */
    public static final void clearCalculator(CalculatorActivity activity) {
        TextView txt_output_calculation = (TextView) activity._$_findCachedViewById(R.id.txt_output_calculation);
        Intrinsics.checkExpressionValueIsNotNull(txt_output_calculation, "txt_output_calculation");
        txt_output_calculation.setText("");
        TextView txt_history = (TextView) activity._$_findCachedViewById(R.id.txt_history);
        Intrinsics.checkExpressionValueIsNotNull(txt_history, "txt_history");
        txt_history.setText("");
        activity.lastWasNumber = false;
        activity.showingError = false;
        activity.hasDecimal = false;
    }

    /**
     * The dialog is dismissed only while it is added, so a dialog that was never shown or already
     * removed is left alone.
     */
    public void onDestroy() {
        super.onDestroy();
        PasswordSuccessDialog passwordSuccessDialog = this.passwordDialog;
        if (passwordSuccessDialog != null && passwordSuccessDialog.isAdded()) {
            passwordSuccessDialog.dismiss();
        }
    }

    /**
     * Looks up each id once with findViewById and reuses the result. A null result is stored too,
     * but since a null entry reads as missing, it is looked up again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        Object obj = this._$_findViewCache.get(Integer.valueOf(i));
        if (obj == null) {
            obj = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), obj);
        }
        return (View) obj;
    }
}
