package com.calmemex.dyjtgcs.rxjava.uploadvideo;

/** Told how many bytes of an upload have been sent. */
public interface ProgressListener {
    /**
     * done is true when currentBytes reaches contentLength. Calls come from the upload thread.
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
