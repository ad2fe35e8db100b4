/*
 * Manages the single promotion at the head of the carousel list, whose image is first downloaded
 * and then marked as stored locally. getSpecialPromotionData returns the first entry from
 * AppCommuHandler, but only when the received DB key is non-empty and not "N". doInBackground
 * starts a FileDownloadTask for an "external" promotion of type "Image", passing this object as
 * its callback. When the download reports status 0, onUiAction rewrites that AppCommuMessages row
 * to the downloaded path with location 'internal'. After that, isImageCached returns true.
 */
package app.request.handler;

import android.content.Context;
import android.os.AsyncTask;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;

public class SpecialPromotionHandler extends AsyncTask implements UiActionCallback {

    /**
     * Static, so it is shared by every instance; it is fetched again from the factory on each
     * successful callback.
     */
    public static ActionHandler dbSession = null;

    public SpecialPromotionHandler() {
    }

  public boolean isImageCached()
  {
      // Returns false when there is no promotion, when a key is missing, or when either value
      // differs from "internal" and "Image"; the comparison is case-sensitive.
      boolean cached = false;

      try
      {
          JSONObject promotionData = getSpecialPromotionData();

          if(promotionData != null)
          {
              String location = promotionData.getString("location");
              String action = promotionData.getString("action_type");
              if((location.compareTo("internal") == 0) && (action.compareTo("Image")== 0))
                  cached = true;
          }
      }
      catch(Exception e)
      {
          CommonUtils.logErrorMessage(e,CommonUtils.newBuilder("Exception: "),"SpecialPromotionHandler");
      }
      return cached;
  }


    public JSONObject getSpecialPromotionData()
    {
        XeroxLogger.LogDbg("SpecialPromotionHandler","Enter getSpecialPromotionData");
        String dbVersion = AppPrefs.getDbKeyReceived(AppHelper.activity);
        JSONObject specialPromotionObject = null;

        // An empty key, or "N" in any case, means no data is available yet, and null is returned.
        if((dbVersion.length()> 0) && (!dbVersion.equalsIgnoreCase("N"))) {
            AppCommuHandler appCommuHandler = new AppCommuHandler();
            Context context = AppHelper.activity;
            JSONArray scrnData = appCommuHandler.getMarqueeImageDataWithCarouselOrder(context);

            // A null list returns null. An empty list makes getJSONObject(0) throw JSONException,
            // which is caught, so null is returned in that case too.
            if (scrnData == null)// no promotions so return null
            {
                return null;
            }
            try {
                specialPromotionObject = scrnData.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return specialPromotionObject;
    }

    @Override
    public Object doInBackground(Object[] data) {
        JSONObject specialPromotionObject = getSpecialPromotionData();
        XeroxLogger.LogDbg("SpecialPromotionHandler","Enter loadImage");
        try {
            // A null promotion throws here; the catch below only logs it, and no download starts.
            String imageUrl = specialPromotionObject.getString("image_url");
            String location = specialPromotionObject.getString("location");
            String action   = specialPromotionObject.getString("action_type");
            // insert the image to cache and update the db if required
            if(location.compareTo("external") == 0) {//first time download and update screen
                if(action.compareTo("Image") == 0) {
                    String id = specialPromotionObject.getString("id");
                    String[] fileParts = imageUrl.split("/");//get the file name from url
                    Integer size = fileParts.length;
                    String fileName = fileParts[size - 1];
                    FileDownloadTask downloadAsync = new FileDownloadTask(SpecialPromotionHandler.this);
                    downloadAsync.context = AppHelper.activity;
                    String pathImage = "Image";
                    // The arguments are the url, file name, promotion id and "Image"; the outcome
                    // returns through onUiAction on this object.
                    downloadAsync.execute(new String[]{imageUrl, fileName,id,pathImage});// This is done in asyncTask, hence send image url.
                }
            }
        } catch (Exception e) {
           CommonUtils.logErrorMessage(e,CommonUtils.newBuilder("onCreateView - Exception: "),"SpecialPromotionHandler");
        }

        return null;
    }

    @Override
    public void onUiAction(int status, ApiRequestType type, JSONObject jObject) {
        try {

            // Only status 0 updates the row, and the result must carry "id" and "path"; any other
            // status is ignored.
            if(status ==0){
                String id = jObject.getString("id");
                String imageUrl = jObject.getString("path");
                // single quotes are doubled so the values stay inside the SQL literals
                String updateQry = String.format("update AppCommuMessages set image_url = '%s',location = 'internal' where id = '%s'",imageUrl.replace("'", "''"),id.replace("'", "''"));
                // The database handler is looked up by the "db_session" entry each time before the
                // update runs.
                dbSession = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"),null);
                dbSession.execSQLStatement(updateQry);
            }
        } catch (JSONException e) {
            XeroxLogger.LogErr("SpecialPromotionHandler",CommonUtils.newBuilder("notifyListener - Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            XeroxLogger.LogErr("SpecialPromotionHandler",CommonUtils.newBuilder("notifyListener - Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }
}
