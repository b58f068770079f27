package com.meltenex.yljy.api;

import com.meltenex.yljy.bean.AddressBean;
import com.meltenex.yljy.bean.BannerBean;
import com.meltenex.yljy.bean.BillListBean;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.bean.LogParkBean;
import com.meltenex.yljy.bean.LoginBean;
import com.meltenex.yljy.bean.ParkBean;
import com.meltenex.yljy.bean.PayHisItem;
import com.meltenex.yljy.bean.RegisterBean;
import com.meltenex.yljy.bean.ResetPwdBean;
import com.meltenex.yljy.bean.SheetDoBean;
import com.meltenex.yljy.bean.SheetDoParam;
import com.meltenex.yljy.bean.TringSmsBean;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * API请求接口
 */
public interface ApiService {

    //微信登录
    @FormUrlEncoded
    @POST("api/newlogin/")
    Observable<LoginBean> wxLogin(@Field("unionid") String unionid, @Field("device_token") String device_token, @Field("portrait") String portrait);

    //验证码登录
    @FormUrlEncoded
    @POST("api/newlogin/")
    Observable<LoginBean> smsLogin(@Field("passport") String passport, @Field("device_token") String device_token, @Field("smscode") String smscode);

    //密码登录
    @FormUrlEncoded
    @POST("api/login/")
    Observable<LoginBean> login(@Field("device_token") String device_token, @Field("passport") String mobile, @Field("password") String password);

    //获取个人信息
    @GET("api/getprofile/")
    Observable<LoginBean> getProfire();

    //修改个人信息
    @POST("api/editprofile/")
    Observable<LoginBean> editProfile(@Body HashMap<String,Object> param);

    //新短信触发
    @FormUrlEncoded
    @POST("api/newtriggersms/")
    Observable<TringSmsBean> loginSms(@Field("phoneno") String phoneno);


    //用户注册
    @FormUrlEncoded
    @POST("api/reg/")
    Observable<RegisterBean> regiseter(@Field("password") String pass, @Field("name") String phone,
                                       @Field("device_token") String device_token, @Field("smscode") String smscode);

    //短信触发
    @FormUrlEncoded
    @POST("api/triggersms/")
    Observable<TringSmsBean> triggersms(@Field("phoneno") String phoneno,@Field("oper") String oper);

    //重置登录密码
    @FormUrlEncoded
    @POST("api/resetmypass/")
    Observable<ResetPwdBean> resetPwd(@Field("password") String npwd, @Field("smscode") String smscode);

    //获取首页广告
    @POST("api/getad/")
    Observable<BannerBean> getad();

    //获取运单列表
    @FormUrlEncoded
    @POST("api/getsheet/")
    Observable<BillListBean> getsheet(@Field("lastid") String lastid, @Field("sheetfilter") String filter);

    // 获取历史小票列表
    @FormUrlEncoded
    @POST("api/getpayticket/")
    Observable<PayHisItem> getTicketHis(@Field("owner") String owner);

    //查询单条运单
    @FormUrlEncoded
    @POST("api/getonesheet/")
    Observable<BillDetailBean> getOneSheet(@Field("no") String no,@Field("oper") String oper);

    //获取地址薄
    @POST("api/getaddrbook/")
    Observable<AddressBean> addressList();

    //获取字典
    @FormUrlEncoded
    @POST("api/getdict/")
    Observable<DictBean> loadDict(@Field("dicttype") String dicttype, @Field("version") String version, @Field("device_token") String device_token);

    //停车相关

    //查询停车场
    @FormUrlEncoded
    @POST("api/getlogpark/")
    Observable<ParkBean> getPark(@Field("mypark") String mypark, @Field("mypark") String dispatchno);

    //查询单个停车场
    @FormUrlEncoded
    @POST("api/getlogpark/")
    Observable<LogParkBean> getLogPark(@Field("mypark") String mypark);

    //删除地址
    @FormUrlEncoded
    @POST("api/addrbookdel/")
    Observable<LogParkBean> delAddr(@Field("code") String code);

    //码单选择停车场
    @FormUrlEncoded
    @POST("api/mdselectpark/")
    Observable<LogParkBean> addPark(@Field("code") String code);


    //运单操作
    @POST("api/sheetdo/")
    Observable<SheetDoBean> sheetDo(@Body SheetDoParam sheetDOParam);

    //OAuth授权
    @FormUrlEncoded
    @POST("api/authorize/")
    Call<ResponseBody> doAuthorize(@Field("client_id") String client_id, @Field("response_type") String response_type,
                                   @Field("timestamp") String timestamp, @Field("state") String state,
                                   @Field("systype") String systype, @Field("sysversion") String sysversion,
                                   @Field("devicename") String devicename, @Field("appver") String appver);

}
