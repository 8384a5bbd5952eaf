/*
 * Stand-in for Google Play Billing's BillingClient (Google Play is not available here): only the
 * members this SDK calls. Nothing is ever paid: a purchase flow ends "user canceled" unless a
 * test has put a purchase in with setNextPurchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The app's connection to the store. Answers come on the main thread, as the store's do.
 *
 * <p>Products: every product asked about is listed, at the price a test set with
 * {@link #setSkuPrice}, or else at {@link #DEFAULT_PRICE_MICROS} {@link #DEFAULT_CURRENCY}.
 *
 * <p>Purchases: {@link #launchBillingFlow} answers {@code USER_CANCELED}, unless a test called
 * {@link #setNextPurchase} with that product: then it answers {@code OK} with a new purchase.
 * Purchases issued this way are owned (kept for the whole process, like the player's store
 * account) until consumed; {@link #queryPurchasesAsync} lists them and
 * {@link #acknowledgePurchase} marks them acknowledged.
 */
public class BillingClient {

    private static final String TAG = "BillingClient";

    /** Price of a product no test has priced: 0.99. */
    public static final long DEFAULT_PRICE_MICROS = 990000L;
    public static final String DEFAULT_CURRENCY = "USD";

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class SkuType {
        /** One-time products (consumed after delivery). */
        public static final String INAPP = "inapp";
        /** Subscriptions (acknowledged, not consumed). */
        public static final String SUBS = "subs";
    }

    /** Prices set by tests: product id -> {micros, currency code}. */
    private static final Map<String, Object[]> sPrices = new HashMap<String, Object[]>();
    /** Product the next purchase flow pays for (set by a test), or null. */
    private static String sNextPurchaseSku;
    /** Owned purchases by token: receipt JSON and product type. */
    private static final Map<String, Object[]> sOwnedPurchases = new LinkedHashMap<String, Object[]>();
    private static final Random sRandom = new Random();

    private final Context mContext;
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.mContext = context;
        this.mPurchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the store lists {@code sku} at {@code priceAmountMicros} in {@code currencyCode}. */
    public static synchronized void setSkuPrice(String sku, long priceAmountMicros, String currencyCode) {
        sPrices.put(sku, new Object[]{priceAmountMicros, currencyCode});
    }

    /**
     * Test hook: the next purchase flow for {@code sku} is paid (once). With none set, or for
     * another product, the flow ends "user canceled". Null clears it.
     */
    public static synchronized void setNextPurchase(String sku) {
        sNextPurchaseSku = sku;
    }

