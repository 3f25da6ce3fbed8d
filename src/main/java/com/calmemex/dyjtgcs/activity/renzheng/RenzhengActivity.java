/*
 * Runs an identity verification form: the user picks a region, then a franchisee in that region,
 * then one or more of its service types, enters name, ID number and working years, and supplies
 * three ID photos. The region comes back from SelectCitySSXActivity through onActivityResult. The
 * lists and the final submission come back through showCallBack, told apart by request codes 1, 2
 * and 3. Each photo passes a permission check, the PictureSelector gallery, Luban compression and
 * an upload whose reply reaches imageHandler, which stores the server's string for that slot;
 * bianji() posts the form only when every piece is present.
 */
package com.calmemex.dyjtgcs.activity.renzheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.city.SelectCitySSXActivity;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.general.SharedPreferencesUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Extends BaseActivity and overrides its onClick(View); every view registered with
 * setOnClickListener(this) routes its taps to that method.
 */
public class RenzhengActivity extends BaseActivity {

    /**
     * Rows and labels for region, franchisee and service type; each row opens the next choice and
     * each label shows what was picked.
     */
    RelativeLayout quyu_layout;
    RelativeLayout jiamenshang_layout;
    RelativeLayout fuwuleixing_layout;
    TextView quyu_text;
    TextView jiamenshang_text;
    TextView fuwuleixing_text;

    /**
     * One overlay with one RecyclerView shows either the franchisee list or the service-type list,
     * and each response replaces the adapter. Tapping the blank area hides it without saving
     * anything.
     */
    RecyclerView jms_leixing_recycler;
    View jms_leixing_blank;
    RelativeLayout jms_leixing_layout;

    /**
     * Region id from the city picker's "cityid" extra. It stays empty until a region with a
     * non-null city name returns, and the franchisee row refuses to load while it is empty.
     */
    String quyuId = "";
    private ArrayList<String> imgList;
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    /**
     * Photo slot for the next picked image: 1 front, 2 back, 3 hand-held. It is set by the tapped
     * view before the permission check and read again in onActivityResult.
     */
    private int type = 1;

    /**
     * Request codes passed to HttpGet and returned to showCallBack: 1 for the franchisee list, 2
     * for service types; submission uses 3. They are separate from the startActivityForResult code
     * 1 used for the city picker, whose result arrives in onActivityResult instead.
     */
    int quyuFws = 1;
    int queType = 2;

    /**
     * Chosen franchisee name and id. The id gates the service-type row and is sent as MId.
     */
    String quyujmsString = "";
    String quyujmsId = "";
    /**
     * Last service-type response. The list toggles its items' isSelect flags in place, and the
     * wancheng handler reads them.
     */
    JmsServiceType beans;
    /**
     * Comma-joined names and ids of the selected service types, built by wancheng and cleared when
     * the franchisee changes.
     */
    String quyuLeixingString = "";
    String quyuLeixingId = "";

    EditText edit_name;
    EditText edit_cardnum;
    EditText edit_gongling;

    LinearLayout sf_z_layout;
    ImageView sf_z;
    LinearLayout sf_f_layout;
    ImageView sf_f;
    LinearLayout sf_s_layout;
    ImageView sf_s;
    Button tijiao_btn;

    /**
     * Permissions checked before the gallery opens; setPermiss requests only those not yet
     * granted.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Limits the picker to a single photo, which is why onActivityResult uses only the first path.
     */
    private int MultiImageNum = 1; // 可选照片数


    /**
     * Confirm button of the service-type overlay.
     */
    RelativeLayout wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_cardnum = (EditText) findViewById(R.id.edit_cardnum);
        edit_gongling = (EditText) findViewById(R.id.edit_gongling);

