package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

/**
 * A memo's attachments, carried in a Bundle to the compose screen.
 */
public class AttachemntList implements Serializable {
    private List<AttachmentModel> attachmentModelList;

    public void setAttachmentModelList(List<AttachmentModel> attachmentModelList) {
        this.attachmentModelList = attachmentModelList;
    }
}
