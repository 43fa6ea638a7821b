/*
 * Shows subscription offers and starts purchases. onAttach builds a SubscriptionManager from the
 * held Preferences, and onActivityCreated fills the price texts either at once or later through
 * the manager's productsCallback. Tapping the monthly or yearly row stores a subscribedCallback
 * that navigates up, then starts the purchase with the noads or yearly id; the back arrow also
 * navigates up. showPrices falls back to fixed defaults for any product whose details are null.
 */
package com.elrolix.browser.ui.paywall;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.subscription.Preferences;
import app.billing.subscription.PreferencesHolder;
import app.billing.subscription.SubscriptionManager;
import app.di.component.AppComponentHolder;
import app.di.component.ComponentFactory;
import c.c.a.a.j_2;

import com.elrolix.browser.R;

import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PaywallFragment extends Fragment {
    /**
     * Set in onAttach and read by the click handlers through getSubscriptionManager.
     */
    public SubscriptionManager subscriptionManager;
    public HashMap viewCache;

    public PaywallFragment() {
        super(R.layout.fragment_paywall);
    }

    /**
     * Caches views by id under getView(). With no root it returns null and caches nothing, and a
     * cached null counts as a miss and is looked up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view does not get views from the destroyed one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // subscriptionManager is assigned here and onActivityCreated reads it without a null check, so
        // this must run before onActivityCreated.
        ComponentFactory.factory.createFragmentComponent(((AppComponentHolder) requireActivity()).getAppComponent());
        Context requireContext = requireContext();
        // Read from a static holder, so it must be set before this fragment attaches.
        Preferences preferences = PreferencesHolder.preferences;
        // If no Preferences is held yet, this throws NullPointerException and the manager stays
        // unset.
        if (preferences != null) {
            this.subscriptionManager = new SubscriptionManager(requireContext, preferences);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        SubscriptionManager subscriptionManager = this.subscriptionManager;
        // Receives the monthly and yearly details in that order and forwards them to showPrices.
        final class PricesLoadedAction extends Lambda<Unit> implements Function2<j_2, j_2, Unit> {
            @Override
            public Unit invoke(j_2 monthly, j_2 yearly) {
                PaywallFragment.showPrices(PaywallFragment.this, monthly, yearly);
                return Unit.INSTANCE;
            }

            public PricesLoadedAction() {
                // The 2 is the arity that Kotlin's Lambda records, matching Function2.
                super(2);
            }
        }
        PricesLoadedAction pricesAction = new PricesLoadedAction();
        // Wait for the prices unless they are already loaded.
        if (subscriptionManager.noAdsProduct == null && subscriptionManager.yearlyProduct == null) {
            // The action is stored only when both products are missing, and it replaces any
            // earlier productsCallback.
            subscriptionManager.productsCallback = pricesAction;
        } else {
            // If just one product is loaded, the other arrives here as null and showPrices uses
            // its default; for example, a null yearly gives the year text with 100.
            pricesAction.invoke(subscriptionManager.noAdsProduct, subscriptionManager.yearlyProduct);
        }
        ((ImageView) findCachedViewById(R.id.img_back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(PaywallFragment.this).navigateUp();
            }
        });
        // Setting the flags to STRIKE_THRU_TEXT_FLAG alone replaces all other paint flags on this view.
        TextView textView = (TextView) findCachedViewById(R.id.txt_full_price);
        // Strike-through text.
        textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((LinearLayout) findCachedViewById(R.id.linear_monthly)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final class MonthlySubscribedAction extends Lambda<Unit> implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        NavHostFragment.findNavController(PaywallFragment.this).navigateUp();
                        return Unit.INSTANCE;
                    }

                    public MonthlySubscribedAction() {
                        super(0);
                    }
                }
                // The callback is stored before the purchase starts, and each tap, monthly or
                // yearly, replaces the one stored by any earlier tap.
                PaywallFragment.this.getSubscriptionManager().subscribedCallback = new MonthlySubscribedAction();
                SubscriptionManager manager = PaywallFragment.this.getSubscriptionManager();
                androidx.fragment.app.FragmentActivity activity = PaywallFragment.this.requireActivity();
                // The monthly row buys the product id noads.
                manager.startSubscription(activity, "noads");
            }
        });
        ((LinearLayout) findCachedViewById(R.id.linear_year)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final class YearlySubscribedAction extends Lambda<Unit> implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        NavHostFragment.findNavController(PaywallFragment.this).navigateUp();
                        return Unit.INSTANCE;
                    }

                    public YearlySubscribedAction() {
                        super(0);
                    }
                }
                PaywallFragment.this.getSubscriptionManager().subscribedCallback = new YearlySubscribedAction();
                SubscriptionManager manager = PaywallFragment.this.getSubscriptionManager();
                androidx.fragment.app.FragmentActivity activity = PaywallFragment.this.requireActivity();
                // The yearly row buys the product id yearly.
                manager.startSubscription(activity, "yearly");
            }
        });
    }

    public final SubscriptionManager getSubscriptionManager() {
        return this.subscriptionManager;
    }

    /**
     * Worked defaults: the discounted monthly figure is (int)(29 / 100.0 * 238.0) = (int)69.02 =
     * 69, the year text uses 100 and the full monthly text uses 29. Details, when present, replace
     * the matching strings.
     */
    public static final void showPrices(PaywallFragment fragment, j_2 monthlyDetails, j_2 yearlyDetails) {
        String fullPriceMonth = fragment.getString(R.string.month_price_discount,
                String.valueOf((int) (Double.parseDouble("29") / 100.0 * 238.0)));
        String yearlyPrice = fragment.getString(R.string.year_price, "100");
        String monthlyPrice = fragment.getString(R.string.full_price_month, "29");
        if (yearlyDetails != null) {
            yearlyPrice = fragment.getString(R.string.year_price, yearlyDetails.b.optString("price"));
        }
        if (monthlyDetails != null) {
            monthlyPrice = fragment.getString(R.string.full_price_month, monthlyDetails.b.optString("price"));
            // From micros: a price_amount_micros of 2990000 gives 2.99, and 2.99 / 100 * 238 =
            // 7.1162, which the int cast truncates to 7. The currency code is then appended after
            // a space, giving for example 7 USD.
            fullPriceMonth = fragment.getString(R.string.month_price_discount,
                    String.valueOf((int) (monthlyDetails.b.optLong("price_amount_micros") / 1000000.0 / 100.0 * 238.0)) + " "
                    + monthlyDetails.b.optString("price_currency_code"));
        }
        TextView yearPriceView = (TextView) fragment.findCachedViewById(R.id.txt_year_price);
        yearPriceView.setText(yearlyPrice);
        // The month_price_discount text goes into txt_full_price, the struck-through view, while
        // the full_price_month text goes into txt_discount_month_price.
        TextView fullPriceView = (TextView) fragment.findCachedViewById(R.id.txt_full_price);
        fullPriceView.setText(fullPriceMonth);
        TextView discountView = (TextView) fragment.findCachedViewById(R.id.txt_discount_month_price);
        discountView.setText(monthlyPrice);
    }
}
