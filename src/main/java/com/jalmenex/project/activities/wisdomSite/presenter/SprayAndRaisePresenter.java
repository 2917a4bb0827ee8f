/*
 * Drives the spray-device and standard-curing-device screens: listing, reading, saving and
 * deleting devices, and managing spray rules and their manual, interval and timing switches. Every
 * method builds a JSON body and sends it through the ZgzService call of the same name, using
 * RxUtil's scheduler and result transformers. It then registers the subscriber with addSubscribe.
 * Every success goes to one view method, success(data, tag), where the tag constant names the call
 * that finished. Every failure goes to failure with only the exception message. The presenter
 * holds no request state, so the view relies on the tag to tell results apart.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseDetailsBean;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseListBean;
import com.jalmenex.project.activities.wisdomSite.bean.SmartSprayDetailsBean;
import com.jalmenex.project.activities.wisdomSite.bean.SprayListBean;
import com.jalmenex.project.activities.wisdomSite.bean.SprayRuleListBean;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

import java.util.List;

/**
 * Calls whose answer is a plain String use handleResult3 with an explicit String type, and calls
 * that return beans or lists use handleResult.
 */
public class SprayAndRaisePresenter extends RxPresenter<SprayAndRaiseContract.View> implements SprayAndRaiseContract.Presenter {

    /**
     * These tags are passed with each success so the view knows which request finished, and
     * therefore what type the data has; all fifteen values differ from one another.
     */
    public static final String SPRAY_DEVICE_DETAILS = "sprayDeviceDetails";
    public static final String SPRAY_DEVICE_SAVE = "sprayDeviceSave";
    public static final String SPRAY_DEVICE_LIST = "sprayDeviceList";
    /**
     * The RAISE_ constants hold standardCuringDevice call names as their values, so compare
     * against the constants rather than against a string that looks like the constant name.
     */
    public static final String RAISE_DEVICE_DETAILS = "standardCuringDeviceDetails";
    public static final String RAISE_DEVICE_SAVE = "standardCuringDeviceSave";
    public static final String RAISE_DEVICE_LIST = "standardCuringDeviceList";
    public static final String RAISE_DEVICE_DELETE = "standardCuringDeviceDelete";
    public static final String RAISE_DEVICE_PRIORITY_DISPLAY = "standardCuringDevicePriorityDisplay";
    public static final String SPRAY_DELETE = "sprayDelete";
    public static final String SPRAY_RULE_LIST = "sprayRuleList";
    public static final String SPRAY_RULE_SAVE = "sprayRuleSave";
    public static final String SPRAY_RULE_DELETE = "sprayRuleDelete";
    public static final String SPRAY_RULE_MANUAL_OPEN = "sprayRuleManualOpen";
    public static final String SPRAY_INTERVAL_OPEN = "sprayIntervalOpen";
    public static final String SPRAY_TIMING_OPEN = "sprayTimingOpen";


    @Override
    public void sprayDeviceDetails(long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);

