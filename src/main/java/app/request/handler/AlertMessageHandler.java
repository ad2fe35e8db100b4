/*
 * Fetches alerts and advisories from the server in the background, applies each alert's add,
 * delete or update flag to the local AlertItems table in one transaction, and records the alert
 * version in preferences. It also turns parsed advisory response models into the nested JSON the
 * UI reads, resolving products and lines through lookups in g_alert_categories. The methods share
 * the context and dbSession fields: openDbSession replaces dbSession on every call, and the query
 * helpers use whichever session was opened last. The caller must set context before doInBackground
 * runs, because preferences, the request URL and the database factory all read it.
 * buildRequestObject sends the stored in-app version, and doInBackground updates it only after a
 * successful fetch.
 */
package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import android.content.Context;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData.LinesData;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData.LinesData.AdvisoryData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertMessageHandler extends BaseRequestHandler {
	private static final String TAG = "AlertMessageHandler";
	/**
	 * Set by the caller before doInBackground; createJsonForUi and createJsonForUiList overwrite
	 * it with the context they receive.
	 */
	public Context context = null;
	/**
	 * Reassigned by every openDbSession call, so queryCategory and queryCategoryById run on the
	 * most recently opened session.
	 */
	public ActionHandler dbSession = null;
	/**
	 * Counter for synthetic LINE_ID values in product 5. It belongs to this instance and keeps
	 * counting across calls, so lines get 1000, 1001, 1002 and so on.
	 */
	public int nextLineId =1000;
	/**
	 * Static, so it is shared by every instance. While it is true, doInBackground sends no
	 * request, triggers no callback and returns null.
	 */
	public static boolean fetchInProgress = false;
	public ApiService statusHolder;

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		try {
			// If getApiService throws, the error is logged and statusHolder stays null.
			statusHolder = ApiClient.getApiService();
		} catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on onPreExecute : "), TAG);
		}
	}

	@Override
	public Object doInBackground(Object[] params) {
		HashMap<String, String>[] reqHeaders = Arrays.copyOf(params, params.length, HashMap[].class);
		JSONObject responseObject = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			XeroxLogger.LogDbg(TAG, "Alert data back ground process");
			// Default failure payload; data is replaced by the server's data object once a
			// response is parsed.
			data.put("status_code", 1);
			data.put("action", "get_alerts_advisories");
			data.put("status_msg", "Failed to fetch version information.");
			responseObject.put("data", data);
			JSONObject reqObject = buildRequestObject();
			// When a fetch is already running, the method skips to return null and leaves the flag
			// untouched.
			if (!fetchInProgress) {
				fetchInProgress = true;
				SyncUrlHandler aH = new SyncUrlHandler();
				aH.context = context;
				// The request runs synchronously on this background thread; a response that is not
				// valid JSON throws and reaches the catch below.
				String response = aH.handleUrlRequest(reqObject);
				JSONObject rObj = new JSONObject(response);
				data = rObj.getJSONObject("data");

				// A status_code of 0 is treated as success; any other value reports the "Alerts"
				// error instead of touching the table.
				if (data.getLong("status_code") == 0) {
					// Runs before any insert so AlertItems exists; it returns at once after the
					// first successful creation.
					createAlertTable();
					if (data.has("alerts")) {
						// Opens a fresh session and wraps every alert in a single transaction.
						// manageAlertData catches its own exceptions, so one malformed alert is
						// skipped and the others still commit.
						dbSession = openDbSession();
						((ActionHandlerImpl) dbSession).beginTransaction();
						JSONArray AlertList = data.getJSONArray("alerts");
						for (int index = 0; index < AlertList.length(); index++) {
							JSONObject alert = AlertList.getJSONObject(index);
							manageAlertData(alert);
						}
						dbSession.setTransactionSuccessful();
						dbSession.endTransaction();
					}
					// A missing alerts_version throws into the catch below after the alerts are
					// already committed. Both preferences get the same value, and
					// buildRequestObject sends AlertVerInApp on the next request.
					String ver = data.getString("alerts_version");
					AppPrefs.putString(context, "AlertVerInServer", ver);
					AppPrefs.putString(context, "AlertVerInApp", ver);
					// The whole parsed response, not only its data object, is passed to the UI
					// callback.
					sender.onUiAction(0, ApiRequestType.DEPARTURE_VISION, rObj);
				}
				else {
					sendNoInternetError("Alerts");
				}
				// Reached only on the path that actually sent a request, which releases the guard
				// for the next fetch.
				fetchInProgress = false;
			}
		} catch (Exception e) {
			XeroxLogger.LogDbg(TAG, CommonUtils.startTrace(e,"Exception: ")
					.append(e.getMessage())
					.toString());
			// Any failure, including a network or parse error, reports the "Alerts" error and
			// clears the guard so a later call can retry.
			sendNoInternetError("Alerts");
			fetchInProgress = false;
		}
		return null;
	}

	/**
	 * Build the JSON object for a single advisory
	 */
	public final JSONObject buildAdvisoryJson(AdvisoryData advisoryData) {
		// Builds an object with id, link, pubDate and text. Callers add the result to their arrays
		// even when it comes back empty.
		try {
			JSONObject pObj = new JSONObject();
			pObj.put("id", advisoryData.getAdvisoryDataId());
			pObj.put("link", advisoryData.getAdvisoryDataLink());

			String advisoryDataPubDate = advisoryData.getAdvisoryDataPubDate();
			ActionHandler helperSession = AppHelper.dbSession;
			// The publish date is expected as year, month and day digits, a space, then 24-hour
			// time. If parsing fails, the current time is used so the entry still gets a date.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date inputDate;
			try
			{
				inputDate = formatter.parse(advisoryDataPubDate);
			}
			catch (ParseException e)
			{
				inputDate = Calendar.getInstance().getTime();
				e.printStackTrace();
			}

			// Reformatted with the full weekday name, abbreviated month and a 12-hour clock with
			// AM/PM, using the default locale.
			pObj.put("pubDate", new SimpleDateFormat("EEEE, MMM d, yyyy hh:mm:ss a").format(inputDate));
			/**
			 * Add href format
			 */
			String orignalAdvDataText = advisoryData.getAdvisoryDataText();
			// Only the upper-case "<A HREF=" form triggers link rewriting; any other text is
			// copied unchanged.
			if(orignalAdvDataText.contains("<A HREF=")) {
				String formattedText = wrapHrefLinks(orignalAdvDataText);
				pObj.put("text", formattedText);
			}
			else
			{
				pObj.put("text", advisoryData.getAdvisoryDataText());
			}
			return pObj;
		}
		catch (Exception e) {
			// Any exception, such as a null advisory text failing contains, yields an empty object
			// rather than propagating.
			return new JSONObject();
		}
	}

	/**
	 * Create table for AlertItems
	 */
	public final void createAlertTable()
	{
		XeroxLogger.LogDbg(TAG, "Enter create table for AlertMessageHandler");
		try {
			// Returns early once the preference holds "Yes", which is written only after CREATE
			// succeeds. A failure stores "No", so the next call tries again.
			String createdAlreadyStr = AppPrefs.getStringPref(context, "AlertTableCreated");
			if (createdAlreadyStr != null && createdAlreadyStr.compareTo("Yes") == 0)
				return;
			dbSession = openDbSession();

			// UNIQUE(AlertID) makes insertAlert's "insert or ignore" drop a second row with the
			// same AlertID, so updates must delete the old row first.
			String querytable = "CREATE TABLE AlertItems (ProductID integer NOT NULL DEFAULT \"0\", ServiceID integer NOT NULL DEFAULT \"0\", Text TEXT NOT NULL DEFAULT \"\", CategoryID integer NOT NULL DEFAULT \"0\", AlertID integer NOT NULL DEFAULT \"0\", PubDate integer NOT NULL DEFAULT \"\", Link TEXT NOT NULL DEFAULT \"\", BGColor TEXT NOT NULL DEFAULT \"\", VehicleNum TEXT NOT NULL DEFAULT \"\", UNIQUE(AlertID));";
			dbSession.executeQuery(querytable);

			AppPrefs.putString(context, "AlertTableCreated", "Yes");
		}
		catch (Exception e) {
			CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), TAG);

			AppPrefs.putString(context, "AlertTableCreated", "No");
		}
	}


	/**
	 * FORMAT HREF BUTTONS
	 */
	public final String wrapHrefLinks(String alertMessage) {
		String formattedMessage = alertMessage;

		XeroxLogger.LogDbg(TAG, "Enter insertAlertData for formatHREFMessages");
		try {
			// Only the first link in the message is rewritten; any later anchors stay as they are.
			if(alertMessage.contains("<A HREF")){
				String beforeReplaceString = "";
				String firstReplaceAlertMessage = "";
				// Trace for "Go <A HREF='u'>map</a>.": the prefix is "Go ", startSuffix is
				// "='u'>map</a>.", hrefLink is "='u'" and buttonText is ">map</a>.".
				firstReplaceAlertMessage = alertMessage.substring(0, alertMessage.indexOf("<A HREF"));
				beforeReplaceString = alertMessage.substring(alertMessage.indexOf("<A HREF="), alertMessage.length());
				String startSuffix = beforeReplaceString.substring(beforeReplaceString.indexOf("="), beforeReplaceString.length());
				String hrefLink = startSuffix.substring(0, startSuffix.indexOf(">"));
				String buttonText = startSuffix.substring(startSuffix.indexOf(">"), startSuffix.length());
				// Only a lower-case closing "</a>" becomes "</button>"; an upper-case "</A>" is
				// left as is.
				buttonText =  buttonText.replaceFirst("</a>", "</button>");

				// hrefLink.substring(1) drops the leading "=", so the example produces "Go <button
				// ...onclick=window.open('u','_blank',...);>map</button>.".
				String startReplace = String.format("%s"
						+ "<button type=button style='border:none; text-decoration: none; font-size: 12px;padding:0; color:blue; background-color: transparent;' onclick=window.open(%s,'"
						+"_blank','location=yes,toolbar=yes,disallowoverscroll=no');"
						+ "%s", firstReplaceAlertMessage, hrefLink.substring(1,hrefLink.length()), buttonText);

				formattedMessage = startReplace;
			}
		}
		catch (Exception e) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(e.getMessage())
					.toString());
			// If the message has no ">" after the href, substring throws, and the caught exception
			// leaves the original message to be returned.
			e.printStackTrace();
		}

		return formattedMessage;
	}

	/**
	 * Query catagory and return JSON Object.
	 */
	public final JSONObject queryCategory(String status, int code, int lineID,String extName){
		String query;
		JSONObject errObj = new JSONObject();
		try {
			// Line names containing "Bus" match ext_name case-insensitively, while all others must
			// match exactly. Single quotes are doubled in both cases.
			if (extName.contains("Bus")) {
				query = "select "+ "ID,name as NAME,ext_name as ABRV,type_id as uiid from g_alert_categories where parent_id = '" + lineID + "' and ext_name = '" + extName.replace("'", "''") + "' COLLATE NOCASE";
			} else {
				query = "select "+ "ID,name as NAME,ext_name as ABRV,type_id as uiid from g_alert_categories where parent_id = '" + lineID + "' and ext_name = '" + extName.replace("'", "''") + "'";
			}
			// The row is written into errObj. Callers treat an empty object as no match, and an
			// exception here is swallowed and leaves whatever was filled.
			dbSession.executeSingleQueryReturnsJsonObject(query, status, code, errObj);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return errObj;
	}

	/**
	 * Re-format the line name
	 */
	public final String normalizeLineName(String s) {
		// Only "7" and "343" are passed through AppHelper.getLineName; every other name is
		// returned unchanged. A null name throws NullPointerException from the string switch.
		switch(s) {
			case "7":
				s = AppHelper.getLineName(s);
				break;
			case "343":
				s = AppHelper.getLineName(s);
				break;
		}


		return s;
	}

	/**
	 * Query catagory and return JSON Object using category ID.
	 */
	public final JSONObject queryCategoryById(String status, int code, int catID){
		String query;
		JSONObject errObj = new JSONObject();
		try {
			// catID is an int, so it is concatenated without quotes.
			query = "select "+ "ID,name as NAME,ext_name as ABRV,type_id as uiid from g_alert_categories where ID = " + catID;
			dbSession.executeSingleQueryReturnsJsonObject(query, status, code, errObj);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return errObj;
	}

	/**
	 * RETURN DB SESSION OBJECT
	 */
	public final ActionHandler openDbSession(){
		// The session class is looked up under "db_session" and built by the factory with the
		// context as its only argument. The result is also stored in dbSession.
		String svrClass = AdapterRegistry.serviceClassMap.get("db_session");
		Object[] cArg = new Object[1];
		cArg[0] = context;
		dbSession = ActionHandlerFactory.getHandler(svrClass, cArg);
		return dbSession;
	}

	/**
	 * INSERT ALERTS IN DATABASE
	 */
	public final void insertAlert(JSONObject alert) {
		XeroxLogger.LogDbg(TAG, "Enter insertAlertData for AlertMessageHandler");

		try {
			// All six fields are required; a missing one throws JSONException, so that alert is
			// logged and skipped. link is optional and defaults to "".
			String alertID = alert.getString("alert_id");
			String productID = alert.getString("product_id");
			String serviceID = alert.getString("service_id");
			String categoryID = alert.getString("category_id");
			String pubDate = alert.getString("pub_date");
			String text = alert.getString("text");
			String link = "";
			if (alert.has("link"))
				link = alert.getString("link");
			// Numeric-looking fields are quoted through sqlLiteral, while text and link have their
			// quotes doubled inline. With "insert or ignore", a duplicate AlertID keeps the
			// existing row.
			String query = String.format("insert or ignore into AlertItems(AlertID,ProductID,ServiceID,CategoryID,PubDate,Text,Link) values(%s,%s,%s,%s,%s,'%s','%s')", sqlLiteral(alertID), sqlLiteral(productID), sqlLiteral(serviceID), sqlLiteral(categoryID), sqlLiteral(pubDate), text.replaceAll("'", "''"), link.replaceAll("'", "''"));
			dbSession.executeSql(query);
		} catch (JSONException e) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(e.getMessage())
					.toString());
			e.printStackTrace();
		} catch (Exception ex) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(ex.getMessage())
					.toString());
			ex.printStackTrace();
		}

	}

	/**
	 * Quote a value as an SQL string literal
	 */
	private static String sqlLiteral(String value) {
		// Wraps the value in single quotes and doubles any inner quote, so O'Hare becomes
		// 'O''Hare'. A null value throws NullPointerException.
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * MANAGE ALERT DATA
	 */
	public final void manageAlertData(JSONObject alert) {
		XeroxLogger.LogDbg(TAG, "Enter manageAlertData for AlertMessageHandler");
		try {
			String alertID = alert.getString("alert_id");
			String action = alert.getString("action_flag");
			String query = "";
			// "A" inserts, "D" deletes by AlertID, and "U" deletes then reinserts so the UNIQUE
			// constraint does not ignore the new row. Any other flag is ignored.
			if (action.compareTo("A") == 0) {
				//New Alert
				insertAlert(alert);
			} else if (action.compareTo("D") == 0) {
				//Remove Alert
				query = String.format("delete from AlertItems where AlertID = %s", sqlLiteral(alertID));
				dbSession.executeSql(query);
			} else if (action.compareTo("U") == 0) {
				//Update Alert
				query = String.format("delete from AlertItems where AlertID = %s", sqlLiteral(alertID));
				dbSession.executeSql(query);
				insertAlert(alert);
			}
		}
		catch (JSONException e) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
			// insertAlert handles its own errors, so this is reached only when reading alert_id or
			// action_flag fails, or when a delete fails.
			AppConfig.rotateUrlIndex();
			e.printStackTrace();
		} catch (Exception ex) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ").append(ex.getMessage()).toString());
			AppConfig.rotateUrlIndex();
			ex.printStackTrace();
		}
	}

	/**
	 * BUILD REQUEST OBJECT FOR ALERT API
	 */
	public final JSONObject buildRequestObject() {
		XeroxLogger.LogDbg(TAG, "Enter getRequestObject for AlertMessageHandler");

		JSONObject reqObj = new JSONObject();
		JSONObject dataObj;
		try {
			// Base URL chosen by AppConfig for this context; it goes into the "url" key of the
			// request object.
			String url = AppConfig.selectBaseUrl(context);

			// token_id is taken from AppConfig.deviceKey.
			String tokenID = AppConfig.deviceKey;
			String deviceKey = AppConfig.deviceKey;

			dataObj = new JSONObject();
			dataObj.put("token_id", tokenID);
			dataObj.put("api_key", "YOUR_API_KEY");

			// A missing or empty version is sent as "0" and saved, so later requests read a stored
			// value.
			String version = AppPrefs.getStringPref(context, "AlertVerInApp");
			if (version == null || version.length() < 1) {
				version = "0";
				AppPrefs.putString(context, "AlertVerInApp", version);
			}
			dataObj.put("alerts_version", version);

			dataObj.put("site_id", AppPrefs.getDeviceSiteId(context));

			reqObj.put("url", url);
			reqObj.put("data", dataObj);
			// Fixed request version and action name; a JSONException returns whatever keys were
			// already added.
			reqObj.put("version", "23.2");
			reqObj.put("action", "get_alerts_advisories");
		}
		catch (JSONException e) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(e.getMessage())
					.toString());
			e.printStackTrace();
		}

		return reqObj;
	}

	/**
	 * Result shape: data holds action, status_code, alerts_version and services. Each service
	 * holds a PRODUCT with ID, name and LINES; each line carries NAME, ID, ABRV, LINE_ID, PROD_ID
	 * and ALERTS, a list of three objects with travel alerts, service advisories and station
	 * advisories.
	 */
	public JSONObject createJsonForUi(Context context, AlertAdvisoryResData station){
		XeroxLogger.LogDbg(TAG, "Enter createJSONDataForUI for AlertMessageHandler");
		JSONObject dObj;
		JSONObject resultObj = null;
		JSONArray sArr;
		JSONObject sObj;
		JSONArray lArr;
		JSONObject lObj;
		JSONObject actionObj;
		JSONArray actionArr;
		JSONArray pArr;
		boolean appendStatus = false;

		try {
			this.context = context;
			dbSession = openDbSession();
			dObj = new JSONObject();
			dObj.put("action", "combined_service_advisories");
			dObj.put("status_code", "0");
			String alrtVerInserver = AppPrefs.getStringPref(this.context, "AlertVerInServer");
			dObj.put("alerts_version", alrtVerInserver);

			sArr = new JSONArray();

			// Hyphens are removed and quotes doubled before the case-insensitive match against
			// Product rows, so "A-B" is looked up as "AB".
			String productName=station.getServiceAdvisoryName().replace("-","").replace("'", "''");
			String productQuery = "select "+ "ID,name from g_alert_categories where type = 'Product' and name = '"+ productName +"' COLLATE NOCASE";
			JSONObject prodObj = new JSONObject();
			dbSession.executeSingleQueryReturnsJsonObject(productQuery, "Success", 0, prodObj);

			// If no product row matches, getString throws and the whole method returns null.
			String productId = prodObj.getString("ID");
			sObj = new JSONObject();
			sObj.put("PRODUCT",prodObj);
			lArr= new JSONArray();

			if (station.getAdvisoryLines().size()>0) {
				for (LinesData linesData : station.getAdvisoryLines()) {
					String lineName=normalizeLineName(linesData.getLineName());
					XeroxLogger.LogDbg(TAG, "LINE NAME :::::: " + lineName);
					lObj = new JSONObject();
					// The normalized line name is looked up first under this product's ID; the
					// branches below run only when that lookup is empty.
					actionObj = queryCategory("Success", 0, Integer.parseInt(productId), lineName);

					JSONObject aObj =new JSONObject();
					if(actionObj.length()>0){
						aObj.put("NAME", actionObj.get("NAME"));
						aObj.put("ID", actionObj.get("uiid"));
						aObj.put("ABRV", actionObj.get("ABRV"));
						aObj.put("LINE_ID", actionObj.get("ID"));
						aObj.put("PROD_ID", productId);
					}else if(productId.equalsIgnoreCase("4")){
						String objName=AppHelper.getLineName(lineName);
						String abv=AppHelper.normalizeLineCode(lineName);
						actionObj = queryCategory("Success", 0, Integer.parseInt(productId), abv);
						if (actionObj.length()>0){
							aObj.put("NAME", objName);
							aObj.put("ID", actionObj.get("uiid"));
							aObj.put("ABRV", actionObj.get("ABRV"));
							aObj.put("LINE_ID", actionObj.get("ID"));
						}
						aObj.put("PROD_ID", productId);

					}else if(productId.equalsIgnoreCase("5")){
						// Product 5 builds the line from its raw name: "Route 12" gives ID "12"
						// and a LINE_ID from nextLineId. A one-word name throws
						// ArrayIndexOutOfBounds, and the method returns null.
						String[] parts = linesData.getLineName().split(" ");
						String obName=linesData.getLineName();
						String lineID=parts[1];
						aObj.put("NAME", obName);
						aObj.put("ID", lineID);
						aObj.put("ABRV", linesData.getLineName());
						aObj.put("LINE_ID", nextLineId++);
						aObj.put("PROD_ID", 5);

					}else if(productId.equalsIgnoreCase("6")) {
						// Product 6 maps the line code to a category ID and reads that row by ID.
						// A non-numeric ID throws NumberFormatException and the method returns
						// null.
						String catID=AppHelper.getLineIdForCode(lineName);
						actionObj = queryCategoryById("Success", 0, Integer.parseInt(catID));
						aObj.put("NAME", actionObj.get("NAME"));
						aObj.put("ID", actionObj.get("uiid"));
						aObj.put("ABRV", actionObj.get("ABRV"));
						aObj.put("LINE_ID", actionObj.get("ID"));
						aObj.put("PROD_ID", productId);

					}

					JSONArray aArray=new JSONArray();
					pArr = new JSONArray();
					JSONArray stationAdvArr=new JSONArray();
					JSONObject taTypeObj = new JSONObject();
					JSONObject pTypeObj = new JSONObject();
					JSONObject staTypeObj = new JSONObject();

					// Each of the three lists may be null or empty, and then its key holds an
					// empty array.
					if (linesData.getAlerts()!=null && linesData.getAlerts().size()>0) {
						for (AdvisoryData alerts : linesData.getAlerts()) {
							aArray.put(buildAdvisoryJson(alerts));
						}
					}

					taTypeObj.put("TRAVEL_ALERTS", aArray);

					if (linesData.getServiceAdvisories()!=null && linesData.getServiceAdvisories().size()>0) {
						for (AdvisoryData alerts : linesData.getServiceAdvisories()) {
							pArr.put(buildAdvisoryJson(alerts));
						}
					}
					pTypeObj.put("SERVICE_ADVISORY", pArr);
					XeroxLogger.LogDbg(TAG,"lineServiceAdvArray ::::::"+pArr);

					if (linesData.getStationAdvisories()!=null && linesData.getStationAdvisories().size()>0) {
						for (AdvisoryData advisoryData : linesData.getStationAdvisories()) {
							stationAdvArr.put(buildAdvisoryJson(advisoryData));
						}
					}
					staTypeObj.put("STATION_ADVISORY", stationAdvArr);
					XeroxLogger.LogDbg(TAG,"lineStationAdvArray ::::::"+stationAdvArr);


					actionArr = new JSONArray();
					actionArr.put(taTypeObj);
					actionArr.put(pTypeObj);
					actionArr.put(staTypeObj);

					// actionArr always holds the three type objects, so every line is appended and
					// appendStatus becomes true whenever the product has at least one line.
					if (actionArr.length()>0) {
						aObj.put("ALERTS", actionArr);
						lArr.put(aObj);
						appendStatus= true;
					}
				}
			}

			// sObj already holds prodObj, so adding LINES here still shows up under PRODUCT in the
			// output.
			prodObj.put("LINES",lArr);
			// A product with no lines is left out of services.
			if(appendStatus) {
				sArr.put(sObj);
			}
			dObj.put("services", sArr);

			resultObj = new JSONObject();
			resultObj.put("data",dObj);
			XeroxLogger.LogDbg(TAG,"jsonData ::::::"+resultObj);
			XeroxLogger.LogDbg(TAG, "End createJSONDataForUI for AlertMessageHandler");
			return resultObj;
		}
		catch(JSONException e)
		{
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(e.getMessage())
					.toString());
			e.printStackTrace();
		}catch (Exception ex) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(ex.getMessage())
					.toString());
			ex.printStackTrace();
		}

		XeroxLogger.LogDbg(TAG, "Exit createJSONDataForUI for AlertMessageHandler");

		// Reached only after an exception, when resultObj is still null.
		return resultObj;
	}

	/**
	 * Builds the same shape as createJsonForUi, but with one services entry per product response,
	 * and an empty alerts_version.
	 */
	public JSONObject createJsonForUiList(Context context, List<AlertAdvisoryResData> station){
		XeroxLogger.LogDbg(TAG, "Enter createJSONDataForUI for AlertMessageHandler");
		JSONObject dObj;
		JSONObject resultObj = null;
		JSONArray sArr;
		JSONObject sObj;
		JSONArray lArr;
		JSONObject lObj;
		JSONObject actionObj;
		JSONArray actionArr;
		JSONArray pArr;

		try {
			this.context = context;
			dbSession = openDbSession();
			dObj = new JSONObject();
			dObj.put("action", "combined_service_advisories");
			dObj.put("status_code", "0");
			if(this.context!=null) {
				AppPrefs.getStringPref(this.context, "AlertVerInServer");
			}
			// the stored server version is read but an empty version is sent
			dObj.put("alerts_version", "");

			sArr = new JSONArray();
			String productId = null;
			// An empty list yields an empty services array.
			if (station.size()>0){
				for (AlertAdvisoryResData advisoryRes : station){

					String productName=advisoryRes.getServiceAdvisoryName().replace("-","").replace("'", "''");
					String productQuery = "select "+ "ID,name from g_alert_categories where type = 'Product' and name = '"+ productName +"' COLLATE NOCASE";
					JSONObject prodObj = new JSONObject();
					// Reset for each product, so each product is added only when it has at least
					// one line.
					boolean appendStatus = false;
					dbSession.executeSingleQueryReturnsJsonObject(productQuery, "Success", 0, prodObj);

					// A product with no matching row throws here and discards the whole result,
					// including products already built.
					productId = prodObj.getString("ID");
					sObj = new JSONObject();
					sObj.put("PRODUCT",prodObj);
					lArr= new JSONArray();

					if (advisoryRes.getAdvisoryLines().size()>0) {
						for (LinesData linesData : advisoryRes.getAdvisoryLines()) {
							String lineName=normalizeLineName(linesData.getLineName());
							XeroxLogger.LogDbg(TAG, "LINE NAME :::::: " + lineName);
							lObj = new JSONObject();
							// Same lookup and product-specific fallbacks as createJsonForUi;
							// nextLineId keeps counting across products and calls.
							actionObj = queryCategory("Success", 0, Integer.parseInt(productId), lineName);

							JSONObject aObj =new JSONObject();
							if(actionObj.length()>0){
								aObj.put("NAME", actionObj.get("NAME"));
								aObj.put("ID", actionObj.get("uiid"));
								aObj.put("ABRV", actionObj.get("ABRV"));
								aObj.put("LINE_ID", actionObj.get("ID"));
								aObj.put("PROD_ID", productId);
							}else if(productId.equalsIgnoreCase("4")){
								String objName=AppHelper.getLineName(lineName);
								String abv=AppHelper.normalizeLineCode(lineName);
								actionObj = queryCategory("Success", 0, Integer.parseInt(productId), abv);
								if (actionObj.length()>0){
									aObj.put("NAME", objName);
									aObj.put("ID", actionObj.get("uiid"));
									aObj.put("ABRV", actionObj.get("ABRV"));
									aObj.put("LINE_ID", actionObj.get("ID"));
								}
								aObj.put("PROD_ID", productId);

							}else if(productId.equalsIgnoreCase("5")){
								String[] parts = linesData.getLineName().split(" ");
								String obName=linesData.getLineName();
								String lineID=parts[1];
								aObj.put("NAME", obName);
								aObj.put("ID", lineID);
								aObj.put("ABRV", linesData.getLineName());
								aObj.put("LINE_ID", nextLineId++);
								aObj.put("PROD_ID", 5);

							}else if(productId.equalsIgnoreCase("6")) {
								String catID=AppHelper.getLineIdForCode(lineName);
								actionObj = queryCategoryById("Success", 0, Integer.parseInt(catID));
								aObj.put("NAME", actionObj.get("NAME"));
								aObj.put("ID", actionObj.get("uiid"));
								aObj.put("ABRV", actionObj.get("ABRV"));
								aObj.put("LINE_ID", actionObj.get("ID"));
								aObj.put("PROD_ID", productId);

							}

							JSONArray aArray=new JSONArray();
							pArr = new JSONArray();
							JSONArray stationAdvArr=new JSONArray();
							JSONObject taTypeObj = new JSONObject();
							JSONObject pTypeObj = new JSONObject();
							JSONObject staTypeObj = new JSONObject();

							if (linesData.getAlerts()!=null && linesData.getAlerts().size()>0) {
								for (AdvisoryData alerts : linesData.getAlerts()) {
									aArray.put(buildAdvisoryJson(alerts));
								}
							}

							taTypeObj.put("TRAVEL_ALERTS", aArray);

							if (linesData.getServiceAdvisories()!=null && linesData.getServiceAdvisories().size()>0) {
								for (AdvisoryData alerts : linesData.getServiceAdvisories()) {
									pArr.put(buildAdvisoryJson(alerts));
								}
							}
							pTypeObj.put("SERVICE_ADVISORY", pArr);
							XeroxLogger.LogDbg(TAG,"lineServiceAdvArray ::::::"+pArr);

							if (linesData.getStationAdvisories()!=null && linesData.getStationAdvisories().size()>0) {
								for (AdvisoryData advisoryData : linesData.getStationAdvisories()) {
									stationAdvArr.put(buildAdvisoryJson(advisoryData));
								}
							}
							staTypeObj.put("STATION_ADVISORY", stationAdvArr);
							XeroxLogger.LogDbg(TAG,"lineStationAdvArray ::::::"+stationAdvArr);


							actionArr = new JSONArray();
							actionArr.put(taTypeObj);
							actionArr.put(pTypeObj);
							actionArr.put(staTypeObj);

							// As in createJsonForUi, this always holds three entries, so the
							// condition is true for every line.
							if (actionArr.length()>0) {
								aObj.put("ALERTS", actionArr);
								lArr.put(aObj);
								appendStatus= true;
							}
						}
					}

					prodObj.put("LINES",lArr);
					if(appendStatus) {
						sArr.put(sObj);
					}

				}
			}
			// Products that had no lines were skipped above, so services can be shorter than the
			// input list.
			dObj.put("services", sArr);

			resultObj = new JSONObject();
			resultObj.put("data",dObj);
			XeroxLogger.LogDbg(TAG,"jsonData ::::::"+resultObj);
			XeroxLogger.LogDbg(TAG, "End createJSONDataForUI for AlertMessageHandler");
			return resultObj;
		}
		catch(JSONException e)
		{
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(e.getMessage())
					.toString());
			e.printStackTrace();
		}catch (Exception ex) {
			XeroxLogger.LogDbg(TAG, CommonUtils.newBuilder("Exception: ")
					.append(ex.getMessage())
					.toString());
			ex.printStackTrace();
		}

		XeroxLogger.LogDbg(TAG, "Exit createJSONDataForUI for AlertMessageHandler");

		// Null whenever any product or line failed while building.
		return resultObj;
	}

}
