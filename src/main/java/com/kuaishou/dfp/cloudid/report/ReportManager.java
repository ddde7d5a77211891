/*
 * Process-wide buffer of diagnostic events for did requests, uploaded in batches. Each event map
 * carries the current time, the current did and tag, and either the full or the lite request id;
 * full events also record local mode. flush wraps all buffered events, together with the report
 * id, the device info for the chosen kind, the final did and the network type, into one JSON
 * object. It sends that object through StorageUtil.sendMessage and then clears the buffer. Full
 * and lite events share one list, so a flush sends everything buffered whatever its kind.
 */
package com.kuaishou.dfp.cloudid.report;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.cache.DfpManager;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.StorageUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportManager {


    private volatile static ReportManager instance;
    /**
     * Generated once per instance, and no method here changes it, so every upload from this
     * process carries the same report id.
     */
    private String reportId;
    private static final String KEY_REQUEST_ID = "requestId";
    /**
     * requestId is renewed by resetRequestId and liteRequestId by resetLiteRequestId; events
     * already buffered keep the id they were stamped with.
     */
    private String requestId;
    /**
     * Holds event maps until the next flush, which clears it even when the upload fails.
     */
    private LinkedList<HashMap<String,Object>> logs;
    private String deviceInfo;
    private String liteDeviceInfo;
    private Context context;
    private String liteRequestId;
    private ReportManager(Context context){
        this.context = context;
        reportId = StorageUtil.generateId();
        requestId = StorageUtil.generateId();
        liteRequestId = StorageUtil.generateId();
        logs = new LinkedList<>();
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed in
     * later calls are ignored.
     */
    public static ReportManager getInstance(Context context){
        if(instance == null){
            synchronized (ReportManager.class){
                if(instance == null){
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    public String getReportId() {
        return reportId;
    }

    public String getRequestId(boolean full) {
        if(full){
            return requestId;
        } else {
            return liteRequestId;
        }
    }

    public void addEvent(int eventType,int responseHttpCode,String responseData){
        addEventLog(eventType,responseHttpCode,responseData,true);
    }

    public void resetRequestId(){
        requestId = StorageUtil.generateId();
    }

    public void addLiteEvent(int event, int responseHttpCode , String responseData){
        addEventLog(event,responseHttpCode,responseData,false);
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setLiteDeviceInfo(String deviceInfo) {
        liteDeviceInfo = deviceInfo;
    }

    /**
     * 每一次日志发送或尝试，生成默认包含event event时间等信息的log日志，再根据具体需要添加其它打点项
     */
    public void addEventLog(int eventType,int responseHttpCode,String responseData,boolean isFull){
        try {
            // A capacity of 20 leaves room for the at most nine keys put below without rehashing.
            HashMap<String,Object> eventLogMap = new HashMap<>(20);
            //此时间事件为端上发送打点事件时的时间，并不是后端收到消息的时间，所以同一批打点里的时间并不严格有序
            eventLogMap. put("eventTimestamp",System.currentTimeMillis());
            if(isFull){
                eventLogMap.put(KEY_REQUEST_ID,requestId);
                eventLogMap.put("privacyDialogStatus"
                        , CloudIdManager.getInstance(context).isLocalMode()?1:2);
            }else {
                eventLogMap.put(KEY_REQUEST_ID,liteRequestId);
            }
            // The literal responseData "net" also records the current network type, and because it
            // is not empty it is stored as responseData as well.
            if("net".equals(responseData)){
                eventLogMap.put("net",StorageUtil.getNetType(context));
            }
            eventLogMap.put("did",MagicIdProvider.getInstance().getDid());
            eventLogMap.put("didTag", MagicIdProvider.getInstance().getDidTag());
            eventLogMap.put("event",eventType);
            // A zero HTTP code is left out, so callers pass 0 when there is no code, as the
            // failure handlers do.
            if(responseHttpCode != 0 ){
                eventLogMap.put("responseHttpCode",responseHttpCode);
            }
            if (!TextUtils.isEmpty(responseData)){
                eventLogMap.put("responseData",responseData);
            }
            logs.add(eventLogMap);
        }catch (Throwable t){
            Logger.error(t);
        }
    }

    public void flush(boolean isFull){
        try {
            // An empty buffer sends nothing, not even the device info.
            if(logs != null && logs.size() > 0) {
                JSONObject upLoadInfoObject = new JSONObject();
                // Full flushes use deviceInfo and lite flushes use liteDeviceInfo; an empty value
                // leaves the key out rather than falling back to the other one.
                if(isFull){
                    if (!TextUtils.isEmpty(deviceInfo)){
                        upLoadInfoObject.put("deviceInfo", deviceInfo);
                    }
                } else if(!TextUtils.isEmpty(liteDeviceInfo)){
                    upLoadInfoObject.put("deviceInfo", liteDeviceInfo);
                }
                upLoadInfoObject.put("hgidReportId",reportId);
                upLoadInfoObject.put("finalDid", MagicIdProvider.getInstance().getDid());
                upLoadInfoObject.put("finalDidTag",MagicIdProvider.getInstance().getDidTag());
                upLoadInfoObject.put("finalNetType", StorageUtil.getNetType(context));
                //log info
                JSONArray logArray = new JSONArray();
                for(int i = 0; i < logs.size(); i++){
                    logArray.put(new JSONObject(logs.get(i)));
                }
                upLoadInfoObject.put("logs",logArray);
                Logger.debug("yun sendMessage: "+upLoadInfoObject.toString());
                // Full uploads pass the extra true argument only when DfpManager.debugEnabled is
                // set, while lite uploads always pass it.
                if(isFull){
                    if (!DfpManager.debugEnabled) {
                        Logger.debug("Fetch send offline!");
                        StorageUtil.sendMessage(context, "100111", upLoadInfoObject.toString());
                    } else {
                        Logger.debug("Fetch send online!");
                        StorageUtil.sendMessage(context, "100111", upLoadInfoObject.toString(), true);

                    }
                } else {
                    StorageUtil.sendMessage(context, "100111", upLoadInfoObject.toString(), true);
                }
            }
        }catch (Throwable e){
            Logger.error(e);
        }finally {
            // Clearing in finally drops the batch even when building or sending it threw, so
            // events are never sent twice.
            if(logs != null){
                logs.clear();
            }
        }
    }

    public void resetLiteRequestId() {
        liteRequestId = StorageUtil.generateId();
    }
}
