/*
 * Shows a static enterprise workbench panel by inflating fragment_enterprise; it keeps no state
 * and makes no requests.
 */
package com.jalmenex.project.refactor.bench;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalmenex.project.R;

/**
 * <p>Description:工作台<p>
 */

public class EnterpriseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_enterprise,container,false);
    }
}
