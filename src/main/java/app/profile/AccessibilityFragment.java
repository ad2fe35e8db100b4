package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;

/**
 * Accessibility information screen, opened from the options list (102) once signed in.
 */
public class AccessibilityFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.keepState = true;
        screenName = getString(R.string.txt_accessibility);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accessibility, container, false);
    }
}
