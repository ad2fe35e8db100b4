/*
 * Builds one carousel page from a JSON config passed in the arguments under "carousel_config". The
 * page is either a coloured text card with a title, a message and a link button, or an image.
 * Images come from one of three sources: a download, a file in the app's files directory, or a
 * drawable named in the config. An external image is first looked up in the AppCommuMessages
 * table, and once a download finishes, onUiAction rewrites that row and the config to point at the
 * local file. Later loads then use the saved copy instead of downloading again.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.AdapterRegistry;
import app.common.utils.UiActionCallback;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.request.handler.ApiRequestType;
import app.request.handler.FileDownloadTask;
import app.ui.widgets.NavigationHelper;

import java.io.File;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarouselPageFragment extends Fragment implements UiActionCallback
{

    /**
     * Static, so every page shares it; it holds whichever database handler was fetched last by
     * loadConfigFromDb or onUiAction.
     */
    public static ActionHandler dbSession;
    public OnCarouselListener listener;
    public AppCompatImageView carouselImage;
    /**
     * Kept as a field because the click listeners read it at click time and onUiAction updates it
     * after a download.
     */
    public JSONObject config;
    public LinearLayoutCompat textContainer;
    public AppCompatTextView messageView;
    public AppCompatTextView titleView;
    public MaterialButton moreInfoButton;

    public CarouselPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching; the pager adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_carousel_page, container, false);
        carouselImage = rootView.findViewById(R.id.img_carousel_image);
        textContainer = rootView.findViewById(R.id.layout_txt_carousel);
        // A missing key or malformed JSON throws JSONException, which the catch below logs; the
        // view is still returned with whatever was set before the failure.
        try
        {
            String configStr = getArguments().getString("carousel_config");
            config = new JSONObject(configStr);
            String actionType = config.getString("action_type");

            // The match ignores case. Any other action_type, including "Image", takes the image
            // branch.
            if (actionType.equalsIgnoreCase("LinkText"))
            {
                carouselImage.setVisibility(View.GONE);
                textContainer.setVisibility(View.VISIBLE);
                messageView = rootView.findViewById(R.id.tv_message);
                // The font colour is applied to both the message and the title.
                int color = Color.parseColor(config.getString("fontcolor"));
                messageView.setTextColor(color);
                int bgColor = Color.parseColor(config.getString("bgcolor"));
                textContainer.setBackgroundColor(bgColor);
                messageView.setText(config.getString("message"));

                titleView = rootView.findViewById(R.id.tv_title);
                titleView.setTextColor(color);
                String title = config.getString("title");
                // An empty or one-character title hides the title view rather than showing it.
                if(title !=null && title.length() >1) {
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                moreInfoButton = rootView.findViewById(R.id.btn_more_info);

                // With no "link" key, the button keeps the visibility the layout gives it and gets
                // no click handler.
                if(config.has("link")) {
                    String link = config.getString("link");
                    if (link !=null && link.length() >1) {
                        moreInfoButton.setVisibility(View.VISIBLE);
                        moreInfoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // link_type is read only when the button is clicked, so a
                                    // missing key throws here and the catch logs it without
                                    // opening anything.
                                    String linkType = config.getString("link_type");

                                    if(!TextUtils.isEmpty(linkType))
                                    {
                                        // "I" sends the link through in-app deep-link navigation
                                        // on the shared activity, and "E" opens it with
                                        // ACTION_VIEW. Any other non-empty type opens nothing, but
                                        // the analytics screen below is still recorded.
                                        if(linkType.equalsIgnoreCase("I")) {
                                            NavigationHelper navigationHelper = new NavigationHelper();
                                            navigationHelper.handleDeepLink((HomeActivity)AppHelper.activity,link);
                                        } else if(linkType.equalsIgnoreCase("E")) {
                                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                            AppHelper.launchActivity(getContext(), intent);
                                        }
                                        if(config != null && config.has("title"))
                                        {
                                            String screenName = config.getString("title");
                                            ((HomeActivity)AppHelper.activity).analytics.setCurrentScreen(AppHelper.activity, screenName, "CarouselPageFragment");
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    CommonUtils.logErrorMessage(e, new StringBuilder("setOnClickListener 1 - Exception: "), "CarouselPageFragment");
                                }
                            }
                        });
                    }else{
                        moreInfoButton.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // Image page: the text card is hidden so only the picture shows.
                textContainer.setVisibility(View.GONE);
                carouselImage.setVisibility(View.VISIBLE);
                // This may start an asynchronous download whose result later arrives in
                // onUiAction.
                loadImage(config);
                if(config.has("link")) {
                    String link = config.getString("link");
                    if (link !=null && link.length() >1) {
                        // Unlike the text card, the click does anything only when the config has
                        // "element", whose value also names the analytics screen.
                        carouselImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if(config !=null && config.has("element"))
                                    {
                                        String linkType = config.getString("link_type");
                                        if(!TextUtils.isEmpty(linkType))
                                        {
                                            if(linkType.equalsIgnoreCase("I")) {
                                                NavigationHelper navigationHelper = new NavigationHelper();
                                                navigationHelper.handleDeepLink((HomeActivity)AppHelper.activity,link);


                                            } else if(linkType.equalsIgnoreCase("E")) {
                                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                                AppHelper.launchActivity(getContext(), intent);
                                            }
                                            String screenName = config.getString("element");
                                            /**Adding Analytics event*/
                                            ((HomeActivity)AppHelper.activity).analytics.setCurrentScreen(AppHelper.activity, screenName, "CarouselPageFragment");
                                        }
                                    }

                                }
                                catch (Exception e)
                                {
                                    CommonUtils.logErrorMessage(e, new StringBuilder("setOnClickListener - Exception: "), "CarouselPageFragment");
                                }
                            }
                        });
                    }
                }
            }

        }catch (JSONException e){
            // Only JSON errors are caught here; the view is returned whether or not setup
            // finished.
            CommonUtils.logJsonError(e, new StringBuilder("onCreateView - Exception: "), "CarouselPageFragment");
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host context does not implement the interface.
        if (context instanceof OnCarouselListener) {
            listener = (OnCarouselListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnCarouselListener {
    }

    /**
     * Acts only when action_type is exactly "Image" (case-sensitive) and location is "external",
     * "internal" or "default". Any other combination leaves the image view as it is.
     */
    public final void loadImage(JSONObject carouselResponse)
    {
        XeroxLogger.LogDbg("CarouselPageFragment","Enter loadImage");
        try
        {
            String imageUrl = carouselResponse.getString("image_url");
            String location = carouselResponse.getString("location");
            String actionType = carouselResponse.getString("action_type");

            // For an external image, a stored row for the same id whose location is no longer
            // external replaces the URL and location. For example, a row with location "internal"
            // and image_url "a.png" sends the next check to the internal branch, which loads
            // filesDir/a.png.
            if (location.compareTo("external") == 0 && actionType.compareTo("Image") == 0)
            {
                JSONObject configResult = loadConfigFromDb(carouselResponse.getString("id"));

                if (configResult != null && !configResult.getString("location").equalsIgnoreCase("external"))
                {
                    imageUrl = configResult.getString("image_url");
                    location = configResult.getString("location");
                }
            }
            if (location.compareTo("external") == 0 && actionType.compareTo("Image") == 0)
            {
                // A placeholder is shown while the download runs; onUiAction replaces it on
                // success.
                carouselImage.setImageResource(R.drawable.njt_default_carousel);

                String id = carouselResponse.getString("id");
                // The file name is the last path segment, so ".../img/banner.png" gives
                // "banner.png". It is taken before the version query is added, so it never
                // contains "?v=".
                final String[] serviceTokens = imageUrl.split("/");

                String fileName = serviceTokens[serviceTokens.length - 1];

                // When a version is stored, it is appended as a query, turning "url" into "url?v="
                // plus the stored value.
                String version = AppPrefs.getStringPref(AppHelper.activity, "AppCommuVerInApp");

                if (version != null && version.length() > 0)
                {
                    imageUrl = String.format("%s?v=%s", imageUrl, version);
                }
                // The fragment is passed as the task's callback, so the download result comes back
                // through onUiAction. Arguments go in the order URL, file name, id, "Image".
                FileDownloadTask downloadTask = new FileDownloadTask(this);
                downloadTask.context = AppHelper.activity;
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl, fileName, id, "Image");
            }
            else if (location.compareTo("internal") == 0 && actionType.compareTo("Image") == 0)
            {
                // For internal images, image_url is a path relative to the app's files directory.
                String path = AppHelper.activity.getFilesDir() + "/" + imageUrl;

                File imageFile = new File(path);
                // A missing file leaves whatever image the view already shows.
                if (imageFile.exists())
                {
                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                    carouselImage.setImageBitmap(myBitmap);
                }
            }
            else if (location.compareTo("default") == 0 && actionType.compareTo("Image") == 0)
            {
                // For default images, image_url is a drawable resource name looked up in the app
                // package; getIdentifier returns 0 when no such drawable exists.
                int res_id = getActivity().getResources().getIdentifier(imageUrl, "drawable", getActivity().getPackageName());
                carouselImage.setImageResource(res_id);
            }
        }
        catch (Exception e)
        {
            // Any failure here is only logged, and the image view keeps its current content.
            CommonUtils.logErrorMessage(e, new StringBuilder("onCreateView - Exception: "), "CarouselPageFragment");
        }
    }

    /**
     * Returns the first AppCommuMessages row for this id whose expiry_date is not before the
     * current timestamp. It returns null when there is no such row or when the query fails.
     */
    public JSONObject loadConfigFromDb(String id)
    {
        XeroxLogger.LogDbg("CarouselPageFragment","Enter loadUpdateConfigFromDB");

        JSONObject res = null;
        JSONArray dbResult = new JSONArray();

        try
        {
            // The current time is formatted with the app's timestamp format so it can be compared
            // against stored expiry_date values.
            String todayDate = AppHelper.getTimestampFormat().format(new Date());

            String query = "select id,module,expiry_date,image_url,action_type,location from AppCommuMessages where expiry_date >= " + todayDate +" and id = '"+escapeSql(id)+"'  ORDER BY id ASC";

            // The handler comes from the registry entry "db_session" and is also stored in the
            // shared static field.
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            dbSession = handler;
            // Result rows are appended to dbResult as JSON objects.
            handler.executeSingleQueryReturnsArray(query, "Success", 0, dbResult);

            if (dbResult.length() > 0)
            {
                // Only the first matching row is used.
                res = dbResult.getJSONObject(0);
            }
        }
        catch (JSONException e)
        {
            XeroxLogger.LogDbg("CarouselPageFragment","Exception: "+e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("CarouselPageFragment","Exception: "+e.getMessage());
            e.printStackTrace();
        }

        return res;
    }

    /**
     * A result code of 0 is handled as a finished download; any other code is ignored. The row is
     * rewritten to location "internal" with the saved path, so later calls to loadConfigFromDb and
     * loadImage pick up the local file instead of downloading again.
     */
    @Override
    public void onUiAction(int resultCode, ApiRequestType api, JSONObject jsonObject)
    {
        if (resultCode == 0)
        {
            try
            {
                String id = jsonObject.getString("id");
                String path = jsonObject.getString("path");

                String query = String.format("update AppCommuMessages set image_url = '%s',location = 'internal' where id = '%s'", escapeSql(path), escapeSql(id));

                ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
                dbSession = handler;
                // The database is updated first, so a JSON failure below leaves the row pointing
                // at the local copy anyway.
                handler.executeSql(query);

                // The in-memory config is changed to match the updated row.
                config.put("image_url", path);
                config.put("location", "internal");

                String imagePath = AppHelper.activity.getFilesDir() + "/" + path;
                File imageFile = new File(imagePath);

                // If the file is missing, the placeholder stays in place.
                if (imageFile.exists())
                {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                    carouselImage.setImageBitmap(myBitmap);
                }
            }
            catch (JSONException e)
            {
                XeroxLogger.LogErr("CarouselPageFragment", "notifyListener - Exception: " + e.getMessage());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                XeroxLogger.LogErr("CarouselPageFragment", "notifyListener - Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value)
    {
        // Null stays null. For example, "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }
}
