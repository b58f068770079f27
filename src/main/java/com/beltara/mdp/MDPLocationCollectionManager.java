package com.beltara.mdp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.MDPDatabase;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.proxy.AuthProxy;
import com.beltara.mdp.proxy.OperateImageProxy;
import com.beltara.mdp.proxy.OperateShipmentProxy;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.response.LoginResponse;
import com.beltara.mdp.response.OperateShipmentResponse;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.task.CollectInfoTask;
import com.beltara.mdp.task.ConfirmInvoiceTask;
import com.beltara.mdp.task.DeleteImageTask;
import com.beltara.mdp.task.GetImageNamesTask;
import com.beltara.mdp.task.GetInvoicesTask;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The SDK's entry: register the driver (log in and keep the token), report the shipment steps
 * (pickup starts taking positions, sign ends it), store and list the shipment's images, and the
 * driver's invoices. Every call runs in the background and answers on the main thread.
 */
public class MDPLocationCollectionManager {

    private static final String GENERIC_CODE = "SS000000";
    private static final String GENERIC_MESSAGE =
            "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~";
    private static final String IMAGE_POD = "pod";
    private static final String IMAGE_UNLOAD = "unload";

    public static void register(final Context context, final Identity identity, OnResultListener listener) {
        run(listener, new Callable<CommonResponse>() {
            @Override
            public CommonResponse call() {
                LoginResponse response = new AuthProxy().login(context, identity);
                if (response == null) {
                    return new CommonResponse(GENERIC_CODE, GENERIC_MESSAGE);
                }
                if (!response.hasError()) {
                    TokenUtil.saveToken(context, identity.getEnterpriseCode(), response.getToken(),
                            response.getRefreshToken(), response.getExpiresIn());
                    new CollectInfoTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                return response;
            }
        });
    }

    public static void pickup(Context context, String shipmentCode, Location location, OnResultListener listener) {
        operate(context, "pickup", shipmentCode, location, null, listener);
    }

    public static void unload(Context context, String shipmentCode, Location location, OnResultListener listener) {
        operate(context, "unload", shipmentCode, location, null, listener);
    }

    public static void sign(Context context, String shipmentCode, Location location, List<Goods> goods,
                            OnResultListener listener) {
        operate(context, "sign", shipmentCode, location, goods, listener);
    }

    public static void pod(Context context, String shipmentCode, Location location, OnResultListener listener) {
        operate(context, "pod", shipmentCode, location, null, listener);
    }

    public static void uploadPODImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        uploadImage(context, shipmentCode, image, IMAGE_POD, listener);
    }

    public static void uploadUnloadImage(Context context, String shipmentCode, Image image,
                                         OnResultListener listener) {
        uploadImage(context, shipmentCode, image, IMAGE_UNLOAD, listener);
    }

    public static void deletePODImage(Context context, String shipmentCode, String imageName, String imageExt,
                                      OnResultListener listener) {
        new DeleteImageTask(context, IMAGE_POD, listener).execute(shipmentCode, enterpriseCode(context), imageName,
                imageExt);
    }

    public static void deleteUnloadImage(Context context, String shipmentCode, String imageName, String imageExt,
                                         OnResultListener listener) {
        new DeleteImageTask(context, IMAGE_UNLOAD, listener).execute(shipmentCode, enterpriseCode(context),
                imageName, imageExt);
    }

    public static void getPODImageNames(Context context, String shipmentCode, OnDownloadResultListener listener) {
        new GetImageNamesTask(context, listener).execute(shipmentCode, enterpriseCode(context), IMAGE_POD);
    }

    public static void getUnloadImageNames(Context context, String shipmentCode, OnDownloadResultListener listener) {
        new GetImageNamesTask(context, listener).execute(shipmentCode, enterpriseCode(context), IMAGE_UNLOAD);
    }

    public static void getInvoices(Context context, int pageSize, int currentPage, OnDownloadResultListener listener) {
        new GetInvoicesTask(context, listener, enterpriseCode(context)).execute(pageSize, currentPage);
    }

    public static void confirmInvoice(Context context, String driverInvoiceCode, OnResultListener listener) {
        ConfirmInvoiceRequest request = new ConfirmInvoiceRequest();
        request.setDriverInvoiceCode(driverInvoiceCode);
        new ConfirmInvoiceTask(context, enterpriseCode(context), listener).execute(request);
    }

    private static String enterpriseCode(Context context) {
        return TokenUtil.getEnterpriseCode(context);
    }

    private static void operate(final Context context, final String operation, final String shipmentCode,
                                Location location, List<Goods> goods, OnResultListener listener) {
        final OperateShipmentRequest request = new OperateShipmentRequest();
        request.setShipmentCode(shipmentCode);
        request.setOperationType(operation);
        request.setSignDetails(goods);
        request.setLocation(location.getLocation());
        request.setBaiduLatitude(location.getBaiduLatitude());
        request.setBaiduLongitude(location.getBaiduLongitude());
        request.setTime(location.getTime());
        run(listener, new Callable<CommonResponse>() {
            @Override
            public CommonResponse call() {
                String enterpriseCode = enterpriseCode(context);
                OperateShipmentResponse response =
                        new OperateShipmentProxy().operateShipment(context, request, enterpriseCode);
                if (response != null && !response.hasError()) {
                    track(context, operation, shipmentCode, enterpriseCode, response.getData());
                }
                return response;
            }
        });
    }

    /** pickup starts taking positions for the shipment; sign ends it, and the last one stops the service. */
    private static void track(Context context, String operation, String shipmentCode, String enterpriseCode,
                              RunningShipmentResponse data) {
        MDPDatabase db = MDPDatabase.get(context);
        if ("pickup".equals(operation)) {
            db.addRunningShipment(new RunningShipmentDBModel(shipmentCode,
                    data == null ? null : data.getCustomerShipmentCode(),
                    data == null ? null : data.getPickupDate(), enterpriseCode,
                    data == null ? 0 : data.getDistance()));
            context.startService(new Intent(context, MDPLocationService.class));
            context.startService(new Intent(context, KeepAliveService.class));
        } else if ("sign".equals(operation)) {
            db.removeRunningShipment(shipmentCode);
            if (db.runningShipmentCount() == 0) {
                context.sendBroadcast(new Intent("com.beltara.mdp.stopLocationService"));
                context.stopService(new Intent(context, MDPLocationService.class));
            }
        }
    }

    private static void uploadImage(final Context context, String shipmentCode, Image image, String imageType,
                                    OnResultListener listener) {
        final OperateImageRequest request = new OperateImageRequest();
        request.setShipmentCode(shipmentCode);
        request.setImageType(imageType);
        request.setFileName(image.getFileName());
        request.setFileExt(image.getFileExt());
        request.setFileData(image.getFileData());
        run(listener, new Callable<CommonResponse>() {
            @Override
            public CommonResponse call() {
                return new OperateImageProxy().uploadImage(context, request, enterpriseCode(context));
            }
        });
    }

    /** Runs the call in the background; no reply or one without error is success. */
    private static void run(final OnResultListener listener, final Callable<CommonResponse> call) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return call.call();
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (listener == null) {
                    return;
                }
                if (result instanceof Exception) {
                    listener.onFailure(GENERIC_CODE, GENERIC_MESSAGE);
                } else if (result != null && ((CommonResponse) result).hasError()) {
                    listener.onFailure(((CommonResponse) result).getErrorCode(),
                            ((CommonResponse) result).getErrorMessage());
                } else {
                    listener.onSuccess();
                }
            }
        }.execute();
    }
}
