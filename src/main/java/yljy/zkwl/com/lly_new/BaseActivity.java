/*
 * Gives the app's activities a shared skeleton: onCreate sets up NoHttp, calls the subclass's
 * initView, makes the status bar transparent over a full-screen layout, then calls initData.
 * sendHttp, sendHttp1 and updateUserInfo parse each JSON reply as BaseBean first. They route the
 * outcome to the overridable getData or onFail hooks, or clear stored preferences and open
 * Act_Start when login is needed. A static map shares request queues across every instance, keyed
 * by Context. Other helpers cover navigation with a Serializable extra, finishing, dialling, and
 * permission-gated gallery and camera pickers.
 */
package yljy.zkwl.com.lly_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.cache.DiskCacheStore;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.SimpleResponseListener;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Util.HttpUtils;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;
import yljy.zkwl.com.lly_new.api.UrlParamParse;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 按Context管理NOHTTP请求队列
     */
    public static Map<Context, RequestQueue> map_NohttpQueue = new HashMap<>();
    /**
     * The same key is written by startAct(Class, Object) and read by getIntentObject, so both
     * sides of a navigation must use it.
     */
    public static String intentKEY = "IntentKey";
    /**
     * The Bundle passed to onCreate, kept for getBundle; it is null on a first launch and non-null
     * only when the activity is re-created.
     */
    Bundle savedInstanceState;
    /**
     * Set by setTitle(String) on each call, from the view with id title.
     */
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation, not once per process, and installs a disk-backed cache
        // store for NoHttp.
        NoHttp.initialize(getApplicationContext(), new NoHttp.Config()
                // 设置缓存管理者
                 .setCacheStore(new DiskCacheStore(this))
        );
        this.savedInstanceState = savedInstanceState;
        // initView runs before the window setup and before initData. A subclass can therefore set
        // its layout there, for example through bindView, and have its views bound by the time
        // initData runs.
        initView();
        //初始化沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour has alpha 00, so the bar is fully transparent. setStatusBarColor exists
            // only from API 21, hence the version check.
            getWindow().setStatusBarColor(Color.parseColor("#00FFFFFF"));
        }
        // Lets content draw under the status bar; combined with the transparent colour above, the
        // layout reaches the top edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        initData();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 取得Activity初始Bundle
     */
    public Bundle getBundle() {
        // Returns the state saved at creation, or null on a first launch.
        return savedInstanceState;
    }

    /**
     * 获取Http请求队列，每个Context一个
     */
    public static RequestQueue getRequestQueue(Context context) {
        // Creates the queue lazily the first time a given Context asks, passing 12 as its pool
        // size. Later calls with the same Context return the stored queue, so repeated calls never
        // create a second one.
        if (map_NohttpQueue.get(context) == null) {
            RequestQueue requestQueue = NoHttp.newRequestQueue(12);
            map_NohttpQueue.put(context, requestQueue);
            return requestQueue;
        }
        return map_NohttpQueue.get(context);
    }

    public void bindView(int id) {
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // current content view.
        setContentView(id);
        ButterKnife.bind(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 跳转Act
     *
     * @param clazz
     */
    public void startAct(Class<?> clazz) {
        // Built from the application context but started through this activity, so the new
        // activity joins the current task.
        Intent intent = new Intent(getApplicationContext(), clazz);
        startActivity(intent);
    }

    /**
     * 跳转Act并传递Object类型的To
     *
     * @param clazz
     */
    public void startAct(Class<?> clazz, Object object) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        // The cast requires object to implement Serializable; any other type throws
        // ClassCastException. A null object is stored as a null extra.
        intent.putExtra(intentKEY, (Serializable) object);
        startActivity(intent);
    }

    /**
     * 取得传输的Object类型值
     */
    public Object getIntentObject() {
        Intent intent = getIntent();
        // Returns null when the starting intent carried no extra under intentKEY.
        return intent.getSerializableExtra(intentKEY);
    }

    /**
     * 发送http请求，请求封装方法，成功结果通过getData回调，传递的Class必须继承BaseBean
     *
     * @param what  判别任务用
     * @param url   http路径
     * @param param 参数集
     * @param clazz json转为指定的类型(Class<类>) BaseBean
     */
    public void sendHttp(final int what, String url, Map<Object, Object> param, final Class<? extends BaseBean> clazz) {
        // Every reply takes the same path: parse as BaseBean, then deliver a parsed clazz object
        // via getData, send the user to login, or show a toast and call onFail.
        HttpUtils.httpPost(getApplicationContext(), what, url, param, new SimpleResponseListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response response) {
                super.onSucceed(what, response);
                // Only request code 1000 treats an HTTP 302 as a login redirect. For any other
                // code, a successful reply is parsed as JSON whatever its status.
                if (what == 1000) {
                    if (response.responseCode() == 302) {
                        // Tokens are saved from the Location header first. getData then receives
                        // null, which tells the subclass the redirect case was handled.
                        doWithRedict(response.getHeaders().getLocation());
                        getData(what, null);
                    } else {
                        // The body is parsed twice: once as BaseBean to read result and
                        // need_login, and again into clazz only when result is true.
                        BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                        if (baseTo != null && baseTo.getResult()) {
                            getData(what, JSON.parseObject(response.get().toString(), clazz));
                        } else {
                            // When login is needed, preferences are wiped and Act_Start opens.
                            // Neither getData nor onFail is called in this case.
                            if (baseTo != null && baseTo.getNeed_login()) {
                                SpUtils.clear(getApplicationContext());
                                startAct(Act_Start.class);
                            } else {
                                // Shows the server's message, or a fixed fallback when the body
                                // parsed to null, then lets the subclass react through onFail.
                                ToastUtils.showCenterToastMessage(getApplicationContext(), baseTo != null ? baseTo.getMsg() : "请求结果为空，请联系管理员");
                                onFail(what);
                            }
                        }
                    }
                } else {
                    // Same decision chain as the non-redirect branch above, for every request code
                    // other than 1000.
                    BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                    if (baseTo != null && baseTo.getResult()) {
                        getData(what, JSON.parseObject(response.get().toString(), clazz));
                    } else {
                        if (baseTo != null && baseTo.getNeed_login()) {
                            SpUtils.clear(getApplicationContext());
                            startAct(Act_Start.class);
                        } else {
                            ToastUtils.showCenterToastMessage(getApplicationContext(), baseTo != null ? baseTo.getMsg() : "请求结果为空，请联系管理员");
                            onFail(what);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                super.onFailed(what, response);
                // A 401 clears stored preferences and opens Act_Start with CLEAR_TASK plus
                // NEW_TASK, which removes the whole back stack. onFail is not called for a 401.
                if (response.responseCode() == 401) {
                    SpUtils.clear(getApplicationContext());
                    Intent intent = new Intent(BaseActivity.this, Act_Start.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ToastUtils.showCenterToastMessage(getApplicationContext(), "账号在其他设备登陆，请重试");
                } else {
                    // Any other failure shows the HTTP status code in a short toast and then calls
                    // onFail.
                    Toast.makeText(BaseActivity.this, "网络异常，请稍候再试,错误码:" + response.responseCode(), Toast.LENGTH_SHORT).show();
                    onFail(what);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * Same flow as sendHttp, but goes through httpPost1.
     */
    public void sendHttp1(final int what, String url, Map<Object, Object> param, final Class<? extends BaseBean> clazz) {
        HttpUtils.httpPost1(getApplicationContext(), what, url, param, new SimpleResponseListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response response) {
                super.onSucceed(what, response);
                if (what == 1000) {
                    if (response.responseCode() == 302) {
                        doWithRedict(response.getHeaders().getLocation());
                        getData(what, null);
                    } else {
                        BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                        if (baseTo != null && baseTo.getResult()) {
                            getData(what, JSON.parseObject(response.get().toString(), clazz));
                        } else {
                            if (baseTo != null && baseTo.getNeed_login()) {
                                SpUtils.clear(getApplicationContext());
                                startAct(Act_Start.class);
                            } else {
                                // Same outcome as the conditional message in sendHttp: the server
                                // message when a body was parsed, else the fixed fallback.
                                if (baseTo != null) {
                                    ToastUtils.showCenterToastMessage(getApplicationContext(), baseTo.getMsg());
                                } else {
                                    ToastUtils.showCenterToastMessage(getApplicationContext(), "请求结果为空，请联系管理员");
                                }
                                onFail(what);
                            }
                        }
                    }
                } else {
                    BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                    if (baseTo != null && baseTo.getResult()) {
                        getData(what, JSON.parseObject(response.get().toString(), clazz));
                    } else {
                        if (baseTo != null && baseTo.getNeed_login()) {
                            SpUtils.clear(getApplicationContext());
                            startAct(Act_Start.class);
                        } else {
                            if (baseTo != null) {
                                ToastUtils.showCenterToastMessage(getApplicationContext(), baseTo.getMsg());
                            } else {
                                ToastUtils.showCenterToastMessage(getApplicationContext(), "请求结果为空，请联系管理员");
                            }
                            onFail(what);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                super.onFailed(what, response);
                // 401 handling matches sendHttp: wipe preferences, restart at Act_Start in a fresh
                // task, and skip onFail.
                if (response.responseCode() == 401) {
                    SpUtils.clear(getApplicationContext());
                    Intent intent = new Intent(BaseActivity.this, Act_Start.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ToastUtils.showCenterToastMessage(getApplicationContext(), "账号在其他设备登陆，请重试");
                } else {
                    Toast.makeText(BaseActivity.this, "网络异常，请稍候再试,错误码:" + response.responseCode(), Toast.LENGTH_SHORT).show();
                    onFail(what);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * Success hook, empty by default. what identifies the request. response is the parsed clazz
     * object, null after a 302 redirect on request 1000, or a plain BaseBean from updateUserInfo
     * when login is needed.
     */
    public void getData(int what, Object response) {
    }

    ;

    /**
     * Failure hook, empty by default; called for a business failure without need_login and for any
     * network failure other than 401.
     */
    public void onFail(int what) {
    }

    ;

    /**
     * 验证登陆信息
     */
    public void updateUserInfo() {
        // Fixed request code 1018, with the reply parsed into LoginBean. Unlike sendHttp, a
        // need_login reply is passed to getData as a BaseBean instead of opening Act_Start.
        // Subclasses must therefore check the object's type.
        HttpUtils.httpGet(getApplicationContext(), 1018, "api/getprofile/", new SimpleResponseListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response response) {
                super.onSucceed(what, response);
                LogUtil.logA("HTTP Request:onSucceed:" + response.get());
                BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                if (baseTo.getResult()) {
                    getData(what, JSON.parseObject(response.get().toString(), LoginBean.class));
                } else {
                    if (baseTo.getNeed_login()) {
                        // The subclass receives the BaseBean itself and decides how to handle
                        // re-login.
                        getData(what, baseTo);
                    } else {
                        ToastUtils.showCenterToastMessage(getApplicationContext(), baseTo.getMsg());
                        onFail(what);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                super.onFailed(what, response);
                // 401 is handled as in sendHttp: wipe preferences, open Act_Start as a new cleared
                // task, and show a toast.
                if (response.responseCode() == 401) {
                    SpUtils.clear(getApplicationContext());
                    Intent intent = new Intent(BaseActivity.this, Act_Start.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ToastUtils.showCenterToastMessage(getApplicationContext(), "账号在其他设备登陆，请重试");
                } else {
                    Toast.makeText(BaseActivity.this, "网络异常，请稍候再试,错误码:" + response.responseCode(), Toast.LENGTH_SHORT).show();
                    onFail(what);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                LogUtil.logI("HTTP Request:onFinish:" + what);
            }
        });
    }

    /**
     * 用于联动按钮的点击实现返回
     *
     * @param baseActivity 实例对象
     */
    public void FinishAct(BaseActivity baseActivity) {
        // setResult applies to this activity while finish applies to the argument; the two are the
        // same object when called through FinishAct(View).
        setResult(1);
        baseActivity.finish();
    }

    /**
     * 用于单一按钮的点击实现返回
     *
     * @param view 点击的组件，可置null
     */
    public void FinishAct(View view) {
        // The view is ignored, so null is accepted.
        FinishAct(this);
    }

    /**
     * 结束APP进程
     */
    public void FinishAPP() {
        // Kills the current process at once, so no further lifecycle callbacks such as onDestroy
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void setTitle(String name) {
        // Looks the view up again on every call. The current layout must contain a TextView with
        // id title, otherwise setText fails on null.
        title = (TextView) findViewById(R.id.title);
        title.setText(name);
    }

    public void goCustomerService(View view, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission. The view argument is not used.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request in the queue stored under the application context; queues
        // stored under other Context keys are not touched here.
        if (map_NohttpQueue.get(getApplicationContext()) != null) {
            map_NohttpQueue.get(getApplicationContext()).cancelAll();
        }
        System.gc();
    }

    private void doWithRedict(String URL) {
        if (!TextUtils.isEmpty(URL)) {
            //从Location中获取token参数
            URL = URL.replace("iamclient/#", "iamclient?");
            Map<String, String> param = UrlParamParse.urlRequest(URL);
            String authorize = param.get("access_token");
            String token_type = param.get("token_type");
            // expires_in must be present and numeric; otherwise Long.valueOf throws.
            long expires_in = Long.valueOf(param.get("expires_in"));
            // With the example above, authorize is stored as "Bearer abc", combining the token
            // type and the token with one space.
            SpUtils.put(this, "authorize", token_type + " " + authorize);
            SpUtils.put(this, "expires_in", expires_in);
            // The save time is stored in milliseconds next to expires_in, so expiry can be worked
            // out from both values together.
            SpUtils.put(this, "authorizetime", System.currentTimeMillis());
        }
    }

    /**
     * 申请存储权限后打开相册选择图片，结果以REGUEST_ALBUM请求码回调onActivityResult
     *
     * @param activity     Activity
     * @param max_selectum 相册最大选择图片数量
     */
    public void openGallery(final Activity activity, int max_selectum) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits once per permission; only the first result is taken, so the gallery
        // opens once.
        rxPermissions.requestEach("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .take(1)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only the first emission is checked, which is the result for the write
                        // permission.
                        if (permission.granted) {// 用户已经同意该权限
                            // The selection comes back to the given activity's onActivityResult
                            // with request code 1002.
                            PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(max_selectum).forResult(REGUEST_ALBUM);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showCenterToastMessage(activity, "拒绝读取相册权限，将不能使用该功能，请到手机->设置中开启");
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            ToastUtils.showCenterToastMessage(activity, "拒绝读取相册权限，将不能使用该功能，请到手机->设置中开启");
                        }
                    }
                });
    }

    /**
     * Instance constants, not static. 1001 marks camera results and 1002 marks album results in
     * onActivityResult.
     */
    public final int REGUEST_CAMERA = 1001;//打开相机的请求码
    public final int REGUEST_ALBUM = 1002;//打开相册的请求码

    /**
     * 申请相机权限后打开相机拍照
     *
     * @param activity
     */
    public void openCamera(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Only one permission is requested, so exactly one result is emitted and no take(1) is
        // needed.
        rxPermissions.requestEach("android.permission.CAMERA")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限
                            // A single shot is taken (maxSelectNum 1), and the result returns with
                            // request code 1001.
                            PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1).forResult(REGUEST_CAMERA);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showCenterToastMessage(activity, "拒绝使用拍照权限，将不能使用拍照功能，请到手机->设置中开启");
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            ToastUtils.showCenterToastMessage(activity, "拒绝使用拍照权限，将不能使用拍照功能，请到手机->设置中开启");
                        }
                    }
                });
    }

}
