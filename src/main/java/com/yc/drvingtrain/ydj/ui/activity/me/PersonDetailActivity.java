/*
 * Shows and edits the logged-in user's profile. initView loads the cached UserInfo and the avatar,
 * initData fills the text rows, and onResume refreshes the phone and verification rows. Tapping
 * the avatar asks for camera and storage permissions, then offers camera or album.
 * onActivityResult sends request codes 1 and 2 into a 500x500 crop, and code 3 writes the cropped
 * bitmap to a cache PNG and uploads it. edit_btn validates the fields and sends them through the
 * presenter. A success with request id 39 broadcasts SEND_BROADCAST and closes the screen.
 * userInfo is shared state, set in initView and replaced in each onResume.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.CarTypeBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadUserPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.mode.network.BeanCallback;
import com.yc.drvingtrain.ydj.mode.network.UploadImageModel;
import com.yc.drvingtrain.ydj.presenter.me.UpdateInfo_Presenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.CommonUtil;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
import com.yc.drvingtrain.ydj.utils.glide.ShowImageUtils;
import com.yc.drvingtrain.ydj.utils.photo.ActionSheetDialog;
import com.yc.drvingtrain.ydj.utils.photo.PhotoUtil;
import com.yc.drvingtrain.ydj.utils.photo.UriPathUtils;
import com.yc.drvingtrain.ydj.wedget.ChangEditPassText;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//个人资料
public class PersonDetailActivity extends BaseActivity<CallBack, UpdateInfo_Presenter> implements CallBack {

    /**
     * Clicking the avatar starts the permission and photo flow in setCameraPermission.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;


    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userSex)
    TextView tvUserSex;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Editable name; its text is sent as "name" when the profile is saved.
     */
    @BindView(R.id.tv_name)
    ChangEditPassText tv_name;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    @BindView(R.id.edit_btn)
    Button edit_btn;

    /**
     * Set in initView and re-read in onResume; initData and updateInfo dereference it, so initView
     * must have set it before either runs.
     */
    private UserInfo userInfo;

    /**
     * rz_y and rz_n are shown alternately by onResume, depending on whether an ID card number is
     * stored.
     */
    @BindView(R.id.rz_y)
    TextView rz_y;
    @BindView(R.id.rz_n)
    TextView rz_n;
    @BindView(R.id.student_name)
    TextView student_name;
    @BindView(R.id.tv_driveSchool)
    TextView tv_driveSchool;
    @BindView(R.id.tv_sfz)
    TextView tv_sfz;


    /**
     * Filled by initData, pairing each licence class name with its normal and "y" image resource.
     */
    private List<CarTypeBean> list;

    /**
     * Action of the broadcast sent once a profile save succeeds (request id 39).
     */
    public static final String SEND_BROADCAST = "postMeData";


    /**
     * Crop output path from PhotoUtil.getPath, reassigned on every camera or album result.
     */
    private String path = "";   // 图片全路径
    /**
     * Copied from userInfo in updateInfo and sent back unchanged as driverTypeName.
     */
    public String driveTypeName = "";
    /**
     * Temporary PNG of the cropped avatar; it is deleted after upload success, upload error, or a
     * failed write.
     */
    private File myPhotoImage = null;
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Three parallel arrays indexed together. Index 5, for example, yields "C1" with
        // R.mipmap.c1 and R.mipmap.c1y, so reordering one array means reordering all three.
        int[] imgStrs = {R.mipmap.a1, R.mipmap.a2, R.mipmap.a3, R.mipmap.b1, R.mipmap.b2, R.mipmap.c1, R.mipmap.c2, R.mipmap.c3, R.mipmap.c4, R.mipmap.d, R.mipmap.e, R.mipmap.f, R.mipmap.m, R.mipmap.n, R.mipmap.p};
        int[] imgStrYs = {R.mipmap.a1y, R.mipmap.a2y, R.mipmap.a3y, R.mipmap.b1y, R.mipmap.b2y, R.mipmap.c1y, R.mipmap.c2y, R.mipmap.c3y, R.mipmap.c4y, R.mipmap.dy, R.mipmap.ey, R.mipmap.fy, R.mipmap.my, R.mipmap.ny, R.mipmap.py};
        String[] carNames = {"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "D", "E", "F", "M", "N", "P"};
        list = new ArrayList<>();
        // The bound 15 matches each array's length; adding a licence class means changing all
        // three arrays and this bound.
        for (int i = 0; i < 15; i++) {
            CarTypeBean s = new CarTypeBean();
            s.setCarName(carNames[i]);
            s.setCarImg(imgStrs[i]);
            s.setCarImgY(imgStrYs[i]);
            list.add(s);
        }

        String uName = userInfo.getAccount();


        // Concatenation turns the stored value into text, so 1 becomes "1". Only "1" and "2" map
        // to a label; anything else shows the "请选择" placeholder.
        String sex = "" + userInfo.getUserSex();
        if (TextUtils.isEmpty(sex)) {
            tvUserSex.setText("请选择");
        } else if (sex.equals("1")) {
            tvUserSex.setText("男");
        } else if (sex.equals("2")) {
            tvUserSex.setText("女");
        } else {
            tvUserSex.setText("请选择");
        }

        String name = userInfo.getUserName();
        // A null or empty name leaves the field blank.
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        } else {
            tv_name.setText("");
        }
        tvUserName.setText(uName);
        tv_driveSchool.setText(userInfo.getDriveSchoolName());
        tv_sfz.setText(userInfo.getIDCardNo());

    }


    @Override
    public void initView() {
        setBlueBarLayout();
        // Binding must happen before any bound view is used; the avatar code below already touches
        // ivHead.
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setTitle("个人资料");
        String userPic = userInfo.getUserPic();
        // An empty picture URL shows the bundled default head. Otherwise the URL is loaded as a
        // circle, with the default image as placeholder.
        if (TextUtils.isEmpty(userPic)) {
            ivHead.setImageResource(R.mipmap.app_img_head_test);
        } else {
            ShowImageUtils.showImageViewToCircle(this.getApplication(), R.mipmap.app_img_head_test, userPic, ivHead);
        }
        // widgetClick compares the clicked view against edit_btn to trigger the save.
        edit_btn.setOnClickListener(this);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the cache on every resume keeps the phone and verification rows current after
        // returning from another screen.
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);

        String uPhone = userInfo.getMobilephone();
        // A null phone number is shown as an empty string.
        tvMobile.setText(uPhone == null ? "" : uPhone.toString());

        String idCardNo = userInfo.getIDCardNo();
        String userName = userInfo.getRealName();
        student_name.setText(userName);
        // A non-empty ID card number counts as verified: the real name and rz_y are shown.
        // Otherwise both are hidden and rz_n is shown.
        if (idCardNo != null && !idCardNo.equals("")) {
            //认证成功
            student_name.setVisibility(View.VISIBLE);
            rz_y.setVisibility(View.VISIBLE);
            rz_n.setVisibility(View.GONE);
        } else {
            //未认证
            student_name.setVisibility(View.GONE);
            rz_y.setVisibility(View.GONE);
            rz_n.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the save request from the on-screen name, phone and sex plus the cached drive type
     * and address. Any validation failure shows a toast and sends nothing.
     */
    private void updateInfo() {
        Map<String, String> map = new HashMap<String, String>();
        driveTypeName = userInfo.getDriveTypeName();
        String address = userInfo.getUserAddress();
        String uName = tv_name.getText().toString();
        String ph = tvMobile.getText().toString();
        String sex = tvUserSex.getText().toString();
        if (ph.length() <= 0) {
            ToastUtil.show(PersonDetailActivity.this, "手机号码不能为空", Toast.LENGTH_LONG);
            return;
        }

        if (sex.length() <= 0) {
            ToastUtil.show(PersonDetailActivity.this, "性别不为空", Toast.LENGTH_LONG);
            return;
        }
        // The sex label must be exactly one character. "男" or "女" passes, while the
        // three-character placeholder "请选择" is rejected, so the user has to pick a value first.
        if (sex.length() > 1){
            ToastUtil.show(PersonDetailActivity.this, "性别格式不正确", Toast.LENGTH_LONG);
            return;
        }

        map.put("userId", "" + userInfo.getUserId());
        map.put("name", uName);
        map.put("mobilePhone", ph);

        // "男" is sent as "1"; any other one-character label is sent as "2".
        map.put("sex", sex.equals("男") ? "1" : "2");
        map.put("driverTypeName", driveTypeName);
        map.put("adress", address);
        getPresenter().updateInfo(map);
    }


    /**
     * Only writes the chosen label into tvUserSex; nothing is saved until edit_btn is pressed.
     */
    public void change_sex() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle("选择性别");
        // Not cancelable, so the sheet closes only through its own items.
        dialog.setCancelable(false);
        dialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvUserSex.setText("男");
                    }
                });
        dialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvUserSex.setText("女");
                    }
                });
        dialog.show();

    }

    @Override
    protected void setRight_tv1() {
        super.setRight_tv1();
    }

    @Override
    public UpdateInfo_Presenter createPresenter() {
        return new UpdateInfo_Presenter(this);
    }


    @Override
    public CallBack createView() {
        return this;
    }


    @Override
    public int getLayout() {
        return R.layout.activity_person_detail;
    }


    @Override
    public void widgetClick(View v) {
        if (v == edit_btn) {
            updateInfo();
        }
    }

    /**
     * Request id 39 (profile saved) broadcasts and finishes the screen; request id 64 triggers
     * updateInfo. Other ids are ignored.
     */
    @Override
    public void success(ReqTag tag, BaseBean obj) {
        int reqId = tag.getReqId();
        switch (reqId) {
            // 资料保存成功
            case 39:
                Intent intent = new Intent();
                intent.setAction(SEND_BROADCAST);
                sendBroadcast(intent);
                PersonDetailActivity.this.finish();

                break;

            // 头像上传成功后再保存资料
            case 64:
                updateInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Every failed request shows the same "保存失败！" toast, whatever the tag or message.
     */
    @Override
    public void fail(ReqTag tag, String msg) {
        showShortToast("保存失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_head, R.id.rl_sex, R.id.rl_mobile, R.id.tv_userSex, R.id.rl_smrz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                setCameraPermission();
                break;
            case R.id.rl_sex:
            case R.id.tv_userSex:
                change_sex();
                break;
            // Passes the account name and the current sex label to BindMobileActivity under the
            // "name" and "sex" keys.
            case R.id.rl_mobile:
                String sex = tvUserSex.getText().toString();
                Bundle bundle=new Bundle();
                bundle.putString("name", tvUserName.getText().toString());
                bundle.putString("sex", sex);
                $startActivity(BindMobileActivity.class,bundle);
                break;

        }
    }

    /**
     * The alert text lists only the permissions still missing. If camera is granted but storage is
     * not, only the storage label is appended to the title.
     */
    private void setCameraPermission() {
        // ------------- 相机相册权限 -------------------------------------------------------
        String cameraStr = "";       // 访问摄像头权限

        String storageStr = "";    // 授权使用您的文件读取权限

        if (!EasyPermission.build().hasPermission(Manifest.permission.CAMERA)) {
            cameraStr = "   摄像头权限";
        }

        if (!EasyPermission.build().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            storageStr = "   存储权限";
        }

        String title = "“示例应用”需要申请以下权限" + "\n\n";
        PermissionAlertInfo permissionAlertInfo = new PermissionAlertInfo(title + cameraStr + storageStr,
                getString(R.string.purview3));
        // Request code 1026; options() opens only once all three permissions are granted. A
        // permanent denial can open the app's settings page.
        easyPermission = EasyPermission.build().mRequestCode(1026)
                .mAlertInfo(permissionAlertInfo)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        options();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permission) {
                        super.onPermissionsDismiss(requestCode, permission);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permission) {
                        return super.onDismissAsk(requestCode, permission);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                }).requestPermission();
    }

    /**
     * Offers camera capture or album pick; each result comes back through onActivityResult.
     */
    protected void options() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle("选择");
        dialog.setCancelable(false);
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // 先判断是否有用相机功能
                        if (!CommonUtil.isCameraCanUse()) {
                            // If the camera cannot be used, CAMERA is requested with code 0
                            // instead of launching capture, so the user has to tap again after
                            // granting.
                            ActivityCompat.requestPermissions(PersonDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                        } else {
                            PhotoUtil.photograph(PersonDetailActivity.this);
                        }
                    }
                });
        dialog.addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        PhotoUtil.selectPictureFromAlbum(PersonDetailActivity.this);
                    }
                });
        dialog.show();
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data        onActivityResult()中，始终要先判断返回码，如果是【0】则表示取消，这里需要 return
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, album or crop returns here, leaving the current avatar untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Handled before the data null check because the captured photo is read from a file on
        // disk, not from the returned Intent.
        if (requestCode == 1) {// 当调用系统相机时
            File temp;
            // Uses external storage when it is mounted, otherwise the app's files dir, with
            // PhotoUtil.imageName appended in both cases.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                temp = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
            } else {
                temp = new File(getFilesDir() + PhotoUtil.imageName);
            }
            if (!temp.exists()) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    temp = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                } else {
                    temp = new File(getFilesDir() + PhotoUtil.imageName);
                }
            }
            path = PhotoUtil.getPath(PersonDetailActivity.this);
            Uri uri = UriPathUtils.getUri(this, path);
            // The captured file is cropped to 500x500 and the output is written to the URI built
            // from path.
            PhotoUtil.startPhotoZoom(PersonDetailActivity.this, Uri.fromFile(temp), 500, 500, uri);// 直接裁剪图片
        }
        if (data == null) {
            return;
        }
        // 读取相册缩放图片
        if (requestCode == 2) {
            path = PhotoUtil.getPath(PersonDetailActivity.this);
            Uri uri = UriPathUtils.getUri(this, path);
            // For an album pick, data.getData() is the chosen image's URI, which is fed into the
            // same 500x500 crop.
            PhotoUtil.startPhotoZoom(PersonDetailActivity.this, data.getData(), 500, 500, uri);// 直接裁剪图片
        }

        // 处理缩放后的图片
        if (requestCode == 3) {
            try {
                // If the crop result has no "data" bitmap, bt is null and compress throws; the
                // inner catch then deletes the empty file, says so, and nothing is uploaded.
                Bitmap bt = data.getParcelableExtra("data");
                // The cache subfolder is created on first use. File names use the current time in
                // milliseconds, so successive crops do not overwrite each other.
                String filePath = mContext.getCacheDir().getAbsolutePath() + "/" + "myPhotoImage/";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                myPhotoImage = new File(filePath + System.currentTimeMillis() + ".png");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(myPhotoImage);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bt.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                    // Upload starts only after flush and close, so the file on disk is complete.
                    uploadPhotoImage(myPhotoImage);
                } catch (Exception e) {
                	if(myPhotoImage.exists()){
                		myPhotoImage.delete();
                	}
                    showShortToast("保存失败！");
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            } catch (Exception e) {
                showShortToast(e.getMessage());
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends userId and the PNG through UploadImageModel. Both callbacks hop to the UI thread
     * because they touch views and the progress dialog, and both delete the temporary file.
     */
    public void uploadPhotoImage(File myFileImage) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",""+userInfo.getUserId());
        new UploadImageModel().uploadPhotoImage(mContext, map,myFileImage, new BeanCallback<UploadUserPhotoBean>() {
			
			@Override
			public void onSuccess(UploadUserPhotoBean photo) {
				PersonDetailActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						HttpUiTips.dismissDialog(PersonDetailActivity.this);
						if(myPhotoImage.exists()){
		            		myPhotoImage.delete();
		            	}
						if(photo!=null && !photo.equals("")){
		            	// errorcode 0 means the upload was accepted, so the returned photo path is
		            	// loaded into ivHead. The server message is toasted either way.
		            	if(photo.errorcode==0){
		            		ShowImageUtils.showImageViewToCircle(PersonDetailActivity.this.getApplication(), R.drawable.own_defaul, photo.getData().getPhotoPath(), ivHead);
			            	}
			            	ToastUtil.show(PersonDetailActivity.this, photo.message, Toast.LENGTH_LONG);
						}
					}
				});
			}
			
			@Override
			public void onError(final String error) {
				PersonDetailActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(myPhotoImage.exists()){
		            		myPhotoImage.delete();
		            	}
						HttpUiTips.dismissDialog(PersonDetailActivity.this);
						 ToastUtil.show(PersonDetailActivity.this, error, Toast.LENGTH_LONG);
					}
				});
				
			}
		});
    }

}
