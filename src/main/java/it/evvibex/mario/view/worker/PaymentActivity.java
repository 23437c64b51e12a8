/*
 * Lets the user buy credit packs through in-app billing and reports each consumed purchase to the
 * app's API. onCreate shows the current balance and starts billing setup, which runs
 * asynchronously. Once setup succeeds, queryInventory fills the four option labels from the
 * store's SKU details, caches those details in skuDetailsById, and consumes any owned credit
 * purchase whose developer payload matches the session's. A tap on an option launches the purchase
 * flow, and its result arrives through onActivityResult; a valid purchase is consumed, then
 * postPurchase sends the price and credit count to the API and refreshes the balance.
 * billingHelper is nulled in onDestroy, and the billing callbacks check it so that work stops once
 * the activity is gone.
 */
package it.evvibex.mario.view.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.billing.IabHelper;
import it.evvibex.mario.app.billing.Purchase;
import it.evvibex.mario.app.billing.SkuDetails;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.view.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaymentActivity extends BaseActivity {
    /**
     * Product ids of the four credit packs. The index matches the option view (0 for option 1
     * through 3 for option 4), both in queryInventory and in onClick.
     */
    private static final String[] creditProductIds = new String[]{
            "crediti_1", "crediti_2", "crediti_3", "crediti_4"
    };
    @BindView(R.id.payment_option_1) TextView optionOne;
    @BindView(R.id.payment_option_2) TextView optionTwo;
    @BindView(R.id.payment_option_3) TextView optionThree;
    @BindView(R.id.payment_option_4) TextView optionFour;
    @BindView(R.id.payment_available) TextView availableCredits;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.title) TextView title;
    /**
     * Created in onCreate and set to null in onDestroy; the asynchronous billing callbacks test it
     * for null so they skip their work after the activity is destroyed.
     */
    private IabHelper billingHelper;
    /**
     * SKU details from the last successful inventory query, keyed by product id. postPurchase
     * reads price, currency and title from here, so it depends on queryInventory having run first.
     */
    private Map<String, SkuDetails> skuDetailsById = new HashMap<>();

    /**
     * Plain intent with no extras, since the activity reads nothing from its intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PaymentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_payment);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        title.setText(R.string.title_payment);

        // Fetches the user and shows the balance on the main thread; on error only a log entry is
        // written and the credits label is left as it is.
        getApi().refreshCurrentUser()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((user) -> showAvailableCredits(user.getCredits()),
                        (e) -> Utils2.logException("PaymentActivity", "Can not get user's credits!", e));

        billingHelper = new IabHelper(this,
                "ZVVOVwNAOtxduxvT9j0ONDRSNNBPND8NZVVOPtXPNDRNtfe7PD8IHP7O6attnux5tCgGylJZLLXYREMCA6gvHY+G2TUpxHa2OyIySSux/OtslzTP5laHmnOQFfQqci1K8M4pWxDWJQpHdB7K9Dt04JgM8VEA6zxgwXK2sOOzAR5Vew4h1gxSGt3FH448tiFAXV43noo+nLP5bafMwlnThvE/DNa5RO/pxwn4XP6H7ShV7w6J2+9OIaK2P5Gvc2IJAUSxyxzLhOD5in8qx4ge2hJ9egJG1Jwhlk/lP+oP/zTR7HZ4iDPtEb+gHeOlXbNFHwH+Dc+bIgGhc64LCrN19/PGJzvq7srQpntBy8w21URIBhJV5I/DRrBtq98bcvDiJDVQNDNO");
        billingHelper.enableDebugLogging(false);
        // Setup completes asynchronously; the inventory is queried only on success and only if
        // billingHelper is still set, because queryInventory dereferences it.
        billingHelper.startSetup((result) -> {
            if (!result.isSuccess()) {
                Utils2.logError("PaymentActivity", "Problem setting up In-app Billing: " + result);
            } else if (billingHelper != null) {
                try {
                    queryInventory();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Utils2.logException("PaymentActivity", "Error on inventory query!", e);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The event is sent before super.onBackPressed, which may finish the activity; the
        // toolbar's back arrow also calls this method, so both paths are tracked.
        getAnalytics().sendEvent(AnalyticsTracker.workerTapBackToTransaction);
        super.onBackPressed();
    }

    /**
     * A null count clears the label. Otherwise the count both selects the plural form and fills
     * the format, so different quantities can use different wording. The view check matters
     * because unbind sets availableCredits to null.
     */
    private void showAvailableCredits(@Nullable Integer credits) {
        if (availableCredits != null) {
            if (credits == null) {
                availableCredits.setText("");
            } else {
                CharSequence s = Html.fromHtml(getResources().getQuantityString(
                        R.plurals.item_requests_cost_plural_format, credits, credits));
                availableCredits.setText(s);
            }
        }
    }

    private void queryInventory() throws IabHelper.IabAsyncInProgressException {
        List<String> proposedSkuIds = Arrays.asList(creditProductIds);

        // The true flag requests SKU details as well as owned items; the empty second list means
        // only these four in-app products are queried.
        billingHelper.queryInventoryAsync(true, proposedSkuIds, new ArrayList<>(), (result, inventory) -> {
            if (billingHelper != null) {
                if (result.isFailure()) {
                    Utils2.logError("PaymentActivity", "Error on items query! " + result.getMessage());
                } else {
                    // item 1
                    SkuDetails detailsOne = inventory.getSkuDetails(creditProductIds[0]);
                    // Each pack is handled the same way: its details are cached for postPurchase,
                    // then its label is rendered with formatSkuLabel.
                    skuDetailsById.put(creditProductIds[0], detailsOne);
                    optionOne.setText(formatSkuLabel(detailsOne.getTitle(), detailsOne.getPrice()));
                    // item 2
                    SkuDetails detailsTwo = inventory.getSkuDetails(creditProductIds[1]);
                    skuDetailsById.put(creditProductIds[1], detailsTwo);
                    optionTwo.setText(formatSkuLabel(detailsTwo.getTitle(), detailsTwo.getPrice()));
                    // item 3
                    SkuDetails detailsThree = inventory.getSkuDetails(creditProductIds[2]);
                    skuDetailsById.put(creditProductIds[2], detailsThree);
                    optionThree.setText(formatSkuLabel(detailsThree.getTitle(), detailsThree.getPrice()));
                    // item 4
                    SkuDetails detailsFour = inventory.getSkuDetails(creditProductIds[3]);
                    skuDetailsById.put(creditProductIds[3], detailsFour);
                    optionFour.setText(formatSkuLabel(detailsFour.getTitle(), detailsFour.getPrice()));

                    // check purchased items
                    for (String skuId : creditProductIds) {
                        // Purchases still owned at this point were never consumed, so they are
                        // consumed now and their credits posted; any whose payload differs from
                        // the session's is left untouched.
                        if (inventory.hasPurchase(skuId)) {
                            Purchase purchase = inventory.getPurchase(skuId);
                            if (isPayloadValid(purchase)) {
                                try {
                                    consumePurchase(purchase);
                                } catch (IabHelper.IabAsyncInProgressException e) {
                                    Utils2.logException("PaymentActivity", "Can not consume purchase!", e);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The store confirms the consume before postPurchase reports the purchase, so a failed consume
     * sends nothing to the API.
     */
    private void consumePurchase(Purchase purchase) throws IabHelper.IabAsyncInProgressException {
        billingHelper.consumeAsync(purchase, (purchase1, result) -> {
            if (billingHelper != null) {
                if (result.isSuccess()) {
                    postPurchase(purchase1);
                } else {
                    Utils2.logError("PaymentActivity", "Error on purchase consuming! " + result.getMessage());
                }
            }
        });
    }

    private void postPurchase(Purchase purchase) {
        SkuDetails details = skuDetailsById.get(purchase.getSku());
        // Prices are stored in micros: 990000 micros gives 0.99 in the SKU's currency.
        double paidAmount = details.getPriceAmountMicros() / 1_000_000.0;
        try {
            // The credit count comes from the store title: every non-digit is deleted and the rest
            // is parsed, so "10 Credits" gives 10. A title with no digits leaves an empty string,
            // which throws the NumberFormatException handled below.
            int gainedAmount = Integer.parseInt(details.getTitle().replaceAll("\\D", ""));
            // The order id identifies the transaction when it is non-empty; otherwise the purchase
            // token is sent. The API returns the updated user, whose credits are then shown.
            getApi().postTransaction(paidAmount, details.getPriceCurrencyCode(), gainedAmount,
                    !Utils2.isEmptyText(purchase.getOrderId()) ? purchase.getOrderId() : purchase.getToken())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((user) -> {
                                Utils2.logDebug("PaymentActivity", "Updated credits after purchase: " + user.getCredits());
                                showAvailableCredits(user.getCredits());
                            },
                            (e) -> Utils2.logException("PaymentActivity", "Can not update credits after posting purchase!", e));
        } catch (NumberFormatException e) {
            Utils2.logException("PaymentActivity", "Can not extract amount of credits from " + details.getTitle(), e);
        }
    }

    /**
     * Builds the HTML label for one option. For example, with title "10 Credits (Shop)" and price
     * "0,99 €", the first regex removes " (Shop)". The second turns "10 Credits" into "<b>10</b>
     * Credits - 0,99 €", which Html.fromHtml renders with the number in bold.
     */
    private CharSequence formatSkuLabel(@NonNull String title, @NonNull String price) {
        // remove trailing text in parentheses
        String t = title.replaceAll("\\s?\\(.*\\)$", "");
        // bold credits and add price
        t = t.replaceAll("^([0-9]*)\\s*([\\w]*)", "<b>$1</b> $2 - " + price);
        return Html.fromHtml(t);
    }

    /**
     * Hands the result to the billing helper, which finishes a purchase flow started with the
     * matching request code and calls that flow's listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils2.logDebug("PaymentActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (billingHelper != null) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The helper is disposed and cleared so that pending billing callbacks see null and stop.
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }

    @OnClick({R.id.payment_option_1, R.id.payment_option_2, R.id.payment_option_3, R.id.payment_option_4})
    public void onClick(View view) {
        // Each option sends its own analytics event and picks the product id at its index. The
        // four cases cover every view this handler is bound to.
        String skuId = null;
        switch (view.getId()) {
            case R.id.payment_option_1:
                getAnalytics().sendEvent(AnalyticsTracker.workerTap10Credits);
                skuId = creditProductIds[0];
                break;
            case R.id.payment_option_2:
                getAnalytics().sendEvent(AnalyticsTracker.workerTap20Credits);
                skuId = creditProductIds[1];
                break;
            case R.id.payment_option_3:
                getAnalytics().sendEvent(AnalyticsTracker.workerTap50Credits);
                skuId = creditProductIds[2];
                break;
            case R.id.payment_option_4:
                getAnalytics().sendEvent(AnalyticsTracker.workerTap100Credits);
                skuId = creditProductIds[3];
                break;
        }

        // No purchase starts once billing has been disposed. If another billing operation is still
        // running, the helper throws IabAsyncInProgressException, which is only logged.
        if (billingHelper != null) {
            try {
                launchPurchaseFlow(skuId);
            } catch (IabHelper.IabAsyncInProgressException e) {
                Utils2.logException("PaymentActivity", "Can not purchase credits!", e);
            }
        }
    }

    private void launchPurchaseFlow(String skuId) throws IabHelper.IabAsyncInProgressException {
        // 792 is the request code the result comes back with through onActivityResult. The
        // session's developer payload is attached to the purchase. The listener consumes the
        // purchase only if the flow succeeded, the payload matches and the SKU is one of the
        // credit packs.
        billingHelper.launchPurchaseFlow(this, skuId, 792,
                (result, purchase) -> {
                    if (result.isFailure()) {
                        Utils2.logError("PaymentActivity", "Error on purchase flow: " + result.getMessage());
                        return;
                    }
                    if (!isPayloadValid(purchase)) {
                        Utils2.logError("PaymentActivity", "Security check failed on purchase!");
                        return;
                    }
                    if (Arrays.asList(creditProductIds).contains(purchase.getSku())
                            && billingHelper != null) {
                        try {
                            consumePurchase(purchase);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            Utils2.logException("PaymentActivity", "Can not consume purchased credits!", e);
                        }
                    }
                }, getDeveloperPayload());
    }

    /**
     * A purchase is accepted only if its stored payload equals the session's current one; any
     * other purchase is neither consumed nor posted.
     */
    private boolean isPayloadValid(Purchase purchase) {
        return purchase.getDeveloperPayload().equals(getDeveloperPayload());
    }

    private String getDeveloperPayload() {
        return getSession().getDeveloperPayload();
    }
}
