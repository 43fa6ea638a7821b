package com.elrolix.browser.ui.paywall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.shared.core.ViewIds;
import app.billing.subscription.Preferences;
import app.billing.subscription.PreferencesHolder;
import app.billing.subscription.SubscriptionManager;
import app.di.component.ActivityHolder;
import app.di.component.ComponentFactory;
import c.c.a.a.j_2;

import com.elrolix.browser.R;

import i.a.b.b.a;

import java.util.HashMap;

import o.l_2;
import o.p.b.p_2;
import o.p.c.i_2;

/**
 * Monthly and yearly subscription screen. Prices come from SubscriptionManager when it has them;
 * otherwise fixed fallback strings are shown.
 */
public final class PaywallFragment extends Fragment {
    public SubscriptionManager subscriptionProvider;
    public HashMap viewCache;

    public PaywallFragment() {
        super(R.layout.fragment_paywall);
    }

    public View findCachedViewById(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = this.L;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override
    public void S() {
        this.J = true;
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void J(Context context) {
        super.J(context);
        // subscriptionProvider is assigned here and G reads it without a null check, so this must
        // run before G.
        ComponentFactory.instance.setComponent(((ActivityHolder) r0()).getAppComponent());
        Context requireContext = s0();
        Preferences preferences = PreferencesHolder.preferences;
        // If no Preferences is held yet, this throws NullPointerException and the provider stays
        // unset.
        if (preferences != null) {
            this.subscriptionProvider = new SubscriptionManager(requireContext, preferences);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void G(Bundle bundle) {
        this.J = true;
        SubscriptionManager subscriptionManager = this.subscriptionProvider;
        final class PricesLoadedAction extends i_2 implements p_2<j_2, j_2, l_2> {
            @Override
            public Object b(Object first, Object second) {
                j_2 monthly = (j_2) first;
                j_2 yearly = (j_2) second;
                PaywallFragment.showPrices(PaywallFragment.this, monthly, yearly);
                return l_2.a;
            }

            public PricesLoadedAction() {
                super(2);
            }
        }
        PricesLoadedAction pricesAction = new PricesLoadedAction();
        // Wait for the prices unless they are already loaded.
        if (subscriptionManager.monthlyDetails == null && subscriptionManager.yearlyDetails == null) {
            // Only one listener field exists, so a later assignment replaces this one. If only one
            // of the two prices is loaded, the else branch runs at once and showPrices falls back
            // for the missing one.
            subscriptionManager.pricesListener = pricesAction;
        } else {
            pricesAction.b(subscriptionManager.monthlyDetails, subscriptionManager.yearlyDetails);
        }
        ((ImageView) findCachedViewById(ViewIds.img_back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                a.C(PaywallFragment.this).h();
            }
        });
        // Setting the flags to 16 alone replaces all other paint flags on this view.
        TextView textView = (TextView) findCachedViewById(ViewIds.txt_full_price);
        // Strike-through text.
        textView.setPaintFlags(16);
        ((LinearLayout) findCachedViewById(ViewIds.linear_monthly)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final class MonthlySubscribedAction extends i_2 implements o.p.b.a<l_2> {
                    @Override
                    public Object invoke() {
                        // After a successful subscription, the same call as the back arrow runs.
                        a.C(PaywallFragment.this).h();
                        return l_2.a;
                    }

                    public MonthlySubscribedAction() {
                        super(0);
                    }
                }
                // The callback is set before the purchase starts, so it is in place when the
                // purchase completes; the last button clicked decides which callback stays.
                PaywallFragment.this.getSubscriptionProvider().subscribedCallback = new MonthlySubscribedAction();
                SubscriptionManager manager = PaywallFragment.this.getSubscriptionProvider();
                j.m.d.e activity = PaywallFragment.this.r0();
                // Monthly uses product id "noads".
                manager.startSubscription(activity, "noads");
            }
        });
        ((LinearLayout) findCachedViewById(ViewIds.linear_year)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final class YearlySubscribedAction extends i_2 implements o.p.b.a<l_2> {
                    @Override
                    public Object invoke() {
                        a.C(PaywallFragment.this).h();
                        return l_2.a;
                    }

                    public YearlySubscribedAction() {
                        super(0);
                    }
                }
                PaywallFragment.this.getSubscriptionProvider().subscribedCallback = new YearlySubscribedAction();
                SubscriptionManager manager = PaywallFragment.this.getSubscriptionProvider();
                j.m.d.e activity = PaywallFragment.this.r0();
                // Yearly uses product id "yearly".
                manager.startSubscription(activity, "yearly");
            }
        });
    }

    public final SubscriptionManager getSubscriptionProvider() {
        return this.subscriptionProvider;
    }

    /**
     * Fills the three price views. Each of the two details sets overrides only its own strings,
     * and a null one keeps the fallbacks.
     */
    public static final void showPrices(PaywallFragment fragment, j_2 monthlyDetails, j_2 yearlyDetails) {
        String fullPriceMonth = fragment.x(R.string.month_price_discount,
                String.valueOf((int) (Double.parseDouble("29") / 100.0 * 238.0)));
        String yearlyPrice = fragment.x(R.string.year_price, "100");
        String monthlyPrice = fragment.x(R.string.full_price_month, "29");
        if (yearlyDetails != null) {
            yearlyPrice = fragment.x(R.string.year_price, yearlyDetails.b.optString("price"));
        }
        if (monthlyDetails != null) {
            monthlyPrice = fragment.x(R.string.full_price_month, monthlyDetails.b.optString("price"));
            fullPriceMonth = fragment.x(R.string.month_price_discount,
                    String.valueOf((int) (monthlyDetails.b.optLong("price_amount_micros") / 1000000 / 100.0 * 238.0)) + " "
                    + monthlyDetails.b.optString("price_currency_code"));
        }
        TextView yearPriceView = (TextView) fragment.findCachedViewById(ViewIds.txt_year_price);
        yearPriceView.setText(yearlyPrice);
        // txt_full_price receives the scaled, struck-through figure, and txt_discount_month_price
        // receives the monthly price string.
        TextView fullPriceView = (TextView) fragment.findCachedViewById(ViewIds.txt_full_price);
        fullPriceView.setText(fullPriceMonth);
        TextView discountView = (TextView) fragment.findCachedViewById(ViewIds.txt_discount_month_price);
        discountView.setText(monthlyPrice);
    }
}
