package app.ui.base;

import android.app.ProgressDialog;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixveno.njtapp.Activity.Help.ActivityPolice;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;


public abstract class BaseActivity extends AppCompatActivity implements MenuItem.OnMenuItemClickListener,NavigationView.OnNavigationItemSelectedListener {

    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    /**
     * The frame layout containing the views contained by the activity
     */
    public FrameLayout contentContainer;
    public Menu navMenu;
    public NavigationView navigationView;
    public ImageView homeButton;
    public static int instanceCount;
    public ProgressDialog progressDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // refresh the drawer toggle indicator and resync its state
        drawerToggle.onConfigurationChanged(newConfig);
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icon_buy);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_base);
        drawerToggle = new ActionBarDrawerToggle(this,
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
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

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
        View headerView = navigationView.getHeaderView(0);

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
                drawer.closeDrawer(GravityCompat.START);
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
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
            drawerToggle.onOptionsItemSelected(item);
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
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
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


    /**
     * Drawer items do their work in onMenuItemClick; selecting one closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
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
        // The toggle's syncState() is called here again, after onCreate, as well as on
        // configuration change.
        drawerToggle.syncState();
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

    public void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (show) {
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlertDialog(String title, String message, String button) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setIcon(R.mipmap.ic_launcher)
                .setCancelable(false).setPositiveButton(button, null).show();
    }

    public void showAppUpdateDialog() {
        showAlertDialog(getString(R.string.app_update_title), getString(R.string.old_version_error), getString(R.string.dialog_ok));
    }

    /**
     * The handler has already marked the device blocked and deleted its security data; the screen
     * is closed so that nothing more is sent from it.
     */
    public void handleDeviceBlocked() {
        finish();
    }
}
