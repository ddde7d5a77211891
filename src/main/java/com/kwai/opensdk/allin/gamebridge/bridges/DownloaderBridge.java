/*
 * Exposes downloader operations to the bridge as JSON request handlers: each public method reads
 * its fields from the "request"."data" object of jsonObject and answers through
 * AllinBridge.sendAllinResponse, passing either an error object or a result object with the other
 * left null. start and quickStart build a KwaiGameDownloadTask, reply with its generated id, then
 * pass it to starDownloadTask, which registers it in downloadTasks and starts it on
 * KwaiGameDownloader. The query handlers look that id up in the same shared map and reply with
 * code -1 when it is absent. Tasks leave the map when cancelled or when addTask prunes finished
 * and failed entries.
 */
package com.kwai.opensdk.allin.gamebridge.bridges;

import com.kwai.common.internal.log.Flog;
import com.kwai.opensdk.allin.gamebridge.AllinBridge;
import com.kwai.opensdk.download.KwaiGameDownloadListener;
import com.kwai.opensdk.download.KwaiGameDownloadTask;
import com.kwai.opensdk.download.KwaiGameDownloader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloaderBridge {
    private static final String TAG = "DownloaderBridge";

    /**
     * The nested holder is initialised on the first getInstance call, so the single instance is
     * created lazily, and JVM class initialisation runs that creation only once.
     */
    private static class DownloaderBridgeHolder {
        private static DownloaderBridge INSTANCE = new DownloaderBridge();
    }
    public static DownloaderBridge getInstance() {
        return DownloaderBridgeHolder.INSTANCE;
    }

    private DownloaderBridge() {

    }
    /**
     * Holds the tasks started through this bridge, keyed by getTaskId(). Request handlers read it,
     * and download listener callbacks write to it, so both paths share this one map.
     */
    private ConcurrentHashMap<String, KwaiGameDownloadTask> downloadTasks = new ConcurrentHashMap<>();

    /**
     * Registers a task and bounds the map's growth. Once it holds more than 16 entries, finished
     * and failed tasks are dropped first. Example: with 17 entries of which 5 are DONE or FAILED,
     * 12 remain and the new task makes 13. Any exception is printed and swallowed, so the task may
     * go unregistered.
     */
    private void addTask(KwaiGameDownloadTask task) {
        try {
            if(downloadTasks.size()>16) {
                Iterator<Map.Entry<String, KwaiGameDownloadTask>> iterator = downloadTasks.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, KwaiGameDownloadTask> item = iterator.next();
                    // Tasks in any other status are kept, so the map can still exceed 16 entries
                    // when none of them has finished or failed.
                    if(item.getValue().getDownloadStatus() == KwaiGameDownloadTask.KwaiGameDownloadStatus.DONE ||
                            item.getValue().getDownloadStatus() == KwaiGameDownloadTask.KwaiGameDownloadStatus.FAILED)
                     iterator.remove();
                }
            }
            // A task whose id is already present replaces the earlier entry.
            downloadTasks.put(task.getTaskId(), task);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void removeTasks(String taskId) {
        try {
            downloadTasks.remove(taskId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The task is registered before start is called, so queries that arrive right after the start
     * reply can already find it by id.
     */
    private void starDownloadTask(KwaiGameDownloadTask task) {
        addTask(task);
        KwaiGameDownloader.getInstance().start(task, new KwaiGameDownloadListener() {
            @Override
            public void onStart(KwaiGameDownloadTask task, long soFarBytes) {
                // Stores the task instance reported by the downloader under the same id, replacing
                // the one added by addTask.
                downloadTasks.put(task.getTaskId(), task);
            }

            @Override
            public void onProgress(KwaiGameDownloadTask task, long soFarBytes, long totalBytes, float speedBytes) {
            }

            // Completed and failed tasks stay in the map, so status and byte queries still answer
            // for them until addTask prunes them.
            @Override
            public void onCompleted(KwaiGameDownloadTask task, String md5, String filePath) {

            }

            @Override
            public void onFailed(KwaiGameDownloadTask task, String reason, int httpCode, int connectErrorCode, String extra) {

            }

            @Override
            public void onCancel(KwaiGameDownloadTask task, String reason) {
                // After a cancel the id is no longer known, and later queries for it get the code
                // -1 error.
                removeTasks(task.getTaskId());
            }
        });
    }

    /**
     * Replies with the settings a task was started with: url, filePath, policy, customHeader and
     * backupUrls, in the same shape that start reads from "config".
     */
    public void currentConfig(JSONObject jsonObject) {
        Flog.d(TAG, "currentConfig: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        // A missing downloadId becomes an empty string. The lookup then finds no task, and the
        // error branch replies.
        String downloadId = requestDataJson.optString("downloadId","");
        KwaiGameDownloadTask task = downloadTasks.get(downloadId);
        if(task!=null) {
            JSONObject result = new JSONObject();
            try {
                result.put("url", task.getDownloadUrl());
                result.put("filePath", task.getFilePath());
                // This is the inverse of start's mapping: DEFAULT is reported as 0 and any other
                // policy as 1.
                int policy = 0;
                if(task.getDownloadPolicy() == KwaiGameDownloadTask.KwaiGameDownloadPolicy.DEFAULT) {
                    policy = 0;
                } else {
                    policy = 1;
                }
                result.put("policy", policy);

                HashMap<String, String> headerMap = task.getHeaders();
                JSONObject customHeader = new JSONObject();
                // With no headers or backup URLs, an empty object or array is still put in the
                // result, so both keys are always present when this block completes.
                if (headerMap != null && headerMap.size() > 0) {
                    for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                        customHeader.put(entry.getKey(), entry.getValue());
                    }
                }
                result.put("customHeader", customHeader);
                List<String> backupUrls = task.getBackupUrls();
                JSONArray urlsArray = new JSONArray();
                if (backupUrls != null && backupUrls.size() > 0) {
                    for (String item : backupUrls) {
                        urlsArray.put(item);
                    }
                }
                result.put("backupUrls",urlsArray);
            }catch (Exception e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        } else {
            JSONObject errorResult = new JSONObject();
            try {
                // Every lookup handler answers an unknown id with this same code -1 error object.
                errorResult.put("code",-1);
                errorResult.put("msg","task does not exits");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,errorResult, null);
        }
    }

    public void totalByte(JSONObject jsonObject) {
        Flog.d(TAG, "totalByte: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String downloadId = requestDataJson.optString("downloadId","");
        KwaiGameDownloadTask task = downloadTasks.get(downloadId);
        if(task!=null) {
            JSONObject result = new JSONObject();
            try {
                // Reports the total byte count held in the task's extra data.
                result.put("value", task.getTaskExtra().getTotalBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        } else {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("code",-1);
                errorResult.put("msg","task does not exits");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,errorResult, null);
        }
    }

    public void progress(JSONObject jsonObject) {
        Flog.d(TAG, "progress: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String downloadId = requestDataJson.optString("downloadId","");
        KwaiGameDownloadTask task = downloadTasks.get(downloadId);
        if(task!=null) {
            JSONObject result = new JSONObject();
            try {
                // The progress value is sent as a two-decimal string, so 0.456 becomes "0.46".
                // Locale.US keeps the decimal separator a dot whatever the device locale.
                result.put("value",String.format(Locale.US, "%.2f", task.getTaskExtra().getProgress()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        } else {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("code",-1);
                errorResult.put("msg","task does not exits");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,errorResult, null);
        }
    }

    public void start(JSONObject jsonObject) {
        Flog.d(TAG, "start: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        // Everything else is read from the nested "config" object.
        JSONObject config = requestDataJson.optJSONObject("config");
        String downloadUrl = config.optString("url");
        List<String> backupUrls = new LinkedList<>();
        JSONArray backUrlArray =  config.optJSONArray("backupUrls");
        if(backUrlArray!=null) {
            for(int i=0;i<backUrlArray.length();i++) {
                // optString turns each non-string entry into text and any null entry into an empty
                // string, so the list length matches the array length.
                backupUrls.add(backUrlArray.optString(i));
            }
        }
        String filePath = config.optString("filePath");
        HashMap<String,String> headers = new HashMap<>();
        JSONObject customHeaders = config.optJSONObject("customHeader");
        if(customHeaders!=null) {
            Iterator<String> iterator = customHeaders.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Header values are converted with toString, so a numeric value 5 is sent as the
                // header value "5".
                headers.put(key, customHeaders.opt(key).toString());
            }
        }
        // Only a policy of 1 selects WIFI_ONLY. A missing policy reads as 0, and any other number
        // also gives DEFAULT.
        KwaiGameDownloadTask.KwaiGameDownloadPolicy policy = config.optInt("policy") == 1
                ? KwaiGameDownloadTask.KwaiGameDownloadPolicy.WIFI_ONLY : KwaiGameDownloadTask.KwaiGameDownloadPolicy.DEFAULT;
        KwaiGameDownloadTask task = new KwaiGameDownloadTask.Builder().setDownloadUrl(downloadUrl).setFilePath(filePath).setBackupUrls(backupUrls).setHeaders(headers).setDownloadPolicy(policy).build();

        JSONObject result = new JSONObject();
        try {
            result.put("downloadId", task.getTaskId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id is fixed when the task is built, so the reply goes out before the download
        // starts.
        AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        starDownloadTask(task);
    }

    public void quickStart(JSONObject jsonObject) {
        Flog.d(TAG, "quickStart: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String downloadUrl = requestDataJson.optString("url");
        String filePath = requestDataJson.optString("filePath");
        // Only url and filePath are set. Backup URLs, headers and policy keep whatever the builder
        // uses by default.
        KwaiGameDownloadTask task = new KwaiGameDownloadTask.Builder()
                .setDownloadUrl(downloadUrl)
                .setFilePath(filePath)
                .build();

        JSONObject result = new JSONObject();
        try {
            result.put("downloadId", task.getTaskId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);

        starDownloadTask(task);
    }

    public void status(JSONObject jsonObject) {
        Flog.d(TAG, "status: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String downloadId = requestDataJson.optString("downloadId","");
        KwaiGameDownloadTask task = downloadTasks.get(downloadId);
        if(task!=null) {
            JSONObject result = new JSONObject();
            try {
                // Resolving the name through valueOf gives back the same status constant the task
                // reports, and that constant is put in the result.
                result.put("value",KwaiGameDownloadTask.KwaiGameDownloadStatus.valueOf(task.getDownloadStatus().name()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        } else {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("code",-1);
                errorResult.put("msg","task does not exits");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,errorResult, null);
        }
    }

    public void receiveByte(JSONObject jsonObject) {
        Flog.d(TAG, "receiveByte: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String downloadId = requestDataJson.optString("downloadId","");
        KwaiGameDownloadTask task = downloadTasks.get(downloadId);
        if(task!=null) {
            JSONObject result = new JSONObject();
            try {
                // Reports the bytes received so far from the task's extra data.
                result.put("value",task.getTaskExtra().getSoFarBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        } else {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("code",-1);
                errorResult.put("msg","task does not exits");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,errorResult, null);
        }
    }

    public void speed(JSONObject jsonObject) {
        Flog.d(TAG, "speed: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String downloadId = requestDataJson.optString("downloadId","");
        KwaiGameDownloadTask task = downloadTasks.get(downloadId);
        if(task!=null) {
            JSONObject result = new JSONObject();
            try {
                // Reports the current speed value from the task's extra data.
                result.put("value",task.getTaskExtra().getSpeed());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,null, result);
        } else {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("code",-1);
                errorResult.put("msg","task does not exits");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AllinBridge.getInstance().sendAllinResponse(jsonObject,errorResult, null);
        }
    }

    public void clearCache(JSONObject jsonObject) {
        Flog.d(TAG, "clearCache: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        // Clears only the downloader's cache. Entries in downloadTasks are left in place, and the
        // reply is an empty result object.
        KwaiGameDownloader.getInstance().clearCache();
        AllinBridge.getInstance().sendAllinResponse(jsonObject,null, new JSONObject());
    }
}
