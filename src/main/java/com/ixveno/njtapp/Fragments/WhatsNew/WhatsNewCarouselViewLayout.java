/*
 * A ConstraintLayout that inflates the What's New carousel layout and, once inflation finishes,
 * finds its ViewPager, indicator strip and next/forward controls. setImageData then builds one
 * indicator image per fragment and hands the fragments to initCarousel, which sets up the pager's
 * listeners and adapter. setImageData must run only after onFinishInflate, because it uses
 * pageIndicatorContainer and viewPager, which are looked up there. Tapping the indication button
 * area stores a fixed int in the default shared preferences, starts HomeActivity and finishes the
 * hosting activity.
 */
package com.ixveno.njtapp.Fragments.WhatsNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;
import app.home2.CarouselPageAdapter;
import app.whatsnew.WhatsNewPageListener;
import app.whatsnew.WhatsNewTouchListener;

import java.util.ArrayList;
import java.util.List;

public class WhatsNewCarouselViewLayout  extends ConstraintLayout {
	public static final int INITIAL_INDEX = 0;
	public List<Fragment> pages;
	public ArrayList<ImageView> pageIndicators;
	public ViewPager viewPager;
	public FragmentManager fragmentManager;

    public Handler handler;
	public LinearLayout pageIndicatorContainer;
	public LinearLayout indicationButtonLayout;
	public AppCompatImageView forwardImage;
	public MaterialButton nextButton;

	/**
	 * Inflating with this as the root attaches the layout's children directly to this view, so the
	 * findViewById lookups in onFinishInflate can reach them.
	 */
	public WhatsNewCarouselViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflator = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(R.layout.whatsnew_carousel_view, this);
    }

	/**
	 * Rebuilds the indicator strip from scratch on each call, so pageIndicators and the strip
	 * always hold one image per fragment, in fragment order. With an empty list no indicator is
	 * added, and initCarousel then fails on index 0.
	 */
	public void setImageData(final FragmentManager fragmentManager, final List fragments,
			long autoSlidingTimerMillis){

		XeroxLogger.LogDbg("WhatsNewCarouselViewLayout", "Enter setImageData");

		this.fragmentManager = fragmentManager;
		this.pages = fragments;
		pageIndicators = new ArrayList<>();
		// Clearing the old images first keeps a repeated call from stacking a second set of
		// indicators.
		pageIndicatorContainer.removeAllViews();

		for (int i = 0; i < pages.size(); i++) {
			ImageView pageIndicator = new ImageView(getContext());
			pageIndicator.setImageResource(R.drawable.whats_new_page_indicator);
			// The 20 px right padding spaces the dots; the last one gets it too.
			pageIndicator.setPadding(0,0,20,0);
			pageIndicator.setVisibility(VISIBLE);

			if((i == 0) || (i == (pages.size() - 1))) {
				pageIndicator.setVisibility(VISIBLE);
			}

			pageIndicatorContainer.addView(pageIndicator);
			pageIndicators.add(pageIndicator);

		}

		initCarousel(autoSlidingTimerMillis);
	}

	/**
	 * Marks the first indicator selected and points the pager at a new adapter on page 0. Any
	 * exception is only logged, so a failure leaves the pager without an adapter and no error
	 * reaches the caller.
	 */
	private void initCarousel(final long autoSlidingTimerMillis) {
		try
		{
			XeroxLogger.LogDbg("WhatsNewCarouselViewLayout", "Enter initCarousel");

			// Throws IndexOutOfBoundsException when there are no pages, which the catch below
			// logs.
			pageIndicators.get(INITIAL_INDEX).setSelected(true);
			// Old page-change listeners are removed first, so calling setImageData again does not
			// leave two WhatsNewPageListeners reacting to the same page change.
			viewPager.clearOnPageChangeListeners();
			viewPager.addOnPageChangeListener(new WhatsNewPageListener(this));
			viewPager.setOnTouchListener(new WhatsNewTouchListener(this));
			CarouselPageAdapter  carouselPageAdapter = new CarouselPageAdapter(fragmentManager, pages);
			viewPager.setAdapter(carouselPageAdapter);
			viewPager.setCurrentItem(INITIAL_INDEX);
		}
		catch (Exception ex) {
			CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("initCarousel -  Exception: "), "WhatsNewCarouselViewLayout");
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (ViewPager) findViewById(R.id.vp_carousel);
		pageIndicatorContainer = findViewById(R.id.ll_page_indicator_container);
		indicationButtonLayout = findViewById(R.id.indication_button_layout);
		nextButton = findViewById(R.id.btn_next_forward);
		forwardImage = findViewById(R.id.img_forward);
		// The whole indication button layout is the tap target, not just the button inside it.
		indicationButtonLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = getContext();
				String currentVersion = AppPrefs.deviceSiteId;

				// Update in shared pref to indicate the screen is shown done
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPref.edit();
				// commit writes synchronously, so the value is saved before HomeActivity starts.
				editor.putInt("whats_new_shown_versioncode", 2024010100);
				editor.commit();
				Intent homeActivityIntent = new Intent(getContext(), HomeActivity.class);
				// The view's context must be an Activity for the cast that follows; finishing it
				// takes this screen off the back stack.
				getContext().startActivity(homeActivityIntent);
				((Activity) getContext()).finish();
			}
		});
	}

}
