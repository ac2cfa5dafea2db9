/*
 * Builds a two-button alert dialog. Allow sends ACTION_MANAGE_WRITE_SETTINGS with a package: URI
 * naming this app, so the system opens this app's own entry. Cancel only dismisses the dialog.
 */
package com.alrira.video.player.equalizer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks for the grant to write system settings, which the brightness controls need. The positive
 * button opens the system screen that grants it for this app.
 */
public class WriteSettingsAlertFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Permission needed")
                .setMessage("Allow this app to modify system settings, so that it can change the screen brightness.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
