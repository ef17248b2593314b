package com.belritor.lyt.chat.bean.message;

/**
 * Reply of a file upload: result 1 and the stored file.
 */
public class Upload {

    private int result;
    /**
     * Can be null when the reply has no data, so check result before reading it.
     */
    private CheckFileMD5Bean data;

    public int getResult() {
        return result;
    }

    public CheckFileMD5Bean getData() {
        return data;
    }
}
