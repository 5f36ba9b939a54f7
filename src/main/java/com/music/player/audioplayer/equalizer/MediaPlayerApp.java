/*
 * Application startup that runs once per process: it starts the ads SDK and push notifications,
 * sets a default font, enables crash reporting, and sets up the shared ImageLoader with a
 * downloader that checks a preference before each network fetch. It then silences the loader's
 * logs, runs AppStarter.start, and sets the same font again.
 */
package com.music.player.audioplayer.equalizer;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import com.google.android.gms.ads.MobileAds;
import app.equalizer.util.TypefaceHelper;
import app.equalizer.util.AppPreferences;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import app.player.core.shared.base.permissions.AppStarter;

import java.io.IOException;
import java.io.InputStream;

public class MediaPlayerApp extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		MobileAds.initialize(getApplicationContext());
		// Notifications that arrive while the app is in the foreground still appear as system
		// notifications, and the device is unsubscribed when the user turns notifications off.
		OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
		TypefaceHelper.setDefaultFont(this, "MONOSPACE", "Comfortaa-Light.ttf");

		// disabled(false) keeps crash reporting active in the core that Fabric.with registers
		// below.
		CrashlyticsCore core = new CrashlyticsCore.Builder()
				  .disabled(false)
				  .build();

		Crashlytics crashlyticsKit = new Crashlytics.Builder()
				  .core(core)
				  .build();

		Fabric.with(this, crashlyticsKit);

		final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
		builder.imageDownloader(new BaseImageDownloader(this) {
			// The preference is read on every network request, so changing it affects later
			// downloads without rebuilding the loader.
			public AppPreferences preferences = AppPreferences.getInstance(MediaPlayerApp.this);

			// Network downloads are refused unless the preference allows them.
			@Override
			public InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
				// Throwing IOException makes the loader treat the image as a failed download; only
				// network URIs pass through this method, so other sources still load.
				if (!preferences.isNetworkArtworkEnabled())
					throw new IOException();
				return super.getStreamFromNetwork(uri, extra);
			}
		});
		final ImageLoaderConfiguration config = builder.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		// All three calls turn off the image loader's own logging.
		L.writeDebugLogs(false);
		L.disableLogging();
		L.writeLogs(false);
		AppStarter.start(this);

		TypefaceHelper.setDefaultFont(this, "MONOSPACE", "Comfortaa-Light.ttf");
	}

}
