/*
 * Main screen that loads ads, keeps the auto-answer switch in step with the "enabled" preference
 * and arms a motion alarm. Turning security on starts AccelerometerManager listening and a
 * countdown of the saved "countdown" seconds. When the countdown ends, static ignoreShake drops to
 * 0, and the next onShake sets it back to 1 and opens LockActivity, so one arming opens one lock
 * screen. onResume, onStop and onDestroy stop listening, and onResume also unchecks security. The
 * interstitial shows only while InterstitialAds.ShowOnce.once is 1, and showing it resets that
 * flag to 0.
 */
package com.solreren.aircallreceive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, AccelerometerListener {
	
	ToggleButton security;	
	/**
	 * Static, so it outlives this activity: 1 ignores shakes and 0 lets the next one open the lock
	 * screen. Starting at 1 means nothing fires before the first countdown ends.
	 */
	static int ignoreShake=1;
	static int k=5;
	String countdown_time;
	Button media_manage, help, btn_setting,extra,more,setting,rate;
	ToggleButton autoAnswer;
	boolean siren;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	ProgressDialog progress;
	AutoAnswerNotifier mNotifier;
	
	@Override
	public void onBackPressed() {
		
		// Sets the flag so the next onCreate of this screen shows the interstitial again.
		InterstitialAds.ShowOnce.setOnce(1);
		super.onBackPressed();
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ac_home);
			
			//LoadAds
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// The flag is cleared before loading, so a later onCreate shows the ad again only
			// after something sets it back to 1.
			if(InterstitialAds.ShowOnce.once==1)
			{
				InterstitialAds.ShowOnce.setOnce(0);
				InterstitialAds call=new InterstitialAds();
				call.loadAndShow(this);
			}
			

			pref = PreferenceManager.getDefaultSharedPreferences(this);
			siren=pref.getBoolean("siren", false);
			countdown_time=pref.getString("countdown", "5");
			AudioManager audioManager;
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Sets the music stream to index 30; flag 0 means no volume panel is shown.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 30, 0);
			
			//Security
			security = (ToggleButton) findViewById(R.id.security_toggle);
			security.setOnCheckedChangeListener(this);
			
			media_manage=(Button) findViewById(R.id.media_manage);			
			media_manage.setOnClickListener(this);
			
			extra= (Button) findViewById(R.id.asd);
			btn_setting =(Button) findViewById(R.id.btn_setting);
			
			setting=(Button) findViewById(R.id.setting);
			
			/*Rate Us*/
			rate=(Button) findViewById(R.id.rate);
			
			//	Help
			help = (Button) findViewById(R.id.btnhelp);
			
			extra.setOnClickListener(this);
			btn_setting.setOnClickListener(this);
			setting.setOnClickListener(this);
			help.setOnClickListener(this);
			rate.setOnClickListener(this);			
			
			// The loading dialog stays up for a 2000 ms sleep on a worker thread. dismiss() is
			// posted with runOnUiThread because views may only be changed on the UI thread. An
			// interrupt cuts the wait short and dismisses at once.
			progress = ProgressDialog.show(this, "Loading",
            		"Please wait...", true);
            new Thread(new Runnable() {

            		@Override
            		public void run() {
            				try {

            						Thread.sleep(2000);
            				} catch (InterruptedException e) {
            					e.printStackTrace();
            				}
            				runOnUiThread(new Runnable() {

            						@Override
            						public void run() {
            		   				progress.dismiss();

            					}
            				});

            			}
            		}).start();
			
            		autoAnswer = (ToggleButton) findViewById(R.id.tb1);
            		// The switch is set before its listener is attached, so restoring the stored
            		// value writes nothing and does not fire the notifier.
            		if(pref.getBoolean("enabled", false)){
            			autoAnswer.setChecked(true);
            		}else{
            			autoAnswer.setChecked(false);
            		}

            		autoAnswer.setOnCheckedChangeListener(this);
            		mNotifier = new AutoAnswerNotifier(this);
            		mNotifier.updateNotification();
            		edit = pref.edit();
            		
	}
	
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.tb1:
			
			if (isChecked) {
				edit.putBoolean("enabled", true);
				edit.commit();
				mNotifier.updateNotification();
			} else if (isChecked == false) {
				edit.putBoolean("enabled", false);
				edit.commit();
				mNotifier.updateNotification();
			}
			break;
		case R.id.security_toggle:
			// Listening stops before either branch, so switching security off also ends shake
			// detection.
			if(AccelerometerManager.isListening())
				AccelerometerManager.stopListening();
			if(isChecked)
			{
				countdown_time=pref.getString("countdown", "5");
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setMessage("00:"+countdown_time);
				alertDialog.setCancelable(false);
				// Without sensor support nothing listens, but the countdown still runs and still
				// clears ignoreShake.
				if (AccelerometerManager.isSupported(this))
				{
					// Start Accelerometer Listening
					AccelerometerManager.startListening(this);
				}
				// The "countdown" preference must parse as an integer, or parseInt throws. With
				// "5" the timer runs 5000 ms with 1000 ms ticks, and onTick shows
				// millisUntilFinished/1000, so 4300 ms left displays 4.
				new CountDownTimer(Integer.parseInt(countdown_time)*1000, 1000) 
				{
				     public void onTick(long millisUntilFinished) 
				     {
				    	 alertDialog.setMessage("\t\t\t\t\t"+millisUntilFinished/1000+"\n\nPut Your Phone in Fix Place and Movement will cause to siren...");
				    	 alertDialog.show();
				     }

				     public void onFinish() 
				     {
				    	 ignoreShake=0;
				    	 alertDialog.dismiss();	
				     }
				}.start();
				
			}
			else
			{
				// Switching security off clears the stored siren flag.
				edit.putBoolean("siren", false);
				edit.commit();
			}
			break;
		}
		
	}


	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		
		case R.id.asd:
			InterstitialAds.ShowOnce.setOnce(1);
			// The flag was set to 1 just above, so every tap on this button loads and shows an
			// interstitial.
			if(InterstitialAds.ShowOnce.once==1)
			{
				InterstitialAds.ShowOnce.setOnce(0);
				InterstitialAds call=new InterstitialAds();
				call.loadAndShow(this);
				
			}
			break;
		case R.id.setting:
			Intent it_rate = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("https://play.google.com/store/apps/details?id=com.solreren.aircallreceive"));
			startActivity(it_rate);
			break;
		case R.id.media_manage:
			// Setting the flag before leaving lets this screen's next onCreate show the
			// interstitial.
			InterstitialAds.ShowOnce.setOnce(1);
			Intent mm = new Intent(HomeActivity.this,MediaManageActivity.class);
			startActivity(mm);			
			break;
			
		case R.id.btn_setting:
			InterstitialAds.ShowOnce.setOnce(1);
			Intent it=new Intent(HomeActivity.this,AdvanceSettingActivity.class);
			startActivity(it);
			break;
			
		case R.id.rate:
			Intent it_rate1 = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("https://play.google.com/store/apps/details?id=com.solreren.aircallreceive"));
			startActivity(it_rate1);
			break;
			
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning here disarms: listening stops and security is unchecked. If security was on,
		// that runs onCheckedChanged and writes siren false.
		if(AccelerometerManager.isListening())
			AccelerometerManager.stopListening();
	siren=pref.getBoolean("siren", false);
	if(security!=null)
	{
	security.setChecked(false);
	}
	// Re-syncs the switch with the stored flag. If they differ, the listener runs, writes that
	// same value back and refreshes the notifier.
	if(pref.getBoolean("enabled", false))
	{
		autoAnswer.setChecked(true);
	}
	else
	{
		autoAnswer.setChecked(false);
	}
}
	
	@Override
	public void onAccelerationChanged(float x, float y, float z) {
		
	}



	@Override
	public void onShake(float force) {
		// ignoreShake goes from 0 to 1 before the lock screen starts, so later shakes return early
		// until another countdown finishes.
		if(ignoreShake==0)
			ignoreShake++;
		else
			return;
		
		
		Intent it=new Intent(HomeActivity.this,LockActivity.class);
		startActivity(it);
		
	}
	@Override
    protected void onStop() 
    {
            // Listening also stops whenever this screen is no longer visible.
            super.onStop();
            
            // Stop Accelerometer Listening if sensor is running
            if (AccelerometerManager.isListening()) 
            	AccelerometerManager.stopListening();
    }

   public void onDestroy()
   {
	   super.onDestroy();
	   if(AccelerometerManager.isListening())
	   {
		   AccelerometerManager.stopListening();
	   }
	   
   }
   
   
	protected void onPause ()
	{
		super.onPause();
		
	}
}
