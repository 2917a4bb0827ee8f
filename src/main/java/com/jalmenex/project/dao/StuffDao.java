/*
 * Sends the app's materials requests to the server: suppliers, material category trees, stock-in
 * and stock-out records, stock lists, stock details and keyword search. Each public method fills a
 * request object that is created on first use and kept in a field of the single shared instance.
 * It then serializes that object with one Gson and passes the JSON to OkHttpUtils.post; the two
 * tree requests call postWithOutKey and send no body. Results arrive only through callbacks. On
 * success, the raw response string goes to the caller's Handler through
 * HandlerMessageUtils.sendSucMsg, tagged 500, 300 or 504, and the receiver must tell requests
 * apart by that code. On failure the exception goes to Utils.connectionTimeOut, and on an empty
 * response nothing is done.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.InOutBoundIdParams;
import com.jalmenex.project.params.InOutListParams;
import com.jalmenex.project.params.InParams;
import com.jalmenex.project.params.InRecordListParams;
import com.jalmenex.project.params.OutParams;
import com.jalmenex.project.params.SaveStuffTypeParams;
import com.jalmenex.project.params.SaveSupplierParams;
import com.jalmenex.project.params.StockIdParams;
import com.jalmenex.project.params.StockListParams;
import com.jalmenex.project.params.StuffSearchParams;
import com.jalmenex.project.params.SupplierListParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * Has no per-request state beyond the reusable parameter objects below, so one instance serves
 * every screen.
 */
public class StuffDao {
    /**
     * Set once by getInstance and never cleared.
     */
    private static StuffDao mInstance = null;
    /**
     * Each params field is created on the first call of the method that needs it and then
     * overwritten on every call, instead of being allocated per request.
     */
    private StockIdParams stockIdParams;
    private StuffSearchParams stuffSearchParams;
    private StockListParams stockListParams;
    private Gson gson = new Gson();

