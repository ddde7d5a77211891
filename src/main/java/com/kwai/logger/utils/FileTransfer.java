/*
 * Builds one multipart POST for each attempt from UploadRequestParams, the common server params
 * and the file wrapped in ProgressBody. It runs the POST on the calling thread through
 * ObiwanApiService.execute, which throws unless the answer is JSON with result 1. A FailCounter
 * shared by all attempts decides retries, and onNeedRetry calls send again, so each retry recurses
 * on the same thread. Success hands the answer's JSON text to the internal listener; the last
 * failure gives it the REQUEST_UPLOAD code with the exception message.
 */
package com.kwai.logger.utils;

import com.kwai.logger.http.ObiwanApiService;
import com.kwai.logger.upload.FailCounter;
import com.kwai.logger.upload.FileTransferListener;
import com.kwai.logger.upload.FileTransferListenerInternal;
import com.kwai.logger.upload.UploadRequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Sends a file to the log server as a multipart form (the request fields plus the file), on the
 * calling thread, reporting progress; a failed send is tried again while retries are left.
 */
public final class FileTransfer {
  private static final int RETRY_TIMES = 3;

  private FileTransfer() {
  }

  public static void upload(final UploadRequestParams params, final String path, final String ext,
                            final String mime, boolean retry, FileTransferListener listener) {
    // One counter for the whole upload, so every attempt draws from the same budget: 3 when retry
    // is set, otherwise 1.
    final FailCounter counter = new FailCounter(retry ? RETRY_TIMES : 1);
    FileTransferListenerInternal callback = new FileTransferListenerInternal(listener) {
      @Override
      public void onNeedRetry() {
        // A retry re-enters send with the same counter and this listener, and builds the request
        // again from scratch.
        send(params, path, ext, mime, counter, this);
      }
    };
    send(params, path, ext, mime, counter, callback);
  }

  private static void send(UploadRequestParams params, String path, String ext, String mime,
                           FailCounter counter, FileTransferListenerInternal callback) {
    String error;
    try {
      Map<String, String> fields = new HashMap<>();
      fields.put("appId", params.mAppId);
      fields.put("appVersion", params.mAppVersion);
      fields.put("extraInfo", params.mExtraInfo);
      fields.put("did", params.mDid);
      fields.put("uid", params.mUid);
      fields.put("sys", params.mSys);
      fields.put("deviceMod", params.mDeviceMod);
      fields.put("taskId", params.mTaskId);
      fields.put("token", params.mToken);
      MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
      // The common params (kpn, sid, testEnv) are added into the same map, and null values are
      // sent as empty strings.
      for (Map.Entry<String, String> field : ObiwanApiService.get().addCommonParams(fields).entrySet()) {
        body.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
      }
      File file = new File(path);
      // The extension is added only when it is missing: with ext "zip", "a.zip" stays as it is and
      // "a" becomes "a.zip".
      body.addFormDataPart("file", file.getName().endsWith("." + ext) ? file.getName() : file.getName() + "." + ext,
          new ProgressBody(file, MediaType.parse(mime), callback));
      Request request = new Request.Builder()
          .url(ObiwanApiService.get().url(ObiwanApiService.PATH_UPLOAD))
          .post(body.build())
          .build();
      // Throws IOException on HTTP errors, unreadable JSON or a result other than 1, so only an
      // accepted upload reaches onSuccess. An unknown API host or an unreadable file also ends up
      // in the catch below.
      callback.onSuccess(ObiwanApiService.get().execute(request).toString());
      return;
    } catch (IOException e) {
      // String.valueOf turns a null message into the text "null".
      error = String.valueOf(e.getMessage());
    }
    // countDown is called once per failure. While it returns more than zero another attempt
    // starts; otherwise the failure is reported.
    if (counter.countDown() > 0) {
      callback.onNeedRetry();
    } else {
      callback.onFailure(KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(), error);
    }
  }

  /** The file as a request body that reports how much of it has been written. */
  private static final class ProgressBody extends RequestBody {
    private final File mFile;
    private final MediaType mType;
    private final FileTransferListenerInternal mCallback;

    ProgressBody(File file, MediaType type, FileTransferListenerInternal callback) {
      mFile = file;
      mType = type;
      mCallback = callback;
    }

    @Override
    public MediaType contentType() {
      return mType;
    }

    @Override
    public long contentLength() {
      // The declared size is the file's current length, read each time OkHttp asks.
      return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
      // Progress counts bytes written against the file's length. For example, a 20000-byte file
      // typically reports 8192, 16384 and then 20000 with this buffer.
      long total = mFile.length();
      long done = 0;
      byte[] buffer = new byte[8192];
      InputStream in = new FileInputStream(mFile);
      try {
        int read;
        while ((read = in.read(buffer)) != -1) {
          sink.write(buffer, 0, read);
          done += read;
          mCallback.onProgress(done, total);
        }
      } finally {
        // The file stream is closed even when writing to the sink throws.
        CloseUtils.closeQuietly(in);
      }
    }
  }
}
