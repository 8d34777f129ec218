package com.android.vending;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Store's billing service. It answers unpaid: nothing owned, and billing
 * unavailable (3) for every buy. The app never creates it: only a test registers it with
 * Robolectric for the billing library's bind intent, and only a test's call marks a product owned.
 */
public class PlayStoreBillingService extends IInAppBillingService.Stub {
    private static final int BILLING_UNAVAILABLE = 3;
    private final ArrayList<String> ownedPurchases = new ArrayList<String>();

    public void markOwned(String productId) {
        // Holds only productId, unlike Play Store purchase data, which also carries a purchase
        // token.
        ownedPurchases.add("{\"productId\":\"" + productId + "\"}");
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(0);
        // This stub fills only the data list, while the Play Store also returns item and signature
        // lists.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", "inapp".equals(type) ? ownedPurchases : new ArrayList<String>());
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) { return BILLING_UNAVAILABLE; }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) { return response(BILLING_UNAVAILABLE); }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) { return response(BILLING_UNAVAILABLE); }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) { return BILLING_UNAVAILABLE; }

    @Override
    public int stub(int apiVersion, String packageName, String type) { return BILLING_UNAVAILABLE; }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) { return response(BILLING_UNAVAILABLE); }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) { return response(BILLING_UNAVAILABLE); }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) { return response(BILLING_UNAVAILABLE); }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) { return BILLING_UNAVAILABLE; }
}
