/*
 * Holds the state of one file entry in an upload list: its local path and name parts, a server
 * attachment id, the project, stage and folder it belongs to, and free-text fields that start
 * empty. Every setter returns the same instance, so callers build or update an entry in one
 * chained expression, as the factories in ChatFileListEntivity do. The class is Serializable, so
 * whole entries can go through Java serialization together with the list that holds them.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import java.io.Serializable;

public class ChatFileEntivity implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized entries readable while the field layout stays
     * compatible. Changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -8220790925062234971L;
    private String taskId;
    private String clientid;
    private String folderName; //文件夹名称

    private String fileId; //附件ID
    /**
     * Starts false. createProjectFile sets it to true for entries built from project items that
     * already carry a server file id.
     */
    private boolean isCopy = false;
    /**
     * Both folder types default to 0 here. The list factories set them to -1 when no folder has
     * been picked, so -1 and 0 are different states.
     */
    private int foldertype;
    private int innerfoldertype;
    private String folderId; //文件夹ID
    private String filePaths; //本地地址：文件路径
    private String fileName; //附件名称
    private String fileExtension; //扩展名
    private String id;
    /**
     * The factories set this to true. The upload adapter shows the check mark and blue border only
     * when it is false.
     */
    private boolean isHaveNullText;

    public String getFileId() {
        return fileId;
    }

    /**
     * All setters follow this pattern. They assign the value and return this, so calls chain and
     * the chain's result is the same object.
     */
    public ChatFileEntivity setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public ChatFileEntivity setCopy(boolean copy) {
        isCopy = copy;
        return this;
    }

    /**
     * The factories fill this with the current date formatted as "yyyyMMdd": eight digits, year
     * then month then day, with no separators.
     */
    private String time;

    private String person1;
    private String person2;
    private String originalCopy;
    private String page;
    private String part;
    private String remind;
    /**
     * Starts at -10 rather than 0. Every factory and getCopyFileEntity overwrite it, so -10
     * remains only on entries made with new that never receive a project type.
     */
    private int projectType = -10;
    private int fileByType;
    private String projectName;
    private String projectId;
    private String stageNmae;
    /**
     * Same -10 start value as projectType. An entry made with new and never given a stage keeps
     * -10, not 0.
     */
    private int stageId = -10; //阶段id

    public String getTaskId() {
        return taskId;
    }

    public ChatFileEntivity setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public int getFileByType() {
        return fileByType;
    }

    public ChatFileEntivity setFileByType(int fileByType) {
        this.fileByType = fileByType;
        return this;
    }

    public String getClientid() {
        return clientid;
    }

    public ChatFileEntivity setClientid(String clientid) {
        this.clientid = clientid;
        return this;
    }

    public int getInnerfoldertype() {
        return innerfoldertype;
    }

    public ChatFileEntivity setInnerfoldertype(int innerfoldertype) {
        this.innerfoldertype = innerfoldertype;
        return this;
    }

    public int getFoldertype() {
        return foldertype;
    }

    public ChatFileEntivity setFoldertype(int foldertype) {
        this.foldertype = foldertype;
        return this;
    }

    public String getId() {
        return id;
    }

    public ChatFileEntivity setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isHaveNullText() {
        return isHaveNullText;
    }

    /**
     * The setter name drops the "is" prefix but writes the isHaveNullText field.
     */
    public ChatFileEntivity setHaveNullText(boolean haveNullText) {
        isHaveNullText = haveNullText;
        return this;
    }

    public String getFolderId() {
        return folderId;
    }

    public ChatFileEntivity setFolderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    public String getFolderName() {
        return folderName;
    }

    public ChatFileEntivity setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public ChatFileEntivity setFilePaths(String filePaths) {
        this.filePaths = filePaths;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public ChatFileEntivity setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public ChatFileEntivity setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
        return this;
    }

    public int getProjectType() {
        return projectType;
    }

    public ChatFileEntivity setProjectType(int projectType) {
        this.projectType = projectType;
        return this;
    }

    public String getProjectName() {
        return projectName;
    }

    public ChatFileEntivity setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    public ChatFileEntivity setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public String getStageNmae() {
        return stageNmae;
    }

    public ChatFileEntivity setStageNmae(String stageNmae) {
        this.stageNmae = stageNmae;
        return this;
    }

    public int getStageId() {
        return stageId;
    }

    public ChatFileEntivity setStageId(int stageId) {
        this.stageId = stageId;
        return this;
    }

    public String getTime() {
        return time;
    }

    public ChatFileEntivity setTime(String time) {
        this.time = time;
        return this;
    }

    public String getPerson1() {
        return person1;
    }

    public ChatFileEntivity setPerson1(String person1) {
        this.person1 = person1;
        return this;
    }

    public String getPerson2() {
        return person2;
    }

    public ChatFileEntivity setPerson2(String person2) {
        this.person2 = person2;
        return this;
    }

    public String getOriginalCopy() {
        return originalCopy;
    }

    public ChatFileEntivity setOriginalCopy(String originalCopy) {
        this.originalCopy = originalCopy;
        return this;
    }

    public String getPage() {
        return page;
    }

    public ChatFileEntivity setPage(String page) {
        this.page = page;
        return this;
    }

    public String getPart() {
        return part;
    }

    public ChatFileEntivity setPart(String part) {
        this.part = part;
        return this;
    }

    public String getRemind() {
        return remind;
    }

    public ChatFileEntivity setRemind(String remind) {
        this.remind = remind;
        return this;
    }
}
