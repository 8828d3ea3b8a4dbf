/*
 * Wraps a list of ChatFileEntivity and supplies static factories that build or fill entries for
 * upload. create turns local file paths into entries. createProjectFile turns project file items
 * into entries marked as copies with a server file id. createCacheFileEntity makes a blank entry
 * that inherits another entry's project, stage and folder context, and getCopyFileEntity stamps
 * that context onto an existing entry. Each entry the factories create gets a random UUID as id,
 * today's date as time, empty text fields and isHaveNullText set to true.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChatFileListEntivity implements Serializable {
    private static final long serialVersionUID = -3840122850742395568L;

    public List<ChatFileEntivity> getFileEntivities() {
        return fileEntivities;
    }

    public ChatFileListEntivity setFileEntivities(List<ChatFileEntivity> fileEntivities) {
        this.fileEntivities = fileEntivities;
        return this;
    }

    /**
     * Package-private and null until setFileEntivities runs. The getter hands out this same list
     * object, so changes made through it change the wrapper's contents.
     */
    List<ChatFileEntivity> fileEntivities;

    /**
     * Copies the task, project, stage, folder and client fields from chat but not fileId, isCopy
     * or the local path, and clears the name and text fields. chat must be non-null, since its
     * getters are called directly.
     */
    public static ChatFileEntivity createCacheFileEntity(ChatFileEntivity chat) {
        ChatFileEntivity chatFileEntivity = new ChatFileEntivity();
        // A fresh SimpleDateFormat on each call keeps this non-thread-safe formatter from being
        // shared. TimeUtils formats the current time with it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = TimeUtils.getNowString(sdf);
        chatFileEntivity
                .setTaskId(chat.getTaskId())
                .setFileByType(chat.getFileByType())
                .setProjectId(chat.getProjectId())
                .setProjectName(chat.getProjectName())
                .setProjectType(chat.getProjectType())
                .setId(UUID.randomUUID().toString())
                .setStageId(chat.getStageId())
                .setStageNmae(chat.getStageNmae())
                .setFolderId(chat.getFolderId())
                .setFolderName(chat.getFolderName())
                .setFoldertype(chat.getFoldertype())
                .setInnerfoldertype(chat.getInnerfoldertype())
                .setClientid(chat.getClientid())
                .setFilePaths("")
                .setFileName("")
                .setFileExtension("")
                .setTime(time)
                .setPerson1("")
                .setPerson2("")
                .setOriginalCopy("")
                .setPage("")
                .setPart("")
                .setHaveNullText(true)
                .setRemind("");

        return chatFileEntivity;
    }

    /**
     * Changes fileEntivity in place and returns that same object. If chat is null it comes back
     * untouched. Otherwise an existing id is kept, and only a null or empty id (TextUtils.isEmpty)
     * is replaced by a UUID, before the context fields are copied.
     */
    public static ChatFileEntivity getCopyFileEntity(ChatFileEntivity fileEntivity, ChatFileEntivity chat) {

        if (chat != null) {
            if (TextUtils.isEmpty(fileEntivity.getId())) {
                fileEntivity.setId(UUID.randomUUID().toString());
            }
            fileEntivity
                    .setTaskId(chat.getTaskId())
                    .setFileByType(chat.getFileByType())
                    .setProjectId(chat.getProjectId())
                    .setProjectName(chat.getProjectName())
                    .setProjectType(chat.getProjectType())
                    .setStageId(chat.getStageId())
                    .setStageNmae(chat.getStageNmae())
                    .setFolderId(chat.getFolderId())
                    .setFolderName(chat.getFolderName())
                    .setFoldertype(chat.getFoldertype())
                    .setInnerfoldertype(chat.getInnerfoldertype())
                    .setClientid(chat.getClientid());

        }

        return fileEntivity;
    }


    /**
     * @param filePaths    文件路径
     * @return ChatFileListEntivity
     */
    public static ChatFileListEntivity create(List<String> filePaths, int fileByType, String taskId,
                                              String projectName, int projectType, int stageId, String stageName) {
        // One entry is made per path, in list order. An empty list gives a wrapper with an empty
        // list, and a null list throws when the loop starts. projectId receives taskId. The folder
        // ids and names are empty and both folder types are -1, marking that no folder is chosen
        // yet.
        ChatFileListEntivity chatFileListEntivity = new ChatFileListEntivity();
        List<ChatFileEntivity> fileEntivities = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The timestamp is computed once, so every entry in the batch shares the same date even if
        // the loop crosses midnight.
        String time = TimeUtils.getNowString(sdf);
        for (String filePath : filePaths
        ) {
            // FileUtils splits the path into name and extension. For "/sdcard/a/report.pdf",
            // fileName becomes "report" and fileExtension becomes "pdf", while filePaths keeps the
            // full path.
            ChatFileEntivity chatFileEntivity = new ChatFileEntivity();
            chatFileEntivity
                    .setTaskId(taskId)
                    .setFileByType(fileByType)
                    .setProjectId(taskId)
                    .setProjectName(projectName)
                    .setProjectType(projectType)
                    .setId(UUID.randomUUID().toString()) //本地相关文件uuid
                    .setStageId(stageId)
                    .setStageNmae(stageName)
                    .setFilePaths(filePath)
                    .setFileName(FileUtils.getFileNameNoExtension(filePath))
                    .setFileExtension(FileUtils.getFileExtension(filePath))
                    .setFolderId("")
                    .setFolderName("")
                    .setFoldertype(-1)
                    .setInnerfoldertype(-1)
                    .setClientid("")
                    .setTime(time)
                    .setPerson1("")
                    .setPerson2("")
                    .setOriginalCopy("")
                    .setPage("")
                    .setPart("")
                    .setHaveNullText(true)
                    .setRemind("");

            fileEntivities.add(chatFileEntivity);
        }

        chatFileListEntivity.setFileEntivities(fileEntivities);

        return chatFileListEntivity;
    }

    /**
     * Works like create, but each entry comes from a project item. The name and extension are
     * split from the item's filename rather than its path, fileId receives the item's upload file
     * id, and isCopy is true. For filename "plan.docx" this gives "plan" and "docx".
     */
    public static ChatFileListEntivity createProjectFile(List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> projectFiles, int fileByType, String taskId,
                                                         String projectName, int projectType, int stageId, String stageName) {
        ChatFileListEntivity chatFileListEntivity = new ChatFileListEntivity();
        List<ChatFileEntivity> fileEntivities = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = TimeUtils.getNowString(sdf);
        for (ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean item : projectFiles
        ) {
            ChatFileEntivity chatFileEntivity = new ChatFileEntivity();
            chatFileEntivity
                    .setTaskId(taskId)
                    .setFileByType(fileByType)
                    .setProjectId(taskId)
                    .setProjectName(projectName)
                    .setProjectType(projectType)
                    .setId(UUID.randomUUID().toString()) //本地相关文件uuid
                    .setStageId(stageId)
                    .setStageNmae(stageName)
                    .setFilePaths(item.getFilePath())
                    .setFileName(FileUtils.getFileNameNoExtension(item.getFilename()))
                    .setFileExtension(FileUtils.getFileExtension(item.getFilename()))
                    .setFileId(item.getUploadfileid())
                    .setFolderId("")
                    .setCopy(true)
                    .setFolderName("")
                    .setFoldertype(-1)
                    .setInnerfoldertype(-1)
                    .setClientid("")
                    .setTime(time)
                    .setPerson1("")
                    .setPerson2("")
                    .setOriginalCopy("")
                    .setPage("")
                    .setPart("")
                    .setHaveNullText(true)
                    .setRemind("");

            fileEntivities.add(chatFileEntivity);
        }

        // The list is attached only after the loop, so the wrapper never holds a partly built
        // list.
        chatFileListEntivity.setFileEntivities(fileEntivities);

        return chatFileListEntivity;
    }

}
