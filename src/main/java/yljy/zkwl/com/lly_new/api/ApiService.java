/*
 * Declares the Retrofit endpoints the app calls, all posted as form fields except createOrder,
 * which sends query parameters on a GET. doAuthorize returns a plain Call of the raw body, so its
 * caller must run and parse it. The other three return RxJava Observables of typed beans, meant to
 * go through BaseModel.addSubscription, which handles threading and checks the result flag.
 */
package yljy.zkwl.com.lly_new.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.TransportBean;

public interface ApiService {



	/**
	 * The response comes back as an unparsed ResponseBody, so any JSON checks are left to the
	 * caller, for example through ResultAnalysis.
	 */
	@FormUrlEncoded
	@POST("api/authorize/")
	Call<ResponseBody> doAuthorize(@Field("client_id")String client_id,
								   @Field("response_type")String response_type,
								   @Field("timestamp") String timestamp,
								   @Field("state")String state,
								   @Field("systype")String systype,
								   @Field("sysversion")String sysversion,
								   @Field("devicename")String devicename,
								   @Field("appver")String appver);

	@FormUrlEncoded
	@POST("api/gettranscapalist/")
	Observable<TransportBean> loadTrans(@Field("lastid")String lastid,
										@Field("coopflag")String coopflag,
										@Field("category")String category);



	@FormUrlEncoded
	@POST("api/appdo/")
	Observable<BaseBean> upSDKLog(@Field("oper")String oper,
								  @Field("model")String model,
								  @Field("userid")String userid,
								  @Field("sheetno")String sheetno,
								  @Field("content")String content,
								  @Field("result")String result,
								  @Field("type")String type);


	/**
	 * Java parameter names differ from the query keys they fill: transPlan is sent as tccode,
	 * sourceAddr as startstreet and endPort as userid.
	 */
	@GET("api/creat_virtual_waybill/")
	Observable<BaseBean> createOrder(@Query("tccode") String transPlan, @Query("startstreet") String sourceAddr,@Query("endprov") String endprov
									,@Query("endcity") String endcity,@Query("endtown") String endtown,@Query("endstreet") String endstreet,@Query("userid") String endPort);

}
