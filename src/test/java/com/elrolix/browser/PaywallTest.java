/*
 * Drives the paywall under Robolectric. It is reached by the unlock count, by touches, and from
 * the settings ads row, and the tests check its prices, its handling of purchase updates, and the
 * switch-off of ads that follows a subscription. No store is contacted: the tests build
 * product-detail and purchase objects from JSON and hand them straight to the listeners of the
 * paywall's SubscriptionManager. They then check the text views, the current navigation
 * destination and the hasSubscription preference. reset clears shared static values after each
 * test so settings made by one test do not carry into the next.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.billing.subscription.AdManagerHolder;
import app.billing.subscription.Preferences;
import app.billing.subscription.ProductQueryListener;
import app.billing.subscription.SubscriptionManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrolix.browser.ui.paywall.PaywallFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The paywall opens from the app, shows prices, subscribes, and a subscription turns the ads off. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * Two subscriptions described as JSON: noads at 2,990,000 micros ($2.99) and yearly at
     * 19,990,000 micros ($19.99). The paywall shows their price text with a period suffix.
     */
    private static final String MONTHLY = "{\"productId\":\"noads\",\"type\":\"subs\",\"price\":\"$2.99\",\"price_amount_micros\":2990000,\"price_currency_code\":\"USD\"}";
    private static final String YEARLY = "{\"productId\":\"yearly\",\"type\":\"subs\",\"price\":\"$19.99\",\"price_amount_micros\":19990000,\"price_currency_code\":\"USD\"}";

    @After
    public void reset() {
        // These static values persist across tests in the same process, so they are cleared here.
        c.e.d.y.f.values.clear();
        c.e.b.c.f.h_2.loadedForTest = false;
    }

    private static Activity calculator() {
        // The password "5" matches the sum "2+3=" typed by unlock.
        new Preferences(AppDriver.app()).savePassword("5");
        return AppDriver.launch();
    }

    /**
     * Each call types the sum again on the same calculator and returns the activity it moves to,
     * so repeated calls count as repeated unlocks.
     */
    private static Activity unlock(Activity calculator) {
        AppDriver.type(calculator, "2+3=");
        return AppDriver.follow(calculator);
    }

    private static Activity openFromSettings() {
        Activity main = unlock(calculator());
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.settingsFragment);
        AppDriver.idle();
        // The ads row in settings is what opens the paywall, and the assertion checks that it did.
        main.findViewById(R.id.constraint_ads).performClick();
        AppDriver.idle();
        assertEquals(R.id.paywallFragment, AppDriver.destination(main));
        return main;
    }

    private static PaywallFragment paywall(Activity main) {
        // The current destination is the primary navigation fragment of the NavHostFragment's
        // child manager.
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (PaywallFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The store's answer to the product query, as the client hands it to the listener SubscriptionManager gave it. */
    private static void productsArrive(PaywallFragment paywall, String... json) throws Exception {
        // Each JSON string is wrapped into one list entry, in the order given. The list goes to a
        // ProductQueryListener bound to the paywall's own subscriptionManager, and idle then lets
        // the price views update.
        List<c.c.a.a.j_2> details = new ArrayList<>();
        for (String product : json) {
            details.add(new c.c.a.a.j_2(product));
        }
        new ProductQueryListener(paywall.subscriptionManager).a(c.c.a.a.u.m, details);
        AppDriver.idle();
    }

    /** A purchases-updated report, delivered to the listener SubscriptionManager registered with the client. */
    private static void purchaseUpdate(PaywallFragment paywall, int code, String purchaseJson) throws Exception {
        c.c.a.a.g result = new c.c.a.a.g();
        result.a = code;
        paywall.subscriptionManager.purchasesUpdatedListener.a(result,
                purchaseJson == null ? null : Arrays.asList(new c.c.a.a.h_2(purchaseJson)));
        AppDriver.idle();
    }

    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean subscribed() {
        // Reads the stored flag straight from Preferences' prefs, and gets false when it was never
        // written.
        return new Preferences(AppDriver.app()).prefs.getBoolean("hasSubscription", false);
    }

    @Test
    public void launchCountOpensPaywallOnFourthUnlock() {
        Activity calculator = calculator();
        for (int launch = 1; launch <= 3; launch++) {
            assertEquals(R.id.filesFragment, AppDriver.destination(unlock(calculator)));
        }
        // Only the fourth unlock lands on the paywall. The fifth goes back to files, so the
        // paywall does not open on every unlock from the fourth onward.
        assertEquals(R.id.paywallFragment, AppDriver.destination(unlock(calculator)));
        assertEquals(R.id.filesFragment, AppDriver.destination(unlock(calculator)));
    }

    @Test
    public void everyThirdTouchPromptOpensPaywall() {
        // Past the first touch, every touch raises the prompt: touches 2 and 3 ask for an ad, 4 opens the paywall.
        c.e.d.y.f.values.put("TapForOnboarding", 1L);
        c.e.d.y.f.values.put("TapForAd", 1L);
        Activity main = unlock(calculator());
        // The destination is checked before each touch, so touches 1 to 4 each start on files and
        // only the state after the fourth is the paywall.
        for (int touch = 1; touch <= 4; touch++) {
            assertEquals(R.id.filesFragment, AppDriver.destination(main));
            long now = SystemClock.uptimeMillis();
            // A single down event at (1,1) sent to the activity counts as one touch. idle lets any
            // navigation it triggers finish.
            main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            AppDriver.idle();
        }
        assertEquals(R.id.paywallFragment, AppDriver.destination(main));
    }

    @Test
    public void settingsAdsRowOpensPaywallAndBackArrowLeaves() {
        Activity main = openFromSettings();
        main.findViewById(R.id.img_back_arrow).performClick();
        AppDriver.idle();
        assertEquals(R.id.settingsFragment, AppDriver.destination(main));
    }

    @Test
    public void productDetailsFillThePrices() throws Exception {
        Activity main = openFromSettings();
        // Before any product details arrive, the yearly price is empty.
        assertEquals("", text(main, R.id.txt_year_price));
        // Details arrive yearly first, so the prices must be matched by product id, not by
        // position.
        productsArrive(paywall(main), YEARLY, MONTHLY);
        assertEquals("$19.99 / year", text(main, R.id.txt_year_price));
        assertEquals("$2.99 / month", text(main, R.id.txt_discount_month_price));
        // 2.99 / 100 * 238 = 7.11: the struck-through full price.
        assertEquals("7 USD", text(main, R.id.txt_full_price));
    }

    @Test
    public void missingProductKeepsItsFallback() throws Exception {
        Activity main = openFromSettings();
        // With only yearly known, the monthly row keeps its built-in texts, 29 / month and a full
        // price of 69.
        productsArrive(paywall(main), YEARLY);
        assertEquals("$19.99 / year", text(main, R.id.txt_year_price));
        assertEquals("29 / month", text(main, R.id.txt_discount_month_price));
        assertEquals("69", text(main, R.id.txt_full_price));
        // openFromSettings unlocks a new calculator, so this paywall starts from its fallbacks and
        // shows 100 / year until a yearly product arrives.
        Activity again = openFromSettings();
        productsArrive(paywall(again), MONTHLY);
        assertEquals("100 / year", text(again, R.id.txt_year_price));
        assertEquals("$2.99 / month", text(again, R.id.txt_discount_month_price));
    }

    @Test
    public void rowsAskForTheirProductAndNothingIsBoughtWithoutStore() throws Exception {
        Activity main = openFromSettings();
        PaywallFragment paywall = paywall(main);
        productsArrive(paywall, MONTHLY, YEARLY);
        SubscriptionManager manager = paywall.subscriptionManager;
        // The log is cleared so that only the "Target = " lines from these two clicks, under tag
        // !!!, are collected.
        ShadowLog.clear();
        main.findViewById(R.id.linear_monthly).performClick();
        main.findViewById(R.id.linear_year).performClick();
        AppDriver.idle();
        List<String> targets = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("!!!")) {
            if (item.msg.startsWith("Target = ")) {
                targets.add(item.msg);
            }
        }
        // The monthly row asks for noAdsProduct and the yearly row for yearlyProduct, in click
        // order.
        assertEquals(Arrays.asList("Target = " + manager.noAdsProduct, "Target = " + manager.yearlyProduct), targets);
        // The clicks start no activity, store no subscription and leave the paywall open.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertFalse(subscribed());
        assertEquals(R.id.paywallFragment, AppDriver.destination(main));
    }

    @Test
    public void purchaseUpdateSubscribesAndLeavesPaywall() throws Exception {
        Activity main = openFromSettings();
        PaywallFragment paywall = paywall(main);
        productsArrive(paywall, MONTHLY, YEARLY);
        main.findViewById(R.id.linear_year).performClick();
        AppDriver.idle();
        // Code 0 with a purchase in state 0 sets hasSubscription and returns to settings, the
        // screen the paywall was opened from.
        purchaseUpdate(paywall, 0, "{\"productId\":\"yearly\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}");
        assertTrue(subscribed());
        assertEquals(R.id.settingsFragment, AppDriver.destination(main));
    }

    @Test
    public void pendingPurchaseAndUserCancelLeaveTheUserUnpaid() throws Exception {
        Activity main = openFromSettings();
        PaywallFragment paywall = paywall(main);
        productsArrive(paywall, MONTHLY, YEARLY);
        main.findViewById(R.id.linear_monthly).performClick();
        AppDriver.idle();
        // Neither an update with code 1 and no purchase nor a purchase in state 4 marks the user
        // subscribed or leaves the paywall.
        purchaseUpdate(paywall, 1, null);
        purchaseUpdate(paywall, 0, "{\"productId\":\"noads\",\"purchaseState\":4,\"purchaseToken\":\"t\"}");
        assertFalse(subscribed());
        assertEquals(R.id.paywallFragment, AppDriver.destination(main));
    }

    @Test
    public void subscriptionTurnsAdsOff() throws Exception {
        c.e.b.c.f.h_2.loadedForTest = true;
        Activity main = openFromSettings();
        // Before the purchase, the ad container holds one child.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_view)).getChildCount());
        purchaseUpdate(paywall(main), 0, "{\"productId\":\"noads\",\"purchaseState\":0,\"purchaseToken\":\"t\"}");
        // A new unlock after the purchase builds a fresh main screen, and its ad container stays
        // empty.
        Activity paid = unlock(calculator());
        assertEquals(0, ((ViewGroup) paid.findViewById(R.id.ad_view)).getChildCount());
        int shown = c.e.b.c.f.h_2.shownForTest;
        boolean[] ran = {false};
        // Once subscribed, showAd must run its callback straight away and leave the shown counter
        // read above unchanged.
        AdManagerHolder.manager.showAd(() -> {
            ran[0] = true;
            // The callback is a Kotlin function returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(ran[0]);
        assertEquals(shown, c.e.b.c.f.h_2.shownForTest);
    }
}
