/*
 * Static helpers that act on a caller-supplied Activity. muestraVideo starts VideoAd with the
 * video path in an intent extra and stores the callback target names in static fields, which
 * VideoAd's completion listener reads to report back to Unity. The other helpers share text
 * through the system chooser, check for or launch an installed app by package name, and open a
 * store listing in the Play Store app, falling back to the web page.
 */
package com.selvolor.androidutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class Utils extends UnityPlayerActivity {
	public final static String EXTRA_URI_VIDEO = "com.selvolor.androidutils.URI_VIDEO";
	
	/**
	 * Shared with VideoAd and overwritten on each muestraVideo call, so a second call before the
	 * first video ends redirects the first video's completion message to the newer target.
	 */
	public static String muestraVideoCallbackGO;
	public static String muestraVideoCallbackFunction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static void muestraVideo(Activity activity, String nombreFicheroVideo, String callbackGO, String callbackFunction) {
		Intent intentVideo = new Intent(activity.getApplicationContext(), VideoAd.class);
		intentVideo.putExtra(EXTRA_URI_VIDEO, nombreFicheroVideo);
		// Stored before startActivity so they are set by the time VideoAd's playback can complete.
		muestraVideoCallbackGO = callbackGO;
		muestraVideoCallbackFunction = callbackFunction;
		activity.startActivity(intentVideo);
	}
	
	/*
	 * Abre el selector del sistema para compartir un mensaje de texto con asunto.
	 */
	public static void comparteMensaje(Activity activity, String subject, String text) {		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(sharingIntent,"Compartir"));
	}
	
	public static boolean compruebaApp(Activity activity, String nombreApp) {
		boolean esta = false;
		PackageManager pm = activity.getPackageManager();
		// getLaunchIntentForPackage returns null both when the package is not installed and when
		// it has no launcher entry, so either case yields false.
		Intent i = pm.getLaunchIntentForPackage(nombreApp);
		if (i != null) {
			esta = true;
		}
		return esta;
	}
	
	public static void abreApp(Activity activity, String nombreApp) {
		PackageManager pm = activity.getPackageManager();
		Intent i = pm.getLaunchIntentForPackage(nombreApp);
		// With no launch intent, nothing starts and the caller is not told.
		if (i != null) {
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			activity.startActivity(i);		
		}
	}
	
	public static void abreMarketApp(Activity activity, String marketUri) {
		// marketUri is used as the package id, appended as the id query value of the details link.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+marketUri));
		boolean marketFound = false;
		 
		// find all applications able to handle our intent
		final List<ResolveInfo> otherApps = activity.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo otherApp: otherApps) {
		    // look for Google Play application
		    if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
		        
		        ActivityInfo otherAppActivity = otherApp.activityInfo;
		        ComponentName componentName = new ComponentName(
		                otherAppActivity.applicationInfo.packageName,
		                otherAppActivity.name
		                );
		        // make sure it does NOT open in the stack of your activity
		        // task reparenting if needed
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		        // this make sure only the Google Play app is allowed to
		        // intercept the intent
		        intent.setComponent(componentName);
		        activity.startActivity(intent);
		        marketFound = true;
		        // Stops at the first matching Play Store activity so the listing is launched only
		        // once.
		        break;
		 
		    }
		}
	 
		// if GP not present on device, open web browser
		if (!marketFound) {
		    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+marketUri));
		    activity.startActivity(webIntent);
		}
	}
}
