package com.brirelor.android;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * The ad request: a GET of params "RequestURL", its {#devices.x#} placeholders filled from the
 * device map and its {#data.x#} placeholders from the other params.
 */
class BrireLorReqAdMessage extends BrireLorReqMessage {

    @Override
    public HttpRequestBase createHttpRequest() {
        Map<String,String> dataMap=new HashMap<>();
        for (String key : params.keySet()) {
            Object value=params.get(key);
            if (value!=null) {
                dataMap.put(key,value.toString());
            }
        }
        String url=BrireLorDeviceInfo.replaceData(params.getString("RequestURL"),"","","","","",dataMap);
        return new HttpGet(url);
    }
}
