/*
 * Loads province.json from assets and parses it into province beans. From these it builds
 * index-aligned lists of provinces, each province's city names, and each city's area names. It
 * then shows a two-column options picker as a dialog sliding up from the bottom. When the user
 * chooses, the listener receives the text "province,city". setPicker receives only the province
 * and city levels.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.JsonBean;
import com.fenmero.xw.core.utils.GetJsonDataUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class ProvinceSelectWinodw {

    /**
     * The levels are aligned by index: options2Items.get(i) holds the cities of
     * options1Items.get(i), and options3Items.get(i).get(c) holds the areas of that province's
     * city c.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public static ProvinceSelectWinodw create(){
        return new ProvinceSelectWinodw();
    }

    public interface CallbackListener{
        /**
         * 返回选中的"省份,城市"文本
         * @param text
         */
        void selectText(String text);
    }

    public void showPickerView(Context context, CallbackListener listener) {// 弹出选择器

        // Fills the lists before the picker is built, so setPicker below has data to show.
        initJsonData();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + ","
                        + options2Items.get(options1).get(options2);
                listener.selectText(tx);
            }
        }).
        setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).
        setContentTextSize(18).setLineSpacingMultiplier(3.0f)
        .isDialog(true).build();
        pvOptions.setPicker(options1Items, options2Items);//添加数据源
        pvOptions.show();

        //设置自定义选择器显示的位置是在底部
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            // The picker container fills its parent with bottom gravity and no side margins. The
            // window itself is then anchored to the bottom at full width and content height, with
            // a slide animation.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        //  获取assets目录下的json文件数据
        String JsonData = new GetJsonDataUtil().getJson(LarkConfig.getApplicationContext(),  "province.json");

        ArrayList<JsonBean> jsonBean = parseData(JsonData);

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, the city names and per-city area lists are built in the same order,
        // so the same index refers to the same city in both lists.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    private ArrayList<JsonBean> parseData(String result) {//Gson 解析

        // Each array element is turned into a JsonBean with Gson. Any exception, such as malformed
        // JSON, is caught and printed, and the beans parsed so far are returned, possibly none.
        // With no beans, the picker shows no provinces.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            JsonBean entity;

            for (int i = 0; i < data.length(); i++) {
                entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


}
