/*
 * Butter Knife binding for EnvironmentFragment. The constructor finds the seven required text
 * views and assigns them to the fragment's fields. unbind clears them. A second unbind throws
 * instead of silently repeating.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class EnvironmentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private EnvironmentFragment target;

    public EnvironmentFragment_ViewBinding(EnvironmentFragment target, View source) {
        this.target = target;

        // A missing id or a non-TextView view throws at bind time, before setData can reach a null
        // field.
        target.mTvPM25 = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_PM25, "field 'mTvPM25'", TextView.class);
        target.mTvPM10 = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_PM10, "field 'mTvPM10'", TextView.class);
        target.mTvTSP = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_TSP, "field 'mTvTSP'", TextView.class);
        target.mTvNoise = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_noise, "field 'mTvNoise'", TextView.class);
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_temperature, "field 'mTvTemperature'", TextView.class);
        target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_humidity, "field 'mTvHumidity'", TextView.class);
        target.mTvWindSpeed = Utils.findRequiredViewAsType(source, R.id.fragment_environment_tv_wind_speed, "field 'mTvWindSpeed'", TextView.class);
    }

    @Override
    public void unbind() {
        EnvironmentFragment target = this.target;
        // A cleared target means unbind already ran, so this call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, setData on the fragment would fail, so callers must stop updating
        // it after unbind.
        target.mTvPM25 = null;
        target.mTvPM10 = null;
        target.mTvTSP = null;
        target.mTvNoise = null;
        target.mTvTemperature = null;
        target.mTvHumidity = null;
        target.mTvWindSpeed = null;
    }
}
