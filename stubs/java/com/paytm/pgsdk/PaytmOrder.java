// Stand-in for the Paytm PG SDK com.paytm.pgsdk (not served by any registry here): only the members the app calls.
package com.paytm.pgsdk;

import java.util.HashMap;

/**
 * The order handed to the payment service: the parameters the app's server prepared (MID, ORDER_ID, TXN_AMOUNT, ...).
 */
public class PaytmOrder {
    final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }
}
