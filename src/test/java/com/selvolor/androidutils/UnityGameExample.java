/*
 * Runs each Utils plug-in call on one Robolectric-built Utils activity and prints the result
 * instead of asserting it. getNextStartedActivity removes each started intent from the shadow's
 * queue, so each read must follow its own call. The video intent then builds a VideoAd, and firing
 * its VideoView completion listener produces the Unity callback.
 */
package com.selvolor.androidutils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part: starts the game's activity and calls the plug-in as a game's script would. No test. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
	@Test
	public void play() {
		Utils game = Robolectric.buildActivity(Utils.class).setup().get();
		String self = game.getPackageName();
		System.out.println("compruebaApp(" + self + ") = " + Utils.compruebaApp(game, self));
		Utils.abreApp(game, self);
		System.out.println("abreApp starts " + shadowOf(game).getNextStartedActivity());
		Utils.abreMarketApp(game, self);
		System.out.println("abreMarketApp opens " + shadowOf(game).getNextStartedActivity().getDataString());
		Utils.comparteMensaje(game, "Asunto", "Hola");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		System.out.println("comparteMensaje starts " + chooser + " around " + chooser.getParcelableExtra(Intent.EXTRA_INTENT));
		Utils.muestraVideo(game, "/sdcard/anuncio.mp4", "GameManager", "OnVideoEnd");
		Intent video = shadowOf(game).getNextStartedActivity();
		System.out.println("muestraVideo starts " + video);
		VideoAd ad = Robolectric.buildActivity(VideoAd.class, video).setup().get();
		System.out.println("The video ends; Unity receives:");
		// ShadowLog prints to this stream only once it is set, so it must be set before the
		// completion fires or the Unity message is kept but not printed.
		ShadowLog.stream = System.out;
		shadowOf((VideoView) ad.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
	}
}
