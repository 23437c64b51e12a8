// Stand-in for Google Play's in-app billing service (IInAppBillingService, billing API 3), which the
// Play Store app provides on a device and which cannot run here. It answers as an account that has
// paid nothing: it lists the app's products (the four credit packs) with their store titles and
// prices, owns nothing, and ends every purchase as cancelled by the user, so no purchase completes.
// Only a test's own call to setPurchasesComplete(true) lets purchases complete; a completed purchase
// is owned until it is consumed. There is no store screen here: getBuyIntent answers with the
// purchase result itself (what that screen returns), and no purchase carries a signature.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class IInAppBillingService {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /** The store listing of the app's in-app products: id, title, price in micros of CURRENCY. */
    private static final Object[][] PRODUCTS = {
            {"crediti_1", "10 crediti", 9_990_000L},
            {"crediti_2", "20 crediti", 18_990_000L},
            {"crediti_3", "50 crediti", 44_990_000L},
            {"crediti_4", "100 crediti", 84_990_000L},
    };
    private static final String CURRENCY = "EUR";

    /** Owned purchases (their purchase data) by purchase token, kept across connections like an account. */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static boolean purchasesComplete;

    private final Context context;

    public IInAppBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Test-only: true lets purchases complete; false (the default) cancels them, as unpaid. */
    public static synchronized void setPurchasesComplete(boolean complete) {
        purchasesComplete = complete;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** Details (JSON) of the listed products among ITEM_ID_LIST, in DETAILS_LIST. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (ids == null || !"inapp".equals(type)) {
            return response(RESULT_DEVELOPER_ERROR);
        }
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setCurrency(Currency.getInstance(CURRENCY));
        CharSequence appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        ArrayList<String> details = new ArrayList<>();
        for (String id : ids) {
            Object[] product = product(id);
            if (product != null) {
                long micros = (Long) product[2];
                details.add(json("productId", id, "type", "inapp", "title", product[1] + " (" + appName + ")",
                        "description", product[1], "price", priceFormat.format(micros / 1_000_000.0),
                        "price_amount_micros", micros, "price_currency_code", CURRENCY).toString());
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** Buys a product; a completed purchase comes back in INAPP_PURCHASE_DATA and is then owned. */
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (product(sku) == null || !"inapp".equals(type)) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        for (JSONObject purchase : owned.values()) {
            if (packageName.equals(purchase.optString("packageName")) && sku.equals(purchase.optString("productId"))) {
                return response(RESULT_ITEM_ALREADY_OWNED);
            }
        }
        if (!purchasesComplete) {
            return response(RESULT_USER_CANCELED);
        }
        String token = UUID.randomUUID().toString();
        JSONObject purchase = json("orderId", "GPA." + token.substring(0, 8), "packageName", packageName,
                "productId", sku, "purchaseTime", System.currentTimeMillis(), "purchaseState", 0,
                "developerPayload", developerPayload, "purchaseToken", token);
        owned.put(token, purchase);
        Bundle bundle = response(RESULT_OK);
        bundle.putString("INAPP_PURCHASE_DATA", purchase.toString());
        bundle.putString("INAPP_DATA_SIGNATURE", "");
        return bundle;
    }

    /** The owned, not yet consumed purchases of the app, all in one page. */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (JSONObject purchase : owned.values()) {
                if (packageName.equals(purchase.optString("packageName"))) {
                    skus.add(purchase.optString("productId"));
                    data.add(purchase.toString());
                    signatures.add("");
                }
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        Iterator<JSONObject> purchases = owned.values().iterator();
        while (purchases.hasNext()) {
            JSONObject purchase = purchases.next();
            if (packageName.equals(purchase.optString("packageName")) && purchase.optString("purchaseToken").equals(purchaseToken)) {
                purchases.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private static Object[] product(String id) {
        for (Object[] product : PRODUCTS) {
            if (product[0].equals(id)) {
                return product;
            }
        }
        return null;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
