/*
 * Builds product details by joining the product list from queryProducts with SKU details fetched
 * for each supported product type. Each supported type triggers one querySkuDetails call with the
 * ids of every product, and all returned details are merged into one map keyed by the value of
 * a(). Products are then split: those with matching details, a supported type and activated state
 * become IapProductDetails, and the rest go to the invalid list. Both lists are audited and
 * returned together as a Pair, details first.
 */
package com.cynovio.android.iap.google.tasks;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.SkuDetails;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapLog;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.GoogleIapClientUtil;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.google.audit.AuditPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to query the details of products.
 */
class QueryProductDetailsTask extends GoogleBaseIapTask<Pair<List<IapProductDetails>, List<IapProduct>>> {
    private static final String TAG = "QueryProductsDetailsTask";

    public QueryProductDetailsTask(@NonNull GoogleIapClient client, @Nullable IapAccount account) {
        super(client, "QUERY_PRODUCTS", account);
    }

    @VisibleForTesting
    public QueryProductDetailsTask(@NonNull GoogleIapClient client, @Nullable IapAccount account, @NonNull AuditLogger auditLogger) {
        super(client, "QUERY_PRODUCTS", account, auditLogger);
    }

    @NonNull
    @Override
    @WorkerThread
    public Pair<List<IapProductDetails>, List<IapProduct>> call() throws IapException {
        IapLog.d(TAG, "Execute the products details query task.");

        // Get product list.
        List<IapProduct> products = queryProducts();

        // Query the details of products.
        Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
        // One SKU query per supported type, each sent the same full id list, so a product of one
        // type is also requested under the other types.
        for (String productType : supportedProductTypes()) {
            String skuType = GoogleIapClientUtil.toSkuType(productType);

            // Ids come from all products regardless of their type; an empty product list sends an
            // empty id list.
            List<String> productIds = new ArrayList<>();
            for (IapProduct product : products) {
                productIds.add(product.getProductId());
            }

            List<SkuDetails> skuDetailsList = querySkuDetails(skuType, productIds);
            for (SkuDetails skuDetails : skuDetailsList) {
                // HashMap.put replaces an earlier entry with the same a() value, so when two types
                // return details for the same key, the later one wins.
                skuDetailsMap.put(skuDetails.a(), skuDetails);
            }
        }

        // Compile product details and invalid products.
        List<IapProductDetails> productDetailsList = new ArrayList<>();
        List<IapProduct> invalidProducts = new ArrayList<>();
        for (IapProduct product : products) {
            // A null here means no supported type returned details for this product id.
            SkuDetails skuDetails = skuDetailsMap.get(product.getProductId());

            // Check if the product is valid.
            if (skuDetails == null || !isSupportedProductType(product.getProductType()) || !product.isActivated()) {
                // A product is invalid if any of three checks fails: no details, an unsupported
                // type, or not activated. For example, an activated product with details but an
                // unsupported type still lands here.
                invalidProducts.add(product);
                continue;
            }

            IapProductDetails productDetails = buildProductDetails(product, skuDetails);
            productDetailsList.add(productDetails);
        }

        // Audit log.
        auditQueryResult(productDetailsList, invalidProducts);

        // First holds the valid details, second the invalid products; either list may be empty.
        return new Pair<>(productDetailsList, invalidProducts);
    }

    /**
     * Logs both lists for debugging and writes one audit event whose payload carries the details
     * and the invalid products, with only the valid count in the message. Unlike the other query
     * tasks, this audit entry is written even when both lists are empty.
     */
    private void auditQueryResult(@NonNull List<IapProductDetails> productDetailsList, @NonNull List<IapProduct> invalidProducts) {
        IapLog.d(TAG, "Product details query was successful.\n"
                + "productDetailsList: " + productDetailsList + "\n"
                + "invalidProductList: " + invalidProducts);

        AuditPayload auditPayload = AuditPayload.builder()
                .setProductDetailsList(productDetailsList)
                .setProducts(invalidProducts)
                .build();
        logAuditEvent("QUERY_PRODUCTS_DETAILS", "Products details query was successful(" + productDetailsList.size() + " products).", auditPayload);
    }
}
