/*
 * Uploads, deletes, downloads and lists shipment images under the shipments API path, each call
 * authorized by the token TokenUtil gives for the enterprise code. Delete, download and list pass
 * the image type and the URL-encoded shipment code in the query string. Delete and download also
 * pass a file name built as name.extension. Each method maps UnauthorizedException to a response
 * with error code SS000001. On other exceptions, upload and delete give SS000000, download gives
 * null, and getImageNames returns whatever value it held when the exception hit.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.response.ImageDownloadResponse;
import com.beltara.mdp.response.ImageNamesResponse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class OperateImageProxy {
    /**
     * upload image
     */
    public CommonResponse uploadImage(Context context, OperateImageRequest request, String enterpriseCode) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String url = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/shipments/";
        String responseBody = "";
        try {
            // Posts the request as JSON to the images path; the token lookup is inside the try, so
            // an UnauthorizedException from it is caught too.
            responseBody = HttpUtil.post(url + "images", HeaderUtil.getHeaders(TokenUtil.getToken(context, enterpriseCode)),
                    JsonUtil.toJson(request));
        } catch (UnauthorizedException u) {
            return new CommonResponse("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  uploadImage failed: The " +
                    "error message is " + e.getMessage());
            return new CommonResponse("SS000000",
                    "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        // Parsing runs outside the try, so an exception thrown by JsonUtil.fromJson here reaches
        // the caller instead of becoming an error response.
        CommonResponse commonResponse = JsonUtil.fromJson(responseBody, CommonResponse
                .class);
        LogUtil.i("ALCT", "Import response:" + commonResponse + "response is null?" +
                (commonResponse == null));
        return commonResponse;
    }


    /**
     * 删除图片
     * delete image
     */
    public CommonResponse deleteImage(Context context, String shipmentCode, String enterpriseCode,
                                      String imageName, String imageExtension,
                                      String imageType) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String url = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/shipments/";
        // Only the shipment code is encoded; imageType, imageName and imageExtension are appended
        // as given.
        String encodeShipmentCode = urlEncode(shipmentCode);
        String responseBody = "";
        try {
            // DELETE with a null body. For example, shipment code "A B/1", type T, name photo and
            // extension jpg give images?imageType=T&shipmentCode=A+B%2F1&fileName=photo.jpg.
            responseBody = HttpUtil.delete(url + "images?imageType=" + imageType + "&shipmentCode="
                            + encodeShipmentCode + "&fileName=" + imageName + "." + imageExtension, HeaderUtil.getHeaders(TokenUtil.getToken
                            (context, enterpriseCode)), null);
        } catch (UnauthorizedException u) {
            return new CommonResponse("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  deleteImage failed: The " +
                    "error message is " + e.getMessage());
            return new CommonResponse("SS000000",
                    "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        // As in uploadImage, this parse is outside the try, so its exceptions propagate to the
        // caller.
        return JsonUtil.fromJson(responseBody, CommonResponse.class);
    }

    /**
     * download image
     */
    public ImageDownloadResponse downloadImage(Context context, String shipmentCode,
                                               String enterpriseCode,
                                               String imageName, String imageExtension,
                                               String imageType) {
        ImageDownloadResponse imageDownloadResponse;
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String url = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/shipments/";
        java.lang.reflect.Type type = new TypeToken<ImageDownloadResponse>() {
        }.getType();
        String encodeShipmentCode = urlEncode(shipmentCode);
        try {
            // The same query layout as deleteImage, sent as a GET whose JSON body is parsed into
            // ImageDownloadResponse.
            String responseResult = HttpUtil.get(url + "images?imageType=" + imageType +
                            "&shipmentCode="
                            + encodeShipmentCode + "&fileName=" + imageName + "." + imageExtension,
                    HeaderUtil.getHeaders(TokenUtil.getToken
                            (context, enterpriseCode)));
            imageDownloadResponse = JsonUtil.fromJson(responseResult, type);
        } catch (UnauthorizedException u) {
            imageDownloadResponse = new ImageDownloadResponse();
            imageDownloadResponse.setErrorCode("SS000001");
            imageDownloadResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            // Any non-authorization failure yields null, not an error response.
            imageDownloadResponse = null;
            LogUtil.e("ALCT", "OperateImageProxy ---  downloadImage failed: The " +
                    "error message is " + e.getMessage());
        }
        return imageDownloadResponse;
    }

    /**
     * get image names of a shipment
     */
    public ImageNamesResponse getImageNames(Context context, String shipmentCode, String enterpriseCode, String imageType) {
        String url = new BaseUrlProvider().getBaseUrl(context) +
                "/api/v1/openapi/shipments/";
        // This list type is used only by the fallback parse below.
        java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        String encodeShipmentCode = urlEncode(shipmentCode);
        // Starts as null, so an exception thrown by the GET itself leaves null as the return
        // value.
        ImageNamesResponse imageNamesResponse = null;
        try {
            String responseResult = HttpUtil.get(url + "image-names?imageType=" + imageType +
                            "&shipmentCode="
                            + encodeShipmentCode,
                    HeaderUtil.getHeaders(TokenUtil.getToken
                            (context, enterpriseCode)));
            // The first attempt reads the body as a wrapper object.
            imageNamesResponse = JsonUtil.fromJson(responseResult, ImageNamesResponse.class);
            LogUtil.i("ALCT", "import get image names, response:" + imageNamesResponse + ", response is null? " + (imageNamesResponse == null));
            if (null == imageNamesResponse) {
                // the server may answer with a bare list of names
                imageNamesResponse = new ImageNamesResponse();
                // If this second parse throws, the catch below returns the empty
                // ImageNamesResponse created just above.
                imageNamesResponse.setImageNames(JsonUtil.<ArrayList<String>>fromJson(responseResult, type));
            }
        } catch (UnauthorizedException u) {
            imageNamesResponse = new ImageNamesResponse();
            imageNamesResponse.setErrorCode("SS000001");
            imageNamesResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  downloadImage failed: The " +
                    "error message is " + e.getMessage());
        }
        return imageNamesResponse;
    }

    /**
     * Returns null for null input. Otherwise it applies URL form encoding with UTF-8, where spaces
     * become '+' and '/' becomes %2F. Every Java platform must support UTF-8, so the catch branch,
     * which would return the input unencoded, is not expected to run.
     */
    private String urlEncode(String shipmentCode) {
        if (shipmentCode != null) {
            try {
                shipmentCode = URLEncoder.encode(shipmentCode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e("ALCT", "URLEncoder failed");
            }
        }
        return shipmentCode;
    }
}
