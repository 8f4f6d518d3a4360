package com.selvolor.androidutils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

public class VideoAd extends Activity {
	
	protected TextView mTextoInfo;
    protected VideoView mVideoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recogemos la Uri
		Intent intent = getIntent();
		String messageVideoUri = intent.getStringExtra(Utils.EXTRA_URI_VIDEO);
		
		// Recuperamos las referencias a los Widgets de esta Activity
		
		// activity_video_ad
		int activityAd = getResources().getIdentifier("activity_video_ad", "layout", getPackageName());
		setContentView(activityAd);
		
		// textoInfo
		int textoInfo = getResources().getIdentifier("textoInfo", "id", getPackageName());
        mTextoInfo = findViewById(textoInfo);		
		mTextoInfo.setText("Cargando...");
		
		// videoView		
		int idVideoView = getResources().getIdentifier("videoView", "id", getPackageName());
        mVideoView = findViewById(idVideoView);
        
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        	@Override
        	public void onPrepared(MediaPlayer mp) { 
        		// Clears the loading text once the video is prepared.
        		mTextoInfo.setText(""); } 
        	}
        );
        
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        	@Override
	        public void onCompletion(MediaPlayer mp) {
        		mVideoView.stopPlayback();
        		// Función success
        		UnityPlayer.UnitySendMessage(Utils.muestraVideoCallbackGO, Utils.muestraVideoCallbackFunction, Integer.toString(1));
        		// Ponemos aquí el método finish, para que no termine la activity hasta que el vídeo no haya terminado
        		finish();
        		} 
        	});

        // The extra is used directly as a file path.
        mVideoView.setVideoPath(messageVideoUri);
        mVideoView.requestFocus(); 
        mVideoView.start();
	}
	
		/**
		 * Back is swallowed, so the activity only closes when playback completes.
		 */
		@Override
		public void onBackPressed() {
			// Impedimos que el botón de atrás pare el vídeo
			// Si se pulsa "Back" el vídeo seguirá reproduciéndose
		}
};
