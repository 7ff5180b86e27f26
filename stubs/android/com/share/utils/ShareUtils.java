// Stand-in for the share module (com.share.utils, built on the Umeng share SDK): no share SDK,
// the text goes to Android's own share chooser.
package com.share.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Sends msg and url as plain text through the system chooser, with title as subject and
     * chooser title.
     */
    public static void share(Activity activity, String msg, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msg + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
