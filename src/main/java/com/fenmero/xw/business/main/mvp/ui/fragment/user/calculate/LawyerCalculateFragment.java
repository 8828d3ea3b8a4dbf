/*
 * Lets the user pick a lawyer-fee case type, enter an amount and ask the server for a fee
 * estimate, then shows the returned ranges and formulas. onBindView installs every listener.
 * initCase loads the case types and preselects the default one, while the picker reloads them on
 * each tap; both fill the shared mCaseData list. Entries are looked up by display name through
 * getCaseItem, so the text in tv_case_style is the key that ties a selection to the calculate
 * request. The share button draws the la_shot layout into a bitmap and posts it on the event bus.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import com.fenmero.xw.business.main.mvp.model.usermodel.calculate.LawyerCalculateResponseEntity;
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

public class LawyerCalculateFragment extends LarkFragment {

    @BindView(R.id.tv_tips_1)
    TextView tv_tips;
    @BindView(R.id.id_tv_case_style)
    TextView tv_case_style;
    @BindView(R.id.id_btn_select_case)
    LinearLayout btn_select_case;
    @BindView(R.id.id_ed_money)
    EditText ed_money;
    @BindView(R.id.id_btn_count)
    Button btn_count;
    @BindView(R.id.id_tv_law_fee)
    TextView tv_law_fee;
    @BindView(R.id.id_tv_law_fee_1)
    TextView id_tv_law_fee_1;
    @BindView(R.id.id_tv_law_fee_all)
    TextView id_tv_law_fee_all;

    @BindView(R.id.id_tv_cut_law_fee)
    TextView tv_cut_law_fee;
    @BindView(R.id.id_tv_math)
    TextView tv_math;
    @BindView(R.id.id_tv_remark_share)
    Button id_tv_remark_share;
    @BindView(R.id.la_shot)
    LinearLayout la_shot;


    /**
     * Case types from the last successful load, cleared and refilled in place. getCaseItem
     * searches this list by name, and onSupportInvisible reloads it while it is still empty.
     */
    List<CalculateCaseStyleResponseEntity.DataBean> mCaseData = new ArrayList<>();


    @Override
    public Object setLayout() {
        return R.layout.fgm_lawyer_calulate;
    }

    @Override
    public int setTitleBar() {
        return 0;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Html.fromHtml colours the regulation title inside the first tip, and tapping the tip
        // opens that document in a web view fragment.
        tv_tips.setText(Html.fromHtml("1、根据<font color='#0998D9'>《广东省物价局、司法厅律师服务收费管理实施办法》</font>(粤价【2006】298号)计算。"));
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(CustomWebViewFragment.create("https://api.feecalc.example/file/lawyersfee.html", "《广东省物价局、司法厅律师服务收费管理实施办法》"));
            }
        });
        // initCase only starts an asynchronous load, and initSelect and calculate only install
        // click listeners, so mCaseData is read only later, from a callback or a tap.
        initCase();
        initSelect();
        calculate();
        id_tv_remark_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture happens at tap time, so the bitmap shows whatever results la_shot
                // currently displays.
                EventPicBean eventPicBean=new EventPicBean();
                eventPicBean.center = saveQrcode(la_shot);
                EventBus.getDefault().post(eventPicBean);
            }
        });

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because Bitmap.createBitmap throws IllegalArgumentException for a zero width or
     * height. At 4 bytes per pixel, a 1080 by 1500 view takes about 6.5 MB.
     */
    private Bitmap saveQrcode(View imageView) {
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(),
                imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.draw(canvas);
        return bitmap;
    }


    /**
     * 选择案件类型
     */
    private void initSelect() {
        btn_select_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The list is fetched again on every tap and replaces mCaseData before the picker
                // opens, so the chosen name is looked up in the same list it came from.
                CalculateCaseGet.create().getCase(CalculateCaseGet.TYPE_LAWYER, new CalculateCaseGet.CaseListener() {
                    @Override
                    public void onSuccess(List<CalculateCaseStyleResponseEntity.DataBean> data) {

                        mCaseData.clear();
                        mCaseData.addAll(data);

                        List<String> caseName = new ArrayList<>();
                        for (CalculateCaseStyleResponseEntity.DataBean dataBean : mCaseData) {
                            caseName.add(dataBean.getName());
                        }

                        PickerView.builder().setSingleContents(caseName).setPickerType(2).setTitle("选择案件类型").setContext(v.getContext()).build().showPickView(new PickerView.singleContent() {
                            @Override
                            public void data(String date, int index) {
                                // The picked string is mapped back to its entry by name.
                                setCaseValue(getCaseItem(date));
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

    /**
     * 初始化案件
     */
    private void initCase() {
        CalculateCaseGet.create().getCase(CalculateCaseGet.TYPE_LAWYER, new CalculateCaseGet.CaseListener() {
            @Override
            public void onSuccess(List<CalculateCaseStyleResponseEntity.DataBean> data) {
                // A null or empty response leaves mCaseData as it was, so a later
                // onSupportInvisible retries the load.
                if (data != null && !data.isEmpty()) {
                    mCaseData.clear();
                    mCaseData.addAll(data);

                    // A default is applied only while no case is shown, so a reload does not
                    // override the user's pick. If several entries have isdefaultcase 1, each is
                    // applied in turn and the last one wins.
                    if (TextUtils.isEmpty(tv_case_style.getText().toString()) && !mCaseData.isEmpty()) {
                        for (CalculateCaseStyleResponseEntity.DataBean dataBean : mCaseData) {
                            if (dataBean.getIsdefaultcase() == 1) {
                                setCaseValue(dataBean);
                            }
                        }
                    }
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the case name and sets up the amount field by fee type. The money type and any unknown
     * type get an editable, emptied field; the per-case and per-hour types lock the field and show
     * the negotiation text. A null entry, as when getCaseItem finds no match, is ignored and the
     * previous selection stays on screen.
     */
    private void setCaseValue(CalculateCaseStyleResponseEntity.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        tv_case_style.setText(dataBean.getName());
        int feeType = dataBean.getFeetype();

        if (feeType == CalculateCaseGet.CASE_TYPE_MONEY) {
            //输入金额
            ed_money.setEnabled(true);
            ed_money.setText("");
        } else if (feeType == CalculateCaseGet.CASE_TYPE_NUM_CONSULT) {
            //按件协商
            ed_money.setEnabled(false);
            ed_money.setText("按件协商");
        } else if (feeType == CalculateCaseGet.CASE_TYPE_TIME) {
            //按小时协商
            ed_money.setEnabled(false);
            ed_money.setText("按小时协商");
        } else {
            //其他
            ed_money.setEnabled(true);
            ed_money.setText("");
        }
    }

    /**
     * Linear search by exact display name. It returns the first match, so duplicate names resolve
     * to the earlier entry, and it returns null when the name is absent.
     */
    private CalculateCaseStyleResponseEntity.DataBean getCaseItem(String date) {
        for (CalculateCaseStyleResponseEntity.DataBean dataBean : mCaseData) {
            if (dataBean.getName().equals(date)) {
                return dataBean;
            }
        }

        return null;
    }


    private void calculate() {
        btn_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case is identified only by the name shown in tv_case_style, which is
                // resolved against mCaseData.
                String caseType = tv_case_style.getText().toString();
                String money = ed_money.getText().toString();
                if (TextUtils.isEmpty(caseType)) {
                    ToastUtils.showShort("请选择案件类型");
                    return;
                }
                String caseTypeId = getCaseItem(caseType).getRecid();
                // For any fee type other than 1 the amount is forced to "0". A per-hour case
                // therefore sends money "0" and passes the numeric check below, even though its
                // field shows text.
                if (getCaseItem(caseType).getFeetype() != 1) {
                    money = "0";
                }

                // Empty input, or input that StringUtil's isNumeric rejects, stops here with a
                // prompt to enter an amount.
                if (TextUtils.isEmpty(money) || !StringUtil.create().isNumeric(money)) {
                    ToastUtils.showShort("请输入金额");
                    return;
                }

                // The raw JSON body carries caseid and money, with money kept as the typed string,
                // for example {"caseid":"<recid>","money":"50000"}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("caseid", caseTypeId);
                    jsonObject.put("money", money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RestClient.builder()
                        .url("fee/lawer")
                        .raw(jsonObject.toString())
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Any parse or field error in this block, including a null data
                                // object, falls into the catch and shows a data-error toast. A
                                // response whose success is not 1 changes nothing on screen.
                                try {
                                    LawyerCalculateResponseEntity responseEntity = JSON.parseObject(response, LawyerCalculateResponseEntity.class);
                                    if (responseEntity != null && responseEntity.getSuccess() == 1) {
                                        //正常收费参考标准 和补充收费标准
                                        if (!TextUtils.isEmpty(responseEntity.getData().getFee_min()) || !TextUtils.isEmpty(responseEntity.getData().getFee_max())) {
                                            tv_law_fee.setText(responseEntity.getData().getFee_min() + "——" + responseEntity.getData().getFee_max());
                                            id_tv_law_fee_1.setText(responseEntity.getData().getFee_min() + "——" + responseEntity.getData().getFee_max());
                                        }
                                        // The total is computed only when supplementary cut fees
                                        // are present. Thousands commas are removed from each fee
                                        // string before Float.parseFloat.
                                        if (!TextUtils.isEmpty(responseEntity.getData().getFee_min_cut()) || !TextUtils.isEmpty(responseEntity.getData().getFee_max_cut())) {
                                            tv_cut_law_fee.setText(responseEntity.getData().getFee_min_cut() + "——" + responseEntity.getData().getFee_max_cut());
                                        float   minAll=Float.parseFloat(responseEntity.getData().getFee_min().replace(",","")) + Float.parseFloat(responseEntity.getData().getFee_min().replace(",",""))+Float.parseFloat(responseEntity.getData().getFee_min_cut().replace(",",""));
                                        float   maxAll=  Float.parseFloat(responseEntity.getData().getFee_max().replace(",","")) +Float.parseFloat(responseEntity.getData().getFee_max().replace(",",""))+Float.parseFloat(responseEntity.getData().getFee_max_cut().replace(",",""));
                                            // Each total passes through NumberUtils.round with a
                                            // scale of 2 before the two are joined into a range.
                                            id_tv_law_fee_all.setText(NumberUtils.round(minAll,2)+"——"+NumberUtils.round(maxAll,2));
                                        }
                                        // Formula text needs both bounds. Otherwise the view is
                                        // cleared, so a formula from an earlier case does not
                                        // linger.
                                        if (!TextUtils.isEmpty(responseEntity.getData().getFormula_min()) && !TextUtils.isEmpty(responseEntity.getData().getFormula_max())) {
                                            String a = responseEntity.getData().getFormula_min() + "(最低)\n";
                                            String b = responseEntity.getData().getFormula_max() + "(最高)";
                                            tv_math.setText(a + b);
                                        } else {
                                            tv_math.setText("");
                                        }
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showShort("数据错误");
                                    e.printStackTrace();
                                }
                            }
                        })
                        .error(new IError() {
                            // Server errors and transport failures both show the same retry toast
                            // and leave earlier results on screen.
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShort("网络有点问题，请稍后再试");
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                ToastUtils.showShort("网络有点问题，请稍后再试");
                            }
                        })
                        .build()
                        .post();
            }
        });
    }

    /**
     * When the fragment is hidden, the case load is retried if the first load failed or came back
     * empty.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mCaseData.isEmpty()) {
            initCase();
        }
    }
}
