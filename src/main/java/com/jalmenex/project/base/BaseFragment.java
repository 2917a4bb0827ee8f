package com.jalmenex.project.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the manager side's plain fragments; each builds its own view in onCreateView.
 */
public class BaseFragment extends Fragment {
}
