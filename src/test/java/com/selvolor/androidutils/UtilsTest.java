/*
 * Checks each static Utils call against Robolectric's shadows. A fresh Utils activity is built
 * before every test, and its ShadowPackageManager installs fake apps or resolvers before a call.
 * getNextStartedActivity then reads back the intent that the call started. The video test drives
 * VideoAd's player by calling the ShadowVideoView listeners by hand, and it reads Unity's answer
 * from the log written by the UnityPlayer stub.
 */
package com.selvolor.androidutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	/**
	 * Both fields are reassigned by startUtils before every test, so no test reuses another test's
	 * activity or package manager.
	 */
	private Utils utils;
	private ShadowPackageManager packages;

	@Before
	public void startUtils() {
		utils = Robolectric.buildActivity(Utils.class).setup().get();
		packages = shadowOf(utils.getPackageManager());
	}

	/**
	 * com.ejemplo.juego gets an activity answering MAIN with LAUNCHER, so a launch intent resolves
	 * to it. com.ejemplo.servicio is installed with no activity, so it exists but has nothing to
	 * launch.
	 */
	private void installJuego() {
		ComponentName main = new ComponentName("com.ejemplo.juego", "com.ejemplo.juego.Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
		PackageInfo sinLauncher = new PackageInfo();
		sinLauncher.packageName = "com.ejemplo.servicio";
		packages.installPackage(sinLauncher);
	}

	@Test
	public void launcherStartsUtils() {
		// The package's launch intent must point at Utils, and the next line checks that Utils
		// started from it does not finish itself.
		Intent launch = utils.getPackageManager().getLaunchIntentForPackage(utils.getPackageName());
		assertEquals(Utils.class.getName(), launch.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(Utils.class, launch).setup().get().isFinishing());
	}

	@Test
	public void comparteMensajeOpensChooserWithText() {
		Utils.comparteMensaje(utils, "Asunto", "Texto");
		Intent chooser = shadowOf(utils).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Compartir", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Asunto", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Texto", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void compruebaAppNeedsLauncherActivity() {
		installJuego();
		assertTrue(Utils.compruebaApp(utils, "com.ejemplo.juego"));
		// A package installed without a launcher and a package not installed at all must both give
		// false, so being installed is not enough.
		assertFalse(Utils.compruebaApp(utils, "com.ejemplo.servicio"));
		assertFalse(Utils.compruebaApp(utils, "com.ejemplo.ausente"));
	}

	@Test
	public void abreAppStartsLaunchIntent() {
		installJuego();
		// Nothing is started for an absent package, so the queue stays empty and
		// getNextStartedActivity gives null.
		Utils.abreApp(utils, "com.ejemplo.ausente");
		assertNull(shadowOf(utils).getNextStartedActivity());
		Utils.abreApp(utils, "com.ejemplo.juego");
		Intent started = shadowOf(utils).getNextStartedActivity();
		assertEquals("com.ejemplo.juego.Main", started.getComponent().getClassName());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void abreMarketAppPrefersPlayStoreElseBrowser() {
		Utils.abreMarketApp(utils, "com.ejemplo.juego");
		Intent web = shadowOf(utils).getNextStartedActivity();
		assertEquals("http://play.google.com/store/apps/details?id=com.ejemplo.juego", web.getDataString());
		assertNull(web.getComponent());

		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ejemplo.juego")), store);
		Utils.abreMarketApp(utils, "com.ejemplo.juego");
		Intent market = shadowOf(utils).getNextStartedActivity();
		assertEquals("market://details?id=com.ejemplo.juego", market.getDataString());
		assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), market.getComponent());
	}

	@Test
	public void muestraVideoPlaysAndAnswersUnity() {
		Utils.muestraVideo(utils, "/sdcard/anuncio.mp4", "Juego", "finVideo");
		Intent intent = shadowOf(utils).getNextStartedActivity();
		assertEquals(VideoAd.class.getName(), intent.getComponent().getClassName());
		VideoAd video = Robolectric.buildActivity(VideoAd.class, intent).setup().get();
		TextView texto = video.findViewById(R.id.textoInfo);
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
		assertEquals("Cargando...", texto.getText().toString());
		assertEquals("/sdcard/anuncio.mp4", player.getVideoPath());
		// Invoking onPrepared by hand stands in for the player becoming ready, and that clears the
		// loading text.
		player.getOnPreparedListener().onPrepared(null);
		assertEquals("", texto.getText().toString());
		// Back pressed before completion must not close the ad.
		video.onBackPressed();
		assertFalse(video.isFinishing());
		// Completion must stop the player and send 1 to the object and method passed to
		// muestraVideo. It must also finish the activity. The logged format comes from the
		// UnityPlayer stub.
		player.getOnCompletionListener().onCompletion(null);
		assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
		assertEquals("Juego.finVideo(1)", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(video.isFinishing());
	}
}
