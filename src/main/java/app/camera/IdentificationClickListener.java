/*
 * Complete-button handler: it records that the digital ID was created and replaces the frame with
 * the identification screen, passing the same profile JSON.
 */
package app.camera;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.R;
import androidx.fragment.app.FragmentTransaction;


public class IdentificationClickListener implements View.OnClickListener {
    public final EmployeeProfileEditFragment fragment;

    public IdentificationClickListener(EmployeeProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reachable only while Complete is enabled, which showPhotoSetState does once a photo is
        // stored.
        AppPrefs.setEmployeeDigitalIdCreated(true);
        Fragment identificationFragment = new EmployeeIdentificationFragment();
        Bundle args = new Bundle();
        args.putString("employee_profile", fragment.profile.GetJsonData());
        identificationFragment.setArguments(args);
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_layout, identificationFragment, "EmployeeIdentificationFragment");
        ft.commit();
    }
}
