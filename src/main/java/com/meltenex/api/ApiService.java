/*
 * Retrofit interface for the client's API calls, with paths relative to the Retrofit base URL.
 * Authorization and dictionary calls are form-encoded POSTs, and the profile call is a GET.
 * loadDict and loadDict1 send the same request with the same three fields and differ only in
 * return type: an RxJava Observable, or a Call the caller executes or enqueues.
 */
package com.meltenex.api;

import com.meltenex.yljy.startNew.splash.DictBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Each argument is sent as the form field named in its annotation. Retrofit leaves out a field
     * whose value is null.
     */
    @FormUrlEncoded
    @POST("api/authorize/")
    public Call<ResponseBody> doAuthorize(@Field("client_id") String param,
                                          @Field("response_type") String param1,
                                          @Field("timestamp") String params,
                                          @Field("state") String param3,
                                          @Field("systype") String param4,
                                          @Field("sysversion") String param5,
                                          @Field("devicename") String param6,
                                          @Field("appver") String param7);


    /**
     * Returns the raw response body unparsed; the caller reads it and must close it.
     */
    @GET("api/getprofile/")
    public Call<ResponseBody> getProfire();

    /**
     * The Observable return type works only if an RxJava 2 call adapter factory is added to the
     * Retrofit instance.
     */
    @FormUrlEncoded
    @POST("api/getdict/")
    public Observable<DictBean> loadDict(@Field("dicttype") String param,
                                         @Field("version") String param1,
                                         @Field("device_token") String param2);

    /**
     * The body is converted to DictBean by the converter configured on the Retrofit instance.
     */
    @FormUrlEncoded
    @POST("api/getdict/")
    public Call<DictBean> loadDict1(@Field("dicttype") String param,
                                    @Field("version") String param1,
                                    @Field("device_token") String param2);

}
