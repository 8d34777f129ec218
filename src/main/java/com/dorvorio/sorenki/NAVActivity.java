/*
 * Shows the store screen as a code-built column of two buttons that call the inherited payIAP and
 * trypayIAP. Each time it resumes, including when a purchase flow returns, the inherited
 * isPurchased flag decides whether it hands over to MainLooney.
 */
package com.dorvorio.sorenki;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bunnybugrush.toonesdash222.MainLooney;

public class NAVActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setGravity(Gravity.CENTER);

		Button btnPay = new Button(this);
		btnPay.setText("Buy");
		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				payIAP();
			}
		});
		// Buy is added first, so PaywallTest reaches it as child 0 of this layout.
		rootView.addView(btnPay);

		Button btnTryPay = new Button(this);
		btnTryPay.setText("Try");
		btnTryPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				trypayIAP();
			}
		});
		rootView.addView(btnTryPay);

		setContentView(rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isPurchased) {
			// finish() does not end this method, so the game still starts, and back from it will
			// not return to the store.
			finish();

			Intent mp = new Intent(this, MainLooney.class);
			mp.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(mp);
		}
	}
}
