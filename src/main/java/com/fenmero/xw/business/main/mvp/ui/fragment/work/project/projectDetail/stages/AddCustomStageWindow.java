/*
 * Shows a centred dialog where the user types a custom stage name, posts it as JSON to the
 * "project/savestage" endpoint, and passes the server's stage id, order and result back through
 * DataCallback. The dialog is created and shown first, and then its window gets a width, a gravity
 * and soft input flags. The close and back controls only hide the keyboard and dismiss the dialog.
 * The confirm control checks the input, sends it, and dismisses the dialog only when the parsed
 * response reports success equal to 1.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.CustomStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.CustomStagePostEntivity;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

/**
 * Holds no fields, so each showWindow call builds its own dialog and nothing is shared between
 * calls.
 */
public class AddCustomStageWindow {
    public static AddCustomStageWindow create() {
        return new AddCustomStageWindow();
    }

    /**
     * projecttype is copied into the request body as given; dataCallback is called at most once
     * per confirm tap, and only from the network success path.
     */
    public void showWindow(final Context mContext, final int projecttype, final DataCallback dataCallback) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_add_custom_satge, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The keyboard starts hidden, and the window resizes when the keyboard opens so that the
        // input field can stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ScreenUtils.getScreenHeight();
        int mDisplayWidth = ScreenUtils.getScreenWidth();
        // Integer division runs before the multiply: a width of 1080 gives 1080 / 6 = 180, then
        // 180 * 5 = 900, and 1085 also gives 900 because the remainder is dropped.
        params.width = mDisplayWidth / 6 * 5;
        params.gravity = Gravity.CENTER;
        //设置窗口位置
        window.setAttributes(params);

        Button btn_close = view.findViewById(R.id.id_close);
        LinearLayout btn_sure = view.findViewById(R.id.id_sure);
        LinearLayout btn_back = view.findViewById(R.id.id_ln_back);
        final EditText id_ed_stage = view.findViewById(R.id.id_ed_stage);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the clicked view before the dialog that holds it
                // goes away.
                KeyboardUtils.hideSoftInput(v);
                dialog.dismiss();

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                dialog.dismiss();
            }
        });


        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                final String stageName = id_ed_stage.getText().toString();
                // Only an exactly empty string is rejected here; a name of spaces passes and is
                // sent as typed.
                if (stageName.equals("")) {
                    ToastUtils.showShort("请输入自定义阶段名");
                } else {
                    CustomStagePostEntivity entivity = new CustomStagePostEntivity();
                    entivity.setProjecttype(projecttype);
                    entivity.setStagename(stageName);
                    // The entity is serialised with fastjson and sent as the raw request body.
                    String json = JSON.toJSONString(entivity);

                    RestClient.builder().raw(json).url("project/savestage").success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d("自定义阶段返回的数据:", response);
                            // If the response parses to null, the method returns silently and the
                            // dialog stays open.
                            final CustomStageEntivity entivity = JSON.parseObject(response, CustomStageEntivity.class);
                            if (entivity == null) {
                                return;
                            }
                            // On success the typed name, not a name from the server, is passed on
                            // together with the ids from the response data; any other value keeps
                            // the dialog open and shows the server's message.
                            if (entivity.getSuccess() == 1) {
                                dialog.dismiss();
                                dataCallback.success(stageName, entivity.getData().getStageid(), entivity.getData().getOrder(), entivity.getData().getResult());
                            } else {
                                ToastUtils.showShort(entivity.getMessage());
                            }


                        }
                    }).error(new IError() {
                        @Override
                        public void onError(int code, String msg) {

                        }
                    }).build().post();

                }


            }
        });
    }

    /**
     * Receives the stage name as the user typed it, plus the stageid, order and result read from
     * the response data.
     */
    public interface DataCallback {
        void success(String stageName, int stageid, int order, int result);
    }
}
