/*
 * Settings tab that ties three toggles and a caller-choice dialog to the default shared
 * preferences. Each toggle's preference key is its own view tag, trimmed, so the layout decides
 * which key it writes. onCreate restores the saved states before attaching the listener, so
 * restoring fires no write. After that, every flip commits at once and then asks
 * AutoAnswerNotifier to update its notification. The dialog stores "all", "contacts" or "starred"
 * under which_contacts.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class AirCallTab1 extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Read side of the default preferences; editor is one editor taken from it once and reused for
     * every write in this activity.
     */
    SharedPreferences        edit_getter;
    SharedPreferences.Editor editor;
    ToggleButton enable;
    ToggleButton enable_speaker;
    ToggleButton use_headset;
    Button which_call;
    AutoAnswerNotifier mNotifier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab1);
        edit_getter = PreferenceManager.getDefaultSharedPreferences(this);
        editor = edit_getter.edit();
        mNotifier = new AutoAnswerNotifier(this);

        which_call = (Button) findViewById(R.id.button1);
        which_call.setOnClickListener(this);

        enable = (ToggleButton) findViewById(R.id.toggleButton1);
        enable_speaker = (ToggleButton) findViewById(R.id.toggleButton2);
        use_headset = (ToggleButton) findViewById(R.id.toggleButton3);

        // Missing keys read as false, so on a first run all three toggles show off. Each toggle
        // needs a tag in the layout, or toString() throws.
        enable.setChecked(edit_getter.getBoolean(enable.getTag().toString().trim(), false));
        enable_speaker.setChecked(edit_getter.getBoolean(enable_speaker.getTag().toString().trim(), false));
        use_headset.setChecked(edit_getter.getBoolean(use_headset.getTag().toString().trim(), false));

        enable.setOnCheckedChangeListener(this);
        enable_speaker.setOnCheckedChangeListener(this);
        use_headset.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit() writes synchronously, so the preference is stored before the notifier refresh
        // runs.
        editor.putBoolean(buttonView.getTag().toString().trim(), isChecked);
        editor.commit();
        mNotifier.updateNotification();
    }

    @Override
    public void onClick(View view) {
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

        // Adapter positions drive the switch below: 0 stores "all", 1 "contacts" and 2 "starred",
        // so reordering these add() calls changes what a tap saves.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Calls From All Callers");
        arrayAdapter.add("Only My Contacts");
        arrayAdapter.add("Only Starred");

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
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
                // Commit runs for any position; for an unmatched one it writes nothing new.
                editor.commit();
            }
        });
        builderSingle.show();
    }
}
