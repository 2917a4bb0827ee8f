/*
 * Base RxJava Observer whose callbacks do nothing, except onError. onError logs the error, turns
 * the throwable into a message through RxExceptionUtil, and then calls onFailure. Nothing here
 * calls onSuccess, so subclasses must call it from onNext.
 */
package com.valnelin.labor.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    public BaseObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        Log.d("lxp","====================error");
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, String errorMsg);

}
