/*
 * Deletes the stored photo, removes the border, shows the default avatar and returns the edit
 * screen to its empty state, which disables Complete again.
 */
package app.camera;

import android.view.View;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.R;

public class RemovePhotoClickListener implements View.OnClickListener {
    public final EmployeeProfileEditFragment fragment;

    public RemovePhotoClickListener(EmployeeProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getContext();
        AppPrefs.setProfilePic("");
        fragment.binding.profileImage.setStrokeWidth(0);
        fragment.binding.profileImage.setImageResource(R.drawable.ic_employee_profile_default);
        fragment.showEmptyPhotoState();
    }
}
