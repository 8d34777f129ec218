/*
 * Base activity that creates a BillingProcessor in onCreate and wraps purchase, subscription and
 * ownership checks for subclasses. Activity results go to the processor first and reach the
 * default handling only when it does not consume them. The handler sets isPurchased on a completed
 * purchase and toasts on billing errors. The restore and init callbacks do nothing.
 */
package com.dorvorio.sorenki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BaseActivity extends Activity {

	/**
	 * The same object as this, used by the toast and the purchase calls.
	 */
	protected Activity mActivity;
	protected boolean isPurchased = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		// Reset on every creation; only onProductPurchased sets it to true.
		isPurchased = false;

		initBilling();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relies on initBilling having run in onCreate; before that, billingProcessor is null.
		if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	/** Initialize Billing Processor */
	private void initBilling() {
		billingProcessor = new BillingProcessor(this,
				Config.LICENSE_KEY, Config.MERCHANT_ID, billingHandler);
	}

	/** IAP Callback */
	BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
		@Override
		public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

			try {
				isPurchased = true;
			} catch (Exception ex) {
			}
		}

		@Override
		public void onPurchaseHistoryRestored() {

		}

		@Override
		public void onBillingError(int errorCode, @Nullable Throwable error) {

			showToastMsg("Buy Error");
		}

		@Override
		public void onBillingInitialized() {

		}
	};

	/**
	 * Declared after the handler, but the handler is set at construction and the processor in
	 * onCreate, both before use.
	 */
	private BillingProcessor billingProcessor;

	/**
	 * Runs the toast on the UI thread whichever thread calls this.
	 */
	private void showToastMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Ownership is read from the processor for the given id; checkPaySUB does the same for
	 * subscriptions.
	 */
	public boolean checkPayIAP(String idIAP) {
		return billingProcessor.isPurchased(idIAP);
	}

	public boolean checkPaySUB(String idSUB) {
		return billingProcessor.isSubscribed(idSUB);
	}

	public void paymentIAP(String idIAP) {
		billingProcessor.purchase(mActivity, idIAP);
	}

	public void paymentSUB(String idSUB) {
		billingProcessor.subscribe(mActivity, idSUB);
	}

	/**
	 * payIAP and trypayIAP start purchases of the two Config product ids respectively.
	 */
	public void payIAP() {
		paymentIAP(Config.PRODUCT_ID_IAP);
	}

	public void trypayIAP() {
		paymentIAP(Config.PRODUCT_ID_IAP_2);
	}
}
