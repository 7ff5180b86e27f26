package com.brilalio.payxsj.ui.bus;

import android.content.Intent;
import android.graphics.PointF;

import butterknife.BindView;

import com.brilalio.payxsj.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.dralalia.xldutils.activitys.TitleActivity;

/**
 * Reads the QR code of a ticket and returns its text (the ticket number) to BusMainActivity in
 * the "result" extra.
 */
public class QRTicketActivity extends TitleActivity implements QRCodeReaderView.OnQRCodeReadListener {

    @BindView(R.id.qrdecoderview)
    QRCodeReaderView qrCodeReaderView;

    @Override
    protected int setContentId() {
        return R.layout.activity_qr_ticket;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("扫描车票");
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setBackCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrCodeReaderView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Frames keep being decoded until the screen is gone; only the first code is returned.
        if (isFinishing()) return;
        qrCodeReaderView.setQRDecodingEnabled(false);
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }
}
