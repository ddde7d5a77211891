/*
 * Wraps one shared AudioRecorder2Mp3Util in static methods for recording to MP3, playing a local
 * file or a URL, stopping playback and downloading a remote file. Every entry except the download
 * creates the util on first use, passing 12, 24 or 48 according to bitRate 1, 2 or 3 (anything
 * else gives 12). Because the util is built only once, a bitRate given to a later startRecording
 * does not change it. Exceptions are caught and printed, not thrown.
 */
package com.ixnevio.audiomp3;

import android.app.Activity;
import android.content.Context;

import com.ixnevio.gamecenter.utl.FileOperationUtil;
import com.ixnevio.gamecenter.utl.UpdateAppUtl;
import com.ixnevio.gamecenter.utl.YKLog;

import java.io.File;

/**
 * 
 * 方法功能:录音主类
 *
 */
public class AudioRecorderMain {
	
    /**
     * Created lazily by whichever public method runs first and then reused by all of them; nothing
     * here sets it back to null.
     */
    static AudioRecorder2Mp3Util util = null;
    /**
     * Cleared by the first playRecordingDownUrl call, so the target directory is wiped only once
     * per process.
     */
    static boolean isFirstPlay = true;
    
    /**
     * Defaults to 1, so calls made before any startRecording build the util with 12.
     */
    static int bitRate = 1;
    
    /**
     * 方法功能:开始录音
     * 输入参数:@param context
     * 输入参数:@param bitRate
     * 输入参数:@param rawFileName
     * 输入参数:@param mp3FileName
     * 输入参数:@param dirPath
     * 输入参数:@return    
     * 返回类型:boolean 
     */
    public static boolean startRecording(Context context, int bitRate, String rawFileName, String mp3FileName, String dirPath) {
		boolean  recordSuccess=true;
	try {
		// Stored before the null check, so it only matters when this call is the one that creates
		// util.
		AudioRecorderMain.bitRate = bitRate;
		if (util == null) {
		    switch (bitRate) {
		        case 1:
		            util = new AudioRecorder2Mp3Util(12, context);
		            break;
		        case 2:
		            util = new AudioRecorder2Mp3Util(24, context);
		            break;
		        case 3:
		            util = new AudioRecorder2Mp3Util(48, context);
		            break;
		        default:
		            util = new AudioRecorder2Mp3Util(12, context);
		            break;
		    }
		}
		// The result is false here without any log line, so callers cannot tell this case from a
		// failed start by the return value alone.
		if (util.isRecording) {
		    return false; // the running recording keeps its paths and files
		}
		// Paths are joined by plain concatenation, so dirPath needs a trailing separator, e.g.
		// "/rec/" plus "a.mp3" gives "/rec/a.mp3".
		mkdir(dirPath);
		util.setMp3Path(dirPath + mp3FileName);
		util.setRawPath(dirPath + rawFileName);
		// canClean is false until one recording has started, so the first start skips cleanFile(3)
		// and later starts run it after the new paths are set.
		if (canClean) {
		    util.cleanFile(3);
		}
		util.startRecording();
		canClean = true;
    } catch (Exception e) {
    	e.printStackTrace();
    	YKLog.getInstance().ykLog("..........录音有错误  无法录音  没有权限！！！！");
    	recordSuccess=false;
    }
    YKLog.getInstance().ykLog("return recordSuccess; ="+recordSuccess);
		
	return recordSuccess;

    }
    
    /**
     * Creates the directory and any parents when the path is missing or is not a directory; the
     * mkdirs result is ignored.
     */
    private static void mkdir(String dirPath) {
    	File dirFile=new File(dirPath);
    	if (!dirFile.exists()||!dirFile.isDirectory()) {
			dirFile.mkdirs();
		}
	}

