/*
 * Callbacks for a log upload: failure with a code and message, progress as total and current
 * amounts, and success.
 */
package com.kwai.logger;

public interface KwaiUploadListener {

  void onFailure(int errCode, String msg);

  void onProgress(long total, long curTotal);

  void onSuccess();
}
