/*
 * Holds the values BaseActivity passes to BillingProcessor and the two product ids that
 * IntroActivity checks and the purchase helpers buy.
 */
package com.dorvorio.sorenki;

public class Config {
	public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
	public static final String MERCHANT_ID = null;
	public static final String PRODUCT_ID_IAP = "iap.looneynoel.19.99";
	public static final String PRODUCT_ID_IAP_2 = "iap.looneynoel.9.99";

}
