/*
 * Lets the user pick which visa materials a visa record needs, and returns that choice to the
 * calling screen. Eight fixed material types are backed by CheckedTextViews and preset
 * ProjVisaDataList items. Custom types are loaded into a GridView through QianZhengDao, and more
 * can be added through a popup. The entries already chosen arrive in the "list" extra and
 * pre-check both kinds; their ids are remembered so that any id no longer selected on OK is
 * returned in the "delete" list. Server replies come back through myHandler, which fills or
 * extends the grid and then resizes it.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddVisasInfoActivity extends BaseActivity implements View.OnClickListener {


    private ImageView add_img;
    private TextView add_text;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Custom material types shown in the grid. The 500 reply fills it and the 504 reply extends
     * it. Each entry's Ischickd flag records whether its grid cell is checked, and chickd_view
     * reads that flag rather than the view.
     */
    private List<ProjVisaDataList> list=new ArrayList<>();
    private View view;
    private CheckedTextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8;
    private TextView view_cancel,view_ok;
    /**
     * Entries already chosen for this visa, taken from the "list" extra. They are only read: they
     * pre-check items and seed delete_idList.
     */
    private List<ProjVisaDataList> info_list=new ArrayList<>();
    /**
     * Becomes false when the incoming entries carry a VisaDataCode on their first element.
     */
    private Boolean new_tag=true;
    private HashMap<String,ProjVisaDataList> map=new HashMap<>();
    /**
     * Preset entries for the eight fixed checkboxes, in the same order. Item N belongs to
     * textViewN and is returned when that box is checked.
     */
    private ProjVisaDataList item1,item2,item3,item4,item5,item6,item7,item8;
    /**
     * Entry built from the popup input. It is held here until the 504 reply decides whether it
     * joins list.
     */
    private ProjVisaDataList visasInfo=new ProjVisaDataList();
    private QianZhengDao qianZhengDao;
    private DialogProgress progress;
    private Gson gson=new Gson();
    /**
     * Read from the "bianma" extra in initView.
     */
    private String bianma;
    /**
     * Ids of every incoming entry with a non-empty id. chickd_view compares them with the ids
     * still selected.
     */
    private List<String> delete_idList=new ArrayList<>();
    /**
     * Incoming ids that are no longer selected. chickd_view fills it, and it is returned under the
     * "delete" extra.
     */
    private ArrayList<String> new_idList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visas_info);
        // initView must run first, because getZingyi uses the progress dialog and qianZhengDao
        // that initView assigns.
        initView();
        getZingyi();

    }

    private void initView(){
        // The progress dialog is created only when none exists yet, so an existing one is kept.
        qianZhengDao=QianZhengDao.getInstance();
        if(progress==null)
            progress = new DialogProgress(this,R.style.DialogTheme);
        TitleBarUtils titleBarUtils=new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("添加签证资料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent=getIntent();
        // If the "list" extra is missing, getSerializableExtra returns null, and that null
        // replaces the empty list set at declaration.
        if(intent!=null)
            info_list=(List<ProjVisaDataList>)intent.getSerializableExtra("list");
        // The size test comes before get(0), so an empty list never reaches the index.
        if(info_list!=null&&info_list.size()>0&&info_list.get(0).getVisaDataCode()!=null)
            new_tag=false;
        bianma=intent.getStringExtra("bianma");
        view=findViewById(R.id.add_visas);
        add_img=(ImageView)findViewById(R.id.add_image);
        add_text=(TextView)findViewById(R.id.text_txt);
        view_cancel=(TextView)findViewById(R.id.cancel);
        view_ok=(TextView)findViewById(R.id.ok_bt);
        gridView=(GridView)findViewById(R.id.add_zhiling_layout);
        textView1=(CheckedTextView) findViewById(R.id.checkview01);
        textView2=(CheckedTextView)findViewById(R.id.checkview02);
        textView3=(CheckedTextView)findViewById(R.id.checkview03);
        textView4=(CheckedTextView)findViewById(R.id.checkview04);
        textView5=(CheckedTextView)findViewById(R.id.checkview05);
        textView6=(CheckedTextView) findViewById(R.id.checkview06);
        textView7=(CheckedTextView) findViewById(R.id.checkview07);
        textView8=(CheckedTextView) findViewById(R.id.checkview08);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);
        textView7.setOnClickListener(this);
        textView8.setOnClickListener(this);
        add_text.setOnClickListener(this);
        add_img.setOnClickListener(this);
        view_cancel.setOnClickListener(this);
        view_ok.setOnClickListener(this);
        // The adapter is given the same list instance. Later additions to list therefore only need
        // notifyDataSetChanged to appear.
        gridViewAdapter=new GridViewAdapter(this,list);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles a custom cell. A checked cell may be unchecked only when its DelateFlag
                // is empty or "1"; otherwise a toast says the material cannot be deleted and the
                // cell stays checked. An unchecked cell is always checked. Ischickd is kept in
                // step with the view because chickd_view reads the model.
                CheckedTextView cb_delete=(CheckedTextView)view.findViewById(R.id.text);
                if (cb_delete.isChecked()) {
                    if (list.get(position).getDelateFlag().equals("")||
                            list.get(position).getDelateFlag().equals("1")) {
                        cb_delete.setChecked(false);
                        list.get(position).setIschickd(false);
                        list.get(position).setSubmitStatus("3");
                    } else {
                        CommonUtilsKt.showShortToast(AddVisasInfoActivity.this,"该资料不能删除");
                    }

                } else {
                    cb_delete.setChecked(true);
                    list.get(position).setIschickd(true);
                    list.get(position).setSubmitStatus("3");
                }
            }
        });
            // Each preset takes its name from its checkbox label and a fixed rule code. Its
            // defaults are SubmitStatus "3", IsHasProjData "1" and IsFinishUpload "0", which hold
            // until a matching incoming entry overrides them.
            item1=new ProjVisaDataList();
            item2=new ProjVisaDataList();
            item3=new ProjVisaDataList();
            item4=new ProjVisaDataList();
            item5=new ProjVisaDataList();
            item6=new ProjVisaDataList();
            item7=new ProjVisaDataList();
            item8=new ProjVisaDataList();
        item1.setVisaData(textView1.getText().toString());
        item1.setDataRegular("ZL");
        item1.setSubmitStatus("3");
        item1.setIsHasProjData("1");
        item1.setIsFinishUpload("0");
        item2.setVisaData(textView2.getText().toString());
        item2.setDataRegular("TZ");
        item2.setSubmitStatus("3");
        item2.setIsHasProjData("1");
        item2.setIsFinishUpload("0");
        item3.setVisaData(textView3.getText().toString());
        item3.setDataRegular("SF");
        item3.setSubmitStatus("3");
        item3.setIsHasProjData("1");
        item3.setIsFinishUpload("0");
        item4.setVisaData(textView4.getText().toString());
        item4.setDataRegular("QZQ");
        item4.setSubmitStatus("3");
        item4.setIsHasProjData("1");
        item4.setIsFinishUpload("0");
        item5.setVisaData(textView5.getText().toString());
        item5.setDataRegular("SGFA");
        item5.setSubmitStatus("3");
        item5.setIsHasProjData("1");
        item5.setIsFinishUpload("0");
        item6.setVisaData(textView6.getText().toString());
        item6.setDataRegular("CLZL");
        item6.setSubmitStatus("3");
        item6.setIsHasProjData("1");
        item6.setIsFinishUpload("0");
        item7.setVisaData(textView7.getText().toString());
        item7.setDataRegular("LXH");
        item7.setSubmitStatus("3");
        item7.setIsHasProjData("1");
        item7.setIsFinishUpload("0");
        item8.setVisaData(textView8.getText().toString());
        item8.setDataRegular("QZH");
        item8.setSubmitStatus("3");
        item8.setIsHasProjData("1");
        item8.setIsFinishUpload("0");
         // Matches incoming entries to the presets by VisaData name. A match checks the box and
         // copies the id, submit status, delete flag and both upload flags onto the preset, so
         // returning it keeps the existing record. Names outside the eight are left for the 500
         // reply to match against custom types. Example: an incoming entry named 签证前图片 with id X
         // checks textView4 and gives item4 id X.
         if(info_list.size()>0){
                 for (int i=0;i<info_list.size();i++){
                     // Every non-empty incoming id becomes a deletion candidate, whether or not
                     // its name matches a preset.
                     if(info_list.get(i).getId()!=null&&!"".equals(info_list.get(i).getId())){
                         delete_idList.add(info_list.get(i).getId());
                     }
                     if (info_list.get(i).getVisaData().equals("业主指令")){
                         textView1.setChecked(true);
                         item1.setId(info_list.get(i).getId());
                         item1.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item1.setDelateFlag(info_list.get(i).getDelateFlag());
                         item1.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item1.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("变更图纸")){
                         textView2.setChecked(true);
                         item2.setId(info_list.get(i).getId());
                         item2.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item2.setDelateFlag(info_list.get(i).getDelateFlag());
                         item2.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item2.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("现场收方")){
                         textView3.setChecked(true);
                         item3.setId(info_list.get(i).getId());
                         item3.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item3.setDelateFlag(info_list.get(i).getDelateFlag());
                         item3.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item3.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("签证前图片")){
                         textView4.setChecked(true);
                         item4.setId(info_list.get(i).getId());
                         item4.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item4.setDelateFlag(info_list.get(i).getDelateFlag());
                         item4.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item4.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("专项施工方案")){
                         textView5.setChecked(true);
                         item5.setId(info_list.get(i).getId());
                         item5.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item5.setDelateFlag(info_list.get(i).getDelateFlag());
                         item5.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item5.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("材料相关资料")){
                         textView6.setChecked(true);
                         item6.setId(info_list.get(i).getId());
                         item6.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item6.setDelateFlag(info_list.get(i).getDelateFlag());
                         item6.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item6.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("工作联系函")){
                         textView7.setChecked(true);
                         item7.setId(info_list.get(i).getId());
                         item7.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item7.setDelateFlag(info_list.get(i).getDelateFlag());
                         item7.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item7.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                     else if (info_list.get(i).getVisaData().equals("签证后图片")){
                         textView8.setChecked(true);
                         item8.setId(info_list.get(i).getId());
                         item8.setSubmitStatus(info_list.get(i).getSubmitStatus());
                         item8.setDelateFlag(info_list.get(i).getDelateFlag());
                         item8.setIsFinishUpload(info_list.get(i).getIsFinishUpload());
                         item8.setIsHasProjData(info_list.get(i).getIsHasProjData());
                     }
                 }
             }
    }



    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        // Preset boxes follow the same rule as grid cells: unchecking needs a DelateFlag that is
        // empty or "1", while checking is unconditional. Only the view state changes here, because
        // chickd_view reads isChecked directly.
        if (viewId==R.id.checkview01){
                if(textView1.isChecked()){
                    if (item1.getDelateFlag().equals("")||
                            item1.getDelateFlag().equals("1")) {
                        textView1.setChecked(false);
                    } else {
                        CommonUtilsKt.showShortToast(this,"该资料不能删除");
                    }

                }else{
                    textView1.setChecked(true);
                }
        } else if (viewId==R.id.checkview02){
                if(textView2.isChecked()){
                    if (item2.getDelateFlag().equals("")||
                            item2.getDelateFlag().equals("1")) {
                        textView2.setChecked(false);
                    } else {
                        CommonUtilsKt.showShortToast(this,"该资料不能删除");
                    }
                }else{
                    textView2.setChecked(true);
                }
        } else if (viewId==R.id.checkview03){
                if(textView3.isChecked()){
                    if (item3.getDelateFlag().equals("")||
                            item3.getDelateFlag().equals("1")) {
                        textView3.setChecked(false);
                    } else {
                        CommonUtilsKt.showShortToast(this,"该资料不能删除");
                    }
                }else{
                    textView3.setChecked(true);
                }
        } else if (viewId==R.id.checkview04){
                if(textView4.isChecked()){
                    if (item4.getDelateFlag().equals("")||
                            item4.getDelateFlag().equals("1")) {
                        textView4.setChecked(false);
                    } else {
                        CommonUtilsKt.showShortToast(this,"该资料不能删除");
                    }
                }else{
                    textView4.setChecked(true);
                }
        } else if (viewId==R.id.checkview05){
                if(textView5.isChecked()){
                    if (item5.getDelateFlag().equals("")||
                            item5.getDelateFlag().equals("1")) {
                        textView5.setChecked(false);
                    } else {
                        CommonUtilsKt.showShortToast(this,"该资料不能删除");
                    }
                }else{
                    textView5.setChecked(true);
                }
        } else if (viewId==R.id.checkview06){
                if(textView6.isChecked()){
                    if (textView6.isChecked()){
                        if (item6.getDelateFlag().equals("")||
                                item6.getDelateFlag().equals("1")) {
                            textView6.setChecked(false);
                        } else {
                            CommonUtilsKt.showShortToast(this,"该资料不能删除");
                        }
                    }
                }else{
                    textView6.setChecked(true);
                }
        } else if (viewId==R.id.checkview07){
                if(textView7.isChecked()){
                    if (textView7.isChecked()){
                        if (item7.getDelateFlag().equals("")||
                                item7.getDelateFlag().equals("1")) {
                            textView7.setChecked(false);
                        } else {
                            CommonUtilsKt.showShortToast(this,"该资料不能删除");
                        }
                    }
                }else{
                    textView7.setChecked(true);
                }
        } else if (viewId==R.id.checkview08){
                if(textView8.isChecked()){
                    if (textView8.isChecked()){
                        if (item8.getDelateFlag().equals("")||
                                item8.getDelateFlag().equals("1")) {
                            textView8.setChecked(false);
                        } else {
                            CommonUtilsKt.showShortToast(this,"该资料不能删除");
                        }
                    }
                }else{
                    textView8.setChecked(true);
                }
        } else if (viewId==R.id.add_image||viewId==R.id.text_txt){
                new AddVisasInfoPopHelper(this, view, new VisasInfoCallBack() {
                    @Override
                    public void getnameandnum(String visaData, String visaDataCode) {
                        visasInfo=new ProjVisaDataList();
                        visasInfo.setVisaData(visaData);
                        visasInfo.setDataRegular(visaDataCode);
                        visasInfo.setSubmitStatus("3");
                        visasInfo.setIsHasProjData("1");
                        visasInfo.setIsFinishUpload("0");

                        // The dialog is handed to the DAO together with myHandler, and the handler
                        // dismisses it when the reply arrives.
                        progress.show();
                        qianZhengDao.Up_ZiDingYiqz(AddVisasInfoActivity.this,
                                visaData,visaDataCode,myHandler,progress);
                    }
                });
        } else if (viewId==R.id.cancel){
                finish();
        } else if (viewId==R.id.ok_bt){
                // Collects the selection and returns it with result code 1. back_list holds the
                // selected entries and delete holds the incoming ids that are no longer selected.
                // The empty check reads new_idList after chickd_view has filled it, so unchecking
                // everything that came in still returns a result made only of deletions.
                Intent intent=new Intent();
                // This local list holds the selection and hides the field of the same name within
                // this branch.
                List<ProjVisaDataList> list=chickd_view();
                if (list.size()==0&&new_idList.size()==0){
                    CommonUtilsKt.showShortToast(this,"请添加签证资料");
                }
                else {
                    // The cast holds because chickd_view builds an ArrayList.
                    intent.putExtra("back_list", (Serializable) list);
                    intent.putStringArrayListExtra("delete",new_idList);
                    setResult(1, intent);
                    finish();
                }
        }

    }

    /**
     * Shows the progress dialog and starts loading the custom types, with myHandler receiving the
     * reply.
     */
    private void getZingyi(){
        progress.show();
        qianZhengDao.Get_ZiDingYiqz(this,myHandler,progress);
    }
    /**
     * Created with the no-argument Handler constructor during field initialization. It therefore
     * binds to the Looper of the thread that constructs the activity, and it exists before
     * onCreate passes it on.
     */
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Parses the JSON string in msg.obj. When the reply is OK and holds at least one
                // custom type, each one is copied into list with its name, rule and id. Then every
                // custom type whose name equals an incoming entry's VisaData is checked and takes
                // that entry's id, submit status and delete flag. Example: custom types A, B and C
                // with one incoming entry named B leaves only B checked, carrying the incoming id.
                case 500:
                    // The dialog is dismissed first, so it closes whatever the reply contains.
                    progress.dismiss();
                    GetZidingyi_result result=gson.fromJson((String) msg.obj,GetZidingyi_result.class);
                    if (result!=null&& result.getRetCode().equals(ResultCode.retCode_ok)&&
                            result.getResult()!=null&&result.getResult().getCustomVisaDataList().size()>0){
                        for (int i=0;i<result.getResult().getCustomVisaDataList().size();i++){
                            ProjVisaDataList projVisaDataList_new=new ProjVisaDataList();
                            projVisaDataList_new.setVisaData(result.getResult().getCustomVisaDataList().get(i).getVisaData());
                            projVisaDataList_new.setDataRegular(result.getResult().getCustomVisaDataList().get(i).getDataRegular());
                            projVisaDataList_new.setId(result.getResult().getCustomVisaDataList().get(i).getId());
                            list.add(projVisaDataList_new);
                        }
                        if (info_list.size()>0&&list.size()>0){
                            for(int i=0;i<list.size();i++){
                                for (int j=0;j<info_list.size();j++){
                                    if (list.get(i).getVisaData().equals(info_list.get(j).getVisaData())){
                                        list.get(i).setId(info_list.get(j).getId());
                                        list.get(i).setIschickd(true);
                                        list.get(i).setSubmitStatus(info_list.get(j).getSubmitStatus());
                                        list.get(i).setDelateFlag(info_list.get(j).getDelateFlag());
                                    }
                                }
                            }
                        }
                        gridViewAdapter.notifyDataSetChanged();
                        // The grid is resized after the data change so that its height covers the
                        // new rows. A reply with no custom types skips both steps and leaves the
                        // grid as it was.
                        setListViewHeightBasedOnChildren(gridView);
                    }
                    break;
                case 504:
                    progress.dismiss();
                    // StatusCode "1" appends the pending visasInfo to the grid. "2" shows a toast
                    // that the name already exists, and any other code shows one that the rule
                    // already exists. A null reply or a retCode that is not OK shows an
                    // upload-failed toast.
                    UpZdingyi_Result result1=gson.fromJson((String) msg.obj,UpZdingyi_Result.class);
                    if (result1!=null&&result1.getRetCode().equals(ResultCode.retCode_ok)){
                        if (result1.getResult().getStatusCode().equals("1")){
                            list.add(visasInfo);
                            gridViewAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(gridView);
                        }
                        else if (result1.getResult().getStatusCode().equals("2")){
                            CommonUtilsKt.showShortToast(AddVisasInfoActivity.this,"签证资料名称已存在");
                        }
                        else {
                            CommonUtilsKt.showShortToast(AddVisasInfoActivity.this,"签证资料规则已存在");
                        }
                    }
                    else {
                        CommonUtilsKt.showShortToast(AddVisasInfoActivity.this,"上传失败");
                    }

                    break;
            }
        }
    };
    /**
     * Builds the returned selection: checked presets in fixed order 1 to 8, then the custom
     * entries whose Ischickd is true. The ids of that selection, null ones included, are compared
     * with delete_idList, and each missing id is appended to new_idList. Example: with incoming
     * ids A and B, unchecking the box that holds B leaves A in id_list, so B goes to new_idList.
     */
    private List<ProjVisaDataList> chickd_view(){
        List<ProjVisaDataList> list_save=new ArrayList<ProjVisaDataList>();
        if (textView1.isChecked())
            list_save.add(item1);
        if (textView2.isChecked())
            list_save.add(item2);
        if (textView3.isChecked())
            list_save.add(item3);
        if (textView4.isChecked())
            list_save.add(item4);
        if (textView5.isChecked())
            list_save.add(item5);
        if (textView6.isChecked())
            list_save.add(item6);
        if (textView7.isChecked())
            list_save.add(item7);
        if (textView8.isChecked())
            list_save.add(item8);
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                if (list.get(i).getIschickd()){
                    list_save.add(list.get(i));
                }
            }
        }
        ArrayList<String> id_list=new ArrayList<>();
        for (int i=0;i<list_save.size();i++){
            id_list.add(list_save.get(i).getId());
        }
        for (int i=0;i<delete_idList.size();i++){
            if (!id_list.contains(delete_idList.get(i))){
                new_idList.add(delete_idList.get(i));
            }
        }
        return list_save;
    }

    /**
     * Gives the grid an explicit height equal to the sum of its rows. Stepping by two measures one
     * item per row, which fits a two-column grid, and each row adds its measured height plus 30
     * pixels. Example: 5 items measure indices 0, 2 and 4, giving 3 rows; with 100-pixel items the
     * height is 3 × 130 = 390.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0,len = listAdapter.getCount(); i < len; i=i+2) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size
            // without constraints from the grid.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() +30; // 每两项取一项，统计各行的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight ;
        // The cast requires the grid's layout params to support margins; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // Sets margins of 30 pixels above and below. setLayoutParams then requests a new layout
        // with the new height.
        mlp.setMargins(0, 30, 0, 30);
        listView.setLayoutParams(params);
    }
}