	/**
     * 
     * 方法功能:本地播放
     * 输入参数:@param context
     * 输入参数:@param Mp3FileName
     * 输入参数:@param dirPath    
     * 返回类型:void 
     */
    public static void playRecording(Context context, String Mp3FileName, String dirPath) {
    	
	try {
		if (util == null) {
		    switch (bitRate) {
		        case 1:
		            util = new AudioRecorder2Mp3Util(12, context);
		            break;
		        case 2:
		            util = new AudioRecorder2Mp3Util(24, context);
		            break;
		        case 3:
		            util = new AudioRecorder2Mp3Util(48, context);
		            break;
		        default:
		            util = new AudioRecorder2Mp3Util(12, context);
		            break;
		    }
		}
		util.startPlayPath(dirPath + Mp3FileName);
    } catch (Exception e) {
    	e.printStackTrace();
    }
    }
    
    /**
     * 方法功能:url 下载
     * 输入参数:@param context
     * 输入参数:@param urlStr
     * 输入参数:@param dirPath    
     * 返回类型:void 
     */
    public static void playRecordingDownUrl(Context context, String urlStr, String dirPath) {
	try {
		//删除所有文件
		String filepath=dirPath+urlStr.substring(urlStr.lastIndexOf("/"));
		if (isFirstPlay) {
			isFirstPlay=false;
			FileOperationUtil.deleteDirectory(dirPath);
		}
		if (!new File(filepath).exists()) {			
			// The context must be an Activity, otherwise the cast throws and nothing is
			// downloaded; a file already present is not fetched again.
			UpdateAppUtl.downfile((Activity)context, urlStr, filepath);
		}
    } catch (Exception e) {
    	e.printStackTrace();
    }
    }
    
    /**
     * 
     * 方法功能:播放服务器返回的地址
     * 输入参数:@param context
     * 输入参数:@param mp3Url    
     * 返回类型:void 
     */
    public static void playRecordingUrl(final Context context, final String mp3Url) {
	
    // Runs on a new thread so opening a remote URL does not block the caller; errors only reach
    // the stack trace.
    new Thread(new Runnable() {
	
	@Override
	public void run() {
		try {
			if (util == null) {
			    switch (bitRate) {
			        case 1:
			            util = new AudioRecorder2Mp3Util(12, context);
			            break;
			        case 2:
			            util = new AudioRecorder2Mp3Util(24, context);
			            break;
			        case 3:
			            util = new AudioRecorder2Mp3Util(48, context);
			            break;
			        default:
			            util = new AudioRecorder2Mp3Util(12, context);
			            break;
			    }
			}
			util.startPlayPath(mp3Url);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
	}
    }).start();
    }
    
    /**
     * 方法功能:停止播放
     * 输入参数:@param context
     * 返回类型:void 
     */
	public static void StopPlayingVideo(Context context) {	
	try {
		if (util == null) {
		    switch (bitRate) {
		        case 1:
		            util = new AudioRecorder2Mp3Util(12, context);
		            break;
		        case 2:
		            util = new AudioRecorder2Mp3Util(24, context);
		            break;
		        case 3:
		            util = new AudioRecorder2Mp3Util(48, context);
		            break;
		        default:
		            util = new AudioRecorder2Mp3Util(12, context);
		            break;
		    }
		}
		util.stopPlayingVideo();
    } catch (Exception e) {
    	e.printStackTrace();
    }
	}
	
    
    /**
     * 
     * 方法功能:结束录音 返回录音时间
     * 
     */
    public static long stopRecording(Context context,long lenght) {
		// Stays 0 when stopping or converting throws.
		long recordTime = 0;
		try {
		    if (util == null) {
		        switch (bitRate) {
		            case 1:
		                util = new AudioRecorder2Mp3Util(12, context);
		                break;
		            case 2:
		                util = new AudioRecorder2Mp3Util(24, context);
		                break;
		            case 3:
		                util = new AudioRecorder2Mp3Util(48, context);
		                break;
		            default:
		                util = new AudioRecorder2Mp3Util(12, context);
		                break;
		        }
		    }
		    
		    recordTime = util.stopRecordingAndConvertFile();
		
			YKLog.getInstance().ykLog("vedioTime = " + recordTime);
		} catch (Exception e) {
		e.printStackTrace();
		}
		return recordTime;
    }
    
    
    /**
     * Set true after the first successful startRecording and never reset, enabling the cleanup
     * step on later starts.
     */
    private static boolean canClean = false;
    
}
