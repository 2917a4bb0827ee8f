// Stand-in for Fragmentation's (me.yokeyword.fragmentation) SupportFragmentDelegate: a fragment's
// place on the stack and the result it hands back to the fragment that started it for a result.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragmentDelegate {
    private final ISupportFragment supportFragment;
    int containerId;
    int requestCode = -1;
    ISupportFragment resultTarget;
    private int resultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment supportFragment) {
        this.supportFragment = supportFragment;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /** When the fragment leaves the stack (not with its activity), its result goes to the starter. */
    public void onDestroy() {
        Fragment fragment = (Fragment) supportFragment;
        if (resultTarget != null && fragment.isRemoving()
                && (fragment.getActivity() == null || !fragment.getActivity().isFinishing())) {
            ISupportFragment target = resultTarget;
            resultTarget = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }
}