        quyu_layout = (RelativeLayout) findViewById(R.id.quyu_layout);
        jiamenshang_layout = (RelativeLayout) findViewById(R.id.jiamenshang_layout);
        fuwuleixing_layout = (RelativeLayout) findViewById(R.id.fuwuleixing_layout);
        // These rows, the photo views and the submit button all pass this activity as listener, so
        // their taps reach onClick below.
        quyu_layout.setOnClickListener(this);
        jiamenshang_layout.setOnClickListener(this);
        fuwuleixing_layout.setOnClickListener(this);

        quyu_text = (TextView) findViewById(R.id.quyu_text);
        jiamenshang_text = (TextView) findViewById(R.id.jiamenshang_text);
        fuwuleixing_text = (TextView) findViewById(R.id.fuwuleixing_text);

        sf_z_layout = (LinearLayout) findViewById(R.id.sf_z_layout);
        sf_z_layout.setOnClickListener(this);
        sf_z = (ImageView) findViewById(R.id.sf_z);
        sf_z.setOnClickListener(this);

        sf_f_layout = (LinearLayout) findViewById(R.id.sf_f_layout);
        sf_f_layout.setOnClickListener(this);
        sf_f = (ImageView) findViewById(R.id.sf_f);
        sf_f.setOnClickListener(this);

