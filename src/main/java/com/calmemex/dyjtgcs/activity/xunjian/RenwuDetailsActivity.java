/*
 * Loads the inspection items of one room and job, lets the user set each item's state, number and
 * remarks and attach photos, then uploads the photos and submits the results. onCreate finds the
 * views and requests the item list, and showCallBack parses it into beans and binds it through
 * setRecycler. The submit button builds tijiaoList and tijiaoImageList from beans and passes each
 * image through yasuo (compression) and uploadImage. Each upload result returns to imageHandler on
 * the main thread, which adds the image to the matching record and calls postTijiaoList once every
 * upload has reported. The item list must be loaded before the submit button or the row controls
 * are used, because they all read beans.
 */
package com.calmemex.dyjtgcs.activity.xunjian;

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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.xunjian.beans.RenwuDetailsBeans;
import com.calmemex.dyjtgcs.activity.xunjian.beans.RenwuTijiaoBeans;
import com.calmemex.dyjtgcs.activity.xunjian.beans.TijiaoImageBeans;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.rxjava.uploadvideo.HttpUtil;
import com.calmemex.dyjtgcs.rxjava.uploadvideo.ProgressListener;
import com.calmemex.dyjtgcs.utils.LogUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;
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
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RenwuDetailsActivity extends BaseActivity {

    /**
     * Both are read from the launching intent in initView; they go into the item-list query, and
     * jobid is parsed as an int for each submitted record.
     */
    String roomId = "";
    String jobid = "";
    RecyclerView recycler;
    RelativeLayout bz_layout;
    EditText bz_edit;
    View bz_blank;
    EditText bz_num;

    Button bz_btn;
    TextView title_name;
    TextView tijiao_textbtn;
    TextView address_text;
    TextView time_text;
    /**
     * Parsed item list; stays null until the request with code 1 returns, while the submit button
     * and row listeners dereference it.
     */
    RenwuDetailsBeans beans;
    QuickAdapter adapter;
    /**
     * Paths from the most recent gallery pick only; it is cleared on each add click, then joined
     * into the chosen item's imgurl.
     */
    List<String> imageList;

    /**
     * One submission record per data item, added in the same order as beans.getData(), so an item
     * index (msg.arg1) also addresses its record here.
     */
    List<RenwuTijiaoBeans> tijiaoList;
    /**
     * One entry per image path, tagged with the index of the item that owns it; its size is the
     * number of upload results to wait for.
     */
    List<TijiaoImageBeans> tijiaoImageList;

    /**
     * Index of the item that the next gallery result is attached to, set by that row's add button.
     */
    int selectImagePosition=0;
    /**
     * tijiaoAllNum is the number of uploads started, tijiaoDoneNum counts results received
     * (success or failure), and tijiaoFail records whether any of them failed.
     */
    int tijiaoAllNum=0;
    int tijiaoDoneNum=0;
    boolean tijiaoFail=false;

    /**
     * Item index that the remark panel's confirm button writes to; read at click time, not when
     * the listener is created.
     */
    int pos=0;

    /**
     * Created with the no-argument constructor during field initialisation on the UI thread, so
     * messages run on the main looper; the network callbacks post here to touch views.
     */
    Handler imageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Carries one upload result: obj is the response JSON string and arg1 is the index of
            // the item the image belongs to.
            if (msg.what==4387){

                Log.i("info",""+msg.obj);
                try {
                    // Counted before parsing, so a response that fails to parse still moves the
                    // batch toward completion.
                    tijiaoDoneNum++;
                    JSONObject jsonObject=new JSONObject((String) msg.obj);

                    // A successful response supplies imgUrl, which is appended to the record of
                    // the item that owns the image.
                    if (jsonObject.optString("success").equals("true")){

                        if (tijiaoList.size()>msg.arg1){
                            RenwuTijiaoBeans renwuTijiaoBeans=tijiaoList.get(msg.arg1);
                            String tempImg=renwuTijiaoBeans.getImgUrl();
                            // Values of length 2 or less are replaced rather than joined. Example:
                            // "" becomes "a.jpg", then a second result makes it "a.jpg,b.jpg".
                            // Results arrive in completion order, which may differ from selection
                            // order.
                            if (tempImg.length()>2){
                                tempImg=tempImg+","+jsonObject.optString("imgUrl");
                            }else{
                                tempImg=jsonObject.optString("imgUrl");
                            }
                            renwuTijiaoBeans.setImgUrl(tempImg);
                        }
                    }else{
                        // A single failed image marks the whole batch, so the check below stops
                        // the submission.
                        tijiaoFail=true;

                        if (tijiaoList.size()>msg.arg1){
                            RenwuTijiaoBeans renwuTijiaoBeans=tijiaoList.get(msg.arg1);
                            String tempImg=renwuTijiaoBeans.getImgUrl();
                            if (tempImg.length()>2){
                                tempImg=tempImg+","+"xxx";
                            }else{
                                tempImg="xxx";
                            }
                            renwuTijiaoBeans.setImgUrl(tempImg);
                        }
                    }

                } catch (JSONException e) {
                    tijiaoFail=true;
                    e.printStackTrace();
                }

                // Runs once all started uploads have reported. The button is re-enabled either
                // way; if any upload failed, only a toast is shown and nothing is submitted.
                if (tijiaoDoneNum>=tijiaoAllNum){
                    hideLoading();
                    tijiao_textbtn.setEnabled(true);
                    if (tijiaoFail){
                        showToast("图片上传失败");
                        return;
                    }
                    postTijiaoList();
                }



            }else if (msg.what==0){
                showToast("提交成功");
            }else if (msg.what==1){
                showToast(""+msg.obj);
            }

        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView because initView looks up its views by id.
        setContentView(R.layout.activity_renwu_details);

        StatusBarUtil.setStatusBarLightMode(getWindow(),this, R.color._22b4ff);

        // initView runs before initData so that the views the response handler writes to have
        // already been found.
        initView();
        initData();

    }
    private void initView() {

        imageList=new ArrayList<>();

        roomId=getIntent().getStringExtra("roomId");
        jobid=getIntent().getStringExtra("jobid");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bz_layout=findViewById(R.id.bz_layout);
        bz_blank=findViewById(R.id.bz_blank);
        bz_edit=findViewById(R.id.bz_edit);
        bz_btn=findViewById(R.id.bz_btn);
        bz_num=findViewById(R.id.bz_num);
        tijiao_textbtn=findViewById(R.id.tijiao_textbtn);
        // Tapping outside the remark panel closes it and discards whatever was typed.
        bz_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bz_layout.setVisibility(View.GONE);
                bz_edit.setText("");
                bz_num.setText("");
            }
        });

        title_name=findViewById(R.id.title_name);
        address_text=findViewById(R.id.address_text);
        time_text=findViewById(R.id.time_text);
        time_text.setText("时间："+"");
        recycler=findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tijiao_textbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isIsCheck comes from the server and marks a job that was already submitted; in
                // that case only a toast is shown.
                if (beans.isIsCheck()!=true){

                    showLoading();
                    // The button stays disabled until every upload has reported or there are none
                    // to wait for.
                    tijiao_textbtn.setEnabled(false);
                    tijiaoList=new ArrayList<>();
                    tijiaoImageList=new ArrayList<>();
                    for (int i=0;i<beans.getData().size();i++){
                        // State 0 always submits the full count. Other states keep the number the
                        // user entered, but fall back to the full count when it is "0" or empty.
                        // Example: count 3, state 1, wxNum "" gives "3".
                        if (beans.getData().get(i).getState()==0){
                            beans.getData().get(i).setWxNum(""+beans.getData().get(i).getCount());
                        }else{
                            if (beans.getData().get(i).getWxNum().equals("0") || beans.getData().get(i).getWxNum().equals("")){
                                beans.getData().get(i).setWxNum(""+beans.getData().get(i).getCount());
                            }
                        }
                        // One record is built per item at index i, so tijiaoList lines up with
                        // beans.getData(); the number is parsed from wxNum as set just above.
                        tijiaoList.add(new RenwuTijiaoBeans(0, Integer.valueOf(jobid), beans.getPlaceId(), beans.getData().get(i).getItemId(),
                                beans.getData().get(i).getState(), Integer.valueOf(beans.getData().get(i).getWxNum()),
                                ""+beans.getData().get(i).getRemarks(),""));

                        // imgurl holds comma-separated local paths; each path becomes its own
                        // upload entry tagged with item index i, and values of length 2 or less
                        // are skipped.
                        if (beans.getData().get(i).getImgurl()!=null && !beans.getData().get(i).getImgurl().equals("") && beans.getData().get(i).getImgurl().length()>2){
                            if (beans.getData().get(i).getImgurl().contains(",")){
                                String[] tempList= beans.getData().get(i).getImgurl().split(",");
                                for (int j=0;j<tempList.length;j++){
                                    tijiaoImageList.add(new TijiaoImageBeans(tempList[j],i));
                                }
                            }else{
                                tijiaoImageList.add(new TijiaoImageBeans(beans.getData().get(i).getImgurl(),i));
                            }
                        }
                    }

                    // The counters are reset before any upload starts, because the handler
                    // compares them as each result arrives.
                    tijiaoAllNum=tijiaoImageList.size();
                    tijiaoDoneNum=0;
                    tijiaoFail=false;
                    // When no item has images, the records are submitted at once without going
                    // through the handler.
                    if (tijiaoAllNum>0){
                        for (int i=0;i<tijiaoImageList.size();i++){
                            // Starts every compression and upload in turn; they finish
                            // asynchronously, and imageHandler tracks when they are done.
                            yasuo(tijiaoImageList.get(i).getPath(),tijiaoImageList.get(i).getPosition());

                        }
                    }else{

                        hideLoading();
                        tijiao_textbtn.setEnabled(true);
                        postTijiaoList();
                    }


                }else{
                    showToast("请勿重复提交");
                }

            }
        });
    }
    /**
     * Shows the remark panel for row pos and replaces the confirm listener. On confirm, the
     * entered number is limited to the item's count. Example: count 4, input 7 gives "4"; empty
     * input gives "0". The remarks are stored and the panel is cleared and hidden.
     */
    private void setEdittextString(int pos){
        bz_layout.setVisibility(View.VISIBLE);
        this.pos=pos;
        bz_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editString=bz_edit.getText().toString();
                String numString=bz_num.getText().toString();
                if (numString.equals("")){
                    numString="0";
                }
                RenwuDetailsBeans.DataBean item= beans.getData().get(RenwuDetailsActivity.this.pos);
                if (Integer.valueOf(numString)>item.getCount()){
                    item.setWxNum(""+item.getCount());
                }else{
                    item.setWxNum(""+numString);
                }
                item.setRemarks(editString);
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                bz_edit.setText("");
                bz_num.setText("");
                bz_layout.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Request code 1 routes the response to showCallBack.
     */
    private void initData(){
        showLoading();
        HttpGet(NetUtil.XjGetItemById()+"?roomId="+roomId+"&jobId="+jobid,1);
    }
    @Override
    public void showCallBack(String response,int requestCode) {
        super.showCallBack(response,requestCode);

        // Only the item-list request is handled here; other codes go only to the base class.
        if (requestCode==1){

            hideLoading();
            try {
                beans= JSON.parseObject(response,RenwuDetailsBeans.class);
                // A non-empty list is displayed; otherwise the response's own msg field is shown
                // as a toast.
                if (beans!=null && beans.getData().size()>0){
                    address_text.setText("地址："+beans.getAddress());
                    // For an already submitted job the submit button is hidden, and the list is
                    // bound read-only through the isCheck flag.
                    if (beans.isIsCheck()==true){
                        tijiao_textbtn.setVisibility(View.GONE);
                        showToast("您已提交");
                    }else{
                        tijiao_textbtn.setVisibility(View.VISIBLE);
                    }
                    setRecycler(beans.getData(),beans.isIsCheck());
                }else{
                    showToast(new JSONObject(response).optString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }

        }

    }
    /**
     * Binds one row per item. isCheck switches image loading between server paths and local files,
     * and decides whether the editing listeners are attached.
     */
    public void setRecycler(List<RenwuDetailsBeans.DataBean> list, boolean isCheck){


        adapter = new QuickAdapter<RenwuDetailsBeans.DataBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_details_item_layout;
            }
            @Override
            public void convert(VH holder, RenwuDetailsBeans.DataBean item, int position) {

                //item控件

                TextView item_name=holder.getView(R.id.item_name);
                // The row title shows the name and the expected count, for example "Valve x 2".
                item_name.setText(item.getName()+ " x "+ item.getCount());

                TextView item_edit=holder.getView(R.id.item_edit);

                TextView item_num_s2=holder.getView(R.id.item_num_s2);

                LinearLayout item_cenlayout1=holder.getView(R.id.item_cenlayout1);
                LinearLayout item_cenlayout2=holder.getView(R.id.item_cenlayout2);
                LinearLayout item_cenlayout3=holder.getView(R.id.item_cenlayout3);
                LinearLayout item_cenlayout4=holder.getView(R.id.item_cenlayout4);
                View item_cenview1=holder.getView(R.id.item_cenview1);
                View item_cenview2=holder.getView(R.id.item_cenview2);
                View item_cenview3=holder.getView(R.id.item_cenview3);
                View item_cenview4=holder.getView(R.id.item_cenview4);

                RelativeLayout item_num=holder.getView(R.id.item_num);

                View add_view=holder.getView(R.id.add_view);

                ImageView item_images=holder.getView(R.id.item_images);

                TextView item_images_text=holder.getView(R.id.item_images_text);


                // States 0 to 3 each highlight one of four option columns. The number row is
                // hidden only for state 0, which submits the full count anyway.
                if (item.getState()==0){

                    item_cenview1.setBackgroundResource(R.drawable.fir_v17);
                    item_cenview2.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview3.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview4.setBackgroundResource(R.drawable.fir_v13);


                    item_num.setVisibility(View.GONE);

                }else if (item.getState()==1){

                    item_cenview1.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview2.setBackgroundResource(R.drawable.fir_v1);
                    item_cenview3.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview4.setBackgroundResource(R.drawable.fir_v13);
                    item_num.setVisibility(View.VISIBLE);

                }else if (item.getState()==2){

                    item_cenview1.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview2.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview3.setBackgroundResource(R.drawable.fir_v12);
                    item_cenview4.setBackgroundResource(R.drawable.fir_v13);
                    item_num.setVisibility(View.VISIBLE);

                }else if (item.getState()==3) {

                    item_cenview1.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview2.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview3.setBackgroundResource(R.drawable.fir_v13);
                    item_cenview4.setBackgroundResource(R.drawable.fir_v12);
                    item_num.setVisibility(View.VISIBLE);

                }

                item_edit.setText(""+item.getRemarks());
                item_num_s2.setText(item.getWxNum());

                Log.i("info",""+item.getImgurl());

                // The badge shows how many comma-separated paths the item has, and the thumbnail
                // shows the first one. Submitted jobs hold server-relative paths, loaded under
                // prePath_5054; others hold local file paths.
                if (item.getImgurl()!=null && !item.getImgurl().equals("") && item.getImgurl().length()>0){
                    item_images.setVisibility(View.VISIBLE);
                    item_images_text.setVisibility(View.VISIBLE);
                    if (item.getImgurl().contains(",")){
                        String[] templist=item.getImgurl().split(",");
                        item_images_text.setText(""+templist.length);
                        if (isCheck==true){
                            Glide.with(RenwuDetailsActivity.this).load(NetUtil.prePath_5054 + "/"+templist[0]).into(item_images);
                        }else{
                            Glide.with(RenwuDetailsActivity.this).load(new File(templist[0])).into(item_images);
                        }

                    }else{
                        item_images_text.setText("1");
                        if (isCheck==true){
                            Glide.with(RenwuDetailsActivity.this).load(NetUtil.prePath_5054 + "/"+item.getImgurl()).into(item_images);
                        }else{
                            Glide.with(RenwuDetailsActivity.this).load(new File(item.getImgurl())).into(item_images);
                        }

                    }
                }else{

                    item_images.setVisibility(View.GONE);
                    item_images_text.setVisibility(View.GONE);
                }

                // Opens the image pager with the row position, the raw image string and isCheck,
                // all passed as strings; the pager's result under code 275 replaces this item's
                // imgurl in onActivityResult.
                item_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent();
                        intent.setClass(RenwuDetailsActivity.this,ImagePagerActivity.class);
                        intent.putExtra("position",""+position);
                        intent.putExtra("images",""+item.getImgurl());
                        intent.putExtra("isCheck",""+isCheck);
                        startActivityForResult(intent,275);

                    }
                });
                // Editing listeners are attached only before submission, so a submitted job's rows
                // stay read-only.
                if (isCheck==false){
                    item_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setEdittextString(position);
                        }
                    });
                    item_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setEdittextString(position);
                        }
                    });

                    add_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Clearing first means a new gallery pick replaces the item's images
                            // instead of adding to them.
                            imageList.clear();
                            selectImagePosition=position;
                            // The gallery opens only after the permission check, either at once or
                            // from onRequestPermissionsResult.
                            setPermiss(RenwuDetailsActivity.this);

                        }
                    });

                    item_cenlayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The state is written to the bound item, and the whole list is
                            // redrawn so the column highlight and the number row update.
                            item.setState(0);
                            notifyDataSetChanged();
                        }
                    });

                    item_cenlayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setState(1);
                            notifyDataSetChanged();
                        }
                    });

                    item_cenlayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setState(2);
                            notifyDataSetChanged();
                        }
                    });


                    item_cenlayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setState(3);
                            notifyDataSetChanged();
                        }
                    });
                }

            }

        };
        recycler.setAdapter(adapter);


    }
    /**
     * Camera and storage permissions that are checked before the image picker opens.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code that links requestPermissions to its result callback.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;//权限申请自定义码
    /**
     * 权限申请
     */
    public void setPermiss(Activity activity) {

        // Cleared on every call so that only the permissions still missing are requested.
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {

            //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {

                mPermissionList.add(permissions[i]);

            }

        }

        // If everything is already granted, the gallery opens directly; otherwise it opens from
        // the permission result callback.
        if (mPermissionList.isEmpty()) {

            getImages();

        } else {

            //请求权限方法
            String[] missing = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组

            ActivityCompat.requestPermissions(activity, missing, MY_PERMISSIONS_REQUEST_CALL_CAMERA);

        }


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code a toast is shown for each denied permission whose rationale the
        // system still allows, and the gallery opens whatever the outcome.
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


        }
    }
    private void getImages(){

        // Opens a multi-select image picker of 1 to 5 images with a camera option. Cropping and
        // the picker's own compression are off, because images are compressed with Luban when the
        // job is submitted. The result arrives under CHOOSE_REQUEST.
        PictureSelector.create(RenwuDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage())

                .maxSelectNum(5)
                .minSelectNum(1)
                .imageSpanCount(4)

                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(false)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: each pick prefers its Android Q copy path when non-empty and falls back
        // to the plain path; the collected paths are then written to the chosen item.
        if (requestCode==PictureConfig.CHOOSE_REQUEST){

            List<LocalMedia> selectListImage = PictureSelector.obtainMultipleResult(data);
            if (selectListImage.size()>0){

                // 图片选择结果回调
                for (int i = 0; i < selectListImage.size(); i++) {

                    if (selectListImage.get(i).getAndroidQToPath()!=null && !selectListImage.get(i).getAndroidQToPath().equals("")){
                        imageList.add(""+selectListImage.get(i).getAndroidQToPath());
                    }else{
                        imageList.add(""+selectListImage.get(i).getPath());
                    }

                }

                setItemImages();
            }



        }else if (requestCode==275){

            // Image pager result: it returns the edited image string and the row position as
            // strings, and the index is checked against the list before writing.
            String imageUrl=data.getStringExtra("imageUrl");
            String position=data.getStringExtra("position");

            if (beans.getData().size()>Integer.valueOf(position)){

                beans.getData().get(Integer.valueOf(position)).setImgurl(imageUrl);
               if (adapter!=null){
                   adapter.notifyDataSetChanged();
               }
            }
        }



    }

    /**
     * Returns the compression output directory under external storage, with a trailing slash. The
     * mkdirs result is not used, since the directory may already exist.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }
    /**
     * Compresses one image with Luban into getPath(). Files below the 100 KB ignoreBy threshold
     * are kept at their size, and empty or .gif paths are filtered out. A compressed file is
     * uploaded; if compression fails, the original path is uploaded instead, so the handler still
     * receives a result to count.
     */
    private void yasuo(String path,int position) {
        String targetPath = getPath();
        Luban.with(this)
                .load(path)

                .ignoreBy(100)

                .setTargetDir(targetPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String pathStr) {
                        return !(TextUtils.isEmpty(pathStr) || pathStr.toLowerCase().endsWith(".gif"));
                    }
                })

                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        uploadImage(file.getPath(),position);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用

                        LogUtil.i("info","--------");

                        uploadImage(path,position);
                    }
                }).launch();
    }
    /**
     * Joins imageList into a comma list for the selected item and drops the trailing comma.
     * Example: ["a","b"] becomes "a,b," and then "a,b". Any exception, such as an index outside
     * the data, is only logged.
     */
    private void setItemImages(){

        try {

            RenwuDetailsBeans.DataBean item= beans.getData().get(selectImagePosition);
            String imagsString="";
            for (int i=0;i<imageList.size();i++){
                imagsString=imagsString+imageList.get(i)+",";
            }

            if (imagsString.length()>2){
                imagsString=imagsString.substring(0,imagsString.length()-1);
            }
            item.setImgurl(imagsString);
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Posts one file to the image upload endpoint. Both callbacks run off the main thread, so each
     * result goes to imageHandler as a 4387 message tagged with the item index.
     */
    private void uploadImage(String path,int position){
        File file=new File(path);

        HttpUtil.postFile2(NetUtil.prePath_5054 + "/api/Patrol/UploadImage", new ProgressListener() {

            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                LogUtil.i("info","currentBytes=="+currentBytes+"==contentLength=="+contentLength+"==done=="+done);
                // Progress is logged as a percentage. Example: 512 of 2048 bytes gives 25.
                LogUtil.i("info","progress==="+(int) (currentBytes* 100 / contentLength));
            }

            //上传出错
        }, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //子线程，如果要在这里toast一个,必须要在主线程

                Message message=Message.obtain();
                // A network failure is turned into a JSON reply whose success is "false", so the
                // handler counts it and flags the batch like a server-side failure.
                message.obj="{ \"success\":\""+"false"+"\", \"msg\":\""+"上传失败"+"\" }";
                message.arg1=position;
                message.what=4387;
                imageHandler.sendMessage(message);
            }

            //上传成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    //去掉回调里的UI,因为回调是在子线程里,你再写吐丝，也不报你错...蹦...
                    final String responseStr = response.body().string();


                    Message message=Message.obtain();
                    // The raw body is forwarded, and the handler reads its success and imgUrl
                    // fields.
                    message.obj=responseStr;
                    message.arg1=position;
                    message.what=4387;
                    imageHandler.sendMessage(message);
                }
            }
        }, file);
    }

    /**
     * Submits the collected items, each counted at least once.
     */
    private void postTijiaoList(){
        Log.i("info",""+tijiaoList.size());
        // Example: a record with count 0 is submitted with count 1.
        for (int i=0;i<tijiaoList.size();i++){
            if (tijiaoList.get(i).getCount()<=0){
                tijiaoList.get(i).setCount(1);
            }
        }
        // The records are serialized with fastjson into a JSON array string, which is the request
        // body.
        JSONArray jsonArray= JSONArray.parseArray(JSON.toJSONString(tijiaoList));
        Log.i("info",""+jsonArray.toString());
        postJson(jsonArray.toString(),"1");
    }

    /**
     * Posts the JSON body asynchronously to the patrol endpoint with a new OkHttpClient; tag is
     * used only in the log lines. The callbacks run on an OkHttp thread, so the results reach the
     * user as handler messages.
     */
    public void postJson(String json,String tag){
        OkHttpClient client = new OkHttpClient();
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(NetUtil.XjPatrol())
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("info",tag+"--------"+"shibai");
                imageHandler.sendMessage(imageHandler.obtainMessage(1,"提交失败"));

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body=response.body().string();
                Log.i("info",tag+"--------"+"成功"+body);
                try {
                    JSONObject jsonObject=new JSONObject(body);
                    String code=jsonObject.optString("code");
                    // A code of "200" shows the success toast and closes the screen; any other
                    // code shows the server's msg.
                    if (code.equals("200")){
                        imageHandler.sendEmptyMessage(0);
                        finish();
                    }else{
                        imageHandler.sendMessage(imageHandler.obtainMessage(1,jsonObject.optString("msg")));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is reported the same way as a network failure.
                    e.printStackTrace();
                    imageHandler.sendMessage(imageHandler.obtainMessage(1,"提交失败"));
                }
            }
        });
    }
}