    /**
     * Returns the shared instance, creating it on the first call. The second null check inside the
     * lock keeps two threads that both saw null from each constructing an instance.
     */
    public static StuffDao getInstance() {
        if (mInstance == null) {
            synchronized (StuffDao.class) {
                if (mInstance == null) {
                    mInstance = new StuffDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reused by every getSupplierList call. gson.toJson turns it into a String before the request
     * is posted, so a later call that changes the name does not alter a body already handed to
     * OkHttpUtils.
     */
    private SupplierListParams supplierListParams;

    /**
     * 获取材料供应商列表
     *
     * @param context
     * @param name
     * @param handler
     * @param dialogProgress 超时时用于关闭对话框
     */
    public void getSupplierList(final Context context, String name, final Handler handler, final DialogProgress dialogProgress) {
        if (supplierListParams == null) {
            supplierListParams = new SupplierListParams();
        }
        // A null name is left out of the JSON, because a plain new Gson() does not write null
        // fields.
        supplierListParams.setName(name);
        OkHttpUtils.post(context, Urls.getSTUFF_SUPPLIER_LIST(), gson.toJson(supplierListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Passes the unparsed response body on; the receiving Handler is expected to
                // decode it and to recognise it by code 500.
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            // An empty response sends nothing to the Handler, so the caller gets no message of any
            // kind in that case.
            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);
            }
        });
    }

    /**
     * Shared by all SaveSupplier calls, for both new and edited suppliers.
     */
    private SaveSupplierParams saveSupplierParams;

    /**
     * 保存供应商
     *
     * @param context
     * @param id
     * @param name
     * @param linkman
     * @param phone
     * @param fax
     * @param address
     * @param isUpdate       为true时使用id表示修改，为false时id置空
     * @param handler
     */

    public void SaveSupplier(final Context context, String id, String name, String linkman, String phone,
                             String fax, String address, boolean isUpdate, final Handler handler) {
        if (saveSupplierParams == null) {
            saveSupplierParams = new SaveSupplierParams();
        }
        // The else branch matters because the object is reused. For example, SaveSupplier("7", …,
        // true) followed by SaveSupplier("9", …, false) sends an id of "" the second time, not the
        // earlier "7". The id argument is ignored whenever isUpdate is false.
        if (isUpdate) {
            saveSupplierParams.setId(id);
        } else {
            saveSupplierParams.setId("");
        }
        saveSupplierParams.setName(name);
        saveSupplierParams.setLinkman(linkman);
        saveSupplierParams.setPhone(phone);
        saveSupplierParams.setFax(fax);
        saveSupplierParams.setAddress(address);
        // Every field is overwritten before serializing, so nothing from the previous supplier
        // reaches this request body.
        OkHttpUtils.post(context, Urls.getSTUFF_SUPPLIER_SAVE(), gson.toJson(saveSupplierParams),
                new LoadingListener() {
                    @Override
                    public void onSuccess(String result) {
                        HandlerMessageUtils.sendSucMsg(handler, 500, result);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Unlike the other methods here, no progress dialog is passed, because
                        // this method does not receive one.
                        Utils.connectionTimeOut(context, e);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });

    }

    /**
     * 获取材料分类树
     *
     * @param context
     * @param handler
     * @param dialogProgress
     */
    public void getStuffTypeList(final Context context, final Handler handler, final DialogProgress dialogProgress) {
        // postWithOutKey takes no JSON body, so the tree is requested with no filter and no
        // parameters object.
        OkHttpUtils.postWithOutKey(context, Urls.getSTUFF_TYPE_LIST(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Hands the whole tree as one raw string under code 500.
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Holds the parent id, name and unit of the category being added; all three are overwritten on
     * each call.
     */
    private SaveStuffTypeParams saveStuffTypeParams;

    /**
     * 添加材料
     */
    public void addStuffType(final Context context, String parentId, String name, String unit,
                             final Handler handler, final DialogProgress dialogProgress) {
        if (saveStuffTypeParams == null) {
            saveStuffTypeParams = new SaveStuffTypeParams();
        }
        // parentId places the new entry under an existing node of the tree returned by
        // getStuffTypeList.
        saveStuffTypeParams.setParentId(parentId);
        saveStuffTypeParams.setName(name);
        saveStuffTypeParams.setUnit(unit);
        OkHttpUtils.post(context, Urls.getSTUFF_TYPE_ADD(), gson.toJson(saveStuffTypeParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Success uses code 500, the same as getStuffTypeList, so a screen that sends both
                // requests to one Handler must tell the replies apart some other way.
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }
    /**
     * 获取材料出库分类树
     * @param context
     * @param handler
     * @param dialogProgress
     */
    public void getStockClassifyList(final Context context, final Handler handler, final DialogProgress dialogProgress) {
        // Like getStuffTypeList, this sends no body; only the URL differs.
        OkHttpUtils.postWithOutKey(context, Urls.getSTUFF_STOCK_CLASSIFY(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });

    }

    /**
     * Also reused by getStockList, so both methods write the same classifyId field before
     * serializing.
     */
    private InRecordListParams inRecordListParams;

    /**
     * 获取入库材料树形结构
     *
     * @param context
     * @param classifyId
     * @param handler
     * @param dialogProgress
     */
    public void getInRecordList(final Context context, String classifyId, final Handler handler, final DialogProgress dialogProgress) {
        if (inRecordListParams == null) {
            inRecordListParams = new InRecordListParams();
        }
        // The classifyId is passed through as given; a null is left out of the JSON by Gson.
        inRecordListParams.setClassifyId(classifyId);
        OkHttpUtils.post(context, Urls.getSTUFF_IN_RECORD(), gson.toJson(inRecordListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Uses code 300 rather than 500, so a Handler shared with other requests can tell
                // this reply apart.
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Reused across stock-in submissions; all seven fields are overwritten on each call, so none
     * of them carries over from the last one.
     */
    private InParams inParams;

    /**
     * 材料入库
     *
     * @param context
     * @param occurDate
     * @param supplierId
     * @param supplier
     * @param reMarks
     * @param images
     * @param amount
     * @param materials
     * @param handler
     * @param dialogProgress
     */
    public void stuffIn(final Context context, String occurDate, String supplierId, String supplier, String reMarks,
                        String images, double amount, ArrayList<InRecordInfo> materials, final Handler handler, final DialogProgress dialogProgress) {
        if (inParams == null) {
            inParams = new InParams();
        }
        inParams.setOccurDate(occurDate);
        inParams.setSupplierId(supplierId);
        inParams.setSupplier(supplier);
        inParams.setRemarks(reMarks);
        inParams.setImages(images);
        // The amount is taken from the caller as given and is not computed here from the materials
        // list.
        inParams.setAmount(amount);
        // The list is serialized by gson.toJson on the next line, so changes the caller makes to
        // it after this method returns do not affect the request.
        inParams.setMaterials(materials);
        OkHttpUtils.post(context, Urls.getSTUFF_IN(), gson.toJson(inParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Success is tagged 300, the same code as getInRecordList.
                HandlerMessageUtils.sendSucMsg(handler, 300, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Unlike InParams, this object carries a receiptor and has no supplier fields.
     */
    private OutParams outParams;

    /**
     * 材料出库
     *
     * @param context
     * @param occurDate
     * @param receiptor
     * @param remarks
     * @param images
     * @param amount
     * @param materials
     * @param handler
     * @param dialogProgress
     */
    public void stuffOut(final Context context, String occurDate, String receiptor, String remarks, String images,
                         double amount, ArrayList<InRecordInfo> materials, final Handler handler, final DialogProgress dialogProgress) {
        if (outParams == null) {
            outParams = new OutParams();
        }
        outParams.setOccurDate(occurDate);
        outParams.setReceiptor(receiptor);
        outParams.setRemarks(remarks);
        outParams.setImages(images);
        outParams.setAmount(amount);
        // Reuses InRecordInfo for the outgoing items, so stock-in and stock-out share one item
        // shape.
        outParams.setMaterials(materials);
        OkHttpUtils.post(context, Urls.getSTUFF_OUT(), gson.toJson(outParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Stock-out success uses code 504, which getOutList, getOutDetail and getStockList
                // also use.
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Shared by getInList and getOutList. Both set all three fields, so a switch between the two
     * lists never leaves stale paging values behind.
     */
    private InOutListParams inOutListParams;

    /**
     * 获取入库列表
     *
     * @param context
     * @param currentPage
     * @param cycle
     * @param handler
     * @param dialogProgress
     */
    public void getInList(final Context context, String currentPage, String cycle, final Handler handler, final DialogProgress dialogProgress) {
        if (inOutListParams == null) {
            inOutListParams = new InOutListParams();
        }
        inOutListParams.setCurrentPage(currentPage);
        // The page size is fixed at twenty and sent as the string "20"; callers page only through
        // currentPage.
        inOutListParams.setPageSize("20");
        inOutListParams.setCycle(cycle);
        OkHttpUtils.post(context, Urls.getSTUFF_IN_LIST(), gson.toJson(inOutListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // The in list replies with 500, while getOutList replies with 504 for the same
                // kind of body.
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });

    }

    /**
     * 获取出库列表
     *
     * @param context
     * @param currentPage
     * @param cycle
     * @param handler
     * @param dialogProgress
     */
    public void getOutList(final Context context, String currentPage, String cycle, final Handler handler, final DialogProgress dialogProgress) {
        // Builds the same body as getInList; only the URL and the success code differ.
        if (inOutListParams == null) {
            inOutListParams = new InOutListParams();
        }
        inOutListParams.setCurrentPage(currentPage);
        inOutListParams.setPageSize("20");
        inOutListParams.setCycle(cycle);
        OkHttpUtils.post(context, Urls.getSTUFF_OUT_LIST(), gson.toJson(inOutListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {

                // Code 504 separates this reply from getInList's 500 when one Handler receives
                // both.
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * One object serves both getInDetail and getOutDetail, since each sends only a boundId.
     */
    private InOutBoundIdParams inOutBoundIdParams;

    /**
     * 获取入库详情
     *
     * @param context
     * @param boundId
     * @param handler
     * @param dialogProgress
     */
    public void getInDetail(final Context context, String boundId, final Handler handler, final DialogProgress dialogProgress) {
        if (inOutBoundIdParams == null) {
            inOutBoundIdParams = new InOutBoundIdParams();
        }
        // boundId identifies one stock-in record as returned by the in list.
        inOutBoundIdParams.setBoundId(boundId);
        OkHttpUtils.post(context, Urls.getSTUFF_IN_DETAIL(), gson.toJson(inOutBoundIdParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // In-detail success uses 500, while getOutDetail uses 504.
                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });

    }

    /**
     * 获取出库详情
     *
     * @param context
     * @param boundId
     * @param handler
     * @param dialogProgress
     */
    public void getOutDetail(final Context context, String boundId, final Handler handler, final DialogProgress dialogProgress) {
        if (inOutBoundIdParams == null) {
            inOutBoundIdParams = new InOutBoundIdParams();
        }
        // Overwrites the boundId that an earlier getInDetail call may have left in the shared
        // object.
        inOutBoundIdParams.setBoundId(boundId);
        OkHttpUtils.post(context, Urls.getSTUFF_OUT_DETAIL(), gson.toJson(inOutBoundIdParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Tagged 504, matching getOutList and stuffOut.
                HandlerMessageUtils.sendSucMsg(handler, 504, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });

    }

    /**
     * 获取材料列表数据
     *
     * @param context
     * @param classifyId
     * @param handler
     * @param dialogProgress
     */

    public void getStockList(final Context context, String classifyId, final Handler handler, final DialogProgress dialogProgress) {
        // Reuses inRecordListParams from getInRecordList and sends the same body shape to a
        // different URL.
        if (inRecordListParams == null) {
            inRecordListParams = new InRecordListParams();
        }
        // The "" + concatenation turns a null classifyId into the four-character string "null", so
        // the key is always sent. In getInRecordList, a null is instead left out.
        inRecordListParams.setClassifyId("" + classifyId);
        OkHttpUtils.post(context, Urls.getSTUFF_STOCK_LIST(), gson.toJson(inRecordListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Replies with 504, unlike getInRecordList's 300, although the body is the same.
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }
    /**
     * 根据库存id获取材料详情
     */

    public void getStuffDetail(final Context context, String stockId, int currentPage, final Handler handler, final DialogProgress dialogProgress) {
        // Paged like searchStuff, with the page size fixed at 20 but sent as an int, unlike the
        // "20" string used by the in and out lists.
        if (stockIdParams == null) {
            stockIdParams = new StockIdParams();
        }
        // As in getStockList, a null stockId is sent as the string "null" rather than being left
        // out.
        stockIdParams.setStockId("" + stockId);
        // currentPage is passed through with no range check, so the caller decides which page
        // number comes first.
        stockIdParams.setCurrentPage(currentPage);
        stockIdParams.setPageSize(20);
        OkHttpUtils.post(context, Urls.getSTUFF_STOCK_DETAIL(), gson.toJson(stockIdParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });

    }

    /**
     * 根据关键字查询材料
     *
     * @param context
     * @param keyword
     * @param currentPage
     * @param handler
     * @param dialogProgress
     */
    public void searchStuff(final Context context, String keyword, int currentPage, final Handler handler, final DialogProgress dialogProgress) {
        // Search state is kept between calls only in this object, and every call overwrites all
        // three fields.
        if (stuffSearchParams == null) {
            stuffSearchParams = new StuffSearchParams();
        }
        // A null keyword is omitted from the JSON by Gson, while an empty keyword is sent as it
        // is.
        stuffSearchParams.setKeyword(keyword);
        stuffSearchParams.setCurrentPage(currentPage);
        stuffSearchParams.setPageSize(20);
        OkHttpUtils.post(context, Urls.getSTUFF_STOCK_SEARCH(), gson.toJson(stuffSearchParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Search results use code 500, the same as getStuffDetail.
                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialogProgress, context, e);

            }

            @Override
            public void onEmpty() {

            }
        });

    }
}
