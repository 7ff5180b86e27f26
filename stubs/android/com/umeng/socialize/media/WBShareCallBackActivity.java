// Stand-in for the Umeng share SDK's Sina Weibo callback screen
// (com.umeng.socialize.media.WBShareCallBackActivity): a plain Activity with no Weibo link.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
