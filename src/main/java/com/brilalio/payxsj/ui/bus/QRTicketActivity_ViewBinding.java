/*
 * Finds the QR reader view in the activity's window and stores it in qrCodeReaderView; unbind()
 * clears that field and throws if it is called a second time.
 */
package com.brilalio.payxsj.ui.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.brilalio.payxsj.R;

public class QRTicketActivity_ViewBinding implements Unbinder {
  private QRTicketActivity target;

  @UiThread
  public QRTicketActivity_ViewBinding(QRTicketActivity target) {
    // Uses the decor view, so the activity's content must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRTicketActivity_ViewBinding(QRTicketActivity target, View source) {
    this.target = target;

    target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.qrdecoderview, "field 'qrCodeReaderView'", QRCodeReaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeReaderView = null;
  }
}
