/*
 * Preference screen built from the preference1 XML resource, drawn on a light blue list background
 * with a transparent cache colour hint.
 */
package com.solreren.aircallreceive;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class AdvanceSettingActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getListView().setBackgroundColor(Color.rgb(130, 175, 200));
		getListView().setCacheColorHint(Color.TRANSPARENT);

		addPreferencesFromResource(R.xml.preference1);

	}

}
