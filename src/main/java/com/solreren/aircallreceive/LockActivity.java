/*
 * Alarm lock screen that loops a siren and flashes the camera torch from a Timer until a
 * four-digit code is keyed in. onCreate reads the stored "password" and picks a mode: a value of
 * four or more characters that is not "null" in any case means verify, and anything else means
 * set. Each keypad tap updates the digit string and then calls exitActivity, which acts once the
 * field holds four characters. Back is ignored, and onStop stops and releases the player.
 */
package com.solreren.aircallreceive;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class LockActivity extends Activity {
    private EditText mEdtxtPassword;
    TextView txtPrompt;
    Timer flashTimer;
    MediaPlayer mp;
    ImageButton setgreen;
    ImageButton setred;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPreference;
    String pass;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_lock);
        // Errors from prepare() are only printed, so start() runs either way.
        mp = MediaPlayer.create(this, R.raw.police);
        mp.setLooping(true);
        try {
            mp.prepare();
        } catch(IllegalStateException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        
        mp.start();
        flashTimer = new Timer();
        // Starting after 1000 ms, each run opens the camera, turns the torch on, sleeps 1000 ms,
        // then stops the preview and releases the camera. A run takes longer than the 1000 ms
        // period, so fixed-rate scheduling starts the next one as soon as the last ends. Flashing
        // goes on until flashTimer is cancelled.
        flashTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                camera = Camera.open();
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
                camera.startPreview();

                try {
                    Thread.sleep(1000);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }

                camera.stopPreview();
                camera.release();
            }
        }, 1000, 1000);

        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields "123", only three characters, so a first run lands in set mode.
        pass = mSharedPreference.getString("password", "123");
        txtPrompt = (TextView) findViewById(R.id.lock_textView1);
        // Same test as in exitActivity; the two must stay in step.
        if(!pass.equalsIgnoreCase("null") && pass.length() >= 4) {
            txtPrompt.setText("Enter Your Password");
        } else {
            txtPrompt.setText("Choose your password");
        }
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // The field is disabled, so only the keypad buttons change its text.
        mEdtxtPassword.setEnabled(false);
        setgreen = (ImageButton) findViewById(R.id.setgreen);
        setred = (ImageButton) findViewById(R.id.setred);
        ImageButton imgBtnOne = (ImageButton) findViewById(R.id.lock_btn_one);
        ImageButton imgBtnTwo = (ImageButton) findViewById(R.id.lock_btn_two);
        ImageButton imgBtnThree = (ImageButton) findViewById(R.id.lock_btn_three);
        ImageButton imgBtnFour = (ImageButton) findViewById(R.id.lock_btn_four);
        ImageButton imgBtnFive = (ImageButton) findViewById(R.id.lock_btn_five);
        ImageButton imgBtnSix = (ImageButton) findViewById(R.id.lock_btn_six);
        ImageButton imgBtnSeven = (ImageButton) findViewById(R.id.lock_btn_seven);
        ImageButton imgBtnEight = (ImageButton) findViewById(R.id.lock_btn_eight);
        ImageButton imgBtnNine = (ImageButton) findViewById(R.id.lock_btn_nine);
        ImageButton imgBtnZero = (ImageButton) findViewById(R.id.lock_btn_zero);
        // setgreen and setred share this listener but match no case, so tapping them only reruns
        // the length check.
        setgreen.setOnClickListener(btnClickListener);
        setred.setOnClickListener(btnClickListener);
        imgBtnZero.setOnClickListener(btnClickListener);
        imgBtnOne.setOnClickListener(btnClickListener);
        imgBtnTwo.setOnClickListener(btnClickListener);
        imgBtnThree.setOnClickListener(btnClickListener);
        imgBtnFour.setOnClickListener(btnClickListener);
        imgBtnFive.setOnClickListener(btnClickListener);
        imgBtnSix.setOnClickListener(btnClickListener);
        imgBtnSeven.setOnClickListener(btnClickListener);
        imgBtnEight.setOnClickListener(btnClickListener);
        imgBtnNine.setOnClickListener(btnClickListener);

    }

    /**
     * Digits keyed so far, mirrored into the field; reset to empty after a wrong code.
     */
    String password = "";
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Each digit case appends one character and shows the whole string, so pressing 1, 9,
            // 9, 0 builds "1990".
            switch(view.getId()) {

            case R.id.lock_btn_zero:
                password = password + "0";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_one:
                password = password + "1";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_two:
                password = password + "2";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_three:
                password = password + "3";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_four:
                password = password + "4";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_five:
                password = password + "5";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_six:
                password = password + "6";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_seven:
                password = password + "7";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_eight:
                password = password + "8";
                mEdtxtPassword.setText(password);
                break;
            case R.id.lock_btn_nine:
                password = password + "9";
                mEdtxtPassword.setText(password);
                break;

            }
            exitActivity();
        }
    };

    private void exitActivity() {
        // At exactly four characters every path either clears the field or finishes, so input does
        // not grow past four while this screen stays open.
        if(mEdtxtPassword.getText().length() == 4) {
            if(!pass.equalsIgnoreCase("null") && pass.length() >= 4) {
                // The typed text is trimmed and compared ignoring case, so only a stored value of
                // exactly four characters can match.
                if(mEdtxtPassword.getText().toString().trim().equalsIgnoreCase(pass)) {
                    // Cancelling the timer ends new flashes; the siren keeps playing until onStop
                    // stops it after finish().
                    flashTimer.cancel();
                    setgreen.setBackgroundResource(R.drawable.green);
                    setred.setBackgroundResource(0);
                    finish();
                } else {
                    mEdtxtPassword.setText("");
                    password = "";
                    setred.setBackgroundResource(R.drawable.red);

                }
            } else {
                // Set mode: the four digits just typed become the stored password, so the next
                // lock screen verifies against them.
                mEditor.putString("password", mEdtxtPassword.getText().toString().trim());
                mEditor.commit();
                flashTimer.cancel();
                setgreen.setBackgroundResource(R.drawable.green);
                Toast toast = Toast.makeText(LockActivity.this, "Your Password saved. \n" + mEdtxtPassword.getText().toString().trim(), 500000);
                toast.show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onStop() {
        super.onStop();
        // The player is stopped and released only while it is playing; nulling mp makes a later
        // onStop skip it.
        if (mp != null && mp.isPlaying()) {
        	mp.stop();
        	mp.release();
        	mp = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further flash runs if the screen is destroyed before a code is accepted.
        flashTimer.cancel();
    }
}
