/*
 * Shows a lawyer verification form as a list of AcLawyerEntivity rows, lets the user view or edit
 * it, and saves it to the account/authuser endpoint. create packs a record id and an optional
 * existing Authuserlist.DataBean into the arguments. onBindView reads them and builds the list,
 * editable when there is no record and read-only otherwise, and onLazyInitView then fills the rows
 * from the record. Row taps open pickers, a province window, an image chooser, the certificate
 * screen or an expertise multi-select, and each writes its result back into the tapped row. Chosen
 * images return through onActivityResult and certificate images through an EventBus event, so the
 * fragment stays registered on the bus from onBindView until onDestroyView.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AcLawyerEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AuthenticationPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Authuserlist;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Expertises;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.business.main.mvp.ui.window.ProvinceSelectWinodw;
import com.fenmero.xw.business.main.mvp.ui.window.multipleSelectTetx.MultipleSelectWindow;
import com.fenmero.xw.business.main.mvp.ui.window.multipleSelectTetx.MultipleTextEntivity;
import com.fenmero.xw.core.app.model.busentity.EventBusForAcBook;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 说明:律师验证
 */

public class AcLawyerFragment extends LarkFragment {
    /**
     * Argument keys that create writes and onBindView reads back, one for the existing record and
     * one for the record id.
     */
    private static String AUTHUSERDATA = "authuserdata";
    private static String RECID = "recid";
    @BindView(R.id.id_rv)
    RecyclerView mRv;
    private AcLawyerAdapter acLawyerAdapter;
    @BindView(R.id.id_ln_ed)
    LinearLayout ln_ed;
    @BindView(R.id.id_ln_save)
    LinearLayout ln_save;
    /**
     * Reference to this fragment, so anonymous listeners can hand it to TakeFileUtil.startPic; the
     * chosen image then comes back to this fragment's onActivityResult.
     */
    private AcLawyerFragment FRAGMENT;
    /**
     * Record id sent with the save request. save refuses to run while it is null, and an empty
     * string makes a successful save pop the fragment instead of returning to read-only mode.
     */
    private String recId;
    /**
     * Existing verification record taken from the arguments; null means the form is new.
     */
    private Authuserlist.DataBean authuserlist;
    /**
     * Identity kind sent by save, with 1, 2 or 3 matching the three options of the identity
     * picker. It defaults to 1 and is replaced by the record's value in onBindView when a record
     * exists.
     */
    private int authtype=1;

    /**
     * Builds the fragment with its arguments, and authuserlist may be null to open an empty
     * editable form. Instances need to come from here, because onBindView reads getArguments()
     * without a null check.
     */
    public static AcLawyerFragment create(String recId, Authuserlist.DataBean authuserlist){
        Bundle bundle = new Bundle();
        bundle.putString(RECID,recId);
        bundle.putSerializable(AUTHUSERDATA, authuserlist);
        AcLawyerFragment acLawyerFragment = new AcLawyerFragment();
        acLawyerFragment.setArguments(bundle);
        return acLawyerFragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_ac_lawyer;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Registered here and unregistered in onDestroyView, so getBookImg receives
        // EventBusForAcBook events only while the view exists.
        EventBus.getDefault().register(this);
        FRAGMENT=this;
        recId = getArguments().getString(RECID);
        authuserlist= (Authuserlist.DataBean) getArguments().getSerializable(AUTHUSERDATA);
        // With no existing record the rows start editable and only the save bar shows. With a
        // record the rows start read-only, only the edit bar shows, and authtype comes from the
        // record.
        if (authuserlist==null){
            initRv(true);
            ln_ed.setVisibility(View.GONE);
            ln_save.setVisibility(View.VISIBLE);
        }else {
            authtype=authuserlist.getAuthtype();
            initRv(false);
            ln_ed.setVisibility(View.VISIBLE);
            ln_save.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @OnClick(R.id.id_cancel)
         public void back(){
        getSupportDelegate().pop();
    }
    @OnClick(R.id.id_ln_ed)
    public void ediContent(){
        ln_ed.setVisibility(View.GONE);
        ln_save.setVisibility(View.VISIBLE);
        for (AcLawyerEntivity acLawyerEntivity:acLawyerAdapter.getData()) {
            acLawyerEntivity.setEdit(true);
        }
        acLawyerAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.id_ln_save)
    public void save(){
        // Guard against a missing id argument. If AcUploadData.sortSaveData returns null for the
        // current rows, no request is sent.
        if (recId==null){
            ToastUtils.showShort("服务器加载数据错误");
            return;
        }
        AuthenticationPost authenticationPost=AcUploadData.create().sortSaveData(acLawyerAdapter.getData(),recId,authtype);
        if(authenticationPost==null){
            return;
        }
        // The request is serialized with fastjson and posted as the raw body.
        String str= JSON.toJSONString(authenticationPost);
        LogUtils.d("律师验证保存的数据",str);
        RestClient.builder().raw(str).url("account/authuser")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("上传律师验证保存的数据",response);
                        // An empty recId pops back to the previous screen after saving. Any other
                        // id keeps this screen open, returns every row to read-only and shows the
                        // edit bar again.
                        if (recId.equals("")){
                            getSupportDelegate().pop();
                        }else {
                            ln_ed.setVisibility(View.VISIBLE);
                            ln_save.setVisibility(View.GONE);
                            for (AcLawyerEntivity acLawyerEntivity:acLawyerAdapter.getData()) {
                                acLawyerEntivity.setEdit(false);
                            }
                            acLawyerAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.d(code,msg);
                    }
                }).build().post();

        //更新账户详情界面的联系人信息
        EventBus.getDefault().post(new EventBusTags().setAlterContactDetailCallBack(true));
    }

