/*
 * Sets up the ad SDK once, when the app process starts and before any screen uses it.
 */
package net.talterel.demo.customize;

import android.app.Application;

import net.talterel.sdk.AdcController;

/**
 * アプリの開始時に広告SDKを初期化する
 */
public class TalterelCustomizeDemoApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AdcController.setup(this);
	}
}
