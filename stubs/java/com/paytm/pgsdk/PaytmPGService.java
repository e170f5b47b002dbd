// Stand-in for the Paytm PG SDK com.paytm.pgsdk (not served by any registry here): only the members the app calls.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The Paytm gateway can't be reached here, so nothing is ever paid: every transaction is reported to the callback
 * as failed (STATUS TXN_FAILURE with a message), on the main thread, as the gateway's page would after closing.
 */
public class PaytmPGService {
    private static final PaytmPGService productionService = new PaytmPGService();
    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return productionService;
    }

    /** {@code clientCertificate}: the app passes none. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("MID", order.params.get("MID"));
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Payment not completed: the Paytm gateway is not available.");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
