/*
 * Supplies RxJava 2 transformers for Zgz API streams. rxSchedulerHelper moves work onto the io
 * scheduler and delivery onto the Android main thread. handleResult and handleResult3 unwrap a
 * ZgzHttpResponse envelope into its payload or into an ApiException carrying the retCode. Both
 * unwrappers flatMap each response into either a one-item Flowable from createData or
 * Flowable.error, so a failing response ends the stream with that error. transformer maps each
 * Integer to its decimal string.
 */
package com.jalmenex.project.network;

import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.StringUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 网络操作工具类
 * </pre>
 */
public class RxUtil {

    /**
     * subscribeOn(io) runs the subscription and upstream work, such as the network call, on the io
     * pool. observeOn(mainThread) delivers items and errors on the UI thread. Apply it with
     * compose.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * For example, 42 becomes "42".
     */
    public static <T> ObservableTransformer<Integer, String> transformer() {
        return new ObservableTransformer<Integer, String>() {
            @Override
            public ObservableSource<String> apply(Observable<Integer> upstream) {
                return upstream.map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        return String.valueOf(integer);
                    }
                });
            }
        };
    }

    /**
     * Works on typed responses. A success with a non-null result emits that result. A success with
     * a null result emits the message instead. Every other case becomes an ApiException.
     */
    public static <T> FlowableTransformer<ZgzHttpResponse<T>, T> handleResult() {   //compose判断结果
        return new FlowableTransformer<ZgzHttpResponse<T>, T>() {
            @Override
            public Flowable<T> apply(Flowable<ZgzHttpResponse<T>> httpResponseFlowable) {
                return httpResponseFlowable.flatMap(new Function<ZgzHttpResponse<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(ZgzHttpResponse<T> zgzHttpResponse) {
                        LogUtils.d("apply");
                        // Checked before the general non-OK test so that its message passes
                        // through unchanged, even when empty, instead of being replaced by the
                        // fallback text.
                        if ("301110".equals(zgzHttpResponse.getRetCode())) {
                            String message = zgzHttpResponse.getMessage();
                            return Flowable.error(new ApiException(message, "301110"));
                        }
                        // A non-OK code with an empty message gets the fallback text. The server's
                        // retCode is kept either way.
                        if (!ResultCode.retCode_ok.equals(zgzHttpResponse.getRetCode())) {
                            String message = zgzHttpResponse.getMessage();
                            return Flowable.error(new ApiException(StringUtils.isEmpty(message)
                                    ? "服务器返回error" : message, zgzHttpResponse.getRetCode()));
                        }
                        // Reaching here means retCode equals retCode_ok.
                        if (zgzHttpResponse.getResult() != null) {
                            return createData(zgzHttpResponse.getResult());
                        } else if (ResultCode.retCode_ok.equals(zgzHttpResponse.getRetCode())) {
                            //Result为空时以message作为数据返回，message也为空则抛出Error
                            String message = zgzHttpResponse.getMessage();
                            if (StringUtils.isEmpty(message)) {
                                return Flowable.error(new ApiException("服务器返回error",
                                        zgzHttpResponse.getRetCode()));
                            }
                            // The cast is unchecked, so the message reaches the subscriber typed
                            // as T. It fits only streams whose T is String.
                            return createData((T) message);
                        }
                        return Flowable.error(new ApiException("服务器返回error",
                                zgzHttpResponse.getRetCode()));
                    }
                });
            }
        };
    }
    
    /**
     * Takes untyped responses and ignores their result field. On success, it emits only the
     * message text.
     */
    public static <T> FlowableTransformer<ZgzHttpResponse, T> handleResult3() {   //compose判断结果
        return new FlowableTransformer<ZgzHttpResponse, T>() {
            @Override
            public Flowable<T> apply(Flowable<ZgzHttpResponse> httpResponseFlowable) {
                return httpResponseFlowable.flatMap(new Function<ZgzHttpResponse, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(ZgzHttpResponse zgzHttpResponse) {
                        LogUtils.d("apply");
                        if ("301110".equals(zgzHttpResponse.getRetCode())) {
                            String message = zgzHttpResponse.getMessage();
                            return Flowable.error(new ApiException(message, "301110"));
                        }
                        if (!ResultCode.retCode_ok.equals(zgzHttpResponse.getRetCode())) {
                            // The code is prefixed to the message: message "x" gives "333333-x",
                            // and a null message gives "333333-null".
                            if ("333333".equals(zgzHttpResponse.getRetCode())) {
                                return Flowable.error(new ApiException("333333-" + zgzHttpResponse.getMessage(),
                                        zgzHttpResponse.getRetCode()));
                            }
                            String message = zgzHttpResponse.getMessage();
                            return Flowable.error(new ApiException(StringUtils.isEmpty(message)
                                    ? "服务器返回error" : message, zgzHttpResponse.getRetCode()));
                        }
                            //以message作为数据返回，message为空则抛出Error
                            String message = zgzHttpResponse.getMessage();
                            // On success, an empty message is still an error, since there is
                            // nothing else to emit.
                            if (StringUtils.isEmpty(message)) {
                                return Flowable.error(new ApiException("服务器返回error",
                                        zgzHttpResponse.getRetCode()));
                            }else {
                                return createData((T) message);
                            }
                    }
                });
            }
        };
    }

    /**
     * Emits data once and then completes. If onNext throws, the error goes to onError instead.
     * BUFFER holds the item until downstream requests it. handleResult passes only a non-null
     * result or a non-empty message here.
     */
    public static <T> Flowable<T> createData(final T data) {//创建新的被观察者,BackpressureStrategy.BUFFER防止背压
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
