/*
 * Fee calculator screen for court cases. It loads case types from CalculateCaseGet and lets the
 * user pick one. It then posts the case ID, the claim amount and the seal amount to fee/litigation
 * and fills the result views from the reply. mCaseData is the shared cache of case types, and
 * getCaseItem finds entries by their displayed name, so the text of tv_case_style is the key that
 * links the picker, the text watcher and the calculate button. The share button turns la_shot into
 * a bitmap and posts it on the EventBus.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.bean.EventPicBean;
import com.fenmero.xw.business.main.mvp.model.usermodel.calculate.CalculateCaseGet;
import com.fenmero.xw.business.main.mvp.model.usermodel.calculate.CalculateCaseStyleResponseEntity;
import com.fenmero.xw.business.main.mvp.model.usermodel.calculate.LawsuitCalculateResponseEntity;
import com.fenmero.xw.business.main.utils.NumberUtils;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.utils.StringUtil;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LawsuitCalculateFragment extends LarkFragment {


    @BindView(R.id.tv_tips_1)
    TextView tv_tips;
    @BindView(R.id.id_tv_lawsuit_money_name)
    TextView tv_lawsuit_money_name;
    @BindView(R.id.id_tv_case_style)
    TextView tv_case_style;
    @BindView(R.id.id_btn_select_case)
    LinearLayout btn_select_case;
    @BindView(R.id.id_ed_lawsuit_money)
    EditText ed_lawsuit_money;
    @BindView(R.id.id_ed_close_money)
    EditText ed_close_money;
    @BindView(R.id.id_btn_count)
    Button btn_count;


    @BindView(R.id.id_tv_processing_fee)
    TextView tv_processing_fee;
    @BindView(R.id.id_tv_processing_fee_tip)
    TextView getTv_processing_fee_tip;
    @BindView(R.id.id_tv_security_fee)
    TextView tv_security_fee;
    @BindView(R.id.id_tv_security_fee_tip)
    TextView getTv_security_fee_tip;

    @BindView(R.id.id_tv_security_fee_bao)
    TextView id_tv_security_fee_bao;
    @BindView(R.id.id_tv_security_fee_bao_tip)
    TextView id_tv_security_fee_bao_tip;
    @BindView(R.id.id_tv_security_fee_all)
    TextView id_tv_security_fee_all;
    @BindView(R.id.id_tv_math)
    TextView tv_math;
    @BindView(R.id.id_tv_shouli_name)
    TextView tv_shouli_name;
    @BindView(R.id.id_tv_remark_share)
    Button id_tv_remark_share;
    @BindView(R.id.la_shot)
    LinearLayout la_shot;

    /**
     * Case types from the latest load, in server order. initCase fills it only while it is empty,
     * and each picker tap replaces its contents. getCaseItem returns the first entry whose name
     * matches, so duplicate names resolve to the earliest one.
     */
    List<CalculateCaseStyleResponseEntity.DataBean> mCaseData = new ArrayList<>();


    @Override
    public Object setLayout() {
        return R.layout.fgm_lawsuit_calulate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        tv_tips.setText(Html.fromHtml("1、根据2007年4月1日起施行的<font color='#0998D9'>《诉讼费用交纳办法》</font>计算。"));
        // Tapping the tip opens the fee rules page in CustomWebViewFragment, titled with the same
        // rules name.
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(CustomWebViewFragment.create("https://api.lawcalc.example/file/litigationcosts.html","诉讼费用交纳办法"));
            }
        });

        // The default case-type load is asynchronous. If a picker tap fills mCaseData first, the
        // callback of initCase leaves that list alone.
        initCase();
        initSelect();
        calculate();


        // Copies every edit of the claim amount into the seal amount field, overwriting anything
        // typed there. It does nothing when no case is chosen or the chosen case uses the per-case
        // fee type.
        ed_lawsuit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String case_s=tv_case_style.getText().toString();

                if (TextUtils.isEmpty(case_s)){
                    return;
                }else {
                    CalculateCaseStyleResponseEntity.DataBean bean=getCaseItem(case_s);
                    //按件收取
                    if (bean.getFeetype() == CalculateCaseGet.CASE_TYPE_NUM_GET){
                        // For per-case fees the claim field holds a text label, not a number, so
                        // nothing is copied.
                        return;
                    }else {
                        ed_close_money.setText(editable.toString());
                    }
                }

            }
        });
        // Snapshots the result area at tap time and posts it wrapped in an EventPicBean on the
        // default EventBus.
        id_tv_remark_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPicBean eventPicBean=new EventPicBean();
                eventPicBean.center=saveQrcode(la_shot);
                EventBus.getDefault().post(eventPicBean);
            }
        });
    }

    /**
     * Renders the view's current content into a new ARGB_8888 bitmap of its laid-out size. It must
     * run after layout, because Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap saveQrcode(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void initSelect() {
        btn_select_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the list again, replaces mCaseData and shows the names in a
                // single-column picker. The chosen name is mapped back to its entry through
                // getCaseItem.
                CalculateCaseGet.create().getCase(CalculateCaseGet.TYPE_LAWSUIT, new CalculateCaseGet.CaseListener() {
                    @Override
                    public void onSuccess(List<CalculateCaseStyleResponseEntity.DataBean> datas) {
                        mCaseData.clear();
                        mCaseData.addAll(datas);

                        List<String> strings=new ArrayList<>();
                        for (CalculateCaseStyleResponseEntity.DataBean dataBean : mCaseData) {
                            strings.add(dataBean.getName());
                        }

                        PickerView.builder().setSingleContents(strings)
                                .setPickerType(2)
                                .setTitle("选择案件类型")
                                .setContext(v.getContext())
                                .build()
                                .showPickView(new PickerView.singleContent() {
                                    @Override
                                    public void data(String s, int i) {

                                        setCaseValue(getCaseItem(s));
                                    }
                                });
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showShort("网络出错,请稍后再试");
                    }
                });
            }
        });
    }

    //初始化案件类型
    private void initCase() {
        //默认处理方法，案件
        CalculateCaseGet.create().getCase(CalculateCaseGet.TYPE_LAWSUIT, new CalculateCaseGet.CaseListener() {
            @Override
            public void onSuccess(List<CalculateCaseStyleResponseEntity.DataBean> datas) {
                // If a picker tap has already filled the cache, this result is dropped, so a late
                // default load cannot replace the list the user is choosing from.
                if (!mCaseData.isEmpty()){
                    return;
                }
                mCaseData.clear();
                mCaseData.addAll(datas);

                // The default is applied only when no case is shown yet. Each entry with
                // isdefaultcase equal to 1 is applied in turn, so the last such entry is the one
                // left on screen.
                if (TextUtils.isEmpty(tv_case_style.getText().toString())){
                    if (!mCaseData.isEmpty()) {
                        for (CalculateCaseStyleResponseEntity.DataBean dataBean : mCaseData) {
                            if (dataBean.getIsdefaultcase() == 1) {
                                //重置状态
                                setCaseValue(dataBean);
                            }
                        }
                    }
                }
            }

            // A failed default load shows nothing; the user can still load the list through the
            // picker.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the chosen case and resets the form; a null case is ignored. The name is set before
     * the amount fields are cleared, because clearing ed_lawsuit_money fires the text watcher,
     * which looks the case up by that name. For types other than per-case, the watcher then copies
     * the empty text into ed_close_money.
     */
    private void setCaseValue(CalculateCaseStyleResponseEntity.DataBean case_select) {
        if (case_select==null){
            return;
        }

        //案件类型设置
        tv_case_style.setText(case_select.getName());
        tv_lawsuit_money_name.setText("起诉金额");
        tv_shouli_name.setText("受理费");
        //重置状态
        ed_lawsuit_money.setEnabled(true);
        ed_lawsuit_money.setText("");
        ed_close_money.setText("");
        //按件收取
        if (case_select.getFeetype() == CalculateCaseGet.CASE_TYPE_NUM_GET){
            // Per-case type: the claim field is locked and shows a label. Setting that label fires
            // the watcher, which returns early for this type, so the seal field stays empty for
            // the user to fill.
            ed_lawsuit_money.setEnabled(false);
            ed_lawsuit_money.setText("按件收取");
            ed_close_money.setHint("请输入查封金额");
            ed_close_money.setText("");

        }else if (case_select.getFeetype() == CalculateCaseGet.CASE_TYPE_EXECUTION){
            // Execution cases reuse the same form but relabel the fee and the amount.
            tv_shouli_name.setText("执行费");
            tv_lawsuit_money_name.setText("执行金额");
        }
    }

    /**
     * Linear search by display name. It returns null when the name is not in mCaseData, for
     * example before any list has loaded.
     */
    private CalculateCaseStyleResponseEntity.DataBean getCaseItem(String name){
        for (CalculateCaseStyleResponseEntity.DataBean dataBean : mCaseData) {
            if (dataBean.getName().equals(name)){
                return dataBean;
            }
        }
        return null;
    }

    private void calculate() {
        btn_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String case_type=tv_case_style.getText().toString();
                String case_money=ed_lawsuit_money.getText().toString();
                String close_money=ed_close_money.getText().toString();

                if (TextUtils.isEmpty(case_type)){
                    ToastUtils.showShort("请选择案件类型");
                    return;
                }
                // Both the case ID and the fee type come from the entry that matches the name
                // shown on screen.
                String caseId=getCaseItem(case_type).getRecid();
                if (getCaseItem(case_type).getFeetype() == CalculateCaseGet.CASE_TYPE_NUM_GET){
                    // Per-case fees do not depend on the claim, so the label in the field is
                    // replaced by 0 before the check below.
                    case_money="0";
                }


                if (TextUtils.isEmpty(close_money)){
                    // An empty seal amount is sent as 0. Only the claim amount goes through the
                    // numeric check; the seal amount is sent as typed.
                    close_money="0";
                }

                if ( !TextUtils.isEmpty(case_money)&&StringUtil.create().isNumerRegex(case_money)){}
                else {
                    ToastUtils.showShort("请输入正确金额");
                    return;
                }



                // Amounts are sent as the raw strings from the fields, not as parsed numbers.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("caseid",caseId);
                    jsonObject.put("sue_money",case_money);
                    jsonObject.put("seal_money",close_money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // POSTs the JSON as the raw request body. The callbacks either fill the result
                // views or show a network toast.
                RestClient.builder()
                        .url("fee/litigation")
                        .raw(jsonObject.toString())
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // Any exception while parsing or displaying, including a
                                    // number format error, is caught below. Views already updated
                                    // before the exception keep their new text.
                                    LawsuitCalculateResponseEntity entity= JSON.parseObject(response,LawsuitCalculateResponseEntity.class);
                                    if (entity !=null){
                                        // Results are shown only when success equals 1; any other
                                        // reply leaves the previous results on screen.
                                        if (entity.getSuccess()==1){
                                            tv_processing_fee.setText(entity.getData().getProcess_fee()+"元");
                                            getTv_processing_fee_tip.setText("("+entity.getData().getProcess_fee_remark()+")");
                                            tv_security_fee.setText(entity.getData().getSecurity_fee()+"元");
                                            getTv_security_fee_tip.setText("("+entity.getData().getSecurity_fee_remark()+")");


                                            //保全金额
                                            float baoquan;
                                            if (TextUtils.isEmpty(ed_close_money.getText().toString())){
                                                baoquan=0;
                                            }else {
                                                  // The guarantee fee is computed locally from the
                                                  // seal field's text at the time the response
                                                  // arrives. That text may differ from the amount that
                                                  // was sent if the user edited the field in the
                                                  // meantime.
                                                  baoquan=NumberUtils.mul(Float.parseFloat(ed_close_money.getText().toString()), (double) 0.003);
                                            }
                                            // A nonzero result is raised to a floor of 800: a
                                            // scaled value of 300 shows 800.00, while 1200 shows
                                            // 1200 rounded to two places. baoquan then holds the
                                            // shown amount, which feeds the total.
                                            if (baoquan>=800){
                                                id_tv_security_fee_bao.setText(String.valueOf(NumberUtils.round(baoquan, 2))+"元");
                                            }else if (baoquan==0){
                                                id_tv_security_fee_bao.setText("0.00元");
                                                baoquan=0;
                                            }else {
                                                id_tv_security_fee_bao.setText("800.00元");
                                                baoquan=800;
                                            }
                                            id_tv_security_fee_bao_tip.setText("(有书面约定被告承担，就被告返还。没约定，就原告承担)");

                                            //总金额计算
                                            float shouli_f=Float.parseFloat(entity.getData().getProcess_fee().replace(",",""));
                                            // Server fees may contain thousands separators, so
                                            // commas are stripped before parsing. For example, a
                                            // process fee of 1,050, a security fee of 5,000 and a
                                            // guarantee of 800 add up to 6850.
                                            float baoquan_f=Float.parseFloat(entity.getData().getSecurity_fee().replace(",",""));
                                            float all=baoquan_f+shouli_f;
                                            all= NumberUtils.add(all,baoquan);
                                            id_tv_security_fee_all.setText(String.valueOf(NumberUtils.round(all, 2))+"元");

                                            //解析计算公式
                                            String shouli=entity.getData().getProcess_fee_formla();
                                            String baoquan_f_f=entity.getData().getSecurity_fee_formula();
                                            String baoquan_b=entity.getData().getSecurity_guarantee_remark();
                                            String result="";
                                            // Each formula part is appended with its label only
                                            // when it is non-empty. The acceptance part ends with
                                            // a newline; the other two parts are joined directly.
                                            shouli=TextUtils.isEmpty(shouli)?"":shouli+"(受理)\n";
                                            baoquan_f_f=TextUtils.isEmpty(baoquan_f_f)?"":baoquan_f_f+"(保全)";
                                            baoquan_b=TextUtils.isEmpty(baoquan_b)?"":baoquan_b+"(保全担保)";


                                            result+=shouli+baoquan_f_f+baoquan_b;
                                            tv_math.setText(result);
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        })
                        .error(new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShort("网络有点问题，请稍后再试");
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                // Server errors and transport failures show the same toast and
                                // leave the results unchanged.
                                ToastUtils.showShort("网络有点问题，请稍后再试");
                            }
                        })
                        .build()
                        .post();
            }
        });
    }




    @Override
    public int setTitleBar() {
        return 0;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Ignores the runnable, so nothing passed here is run.
     */
    @Override
    public void post(Runnable runnable) {

    }
}
