/*
 * Applies a theme choice made in a dialog. The chosen index is stored as the theme selection and
 * the activity is then recreated so the new theme takes effect.
 */
package app.profile;

import android.content.DialogInterface;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.Fragments.Options.OptionsFragment;

public class OptionsDialogClickListener implements DialogInterface.OnClickListener {
    public final OptionsFragment fragment;

    public OptionsDialogClickListener(OptionsFragment optionsFragment) {
        this.fragment = optionsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int themeIndex = 0;
        // which values 0, 1 and 2 map to the same index, and anything else maps to -1. For
        // example, which 2 passes the outer test and makes the inner test yield 2.
        if (which != 0) {
            themeIndex = which != 1 ? which != 2 ? -1 : 2 : 1;
        }
        // only the three known choices are stored; the dialog still closes otherwise
        if (themeIndex != -1) {
            AppPrefs.setThemeSelectionIndex(this.fragment.getActivity(), themeIndex);
        }
        dialog.dismiss();
        this.fragment.getActivity().recreate();
    }
}
