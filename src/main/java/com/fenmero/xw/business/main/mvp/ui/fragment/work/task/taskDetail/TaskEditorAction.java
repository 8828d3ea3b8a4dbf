/*
 * Builds request bodies for task edits and posts them as raw JSON through RestClient. Each edit
 * method fills an entity, serialises it with fastjson and passes it to postData with its endpoint
 * path. saveInfo and saveRemind first walk the task's list items by item type, gathering values.
 * They can stop with a toast before posting, and then the listener is never called. postData turns
 * the server reply or a network problem into a CallBackListener call. Instances hold no state.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPost;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditAddmember;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditDeleteMember;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditFileAdd;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditFileDelete;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditFileRename;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditInfo;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditRemind;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskSetHost;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskSetManager;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

/*
任务编辑的相关操作
 */
public class TaskEditorAction {


    /**
     * No fields are held, so every instance behaves the same.
     */
    public static TaskEditorAction create(){

        return new TaskEditorAction();
    }

    //保存任务的基本信息
    public void saveInfo(List<TaskNewEntivity> mData,String proId,int stageId,String taskId,final CallBackListener listener){

        // Stage, project and task ids go into every info request. After that, each item type fills
        // one part: 1 the begin time, 2 the content, 3 the address, 4 the contacts. Other types
        // are skipped.
        TaskEditInfo info = new TaskEditInfo();
        info.setStageid(stageId)
                .setProjectid(proId)
                .setRecid(taskId);

        // Validation follows list order: if both the begin time and the content are empty, only
        // the toast for whichever of those items comes first in mData is shown.
        for (int i=0;i<mData.size();i++){

            TaskNewEntivity data = mData.get(i);

            switch (mData.get(i).getItemType()){


                case 1: //开始时间

                    String s = data.getInfo().getBegintime();
                    // A null or empty begin time counts as missing and aborts the whole save,
                    // including fields already gathered.
                    if (s != null && !s.equals("")) {

                        info.setBegintime(data.getInfo().getBegintime());
                    }else {

                        ToastUtils.showShort("请选择任务开始时间");
                        return;
                    }


                    break;

                case 2: //任务内容

                    String content = data.getInfo().getContent();
                    if (content != null && !content.equals("")){
                        info.setContent(data.getInfo().getContent());
                    }else {
                        ToastUtils.showShort("请输入任务内容");
                        return;
                    }
                    break;

                case 3: //地址

                    // The address location is always sent as an empty string; only the address
                    // name comes from the item.
                    info.setAddresslocation("");
                    info.setAddressname(data.getInfo().getAddressname());

                    break;

                case 4: //联系人

                    List<TaskEditInfo.ContactsBean> list = new ArrayList<>();

                    // getContacts must not return null here, or the loop throws. Each contact is
                    // copied field by field into the request's own contact type.
                    for (TaskNewEntivity.InfoBean.ContactsBean c : data.getInfo().getContacts()){

                        TaskEditInfo.ContactsBean contactsBean = new TaskEditInfo.ContactsBean()
                                .setName(c.getName())
                                .setPhone(c.getPhone())
                                .setRecid(c.getRecid());

                        list.add(contactsBean);
                    }

                    info.setContacts(list);
                    break;
            }


        }
        
        // The body is logged before posting, so the exact JSON sent appears in the debug log.
        String t = JSON.toJSONString(info);
        LogUtils.d("编辑任务数据",t);
        postData(t,"task/saveinfo",listener);

    }

    //保存任务提醒内容
    public void saveRemind(List<TaskNewEntivity> mData, String taskId,final CallBackListener listener){

        // Only type-5 items are read, and only the reminders marked selected are sent.
        TaskEditRemind taskEditRemind = new TaskEditRemind();
        taskEditRemind.setTaskid(taskId);
        List<TaskEditRemind.RemindersBean> remindersBeans = new ArrayList<>();

        for (int i=0;i<mData.size();i++) {

            TaskNewEntivity data = mData.get(i);

            if (mData.get(i).getItemType() == 5){ //提醒

                final List<TaskNewEntivity.RemindersBean> list = data.getReminders();

                for (TaskNewEntivity.RemindersBean r :list){
                    if (r.isSelect()){
                        TaskEditRemind.RemindersBean remindersBean = new TaskEditRemind.RemindersBean()
                                .setAheadtype(r.getAheadtype())
                                .setAheadvalue(r.getAheadvalue())
                                .setRepeattype(r.getRepeattype())
                                .setRecid(r.getRecid());
                        remindersBeans.add(remindersBean);
                    }
                }

                // remindersBeans accumulates across type-5 items, so this check fails only when no
                // selected reminder exists in this item or in any earlier one. If mData has no
                // type-5 item at all, an empty reminder list is posted.
                if (remindersBeans.isEmpty()){
                    ToastUtils.showShort("请添加任务提醒");
                    return;
                }
            }
        }
        taskEditRemind.setReminders(remindersBeans);
        postData(JSON.toJSONString(taskEditRemind),"task/savereminder",listener);
    }

