/*
 * Tab screen with two tabs, tagged "aircall" and "airmedia", each hosting its own activity started
 * from an intent. Tests look the tabs up by these tags.
 */
package com.solreren.aircallreceive;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class MediaManageActivity extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("aircall").setIndicator("Air Call")
				.setContent(new Intent(this, AirCallTab1.class)));
		tabHost.addTab(tabHost.newTabSpec("airmedia").setIndicator("Air Media")
				.setContent(new Intent(this, AirMediaTab2.class)));
	}
}
