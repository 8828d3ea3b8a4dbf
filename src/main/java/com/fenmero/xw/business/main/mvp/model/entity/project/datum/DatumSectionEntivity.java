/*
 * One row of a sectioned file list for the BaseRecyclerViewAdapterHelper SectionEntity adapter. A
 * row is built either as a header with a title or as an item that wraps a FilesBean. Chained
 * setters then tag it with folder id, folder types, client, project type and a separate head name.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class DatumSectionEntivity extends SectionEntity<FilesBean> implements Serializable {
    /**
     * This is separate from the header string given to the super constructor. Nothing here copies
     * one into the other, so both must be set when both are needed.
     */
    private String fileHeadName;

    private String folderid;
    /**
     * foldertype and innerfoldertype are ints that read 0 when never set. ProjectEditAddFile holds
     * the same kinds of value as Strings.
     */
    private int foldertype;
    private int innerfoldertype;
    private String partanme;
    private String clientId;
    private String projectTypeId;


    public String getPartanme() {
        return partanme;
    }

    public DatumSectionEntivity setPartanme(String partanme) {
        this.partanme = partanme;
        return this;
    }

    public int getInnerfoldertype() {
        return innerfoldertype;
    }

    public DatumSectionEntivity setInnerfoldertype(int innerfoldertype) {
        this.innerfoldertype = innerfoldertype;
        return this;
    }

    public String getFolderid() {
        return folderid;
    }

    public DatumSectionEntivity setFolderid(String folderid) {
        this.folderid = folderid;
        return this;
    }

    public int getFoldertype() {
        return foldertype;
    }

    public DatumSectionEntivity setFoldertype(int foldertype) {
        this.foldertype = foldertype;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public DatumSectionEntivity setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * Header row: SectionEntity records isHeader and stores header as the title, and the wrapped
     * item t stays null.
     */
    public DatumSectionEntivity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row: SectionEntity wraps the file with isHeader false and no header title.
     */
    public DatumSectionEntivity(FilesBean t) {
        super(t);
    }

    public String getFileHeadName() {
        return fileHeadName;
    }

    public DatumSectionEntivity setFileHeadName(String fileHeadName) {
        this.fileHeadName = fileHeadName;
        return this;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public DatumSectionEntivity setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
        return this;
    }
}