        sf_s_layout = (LinearLayout) findViewById(R.id.sf_s_layout);
        sf_s_layout.setOnClickListener(this);
        sf_s = (ImageView) findViewById(R.id.sf_s);
        sf_s.setOnClickListener(this);

        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);

        jms_leixing_layout = (RelativeLayout) findViewById(R.id.jms_leixing_layout);
        jms_leixing_blank = findViewById(R.id.jms_leixing_blank);
        jms_leixing_recycler = (RecyclerView) findViewById(R.id.jms_leixing_recycler);
        jms_leixing_recycler.setLayoutManager(new LinearLayoutManager(this));
        jms_leixing_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jms_leixing_layout.setVisibility(View.GONE);
            }
        });

        wancheng = (RelativeLayout) findViewById(R.id.wancheng);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only once a service-type list has loaded; with no list the overlay stays
                // open and nothing changes.
                if (beans != null && beans.getResponse().size() > 0) {
                    quyuLeixingString = "";
                    quyuLeixingId = "";
                    // Collects items whose isSelect is "2". Example: A (id 5, "2"), B (id 7, "1")
                    // and C (id 9, "2") build ",A,C" and ",5,9", which become "A,C" and "5,9".
                    for (int i = 0; i < beans.getResponse().size(); i++) {
                        if (beans.getResponse().get(i).getIsSelect().equals("2")) {
                            quyuLeixingString = quyuLeixingString + "," + beans.getResponse().get(i).getName();
                            quyuLeixingId = quyuLeixingId + "," + beans.getResponse().get(i).getId();
                        }
                    }

                    // Any selection starts with a comma, which is dropped. When nothing is
                    // selected, both strings stay empty, and bianji() then blocks submission.
                    if (quyuLeixingString.length() > 0) {
                        quyuLeixingString = quyuLeixingString.substring(1, quyuLeixingString.length());
                        quyuLeixingId = quyuLeixingId.substring(1, quyuLeixingId.length());
                    }

                    fuwuleixing_text.setText("" + quyuLeixingString);
                    jms_leixing_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first, then the local cases.
        super.onClick(v);
        // Each row proceeds only once the previous choice exists: franchisees need a region id,
        // and service types need a franchisee id. The second HttpGet argument is the request code
        // that showCallBack later receives.
        switch (v.getId()) {
            case R.id.quyu_layout:
                Intent intent = new Intent(this, SelectCitySSXActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.jiamenshang_layout:
                if (quyuId.equals("")) {
                    showToast("请选择区域");
                    return;
                }
                HttpGet(NetUtil.GetAreaFranchisee() + "?areaId=" + quyuId, quyuFws);
                break;
            case R.id.fuwuleixing_layout:
                if (quyujmsId.equals("")) {
                    showToast("请选择加盟商");
                    return;
                }
                HttpGet(NetUtil.GetServiceType() + "?mid=" + quyujmsId, queType);
                break;
            // Both the placeholder layout and the image of a slot open the picker. After a preview
            // hides the placeholder, tapping the image replaces that photo.
            case R.id.sf_z_layout:
                type = 1;
                setPermiss(RenzhengActivity.this);
                break;
            case R.id.sf_z:
                type = 1;
                setPermiss(RenzhengActivity.this);
                break;
            case R.id.sf_f_layout:
                type = 2;
                setPermiss(RenzhengActivity.this);
                break;
            case R.id.sf_f:
                type = 2;
                setPermiss(RenzhengActivity.this);
                break;
            case R.id.sf_s_layout:
                type = 3;
                setPermiss(RenzhengActivity.this);
                break;
            case R.id.sf_s:
                type = 3;
                setPermiss(RenzhengActivity.this);
                break;

            case R.id.tijiao_btn:
                bianji();
                break;

            default:
                break;
        }
    }

    /**
     * Checks fields in this order and stops at the first missing one with a toast: name, ID
     * number, working years, the front, back and hand-held photo strings, service type ids, then
     * franchisee id. The photo strings are upload replies, so a photo still uploading, or whose
     * upload got no usable reply, blocks submission.
     */
    private void bianji() {
        String name = edit_name.getText().toString();
        String cardnum = edit_cardnum.getText().toString();
        String gongling = edit_gongling.getText().toString();
        if (name.equals("")) {
            showToast("真实姓名不能为空");
            return;
        }
        if (cardnum.equals("")) {
            showToast("身份证号不能为空");
            return;
        }
        if (gongling.equals("")) {
            showToast("工龄不能为空");
            return;
        }

        if (RenzhengYasuoImageZ.equals("")) {
            showToast("请上传身份证正面照");
            return;
        }
        if (RenzhengYasuoImageF.equals("")) {
            showToast("请上传身份证反面照");
            return;
        }
        if (RenzhengYasuoImageS.equals("")) {
            showToast("请上传手持身份证照");
            return;
        }

        if (quyuLeixingId.length() <= 0) {
            showToast("请选择服务类型");
            return;
        }

        if (quyujmsId.equals("")) {
            showToast("请选择加盟商");
            return;
        }

        // The loading indicator is hidden again in showCallBack or showError.
        showLoading();

        Map<String, String> params = new HashMap<>();
        // User id and head icon come from BaseActivity's getString with an empty default. The
        // photo fields carry the upload responses, not local file paths.
        params.put("Id", getString("userid", ""));
        params.put("MId", quyujmsId);
        params.put("Name", name);
        params.put("ServiceTypeIds", quyuLeixingId);
        params.put("IdCardBody", "" + RenzhengYasuoImageS);
        params.put("IdCardFront", "" + RenzhengYasuoImageZ);
        params.put("IdCardContrary", "" + RenzhengYasuoImageF);
        params.put("HeadIcon", "" + getString("headerImage", ""));
        params.put("IdCard", cardnum);
        params.put("WorkingAge", "" + gongling);
        // Request code 3 routes the reply to the submission branch of showCallBack.
        HttpPost(NetUtil.Authorize(), params, 3);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Hides the indicator so a failed request does not leave it on screen.
        hideLoading();
    }

    @Override
    public void showCallBack(String json, int requestCode) {
        super.showCallBack(json, requestCode);
        // Hidden for every response, including the list requests, which were started without
        // showLoading.
        hideLoading();
        if (requestCode == quyuFws) {
            try {
                // This local beans shadows the field, so a franchisee list never replaces the
                // service-type selections kept there. If the response list is null, the size call
                // throws and the catch leaves the overlay as it was.
                RenzhengFuwushangBean beans = JSON.parseObject(json, RenzhengFuwushangBean.class);
                // An empty list leaves the overlay hidden and the franchisee unchanged.
                if (beans != null && beans.getResponse().size() > 0) {
                    jms_leixing_layout.setVisibility(View.VISIBLE);
                    jms_leixing_recycler.setAdapter(new QuickAdapter<RenzhengFuwushangBean.ResponseBean>(beans.getResponse()) {
                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.jms_leixing_list_item_layout;
                        }

                        @Override
                        public void convert(VH holder, RenzhengFuwushangBean.ResponseBean data, int position) {
                            TextView item_name = holder.getView(R.id.item_name);
                            RelativeLayout item_layout = holder.getView(R.id.item_layout);
                            item_name.setText("" + data.getName());
                            item_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    jms_leixing_layout.setVisibility(View.GONE);
                                    // Choosing a franchisee clears an earlier service type choice,
                                    // whose ids come from the former franchisee's list.
                                    quyujmsString = "" + data.getName();
                                    quyujmsId = "" + data.getId();
                                    jiamenshang_text.setText("" + quyujmsString);
                                    quyuLeixingString = "";
                                    quyuLeixingId = "";
                                    fuwuleixing_text.setText("");
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == queType) {
            try {
                // Stored in the field so wancheng can read the flags after the user toggles them.
                beans = JSON.parseObject(json, JmsServiceType.class);
                if (beans != null && beans.getResponse().size() > 0) {
                    jms_leixing_layout.setVisibility(View.VISIBLE);
                    jms_leixing_recycler.setAdapter(new QuickAdapter<JmsServiceType.ResponseBean>(beans.getResponse()) {
                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.jms_leixing_list_item_layout2;
                        }

                        @Override
                        public void convert(VH holder, JmsServiceType.ResponseBean data, int position) {
                            TextView item_name = holder.getView(R.id.item_name);
                            RelativeLayout item_layout = holder.getView(R.id.item_layout);
                            View item_select = holder.getView(R.id.item_select);
                            // isSelect "1" draws the unselected icon, and any other value draws
                            // the checked icon.
                            if (data.getIsSelect().equals("1")) {
                                item_select.setBackgroundResource(R.drawable.icon_weixuan);
                            } else {
                                item_select.setBackgroundResource(R.drawable.check_all);
                            }
                            item_name.setText("" + data.getName());

                            item_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Flips "1" to "2" and any other value to "1" on the shared
                                    // bean, then redraws every row so the icon follows.
                                    if (data.getIsSelect().equals("1")) {
                                        data.setIsSelect("2");
                                    } else {
                                        data.setIsSelect("1");
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            Log.i("info", "result=" + json);
            try {
                // Status 200 shows the server message and closes the screen. Any other status
                // shows the message and keeps the form for another try. A reply that fails to
                // parse only prints the stack trace.
                RenzhengResultBeans result = JSON.parseObject(json, RenzhengResultBeans.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        showToast("" + result.getMsg());
                        finish();
                    } else {
                        showToast("" + result.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the permissions not yet granted. With none left, the gallery opens at once;
     * otherwise the system dialog is shown and onRequestPermissionsResult continues.
     */
    public void setPermiss(Activity context) {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            //打开相册
            getImages(MultiImageNum);
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(context, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery opens after this result whatever was granted. A denied permission shows a
        // toast only when shouldShowRequestPermissionRationale returns true, which is not the case
        // once the user chose not to be asked again.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (showRequestPermission) {
                        showToast("权限未申请");
                    }
                }
            }
            //打开相册
            getImages(MultiImageNum);
        }
    }

    /**
     * 打开多选相册
     */
    private void getImages(int num) {
        imgList = new ArrayList<>();
        // Opens the image gallery with the in-app camera enabled and with no cropping or
        // compression here, because compression happens later in yasuo. The pick comes back to
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽  true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            ArrayList<String> list = new ArrayList<String>();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 优先取 AndroidQToPath，没有则取原图path
            for (int i = 0; i < selectList.size(); i++) {
                // Example: an item whose AndroidQToPath is empty and whose path is a.jpg adds
                // "a.jpg".
                if (selectList.get(i).getAndroidQToPath() != null && !selectList.get(i).getAndroidQToPath().equals("")) {
                    list.add("" + selectList.get(i).getAndroidQToPath());
                } else {
                    list.add("" + selectList.get(i).getPath());
                }
            }
            // An empty selection changes nothing. Otherwise the first path is previewed in the
            // slot named by type and its placeholder layout is hidden. RenzhengYasuoImagetype is
            // set before yasuo reads it.
            if (list.size() > 0) {
                if (type == 1) {
                    RenzhengYasuoImagetype = "1";
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.image_print_loading);
                    options.error(R.drawable.image_print_fail);
                    Glide.with(RenzhengActivity.this).load(new File(list.get(0))).apply(options).into(sf_z);
                    sf_z_layout.setVisibility(View.GONE);
                    yasuo(list.get(0));
                } else if (type == 2) {
                    RenzhengYasuoImagetype = "2";
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.image_print_loading);
                    options.error(R.drawable.image_print_fail);
                    Glide.with(RenzhengActivity.this).load(new File(list.get(0))).apply(options).into(sf_f);
                    sf_f_layout.setVisibility(View.GONE);
                    yasuo(list.get(0));
                } else if (type == 3) {
                    RenzhengYasuoImagetype = "3";
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.image_print_loading);
                    options.error(R.drawable.image_print_fail);
                    Glide.with(RenzhengActivity.this).load(new File(list.get(0))).apply(options).into(sf_s);
                    sf_s_layout.setVisibility(View.GONE);
                    yasuo(list.get(0));
                }
            }
        } else if (requestCode == 1) { // 选择结果回调
            try {
                // If the picker returns no intent, data.getExtras() throws and the catch keeps the
                // earlier region.
                String city = data.getExtras().getString("city");//得到新Activity关闭后返回的数据
                String code = data.getExtras().getString("cityid");
                String quCode = data.getExtras().getString("cityCode");
                String shenCode = data.getExtras().getString("cityShen");
                String shiCode = data.getExtras().getString("cityShi");
                Log.i("info", "city=" + city);
                Log.i("info", "code=" + code);
                // All five values are saved to the "userInfoFile" preferences before the null
                // check, so a reply without a city still overwrites them.
                SharedPreferencesUtil.getInstall(this).putString("userInfoFile", "City", city);
                SharedPreferencesUtil.getInstall(this).putString("userInfoFile", "CityId", code);
                SharedPreferencesUtil.getInstall(this).putString("userInfoFile", "CityCode", quCode);
                SharedPreferencesUtil.getInstall(this).putString("userInfoFile", "CityShen", shenCode);
                SharedPreferencesUtil.getInstall(this).putString("userInfoFile", "CityShi", shiCode);
                if (city != null) {
                    // The label joins three extras with commas: cityShen "S", cityShi "T" and city
                    // "C" show "S,T,C". quyuId changes only here.
                    quyu_text.setText(shenCode + "," + shiCode + "," + city);
                    quyuId = code;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the Luban output folder under external storage and creates it if absent. The same
     * path is returned whether mkdirs succeeds or not.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    /**
     * Server strings for each slot: Z front, F back, S hand-held. imageHandler fills them and
     * bianji checks them. The type field names the slot of the photo being compressed, "1" to "3".
     */
    private String RenzhengYasuoImagetype = "";
    private String RenzhengYasuoImageS = "";
    private String RenzhengYasuoImageZ = "";
    private String RenzhengYasuoImageF = "";
    /**
     * Compresses the picked photo with Luban into getPath(), then uploads the result to the slot
     * captured at the start. Files not above 100 KB are left uncompressed by ignoreBy, and the
     * filter keeps empty paths and GIFs out of compression.
     */
    private void yasuo(final String path) {
        final String slot = RenzhengYasuoImagetype;
        Luban.with(this)
                // 传入要压缩的图片
                .load(path)
                // 压缩阈值 单位:kb
                .ignoreBy(100)
                // 压缩后图片的输出目录
                .setTargetDir(getPath())
                // 过滤掉空路径和gif图片
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                LogUtil.i("info", "--------");
            }

            @Override
            public void onSuccess(File file) {
                // The slot is the one read when compression started, so a photo picked for another
                // slot before compression ends does not change where this upload goes.
                if (slot.equals("1")) {
                    uploadImage(file.getPath(), 1);
                } else if (slot.equals("2")) {
                    uploadImage(file.getPath(), 2);
                } else if (slot.equals("3")) {
                    uploadImage(file.getPath(), 3);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("info", "--------");
                // Same slot choice as onSuccess, but it uploads the original file at path, so a
                // compression failure still sends a photo.
                if (slot.equals("1")) {
                    uploadImage(path, 1);
                } else if (slot.equals("2")) {
                    uploadImage(path, 2);
                } else if (slot.equals("3")) {
                    uploadImage(path, 3);
                }
            }
        }).launch();
    }

    /**
     * tijiaoTempNum rises once for each upload reply that imageHandler handles.
     */
    int tijiaoAllNum = 0;
    int tijiaoTempNum = 0;

    /**
     * Upload results arrive here on the main thread. Message what 4387 carries one upload reply,
     * with arg1 naming the photo slot: 1 is the front, 2 is the back and 3 is the hand-held photo.
     * Only a reply whose status is "200" and whose response is longer than two characters fills
     * that slot. Anything else leaves the slot as it was, so bianji() still blocks submission, and a
     * reply with another status shows its message.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4387) {
                Log.i("info", msg.arg1 + "---" + msg.obj);
                try {
                    // The count rises before parsing, so a reply that is not valid JSON is still
                    // counted even though it fills no slot.
                    tijiaoTempNum++;
                    JSONObject reply = new JSONObject((String) msg.obj);
                    if (reply.optString("status").equals("200")) {
                        String results = reply.optString("response");
                        if (results.length() > 2) {
                            if (msg.arg1 == 1) {
                                RenzhengYasuoImageZ = results;
                            } else if (msg.arg1 == 2) {
                                RenzhengYasuoImageF = results;
                            } else if (msg.arg1 == 3) {
                                RenzhengYasuoImageS = results;
                            }
                        }
                    } else {
                        showToast("" + reply.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 0) {
                showToast("提交成功");
            }
        }
    };

    /**
     * Uploads one file to the TrUploadImage endpoint through HttpUtil.postFile2. position is the
     * slot, 1 to 3, and travels in arg1 so the reply lands in the right field.
     */
    private void uploadImage(final String path, final int position) {
        File file = new File(path);
        //上传文件进度回调接口
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                LogUtil.i("info", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                // The percentage uses integer division: 512 of 2048 bytes logs 25.
                LogUtil.i("info", "progress===" + (int) (currentBytes * 100 / contentLength));
            }
        };
        //发送文件请求callBack,
        Callback callBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                // A failed request is turned into a reply with status "400". The handler then
                // counts it and shows its message, but never stores its response text in a photo slot.
                msg.obj = "{ \"status\":\"400\", \"success\":\"false\", \"msg\":\"上传失败\",\"Count\":\"1\", \"response\":\"xxx\" }";
                msg.arg1 = position;
                msg.what = 4387;
                imageHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read here as a string and handed over; the handler does the
                    // parsing.
                    String result = response.body().string();
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.arg1 = position;
                    msg.what = 4387;
                    imageHandler.sendMessage(msg);
                }
            }
        };
        HttpUtil.postFile2(NetUtil.TrUploadImage(), progressListener, callBack, file);
    }


}
