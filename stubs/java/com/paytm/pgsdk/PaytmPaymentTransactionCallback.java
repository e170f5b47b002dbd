// Stand-in for the Paytm PG SDK com.paytm.pgsdk (not served by any registry here): only the members the app calls.
package com.paytm.pgsdk;

import android.os.Bundle;

/** How the payment service reports the outcome of a transaction. */
public interface PaytmPaymentTransactionCallback {
    void someUIErrorOccurred(String inErrorMessage);

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
