package com.dalbetro.dashsonikrun.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalbetro.dashsonikrun.InfoActivity;
import com.dalbetro.dashsonikrun.R;

/**
 * The home screen's settings. Its one entry, How to install, opens the install guide.
 */
public class SettingsDialog extends DialogFragment {

    private Activity activity;

    public SettingsDialog(Activity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_settings, container, false);
        view.findViewById(R.id.how_to_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, InfoActivity.class));
            }
        });
        return view;
    }
}
