/*
 * Lists the camera and photo permissions as tappable rows, each enabled only while its permission
 * is still missing, and requests permissions through ActivityCompat with request code 200. The
 * constructor runs initData once, and initData dismisses the dialog when both checked permissions
 * are already granted. The grant results go to the hosting Activity, which can call initData again
 * to refresh the rows. Every request casts the context to Activity, so the dialog must be built
 * with one. An outside tap or the close icon dismisses it.
 */
package com.mb.jiaoguo.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;

/**
 * description：权限弹框
 */

public class DialogPower extends Dialog {
    private Context mContext;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.bt_power)
    Button btPower;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    private OnOpenListener listener;


    /**
     * Order matters, because initData and the row handlers pick entries by index: 2 for camera and
     * 1 for write storage. Only bt_power requests all three, including read storage at index 0.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    public DialogPower(Context mContext) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        initalize();
    }


    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_power, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(true);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer goes to the Activity's onRequestPermissionsResult with code 200, not
                // to this dialog.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{permissions[2]}, 200);
            }
        });
        llAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo row asks only for WRITE_EXTERNAL_STORAGE.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{permissions[1]}, 200);
            }
        });

        btPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three use the same code 200, so the Activity cannot tell this request from a
                // single-row one by its code alone.
                ActivityCompat.requestPermissions((Activity) mContext, permissions, 200);
            }
        });

        initData();

    }

    public void initData() {
        // Starts true and is cleared by any missing permission. For example, with camera granted
        // and storage denied it ends false, and the dialog stays open with only the photo row
        // enabled.
        Boolean power = true;
        //相机权限
        int auth = ContextCompat.checkSelfPermission(mContext, permissions[2]);
        if (auth != PackageManager.PERMISSION_GRANTED) {
            // Enabled means still to be granted, so a granted permission greys out its row and
            // text.
            llCamera.setEnabled(true);
            tvCamera.setEnabled(true);
            power = false;
        } else {
            llCamera.setEnabled(false);
            tvCamera.setEnabled(false);
        }
        //相册权限
        auth = ContextCompat.checkSelfPermission(mContext, permissions[1]);
        if (auth != PackageManager.PERMISSION_GRANTED) {
            llPhoto.setEnabled(true);
            tvPhoto.setEnabled(true);
            power = false;
        } else {
            llPhoto.setEnabled(false);
            tvPhoto.setEnabled(false);
        }
        if (power) {
            // A repeated initData call closes the dialog here once both permissions have been
            // allowed.
            dismiss();
            // the constructor runs this before a listener can be set
            if (listener != null) {
                listener.onOpenClick();
            }
        }

    }

    public void setOnConfirmListener(OnOpenListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnOpenListener {
        void onOpenClick();
    }
}
