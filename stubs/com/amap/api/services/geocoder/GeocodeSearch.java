/*
 * Stand-in for AMap's search SDK (com.amap.api.services): the geocoding service, which can't be
 * reached here. A lookup is answered on the main thread, as the SDK does, with code 1000 and no
 * place found.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, null), 1000);
                }
            }
        });
    }
}
