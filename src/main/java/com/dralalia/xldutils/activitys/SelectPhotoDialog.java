/*
 * A bottom-anchored dialog screen that gets one image from the camera or the photo picker and
 * hands back its file path. For the camera, it checks the CAMERA permission, asks for it when
 * missing and retries from the permission callback. The camera then writes into a cache file
 * exposed through FileProvider, and photoFile survives process death through the saved state. An
 * album pick is copied into the cache dir, since callers expect a file path. Any result other than
 * RESULT_OK, an unknown request or a failed copy just finishes, so the caller gets no "path".
 */
package com.dralalia.xldutils.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;

import com.dralalia.xldutils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo chooser: take a photo or pick one from the album. Returns RESULT_OK with "path", the
 * absolute path of the image file (an album pick is copied into the cache dir first).
 * The camera writes through the FileProvider with authority "<package>.fileprovider".
 */
public class SelectPhotoDialog extends DialogActivity {

    /**
     * Request codes for the two launched screens and the permission prompt; onActivityResult and
     * onRequestPermissionsResult tell the answers apart by these values.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already runs initView, which only sets listeners. Restoring photoFile
        // after it is still early enough for onActivityResult.
        super.onCreate(savedInstanceState);
        // The camera may outlive this process; the target file is kept in the saved state.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.xld_dialog_select_photo;
    }

    @Override
    protected void initView() {
        findViewById(R.id.xld_action_camera).setOnClickListener(v -> openCamera());
        findViewById(R.id.xld_action_album).setOnClickListener(v -> openAlbum());
        findViewById(R.id.xld_action_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void setLayout() {
        super.setLayout();
        // Keeps the default full width and content height, and pins the window to the bottom of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void openCamera() {
        // The app declares the CAMERA permission, so the camera intent needs it granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // Each shot gets a new timestamped name, photo_ followed by the current milliseconds. The
        // grant flags let the camera app write to the content URI it receives.
        photoFile = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted CAMERA answer reopens the camera; a refusal leaves the dialog open.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // The camera wrote into photoFile through EXTRA_OUTPUT, so data is not read here.
        if (requestCode == REQUEST_CAMERA) {
            returnPath(photoFile);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The picked image is a content URI, so it is copied into a cache file to give the
            // caller a path.
            File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
            try {
                copy(data.getData(), file);
                returnPath(file);
            } catch (IOException e) {
                showToast(getString(R.string.xld_image_failed));
                finish();
            }
        } else {
            finish();
        }
    }

    private void copy(Uri uri, File target) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("no stream for " + uri);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and only the n bytes it filled are written, so a
            // short final chunk is not padded.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void returnPath(File file) {
        Intent intent = new Intent();
        intent.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
