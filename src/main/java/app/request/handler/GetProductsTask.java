/*
 * Supplies the product list to a static RailPaymentView listener, reading it from the local
 * PRODUCTS table or, when that table is empty, fetching it from the server and storing it first.
 * onPreExecute builds the DB adapter and tries the local read, which sets needsServerFetch when no
 * rows come back. doInBackground then enqueues the server call only if that flag is set. A good
 * response is inserted into PRODUCTS and read back through the same local path. Every failure ends
 * in showError, which opens a dialog through the listener.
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
import app.helpers.CommonUtils;
import app.rail.payment.RailPaymentView;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetProductsRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetProductsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProductsTask extends BaseRequestHandler {
	private static final String TAG = "GetProductsHandler";
	/**
	 * Must be set before onPreExecute, because the DB handler, the site id and the base URL are
	 * all built from it.
	 */
	public Context context = null;
	public ActionHandler dbAdapter;
	public int statusCode = 0;
	public SendRequest request;
	/**
	 * Static, so every instance shares one listener. It must be set before the task runs, because
	 * both results (navigate) and errors (showDialog) go only to it.
	 */
	public static RailPaymentView listener;
	public ApiService apiService;
	/**
	 * Set to true only by loadProductsFromDb and read by doInBackground.
	 */
	public Boolean needsServerFetch;


	public GetProductsTask() {
		request = new SendRequest();
		new GetProductsRequestData();
		needsServerFetch = false;
	}

	/**
	 * check if products are already stored in the local db
	 * if not needsServerFetch would be set to true, further populated in doinbackground
	 * else the stored products are passed to the listener
	 */

	public void loadProductsFromDb() {
		try {
			JSONArray sources = new JSONArray();
			dbAdapter.executeMultiSelectQuery("select PRODUCT_ID, PRODUCT_LONG_NAME, APP_TEXT_ID from PRODUCTS",
					"success", 0, sources);

			// When rows exist the listener gets status 200 and {"result":[...]}. An empty table
			// only raises the flag, so nothing reaches the listener until the server path reloads.
			if (sources.length() > 0) {
				JSONObject rs = new JSONObject();
				rs.put("result", sources);
				listener.navigate(200, "", rs);
			} else {
				needsServerFetch = true;
			}
		} catch (Exception e) {
			// A failed query is only logged, and needsServerFetch keeps its value, so a read error
			// does not by itself start a fetch.
			String sMessage = "Error : getProductsFromDB  : ";
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(sMessage), "GetProductsHandler");
		}
	}

	@Override
	public Object doInBackground(Object[] args) {
		HashMap<String, Object>[] argMap = Arrays.copyOf(args, args.length, HashMap[].class);

		try {
			// Nothing is sent when stored products were found. The call is enqueued
			// asynchronously, so this returns null before any response arrives.
			if (needsServerFetch) {
				XeroxLogger.LogDbg(TAG, "Get products back ground process");
				apiService = ApiClient.getApiService();
				sendRequestToServer();
			}

		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			sb = CommonUtils.startTrace(e, "Exception: ");
			CommonUtils.logDebugMessage(e, sb, TAG);
		}
		return null;
	}


	public String buildRequestData() {
		// CREATE JSON OBJECT
		XeroxLogger.LogDbg(TAG, "Enter getRequestObject");
		GetProductsRequestData data = new GetProductsRequestData();
		// If one setter throws, the setters after it are skipped and the partly filled data is
		// still serialized.
		try {
			data.setSiteId(AppPrefs.getDeviceSiteId(context));
			data.setTokenId(AppConfig.deviceKey);
			data.setTrxTime(AppHelper.getNowTimestamp());
			data.setUserToken(AppConfig.lastSyncKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data.GetJsonData();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		try {
			Object[] arguments = new Object[] { context, AppConfig.authToken };
			// The adapter class is looked up under the "db_adapter" key and built with the context
			// and auth token. It must exist before loadProductsFromDb or processServerResponse
			// touch dbAdapter.
			dbAdapter = ActionHandlerFactory.getHandler(
					AdapterRegistry.serviceClassMap.get("db_adapter"), arguments);
			loadProductsFromDb();
		} catch (Exception e) {
			String sMessage = "Error on onPreExecute : ";
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(sMessage), "GetProductsHandler");
		}
	}


	/**
	 * For example, code 404 and message M give
	 * {"data":{"status_code":404,"action":"get_products","status_msg":"M"}}. If a put fails, the
	 * partly built object is returned.
	 */
	public JSONObject buildErrorResponse(int errorCode, String errorMessage) {
		XeroxLogger.LogDbg(TAG, "Enter getErrorResponse");
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject data = new JSONObject();
			data.put("status_code", errorCode);
			data.put("action", "get_products");
			data.put("status_msg", errorMessage);
			jsonObject.put("data", data);
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			sb = CommonUtils.startTrace(e, "Exception: ");
			XeroxLogger.LogErr(TAG, sb.append(e.getMessage()).toString());
			XeroxLogger.LogDbg(TAG, "Exit getErrorResponse");
		}
		return jsonObject;
	}


	public void processServerResponse(JSONObject json_data) {
		XeroxLogger.LogDbg(TAG, "Enter processServerResponse");
		try {

			// A missing products or status_code key throws JSONException, which is handled below.
			// A status_code other than 0 skips the insert and the reload with no message.
			JSONArray products = json_data.getJSONArray("products");
			long tariff_id = json_data.getLong("status_code");
			if (tariff_id == 0) {
				String sql = "";
				String Values = "";
				for (int i = 0; i < products.length(); i++) {
					JSONObject product = products.getJSONObject(i);
					// Single quotes are doubled for the SQL literal and the short name is left
					// empty. For example, id 5, name A'B and text T1 give (5,'A''B','','T1').
					Values += String.format("(%d,'%s','','%s')",
							product.getLong("product_id"),
							product.getString("product_name").replace("'", "''"),
							product.getString("text_id").replace("'", "''")
					) + ",";
				}
				// For example, two products give "(5,'A''B','','T1'),(6,'C','','T2'),". Dropping
				// the last comma yields one multi-row INSERT. An empty products array leaves
				// Values empty, so no SQL runs.
				if (null != Values && Values.length() > 0 &&
						Values.charAt(Values.length() - 1) == ',') {
					Values = Values.substring(0, Values.length() - 1);
					sql = "INSERT INTO PRODUCTS (PRODUCT_ID, PRODUCT_LONG_NAME, PRODUCT_SHORT_NAME, APP_TEXT_ID) VALUES "
							+ Values;
					XeroxLogger.LogDbg(TAG, "processServerResponse - Insert Products :" + sql);
					dbAdapter.executeSql(sql);
				}
				// The reload passes the new rows to the listener. If nothing was inserted, the
				// table stays empty, and this only sets needsServerFetch, so the user sees neither
				// rows nor an error.
				loadProductsFromDb();

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Like every failure path in this class, this calls rotateUrlIndex before the error
			// dialog is shown.
			AppConfig.rotateUrlIndex();
			showError(404, "Failed to connect to server. Please try again later.");
		}
		XeroxLogger.LogDbg(TAG, "Exit processServerResponse");
	}


	public void sendRequestToServer() {
		XeroxLogger.LogDbg(TAG, "Enter sendRequestToServer ");
		try {
			apiService = ApiClient.getApiService();
			// The base URL is chosen again from AppConfig on each send, while the action and
			// version strings sent are fixed.
			String baseUrl = AppConfig.selectBaseUrl(context);
			request.setAction("get_products");
			request.setUrl(ApiClient.buildUrl(baseUrl));
			request.setVersion("23.2");
			request.setData(buildRequestData());
			XeroxLogger.LogDbg(TAG, "Get app version details request : " + request.toString());

			Call<GetProductsResponseData> getProductsResponseDataCall = apiService.
					getProducts(request.getAction(), request.getVersion(),
							request.getData(), request.getUrl());
			// enqueue returns at once. The callbacks run later, so statusCode and every listener
			// call happen after this method and doInBackground have returned.
			getProductsResponseDataCall.enqueue(new Callback<GetProductsResponseData>() {
				@Override
				public void onResponse(Call<GetProductsResponseData> call, Response<GetProductsResponseData> response) {
					try {
						statusCode = response.code();
						String responseData = "";
						// Only HTTP 200 is parsed. Inside a 200 body, a non-"0" status_code is
						// parsed to an int and passed to showError with the server's status_msg.
						if (statusCode == 200) {
							XeroxLogger.LogInfo(TAG, "Get products response received.");
							responseData = response.body().getData().GetJsonData();
							JSONObject jsonObject = new JSONObject(responseData);
							String errorCode = jsonObject.getString("status_code");
							if (errorCode.contentEquals("0")) {
								XeroxLogger.LogInfo(TAG, "Get products response received successfully." + jsonObject);
								processServerResponse(jsonObject);
							} else {
								String errorMessage = jsonObject.getString("status_msg");
								showError(Integer.parseInt(errorCode), errorMessage);
							}
						} else {
							XeroxLogger.LogInfo(TAG, "Get products request failed with invalid server response.");
							AppConfig.rotateUrlIndex();
							showError(statusCode, "Failed to connect to server. Please try again later.");
						}
					} catch (JSONException e) {
						// An unparsable body or a missing key is reported as code 404 with the
						// generic message.
						StringBuilder sb = new StringBuilder();
						sb = CommonUtils.startJsonErrorTrace(e, "Exception: ");
						CommonUtils.logJsonError(e, sb, TAG);
						AppConfig.rotateUrlIndex();
						showError(404, "Failed to connect to server. Please try again later.");
					}
				}

				@Override
				public void onFailure(Call<GetProductsResponseData> call, Throwable throwable) {
					CommonUtils.logDebugThrowable(throwable,
							CommonUtils.newBuilder("Get products request failed with error "), TAG);
					AppConfig.rotateUrlIndex();
					// A call that got no response at all uses code 1001.
					showError(1001, "Failed to connect to server. Please try again later.");
				}
			});
		} catch (Exception e) {
			// Reached only when building or enqueueing the call fails; it is reported the same way
			// as a bad response.
			e.printStackTrace();
			AppConfig.rotateUrlIndex();
			showError(404, "Failed to connect to server. Please try again later.");
		}
		XeroxLogger.LogDbg(TAG, "Exit sendRequestToServer");
	}

	public final void showError(int errorcode, String message) {
		try {
			JSONObject jsonObject = buildErrorResponse(errorcode, message);
			String title;
			// error code telling that an app update is needed
			if (errorcode == Integer.parseInt("85")) {
				title = AppHelper.getStringResource(R.string.app_update_title);
			} else {
				title = "Get Products";
			}
			// The error code only picks the title; the listener receives just the title and the
			// message.
			listener.showDialog(title, message);
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			sb = CommonUtils.startTrace(e, "Exception: ");
			CommonUtils.logErrorMessage(e, sb, TAG);
		}
	}

}
