/*
 * Lets the user scan a QR code with the camera and returns the first decoded text to the caller.
 * onAfterOnCreate registers the activity as the surface callback and asks for the camera
 * permission if it is missing; if the user refuses, the activity finishes. onResume opens the
 * camera and onPause releases it. The preview starts only once both the camera and the surface
 * holder exist, so whichever of onResume or surfaceCreated comes second starts it. Each preview
 * frame goes to onPreviewFrame, which tries to decode it; a success releases the camera and
 * finishes with the text.
 */
package com.belvodex.fleet.ifam.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvino.ttandroid.annotation.TTInjectView;

import java.io.IOException;

/**
 * Scans a QR code with the camera. The first decoded text goes back with RESULT_OK under the extra
 * {@link #code}; leaving without one gives RESULT_CANCELED.
 */
public class QrcodeScanActivity extends IfamActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * startActivityForResult 的请求码
     */
    public static final int RequestCode = 0x51;
    /**
     * 返回结果中扫描内容的 key
     */
    public static final String code = "code";

    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;
    @TTInjectView(id = R.id.surfaceview)
    private SurfaceView surfaceView;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * One reader serves every frame; onPreviewFrame resets it after each attempt, whether the
     * decode succeeded or failed.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setTitle("扫一扫").rightImageShow(false).setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering the callback here lets surfaceCreated hand over the holder, whether or not
        // the permission is granted yet.
        surfaceView.getHolder().addCallback(this);
        if (!cameraGranted()) {
            // The answer is handled in onRequestPermissionsResult, which checks only the current
            // permission state, not the request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestCode);
        }
    }

    private boolean cameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 未授权则退出（RESULT_CANCELED）；授权后 onResume 打开相机
        if (!cameraGranted()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraGranted()) {
            // Camera.open() with no argument opens the first back-facing camera. The camera is
            // opened on every resume because onPause always releases it.
            camera = Camera.open();
            // This rotates only the on-screen preview; the frame bytes passed to onPreviewFrame
            // stay in sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // If the surface does not exist yet, startPreview returns at once and surfaceCreated
            // starts the preview later.
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, so it is never held while the activity is in the
        // background.
        releaseCamera();
        super.onPause();
    }

    private void startPreview() {
        // camera is null before onResume or without permission; the holder is null before
        // surfaceCreated and after surfaceDestroyed.
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first keeps frames from reaching onPreviewFrame once the
            // camera is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, startPreview does nothing until a new surface is created.
        surfaceHolder = null;
    }

    /**
     * 解码一帧 NV21 预览图，识别出内容即返回
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The default preview format is NV21, whose first width*height bytes are the luminance
        // plane read here. For a 640x480 preview, that is the first 307200 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException subclass when a frame holds no readable code; only a
            // successful decode reaches the lines below.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The camera is released before finish so that no further frames arrive and decode
            // again.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra(code, text));
            finish();
        } catch (ReaderException e) {
            // 本帧未识别到二维码，等待下一帧
        } finally {
            reader.reset();
        }
    }
}
