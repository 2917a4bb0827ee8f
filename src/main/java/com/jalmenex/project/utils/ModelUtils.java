/*
 * Builds fixed default lists for two pickers. The first holds the app function entries in their
 * default order, stamped with the stored project and user ids. The second holds the material
 * measurement units, with m preselected. Each call creates a new list and new beans, so callers
 * can change order or selection flags without affecting later calls.
 */
package com.jalmenex.project.utils;

import android.content.Context;

import com.jalmenex.project.bean.ChooseUnitBean;
import com.jalmenex.project.bean.SortAppBean;

import java.util.ArrayList;

/**
 * 功能：数据集合
 */

public class ModelUtils {

    // 排序数据适配
    public static  ArrayList<SortAppBean> getSortDefaultData(Context context){

        ArrayList<SortAppBean> defaultList = new ArrayList<>();
        // Each entry repeats the stored project id, turned into a string by concatenation, and the
        // user id; only the id string, the code, the title and the trailing number change, with id
        // and number both running 1 to 11.
        defaultList.add(new SortAppBean("1",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"tzgg","通知公告",1));
        defaultList.add(new SortAppBean("2",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"rwfp","任务分配",2));
        defaultList.add(new SortAppBean("3",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"aqjc","安全检查",3));
        defaultList.add(new SortAppBean("4",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"zljd","质量进度",4));
        defaultList.add(new SortAppBean("5",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"qdkq","签到考勤",5));
        defaultList.add(new SortAppBean("6",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"lcsp","流程审批",6));
        defaultList.add(new SortAppBean("7",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"xmjh","项目计划",7));
        defaultList.add(new SortAppBean("8",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"clgl","材料管理",8));
        defaultList.add(new SortAppBean("9",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"xmzl","项目资料",9));
        defaultList.add(new SortAppBean("10",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"rzzj","日志总结",10));
        defaultList.add(new SortAppBean("11",SesSharedReferences.getPid(context)+"", SesSharedReferences.getUserId(context),"lwgl","劳务管理",11));
        return defaultList;
    }

    // 计量单位，默认选中m
    public static  ArrayList<ChooseUnitBean> getStuffUnitData(Context context){

        // Twenty-nine units in display order; only "m", at index 2, is created selected.
        ArrayList<ChooseUnitBean> defaultList = new ArrayList<>();
        defaultList.add(new ChooseUnitBean("千克",false));
        defaultList.add(new ChooseUnitBean("吨",false));
        defaultList.add(new ChooseUnitBean("m",true));
        defaultList.add(new ChooseUnitBean("㎡",false));
        defaultList.add(new ChooseUnitBean("m³",false));
        defaultList.add(new ChooseUnitBean("块",false));
        defaultList.add(new ChooseUnitBean("桶",false));
        defaultList.add(new ChooseUnitBean("只",false));
        defaultList.add(new ChooseUnitBean("张",false));
        defaultList.add(new ChooseUnitBean("根",false));

        defaultList.add(new ChooseUnitBean("袋",false));
        defaultList.add(new ChooseUnitBean("台",false));
        defaultList.add(new ChooseUnitBean("个",false));
        defaultList.add(new ChooseUnitBean("包",false));
        defaultList.add(new ChooseUnitBean("把",false));

        defaultList.add(new ChooseUnitBean("付",false));
        defaultList.add(new ChooseUnitBean("套",false));
        defaultList.add(new ChooseUnitBean("片",false));
        defaultList.add(new ChooseUnitBean("扇",false));
        defaultList.add(new ChooseUnitBean("支",false));

        defaultList.add(new ChooseUnitBean("福",false));
        defaultList.add(new ChooseUnitBean("辆",false));
        defaultList.add(new ChooseUnitBean("卷",false));
        defaultList.add(new ChooseUnitBean("盒",false));
        defaultList.add(new ChooseUnitBean("盘",false));


        defaultList.add(new ChooseUnitBean("樘",false));
        defaultList.add(new ChooseUnitBean("条",false));
        defaultList.add(new ChooseUnitBean("座",false));
        defaultList.add(new ChooseUnitBean("轴",false));
        // Returned in add order, so any index-based lookup on this list depends on the order
        // above.
        return defaultList;
    }
}