        addSubscribe(NetworkManager.getZgzService().sprayDeviceDetails(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<SmartSprayDetailsBean>(mView) {
            @Override
            public void onNext(SmartSprayDetailsBean data) {
                // data here is a SmartSprayDetailsBean. The view has to cast by tag, because other
                // tags deliver Strings, lists or other beans.
                mView.success(data, SPRAY_DEVICE_DETAILS);
            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs before the view is told; only the message is passed, and it
                // can be null.
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayDeviceSave(long id, long projId, String deviceName, String deviceSn, String installAddr, int sprayTime) {
        JsonObject params = new JsonObject();
        // An id of -1 leaves the id key out entirely. For example, id -1 sends only projId,
        // deviceName, deviceSn, installAddr and sprayTime, while id 12 adds "id":12 to the same
        // body; any other value, including 0, is sent.
        if (id != -1) {
            params.addProperty("id", id);
        }
        params.addProperty("projId", projId);
        params.addProperty("deviceName", deviceName);
        params.addProperty("deviceSn", deviceSn);
        params.addProperty("installAddr", installAddr);
        // sprayTime is an int sent as a JSON number, and no unit or range is checked here.
        params.addProperty("sprayTime", sprayTime);

        addSubscribe(NetworkManager.getZgzService().sprayDeviceSave(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                // The String from the save call is passed on as it is under the SPRAY_DEVICE_SAVE
                // tag; no device object comes back.
                mView.success(data, SPRAY_DEVICE_SAVE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayDeviceList(long projId) {
        JsonObject params = new JsonObject();
        // projId is the only key, and no paging values are sent, unlike the worker-list
        // presenters.
        params.addProperty("projId", projId);

        addSubscribe(NetworkManager.getZgzService().sprayDeviceList(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<List<SprayListBean>>(mView) {
            @Override
            public void onNext(List<SprayListBean> data) {
                // This delivers a List of SprayListBean, whereas the standard-curing list call
                // delivers a single RaiseListBean.
                mView.success(data, SPRAY_DEVICE_LIST);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayDelete(long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);

        addSubscribe(NetworkManager.getZgzService().sprayDelete(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                // The tag is SPRAY_DELETE, whose value is sprayDelete, without the Device in the
                // other spray device tag values.
                mView.success(data, SPRAY_DELETE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayRuleList(long deviceId) {
        JsonObject params = new JsonObject();
        // Rules are listed per device. deviceId is sent as a JSON number here, while
        // sprayIntervalOpen sends its deviceId as a string.
        params.addProperty("deviceId", deviceId);


        addSubscribe(NetworkManager.getZgzService().sprayRuleList(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<List<SprayRuleListBean>>(mView) {
            @Override
            public void onNext(List<SprayRuleListBean> data) {
                mView.success(data, SPRAY_RULE_LIST);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayRuleSave(long id, long status, String startTime, String endTime, long deviceId) {
        JsonObject params = new JsonObject();
        // The same -1 rule as sprayDeviceSave drops the id key. startTime and endTime go as
        // strings with no format or order check, and status, a long here, goes as a JSON number.
        if (id != -1) {
            params.addProperty("id", id);
        }
        params.addProperty("status", status);
        params.addProperty("startTime", startTime);
        params.addProperty("endTime", endTime);
        params.addProperty("deviceId", deviceId);

        addSubscribe(NetworkManager.getZgzService().sprayRuleSave(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, SPRAY_RULE_SAVE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayRuleDelete(long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);


        addSubscribe(NetworkManager.getZgzService().sprayRuleDelete(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, SPRAY_RULE_DELETE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayRuleManualOpen(long id, String status) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // status is a String here, so it is sent as a JSON string, unlike the numeric status of
        // sprayRuleSave; the id is a number.
        params.addProperty("status", status);

        addSubscribe(NetworkManager.getZgzService().sprayRuleManualOpen(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, SPRAY_RULE_MANUAL_OPEN);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayIntervalOpen(long id, String deviceId, String status, int intervalTime, int sprayTime) {
        JsonObject params = new JsonObject();
        // -1 drops the id as in the save calls. deviceId is a String, so it becomes a JSON string,
        // for example "8" rather than 8, while intervalTime and sprayTime are numbers.
        if (id != -1) {
            params.addProperty("id", id);
        }
        params.addProperty("deviceId", deviceId);
        params.addProperty("intervalTime", intervalTime);
        params.addProperty("sprayTime", sprayTime);
        params.addProperty("status", status);


        addSubscribe(NetworkManager.getZgzService().sprayIntervalOpen(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, SPRAY_INTERVAL_OPEN);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void sprayTimingOpen(long id, String status) {
        JsonObject params = new JsonObject();
        // Unlike sprayIntervalOpen, id is always sent here, even when it is -1.
        params.addProperty("id", id);
        params.addProperty("status", status);

        addSubscribe(NetworkManager.getZgzService().sprayTimingOpen(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, SPRAY_TIMING_OPEN);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void standardCuringDeviceSave(int id, int projId, String deviceName, String deviceSn, String deviceLocation) {
        JsonObject params = new JsonObject();
        // id and projId are ints here, while sprayDeviceSave takes longs. -1 still drops the id
        // key, and projId is always sent.
        if (id != -1) {
            params.addProperty("id", id);
        }
        params.addProperty("projId", projId);
        params.addProperty("deviceName", deviceName);
        params.addProperty("deviceSn", deviceSn);
        // The location key is deviceLocation, where spray devices use installAddr.
        params.addProperty("deviceLocation", deviceLocation);

        addSubscribe(NetworkManager.getZgzService().standardCuringDeviceSave(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, RAISE_DEVICE_SAVE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void standardCuringDeviceDetails(long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);

        addSubscribe(NetworkManager.getZgzService().standardCuringDeviceDetails(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<RaiseDetailsBean>(mView) {
            @Override
            public void onNext(RaiseDetailsBean data) {
                mView.success(data, RAISE_DEVICE_DETAILS);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void standardCuringDevicePriorityDisplay(long id, String priorityDisplay) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // priorityDisplay is sent as the string given, and the reply is only a String reported
        // under RAISE_DEVICE_PRIORITY_DISPLAY.
        params.addProperty("priorityDisplay", priorityDisplay);


        addSubscribe(NetworkManager.getZgzService().standardCuringDevicePriorityDisplay(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, RAISE_DEVICE_PRIORITY_DISPLAY);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void standardCuringDeviceList(long projId) {
        JsonObject params = new JsonObject();
        params.addProperty("projId", projId);


        addSubscribe(NetworkManager.getZgzService().standardCuringDeviceList(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<RaiseListBean>(mView) {
            @Override
            public void onNext(RaiseListBean data) {
                // This is one RaiseListBean for the project, not a List, so the view casts it
                // differently than for SPRAY_DEVICE_LIST.
                mView.success(data, RAISE_DEVICE_LIST);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }

    @Override
    public void standardCuringDeviceDelete(long id) {
        JsonObject params = new JsonObject();
        // The device is deleted by id alone, and -1 gets no special treatment here; it is sent as
        // it is.
        params.addProperty("id", id);


        addSubscribe(NetworkManager.getZgzService().standardCuringDeviceDelete(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<String>handleResult3()).subscribeWith(new CommonSubscriber<String>(mView) {
            @Override
            public void onNext(String data) {
                mView.success(data, RAISE_DEVICE_DELETE);
            }

            @Override
            public void onError(Throwable t) {
                // As in every method here, the failure callback carries no tag, so the view cannot
                // tell from it which request failed.
                super.onError(t);
                mView.failure(t.getMessage());
            }
        }));
    }
}
