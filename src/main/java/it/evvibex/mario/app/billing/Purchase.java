package it.evvibex.mario.app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase, read from the purchase data (JSON) the store returns.
 */
public class Purchase {
    String mItemType;
    String mOrderId;
    String mSku;
    String mDeveloperPayload;
    String mToken;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // A missing value reads as an empty string.
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }
}