    //为任务添加成员
    public void addMember(String taskId, List<Integer> members,final CallBackListener listener){

        // The member ids are sent as given, with no check for empty or duplicate entries.
        TaskEditAddmember taskEditAddmember = new TaskEditAddmember();
        taskEditAddmember.setTaskid(taskId);
        taskEditAddmember.setMembers(members);

        postData(JSON.toJSONString(taskEditAddmember),"task/addmember",listener);
    }

    //删除任务成员
    public void deleteMember(String taskId, int memberids,final CallBackListener listener){

        // Removes one member per request; the id is sent under the memberid field.
        TaskEditDeleteMember member = new TaskEditDeleteMember();
        member.setTaskid(taskId);
        member.setMemberid(memberids);

        postData(JSON.toJSONString(member),"task/deletemember",listener);
    }

    //成员设立管理员
    public void setMemberManager(String taskId, int memberid,final CallBackListener listener){

        // Sends the task and member ids to the set-manager endpoint; the stored role flags in
        // TaskEditorTable are not updated here.
        TaskSetManager setManager = new TaskSetManager();
        setManager.setTaskid(taskId);
        setManager.setMemberid(memberid);
        postData(JSON.toJSONString(setManager),"task/setmanager",listener);
    }

    //成员设立负责人
    public void setMemberHost(String taskId, int memberid,CallBackListener listener){

        // Sends the task and member ids to the set-host endpoint; the stored host flag is not
        // changed by this call.
        TaskSetHost taskSetHost = new TaskSetHost();
        taskSetHost.setTaskid(taskId);
        taskSetHost.setMemberid(memberid);
        postData(JSON.toJSONString(taskSetHost),"task/sethost",listener);

    }

    //附件的重命名
    public void fileRename(String taskId,String sourcefileName,String newFileName,String fileId,CallBackListener callBackListener){

        // The request carries both the old and the new file name, together with the file record
        // id.
        TaskEditFileRename fileRename = new TaskEditFileRename();
        fileRename.setSourcefilename(sourcefileName);
        fileRename.setFilerecid(fileId);
        fileRename.setTaskid(taskId);
        fileRename.setNewfilename(newFileName);

        postData(JSON.toJSONString(fileRename),"task/renamefile",callBackListener);
    }

    //删除附件
    public void deleteFile(String taskid,String fileRecid,CallBackListener callBackListener){

        TaskEditFileDelete fileDelete = new TaskEditFileDelete();
        fileDelete.setFilerecid(fileRecid);
        fileDelete.setTaskid(taskid);

        postData(JSON.toJSONString(fileDelete),"task/deletefile",callBackListener);

    }


    //任务添加附件信息
    public  void addFile(String taskid,List<TaskEditFileAdd.FilesBean> filesBeanList,CallBackListener callBackListener){

        // Posts to the v2 add-file path, sending the whole file list in one request.
        TaskEditFileAdd fileAdd = new TaskEditFileAdd();
        fileAdd.setTaskid(taskid);
        fileAdd.setFiles(filesBeanList);

        postData(JSON.toJSONString(fileAdd),"task/v2/addfile",callBackListener);
    }

    //删除任务
    public void deleteTask(String taskid,CallBackListener callBackListener){

        // Builds the same task-id body that NewTaskMoreWindow's delete sends, but reports the
        // result through CallBackListener instead of toasts.
        TaskPost taskPost = new TaskPost();
        taskPost.setTaskid(taskid);
        String pr = JSON.toJSONString(taskPost);
        postData(pr,"task/delete",callBackListener);

    }

    /**
     * Routes every reply to the listener. A parsed reply with success 1 calls success, and any
     * other parsed value calls error with the server's message. An exception while handling the
     * reply, an error callback, or a failure callback each call error with a fixed text.
     */
    private void postData(String postData,String postUrl,final CallBackListener listener){

        RestClient.builder()
                .raw(postData)
                .url(postUrl)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        LogUtils.d("任务编辑返回的数据",response);

                        try {
                            BaseRequest taskBaseRequest = JSON.parseObject(response,BaseRequest.class);
                            // A reply that parses to null returns silently, so neither listener
                            // method runs.
                            if (taskBaseRequest ==null)return;

                            if (taskBaseRequest.getSuccess()==1){
                                listener.success(taskBaseRequest.getMessage());

                            }else {

                                listener.error(taskBaseRequest.getMessage());
                            }
                        }catch (Exception e){

                            e.printStackTrace();

                            // This catch also covers an exception thrown from listener.success, in
                            // which case error follows a success call that has already run.
                            listener.error("数据解析失败");
                        }

                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                // The code and message from the error path are only logged; the listener gets a
                // generic text without them.
                LogUtils.e(code,msg);
                listener.error("请求失败");
            }
        })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable t) {

                        listener.error("请求失败");

                    }
                })
                .build()
                .post();
    }

    /**
     * Receives the outcome of postData; both methods run on whatever thread RestClient delivers
     * its callbacks on.
     */
    public interface  CallBackListener{

        //请求成功的回调
        void success(String message);

        //请求失败的回调
        void error(String errorMessage);

    }

}
