/*
 * Lists and confirms a driver's invoices for one enterprise, using the token TokenUtil returns for
 * that enterprise code. Both methods map UnauthorizedException to a response with error code
 * SS000001 and a fixed message, so callers can detect it from the response alone. Other exceptions
 * are handled differently: listing returns null, while confirming returns a response with code
 * SS000000.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;

public class InvoiceProxy {

    /**
     * pageSize and currentPage go straight into the query string; no bounds are checked here.
     */
    public static GetInvoicesResponse getInvoices(Context context, String enterpriseCode, int pageSize,
                                                  int currentPage) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String url = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/driver-invoices?pageSize={0}&currentPage={1}";
        java.lang.reflect.Type type = new TypeToken<GetInvoicesResponse>() {
        }.getType();
        // MessageFormat fills {0} and {1}; for example, pageSize 20 and currentPage 1 give
        // "pageSize=20&currentPage=1". Numbers of 1000 or more get grouping separators.
        String finalUrl = MessageFormat.format(url, pageSize, currentPage);
        GetInvoicesResponse getInvoicesResponse;
        try {
            // The token lookup and the GET both sit inside the try, so an UnauthorizedException
            // from either one lands in the catch below.
            String responseResult = HttpUtil.get(finalUrl, HeaderUtil.getHeaders(TokenUtil.getToken(context,
                    enterpriseCode)));
            getInvoicesResponse = JsonUtil.fromJson(responseResult, type);
        } catch (UnauthorizedException u) {
            // A response is built here so an UnauthorizedException reaches the caller as data, not
            // as an exception.
            getInvoicesResponse = new GetInvoicesResponse();
            getInvoicesResponse.setErrorCode("SS000001");
            getInvoicesResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            // Any other failure returns null, so callers must check for null as well as for the
            // error code.
            getInvoicesResponse = null;
            LogUtil.e("ContentValues", "InvoiceProxy ---  Get invoices failed: The error " +
                    "message is " + e.getMessage());
        }
        return getInvoicesResponse;
    }

    public static CommonResponse confirmInvoice(Context context, String enterpriseCode, ConfirmInvoiceRequest request) {
        java.lang.reflect.Type type = new TypeToken<CommonResponse>() {
        }.getType();

        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String url = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/driver-invoices/confirm";

        CommonResponse commonResponse;
        try {
            // PUT sends the confirmation request as a JSON body, with the enterprise-specific
            // token in the headers.
            String responseResult = HttpUtil.put(url, HeaderUtil.getHeaders(TokenUtil.getToken(context, enterpriseCode)), JsonUtil
                    .toJson(request));
            commonResponse = JsonUtil.fromJson(responseResult, type);
        } catch (UnauthorizedException u) {
            commonResponse = new CommonResponse("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ContentValues", "InvoiceProxy ---  confirm invoice failed: The error " +
                    "message is " + e.getMessage());
            // A generic failure still returns a response object, unlike getInvoices, which returns
            // null.
            commonResponse = new CommonResponse("SS000000",
                    "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        return commonResponse;
    }
}
