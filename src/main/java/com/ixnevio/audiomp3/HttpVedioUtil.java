/*
 * Uploads a local file to an HTTP endpoint on a new background thread and hands the server's reply
 * text to a CallBack. httpPostBinary sends the raw file bytes as the POST body with a FileName
 * header, while uploadFile wraps the file in a single multipart/form-data part named "file". Both
 * read the reply as UTF-8 lines joined without separators and report any exception as the string
 * "exception", so the callback always runs on the worker thread, not the caller's.
 */
package com.ixnevio.audiomp3;

import com.ixnevio.gamecenter.net.CallBack;
import com.ixnevio.gamecenter.utl.YKLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * post 请求
 * 
 */
public class HttpVedioUtil {
    private static HttpVedioUtil httpVedioUtil;
    
    private HttpVedioUtil() {
    }
    
    /**
     * Every caller shares one instance.
     */
    public static HttpVedioUtil getIntence() {
    	if (httpVedioUtil == null) {
    		httpVedioUtil = new HttpVedioUtil();
		}
    	return httpVedioUtil;
    }
    
    /**
     * 
     * 方法功能:二进制文件 不能用在大文件上
     * 输入参数:@param actionURL  服务器接口
     * 输入参数:@param filePath   文件存放目录
     * 输入参数:@param fileName   文件名字
     * 输入参数:@param callBack      
     * 返回类型:void 
     */
    public void httpPostBinary(final String actionURL,final String filePath, final String fileName, final CallBack callBack) {
		new Thread(new Runnable() {
		    
		    @Override
		    public void run() {
		    	try {
		    		 File file = new File(filePath + fileName);
				     if (!file.exists()) {
							// The message is the directory string followed directly by "not
							// exists", e.g. "/rec/not exists", and no request is made.
							callBack.callBack(filePath+"not exists");
					     return;
				     }
				    
				    URL url = new URL(actionURL);
				    HttpURLConnection connection = null;
				    connection = (HttpURLConnection) url.openConnection();
				    connection.setDoInput(true);
				    connection.setDoOutput(true);
				    connection.setRequestMethod("POST");
				    // The body carries only the bytes with no framing, so this header is where the
				    // file name travels.
				    connection.addRequestProperty("FileName", fileName);
				    connection.setRequestProperty("content-type", "text/html");
				    BufferedOutputStream buffStream = new BufferedOutputStream(connection.getOutputStream());
					FileInputStream fileInputStream = new FileInputStream(file);		
					byte[] tempByte = new byte[1024];
					int read;
					try {
						// Copies in chunks of up to 1024 bytes until read reports the end of the
						// file.
						while ((read = fileInputStream.read(tempByte, 0, 1024)) > 0) {
						    buffStream.write(tempByte, 0, read);
						}
					} finally {
						fileInputStream.close();
					}
				
					// The body is flushed and closed before getInputStream so the whole upload is
					// sent before the reply is read.
					buffStream.flush();
					buffStream.close();
					DataInputStream input = null;
					input = new DataInputStream(connection.getInputStream());
					BufferedReader bf = new BufferedReader(new InputStreamReader(input, "UTF-8"));
					String result = "";
					String line = null;
					// Line breaks are dropped, so a reply "ok\ndone" arrives as "okdone".
					while ((line = bf.readLine()) != null) {
					    result = result + line;
					}
					bf.close();
					callBack.callBack(result);	
				} catch (Exception e) {
					e.printStackTrace();
					callBack.callBack("exception");
				}
				   
		    }
		}).start();
	
    }  
    
    /**
     * 
     * 方法功能:上传文件 可用于大文件
     * 输入参数:@param actionURL     服务器接口
     * 输入参数:@param filePath      文件所在目录 包括文件名字
     * 输入参数:@param callBack     回调       
     * 返回类型:void 
     */
    public void uploadFile(final String actionURL,final String filePath,final CallBack callBack) {
		new Thread(new Runnable() {
		    
		    @Override
		    public void run() {
		    	try {
		    		YKLog.getInstance().ykLog(actionURL);
		    		YKLog.getInstance().ykLog(filePath);
					/* 构造URL */
				    URL url = new URL(actionURL);
				    /* 打开网络连接 */
				    HttpURLConnection con = (HttpURLConnection) url.openConnection();
				    con.setDoInput(true);
				    con.setDoOutput(true);
				    con.setUseCaches(false); 
				    con.setRequestMethod("POST");
				    con.setRequestProperty("Connection", "Keep-Alive");
				    con.setRequestProperty("Charset", "UTF-8");
				    // The same fixed boundary opens the part and, with a trailing "--", closes the
				    // body below.
				    String BOUNDARY = "******";
				    con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
				    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
				    try {
				    /* 文件作为 multipart 的 file 字段 */
				    ds.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
				    		+ new File(filePath).getName() + "\"\r\n\r\n").getBytes("UTF-8"));
				    /* 取得文件的FileInputStream */
				    FileInputStream fStream = new FileInputStream(filePath);
				    try {
				    /* 设置每次写入1024bytes */
				    int bufferSize = 1024;
				    byte[] buffer = new byte[bufferSize];			 
				    int length = -1;		    
				    /* 从文件读取数据至缓冲区 */
				    while ((length = fStream.read(buffer)) != -1) {
					/* 将资料写入DataOutputStream中 */
					ds.write(buffer, 0, length);
				    }
				    } finally {
				    	fStream.close();
				    }
				    // The closing delimiter must follow the file bytes or the server cannot find
				    // the end of the part.
				    ds.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				    ds.flush();
				
				    // Sends the request and waits for the reply; an error status makes
				    // HttpURLConnection throw here, which leads to the "exception" callback.
				    InputStream is = con.getInputStream();
				    try {
				    InputStreamReader isr = new InputStreamReader(is, "utf-8");
				    BufferedReader br = new BufferedReader(isr);
				    String result = "";
				    String line = null;
				    while ((line = br.readLine()) != null) {
				    	result = result + line;
				    }
				    callBack.callBack(result);
				    } finally {
				    	is.close();
				    }
				    } finally {
				    	// Closed last, after the reply is read, whether the copy or the read
				    	// succeeded.
				    	ds.close();
				    }
				} catch (Exception e) {
					e.printStackTrace();
					YKLog.getInstance().ykLog(e.toString());
					callBack.callBack("exception");
				}
				   
		    }
		}).start();
	
    }
    
}
