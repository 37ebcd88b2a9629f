package com.payment.plugin;

import android.app.Activity;

/**
 * Stand-in for the payment plug-in: the app hands it the transaction number of an order (UnionPayPaymentActivity)
 * or a signed order string (the donations screen) with one call, pay(activity, orderText, callback), and learns the
 * outcome through the callback on the activity's main thread. Billing is not rebuilt: every payment is reported
 * as not made.
 */
public final class PaymentPlugin {

	public interface Callback {
		void onPayResult(boolean paid, String message);
	}

	private PaymentPlugin() {
	}

	public static void pay(Activity activity, String orderText, final Callback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(false, "支付未完成");
			}
		});
	}
}
