package it.evvibex.mario.app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details, read from the JSON the store returns.
 */
public class SkuDetails {
    String mSku;
    String mTitle;
    String mPrice;
    long mPriceAmountMicros;
    String mPriceCurrencyCode;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mTitle = o.optString("title");
        // The price as the store formats it for the user, e.g. "€9.99".
        mPrice = o.optString("price");
        mPriceAmountMicros = o.optLong("price_amount_micros");
        mPriceCurrencyCode = o.optString("price_currency_code");
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    /** The price in millionths of the currency unit. */
    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }
}
