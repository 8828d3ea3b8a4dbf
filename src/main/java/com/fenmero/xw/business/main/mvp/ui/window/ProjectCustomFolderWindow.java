/*
 * Shows a centered popup, five sixths of the screen wide, for naming a new project folder and
 * toggling a flag held in isSelect. Confirming checks that the name is not empty and builds a post
 * with the name, flag, a random client id, project id and stage id. The post is sent as JSON to
 * project/savefolder. If the server reports success, the parsed reply is given a fresh random
 * client id, passed to the callback, and the popup closes; otherwise a toast is shown and the
 * popup stays open.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;

import java.util.UUID;

public class ProjectCustomFolderWindow {

	/**
	 * Per-instance toggle state, so reopening the popup from the same instance keeps the last
	 * choice. The icon color is set from it each time the popup is built.
	 */
	boolean isSelect = false;

	public static ProjectCustomFolderWindow create(){
		return new ProjectCustomFolderWindow();
	}

	public interface CallBackListener{
		void customFolderName(CustomFolderRequest custom);
	}

	/**
	 * 弹出新增自定义文件夹窗口
	 * @param context
	 */
	public void showWindow(Context context, View bindView, String projectid, int stageid, CallBackListener callBackListener){
		popupwindowUtil.create()
				.showPPw(context
						,R.layout.ppw_customfolder
						,ScreenUtils.getScreenWidth()/6 *5
						,ViewGroup.LayoutParams.WRAP_CONTENT
						,bindView
						, Gravity.CENTER
						,0
						,0
						,new popupwindowUtil.ClickListener() {
							@Override
							public void setUplistener(popupwindowUtil.PopBuilder builder) {
								LinearLayout lnLayout_sure = (LinearLayout) builder.getView(R.id.id_sure);
								LinearLayout lnLayout_cancel = (LinearLayout) builder.getView(R.id.id_cancel);
								LinearLayout ln_layout_close = (LinearLayout) builder.getView(R.id.id_ln_close);
								LinearLayout ln_layout_isview = (LinearLayout) builder.getView(R.id.id_ln_isView);
								EditText mText_name = (EditText) builder.getView(R.id.id_ed_name);
								IconTextView itv_isView = (IconTextView) builder.getView(R.id.id_itv_select);
								/**判断当前状态设置按钮是否选中*/
								if(!isSelect){
									itv_isView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_D7D7D7));
								}else{
									itv_isView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
								}
								ln_layout_close.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										builder.dismiss();
									}
								});
								ln_layout_isview.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Each tap flips the flag and recolors the icon, blue for
										// selected and gray for not.
										if(!isSelect){
											isSelect = true;
											itv_isView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
										}else {
											isSelect = false;
											itv_isView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_D7D7D7));
										}
									}
								});
								lnLayout_cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										KeyboardUtils.hideSoftInput(v);
										builder.dismiss();
									}
								});
								lnLayout_sure.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										KeyboardUtils.hideSoftInput(v);
										String name = mText_name.getText().toString();
										// Only an exactly empty string is rejected; a name made
										// only of spaces passes.
										if(name.equals("")){
											ToastUtils.showShort("请正确输入文件夹名称");
											return;
										}
										CustomFolderPost post = new CustomFolderPost();
										post.setFoldername(name);
										post.setIsclientfolder(isSelect);
										// A new random UUID is generated for each submission and
										// sent as the client id.
										UUID kuuid = UUID.randomUUID();
										String randomUUID = kuuid.toString();
										post.setClientid(randomUUID);
										post.setProjectid(projectid);
										post.setStageid(stageid);
										requestFolder(post,builder,callBackListener);
									}
								});
							}
						});
	}

	private void requestFolder(CustomFolderPost post, popupwindowUtil.PopBuilder builder, CallBackListener callBackListener) {

		// The post is serialized with fastjson and sent unchanged as the raw POST body.
		String s = JSON.toJSONString(post);
		LogUtils.d("新增自定义文件夹Post的数据",s);
		RestClient.builder()
				.raw(s)
				.url("project/savefolder")
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						LogUtils.d("新增自定义文件夹request数据:",response);
						try {
							CustomFolderRequest request = JSON.parseObject(response, CustomFolderRequest.class);
							// Success requires a parsed reply whose success field equals 1; any
							// other value shows the failure toast and leaves the popup open.
							if(request !=null && request.getSuccess() == 1 ){
								UUID kuuid = UUID.randomUUID();
								String randomUUID = kuuid.toString();
								// The client id returned by the server is overwritten with a new
								// random UUID. If getData() or parsing throws, the exception is
								// only printed: no toast appears and the popup stays open.
								request.getData().setClientid(randomUUID); // 用来做模拟唯一
								if(callBackListener!=null){
									callBackListener.customFolderName(request);
								}
								ToastUtils.showShort("添加成功");
								builder.dismiss();
							}else{
								ToastUtils.showShort("添加失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.error(new IError() {
					@Override
					public void onError(int code, String msg) {
						// Any network or server error shows one generic toast and leaves the popup
						// open for another try.
						ToastUtils.showShort("请求服务器错误");
					}
				})
				.build()
				.post();
	}

}
