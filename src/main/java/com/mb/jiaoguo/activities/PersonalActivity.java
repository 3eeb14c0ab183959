/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, sex, and the phone,
 * WeChat and Alipay bindings. getMineInfo fills the views from two UserManager requests and stores
 * the binding flags that decide what each row's click does. Each successful edit updates its own
 * view and posts EventKey.MINE on EventBus; this activity also subscribes to that key, so
 * refreshUser reloads the profile as well. The avatar goes from a permission check to photoPop,
 * then the camera or gallery, then the system crop screen writing to imageDstPath, and finally an
 * upload followed by a save call. Alipay authorization runs on a worker thread and returns its
 * result through mHandler before bandAlipy is called.
 */
package com.mb.jiaoguo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.alipay.sdk.app.AuthTask;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogNick;
import com.mb.jiaoguo.dialog.DialogPower;
import com.mb.jiaoguo.dialog.PopBase;
import com.mb.jiaoguo.enums.UploadEnum;
import com.mb.jiaoguo.networds.AuthResult;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AlipayResponse;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.networds.responses.UploadResponse;
import com.mb.jiaoguo.utils.FinishActivityManager;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.OrderInfoUtil2_0;
import com.mb.jiaoguo.utils.ProviderHelper;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The three listener interfaces bring callbacks back into this class: DialogNick calls
 * onConfirmClick, both PopBase popups call onItemOneClick and onItemTwoClick, and DialogPower
 * calls onOpenClick.
 */
