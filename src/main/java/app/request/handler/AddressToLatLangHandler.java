package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AddressToLatLangHandler extends BaseRequestHandler {
        
    public final void fetchLatLng(String address) {
        XeroxLogger.LogDbg("AddressToLatLangHandler", "Enter sendRequestToServer");
        try {

            t.o_2.b builder = new t.o_2.b();
            builder.a("https://maps.googleapis.com");
            t.r.a.a converterFactory = t.r.a.a.c();
            builder.d.add(converterFactory);

            //Create an instance of adapter
            ApiService apiService = builder.b().b(ApiService.class);


            t.b<g.d.d.r_2> call = apiService.geocodeAddress(address, "YOUR_GOOGLE_MAPS_API_KEY");


            call.t(new t.d<g.d.d.r_2>() {
                @Override
                public void a(t.b<g.d.d.r_2> call, t.n_2<g.d.d.r_2> response) {
                    try {
                        if (response.a.o == 200) {
                            g.d.d.r_2 geocodingResponse = response.b;
                            g.d.d.c0.r_2.e resultsNode = geocodingResponse.a.c("results");
                            g.d.d.c0.r_2.e geometryNode = ((g.d.d.l_2) resultsNode.r).l.get(0).d().a.c("geometry");
                            g.d.d.c0.r_2.e locationNode = ((g.d.d.o_2) geometryNode.r).d().a.c("location");
                            g.d.d.r_2 location = ((g.d.d.o_2) locationNode.r).d();
                            JSONObject obj = new JSONObject(new g.d.d.j_2().g(location));
                            sender.sendResponse(0, RequestType.RAIL_SCHEDULE, obj);
                            XeroxLogger.LogDbg("AddressToLatLangHandler", "Address data: " + geocodingResponse);
                        } else {
                            XeroxLogger.LogInfo("AddressToLatLangHandler", "Failed to fetch address data.");
                            sender.sendResponse(-1, RequestType.GET_LATLANG_FROM_ADDRESS,null);
                        }

                    }catch (Exception e){
                        CommonUtils.logErrorMessage(e, CommonUtils.messageBuilder("Exception occurred with info: "), "AddressToLatLangHandler");
                        sender.sendResponse(-1, RequestType.GET_LATLANG_FROM_ADDRESS,null);
                    }
                }

                @Override
                public void b(t.b<g.d.d.r_2> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.messageBuilder("Exception occurred with info: "), "AddressToLatLangHandler");
                    sender.sendResponse(-1, RequestType.GET_LATLANG_FROM_ADDRESS,null);
                }
            });

        } catch (Exception e) {
            XeroxLogger.LogErr("AddressToLatLangHandler", CommonUtils.messageBuilder("Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError("AddressToLatLangHandler");
        }
        XeroxLogger.LogDbg("AddressToLatLangHandler", "Exit sendRequestToServer");
    }

    @Override
    public Object doInBackground(Object[] params) {

        HashMap[] inputMap = (HashMap[]) params;

        XeroxLogger.LogDbg("AddressToLatLangHandler", "Enter doInBackground");

        try {

            String address = (String) inputMap[0].get("address");
            fetchLatLng(address);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.exceptionMessage(e, "Exception occurred with error: "), "AddressToLatLangHandler");
        }

        return null;
    }
}
