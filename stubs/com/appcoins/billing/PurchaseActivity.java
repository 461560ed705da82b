// Stand-in: the app store's purchase screen (the store is not part of this project), opened by the Intent
// that BillingService.StoreBinder.getBuyIntent answers. It finishes at once, answering unpaid:
// RESULT_CANCELED with "RESPONSE_CODE" 1, unless a test called BillingService.setPackBought(true); then
// RESULT_OK with "RESPONSE_CODE" 0 and the purchase's JSON in "INAPP_PURCHASE_DATA".
package com.appcoins.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        if (BillingService.packBought) {
            answer.putExtra("RESPONSE_CODE", 0);
            answer.putExtra("INAPP_PURCHASE_DATA", BillingService.purchaseJson(
                    getIntent().getStringExtra("sku"), getIntent().getStringExtra("developerPayload")));
            setResult(RESULT_OK, answer);
        } else {
            answer.putExtra("RESPONSE_CODE", 1);
            setResult(RESULT_CANCELED, answer);
        }
        finish();
    }
}