public class PersonalActivity extends BaseActivity implements DialogNick.OnConfirmListener, PopBase.OnConfirmListener, DialogPower.OnOpenListener {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so any access to them before that
     * call sees null.
     */
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.rl_personal_nick)
    RelativeLayout rlPersonalNick;
    @BindView(R.id.rl_personal_birthday)
    RelativeLayout rlPersonalBirthday;
    @BindView(R.id.rl_personal_sex)
    RelativeLayout rlPersonalSex;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.iv_mine_head)
    RoundedImageView ivMineHead;
    @BindView(R.id.tv_personal_nick)
    TextView tvPersonalNick;
    @BindView(R.id.tv_personal_phone)
    TextView tvPersonalPhone;
    @BindView(R.id.tv_personal_birthday)
    TextView tvPersonalBirthday;
    @BindView(R.id.tv_personal_sex)
    TextView tvPersonalSex;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.tv_personal_wx)
    TextView tvPersonalWx;
    @BindView(R.id.tv_personal_zfb)
    TextView tvPersonalZfb;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    private DialogNick dialogNick;
    private PopBase photoPop;//相片选择
    private PopBase sexPop;//性别选择
    /**
     * Both popups share one listener, so this flag tells onItemOneClick and onItemTwoClick which
     * popup is open. onClick sets it before each popup is shown.
     */
    private Boolean isPhoto = false;
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     * The chain is TAKEPHOTO or GALLERY first, then CUT.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Only takePhoto sets this path, and onActivityResult reads it when the camera returns.
     */
    private String imageSrcPath;//原图路径
    /**
     * The crop screen writes its output to this path and setPicToView uploads that file. takePhoto
     * or selectPhoto must set it before startPhotoZoom builds its Uri from it.
     */
    private String imageDstPath;//被裁剪的图片路径
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * These flags mirror the server's binding state from getMineInfo, and a true value makes the
     * matching row ignore taps. isPhone starts true, so the phone row does nothing until a profile
     * without a mobile number arrives.
     */
    private Boolean isAlipay = false;
    private Boolean isweixin = false;
    private Boolean isPhone = true;
    /**
     * This is the Message.what for the Alipay result. It shares the value 2 with
     * PHOTO_REQUEST_GALLERY, but the two never meet, because one is a Handler code and the other a
     * request code.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The row is kept here so onOpenClick can anchor photoPop after the permission dialog, where
     * no View is passed in.
     */
    private View popAnchor;
    private DialogPower dialogPower;
    /**
     * selectPop checks this list, and photoPop opens only when every entry is granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,//读权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写权限
            Manifest.permission.CAMERA,//照相机
    };
    private TimePickerView pickerView;

    /**
     * selectPop clears and refills this list on each call, so it holds only the permissions
     * missing at that moment.
     */
    private List<String> mPermissionList = new ArrayList<>();

    /**
     * The Handler is created with no Looper argument while the activity's fields initialize on the
     * main thread. handleMessage therefore runs on the main thread, even though the Alipay result
     * is produced on a worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // 支付宝授权回调
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    SystemOutClass.syso("支付宝回调", resultStatus);
                    SystemOutClass.syso("支付宝回调", authResult.toString());

                    // Binding goes ahead only when the status is "9000" and the result code is
                    // "200". Any other combination is logged above and then dropped.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        bandAlipy(authResult.getUserId());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person;
    }

    @Override
    protected void initUI() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setBaseTopTitle(false, 0, R.string.mine_personal, 0, 0);
        // getMineInfo closes this dialog on success, on failure and on the guest early return.
        showLoadingDialog();
        getMineInfo();
        FinishActivityManager.getManager().addActivity(this);
        pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The picker's range ends at today. Calendar.MONTH is zero-based, so 15 March gives moth =
        // 2 and day = 15.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int moth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        pickerView.setRange(1949, year, moth, day);
        pickerView.setTitle("出生日期");
        // This is only the initial selection; onClick replaces it when a real birthday is already
        // shown.
        pickerView.setTime(ToolUtils.dateToStamp("1990-10-10"));
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The view is not updated here. saveBirthday sets the text only after the server
                // accepts the date.
                String birthday = ToolUtils.DateToString(date);
                saveBirthday(birthday);
            }
        });
    }

    @Override
    protected void initViewListenner() {
        rlPersonalNick.setOnClickListener(this);
        rlPersonal.setOnClickListener(this);
        rlPersonalSex.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlZfb.setOnClickListener(this);
        rlPersonalBirthday.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBlackBase:
                finish();
                break;
            case R.id.rl_personal:
                isPhoto = true;
                popAnchor = v;
                selectPop(popAnchor);
                break;
            case R.id.rl_personal_nick:
                // The nickname dialog is built once, on first use, and reused afterwards.
                if (dialogNick == null) {
                    dialogNick = new DialogNick(this, "");
                    dialogNick.setOnConfirmListener(this);
                }
                dialogNick.show();
                break;
            case R.id.rl_personal_birthday:
                String birthday = tvPersonalBirthday.getText().toString().trim();
                // "未填写" is the placeholder getMineInfo writes when the server has no birthday. In
                // that case the picker keeps its current time; otherwise the shown text is parsed
                // back so the picker opens on it.
                if (!TextUtils.isEmpty(birthday) && !birthday.contains("未填写")) {
                    pickerView.setTime(ToolUtils.dateToStamp(birthday));
                }
                pickerView.show();
                break;
            case R.id.rl_personal_sex:
                // With isPhoto false, item one saves sex 1 (男) and item two saves sex 2 (女).
                isPhoto = false;
                if (sexPop == null) {
                    sexPop = new PopBase(this, "选择性别", "男", "女");
                    sexPop.setOnConfirmListener(this);
                }
                sexPop.backgroundAlpha(this, 0.5f);
                sexPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_exit:
                showLoadingDialog();
                // After the server logout succeeds, getRegisterImei fetches a fresh token and
                // closes this screen. If it fails, the dialog closes and the user stays here.
                UserManager.logOut(new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg, String message) {
                        dismissLoadingDialog();
                        getRegisterImei();
                    }

                    @Override
                    public void failed(String resCode, String message) {
                        dismissLoadingDialog();
                    }
                });
                break;
            case R.id.rl_zfb:
                if (!isAlipay) {
                    getAplipay();
                }
                break;
            case R.id.rl_logout:
                startActivity(new Intent(PersonalActivity.this, LogoutActivity.class));
                break;
            case R.id.rl_wx:
                if (!isweixin) {
                    // BINGWX is written before the WeChat request is sent. getMineInfo later
                    // overwrites it with the server's binding state.
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINGWX, true).commit();
                    if (ToolUtils.isWeixinAvilible(this)) {
                        // The auth request goes out with scope snsapi_userinfo. Its result comes
                        // back to this activity only as a BING_WEIXIN event, after which bingWX
                        // reads the code from WEIXINCODE.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "dayvideo";
                        MyApplication.mWXApi.sendReq(req);
                    } else {
                        ToastUtils.show("您未安装微信");
                    }
                }
                break;
            case R.id.rl_phone:
                if (!isPhone) {
                    // LoginActivity is opened with type 1 only while no mobile number is bound.
                    startActivity(new Intent(PersonalActivity.this, LoginActivity.class)
                            .putExtra("type", 1));
                }
                break;
        }
    }

    private void selectPop(View v) {
        // If no permission is missing, the avatar popup shows at the bottom of the screen.
        // Otherwise a new DialogPower is shown, and its onOpenClick callback opens the same popup
        // later.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() == 0) {
            if (photoPop == null) {
                photoPop = new PopBase(this, "更换头像", "拍照", "从相册选择");
                photoPop.setOnConfirmListener(this);
            }
            photoPop.backgroundAlpha(this, 0.5f);
            photoPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            //这里是你自己的授权提示的对话框
            dialogPower = new DialogPower(this);
            dialogPower.setOnConfirmListener(this);
            dialogPower.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @BindView fields. Until it runs, every injected view is null.
        ButterKnife.bind(this);
    }


    @Override
    public void onConfirmClick(String nick) {
        // The nickname goes to the server unchanged. getSaveName updates the view only on success.
        dialogNick.dismiss();
        getSaveName(nick);
    }

    @Override
    public void getRegisterImei() {
        // On success the new token and user type are stored, MINE is posted and the screen
        // finishes. On failure nothing happens and the screen stays open.
        UserManager.register(new ResponseResultListener<LoginResponse>() {
            @Override
            public void success(LoginResponse returnMsg, String message) {
                SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, returnMsg.getAccessToken()).commit();
                SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, returnMsg.getUserType()).commit();
                EventBus.getDefault().post(new String(EventKey.MINE));
                finish();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * The typed nickname is written to the view only after the server accepts it, and the server's
     * message is shown as a toast.
     */
    private void getSaveName(final String nick) {
        showLoadingDialog();
        UserManager.getSaveName(nick, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                ToastUtils.show(message);
                tvPersonalNick.setText(nick);
                EventBus.getDefault().post(new String(EventKey.MINE));
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }


    private void getMineInfo() {
        // User type 4, also the default when nothing is stored, counts as a guest: no profile or
        // account requests are made, the loading dialog is closed and the fields keep their layout
        // values.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            dismissLoadingDialog();
            return;
        }
        // The profile and account requests are sent together and finish in either order. Only this
        // first one closes the loading dialog.
        UserManager.getMineInfo(new ResponseResultListener<MineResponse>() {
            @Override
            public void success(MineResponse returnMsg, String message) {
                dismissLoadingDialog();
                // The avatar URL is the oss prefix followed directly by the avatar path, with no
                // separator added.
                ImageLoader.loadImage(returnMsg.getOss() + returnMsg.getAvatar(), ivMineHead,
                        R.drawable.ic_default_head);
                tvPersonalNick.setText(returnMsg.getName());
                // Sex 0 shows "未填写", 1 shows "男", and any other value shows "女".
                tvPersonalSex.setText(returnMsg.getSex() == 0 ? "未填写" : returnMsg.getSex() == 1 ? "男" : "女");
                if (TextUtils.isEmpty(returnMsg.getMobile())) {
                    isPhone = false;
                    tvPhone.setText("绑定手机");
                    tvPersonalPhone.setText("未绑定");
                    ivPhone.setVisibility(View.VISIBLE);
                } else {
                    isPhone = true;
                    tvPhone.setText("手机号");
                    ivPhone.setVisibility(View.INVISIBLE);
                    // Only the first three and last four digits are shown; for example,
                    // 12345678901 is displayed as 123****8901.
                    tvPersonalPhone.setText(returnMsg.getMobile().substring(0, 3) + "****" + returnMsg.getMobile().substring(returnMsg.getMobile().length() - 4));
                }
                if (TextUtils.isEmpty(returnMsg.getBirthday())) {
                    tvPersonalBirthday.setText("未填写");
                } else {
                    tvPersonalBirthday.setText(returnMsg.getBirthday());
                }
                // The presence of openId alone decides the WeChat row. By the end of this block,
                // USERBINGWX and BINGWX both equal isweixin.
                if (TextUtils.isEmpty(returnMsg.getOpenId())) {
                    isweixin = false;
                    tvPersonalWx.setText("未绑定");
                    ivWx.setVisibility(View.VISIBLE);
                } else {
                    isweixin = true;
                    tvPersonalWx.setText("已绑定");
                    ivWx.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(returnMsg.getOpenId())) {
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.USERBINGWX, false).commit();
                } else {
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.USERBINGWX, true).commit();
                }
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINGWX, isweixin).commit();

            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
        // This request sets only the Alipay row. On failure the row and isAlipay keep their
        // previous values.
        UserManager.taskAccount(new ResponseResultListener<TaskAcountResponse>() {
            @Override
            public void success(TaskAcountResponse returnMsg, String message) {
                if (TextUtils.isEmpty(returnMsg.getAlipayAccount())) {
                    isAlipay = false;
                    tvPersonalZfb.setText("未绑定");
                    ivZfb.setVisibility(View.VISIBLE);
                } else {
                    isAlipay = true;
                    tvPersonalZfb.setText("已绑定");
                    ivZfb.setVisibility(View.GONE);
                }
                // BINDALIPY is saved from the same empty-or-not check that set the row.
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINDALIPY, isAlipay).commit();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });

    }


    private void getAplipay() {
        // This fetches the pid, app id, target id and sign that the auth string needs. A failure
        // is ignored, and the row stays tappable.
        UserManager.getBindAplipy(new ResponseResultListener<AlipayResponse>() {
            @Override
            public void success(AlipayResponse returnMsg, String message) {
                getBandAlipy(returnMsg);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });

    }

    public void getBandAlipy(AlipayResponse alipayResponse) {
        // 签名由服务端返回，拼接到授权参数之后
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(alipayResponse.getPid(),
                alipayResponse.getApp_id(), alipayResponse.getTarget_id(), true);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        String sign = alipayResponse.getSign();
        // The final string is the encoded parameters, then "&", then the server's sign, in exactly
        // that order.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(PersonalActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // authV2 blocks until the Alipay flow returns, and its result map is handed to
                // mHandler so it is processed on the main thread.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 支付宝验证回调
     *
     * @param aliyCode
     */
    private void bandAlipy(final String aliyCode) {
        // The user id from the auth result is sent to the server. On success getMineInfo reloads,
        // which sets isAlipay and marks the row bound.
        UserManager.bindAlipy(aliyCode, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                getMineInfo();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }


    @Override
    public void onItemOneClick() {
        // photoPop and sexPop both call this method, so isPhoto decides which one is dismissed and
        // what runs next.
        if (isPhoto) {
            photoPop.dismiss();
            takePhoto();
        } else {
            sexPop.dismiss();
            getSaveSex(1);
        }
    }

    @Override
    public void onItemTwoClick() {
        if (isPhoto) {
            photoPop.dismiss();
            selectPhoto();
        } else {
            sexPop.dismiss();
            getSaveSex(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever popup is open, and leaves the screen only when none is
        // showing.
        if (photoPop != null && photoPop.isShowing()) {
            photoPop.dismiss();
        } else if (sexPop != null && sexPop.isShowing()) {
            sexPop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 选择图片裁剪
     */
    public void selectPhoto() {
        // 创建文件路径
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "lgt");
        // The folder is created on first use. mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        // A gallery pick always crops into one fixed file name, unlike takePhoto's timestamped
        // names. createNewFile leaves an existing file in place.
        File fileDst = new File(file, "lgt_head_dst.jpg");
        this.imageDstPath = fileDst.getAbsolutePath();
        fileDst.deleteOnExit();
        try {
            fileDst.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // The picked image's Uri comes back in the PHOTO_REQUEST_GALLERY branch of
        // onActivityResult.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    private void getSaveSex(final int sex) {
        showLoadingDialog();
        UserManager.getSaveSex(sex, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                // Only 1 and 2 are ever passed here, so any value other than 1 is shown as "女".
                tvPersonalSex.setText(sex == 1 ? "男" : "女");
                EventBus.getDefault().post(new String(EventKey.MINE));
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有可处理拍照的应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            // 创建文件路径
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "lgt");
            if (!file.exists()) {
                file.mkdirs();
            }
            // A millisecond timestamp prefix gives each capture new source and crop file names,
            // such as <millis>lgt_head_src.jpg.
            String str = String.valueOf(System.currentTimeMillis());
            File fileSrc = new File(file, str + "lgt_head_src.jpg");
            File fileDst = new File(file, str + "lgt_head_dst.jpg");
            this.imageSrcPath = fileSrc.getAbsolutePath();
            this.imageDstPath = fileDst.getAbsolutePath();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri uri = Uri.fromFile(fileSrc);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, fileSrc.getAbsolutePath());
                Uri uri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            ToastUtils.show("没有找到摄像头");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_REQUEST_GALLERY:
                // If the user leaves the picker without choosing, data is null and nothing
                // happens.
                if (data != null) {
                    // 得到图片的uri
                    uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            // 如果是调用相机拍照时
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // 拍照后获取图片的content uri
                    uri = ProviderHelper.getImageContentUri(this, new File(imageSrcPath));
                    startPhotoZoom(uri);
                } else {
                    ToastUtils.show("拍照失败");
                }
                break;
            case PHOTO_REQUEST_CUT:
                // A null data means the crop was not completed, and the upload is skipped.
                if (data != null) {
                    setPicToView();
                }
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // The crop output goes to imageDstPath through a file Uri. The extras ask for a square
        // image with a 1:1 ratio, 600 by 600 pixels.
        Uri uriDst = Uri.fromFile(new File(imageDstPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY : 裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("output", uriDst);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView() {
        showLoadingDialog();
        // The upload is a two-step chain: the file is sent, and the returned path is then saved as
        // the avatar. A failure at either step only closes the dialog.
        final File file = new File(imageDstPath);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The multipart field is named "file" and carries the file's own name, for example
        // lgt_head_dst.jpg.
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        UserManager.uploadFile(UploadEnum.Avatar.getCode(), body, new ResponseResultListener<UploadResponse>() {
            @Override
            public void success(final UploadResponse uploadResponse, String message) {
                UserManager.getSaveAvater(uploadResponse.getPath(), new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg, String message) {
                        ToastUtils.show(message);
                        dismissLoadingDialog();
                        // The new avatar is shown from the upload's url followed by its path, not
                        // from a profile reload.
                        ImageLoader.loadImage(uploadResponse.getUrl() + uploadResponse.getPath(), ivMineHead,
                                R.drawable.ic_default_head);
                        EventBus.getDefault().post(new String(EventKey.MINE));
                    }

                    @Override
                    public void failed(String resCode, String message) {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initUI, so no further events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshUser(String refresh) {
        // Every String posted on the bus arrives here. MINE reloads the profile, BING_WEIXIN
        // starts WeChat binding, and any other string is ignored.
        if (refresh.equals(EventKey.MINE)) {
            getMineInfo();
        }
        if (refresh.equals(EventKey.BING_WEIXIN)) {
            bingWX();

        }
    }

    private void bingWX() {
        // The stored WeChat code is sent as is. On success getMineInfo refreshes the row and
        // isweixin.
        String wxCode = SecurePreferences.getInstance().getString(SpfKey.WEIXINCODE, "");
        UserManager.saveWX(wxCode, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                getMineInfo();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });

    }

    private void saveBirthday(final String birthday) {
        showLoadingDialog();
        UserManager.saveBirthday(birthday, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                // The birthday string from the picker is shown only after the server accepts it.
                tvPersonalBirthday.setText(birthday);
                EventBus.getDefault().post(new String(EventKey.MINE));
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onOpenClick() {
        // This is the same lazy creation as in selectPop. popAnchor was stored by onClick before
        // the permission dialog opened.
        if (photoPop == null) {
            photoPop = new PopBase(this, "更换头像", "拍照", "从相册选择");
            photoPop.setOnConfirmListener(this);
        }
        photoPop.backgroundAlpha(this, 0.5f);
        photoPop.showAtLocation(popAnchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled. With two or more results, entries 0 and 1 are checked.
        // A denial for which shouldShowRequestPermissionRationale returns false sends the user to
        // this app's system settings page.
        if (requestCode == 200) {
            if (grantResults.length > 1) {
                if ((grantResults[1] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) || (grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // onActivityResult has no case for request code 100, so returning from
                    // settings does nothing there.
                    startActivityForResult(intent, 100);
                }
            } else {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }
            }
            // initData runs for every result with code 200, whether or not anything was granted.
            dialogPower.initData();
        }
    }
}
