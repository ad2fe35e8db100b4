package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixveno.njtapp.Activity.Help.ActivityPolice;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

import j.b.k.g_2;
import j.b.k.k_2;

import java.util.ArrayList;

public abstract class BaseActivity extends k_2 implements MenuItem.OnMenuItemClickListener,NavigationView.a {

    public g_2 drawerToggle;
    public DrawerLayout drawerLayout;
    /**
     * The frame layout containing the views contained by the activity
     */
    public FrameLayout contentContainer;
    public Menu navMenu;
    public NavigationView navigationView;
    public ImageView homeButton;
    public static int instanceCount;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // refresh the drawer toggle indicator and resync its state
        drawerToggle.a_4.c();
        drawerToggle.d();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setActivity(this);

        /**
         * set the content view
         */
        super.setContentView(R.layout.app_base_layout);
        // The base layout is set through super first. Only after that does contentContainer exist,
        // so subclass layouts can be added into it.
        contentContainer = (FrameLayout) findViewById(R.id.view_stub);
        getSupportActionBar().n(true);
        getSupportActionBar().p(R.drawable.ic_icon_buy);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_base);
        drawerToggle = new g_2(this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                hideKeyboard();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideKeyboard();
            }
        };

        // register the toggle as a drawer listener
        if (drawerLayout.G == null) {
            // The listener list is created on demand when it is still null, so that adding the
            // toggle cannot fail.
            drawerLayout.G = new ArrayList<>();
        }
        drawerLayout.G.add(drawerToggle);
        drawerToggle.d();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setItemIconTintList(null);
        navMenu = navigationView.getMenu();

        // Every item gets this activity as its click listener. onMenuItemClick returns false, so
        // the item's normal selection handling still runs afterwards.
        for (int i = 0; i < navMenu.size(); i++) {
            MenuItem menuItem = navMenu.getItem(i);
            menuItem.setOnMenuItemClickListener(this);
        }

        // The layout must provide a header view at child 0 containing imageViewHome. Otherwise the
        // lookups below fail.
        View headerView = navigationView.u.m.getChildAt(0);

        /**
         * implement the home drawer button
         */
        homeButton = headerView.findViewById(R.id.imageViewHome);
        ImageView settingsButton = (ImageView) headerView.findViewById(R.id.imageViewSettings);
        ImageView loginButton = (ImageView) headerView.findViewById(R.id.imageViewLogin);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout_base);
                drawer.b(0x800003);
                // The home button closes the drawer and finishes this activity, returning to
                // whatever activity lies beneath it.
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // let the drawer toggle handle the home button first
        boolean isToggled = false;
        // When the toggle consumes the home button, the method returns true and the switch below
        // is skipped.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.e) {
            drawerToggle.e();
            isToggled = true;
        }
        if (isToggled) {

            return true;}

        switch (item.getItemId()) {
            // Opening ActivityPolice still falls through to super, so the call's return value
            // comes from the superclass.
            case R.id.nav_police: {
                startActivity(new Intent(BaseActivity.this, ActivityPolice.class));
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_base);
        // Back closes an open drawer first. It leaves the activity only when the drawer is already
        // closed.
        if (drawer.n(0x800003)) {
            drawer.b(0x800003);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_police:
                startActivity(new Intent(BaseActivity.this, ActivityPolice.class));
                break;

        }
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle's d() is called here again, after onCreate, as well as on configuration
        // change.
        drawerToggle.d();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * This method is used to set the views which will be added by the subclasses to the FrameLayout contentContainer
     * of the activity
     *
     * @param layoutResId The layout resource id which has to be set as the content
     */
    @Override
    public void setContentView(int layoutResId) {
        // Calls made before onCreate assigns contentContainer are silently ignored. Each call
        // appends another child rather than replacing the previous content.
        if (contentContainer != null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View contentView = layoutInflater.inflate(layoutResId, contentContainer, false);
            contentContainer.addView(contentView, layoutParams);
        }
    }

    /**
     * This method is used to set the views which will be added by the subclasses to the FrameLayout contentContainer
     * of the activity
     *
     * @param contentView - View
     */
    @Override
    public void setContentView(View contentView) {
        if (contentContainer != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.addView(contentView, layoutParams);
        }
    }

    /**
     * This method is used to set the views which will be added by the subclasses to the FrameLayout contentContainer
     * of the activity
     *
     * @param contentView - View
     * @param loayoutParams - LayoutParams
     */
    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams loayoutParams) {
        // The caller's layout params are used unchanged, unlike the other overloads, which force
        // MATCH_PARENT.
        if (contentContainer != null) {
            contentContainer.addView(contentView, loayoutParams);
        }
    }
}
