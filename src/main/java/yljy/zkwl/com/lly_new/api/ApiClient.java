package yljy.zkwl.com.lly_new.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.SpUtils;

/**
 * Retrofit for ApiService on URL.HOST (made again when HOST changes), sending the same User-Agent,
 * DEVICEID and AUTHORIZATION headers as HttpUtils, from the stored settings.
 */
public class ApiClient {
    private static ApiClient instance;
    private final String host;
    private final ApiService apiService;

    private ApiClient(String host) {
        this.host = host;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder b = chain.request().newBuilder();
                if (URL.context != null) {
                    b.header("User-Agent", (String) SpUtils.get(URL.context, "User-Agent", ""));
                    b.header("DEVICEID", (String) SpUtils.get(URL.context, "deviceid", ""));
                    b.header("AUTHORIZATION", (String) SpUtils.get(URL.context, "authorize", ""));
                }
                return chain.proceed(b.build());
            }
        }).build();
        apiService = new Retrofit.Builder().baseUrl(host).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null || !instance.host.equals(URL.HOST)) {
            instance = new ApiClient(URL.HOST);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
