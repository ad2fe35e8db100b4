/*
 * Builds the home screen: a one-line breaking-news banner, an image carousel, and a column of
 * option cards read from a bundled JSON asset, each of which opens another screen in the
 * activity's frame_layout container. onCreateView does the setup. It reads the banner message and
 * the carousel rows from locally stored messages only when the stored db key is non-empty and not
 * "N"; otherwise the carousel falls back to one built-in entry. onStart binds the activity-scoped
 * HomeViewModel and watches launchCompleted to ask for notification permission. That view model's
 * permissionRequested flag links the sign-in detour started by card "201" to onResume, which
 * finishes the switch to the options screen once the user is signed in.
 */
package app.home2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.HomePage.CarouselViewLayout;
import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.common.client.ApiClient;
import app.rail.payment.RailPaymentView;
import app.rail.payment.RailSelectionViewModel;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import app.home.permissions.BaseFragment;
import app.ui.account.GenericFragment;
import app.mybus.prediction.MyBusMainFragment;
import app.home.HomeViewModel;
import app.request.handler.AppCommuHandler;
import app.request.handler.FileDownloadTask;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import app.departure.adapter.DVMainFragment;
import app.schedules.ProductListFragment;
import app.token.callbacks.LightRailOrgFragment;
import app.buy.BuyFragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements RailPaymentView {

    public static final int ZERO_INDEX = 0;

    /**
     * Activity-scoped view model, assigned in onStart. onResume and the card "201" click read it,
     * and both run after onStart.
     */
    public HomeViewModel appViewModel;
    /**
     * Fragment-scoped view model, created in onCreateView.
     */
    public RailSelectionViewModel homeViewModel;

    /**
     * Found in onCreateView. onDestroyView clears its handler's pending callbacks.
     */
    public CarouselViewLayout carousel;
    /**
     * Passed as the timing value to both setImageData calls: 3 * 1000L = 3000 milliseconds.
     */
    public long carouselIntervalMs = 3 * 1000L;

    /**
     * Kept so that onStart registers the observer only once, even though onStart runs again each
     * time the fragment becomes visible.
     */
    private Observer launchCompletedObserver;


    public HomeFragment() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getActivity().getString(R.string.title_home));
    }



    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Stores the activity in AppHelper, which the processor arguments further down read back
        // as AppHelper.activity.
        AppHelper.setActivity(getActivity());

        View root = inflater.inflate(R.layout.home_fragment, container, false);

        carousel = root.findViewById(R.id.carousel_view);
        ((HomeActivity) getActivity()).showHomeToolbar();

        homeViewModel = new ViewModelProvider(this).get(RailSelectionViewModel.class);
        // Static field, so it points at the current HomeActivity for every RailSelectionViewModel,
        // not just this one.
        RailSelectionViewModel.uiCallback = (HomeActivity) getActivity();

        LinearLayout itemsLayout = root.findViewById(R.id.home_list_items_layout);

        AppCompatTextView breakingNews = root.findViewById(R.id.tv_breaking_alert);

        String breakingNewsMessage = "";
        String dbKeyReceived = AppPrefs.getDbKeyReceived(getContext());

        // Stored messages are read only when a db key has been received; an empty key or "N" skips
        // the query and leaves the banner hidden.
        if (dbKeyReceived.length() > 0 && (!dbKeyReceived.equalsIgnoreCase("N"))) {
            AppCommuHandler appCommuHandler = new AppCommuHandler();
            JSONArray breakingNewsArr = appCommuHandler.getMessagesForModule("Breaking News Bar", getContext());
            if (breakingNewsArr.length() > 0) {
                try {
                    // Only the first message of the "Breaking News Bar" module is shown; a parse
                    // failure leaves the message empty.
                    breakingNewsMessage = breakingNewsArr.getJSONObject(0).getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty message hides the banner with GONE, so it takes no layout space.
        if (breakingNewsMessage != null && breakingNewsMessage.length() > 0) {
            breakingNews.setVisibility(View.VISIBLE);
        } else {
            breakingNews.setVisibility(View.GONE);
        }
        breakingNews.setText(breakingNewsMessage);
        // Single-line mode plus the selected state are what a TextView needs to scroll a long
        // message as a marquee.
        breakingNews.setSelected(true);
        breakingNews.setSingleLine(true);

        String handlerKey = AdapterRegistry.serviceClassMap.get("db_read_ticket");

        Object[] processorArgs = new Object[2];
        processorArgs[0] = AppHelper.activity;
        // The call is made for its effect: its result is not kept, and the second argument is left
        // null.
        ActionHandlerFactory.getProcessor(handlerKey, processorArgs);

        // Filled before the cards are built, so the carousel is set up even if the card JSON fails
        // to parse below.
        loadCarouselImages();

        try {
            // Any failure from here on, whether reading, parsing or a missing key, is caught at
            // the end of the method. Cards already added stay on screen.
            String loadJSON = readAssetText("appconfigsetting.json");

            JSONObject obj = new JSONObject(loadJSON);
            // Dark theme reads a separate option array from the same asset file.
            JSONArray optionsArr = obj.getJSONArray(AppHelper.isDarkTheme(getContext()) ? "homescreenoptionsdarkmode" : "homescreenoptions");

            // The weight sum equals the card count. With 5 options, the cards' weights come to 4 ×
            // 1.06 + 0.7 = 4.94 against a sum of 5.
            itemsLayout.setWeightSum(optionsArr.length());

            for (int pos = 0; pos < optionsArr.length(); pos++) {

                // Inflated with no parent, so the layout params below are the only ones the card
                // gets inside itemsLayout.
                MaterialCardView card = (MaterialCardView) LayoutInflater.from(getContext()).inflate(R.layout.home_item_template, null, false);
                card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.colorPrimary));

                AppCompatImageView leftIcon = card.findViewById(R.id.img_item_left);
                TextView title = card.findViewById(R.id.tv_item_tile);
                TextView description = card.findViewById(R.id.tv_item_description);
                AppCompatImageView rightIcon = card.findViewById(R.id.img_item_right);

                // The last card gets a smaller weight (0.7 against 1.06), a background taken from
                // the theme's colorPrimary attribute rather than the color resource, and no
                // description line.
                if (pos == optionsArr.length() - 1) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    params1.weight = 0.7f;
                    card.setLayoutParams(params1);

                    card.setCardBackgroundColor(ApiClient.resolveColorAttr(card.getContext(), R.attr.colorPrimary));
                    description.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    params1.weight = 1.06f;
                    card.setLayoutParams(params1);

                    card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.colorPrimary));
                }


                JSONObject jsonObject = optionsArr.getJSONObject(pos);

                // The option id is stored as the card's tag; the click handler below dispatches on
                // it.
                card.setTag(jsonObject.getString("id"));
                title.setText(jsonObject.getString("title"));
                description.setText(jsonObject.getString("description"));
                card.setContentDescription(jsonObject.getString("title"));

                // Icon names in the JSON are drawable resource names looked up at runtime in this
                // app's package.
                int leftIconId = card.getContext().getResources().getIdentifier(jsonObject.getString("lefticon"), "drawable", card.getContext().getPackageName());
                leftIcon.setImageResource(leftIconId);

                int rightIconId = card.getContext().getResources().getIdentifier(jsonObject.getString("righticon"), "drawable", card.getContext().getPackageName());
                rightIcon.setImageResource(rightIconId);

                ImageViewCompat.setImageTintList(leftIcon, ColorStateList.valueOf(ContextCompat.getColor(card.getContext(), R.color.colorHomeScreenICONTint)));
                ImageViewCompat.setImageTintList(rightIcon, ColorStateList.valueOf(ContextCompat.getColor(card.getContext(), R.color.colorHomeScreenICONTint)));

                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dispatch by option id: "100" buy or sign-in, "101" DVMainFragment, "102"
                        // MyBusMainFragment, "103" LightRailOrgFragment, "104"
                        // ProductListFragment, "201" options screen. Any other id does nothing.
                        String tag = card.getTag().toString();

                        if (tag.equalsIgnoreCase("100")) {
                            Fragment fragment;
                            // Signed-out users get GenericFragment instead, with NextFragment
                            // naming what follows: "1" here, "10" for card "201".
                            if (AppConfig.isSignedIn) {
                                fragment = new BuyFragment();
                            } else {
                                fragment = new GenericFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("NextFragment", "1");
                                fragment.setArguments(bundle);
                            }

                            replaceFragment(fragment);

                        } else if (tag.equalsIgnoreCase("101")) {

                            FragmentManager manager = getActivity().getSupportFragmentManager();

                            FragmentTransaction transaction = manager.beginTransaction();
                            String tagName = "dvmainfragment";
                            transaction.replace(R.id.frame_layout, new DVMainFragment(), tagName);
                            // Adding the transaction to the back stack under its tag makes Back
                            // return to this home screen.
                            transaction.addToBackStack(tagName);
                            transaction.commit();

                        } else if (tag.equalsIgnoreCase("102")) {

                            MyBusMainFragment mybusMainFragment = new MyBusMainFragment();

                            FragmentManager manager = getActivity().getSupportFragmentManager();

                            FragmentTransaction transaction = manager.beginTransaction();
                            String tagName = "mybusroutes";
                            transaction.replace(R.id.frame_layout, mybusMainFragment, tagName);
                            transaction.addToBackStack(tagName);
                            transaction.commit();
                        } else if (tag.equalsIgnoreCase("103")) {

                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            LightRailOrgFragment lrftOrg = new LightRailOrgFragment();
                            String tagName = "MyLROrgFragment";
                            Bundle bundle1 = new Bundle();
                            // The clicked option id, here always "103", is passed on as option_id.
                            bundle1.putString("option_id", tag);
                            lrftOrg.setArguments(bundle1);
                            transaction.replace(R.id.frame_layout, lrftOrg, tagName);
                            transaction.addToBackStack("MyLROrgFragment");
                            transaction.commit();
                        } else if (tag.equalsIgnoreCase("104")) {

                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            String tagName = "schedulesprodfragment";
                            transaction.replace(R.id.frame_layout, new ProductListFragment(), tagName);
                            transaction.addToBackStack(tagName);
                            transaction.commit();

                        } else if (tag.equalsIgnoreCase("201")) {

                            if (AppConfig.isSignedIn) {
                                // Signed in: switch the bottom navigation selection and post the
                                // options screen through the shared currentFragment LiveData.
                                selectNavItem(R.id.navigation_dashboard);
                                HomeViewModel.currentFragment.setValue(OptionsFragment.newInstance(true, false));
                            } else {
                                // Marks the sign-in detour so that onResume opens the options
                                // screen once the user comes back signed in.
                                appViewModel.permissionRequested = true;
                                GenericFragment genericFrag = new GenericFragment();

                                Bundle bundle = new Bundle();
                                bundle.putString("NextFragment", "10");
                                genericFrag.setArguments(bundle);
                                replaceFragment(genericFrag);
                            }
                        }
                    }
                });
                itemsLayout.addView(card);
            }
        } catch (Exception e) {

        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible screen time is when the header icons are shown and the group information is
        // fetched, so both run on every resume.
        setHeaderIconsVisible(true);

        // Group information is fetched only when a user name is set.
        if (!AppConfig.userName.isEmpty())
            DBCommonUtils.getInstance(getActivity()).fetchGroupInformation(AppConfig.userName);

        // Completes the card "201" flow. The flag is cleared only after sign-in succeeds, so a
        // return while still signed out keeps it set for a later resume.
        if (appViewModel.permissionRequested) {
            if (AppConfig.isSignedIn) {
                HomeViewModel.currentFragment.setValue(OptionsFragment.newInstance(true, false));
                appViewModel.permissionRequested = false;
                selectNavItem(R.id.navigation_dashboard);
            }
        }
    }

    /**
     * Reads a whole asset file as UTF-8 text, sizing the buffer from available() and reading it in
     * one call. It returns null if the asset cannot be opened or read.
     */
    public String readAssetText(String filePath) {
        try {
            InputStream is = getActivity().getAssets().open(filePath);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Scoped to the activity, so this view model outlives the fragment's view and is shared
        // with the activity's other fragments.
        appViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        // The null check on the observer keeps repeated onStart calls from stacking observers on
        // launchCompleted.
        if (this.appViewModel != null && launchCompletedObserver == null) {
            try {
                launchCompletedObserver = new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        Boolean launchCompleted = (Boolean) obj;
                        XeroxLogger.LogDbg(BaseFragment.logTag, "app_launch" + launchCompleted);
                        // Each time launchCompleted becomes true, notification permission is
                        // checked again.
                        if (launchCompleted) {
                            HomeFragment.this.getNotifyPermission();
                        }
                    }
                };
                // Observed with this fragment as lifecycle owner, so updates stop when the
                // fragment is destroyed.
                this.appViewModel.launchCompleted.observe(this, launchCompletedObserver);
            } catch (Exception e) {
                CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("getAppLaunchProcessCompleted :: Exception :: "), BaseFragment.logTag);
            }
        }

        // Set before super.onStart(), so the base class sees this screen's name when it starts.
        screenName = getString(R.string.title_home_screen);

        super.onStart();
    }

    private void getNotifyPermission() {
        try {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu). Older
            // versions skip the request, and an already granted permission is not asked again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestNotificationPermission();
                }
            }
        } catch (Exception e) {
            Log.e(BaseFragment.logTag, "Exception :: getNotifyPermission :: " + e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeCallbacksAndMessages(null) drops every pending carousel callback, so none run
        // against the destroyed view.
        if (carousel != null) {
            if (carousel.handler != null) {
                carousel.handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Builds a one-entry carousel pointing at a bundled image with location "default", and passes
     * true as the last setImageData argument, where loadCarouselImages passes false.
     */
    public final void loadDefaultCarousel() {
        XeroxLogger.LogDbg(logTag, "Enter loadDefaultCarousel");
        try {
            JSONObject objObj = new JSONObject();
            objObj.put("module", "Marquee");
            objObj.put("element", "Carousel_1");
            objObj.put("action_type", "Image");
            objObj.put("image_url", "njt_default_carousel");
            objObj.put("location", "default");
            objObj.put("0", "id");
            JSONArray jArr = new JSONArray();
            jArr.put(objObj);

            carousel.setImageData(getChildFragmentManager(), jArr, carouselIntervalMs, true);
        } catch (Exception e) {

        }
    }

    /**
     * Collects unexpired Marquee rows from the local message table and starts downloads for
     * external images. The rows go to the carousel; when the db key is missing or "N", or no rows
     * are found, the default carousel is used instead.
     */
    public void loadCarouselImages() {
        XeroxLogger.LogDbg(logTag, "Enter loadCarouselImages");
        String dbKeyReceived = AppPrefs.getDbKeyReceived(getContext());

        if (dbKeyReceived.length() > 0 && (!dbKeyReceived.equalsIgnoreCase("N"))) {
            AppCommuHandler appCommuHandler = new AppCommuHandler();
            Context context = getContext();
            XeroxLogger.LogDbg("AppCommuHandler", "Enter getMarqueeImageDataWithCarouselOrder for AppCommuHandler");
            JSONArray imageObjectsArray = new JSONArray();
            try {
                // Rows whose expiry_date is on or after this formatted current time are kept.
                String today = AppHelper.getTimestampFormat().format(new Date());

                // Unexpired rows of the "Marquee" element itself come first, ordered by id.
                JSONArray marqueeRows = new JSONArray();
                String marqueeQuery = "select module,element,message,action_type,title,fontcolor,link,bgcolor,id,expiry_date,image_url,location,module_info,link_type from AppCommuMessages where element in ('Marquee') and expiry_date >= "
                        + today + " ORDER BY cast(id as integer) ASC";
                // The session is stored in the static AppCommuHandler.dbSession as well as the
                // local variable; the second query below opens a fresh one.
                ActionHandler handler = AppCommuHandler.dbSession = appCommuHandler.openDbSession();
                ((ActionHandlerImpl) handler).executeSingleQueryReturnsArray(marqueeQuery, "Success", 0, marqueeRows);
                if (marqueeRows.length() > 0) {
                    for (int rowIdx = 0; rowIdx < marqueeRows.length(); rowIdx++) {
                        imageObjectsArray.put(marqueeRows.getJSONObject(rowIdx));
                    }
                }

                // The other elements of the Marquee module follow, placed at the 1-based
                // position that the first row's module_info gives for each element.
                String carouselQuery = "select module,element,message,action_type,title,fontcolor,link,bgcolor,id,expiry_date,image_url,location,module_info,link_type from AppCommuMessages where module in ('Marquee') and element <> 'Marquee' and expiry_date >= "
                        + today + " ORDER BY element ASC";
                AppCommuHandler.dbSession = appCommuHandler.openDbSession();
                JSONArray carouselRows = new JSONArray();
                AppCommuHandler.dbSession.executeSingleQueryReturnsArray(carouselQuery, "Success", 0, carouselRows);
                JSONArray orderedCarouselRows = new JSONArray();
                if (carouselRows.length() > 0) {
                    // Position order comes from the first row's module_info only: a JSON object
                    // mapping element name to 1-based position.
                    String moduleInfo = carouselRows.getJSONObject(0).getString("module_info");
                    for (int rowIdx = 0; rowIdx < carouselRows.length(); rowIdx++) {
                        JSONObject row = carouselRows.getJSONObject(rowIdx);
                        if (!TextUtils.isEmpty(moduleInfo)) {
                            // Example: module_info {"Carousel_1":"2","Carousel_2":"1"} puts
                            // Carousel_2 at index 0 and Carousel_1 at index 1. Putting at an index
                            // past the end pads the array with nulls.
                            orderedCarouselRows.put(Integer.parseInt(new JSONObject(moduleInfo)
                                    .getString(row.getString("element"))) - 1, row);
                        } else {
                            // Without module_info, rows keep the query's alphabetical element
                            // order.
                            orderedCarouselRows.put(row);
                        }
                    }
                }
                // Gaps left by positions with no row are skipped, because reading one fails and is
                // caught, so the loop moves on.
                for (int rowIdx = 0; rowIdx < orderedCarouselRows.length(); rowIdx++) {
                    try {
                        JSONObject row = orderedCarouselRows.getJSONObject(rowIdx);
                        if (row != null) {
                            imageObjectsArray.put(row);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // No rows at all: null makes the check after the try fall through to the default
                // carousel.
                if (imageObjectsArray.length() < 1) {
                    imageObjectsArray = null;
                } else {
                    String baseUrl = AppConfig.getCurrentBaseUrl();
                    for (int infoObjIdx = 0; infoObjIdx < imageObjectsArray.length(); infoObjIdx++) {
                        JSONObject infoObj = imageObjectsArray.getJSONObject(infoObjIdx);
                        String imageUrl = infoObj.getString("image_url");
                        String locationFlag = infoObj.getString("location");
                        String imageType = infoObj.getString("action_type");
                        String imageId = infoObj.getString("id");

                        // External images get the full URL, base URL plus stored path, and a
                        // download is started. The last path segment is passed as the file name;
                        // for example, "img/a.png" gives "a.png".
                        if (locationFlag.equalsIgnoreCase("external") && imageType.equalsIgnoreCase("Image")) {
                            String downloadImageUrl = baseUrl + imageUrl;
                            String[] downloadFile = imageUrl.split("/");
                            int arrCount = downloadFile.length - 1;
                            infoObj.put("image_url", downloadImageUrl);
                            FileDownloadTask downloader = new FileDownloadTask(appCommuHandler);
                            downloader.context = context;
                            downloader.execute(downloadImageUrl, downloadFile[arrCount], imageId, "Image");
                        } else {
                            // Non-external or non-image rows keep their stored image_url
                            // unchanged.
                            infoObj.put("image_url", imageUrl);
                        }
                    }
                }
            } catch (Exception ex) {
                // On failure, rows gathered before the exception are still passed to the carousel
                // below if any exist.
                CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "AppCommuHandler");
            }

            if (imageObjectsArray != null && imageObjectsArray.length() > 0) {
                carousel.setImageData(getChildFragmentManager(), imageObjectsArray, carouselIntervalMs, false);
                // Returning here skips the default carousel.
                return;
            }
        }

        // Reached when no db key was received or no usable rows were found.
        loadDefaultCarousel();
    }

    /**
     * Required by RailPaymentView; shows nothing on this screen.
     */
    public void showMessage(String status, String message) {

    }

    /**
     * Required by RailPaymentView; navigation requests are ignored here.
     */
    @Override
    public void navigate(int aPositionType, String aActionType, JSONObject aActionData) {

    }


}
