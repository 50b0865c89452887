/*
 * Lets the signed-in user edit their profile. Rows are filled from the globally cached Member, and
 * each row opens a dialog whose listener, implemented here, shows the new value and sends a
 * one-entry map with the user's token to the presenter. The avatar passes through several activity
 * results that share imageUri, imagePath and cropFile. The order is a PickImageFragment choice,
 * then a permission request, then an album pick or camera capture, then the system crop screen,
 * then updateUserAvatar. The presenter, built in onCreate with this fragment as its view, reports
 * back through the show methods, setProgressIndicator and showError.
 */
package com.valvorix.video.uimodule.account;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.view.LoadingFragment;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUpdateInfoComponent;
import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.settings.DatePickerFragment;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.SingleChoiceDialog;
import com.valvorix.video.view.SingleInputDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

/**
 * Edit user info
 */
public class EditAccountFragment extends BaseFragment implements UpdateInfoContract.View,
        SingleInputDialog.OnTextInputListener, SingleChoiceDialog.OnItemSelectedListener,
        DatePickerFragment.OnDateSetListener, PickImageFragment.OnSelectListener {
    /**
     * Input type handed to SingleInputDialog and returned in onTextInputted to pick the parameter
     * key: 1 for the nickname, 2 for the intro.
     */
    private static final int INPUT_TYPE_NAME = 1;
    private static final int INPUT_TYPE_INTRO = 2;
    private static final int REQUEST_PERMISSION = 4;
    /**
     * Result codes matched in onActivityResult: 2 for a finished camera capture, 3 for the crop
     * screen.
     */
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_PICTURE_CUT = 3;
    /**
     * Result code for the album pick, 40, matched in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 40;
    private static final int REQUEST_IMAGE_CAPTURE = 41;
    /**
     * Filesystem path of the album image, resolved from the picked URI. It is cleared on each pick
     * on Android 4.4 and later, and read when the crop result arrives.
     */
    private String imagePath;
    /**
     * Source image handed to the crop screen; set by the album handlers from the picked URI or by
     * openCamera to the capture file's URI.
     */
    private Uri imageUri;
    private Uri mPhotoURI;
    /**
     * Crop output file, created fresh in each cropPhoto call; the crop result is uploaded only if
     * this file exists.
     */
    private File cropFile;
    private boolean isClickCamera;
    /**
     * Set in onAttach and used for the content resolver, image loading and the cached user lookup.
     */
    private Context mContext;
    private UpdateInfoContract.Presenter mPresenter;

    @BindView(R.id.poster)
    CircleImageView mHeadIcon;

    @BindView(R.id.nickname)
    TextView mName;

    @BindView(R.id.gender)
    TextView mGender;

    @BindView(R.id.birthday)
    TextView mBirthday;

    @BindView(R.id.saying)
    TextView mSaying;

    @BindView(R.id.progress_small)
    ProgressBar mAvatarProgressBar;

    /**
     * Blocking loading dialog, created in onCreateView and shown or dismissed by
     * setProgressIndicator.
     */
    private LoadingFragment mFragment;

    private PickImageFragment mPickImageFragment;

    public static EditAccountFragment newInstance() {
        return new EditAccountFragment();
    }

    public EditAccountFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists, with this fragment passed in as its view
        // through UpdateInfoPresenterModule.
        mPresenter = DaggerUpdateInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .updateInfoPresenterModule(new UpdateInfoPresenterModule(this))
                .build()
                .getUpdateInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, root);
        mFragment = LoadingFragment.newInstance(getString(R.string.message_prompting_syncing));
        setupToolbar(root, true);

        setToolbarTitle(getString(R.string.text_title_fragment_account), Gravity.CENTER);

        setupUserInfo();

        return root;
    }

    private void setupUserInfo() {
        // Each row is filled from the globally cached user, not from a fresh server read;
        // getGender turns the stored value into display text using the context.
        Member member = UserRepository.getGlobalCachedUser(mContext);
        LogUtils.LOGD(getClass().getSimpleName(), "member is " + member.toString());
        showAvatar(member.getAvatar());
        showBirthday(member.getBirthday());
        showGender(member.getGender(mContext));
        showIntro(member.getSaying());
        showName(member.getNickname());
    }

    @OnClick({R.id.change_icon, R.id.change_name, R.id.change_gender, R.id.change_birthday,
            R.id.change_saying})
    public void changeProfile(View view) {
        // Every row opens a dialog on the child fragment manager; this fragment implements each
        // dialog's listener interface, and the results are handled there.
        switch (view.getId()) {
            case R.id.change_icon:
                PickImageFragment.showAllowingStateLoss(getChildFragmentManager());
                break;

            case R.id.change_name:
                showSingleInputDialog(INPUT_TYPE_NAME, getString(R.string.text_hint_input_name));
                break;

            case R.id.change_gender:
                showGenderSelectDialog();
                break;

            case R.id.change_birthday:
                showDatePicker();
                break;

            case R.id.change_saying:
                showSingleInputDialog(INPUT_TYPE_INTRO,
                        getString(R.string.text_hint_input_introduction));
                break;

            default:
                break;
        }
    }

    private void showDatePicker() {
        DatePickerFragment.showAllowingStateLoss(getChildFragmentManager());
    }

    private void showGenderSelectDialog() {
        SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder();
        // Items come from the genders_new array; onItemSelected maps the chosen position to a
        // gender value by adding one.
        SingleChoiceDialog choiceDialog = builder.items(R.array.genders_new)
                .title(getString(R.string.text_dialog_title_select_gender))
                .build();

        choiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    private void showSingleInputDialog(int inputType, String hint) {
        // The input type travels with the dialog so that onTextInputted can tell a name edit from
        // an intro edit.
        SingleInputDialog inputDialog = new SingleInputDialog.Builder(inputType).hint(hint)
                .build();
        inputDialog.show(getChildFragmentManager(), "SingleInputDialog");
    }

    @Override
    public void showAvatar(String url) {
        ImageLoader.loadImage(mContext, mHeadIcon, url, R.drawable.ic_placeholder_user);
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showGender(String gender) {
        mGender.setText(gender);
    }

    @Override
    public void showBirthday(String birthday) {
        // do not use format currently
        mBirthday.setText(birthday);
    }

    @Override
    public void showIntro(String intro) {
        mSaying.setText(intro);
    }

    @Override
    public void setProgressIndicator(@IndicatorType int indicatorType, boolean active) {
        // The avatar type toggles the small avatar spinner in place. Any other type shows or
        // dismisses the blocking loading dialog.
        switch (indicatorType) {
            case UpdateInfoContract.View.INDICATOR_TYPE_AVATAR:
                mAvatarProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
                break;
            default:
                if (active) {
                    mFragment.show(getChildFragmentManager(), "loading_fragment");
                } else {
                    mFragment.dismiss();
                }
        }
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity, so a caller can check it
        // before touching views that may be gone.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        // The error's details are not used; every failure shows the same short toast.
        NoticeUtil.toastShort(mContext, R.string.message_error_update_user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from the camera, album or crop screen are dropped here,
        // leaving the avatar and the shared fields as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The token is read up front, though only the crop branch uses it, for the avatar upload.
        Member member = UserRepository.getGlobalCachedUser(mContext);
        String userToken = member.getUserToken();

        switch (requestCode) {
            case REQUEST_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the imageUri set in openCamera, so cropping starts from
                    // that file.
                    cropPhoto();
                }
                break;

            case REQUEST_PICTURE_CUT:
                try {
                    Bitmap bitmap;
                    if (isClickCamera) {
                        bitmap = BitmapFactory.decodeStream(
                                mContext.getContentResolver().openInputStream(imageUri));
                    } else {
                        bitmap = BitmapFactory.decodeFile(imagePath);
                    }
                    // Both the upload and the new avatar come from cropFile, the crop screen's
                    // output; if the crop left no file, nothing is sent or shown.
                    if (cropFile.exists()) {
                        mPresenter.updateUserAvatar(userToken, cropFile);
                        bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                        mHeadIcon.setImageBitmap(bitmap);
                    }

                } catch (Exception e) {
                    // A decoding failure, such as a stream that can't be opened, is printed and
                    // swallowed; when it happens before the cropFile check, no upload starts.
                    e.printStackTrace();
                }
                break;

            case REQUEST_PICK_IMAGE:
                // Android 4.4 introduced document URIs from the system picker, and these need the
                // extra resolution done in handleImageOnKitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        // Cleared first so that a pick whose path can't be resolved doesn't reuse the previous
        // path.
        imagePath = null;
        if (data == null) {
            return;
        }
        imageUri = data.getData();
        // Document URIs carry an ID rather than a path. For the media provider the ID has the form
        // type:number, so image:42 gives the selection _id=42 against external images. For
        // downloads the ID is a plain number appended to the public downloads URI.
        if (DocumentsContract.isDocumentUri(mContext, imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = getImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = imageUri.getPath();
        }
        // Cropping works on imageUri, so it starts even when no path was found; imagePath is
        // needed only later, in the crop result branch.
        cropPhoto();
    }

    private String getImagePath(Uri uri, String selection) {
        // Returns the DATA column of the first matching row, or null when the query gives no
        // cursor or no rows; the cursor is closed either way.
        String path = null;
        Cursor cursor = mContext.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path =
                        cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Before Android 4.4 picked URIs are plain content URIs, so a query on the URI itself
        // gives the path.
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        cropPhoto();
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto() {
        // A new crop file is made on each call and stored in cropFile, which the
        // REQUEST_PICTURE_CUT branch checks and uploads.
        FileStorage storage = new FileStorage();
        cropFile = storage.createCropFile();
        Uri imgUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 7.0 the source may be a FileProvider URI from openCamera, so the crop app
        // needs read permission granted on the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");//设置Uri及类型
        intent.putExtra("crop", "true");//成为可剪裁的
        intent.putExtra("aspectX", 1);//X方向上的比例
        intent.putExtra("aspectY", 1);//Y方向上的比例
        intent.putExtra("outputX", 100);//裁剪区的X方向宽
        intent.putExtra("outputY", 100);//裁剪区的Y方向宽
        intent.putExtra("scale", true);//是否保留比例
        intent.putExtra("return-data", false);//是否将数据保留在Bitmap中返回
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);//将裁剪的图片保存到指定的Uri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出格式
        startActivityForResult(intent, REQUEST_PICTURE_CUT);
    }

    /**
     * 权限请求，打开相册之前
     */
    private void requestPermissionBeforePick() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The host must be a BaseActivity, as EditAccountActivity is, to reach its permission
        // helper.
        BaseActivity activity = (BaseActivity) getActivity();

        // The request code must match handlePermissionResult. On false the album opens at once;
        // otherwise it opens only after a granted result arrives there.
        boolean showRationale = activity.requestPermissionIfNeed(
                BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL,
                new String[]{permission});
        if (!showRationale) {
            selectFromAlbum();
        }
    }

    private void selectFromAlbum() {
        // The picked image comes back under REQUEST_PICK_IMAGE and is resolved by the KitKat or
        // pre-KitKat handler before cropping.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onTextInputted(int inputType, String text) {
        // Holds one entry keyed by the input type; for example, a name edit of abc sends
        // member[nickname]=abc. An unknown type leaves the map empty, and the update is still
        // sent.
        HashMap<String, String> params = new HashMap<>(1);
        switch (inputType) {
            case INPUT_TYPE_NAME:
                params.put("member[nickname]", text);
                // The screen shows the new text at once, before the presenter's request finishes.
                showName(text);
                break;
            case INPUT_TYPE_INTRO:
                params.put("member[slogan]", text);
                showIntro(text);
                break;
            default:
                break;
        }
        Member member = UserRepository.getGlobalCachedUser(mContext);
        String userToken = member.getUserToken();
        mPresenter.updateUserInfo(userToken, params);
    }

    @Override
    public void onItemSelected(int position) {
        // Positions start at 0 while gender values start at 1, so the first item sends
        // member[gender]=1 and the second sends 2.
        int gender = position + 1;
        showGender(Member.getGender(mContext, gender));

        HashMap<String, String> params = new HashMap<>();
        params.put("member[gender]", Integer.toString(gender));
        Member member = UserRepository.getGlobalCachedUser(mContext);
        String userToken = member.getUserToken();
        mPresenter.updateUserInfo(userToken, params);
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // The same yyyy/MM/dd string is both shown and sent, so the displayed birthday matches the
        // value sent to the server.
        long mills = DateTimeUtil.getMills(year, month, day);
        showBirthday(DateTimeUtil.formatMills(mills, "yyyy/MM/dd"));

        HashMap<String, String> params = new HashMap<>();
        params.put("member[birthday]",
                DateTimeUtil.formatMills(mills, "yyyy/MM/dd"));
        Member member = UserRepository.getGlobalCachedUser(mContext);
        String userToken = member.getUserToken();
        mPresenter.updateUserInfo(userToken, params);
    }

    @Override
    public void handlePermissionResult(int requestCode, boolean granted) {
        // The write-storage code opens the album and the camera-group code opens the camera. A
        // denial, or any other code, does nothing.
        if (requestCode == BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL) {
            if (granted) {
                selectFromAlbum();
            }
        } else if (requestCode == BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP) {
            if (granted) {
                openCamera();
            }
        }
    }

    @Override
    public void onSelectWhich(int which) {
        // PickImageFragment reports album or camera; other values are ignored.
        switch (which) {
            case PickImageFragment.PICK_PICTURE_FROM_GALLERY: // pick from album
                requestPermissionBeforePick();
                break;

            case PickImageFragment.CAPTURE_FROM_CAMERA: // capture with camera
                requestPermissionBeforeCapture();
                break;

            default:
                break;
        }
    }

    private void requestPermissionBeforeCapture() {
        // The camera path needs both storage and camera permissions, under the camera-group code.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        BaseActivity activity = (BaseActivity) getActivity();

        // Follows the same rule as the album path: a false result opens the camera now, otherwise
        // handlePermissionResult opens it once permission is granted.
        boolean showRationale = activity.requestPermissionIfNeed(
                BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP, permissions);
        if (!showRationale) {
            openCamera();
        }
    }

    private void openCamera() {
        FileStorage storage = new FileStorage();
        // The camera writes its full-size photo into this new file, and imageUri keeps pointing at
        // it for the crop step after REQUEST_CAPTURE.
        File file = storage.createIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 file URIs can't be shared with other apps, so a FileProvider URI is
            // used. Its authority is built from the package name and .file.provider and must match
            // the provider declared for the app.
            imageUri = FileProvider.getUriForFile(mContext,
                    StringUtils.appendCharactor(mContext.getPackageName(), ".file.provider"), file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app access to the FileProvider URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }
}
