// Stand-in for Fragmentation 1.3.x (me.yokeyword.fragmentation, not served): the contract of a fragment that
// the single-activity navigation starts, pops, shows/hides and tells about visibility, back presses and results.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    // launch modes
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    // result codes
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    void post(Runnable runnable);

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void setFragmentResult(int resultCode, Bundle bundle);
}