    /** Connects to the store; {@code listener} hears OK on the main thread. */
    public void startConnection(final BillingClientStateListener listener) {
        // This stub always connects with OK and never calls onBillingServiceDisconnected; Play
        // Billing can fail setup or lose the connection later.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                Log.i(TAG, "startConnection: connected");
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!mReady) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return new BillingResult(BillingResponseCode.OK, "");
        }
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature not supported: " + feature);
    }

    /** Lists each asked product of the asked type, with its price. */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReady) {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
                    return;
                }
                List<SkuDetails> list = new ArrayList<SkuDetails>();
                for (String sku : params.getSkusList()) {
                    try {
                        list.add(new SkuDetails(skuJson(sku, params.getSkuType()).toString()));
                    } catch (JSONException e) {
                        Log.w(TAG, "querySkuDetailsAsync: " + sku + " not listed: " + e);
                    }
                }
                Log.i(TAG, "querySkuDetailsAsync: " + list);
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        });
    }

    /**
     * Runs the purchase flow for the product in {@code params}. The outcome goes to the
     * PurchasesUpdatedListener on the main thread: OK with a new purchase if a test put one in
     * for this product, else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!mReady) {
            final BillingResult notReady = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPurchasesUpdatedListener.onPurchasesUpdated(notReady, null);
                }
            });
            return notReady;
        }
        final SkuDetails skuDetails = params.getSkuDetails();
        final boolean paid;
        synchronized (BillingClient.class) {
            paid = skuDetails.getSku().equals(sNextPurchaseSku);
            if (paid) {
                sNextPurchaseSku = null;
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    Log.i(TAG, "launchBillingFlow " + skuDetails.getSku() + ": no purchase put in, user canceled");
                    mPurchasesUpdatedListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED, "user canceled"), null);
                    return;
                }
                Purchase purchase = issuePurchase(skuDetails, params);
                Log.i(TAG, "launchBillingFlow " + skuDetails.getSku() + ": purchased " + purchase);
                List<Purchase> purchases = new ArrayList<Purchase>();
                purchases.add(purchase);
                mPurchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Consumes an owned one-time purchase, so its product can be bought again. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        // No connection check: this stub answers even before startConnection, where Play Billing
        // gives SERVICE_DISCONNECTED.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String token = params.getPurchaseToken();
                boolean consumed;
                synchronized (BillingClient.class) {
                    Object[] owned = sOwnedPurchases.get(token);
                    consumed = owned != null && SkuType.INAPP.equals(owned[1]);
                    if (consumed) {
                        sOwnedPurchases.remove(token);
                    }
                }
                Log.i(TAG, "consumeAsync " + token + " consumed=" + consumed);
                listener.onConsumeResponse(consumed ? new BillingResult(BillingResponseCode.OK, "")
                        : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no owned one-time purchase with this token"), token);
            }
        });
    }

    /** Marks an owned purchase acknowledged. */
    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // As in consumeAsync, this answers even when not connected, unlike Play Billing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String token = params.getPurchaseToken();
                boolean acknowledged = false;
                synchronized (BillingClient.class) {
                    Object[] owned = sOwnedPurchases.get(token);
                    if (owned != null) {
                        try {
                            ((JSONObject) owned[0]).put("acknowledged", true);
                            acknowledged = true;
                        } catch (JSONException e) {
                            Log.w(TAG, "acknowledgePurchase " + token + ": " + e);
                        }
                    }
                }
                Log.i(TAG, "acknowledgePurchase " + token + " acknowledged=" + acknowledged);
                listener.onAcknowledgePurchaseResponse(acknowledged ? new BillingResult(BillingResponseCode.OK, "")
                        : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no owned purchase with this token"));
            }
        });
    }

    /** Lists the owned (unconsumed) purchases of type {@code skuType}. */
    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = new ArrayList<Purchase>();
                if (!mReady) {
                    listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), purchases);
                    return;
                }
                synchronized (BillingClient.class) {
                    Iterator<Object[]> it = sOwnedPurchases.values().iterator();
                    while (it.hasNext()) {
                        Object[] owned = it.next();
                        if (skuType.equals(owned[1])) {
                            String json = owned[0].toString();
                            try {
                                purchases.add(new Purchase(json, sign(json)));
                            } catch (JSONException e) {
                                Log.w(TAG, "queryPurchasesAsync: " + e);
                            }
                        }
                    }
                }
                Log.i(TAG, "queryPurchasesAsync " + skuType + ": " + purchases.size() + " owned");
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        });
    }

    private static synchronized JSONObject skuJson(String sku, String skuType) throws JSONException {
        Object[] price = sPrices.get(sku);
        long micros = price != null ? (Long) price[0] : DEFAULT_PRICE_MICROS;
        String currencyCode = price != null ? (String) price[1] : DEFAULT_CURRENCY;
        Currency currency = Currency.getInstance(currencyCode);
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(currency);
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        JSONObject json = new JSONObject();
        json.put("productId", sku);
        json.put("type", skuType);
        json.put("price", format.format(BigDecimal.valueOf(micros, 6)));
        json.put("price_amount_micros", micros);
        json.put("price_currency_code", currencyCode);
        json.put("title", sku);
        json.put("description", "");
        return json;
    }

    /** Makes a purchase of the flow's product, keeps it as owned and returns it. */
    private Purchase issuePurchase(SkuDetails skuDetails, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                    sRandom.nextInt(10000), sRandom.nextInt(10000), sRandom.nextInt(10000), sRandom.nextInt(100000)));
            json.put("packageName", mContext.getPackageName());
            json.put("productId", skuDetails.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString().replace("-", ""));
            json.putOpt("obfuscatedAccountId", params.getObfuscatedAccountId());
            json.putOpt("obfuscatedProfileId", params.getObfuscatedProfileId());
            json.put("acknowledged", false);
            synchronized (BillingClient.class) {
                sOwnedPurchases.put(json.getString("purchaseToken"), new Object[]{json, skuDetails.getType()});
            }
            String receipt = json.toString();
            return new Purchase(receipt, sign(receipt));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's signature over a receipt: Base64 of its SHA-256 (not Google's RSA signature). */
    private static String sign(String receipt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest(receipt.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            this.mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.mListener = listener;
            return this;
        }

        /** Pending purchases are allowed; this stand-in issues only completed ones. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The listener and enablePendingPurchases are not checked here; Play Billing's build()
         * throws when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }
}
