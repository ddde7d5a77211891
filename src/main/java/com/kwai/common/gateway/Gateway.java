/*
 * Resolves a game's zone and then its server list in two dependent steps, with a per-server lookup
 * on top. getGameZone asks the gateway service for zone info keyed by the current parasitic app id
 * and the app version, retries once on a socket timeout, and caches the answer. getServerList then
 * requires that cached zone to match the given zone id. It walks the zone's CDN file URLs one at a
 * time until one yields a non-empty JSON array of servers, and caches that list. getServerInfo
 * only searches the cached list, so callers must run the three calls in that order; outcomes reach
 * callers through listeners as 0 or one of the negative error codes.
 */
package com.kwai.common.gateway;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;
import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;
import com.kwai.common.gateway.listener.KwaiGatewayServerInfoListener;
import com.kwai.common.gateway.listener.KwaiGatewayServerListListener;
import com.kwai.common.gateway.listener.KwaiGatewayZoneListener;
import com.kwai.common.gateway.request.KwaiGatewayGMRequest;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiOKHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gateway {
    private static final String TAG = Gateway.class.getSimpleName();

    /**
     * Replaced only by a successful getServerList and null until then; getServerInfo answers -605
     * while it is null.
     */
    private List<KwaiGatewayServerInfo> mGatewayServerInfoList;
    /**
     * Set from every zone response that reaches onResponse, whatever its result code;
     * getServerList reads it and answers -604 while it is still null.
     */
    private KwaiGatewayZoneInfo mGatewayZoneInfo;

    // 错误码
    // 游戏未获取到 zone_id 对应的 gm 信息
    public static final int KwaiGameSDKErrorCodeGameNoZoneInfo = -604;
    // 服务器信息文件格式错误
    public static final int KwaiGameSDKErrorCodeGameNoServerInfoFileFormatError = -606;
    // 未获取到游戏的服务器列表信息
    public static final int KwaiGameSDKErrorCodeGameNoServerListInfo = -605;
    // 游戏服未获取到cdn 文件列表中的任意一个文件的服务器列表
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerInfo = -603;
    // cdn 下载文件失败
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerCDNFileLoadFailed = -601;
    // cdn 文件解析失败
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerCDNFileReadFailed = -602;
    // 游戏未获取到 服务器的 cdn file 列表
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerCDNList = -600;
    // 游戏区服信息获取错误
    public static final int KwaiGameSDKErrorCodeGameErrorZoneInfo = -607;

    /**
     * Number of extra zone requests allowed after a timeout. With 1, a first timeout at count 0
     * triggers one repeat, and a second timeout at count 1 goes to the error callback.
     */
    private static final int RETRY_TIMES = 1;


    /**
     * The nested holder defers creating the singleton until getInstance first touches it, relying
     * on JVM class initialisation for one-time construction.
     */
    private static class GatewayManagerHolder {
        private static Gateway INSTANCE = new Gateway();
    }

    public static Gateway getInstance() {
        return GatewayManagerHolder.INSTANCE;
    }

    private Gateway() {

    }

    /**
     * 获取游戏配置信息
     */
    public void getGameZone(final KwaiGatewayZoneListener gatewayZoneListener) {
        // Each call starts with a fresh counter, so separate getGameZone calls do not share
        // retries. The reports below are sent after subscribe returns, independent of the
        // request's outcome.
        getGameZoneAction(gatewayZoneListener, new AtomicInteger(0));
        SDKReport.report("allin_sdk_gateway_game", null);
        Flog.d(TAG, "getGameZone: isTest: " + KwaiGameConstant.isUserTest);
        SDKReport.report("allin_sdk_gateway_check", null);
    }

    /**
     * 获取游戏配置信息具体操作
     */
    private void getGameZoneAction(final KwaiGatewayZoneListener gatewayZoneListener, AtomicInteger retryTime) {
        Flog.d(TAG, "getGameZone...... retryTime" + retryTime);
        SDKReport.report("allin_sdk_gateway_request", null);
        String appId = MultiGame.getInstance().getCurrentParasiticAppId();
        KwaiHttp.ins()
            .create(KwaiGatewayGMRequest.class)
            .requestGmInfo(appId, DataUtil.getAppVersionName())
            .subscribe(new KwaiHttp.KwaiHttpSubscriber<KwaiGatewayZoneInfo>() {
                @Override
                public void onResponse(KwaiGatewayZoneInfo kwaiGatewayZoneInfo) {
                    Flog.d(TAG, "getGameZone:" + kwaiGatewayZoneInfo.toString());
                    // Stored before the result check, so a response with a nonzero result still
                    // replaces the zone that getServerList checks against.
                    mGatewayZoneInfo = kwaiGatewayZoneInfo;
                    int code = kwaiGatewayZoneInfo.getResult();
                    if (code == 0) {
                        SDKReport.report("allin_sdk_gateway_return", null);
                        if (gatewayZoneListener != null) {
                            SDKReport.report("allin_sdk_gateway_return_game", null);
                            gatewayZoneListener.onResult(0, kwaiGatewayZoneInfo.getZone_id(), kwaiGatewayZoneInfo.getZone_name(), kwaiGatewayZoneInfo);
                        }
                    } else {
                        // The server's own code goes only into the report; the listener always
                        // receives -607 with empty zone id and name and null info.
                        HashMap gatewayReportInfo = new HashMap<>();
                        gatewayReportInfo.put("error_code", kwaiGatewayZoneInfo.getResult());
                        SDKReport.report("allin_sdk_gateway_error", gatewayReportInfo);
                        if (gatewayZoneListener != null) {
                            gatewayZoneListener.onResult(KwaiGameSDKErrorCodeGameErrorZoneInfo, "", "", null);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Flog.d(TAG, "getGameZone: onFailure: " + e.getMessage());
                    HashMap<String, String> gatewayReportInfo = new HashMap<>();
                    gatewayReportInfo.put("error_code", "-1");
                    gatewayReportInfo.put("error_msg", e.getMessage());
                    SDKReport.report("allin_sdk_gateway_error", gatewayReportInfo);
                    // Only a failure whose cause is a SocketTimeoutException is retried; an
                    // exception that is itself a timeout does not count here, unlike in
                    // downLoadCDNFile.
                    if (e.getCause() instanceof SocketTimeoutException) {
                        // 超时
                        SDKReport.report("allin_sdk_gateway_timeout", null);
                        if (retryTime.get() < RETRY_TIMES) {
                            retryTime.incrementAndGet();
                            // Passes the same counter object so the retry sees the incremented
                            // count; the return keeps this attempt from also delivering a failure
                            // to the listener.
                            getGameZoneAction(gatewayZoneListener, retryTime);
                            return;
                        }
                    }
                    if (gatewayZoneListener != null) {
                        gatewayZoneListener.onResult(KwaiGameSDKErrorCodeGameErrorZoneInfo, "", "", null);
                    }
                }
            });
    }

    /**
     * 获取游戏服务器列表
     */
    public void getServerList(String zoneId, final KwaiGatewayServerListListener serverListListener) {
        Flog.d(TAG, "getServerList: zoneId: " + zoneId);
        // Precondition: getGameZone must have produced a zone, and for the same zone id. Both
        // misses answer -604 with empty lists rather than null.
        if (mGatewayZoneInfo == null) {
            if (serverListListener != null) {
                serverListListener.onResult(KwaiGameSDKErrorCodeGameNoZoneInfo, new ArrayList<String>(), new ArrayList<KwaiGatewayServerInfo>());
            }
            Flog.d(TAG, "getServerList: mGatewayZoneInfo is null ");
            return;
        }
        if (!mGatewayZoneInfo.getZone_id().equals(zoneId)) {
            Flog.d(TAG, "getServerList: zoneId is not equals...");
            if (serverListListener != null) {
                serverListListener.onResult(KwaiGameSDKErrorCodeGameNoZoneInfo, new ArrayList<String>(), new ArrayList<KwaiGatewayServerInfo>());
            }
            return;
        }
        // An empty CDN list leaves nothing to try, so -600 is returned without any network call.
        if (mGatewayZoneInfo.getServer_list_cdn().isEmpty()) {
            if (serverListListener != null) {
                serverListListener.onResult(KwaiGameSDKErrorCodeGameZoneNoServerCDNList, new ArrayList<String>(), new ArrayList<KwaiGatewayServerInfo>());
            }
            Flog.d(TAG, "getServerList: server_list_cdn is empty");
            return;
        }
        // Starts at the first URL. downLoadCDNFile and downLoadNextFile chain through the rest and
        // end by calling this listener with either the first non-empty server list or the error of
        // the last file tried.
        downLoadCDNFile(mGatewayZoneInfo.getServer_list_cdn(), 0, new CDNFileDownloadListener() {
            @Override
            public void onResult(int result, String resultMsg, String cdnFile, List<KwaiGatewayServerInfo> serverInfoList) {
                HashMap<String, String> gatewayReportInfo = new HashMap<>();
                gatewayReportInfo.put("cdn_file", cdnFile);
                // The cached list is replaced only on success, so a failed refresh leaves the
                // previous list usable by getServerInfo. The id list keeps the order of the array
                // in the CDN file.
                if (result == 0 && serverInfoList != null) {
                    SDKReport.report("allin_sdk_gateway_cdn_success", gatewayReportInfo);
                    mGatewayServerInfoList = serverInfoList;
                    if (serverListListener != null) {
                        ArrayList<String> serverIdList = new ArrayList<>();
                        for (KwaiGatewayServerInfo serverInfo : serverInfoList) {
                            serverIdList.add(serverInfo.getServerId());
                        }
                        serverListListener.onResult(result, serverIdList, serverInfoList);
                    }
                } else {
                    gatewayReportInfo.put("error_code", String.valueOf(result));
                    SDKReport.report("allin_sdk_gateway_cdn_error", gatewayReportInfo);
                    if (serverListListener != null) {
                        serverListListener.onResult(result, new ArrayList<String>(), new ArrayList<KwaiGatewayServerInfo>());
                    }
                }

            }
        });
    }

    /**
     * 获取服务器信息
     */
    public void getServerInfo(String serverId, final KwaiGatewayServerInfoListener serverInfoListener) {
        Flog.d(TAG, "getServerInfo: serverId: " + serverId);
        if (mGatewayServerInfoList == null) {
            if (serverInfoListener != null) {
                serverInfoListener.onResult(KwaiGameSDKErrorCodeGameNoServerListInfo, null);
            }
            return;
        }
        // Linear scan returning the first server whose id equals serverId; a miss, including a
        // null serverId, answers -603 with null info.
        for (KwaiGatewayServerInfo kwaiGatewayServerInfo : mGatewayServerInfoList) {
            if (kwaiGatewayServerInfo.getServerId().equals(serverId)) {
                if (serverInfoListener != null) {
                    serverInfoListener.onResult(0, kwaiGatewayServerInfo);
                }
                return;
            }
        }
        if (serverInfoListener != null) {
            serverInfoListener.onResult(KwaiGameSDKErrorCodeGameZoneNoServerInfo, null);
        }
    }

    /**
     * 下载 cdn 文件
     *
     * @param fileList     cdn 文件列表
     * @param index        当前下载文件的位置
     * @param finalAction  最后回调方法
     */
    private void downLoadCDNFile(final List<String> fileList, final int index, final CDNFileDownloadListener finalAction) {
        // Any exception while setting up the request, for example a URL the request builder
        // rejects, moves on to the next file as a download failure (-601).
        try {
            final String originFileUrl = fileList.get(index);
            // The timestamp query gives every request a distinct URL, so a cached copy keyed on
            // the URL is not reused; reports keep the plain URL.
            final String downloadUrl = fileList.get(index) + "?" + System.currentTimeMillis();
            HashMap<String, String> reportInfo = new HashMap<>();
            reportInfo.put("cdn_file", originFileUrl);
            // The first file is reported as a request and every later one as a fallback to the
            // next file.
            if (index > 0) {
                SDKReport.report("allin_sdk_gateway_cdn_next", reportInfo);
            } else if (index == 0) {
                SDKReport.report("allin_sdk_gateway_cdn_request", reportInfo);
            }
            Flog.d(TAG, "downLoadCDNFile: downloadUrl: " + downloadUrl);
            OkHttpClient okHttpClient = KwaiOKHttpManager.ins().getDefaultOKHttpClient();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.get();
            builder.url(downloadUrl);
            Request request = builder.build();
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once; the callbacks below run later on an OkHttp worker thread,
            // so finalAction and the next download are invoked from there.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Flog.d(TAG, "downLoadCDNFile: onFailure" + e.getMessage());
                    // A timeout is reported whether it is the exception itself or its cause; every
                    // failure, timeout or not, still moves on to the next URL with -601.
                    if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                        HashMap<String, String> reportInfo = new HashMap<>();
                        reportInfo.put("cdn_file", originFileUrl);
                        SDKReport.report("allin_sdk_gateway_cdn_timeout", reportInfo);
                    }
                    downLoadNextFile(index, fileList, KwaiGameSDKErrorCodeGameZoneNoServerCDNFileLoadFailed, "cdn 文件下载失败", finalAction);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Set just before handing the list to finalAction, so an exception thrown
                    // inside that callback is not treated as a parse error and does not start a
                    // second download or a second callback.
                    boolean delivered = false;
                    try {
                        if (response.code() == 200) {
                            // 响应成功
                            String responseString = response.body().string();
                            Flog.d(TAG, "responseString:" + responseString);
                            // The body must be a JSON array of objects; anything else throws and
                            // is handled below as a read failure (-602).
                            JSONArray responseJsonArray = new JSONArray(responseString);
                            List<KwaiGatewayServerInfo> serverInfoList = new ArrayList<>();

                            for (int i = 0; i < responseJsonArray.length(); i++) {
                                JSONObject jsonObject = responseJsonArray.getJSONObject(i);
                                // Each element is mapped by Gson and also keeps its raw JSON text
                                // through setOriginJSON.
                                KwaiGatewayServerInfo gatewayServerInfo = new Gson().fromJson(jsonObject.toString(), KwaiGatewayServerInfo.class);
                                gatewayServerInfo.setOriginJSON(jsonObject.toString());
                                serverInfoList.add(gatewayServerInfo);
                            }
                            if (!serverInfoList.isEmpty()) {
                                // 返回数据有效
                                if (finalAction != null) {
                                    delivered = true;
                                    finalAction.onResult(0, "success", originFileUrl, serverInfoList);
                                }
                            } else {
                                // 返回的服务器信息为空
                                downLoadNextFile(index, fileList, KwaiGameSDKErrorCodeGameZoneNoServerInfo, "没有对应的服务器信息", finalAction);
                            }
                        } else {
                            // 响应失败
                            downLoadNextFile(index, fileList, KwaiGameSDKErrorCodeGameZoneNoServerCDNFileLoadFailed, "cdn 文件下载失败", finalAction);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 解析错误，切换下一个 URL 继续请求
                        if (!delivered) {
                            downLoadNextFile(index, fileList, KwaiGameSDKErrorCodeGameZoneNoServerCDNFileReadFailed, "cdn 文件加载失败", finalAction);
                        }
                    } finally {
                        // Closing in finally releases the response whichever branch ran, including
                        // after the body has been read.
                        response.close();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            downLoadNextFile(index, fileList, KwaiGameSDKErrorCodeGameZoneNoServerCDNFileLoadFailed, "cdn 文件下载失败", finalAction);
        }

    }

    /**
     * 继续下载下一个 cdn 文件
     */
    private void downLoadNextFile(final int index, final List<String> fileList, int errorCode, String msg, final CDNFileDownloadListener finalAction) {
        // With three URLs, a failure at index 1 moves to index 2; a failure at index 2 gives
        // newIndex 3, which ends the chain and reports that last error with the URL at index 2.
        // Error codes of earlier files are not kept.
        int newIndex = index + 1;
        try {
            if (newIndex < fileList.size()) {
                downLoadCDNFile(fileList, newIndex, finalAction);
            } else {
                if (finalAction != null) {
                    finalAction.onResult(errorCode, msg, fileList.get(index), null);
                }
            }
        } catch (Exception e) {
            // If anything here throws, the listener still receives the error code, but with an
            // empty URL.
            e.printStackTrace();
            if (finalAction != null) {
                finalAction.onResult(errorCode, msg, "", null);
            }
        }

    }

    /**
     * Completion callback for the CDN chain: result 0 with a non-empty list, or an error code with
     * a null list and the URL tried last.
     */
    interface CDNFileDownloadListener {
        void onResult(int result, String resultMsg, String downloadUrl, List<KwaiGatewayServerInfo> serverInfoList);
    }
}
