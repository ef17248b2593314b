package com.belritor.lyt.chat.bean.message;

/**
 * Where a stored file is downloaded from.
 */
public class CheckFileMD5Bean {

    /**
     * Has no setter; it is read from the upload reply through Upload.getData.
     */
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }
}