    /**
     * Builds the rows from ActitleInitData with each edit flag set from ined, then installs the
     * adapter with a vertical layout and wires the two click listeners. save, onLazyInitView,
     * getBookImg and onActivityResult all read and change this same row list.
     */
    private void initRv(boolean ined) {
        List<AcLawyerEntivity> acLawyerEntivities=ActitleInitData.create().initAcLawyerEntivities(ined);
        acLawyerAdapter=new AcLawyerAdapter(acLawyerEntivities);
        mRv.setAdapter(acLawyerAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        acLawyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap on the head image opens a viewer when the row already holds an image name.
                // With no image it opens the image chooser in edit mode, or asks the user to
                // upload a head image first when the row is read-only.
                if (view.getId()==R.id.id_head){
                    String content=acLawyerAdapter.getData().get(i).getContent();
                    if (content!=null&&!content.equals("")){
                        ViewPictureWindow.create().showWindow(getActivity(),content);
                    }else {
                        if (acLawyerAdapter.getData().get(i).isEdit()){
                            TakeFileUtil.create().startPic(FRAGMENT, 1, false);
                        }else{
                            ToastUtils.showShort("请先上传头像");
                        }
                    }
                }
            }
        });

        acLawyerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Read-only rows ignore taps. Each check below compares the row's title key and
                // opens the input for that one field.
                if (!acLawyerAdapter.getData().get(i).isEdit()){
                    return;
                }
                //上传头像
                if (acLawyerAdapter.getData().get(i).getTitleKey().equals(AcLawyerContentKey.headimage)){
                    TakeFileUtil.create().startPic(FRAGMENT, 1, false);

                }
                //选择地区
                if (acLawyerAdapter.getData().get(i).getTitleKey().equals(AcLawyerContentKey.workarea)){
                    // The chosen region text is written into the tapped row, and only that row is
                    // redrawn.
                    ProvinceSelectWinodw.create().showPickerView(getContext(), new ProvinceSelectWinodw.CallbackListener() {
                        @Override
                        public void selectText(String s) {
                            acLawyerAdapter.getData().get(i).setContent(s);
                            acLawyerAdapter.notifyItemChanged(i);
                        }
                    });
                }
                //选择认证类型
                if (acLawyerAdapter.getData().get(i).getTitleKey().equals(AcLawyerContentKey.authtype)){
                    // The list order of these three options matches the ids 1, 2 and 3 that the
                    // callback stores in both the row and authtype.
                    List<String> l=new ArrayList<>();
                    l.add("律师");
                    l.add("实习律师");
                    l.add("律师助理");
                    PickerView.builder().setContext(getContext()).setTitle("选择身份").setPickerType(2)
                            .setSingleContents(l).build().showPickView(new PickerView.singleContent() {
                        @Override
                        public void data(String content, int id) {
                            acLawyerAdapter.getData().get(i).setContent(content);
                            // Each choice also changes which rows show. 1 makes all rows visible
                            // with lawyer titles, 2 hides the work start date row and retitles the
                            // number and certificate rows, and 3 hides all three of those rows.
                            if (content.equals("律师")){
                                acLawyerAdapter.getData().get(i).setId(1);
                                authtype=1;
                                setLawyer();
                            }
                            if (content.equals("实习律师")){
                                acLawyerAdapter.getData().get(i).setId(2);
                                authtype=2;
                                setApprenticeLawyer();
                            }
                            if (content.equals("律师助理")){
                                acLawyerAdapter.getData().get(i).setId(3);
                                authtype=3;
                                setAssistantLawyer();
                            }
                            acLawyerAdapter.notifyItemChanged(i);
                        }
                    });
                }

                //选择从业时间
                if (acLawyerAdapter.getData().get(i).getTitleKey().equals(AcLawyerContentKey.workbegindate)){

                    // Date-only picker (type 1); the returned date string becomes the row's text.
                    PickerView.builder().setContext(getContext()).setTitle("选择时间").setPickerType(1).build().showPickView
                            (new PickerView.DateNoTimeListener() {
                        @Override
                        public void data(String s) {
                            acLawyerAdapter.getData().get(i).setContent(s);
                            acLawyerAdapter.notifyItemChanged(i);
                        }
                    });
                }
                //上传证书
                if (acLawyerAdapter.getData().get(i).getTitleKey().equals(AcLawyerContentKey.certificate)){
                    // The certificate row keeps its front and back image names under keys 101 and
                    // 102, which getBookImg stores. Both are passed to AcBookFragment, which opens
                    // on top of this screen.
                    Map<Integer,String> booksName=acLawyerAdapter.getData().get(i).getBooksName();
                    getSupportDelegate().start(AcBookFragment.create(booksName.get(101),booksName.get(102)));
                }
                //选择专长
                if (acLawyerAdapter.getData().get(i).getTitleKey().equals(AcLawyerContentKey.expertiseids)){

                    // The expertise list is fetched again on every tap. Options whose recorder
                    // value, read as a string, appears in the row's saved expertise ids start out
                    // selected, so reopening the window shows the earlier choice.
                    RestClient.builder().url("account/expertises")
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    LogUtils.d("律师业务专长单选数据",response);
                                    try {
                                        Expertises expertises=JSON.parseObject(response,Expertises.class);
                                        if (expertises!=null){
                                            List<MultipleTextEntivity> multipleTextEntivities=new ArrayList<>();
                                            for (Expertises.DataBean dataBean:expertises.getData()) {
                                                multipleTextEntivities.add(new MultipleTextEntivity().setContent(dataBean.getRecname()).
                                                        setRecid(dataBean.getRecid()).setRecorder(dataBean.getRecorder()).setSelect(false));
                                            }
                                            List<String> ids=acLawyerAdapter.getData().get(i).getExpertiseids();
                                            if (ids!=null&&!ids.isEmpty()){
                                                for (MultipleTextEntivity textEntivity:multipleTextEntivities) {
                                                    for (String s:ids) {
                                                        if (s.equals(""+textEntivity.getRecorder())){
                                                            textEntivity.setSelect(true);
                                                        }
                                                    }
                                                }
                                            }

                                            //多重复选选择
                                            MultipleSelectWindow.create(getContext(), ScreenUtils.getScreenWidth()
                                                    , ScreenUtils.getScreenHeight()- BarUtils.getNavBarHeight()-BarUtils.getStatusBarHeight())
                                                    .showWinodw(multipleTextEntivities, "选择专长", "确定", 3, new MultipleSelectWindow.MultipleCallBackListener() {
                                                        @Override
                                                        public void select(Map<Integer, String> integerStringMap) {
                                                            // The window returns a map of selected keys to
                                                            // labels. Keys become the row's id strings and
                                                            // labels are joined with commas into the row's text
                                                            // in the map's iteration order, so {3:"A", 5:"B"}
                                                            // gives ids ["3","5"] and the text "A,B".
                                                            List<String> exterlist=new ArrayList<>();
                                                            if (integerStringMap!=null&&!integerStringMap.isEmpty()){
                                                                for (Integer s: integerStringMap.keySet()) {
                                                                    exterlist.add(String.valueOf(s));
                                                                }
                                                                acLawyerAdapter.getData().get(i).setExpertiseids(exterlist);
                                                                List<String> list=new ArrayList<>(integerStringMap.values());
                                                                StringBuilder stringBuilder=new StringBuilder();
                                                                for (int n=0;n<list.size();n++){
                                                                    if (n==(list.size()-1)){
                                                                        stringBuilder.append(list.get(n));
                                                                    }else {
                                                                        stringBuilder.append(list.get(n));
                                                                        stringBuilder.append(",");
                                                                    }
                                                                }
                                                                acLawyerAdapter.getData().get(i).setContent(stringBuilder.toString());
                                                                acLawyerAdapter.notifyDataSetChanged();
                                                            }else {
                                                                // An empty or null selection clears both the ids and
                                                                // the text, so save sends no expertise.
                                                                acLawyerAdapter.getData().get(i).setExpertiseids(exterlist);
                                                                acLawyerAdapter.getData().get(i).setContent("");
                                                                acLawyerAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });

                                        }
                                    }catch (Exception e){
                                        // A parse or display failure is only printed, and the row
                                        // keeps its previous value.
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .error(new IError() {
                                @Override
                                public void onError(int code, String msg) {

                                }
                            }).build()
                            .post();
                }
            }
        });
    }

    /**
     * Unlike the other two modes, this sets every row visible, which undoes any hiding left by an
     * earlier choice of 2 or 3. It also puts lawyer wording on the number and certificate titles.
     */
    private void setLawyer() {
        for (AcLawyerEntivity acLawyerEntivity:acLawyerAdapter.getData()) {
            acLawyerEntivity.setItemVisable(true);
            if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.lawyernumber)){
                acLawyerEntivity.setTitleValue("律师证号");
            }
            if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.certificate)){
                acLawyerEntivity.setTitleValue("律师证书");
            }
        }
        acLawyerAdapter.notifyDataSetChanged();

    }
    /**
     * Hides the work start date and shows the number and certificate rows under qualification
     * titles. Other rows keep whatever visibility they had before.
     */
    private void setApprenticeLawyer() {
        for (AcLawyerEntivity acLawyerEntivity:acLawyerAdapter.getData()) {

            if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.workbegindate)){
                acLawyerEntivity.setItemVisable(false);
            }
            if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.lawyernumber)){
                acLawyerEntivity.setTitleValue("资格证号");
                acLawyerEntivity.setItemVisable(true);
            }
            if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.certificate)){
                acLawyerEntivity.setTitleValue("资格证书");
                acLawyerEntivity.setItemVisable(true);
            }
        }
        acLawyerAdapter.notifyDataSetChanged();
    }
    /**
     * Hides the date, number and certificate rows and changes no titles; choosing 1 or 2 later
     * sets the titles again.
     */
    private void setAssistantLawyer() {
        for (AcLawyerEntivity acLawyerEntivity:acLawyerAdapter.getData()) {

            if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.workbegindate)||
            acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.lawyernumber)||
            acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.certificate)
            ){
                acLawyerEntivity.setItemVisable(false);
            }

        }
        acLawyerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Depends on onBindView having created the adapter. ActitleInitData.initData copies
        // authuserlist, which may be null for a new form, into the existing rows and calls refresh
        // to redraw them.
        super.onLazyInitView(savedInstanceState);
        //初始化已经存在的状态
        ActitleInitData.create().initData(authuserlist, acLawyerAdapter.getData(), new ActitleInitData.CallBackListener() {
            @Override
            public void refresh() {
                acLawyerAdapter.notifyDataSetChanged();
            }
        });
    }


    //获取eventbus携带的图片
    @Subscriber(mode = ThreadMode.MAIN)
    public void getBookImg(EventBusForAcBook book){
        // A null event is ignored. The front and back names go under keys 101 and 102, the same
        // keys the certificate tap reads, and the certificate row is marked as uploaded.
        if (book!=null){
            Map<Integer,String> nameMap=new HashMap<>();
            nameMap.put(101,book.getFrontImgName());
            nameMap.put(102,book.getReverImgName());
            for (AcLawyerEntivity acLawyerEntivity : acLawyerAdapter.getData()) {
                if ((acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.certificate))){
                    acLawyerEntivity.setBooksName(nameMap);
                    acLawyerEntivity.setContent("已上传");
                }
            }
            acLawyerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int setTitleBar() {
        // The toolbar view id handed to the base fragment as its title bar.
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable r) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode:"+requestCode,"resultCode:"+resultCode,"data:"+data);
        // Only successful results are handled, and only for the image chooser's request code; any
        // other code reaches default and is ignored.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> pathlist=new ArrayList<>();
                    // Only images marked as compressed are used, with their compressed path, so an
                    // image without compression is left out of the upload.
                    for (int i=0;i<selectList.size();i++){
                        if (selectList.get(i).isCompressed()){
                            pathlist.add(i,selectList.get(i).getCompressPath());
                            LogUtils.d(selectList.get(i).getCompressPath());
                        }
                    }
                    //上传
                    UploadFileUtil.create().uploadFiles(pathlist, new UploadFileUtil.CallBackListerner() {
                        @Override
                        public void sueecss(UpLoadFileRequestEntivity upLoadFileRequestEntivity) {
                            // The server's new file name is stored as the head image row's
                            // content, so later head taps open the viewer instead of the chooser.
                            for (AcLawyerEntivity acLawyerEntivity:acLawyerAdapter.getData()) {
                                if (acLawyerEntivity.getTitleKey().equals(AcLawyerContentKey.headimage)){
                                    acLawyerEntivity.setContent(upLoadFileRequestEntivity.getNewfilename());
                                }
                            }
                            acLawyerAdapter.notifyDataSetChanged();
                        }
                        @Override
                        public void error() {
                            // On failure the head image row is not changed; the user only sees a
                            // short toast.
                            ToastUtils.showShort("上传图片失败");
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }
}
