/*
 * Shows a full-screen white view with a centred "Tap to Play" label. A tap anywhere finishes this
 * activity and opens MainLooney when either Config product is owned, or NAVActivity otherwise. The
 * view is built in code after BaseActivity.onCreate, so billing is already set up when a tap
 * checks ownership.
 */
package com.dorvorio.sorenki;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bunnybugrush.toonesdash222.MainLooney;

import java.util.Random;

public class IntroActivity extends BaseActivity {
	
	/**
	 * Asset folder prefix for the font, giving "vvv/rubik_regular.ttf".
	 */
	String path = "vvv/"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView(this);
	}
	
	RelativeLayout rootView;
	TextView txtPlay;
	private void initView(Context context) {
		// Any failure here, such as a missing font asset, is swallowed and leaves no content view
		// set.
		try {
			Typeface typeregular = Typeface.createFromAsset(getAssets(), path + "rubik_regular.ttf");
			
			rootView = new RelativeLayout(context);
			RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rootView.setBackgroundColor(Color.parseColor("#ffffff"));
			rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					nextActivity();
				}
			});
			
			rootView.setLayoutParams(paramsRoot);
			
			txtPlay = new TextView(context);
			RelativeLayout.LayoutParams paramstxtPlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			paramstxtPlay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			txtPlay.setLayoutParams(paramstxtPlay);
			
			txtPlay.setText("Tap to Play");
			txtPlay.setTypeface(typeregular);
			
			// The label colour is picked anew on each creation, red or black with equal odds.
			Random rand = new Random();
			if(rand.nextBoolean())
				txtPlay.setTextColor(Color.parseColor("#FF0000"));
			else 
				txtPlay.setTextColor(Color.parseColor("#000000"));
			txtPlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			rootView.addView(txtPlay);
			
			setContentView(rootView);
			
		} catch (Exception ex) {}
	}
	
	
	private void nextActivity() {
		try {
			// Owning either product is enough to go to MainLooney; in both branches this activity
			// is finished first.
			if(checkPayIAP(Config.PRODUCT_ID_IAP) || checkPayIAP(Config.PRODUCT_ID_IAP_2)) {
				finish();
				
				Intent mp = new Intent(this, MainLooney.class);
				// FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation.
				mp.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(mp);
			} else {
				finish();
				
				Intent mp = new Intent(this, NAVActivity.class);
				mp.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(mp);
			}
		} catch (Exception ex) {}
	}
	
	
	/**
	 * The back press is ignored, so the screen is left only through a tap.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
