/*
 * Wraps MDPLocationCollectionManager's asynchronous calls for one shipment's events (pickup,
 * unload, sign, proof of service and their images) and for driver registration and invoices,
 * relaying each SDK outcome to a caller-supplied MDPListener and logging it. Every method returns
 * at once and the result arrives later through the callback. getInvoices and register share the
 * "phoneno" and "idcard" values kept through SpUtils: register saves them, and a failed
 * getInvoices reads them back to register again. getPack goes its own way: it takes no listener,
 * lists a shipment's images and deletes each one.
 */
package com.meltenex.yljy.thirdparty.mdp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Invoice;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.google.gson.Gson;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.MockIdentity;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.SpUtils;

import java.util.List;

public class MdpUtils {

    static final String TAG = "MdpUtils";

    /**
     * 上傳提供服務證明接口
     */
    public static void uploadPODImage(Context context, String shipmentCode, Image image, final MDPListener listener) {
        // Each SDK outcome is forwarded to listener, which is dereferenced without a check and so
        // must be non-null; the failure code and message are passed on unchanged.
        MDPLocationCollectionManager.uploadPODImage(context, shipmentCode, image, new OnResultListener() {
            @Override
            public void onSuccess() {
                // The caller is told before the log line is written, so the log entry comes after
                // any work the listener does itself.
                listener.onSuccess();
                Log.i(TAG, "onSuccess: uploadPODImage");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: uploadPODImage"+s);
                Log.i(TAG, "onFailure: uploadPODImage"+s1);
            }
        });
    }

