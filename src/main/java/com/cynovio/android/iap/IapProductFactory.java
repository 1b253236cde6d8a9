/*
 * Turns one product entry from the IAP server into an IapProduct. It rejects entries that lack the
 * fields an IapProduct needs, and it copies the rest.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.mobill.MobillProductDetails;
import com.cynovio.android.util.TextUtil;

/**
 * Builds {@link IapProduct}s from the IAP server's product list.
 */
public class IapProductFactory {

    @NonNull
    public static IapProduct newProduct(@NonNull MobillProductDetails details) throws IapException {
        // The ID, sequence and type are checked in that order, and the first empty one decides
        // which prebuilt exception is thrown. TextUtil.isEmpty treats null and "" alike.
        if (TextUtil.isEmpty(details.getId())) {
            throw IapExceptions.NULL_PRODUCT_ID;
        }
        if (TextUtil.isEmpty(details.getSequence())) {
            throw IapExceptions.NULL_PRODUCT_SEQUENCE;
        }
        if (TextUtil.isEmpty(details.getType())) {
            throw IapExceptions.NULL_PRODUCT_TYPE;
        }

        IapProduct.Builder builder = new IapProduct.Builder()
                .setProductId(details.getId())
                .setProductSequence(details.getSequence())
                .setProductType(details.getType())
                .setActivated(details.isActivated())
                .setExtras(details.getExtras());
        // The title is optional and is only checked for null. A server title of "" is still passed
        // on to the builder.
        if (details.getTitle() != null) {
            builder.setProductTitle(details.getTitle());
        }
        return builder.build();
    }
}
