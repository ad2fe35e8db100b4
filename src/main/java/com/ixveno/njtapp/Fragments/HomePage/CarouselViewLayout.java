/*
 * Provides a carousel view that turns a JSON array into pages of a ViewPager, with one page
 * indicator per entry, and can advance the pages on a timer. The constructor inflates the layout,
 * and onFinishInflate then finds the pager and the indicator row. Those views must exist before
 * setImageData is called. setImageData stores the fragment manager, data and interval, rebuilds
 * the indicators, then calls initCarousel and, unless told not to, startAutoSlide. The auto-slide
 * runnable reads the imageData, intervalMs and viewPager fields on every tick, so it always works
 * from their current values.
 */
package com.ixveno.njtapp.Fragments.HomePage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.home2.CarouselPageAdapter;
import app.home2.CarouselPageChangeListener;
import app.home2.CarouselPageFragment;
import app.home2.CarouselTouchListener;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CarouselViewLayout extends ConstraintLayout {

    public ViewPager viewPager;
    public LinearLayout indicatorContainer;
    public FragmentManager fragmentManager;
    /**
     * Each element becomes one page fragment and one indicator, and its length is the wrap point
     * for auto-slide.
     */
    public JSONArray imageData;
    public long intervalMs;
    /**
     * Holds the indicators in page order, rebuilt on every setImageData call; initCarousel marks
     * the first one selected.
     */
    public ArrayList<ImageView> indicators;
    /**
     * Stays null until the first startAutoSlide call, and a non-null value is what stops later
     * calls from starting a second loop.
     */
    public Handler handler;
    public static final int FIRST_INDEX = 0;

    public CarouselViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets onFinishInflate find them by id.
        inflater.inflate(R.layout.home_carousel_view, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.vp_carousel);
        indicatorContainer = findViewById(R.id.ll_page_indicator_container);

    }

    public void setImageData(FragmentManager fragmentManager, JSONArray imageData, long intervalMs, boolean noAutoSlide) {
        XeroxLogger.LogDbg("CarouselViewLayout", "Enter setImageData");
        this.fragmentManager = fragmentManager;
        this.imageData = imageData;
        this.intervalMs = intervalMs;
        int itemsCount = imageData.length();
        indicators = new ArrayList<ImageView>();
        // Clearing first keeps repeated setImageData calls from stacking old indicators beside the
        // new ones.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < imageData.length(); i++) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(R.drawable.carousel_page_indicator);
            img.setPadding(0, 0, 5, 0);
            img.setVisibility(VISIBLE);
            if (i == 0 || i == (imageData.length() - 1)) {
                img.setVisibility(VISIBLE);
            }
            indicatorContainer.addView(img);
            indicators.add(img);
        }

        // This must run after the indicators are built, because initCarousel selects the first
        // one.
        initCarousel();

        if (!noAutoSlide) {
            startAutoSlide();
        }
    }

    private void initCarousel() {
        try {
            XeroxLogger.LogDbg("CarouselViewLayout", "Enter initCarousel");
            // With an empty array this throws IndexOutOfBoundsException, which the catch below
            // logs, so no adapter is set for that data.
            indicators.get(0).setSelected(true);
            // Removing old listeners keeps repeated setup from registering several page-change
            // listeners on the same pager.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new CarouselPageChangeListener(this));
            viewPager.setOnTouchListener(new CarouselTouchListener(this));
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < imageData.length(); i++) {
                try {
                    XeroxLogger.LogDbg("CarouselViewLayout", "CarouselPageFragment create");
                    CarouselPageFragment newFragment = new CarouselPageFragment();
                    Bundle b = new Bundle();
                    // Each page gets its entry's JSON text under "carousel_config"; an entry that
                    // throws JSONException is skipped, so the page count can fall below the
                    // indicator count.
                    b.putString("carousel_config", imageData.get(i).toString());
                    newFragment.setArguments(b);
                    fragments.add(newFragment);
                } catch (JSONException je) {
                }
            }
            CarouselPageAdapter adapter = new CarouselPageAdapter(fragmentManager, fragments);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(FIRST_INDEX);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("initCarousel -  Exception: "), "CarouselViewLayout");
        }
    }

    /**
     * Only the first call schedules anything. Once handler is set, later calls do nothing. The
     * item count is read again on every move.
     */
    public final void startAutoSlide() {
        XeroxLogger.LogDbg("CarouselViewLayout", "Enter initCarouselSlide");

        try {
            if (handler == null) {
                // A Handler built with no arguments posts to the current thread's Looper, so this
                // must run on a thread that has one, normally the UI thread.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int nextItem = viewPager.getCurrentItem() + 1;
                        // Wraps from the last page back to the first. With 3 items, page 2 gives
                        // 3, which equals the item count, so the pager goes to 0.
                        if (nextItem >= imageData.length()) {
                            nextItem = FIRST_INDEX;
                        }

                        XeroxLogger.LogDbg("CarouselViewLayout", "Move to next item");
                        viewPager.setCurrentItem(nextItem, true);
                        // Reposting itself is what makes the move repeat every intervalMs after
                        // the first delayed run.
                        handler.postDelayed(this, intervalMs);
                    }
                }, intervalMs);
            }
        } catch (Exception e) {

        }
    }

}
