package com.solreren.aircallreceive;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows only extra_layout and keeps no state of its own.
 */
public class ExtraActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.extra_layout);
	}

}
