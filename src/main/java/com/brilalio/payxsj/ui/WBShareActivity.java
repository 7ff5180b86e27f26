/*
 * Inherits all behavior from Umeng's WBShareCallBackActivity and adds nothing.
 */
package com.brilalio.payxsj.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
