package com.meltenex.yljy.api;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParse {
    public static Map<String, String> urlRequest(String url){
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = truncateUrlPage(url);
        if(strUrlParam == null){
            return mapRequest;
        }
        String[] arrSplit = strUrlParam.split("[&]");
        for(String strSplit:arrSplit){
            String[] arrSplitEqual= strSplit.split("[=]");
            if(arrSplitEqual.length>1){
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            }
            else if(!arrSplitEqual[0].isEmpty()){
                mapRequest.put(arrSplitEqual[0], "");
            }
        }
        return mapRequest;
    }
    private static String truncateUrlPage(String url){
        url = url.trim();
        String[] arrSplit = url.split("[?]");
        if(url.length()>1 && arrSplit.length > 1) {
            if(arrSplit[1] != null) {
                return arrSplit[1];
            }
        }

        return null;
    }
}
