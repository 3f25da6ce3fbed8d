/*
 * Hosts a rich-text editor whose content is mirrored into a preview TextView and returned to the
 * calling activity as an "htmlString" extra when the OK button is pressed. A toolbar of 27
 * buttons, all routed through onClick, applies formatting to the editor and recolors the buttons
 * to mark the last action. Inserting an image runs a chain: permission check, then the gallery
 * picker, then compression with Luban, then an upload with HttpUtil, then a Handler on the
 * activity's thread that parses the JSON reply and inserts the returned image URL. Bold, italic
 * and strikethrough keep their own toggle flags so their highlight survives the reset that every
 * other button performs.
 */
package com.calmemex.dyjtgcs.activity.fwb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.rxjava.uploadvideo.HttpUtil;
import com.calmemex.dyjtgcs.rxjava.uploadvideo.ProgressListener;
import com.calmemex.dyjtgcs.utils.LogUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 富文本
 */
public class FWBActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions in setPermiss and matched again in
     * onRequestPermissionsResult to resume the image flow.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    private RichEditor mEditor;
    /**
     * Holds the latest text reported by the editor; the OK button reads its result from here
     * rather than from the editor.
     */
    private TextView mPreview;
    RelativeLayout ok_layout;
    private RelativeLayout action_undo_layout;
    private RelativeLayout action_redo_layout;
    private RelativeLayout action_bold_layout;
    private RelativeLayout action_italic_layout;
    private RelativeLayout action_subscript_layout;
    private RelativeLayout action_superscript_layout;
    private RelativeLayout action_strikethrough_layout;
    private RelativeLayout action_underline_layout;
    private RelativeLayout action_heading1_layout;
    private RelativeLayout action_heading2_layout;
    private RelativeLayout action_heading3_layout;
    private RelativeLayout action_heading4_layout;
    private RelativeLayout action_heading5_layout;
    private RelativeLayout action_heading6_layout;
    private RelativeLayout action_txt_color_layout;
    private RelativeLayout action_bg_color_layout;
    private RelativeLayout action_indent_layout;
    private RelativeLayout action_outdent_layout;
    private RelativeLayout action_align_left_layout;
    private RelativeLayout action_align_center_layout;
    private RelativeLayout action_align_right_layout;
    private RelativeLayout action_insert_bullets_layout;
    private RelativeLayout action_insert_numbers_layout;
    private RelativeLayout action_insert_image_layout;
    private RelativeLayout action_insert_link_layout;
    private RelativeLayout action_blockquote_layout;
    private RelativeLayout action_insert_checkbox_layout;
    /**
     * Toggle flags for the three formatting buttons that setBackColor never resets; each flips on
     * every click and decides which color that button gets next.
     */
    private boolean boldActive = false;
    private boolean italicActive = false;
    private boolean strikeThroughActive = false;
    /**
     * Filled from the launching intent in initView; only the values "0x11" and "0x12" lead to a
     * result being returned.
     */
    String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_w_b);
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here looks up views from
     * activity_f_w_b.
     */
    private void initView() {
        type=getIntent().getStringExtra("type");
        mEditor = (RichEditor) findViewById(R.id.editor);
        // Editor appearance is fixed here once: height, font size and color, padding, placeholder
        // and transparent text background.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("Insert text here...");
        mEditor.setTextColor(Color.BLACK);
        mEditor.setTextBackgroundColor(Color.TRANSPARENT);

        mPreview = (TextView) findViewById(R.id.preview);
        // Each change copies the editor's full text into the preview, so the preview always holds
        // the content that OK will return.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok_layout = (RelativeLayout) findViewById(R.id.ok_layout);
        ok_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The returned string is whatever the last text-change callback delivered to the
                // preview.
                String htmlString=mPreview.getText().toString();
                Intent intent=new Intent();
                intent.putExtra("htmlString",htmlString);
                // The extra picks the result code: "0x11" returns code 17 and "0x12" returns code
                // 18, each then closing the screen; any other value sets no result and leaves the
                // screen open.
                if (type.equals("0x11")){
                    setResult(0x11,intent);
                    Log.i("info",htmlString);
                    finish();
                }
                else if (type.equals("0x12")){
                    setResult(0x12,intent);
                    Log.i("info",htmlString);
                    finish();
                }
            }
        });

        action_undo_layout = (RelativeLayout) findViewById(R.id.action_undo_layout);
        action_redo_layout = (RelativeLayout) findViewById(R.id.action_redo_layout);
        action_bold_layout = (RelativeLayout) findViewById(R.id.action_bold_layout);
        action_italic_layout = (RelativeLayout) findViewById(R.id.action_italic_layout);
        action_subscript_layout = (RelativeLayout) findViewById(R.id.action_subscript_layout);
        action_superscript_layout = (RelativeLayout) findViewById(R.id.action_superscript_layout);
        action_strikethrough_layout = (RelativeLayout) findViewById(R.id.action_strikethrough_layout);
        action_underline_layout = (RelativeLayout) findViewById(R.id.action_underline_layout);
        action_heading1_layout = (RelativeLayout) findViewById(R.id.action_heading1_layout);
        action_heading2_layout = (RelativeLayout) findViewById(R.id.action_heading2_layout);
        action_heading3_layout = (RelativeLayout) findViewById(R.id.action_heading3_layout);
        action_heading4_layout = (RelativeLayout) findViewById(R.id.action_heading4_layout);
        action_heading5_layout = (RelativeLayout) findViewById(R.id.action_heading5_layout);
        action_heading6_layout = (RelativeLayout) findViewById(R.id.action_heading6_layout);
        action_txt_color_layout = (RelativeLayout) findViewById(R.id.action_txt_color_layout);
        action_bg_color_layout = (RelativeLayout) findViewById(R.id.action_bg_color_layout);
        action_indent_layout = (RelativeLayout) findViewById(R.id.action_indent_layout);
        action_outdent_layout = (RelativeLayout) findViewById(R.id.action_outdent_layout);
        action_align_left_layout = (RelativeLayout) findViewById(R.id.action_align_left_layout);
        action_align_center_layout = (RelativeLayout) findViewById(R.id.action_align_center_layout);
        action_align_right_layout = (RelativeLayout) findViewById(R.id.action_align_right_layout);
        action_insert_bullets_layout = (RelativeLayout) findViewById(R.id.action_insert_bullets_layout);
        action_insert_numbers_layout = (RelativeLayout) findViewById(R.id.action_insert_numbers_layout);
        action_insert_image_layout = (RelativeLayout) findViewById(R.id.action_insert_image_layout);
        action_insert_link_layout = (RelativeLayout) findViewById(R.id.action_insert_link_layout);
        action_blockquote_layout = (RelativeLayout) findViewById(R.id.action_blockquote_layout);
        action_insert_checkbox_layout = (RelativeLayout) findViewById(R.id.action_insert_checkbox_layout);

        // The activity itself handles all 27 toolbar buttons, so every toolbar click lands in
        // onClick below.
        action_undo_layout.setOnClickListener(this);
        action_redo_layout.setOnClickListener(this);
        action_bold_layout.setOnClickListener(this);
        action_italic_layout.setOnClickListener(this);
        action_subscript_layout.setOnClickListener(this);
        action_superscript_layout.setOnClickListener(this);
        action_strikethrough_layout.setOnClickListener(this);
        action_underline_layout.setOnClickListener(this);
        action_heading1_layout.setOnClickListener(this);
        action_heading2_layout.setOnClickListener(this);
        action_heading3_layout.setOnClickListener(this);
        action_heading4_layout.setOnClickListener(this);
        action_heading5_layout.setOnClickListener(this);
        action_heading6_layout.setOnClickListener(this);
        action_txt_color_layout.setOnClickListener(this);
        action_bg_color_layout.setOnClickListener(this);
        action_indent_layout.setOnClickListener(this);
        action_outdent_layout.setOnClickListener(this);
        action_align_left_layout.setOnClickListener(this);
        action_align_center_layout.setOnClickListener(this);
        action_align_right_layout.setOnClickListener(this);
        action_insert_bullets_layout.setOnClickListener(this);
        action_insert_numbers_layout.setOnClickListener(this);
        action_insert_image_layout.setOnClickListener(this);
        action_insert_link_layout.setOnClickListener(this);
        action_blockquote_layout.setOnClickListener(this);
        action_insert_checkbox_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first, then the switch dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_undo_layout:
                mEditor.undo();
                // For most buttons the order matters: setBackColor first clears every resettable
                // highlight, then only the clicked button is colored _ED432D, so exactly one of
                // them stays highlighted.
                setBackColor();
                action_undo_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_redo_layout:
                mEditor.redo();
                setBackColor();
                action_redo_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_bold_layout:
                mEditor.setBold();

                // Bold is a toggle whose color follows boldActive, not setBackColor: starting at
                // false, the first click colors it _ED432D and sets the flag true, the second
                // colors it _43D0EC and sets it false.
                if (boldActive) {
                    action_bold_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
                } else {
                    action_bold_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));

                }
                boldActive = !boldActive;
                break;
            case R.id.action_italic_layout:
                mEditor.setItalic();
                // Same toggle scheme as bold, driven by italicActive.
                if (italicActive) {
                    action_italic_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
                } else {
                    action_italic_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));

                }
                italicActive = !italicActive;
                break;
            case R.id.action_subscript_layout:
                mEditor.setSubscript();
                setBackColor();
                action_subscript_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_superscript_layout:
                mEditor.setSuperscript();
                setBackColor();
                action_superscript_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_strikethrough_layout:
                mEditor.setStrikeThrough();
                // Same toggle scheme as bold, driven by strikeThroughActive.
                if (strikeThroughActive) {
                    action_strikethrough_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
                } else {
                    action_strikethrough_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                }
                strikeThroughActive = !strikeThroughActive;
                break;
            case R.id.action_underline_layout:
                mEditor.setUnderline();
                setBackColor();
                action_underline_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_heading1_layout:
                // The heading buttons differ only in the level passed, 1 through 6.
                mEditor.setHeading(1);
                setBackColor();
                action_heading1_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_heading2_layout:
                mEditor.setHeading(2);
                setBackColor();
                action_heading2_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_heading3_layout:
                mEditor.setHeading(3);
                setBackColor();
                action_heading3_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_heading4_layout:
                mEditor.setHeading(4);
                setBackColor();
                action_heading4_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_heading5_layout:
                mEditor.setHeading(5);
                setBackColor();
                action_heading5_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_heading6_layout:
                mEditor.setHeading(6);
                setBackColor();
                action_heading6_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_txt_color_layout:
                // The text-color and background-color buttons only change the toolbar highlight;
                // no editor call is made for them here.
                setBackColor();
                action_txt_color_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_bg_color_layout:
                setBackColor();
                action_bg_color_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_indent_layout:
                mEditor.setIndent();
                setBackColor();
                action_indent_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_outdent_layout:
                mEditor.setOutdent();
                setBackColor();
                action_outdent_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_align_left_layout:
                mEditor.setAlignLeft();
                setBackColor();
                action_align_left_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_align_center_layout:
                mEditor.setAlignCenter();
                setBackColor();
                action_align_center_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_align_right_layout:
                mEditor.setAlignRight();
                setBackColor();
                action_align_right_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_insert_bullets_layout:
                mEditor.setBullets();
                setBackColor();
                action_insert_bullets_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_insert_numbers_layout:
                mEditor.setNumbers();
                setBackColor();
                action_insert_numbers_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_insert_image_layout:
                // Starts the image chain; the image itself reaches the editor later,
                // asynchronously, through imageHandler.
                setPermiss(this);
                setBackColor();
                action_insert_image_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_insert_link_layout:
                // Inserts a fixed link with a fixed label at the cursor.
                mEditor.insertLink("https://profile.example/editor", "editor");
                setBackColor();
                action_insert_link_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_blockquote_layout:
                mEditor.setBlockquote();
                setBackColor();
                action_blockquote_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
            case R.id.action_insert_checkbox_layout:
                mEditor.insertTodo();
                setBackColor();
                action_insert_checkbox_layout.setBackgroundColor(getResources().getColor(R.color._ED432D));
                break;
        }
    }

    /**
     * Resets 24 of the 27 toolbar buttons to _43D0EC; bold, italic and strikethrough are left out
     * so their toggle highlight is kept.
     */
    public void setBackColor() {
        action_undo_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_redo_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_subscript_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_superscript_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_underline_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_heading1_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_heading2_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_heading3_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_heading4_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_heading5_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_heading6_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_txt_color_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_bg_color_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_indent_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_outdent_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_align_left_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_align_center_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_align_right_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_insert_bullets_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_insert_numbers_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_insert_image_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_insert_link_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_blockquote_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));
        action_insert_checkbox_layout.setBackgroundColor(getResources().getColor(R.color._43D0EC));

    }


    /**
     * The permissions checked before opening the gallery with camera capture enabled.
     */
    public String[] permissions = {//需要的权限
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
/**
 * Gathers the permissions not yet granted; if none are missing the gallery opens at once,
 * otherwise the system dialog is shown and the flow resumes in onRequestPermissionsResult.
 */
public void setPermiss(Activity context){
    // The list is a shared field, so it is cleared first so that a previous attempt's entries do
    // not get requested again.
    mPermissionList.clear();
    for (int i = 0; i < permissions.length; i++) {
        if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(permissions[i]);
        }
    }
    if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
        getImages();
    } else {//请求权限方法
        String[] missing = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
        ActivityCompat.requestPermissions(context, missing, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
    }
}
    /**
     * Scratch list rebuilt by each setPermiss call.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            showToast("权限未申请");
                        }
                    }
                }
                getImages();

                break;
        }
    }
    /**
     * Opens the picker for images only, set to at most one and at least one selection, with a
     * camera button; the choice comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void getImages() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
               .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getAndroidQToPath()!=null&&!selectList.get(i).getAndroidQToPath().equals("")){
                        // The selection size travels with each image as count all the way into
                        // message.arg1.
                        yasuo(""+selectList.get(i).getAndroidQToPath(),selectList.size());
                    }else {
                        yasuo(""+selectList.get(i).getPath(),selectList.size());
                    }
                }

            }
        }
    }
    /**
     * Returns the external storage directory plus "/Luban/image/"; mkdirs returns false when the
     * folder already exists, and both branches return the same path.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
    //压缩图片
    private void yasuo(String filePath,int count) {
        String path = getPath();
        Luban.with(this)
                .load(filePath)                     //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(path)                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false excludes a path from compression: an empty path or any
                        // name ending in ".gif" (case ignored), e.g. "a.GIF", is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));                                                        //设置忽略压缩某图片
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {//压缩成功后调用，返回压缩后的图片文件
                        // Uploads the compressed file that Luban wrote to the target folder.
                        uploadImage(file.getPath(),count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用，上传原图
                        LogUtil.i("info", "--------");
                        uploadImage(filePath,count);
                    }
                }).launch();
    }
    //上传图片
    private void uploadImage(String filePath,int count) {
        File file =new File(filePath);
        HttpUtil.postFile2(NetUtil.fwbUploadImg(), new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                LogUtil.i("info","currentBytes=="+currentBytes+"=="+"contentLength=="+contentLength+"=="+"done=="+done);
                // The byte count is multiplied by 100 before dividing so integer division keeps
                // the percentage: 512 of 2048 bytes gives 51200 / 2048 = 25.
                LogUtil.i("info","progress==="+(int)(currentBytes * 100 / contentLength));
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                // A network failure is turned into a reply shaped like the server's, with success
                // "false", so the handler shows this message through the same path as a rejected
                // upload.
                message.obj = "{ \"success\":\"false\", \"msg\":\"上传失败\" }";
                message.arg1=count;
                // The handler acts only on this same what value.
                message.what = 4387;
                imageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read here on the callback thread, and only the resulting string
                    // crosses to the handler.
                    String body = response.body().string();
                    Message message = Message.obtain();
                    message.obj = body;
                    message.arg1=count;
                    message.what = 4387;
                    imageHandler.sendMessage(message);

                }
            }
        }, file);
    }
    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that constructs the activity; messages posted from the upload callbacks are
     * therefore handled where the editor can be touched.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4387) {
                String reply = (String) msg.obj;
                Log.i("info",""+reply);
                try {
                    // A reply that is not valid JSON throws JSONException, which is only printed,
                    // so nothing is inserted and no toast is shown.
                    JSONObject json=new JSONObject(reply);
                    // A failed upload inserts nothing and shows the reply's message.
                    if (!"true".equals(json.optString("success"))) {
                        showToast(json.optString("msg"));
                        return;
                    }
                    // optString returns an empty string when imgUrl is absent, so a successful reply
                    // without it still reaches insertImage with only the fixed prefix.
                    String imgUrl = json.optString("imgUrl");
                    // Backslashes in the returned path become forward slashes, e.g. "img\a.jpg"
                    // becomes "img/a.jpg", before it is joined to NetUtil.fwb with a "/".
                    String imgPath = imgUrl.replace("\\", "/");
                    mEditor.insertImage(NetUtil.fwb + "/"+imgPath,
                            "图片");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else  if (msg.what == 0) {
                // Shows a submit-success toast for messages with what equal to 0.
                showToast("提交成功");
            }
        }
    };
}