    /**
     * 上传卸货后接口
     *
     * @param context
     * @param shipmentCode
     * @param image
     * @param listener
     */
    public static void uploadUnloadImage(Context context, String shipmentCode, Image image, final MDPListener listener) {
        // Relays the SDK result in the same way as uploadPODImage: success or failure goes to the
        // listener first, then to the log.
        MDPLocationCollectionManager.uploadUnloadImage(context, shipmentCode, image, new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: uploadUnloadImage");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: uploadUnloadImage"+s);
                Log.i(TAG, "onFailure: uploadUnloadImage"+s1);
            }
        });
    }



    /**
     * 卸货前接口
     */
    public static void unload(Context context, String shipmentCode, Location location, final MDPListener listener) {
        Log.i(TAG, "unload: "+ shipmentCode);
        // Reports the unload event for shipmentCode at the given location; the listener sees the
        // SDK's code and message on failure.
        MDPLocationCollectionManager.unload(context, shipmentCode, location, new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: unload");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: unload"+s);
                Log.i(TAG, "onFailure: unload"+s1);
            }
        });
    }

    /**
     * 获取发票
     * 获取发票后将发票调用自动确认接口
     *
     * @param context
     * @param pageSize
     * @param currentPage
     * @param listener
     */
    public static void getInvoices(final Context context, int pageSize, int currentPage, final MDPListener listener) {
        // The SDK receives the fixed values 100 and 1 in the positions the wrapper names pageSize
        // and currentPage, so one call covers the first 100 invoices.
        MDPLocationCollectionManager.getInvoices(context, 100, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                // The download callback hands back a plain Object, which is cast to
                // GetInvoicesResponse here; any other type would throw ClassCastException.
                GetInvoicesResponse response = (GetInvoicesResponse) o;
                List<Invoice> list = response.getDriverInvoices();
                // A null invoice list is skipped, and the caller still gets onSuccess, the same as
                // for an empty list.
                if (list != null) {
                    for (Invoice invoice : list) {
                        // Each invoice is confirmed by its driver invoice code as a separate
                        // request, with a listener that does nothing, so these confirmations have
                        // no effect on what getInvoices reports.
                        confirmInvoice(context, invoice.getDriverInvoiceCode(), new MDPListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(String code, String msg) {

                            }
                        });
                    }
                }
                // Success is reported as soon as the confirmations have been sent, without waiting
                // for any of them to finish.
                listener.onSuccess();
                Logger.i(TAG, "onSuccess: getInvoices" + new Gson().toJson(o));

            }

            @Override
            public void onFailure(String s, String s1) {
                // The existing comment marks this code as the not-registered case; registration
                // then runs with the phone number and ID card that an earlier register call saved.
                // If none was ever saved, the ID card read back is "" and register returns before
                // contacting the SDK.
                if (s.equals("SS000001")) {
                    //用户没有注册，需要注册用户(调用Register接口)
                    register(context, (String) SpUtils.get(context, "phoneno", ""), (String) SpUtils.get(context, "idcard", ""), new MDPListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String code, String msg) {

                        }
                    });
                }
                // The original failure still reaches the caller even when a registration has just
                // been started, so the caller must call getInvoices again to get invoices after
                // registering.
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: getInvoices"+s);
                Log.i(TAG, "onFailure: getInvoices"+s1);
            }
        });
    }

    /**
     * 发票自动确认接口
     *
     * @param context
     * @param invoiceCode
     * @param listener
     */
    public static void confirmInvoice(Context context, String invoiceCode, MDPListener listener) {
        // The outcome of the confirmation only goes to the log.
        MDPLocationCollectionManager.confirmInvoice(context, invoiceCode, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: confirmInvoice");
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "onFailure: confirmInvoice"+s);
                Log.i(TAG, "onFailure: confirmInvoice"+s1);
            }
        });
    }

    /**
     * 装货后接口
     */
    public static void pickup(final Context context, final String shipmentCode, Location location, final MDPListener listener) {
        Log.i(TAG, "pickup: "+ shipmentCode);
        // Unlike the other wrappers, this success callback logs first and then notifies the
        // listener.
        MDPLocationCollectionManager.pickup(context, shipmentCode, location, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: pickup");
                listener.onSuccess();
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: pickup"+s);
                Log.i(TAG, "onFailure: pickup"+s1);
            }
        });
    }

    /**
     * 上传注册接口
     */
    public static void register(final Context context, String phoneNo, String idCard, final MDPListener listener) {
        // With an empty or null ID card nothing is stored or sent and the listener is never
        // called, so a caller waiting on it gets no answer at all.
        if (TextUtils.isEmpty(idCard)) {
            return;
        }
        // The values are saved before the request is sent, so getInvoices can register again with
        // them later even if this attempt fails.
        SpUtils.put(context, "phoneno", phoneNo);
        SpUtils.put(context, "idcard", idCard);
        Log.i(TAG, "register: " );
        // Only the phone number and ID card go into the identity; its first three arguments are
        // null.
        MDPLocationCollectionManager.register(context, MockIdentity.init(null,
                null,
                null, phoneNo, idCard), new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: register");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: register"+s);
                Log.i(TAG, "onFailure: register"+s1);
            }
        });
    }

    /**
     * 上传签收接口
     *
     * @param context
     * @param shipmentCode
     * @param location
     * @param goodsList
     * @param listener
     */
    public static void sing(Context context, String shipmentCode, Location location, List<Goods> goodsList, final MDPListener listener) {
        // Sends the sign event together with goodsList for the shipment; the result reaches the
        // listener before it is logged.
        MDPLocationCollectionManager.sign(context, shipmentCode, location, goodsList, new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: sing");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: sing"+s);
                Log.i(TAG, "onFailure: sing"+s1);
            }
        });
    }

    /**
     * 提供服务证明接口
     */
    public static void pod(Context context, String shipmentCode, Location location, final MDPListener listener) {
        // Reports the proof-of-service event at the given location, relaying the SDK result the
        // same way as the other wrappers.
        MDPLocationCollectionManager.pod(context, shipmentCode, location, new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: pod");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: pod"+s);
                Log.i(TAG, "onFailure: pod"+s1);
            }
        });
    }

    /**
     * 删除卸货后物流图片的接口
     *
     * @param context
     * @param shipmentCode
     * @param listener
     */
    public static void deleteUnloadImage(Context context, String shipmentCode, MDPListener listener) {
        // The image name and type are fixed literals, so every call targets the same file name for
        // the given shipment whatever the caller wants.
        MDPLocationCollectionManager.deleteUnloadImage(context, shipmentCode, "uploadPODImage", "jpeg", new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: deleteUnloadImage");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: deleteUnloadImage"+s);
                Log.i(TAG, "onFailure: deleteUnloadImage"+s1);
            }
        });
    }

    /**
     * 删除图片文件的接口
     *
     * @param context
     * @param shipmentCode
     * @param listener
     */
    public static void deletePODImage(Context context, String shipmentCode, final MDPListener listener) {
        // Uses the same fixed name and "jpeg" type as deleteUnloadImage, but asks the SDK to
        // delete a proof-of-service image.
        MDPLocationCollectionManager.deletePODImage(context, shipmentCode, "uploadPODImage", "jpeg", new OnResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                Log.i(TAG, "onSuccess: deletePODImage");
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: deletePODImage"+s);
                Log.i(TAG, "onFailure: deletePODImage"+s1);
            }
        });
    }

    /**
     * 获取图片名称列表的接口
     */
    public static void getPODImageNames(Context context, String shipmentCode, final MDPListener listener) {
        // The listener only learns that the lookup succeeded; the names themselves are written to
        // the log and not returned.
        MDPLocationCollectionManager.getPODImageNames(context, shipmentCode, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object imagelist) {
                // The listener is told of success before the list is read for the log below.
                listener.onSuccess();
                // The SDK returns the image names as a List of String, as getPack reads them.
                List<String> listimg = (List<String>) imagelist;
                Log.i(TAG, "onSuccess: getPODImageNames" + listimg.size());
                for (String image : listimg) {
                    Log.i(TAG, "onSuccess: listimg" + image);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onFailure(s, s1);
                Log.i(TAG, "onFailure: getPODImageNames"+s);
                Log.i(TAG, "onFailure: getPODImageNames"+s1);
            }
        });
    }


    /**
     * 删除所有卸货后图片和服务证明图片
     */
    public static void getPack(final Context context, final String shipmentCode) {
        // Starts two independent lookups, one for unload images and one for proof-of-service
        // images, each of which deletes every name it gets back. Neither waits for the other, and
        // any failure is dropped silently.
        Log.i(TAG, "getPack: ");
        MDPLocationCollectionManager.getUnloadImageNames(context, shipmentCode, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                // The raw result is serialised with Gson before the cast below, so the log shows
                // what the SDK returned.
                Log.i(TAG, "getUnloadImageNames: " + new Gson().toJson(o));

                List<String> list = (List<String>) o;
                for (String name : list) {
                    // One delete request is sent per returned name; a list such as ["a", "b"]
                    // gives two separate requests whose results are never combined.
                    MDPLocationCollectionManager.deleteUnloadImage(context, shipmentCode,name, "jpeg", new OnResultListener() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "deleteUnloadImage: ");
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });


        // Sent right after the unload lookup has been queued, not from within its callback, so the
        // two sets of deletions may overlap in any order.
        MDPLocationCollectionManager.getPODImageNames(context, shipmentCode, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                List<String> list = (List<String>) o;
                Log.i(TAG, "getPODImageNames: " + new Gson().toJson(o));
                for (String name : list) {
                    MDPLocationCollectionManager.deletePODImage(context, shipmentCode,
                            name, "jpeg", new OnResultListener() {
                                @Override
                                public void onSuccess() {
                                    Log.i(TAG, "deletePODImage: ");
                                }

                                @Override
                                public void onFailure(String s, String s1) {

                                }
                            });
                }
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    /**
     * Callback contract for every wrapper above that takes a listener. On failure it receives the
     * SDK's code and message unchanged.
     */
    public interface MDPListener {
        void onSuccess();

        void onFailure(String code, String msg);
    }

}
