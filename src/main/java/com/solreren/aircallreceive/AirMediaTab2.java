/*
 * Media tab with one toggle whose preference key is its trimmed view tag. The saved state is
 * restored before the listener is attached, and each later flip commits and asks
 * AutoAnswerNotifier to update. It also carries a caller-choice dialog, opened from onClick for
 * button1, that stores "all", "contacts" or "starred" under which_contacts.
 */
package com.solreren.aircallreceive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class AirMediaTab2 extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    SharedPreferences edit_getter;
    SharedPreferences.Editor editor;
    ToggleButton media;
    AutoAnswerNotifier mNotifier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab2);
        edit_getter = PreferenceManager.getDefaultSharedPreferences(this);
        editor = edit_getter.edit();
        mNotifier = new AutoAnswerNotifier(this);
        media = (ToggleButton) findViewById(R.id.toggleButton4);

        // A missing key reads as false, so a first run shows the toggle off. No write happens here
        // because the listener is not yet set.
        media.setChecked(edit_getter.getBoolean(media.getTag().toString().trim(), false));
        media.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same tag-derived key that onCreate reads, which keeps the toggle and its stored
        // value matched.
        editor.putBoolean(buttonView.getTag().toString().trim(), isChecked);
        editor.commit();
        mNotifier.updateNotification();
    }

    @Override
    public void onClick(View view) {
        // Only the button1 id opens the dialog; any other id does nothing.
        switch (view.getId()) {
        case R.id.button1:
            showListDialog();
            break;

        default:
            break;
        }

    }

    private void showListDialog() {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setIcon(R.drawable.seven);
        builderSingle.setTitle("Answer Which Calls?");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Calls From All Callers");
        arrayAdapter.add("Only My Contacts");
        arrayAdapter.add("Only Starred");

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tap position picks the value: tapping "Only Starred", position 2, stores
                // "starred". Other positions leave it unchanged, though commit still runs.
                switch (which) {
                case 0:
                    editor.putString("which_contacts", "all");
                    break;
                case 1:
                    editor.putString("which_contacts", "contacts");
                    break;
                case 2:
                    editor.putString("which_contacts", "starred");
                    break;

                default:
                    break;
                }
                editor.commit();
            }
        });
        builderSingle.show();
    }
}
