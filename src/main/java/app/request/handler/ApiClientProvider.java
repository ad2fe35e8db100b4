package app.request.handler;

import java.util.concurrent.TimeUnit;

import r.d0;
import t.o_2;

/**
 * This class returns the Retrofit base client instance.
 */
public class ApiClientProvider {
    public static String baseUrl;
    public static o_2 defaultService;
    public static o_2 busService;
    public static o_2 promoService;
    public static o_2 faqService;


    /**
     * Returns the default service instance, rebuilding it when the base URL changes.
     */
    public static o_2 getService(String url) {
        // Built on the first call. Later calls reuse the shared instance unless the URL differs,
        // in which case it is rebuilt and replaces the instance for every caller.
        if (defaultService == null) {
            baseUrl = url;
            o_2.b builder = new o_2.b();
            builder.a(baseUrl);
            builder.c(buildHttpClient());
            builder.d.add(t.r.a.a.c());
            defaultService = builder.b();
        }
        else {
            // The comparison ignores case, so URLs that differ only in letter case share one
            // instance.
            if(baseUrl !=null && !baseUrl.equalsIgnoreCase(url)){
                baseUrl = url;
                o_2.b builder = new o_2.b();
                builder.a(baseUrl);
                builder.c(buildHttpClient());
                builder.d.add(t.r.a.a.c());
                defaultService = builder.b();
            }
        }
        return defaultService;
    }

    /**
     * Builds the HTTP client with timeout values and a body logging interceptor.
     * @return d0 Httpclient.
     */
    public static d0 buildHttpClient() {
        d0.a httpClient = new d0.a();
        TimeUnit u = TimeUnit.SECONDS;
        httpClient.u_2 = r.o0.c.b("timeout", 30, u);
        httpClient.v = r.o0.c.b("timeout", 45, u);
        httpClient.w = r.o0.c.b("timeout", 45, u);
        r.p0.a net_logging_interceptor = new r.p0.a();
        net_logging_interceptor.c = r.p0.a.a_2.BODY;
        httpClient.c_3.add(net_logging_interceptor);
        httpClient.h_3 = false;
        return new d0(httpClient);
    }
}
