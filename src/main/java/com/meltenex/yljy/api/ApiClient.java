package com.meltenex.yljy.api;

import com.meltenex.yljy.base.common.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the api: base URL URLContent.URL_PRE (read when the client is built; a
 * client is built again when URL_PRE has changed), RxJava 2 call adapter, Gson converter. Every
 * request carries the device id and the authorization ("token_type access_token") that the
 * authorize step stored in Constant. Redirects are not followed: api/authorize/ answers with a
 * redirect whose Location header carries the token.
 */
public class ApiClient {

    private static ApiClient instance;

    private final String baseUrl;
    private final ApiService apiService;

    private ApiClient() {
        baseUrl = URLContent.URL_PRE;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(false)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        if (Constant.deviceid != null && !Constant.deviceid.isEmpty()) {
                            builder.header("DEVICEID", Constant.deviceid);
                        }
                        if (Constant.authorize != null && !Constant.authorize.isEmpty()) {
                            builder.header(Constant.AUTHORIZATION, Constant.authorize);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(URLContent.URL_PRE)) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** The service for the form posts (their methods are @FormUrlEncoded). */
    public ApiService setForm() {
        return apiService;
    }
}
