// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): no share platform is
// connected, so there are no share results to deliver.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The SDK reads results of the share screens it started; none are started here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
