/*
 * A caller runs startSetup and waits for a successful result. Then it starts queryInventoryAsync,
 * launchPurchaseFlow or consumeAsync one at a time, and calls dispose at the end. Each start
 * passes flagStartAsync, which throws while an operation is flagged as running; the matching
 * flagEndAsync clears the flag before the listener is called. launchPurchaseFlow parks its
 * listener and request code in fields, and handleActivityResult takes them back when the posted
 * result arrives. Failures travel as IabResult codes, either the service's codes 0 to 8 or this
 * helper's negative ones, which IabException carries out of queryInventory and consume.
 */
package it.evvibex.mario.app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import it.evvibex.mario.Utils2;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (billing API 3) for the app's in-app products: sets
 * it up, queries product details and owned purchases, runs a purchase and consumes what was bought.
 * One asynchronous operation runs at a time, and every listener is called on the main thread.
 */
public class IabHelper {
    // Billing response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // This helper's own error codes
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    /**
     * These codes are negative so they never collide with the service's codes 0 to 8.
     * getResponseDesc names both kinds.
     */
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    /**
     * This is the only item type sent to the service, and consume refuses purchases of any other
     * type.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Passed on every service call and checked by isBillingSupported during setup.
     */
    private static final int API_VERSION = 3;

    boolean mDebugLog = false;
    /**
     * Set only by a successful startSetup and cleared by dispose. checkSetupDone guards the
     * operations with it.
     */
    boolean mSetupDone = false;
    /**
     * Once set it is never cleared. checkNotDisposed then rejects new calls, and tasks already
     * posted return early without calling their listener.
     */
    boolean mDisposed = false;
    /**
     * Enforces the one-operation-at-a-time rule. mAsyncOperation names the running operation for
     * the exception message and is reset to "" when the operation ends.
     */
    boolean mAsyncInProgress = false;
    String mAsyncOperation = "";

    Context mContext;
    /**
     * Created by startSetup and set to null by dispose; every billing call goes through it.
     */
    IInAppBillingService mService;
    /**
     * Every asynchronous task is posted here, so it runs on the main thread after the starting
     * call has returned.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The app's public key for the store's purchase signatures. The billing service here signs
     * nothing, so no signature is checked against it.
     */
    String mSignatureBase64;

