/*
 * Performs driver shipment actions and queries against the shipments API, using the token
 * TokenUtil gives for each enterprise code. operateShipment PUTs the request to a path named by
 * its operation type, and checkNfc posts an NFC check. Two GETs fetch the running shipments and
 * one shipment's detail. Failure handling differs by method: operateShipment puts errors in its
 * response, and checkNfc throws BaseException for anything but UnauthorizedException.
 * getRunningShipments falls back to an empty response, and getShipmentStatus to null.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.BaseException;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.CheckNfcRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.NfcCheckResponse;
import com.beltara.mdp.response.OperateShipmentResponse;
import com.beltara.mdp.response.RunningShipmentsResponse;
import com.beltara.mdp.response.ShipmentStatusResonse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

public class OperateShipmentProxy {
    public OperateShipmentResponse operateShipment(Context context,
                                                   OperateShipmentRequest request,
                                                   String enterpriseCode) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        // The API version is chosen by comparing against the literal "pickup"; the equals call on
        // the literal also handles a null operation type, which goes to v1.
        String url = baseUrlProvider.getBaseUrl(context);
        // pickup uses the v2 api
        if ("pickup".equals(request.getOperationType())) {
            url += "/api/v2/openapi/shipments/";
        } else {
            url += "/api/v1/openapi/shipments/";
        }
        // Built in advance so the catch blocks can set error fields on it; a successful parse
        // replaces it entirely.
        OperateShipmentResponse response = new OperateShipmentResponse();
        java.lang.reflect.Type type = new TypeToken<OperateShipmentResponse>() {
        }.getType();
        try {
            // The operation type is the final path segment. With base B, type "pickup" gives a PUT
            // to B/api/v2/openapi/shipments/pickup, and any other type T gives
            // B/api/v1/openapi/shipments/T.
            String resultBody = HttpUtil.put(url + request.getOperationType(),
                    HeaderUtil.getHeaders(TokenUtil.getToken(context, enterpriseCode)), JsonUtil.toJson(request));
            LogUtil.i("ALCT", request.getOperationType() + " shipment result is " + resultBody);
            response = JsonUtil.fromJson(resultBody, type);
        } catch (UnauthorizedException u) {
            // The error code and message are set on the pre-built default, so the caller always
            // gets an object whenever one of these catches runs.
            response.setErrorCode("SS000001");
            response.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  operateShipment failed: " +
                    "The error message is " + e.getMessage());
            response.setErrorCode("SS000000");
            response.setErrorMessage("\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        return response;
    }

    /**
     * CheckNfcTask
     */
    public NfcCheckResponse checkNfc(Context context, CheckNfcRequest request, String enterpriseCode) {
        String url = new BaseUrlProvider().getBaseUrl(context) +
                "/api/v1/openapi/shipments/";
        java.lang.reflect.Type type = new TypeToken<NfcCheckResponse>() {
        }.getType();
        // There is no default object here; each path either assigns, returns early or throws.
        NfcCheckResponse nfcCheckResponse;
        try {
            String responseResult = HttpUtil.post(url + "nfc-check",
                    HeaderUtil.getHeaders(TokenUtil.getToken(context, enterpriseCode)), JsonUtil.toJson(request));
            nfcCheckResponse = JsonUtil.fromJson(responseResult, type);
        } catch (UnauthorizedException u) {
            nfcCheckResponse = new NfcCheckResponse();
            nfcCheckResponse.setErrorCode("SS000001");
            nfcCheckResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
            // Returns at once, so the result log below runs only after a successful parse.
            return nfcCheckResponse;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  checkNfc failed: The " +
                    "error message is " + e.getMessage());
            // Any other failure escapes as a BaseException; the original exception survives only
            // in the log line, so callers must catch BaseException.
            throw new BaseException();
        }
        // Calls getResult on the parsed response, so this line relies on JsonUtil.fromJson having
        // returned a non-null object.
        LogUtil.i("ALCT", "CheckNfcTask result is " + nfcCheckResponse.getResult());
        return nfcCheckResponse;
    }

    /**
     * get running shipments by enterprise code
     * 获取运单信息
     */
    public RunningShipmentsResponse getRunningShipments(Context context, String enterpriseCode) {
        LogUtil.i("ALCT", "getRunningShipmentsByEnterpriseCode, enterpriseCode is " + enterpriseCode);
        String url = new BaseUrlProvider().getBaseUrl(context)
                + "/api/v1/openapi/shipments/driver-executing-shipment";
        // This empty default is returned on any exception, including UnauthorizedException,
        // because there is no separate branch for it.
        RunningShipmentsResponse runningShipments = new RunningShipmentsResponse();
        java.lang.reflect.Type type = new TypeToken<RunningShipmentsResponse>() {
        }.getType();
        try {
            String responseBody = HttpUtil.get(url,
                    HeaderUtil.getHeaders(TokenUtil.getToken(context, enterpriseCode)));
            LogUtil.i("ALCT", "runningShipments is " + responseBody);
            // The running shipments come from the enterprise-specific token alone; no shipment or
            // driver id is sent.
            runningShipments = JsonUtil.fromJson(responseBody, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  getImage failed: The " +
                    "error message is " + e.getMessage());
        }
        return runningShipments;
    }

    /**
     * get shipment detail info contain shipment's status
     */
    public ShipmentStatusResonse getShipmentStatus(Context context, String enterpriseCode, String shipmentCode) {
        LogUtil.i("ALCT", "getShipmentStatus, enterpriseCode is " + enterpriseCode + ", + shipmentCode " + shipmentCode);
        // The shipment code is appended to the path as given, without the URL encoding used in
        // OperateImageProxy.
        String url = new BaseUrlProvider().getBaseUrl(context)
                + "/api/v1/openapi/shipments/detail/"
                + shipmentCode;
        java.lang.reflect.Type type = new TypeToken<ShipmentStatusResonse>() {
        }.getType();
        ShipmentStatusResonse result;
        try {
            String responseBody = HttpUtil.get(url,
                    HeaderUtil.getHeaders(TokenUtil.getToken(context, enterpriseCode)));
            result = JsonUtil.fromJson(responseBody, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  getImage failed: The " +
                    "error message is " + e.getMessage());
            // Every failure, authorization included, yields null here.
            result = null;
        }
        return result;
    }
}
