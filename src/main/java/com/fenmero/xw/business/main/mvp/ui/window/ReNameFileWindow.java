/*
 * Shows a centred popup form, five sixths of the screen wide, where the user describes a file by
 * date, name, signer, stamper, whether the original exists, page count, copy count and remark. On
 * confirm it returns two results: a dash-joined display name and a JSON record of the same fields.
 * A non-empty JSON string passed to showWindow fills the form first, so a record produced on
 * confirm can be passed back in to edit that entry. The date and original fields cannot be typed
 * into, and tapping them opens pickers. Confirm checks the required fields, builds both results,
 * calls the listener if one is set and closes the popup.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.utils.StringUtil;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;

import java.util.ArrayList;
import java.util.List;

public class ReNameFileWindow {
    /**
     * Each call returns a new instance, and instances keep no fields, so calls do not affect each
     * other.
     */
    public static ReNameFileWindow create(){
        return new ReNameFileWindow();
    }
    /**
     * sourcefilename is either a JSON record produced by the confirm button below or null or empty
     * for a blank form. callBackListener may be null, and then confirm only closes the popup.
     */
    public void showWindow(View anchor, final Context context, String sourcefilename, final CallBackListener callBackListener){

        // The width uses integer arithmetic, dividing before multiplying: a 1080-pixel screen
        // gives 1080/6 = 180, then 180*5 = 900. Any remainder from the division is dropped before
        // the multiply.
        popupwindowUtil.create().showPPw(context, R.layout.window_file_rename, ScreenUtils.getScreenWidth()/6*5, ViewGroup.LayoutParams.WRAP_CONTENT, anchor, Gravity.CENTER, 0, 0, new popupwindowUtil.ClickListener() {
            @Override
            public void setUplistener(final popupwindowUtil.PopBuilder builder) {
                LinearLayout btn_cancel = builder.getView(R.id.id_cancel);
                LinearLayout btn_sure = builder.getView(R.id.id_sure);
                final EditText ed_time = builder.getView(R.id.id_ed_time);
                final EditText ed_file_name = builder.getView(R.id.ed_file_name);
                final EditText ed_person1 = builder.getView(R.id.ed_person1);
                final EditText ed_person2 = builder.getView(R.id.ed_person2);
                final EditText ed_have = builder.getView(R.id.ed_have);
                final EditText ed_page = builder.getView(R.id.ed_page);
                final EditText ed_part = builder.getView(R.id.ed_part);
                final EditText ed_remind = builder.getView(R.id.ed_remind);

                // The form is filled only when a record is supplied. Keys absent from the JSON
                // come back from getString as null, and setText shows null as empty, so a partial
                // record fills only the fields it has.
                if(sourcefilename!=null && !sourcefilename.equals("")){
                    JSONObject jsonObject = JSON.parseObject(sourcefilename);
                    try {
                        String date = jsonObject.getString("date");
                        String name = jsonObject.getString("name");
                        String sign = jsonObject.getString("sign");
                        String mark = jsonObject.getString("mark");
                        String original = jsonObject.getString("original");
                        String page = jsonObject.getString("page");
                        String piece = jsonObject.getString("piece");
                        String remark = jsonObject.getString("remark");
                        ed_time.setText(date);
                        ed_file_name.setText(name);
                        ed_person1.setText(sign);
                        ed_person2.setText(mark);
                        ed_have.setText(original);
                        ed_page.setText(page);
                        ed_part.setText(piece);
                        ed_remind.setText(remark);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Turning off focus keeps the soft keyboard from opening on this field. Clicks
                // still reach the listener, so the date picker becomes the only way to set the
                // text.
                ed_time.setFocusable(false);
                ed_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden first so it does not cover the picker when the
                        // user taps here after typing in another field.
                        KeyboardUtils.hideSoftInput(v);
                        PickerView.builder().setContext(context).setPickerType(1).setTitle("选择时间").setVisableDate(true).build().showPickView(new PickerView.DateListener() {
                            @Override
                            public void data(String s) {
                                // Only the first ten characters of the picked value are kept, and
                                // getNumbers then reduces them before they are shown. If the value
                                // is shorter than ten characters, substring throws.
                                s = s.substring(0,10);
                                s = StringUtil.create().getNumbers(s);
                                ed_time.setText(s);
                            }
                        });
                    }
                });

                // These are the two choices for the original field. The chosen text is stored
                // unchanged and later gets "原件" appended in the display name.
                final List<String> stringList = new ArrayList<>();
                stringList.add("有");
                stringList.add("无");

                ed_have.setFocusable(false);
                ed_have.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        PickerView.builder().setContext(context).setPickerType(2).setTitle("选择原件").setSingleContents(stringList).build().showPickView(new PickerView.singleContent() {
                            @Override
                            public void data(String s, int index) {
                                ed_have.setText(s);
                            }
                        });
                    }
                });


                // Cancel closes the popup without calling the listener, so nothing is returned.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });

                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String time = ed_time.getText().toString();
                        String filename = ed_file_name.getText().toString();
                        String person1 = ed_person1.getText().toString();
                        String person2 = ed_person2.getText().toString();
                        String have = ed_have.getText().toString();
                        String page = ed_page.getText().toString();
                        String part = ed_part.getText().toString();
                        String remind = ed_remind.getText().toString();
                        // Only date, name and original are required. They are checked in this
                        // order, and only the first empty one is reported by a toast. The early
                        // return leaves the popup open for correction.
                        if(time.equals("")){
                            ToastUtils.showShort("请选择时间");
                            return;
                        }
                        if(filename.equals("")){
                            ToastUtils.showShort("请填写文件名");
                            return;
                        }
                        if(have.equals("")){
                            ToastUtils.showShort("请选择原件");
                            return;
                        }



                        // Example: date "A", name "B", no signer, stamper "C", original "有", pages
                        // "3", copies "2" and no remark build "A-B-C盖章-有原件-3页-2份". The signer,
                        // stamper and remark segments are left out when empty. The page and copy
                        // segments are always added, so empty values give "-页" and "-份".
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(time).append("-").append(filename);
                        if(!person1.equals("")){
                            stringBuffer.append("-").append(person1+"签字");
                        }
                        if(!person2.equals("")){
                            stringBuffer.append("-").append(person2+"盖章");
                        }
                        stringBuffer.append("-").append(have+"原件").append("-").append(page+"页").append("-").append(part+"份");

                        if(!remind.equals("")){
                            stringBuffer.append("-").append(remind);
                        }

                        // The keys match the ones the fill step reads, so this record can be
                        // passed back into showWindow to reopen the form with these values. Every
                        // key is written, and empty fields become empty strings.
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("date",time);
                        jsonObject.put("name",filename);
                        jsonObject.put("sign",person1);
                        jsonObject.put("mark",person2);
                        jsonObject.put("original",have);
                        jsonObject.put("page",page);
                        jsonObject.put("piece",part);
                        jsonObject.put("remark",remind);

                        if(callBackListener!=null){
                            callBackListener.rename(stringBuffer.toString(),JSON.toJSONString(jsonObject));
                        }
                        // The popup closes after the callback returns, whether or not a listener
                        // was set.
                        builder.dismiss();
                    }
                });
            }
        });
    }



    /**
     * newname is the dash-joined display name, and jsonstrs is the JSON record that can later be
     * passed back as sourcefilename.
     */
    public interface CallBackListener{
        void rename(String newname,String jsonstrs);
    }
}
