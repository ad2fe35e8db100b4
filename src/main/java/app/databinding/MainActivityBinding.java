/*
 * Abstract binding for the main activity layout. It keeps the frame container, the content
 * ConstraintLayout and the bottom navigation view as fields and declares `setViewModel` for a
 * `HomeViewModel`. The other views passed to the constructor, such as the progress bar and splash
 * layout, are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {

    /**
     * The content layout is saved as `constraintLayout` and the navigation view as
     * `bottomNavigation`. The app bar, progress bar, progress container and splash layout are not
     * kept.
     */
    public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  View appBarMain, FrameLayout frameLayout, ConstraintLayout contentMain,
                                  BottomNavigationView navigationMain, ProgressBar progressBar,
                                  RelativeLayout rlProgressBar, FrameLayout splashLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.constraintLayout = contentMain;
        this.bottomNavigation = navigationMain;
    }

    /**
     * The subclass decides what setting the home model does to the views.
     */
    public abstract void setViewModel(HomeViewModel viewModel);
    public final FrameLayout frameLayout;
    public final ConstraintLayout constraintLayout;
    public final BottomNavigationView bottomNavigation;
}
