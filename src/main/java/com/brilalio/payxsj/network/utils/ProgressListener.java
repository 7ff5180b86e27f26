/*
 * Declares the callback that reports upload progress as bytes read against total length.
 */
package com.brilalio.payxsj.network.utils;

/**
 * 上传进度回调 (在上传线程中调用)
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
