/*
 * An immutable event carrying whether an upload succeeded and the file type string given at
 * construction.
 */
package com.valvorix.video.uimodule.shortvideoplayer.vo;

public class UploadResultEvent {
    private boolean isSuccess;
    private String mFileType;

    public UploadResultEvent(boolean success,String fileType) {
        isSuccess = success;
        mFileType=fileType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
    public String getFileType(){
        return mFileType;
    }
}
