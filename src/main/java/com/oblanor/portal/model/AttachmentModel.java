/*
 * Holds one attachment record as five strings: its own ID, the ID of the memo it belongs to, a
 * file name, a folder name and a size. Each getter and setter reads or stores its value as given,
 * with no checks.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class AttachmentModel implements Serializable {
    String ID;
    String memoID;
    String fileName;
    String folderName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemoID() {
        return memoID;
    }

    public void setMemoID(String memoID) {
        this.memoID = memoID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilesizeInB() {
        return filesizeInB;
    }

    public void setFilesizeInB(String filesizeInB) {
        this.filesizeInB = filesizeInB;
    }

    /**
     * Declared after its accessors. The size is text, so a caller must parse it before any
     * arithmetic.
     */
    String filesizeInB;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}