    /**
     * Set by a launchPurchaseFlow whose buy intent succeeded, and matched by handleActivityResult.
     * The listener is cleared as soon as a result is taken, so a purchase result is delivered at
     * most once.
     */
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept so the helper never holds on to the activity that
        // created it.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Connects to the billing service and checks that it supports in-app products. The listener
     * learns the outcome; no other operation may start before a successful setup.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        // A second setup is refused. dispose clears mSetupDone but also marks the helper disposed,
        // so a disposed helper can't be set up again either.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        logDebug("Starting in-app billing setup.");
        mService = new IInAppBillingService(mContext);
        // The support check runs later on the main thread, and a dispose in between drops it
        // without calling the listener.
        mHandler.post(() -> {
            if (mDisposed) return;
            int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
            IabResult result;
            // A non-OK response leaves mSetupDone false, so every later operation throws
            // IllegalStateException.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(response, "Error checking for billing v3 support.");
            } else {
                mSetupDone = true;
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
            }
            if (listener != null) listener.onIabSetupFinished(result);
        });
    }

    /** Disconnects; pending operations report nothing afterwards. */
    public void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        // Clearing mPurchaseListener makes handleActivityResult ignore any purchase result that
        // arrives after dispose.
        mDisposed = true;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Queries the owned in-app purchases and, when querySkuDetails is set, the details of the owned
     * products and of moreItemSkus. The app sells no subscriptions, so moreSubsSkus must be empty.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // Checked before flagStartAsync, so a rejected call leaves no operation flagged as
        // running.
        if (moreSubsSkus != null && !moreSubsSkus.isEmpty()) {
            throw new IllegalArgumentException("Subscriptions are not supported.");
        }
        flagStartAsync("refresh inventory");
        mHandler.post(() -> {
            if (mDisposed) return;
            // The result starts as success and is replaced by the IabException's result. On
            // failure the inventory stays null.
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            Inventory inventory = null;
            try {
                inventory = queryInventory(querySkuDetails, moreItemSkus);
            } catch (IabException e) {
                result = e.getResult();
            }
            // The flag is cleared before the listener runs, so the listener may start the next
            // operation, for example consumeAsync on an owned purchase.
            flagEndAsync();
            if (listener != null) listener.onQueryInventoryFinished(result, inventory);
        });
    }

    /**
     * Asks the store to buy sku for the user. The listener gets the purchase, whose developer
     * payload is extraData, or a failure (the user cancelled, the product is owned already ...).
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        logDebug("Constructing buy intent for " + sku + ", item type: " + ITEM_TYPE_INAPP);
        // The service answers at once with a bundle. Its response code decides between the early
        // failure below and the posted result.
        Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = getResponseCodeFromBundle(buyIntentBundle);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            // This failure callback runs on the caller's thread rather than through mHandler, and
            // the flag is cleared before it.
            flagEndAsync();
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        // Kept for handleActivityResult, which matches the request code and takes the listener.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        // The service has no purchase screen to start: its answer already holds that screen's
        // result, which arrives later on the main thread as an activity result would.
        final Intent data = new Intent().putExtras(buyIntentBundle);
        mHandler.post(() -> handleActivityResult(requestCode, Activity.RESULT_OK, data));
    }

    /**
     * Handles the result of a purchase started with launchPurchaseFlow. Returns whether the result
     * belonged to it (same request code).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one that arrives with no purchase pending, is not
        // handled and is left to the caller.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // The operation ends here whatever the outcome, before any listener is called.
        flagEndAsync();

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // getResponseCodeFromBundle reads a missing RESPONSE_CODE as OK, so success also depends
        // on INAPP_PURCHASE_DATA being present.
        int responseCode = getResponseCodeFromBundle(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        // RESULT_OK with response 0 succeeds. RESULT_OK with another code reports that code, for
        // example 7 for an owned product. RESULT_CANCELED becomes -1005, and any other result code
        // becomes -1006.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchaseData"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Purchase parses the JSON. A parse error is logged and reported as -1002 with no
                // purchase.
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData);
            } catch (JSONException e) {
                Utils2.logException("IabHelper", "Failed to parse purchase data.", e);
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            logDebug("Purchase successful.");
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Consumes an owned purchase so that the product can be bought again. The listener learns
     * whether the store took it.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        mHandler.post(() -> {
            // As in queryInventoryAsync, a dispose before the task runs drops it without calling
            // the listener.
            if (mDisposed) return;
            IabResult result;
            try {
                consume(purchase);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            } catch (IabException e) {
                result = e.getResult();
            }
            // Cleared before the listener so that the listener can start another operation.
            flagEndAsync();
            if (listener != null) listener.onConsumeFinished(purchase, result);
        });
    }

    /** A readable description of a billing response code or of one of this helper's codes. */
    public static String getResponseDesc(int code) {
        // Each description starts with its code. For example, 7 gives "7:Item Already Owned" and
        // an unlisted 42 gives "42:Unknown".
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: return "2:Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "4:Item unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: return "5:Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR: return "6:Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "7:Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "8:Item not owned";
            case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
            case IABHELPER_USER_CANCELLED: return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "-1006:Unknown purchase response";
            case IABHELPER_INVALID_CONSUMPTION: return "-1010:Invalid consumption attempt";
            default: return code + ":Unknown";
        }
    }

    /**
     * Runs on the main thread from queryInventoryAsync. It throws an IabException with the
     * service's code, or with -1002 for a missing or unparseable field, and returns no partial
     * inventory.
     */
    Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus) throws IabException {
        Inventory inv = new Inventory();
        Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = getResponseCodeFromBundle(ownedItems);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // A successful response without the list counts as malformed, not as an empty inventory.
        if (purchaseDataList == null) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
        }
        try {
            // A single unparseable entry aborts the whole query through the catch below.
            for (String purchaseData : purchaseDataList) {
                inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData));
            }
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }

        if (querySkuDetails) {
            // Owned SKUs come first, followed by any of moreItemSkus not yet listed. For example,
            // owned [a] plus more [a, b] queries [a, b], each once.
            ArrayList<String> skuList = new ArrayList<>(inv.getAllOwnedSkus(ITEM_TYPE_INAPP));
            if (moreItemSkus != null) {
                for (String sku : moreItemSkus) {
                    if (!skuList.contains(sku)) skuList.add(sku);
                }
            }
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, querySkus);
            response = getResponseCodeFromBundle(skuDetails);
            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
            // The response code is checked before the list, so a service error keeps its own code
            // rather than becoming -1002.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying prices of items).");
            }
            if (responseList == null) {
                throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getSkuDetails() doesn't contain required fields.");
            }
            try {
                for (String details : responseList) {
                    inv.addSkuDetails(new SkuDetails(details));
                }
            } catch (JSONException e) {
                throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
            }
        }
        return inv;
    }

    void consume(Purchase purchase) throws IabException {
        // Only in-app purchases can be consumed. Any other type fails with -1010 before the
        // service is called.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        String token = purchase.getToken();
        // A purchase without a token can't be named to the service, so it also fails with -1010.
        if (Utils2.isEmptyText(token)) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        logDebug("Consuming sku: " + purchase.getSku() + ", token: " + token);
        // A non-OK code becomes an IabException carrying that code, which consumeAsync passes to
        // its listener.
        int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Error consuming sku " + purchase.getSku());
        }
    }

    /** A missing response code means OK. */
    int getResponseCodeFromBundle(Bundle b) {
        // A null bundle is treated like a bundle without the key, so it also counts as OK.
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            // Integer and Long forms are both accepted. Any other type throws a RuntimeException
            // instead of returning a code.
            return (int) ((Long) o).longValue();
        } else {
            throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
        }
    }

    void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    /**
     * Throws rather than queuing, so a caller must wait for the running operation's listener
     * before starting another.
     */
    void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * Called on each asynchronous path before its listener, and by handleActivityResult when it
     * takes a purchase result.
     */
    void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    void logDebug(String msg) {
        // Nothing is logged unless enableDebugLogging(true) was called.
        if (mDebugLog) Utils2.logDebug("IabHelper", msg);
    }

    /** Thrown when an asynchronous operation is started while another one is still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        /**
         * inv is null whenever result is not OK.
         */
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * info is non-null only when result is OK.
         */
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        /**
         * Receives the same purchase that was passed to consumeAsync, whatever the outcome.
         */
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
