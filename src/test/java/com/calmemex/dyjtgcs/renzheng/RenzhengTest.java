/*
 * Robolectric tests of RenzhengActivity's certification form. setUp starts the backend, logs in,
 * grants camera and storage permissions and builds the activity; helpers then drive the form as a
 * user would. chooseArea answers the area picker's result, and openPopup with clickRow picks
 * franchisee and service-type rows from one shared popup list. pickPhoto answers the photo picker
 * with a cache file, and waitForSubmitToast taps submit until a given toast shows. The tests check
 * the validation order, that service types depend on a chosen area and franchisee, and that a
 * complete submission is stored by CertificationRoutes with each uploaded file matching byte for
 * byte.
 */
package com.calmemex.dyjtgcs.renzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.renzheng.RenzhengActivity;
import com.calmemex.dyjtgcs.base.QuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Backend;
import backend.CertificationRoutes;

@RunWith(RobolectricTestRunner.class)
public class RenzhengTest {
    /**
     * Kept from setUp so a test can read uploaded files back through getFile and compare them with
     * what pickPhoto wrote.
     */
    private Backend backend;
    private RenzhengActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.login(RuntimeEnvironment.getApplication());
        // The permissions are granted before the activity is built, so they are already in place
        // when the photo slots are tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(RenzhengActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void clickRow(int position, int id) {
        // A detached holder is created and bound at position, so a row can be clicked without
        // laying out the list. The click reaches whatever listener the adapter's bind attached to
        // view id.
        RecyclerView list = activity.findViewById(R.id.jms_leixing_recycler);
        QuickAdapter adapter = (QuickAdapter) list.getAdapter();
        QuickAdapter.VH holder = (QuickAdapter.VH) adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        holder.getView(id).performClick();
    }

    /** Opens the popup by a tap on layout and waits for its list of count rows. */
    private void openPopup(int layout, int count) {
        // The franchisee and service-type popups share this recycler. The wait therefore also
        // requires the item count to equal count, or rows left from the previous popup could be
        // clicked.
        RecyclerView list = activity.findViewById(R.id.jms_leixing_recycler);
        view(layout).performClick();
        TestSupport.waitFor(() -> view(R.id.jms_leixing_layout).getVisibility() == View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private void chooseArea(String districtId) {
        view(R.id.quyu_layout).performClick();
        // getNextStartedActivityForResult pops the intent the tap started. receiveResult answers
        // it with result code 1 and the five city extras, which the form joins into quyu_text, for
        // example "北京市,北京市,东城区".
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, 1, new Intent().putExtra("cityShen", "北京市")
                .putExtra("cityShi", "北京市").putExtra("city", "东城区").putExtra("cityid", districtId).putExtra("cityCode", "110101"));
    }

    /** Picks a small file for the photo slot tapped through view id. */
    private byte[] pickPhoto(int id, String name) throws Exception {
        // The file sits in the app cache directory and holds "photo " plus name, so each slot's
        // bytes differ. Those bytes are returned so they can later be matched against
        // backend.getFile.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = ("photo " + name).getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        Thread.sleep(850); // PictureSelector ignores a second opening within 800 ms
        view(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The answer is built with PictureSelector.putIntentResult, so the activity reads the pick
        // through the library's own result format.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return bytes;
    }

    private void fillFields() {
        ((EditText) view(R.id.edit_name)).setText("张工");
        ((EditText) view(R.id.edit_cardnum)).setText("110101199001011234");
        ((EditText) view(R.id.edit_gongling)).setText("5");
    }

    private void waitForSubmitToast(String toast) {
        // The tap sits inside the condition, so submit is retried until the expected toast shows
        // instead of being asserted after a single tap.
        TestSupport.waitFor(() -> {
            view(R.id.tijiao_btn).performClick();
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void franchiseeNeedsAreaAndTypesNeedFranchisee() {
        // Before any area is chosen the franchisee row refuses with a toast. The service-type row
        // refuses until a franchisee is chosen, so the two checks rely on this order.
        view(R.id.jiamenshang_layout).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        view(R.id.fuwuleixing_layout).performClick();
        assertEquals("请选择加盟商", ShadowToast.getTextOfLatestToast());

        chooseArea("111");
        assertEquals("北京市,北京市,东城区", text(R.id.quyu_text));
        openPopup(R.id.jiamenshang_layout, 2);
        // Picking a franchisee row fills jiamenshang_text and closes the shared popup, which the
        // GONE check confirms.
        clickRow(1, R.id.item_layout);
        assertEquals("北京东城维修站", text(R.id.jiamenshang_text));
        assertEquals(View.GONE, view(R.id.jms_leixing_layout).getVisibility());

        openPopup(R.id.fuwuleixing_layout, 2);
        // Both type rows are toggled before wancheng confirms them. The chosen names are then
        // joined with commas in row order.
        clickRow(0, R.id.item_layout);
        clickRow(1, R.id.item_layout);
        view(R.id.wancheng).performClick();
        assertEquals("空调维修,消防巡检", text(R.id.fuwuleixing_text));
        assertEquals(View.GONE, view(R.id.jms_leixing_layout).getVisibility());
    }

    @Test
    public void photoIsUploadedAndFillsItsSlot() throws Exception {
        pickPhoto(R.id.sf_z_layout, "front.jpg");
        // The slot's placeholder layout is hidden after the pick, and submit then stops at the
        // next missing photo instead of the front one.
        assertEquals(View.GONE, view(R.id.sf_z_layout).getVisibility());
        fillFields();
        waitForSubmitToast("请上传身份证反面照");
    }

    @Test
    public void submitChecksFieldsInOrder() {
        // Each step pairs the toast expected now with the value that clears it. The loop thus
        // proves the checks run in the order name, ID number, working years; after all three, the
        // front photo is the next requirement.
        String[][] steps = {{"真实姓名不能为空", "张工"}, {"身份证号不能为空", "110101199001011234"}, {"工龄不能为空", "5"}};
        int[] edits = {R.id.edit_name, R.id.edit_cardnum, R.id.edit_gongling};
        for (int i = 0; i < steps.length; i++) {
            view(R.id.tijiao_btn).performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            ((EditText) view(edits[i])).setText(steps[i][1]);
        }
        view(R.id.tijiao_btn).performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completeCertificationIsStoredByTheServer() throws Exception {
        fillFields();
        // Photos are added one at a time, and each submit toast names the next missing photo. This
        // proves each upload was accepted before the next pick.
        byte[] front = pickPhoto(R.id.sf_z, "z.jpg");
        waitForSubmitToast("请上传身份证反面照");
        byte[] back = pickPhoto(R.id.sf_f, "f.jpg");
        waitForSubmitToast("请上传手持身份证照");
        byte[] body = pickPhoto(R.id.sf_s, "s.jpg");
        waitForSubmitToast("请选择服务类型");

        chooseArea("111");
        openPopup(R.id.jiamenshang_layout, 2);
        clickRow(0, R.id.item_layout);
        openPopup(R.id.fuwuleixing_layout, 3);
        // With the first franchisee, the type list has three rows. Rows 0 and 2 give the stored
        // ServiceTypeIds "1,3".
        clickRow(0, R.id.item_layout);
        clickRow(2, R.id.item_layout);
        view(R.id.wancheng).performClick();
        view(R.id.tijiao_btn).performClick();
        TestSupport.waitFor(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = CertificationRoutes.certification("1");
        // The stored fields are joined with "|" for one comparison. The empty last field means
        // HeadIcon is stored as an empty string.
        assertEquals("1|1,3|张工|110101199001011234|5|", String.join("|", stored.get("MId"),
                stored.get("ServiceTypeIds"), stored.get("Name"), stored.get("IdCard"), stored.get("WorkingAge"), stored.get("HeadIcon")));
        // Each stored file name is fetched back from backend.getFile and must equal the bytes
        // pickPhoto wrote for that slot.
        assertTrue(Arrays.equals(front, backend.getFile(5051, stored.get("IdCardFront"))));
        assertTrue(Arrays.equals(back, backend.getFile(5051, stored.get("IdCardContrary"))));
        assertTrue(Arrays.equals(body, backend.getFile(5051, stored.get("IdCardBody"))));
    }

    @Test
    public void anotherFranchiseeDropsTheFormerServiceTypes() throws Exception {
        fillFields();
        chooseArea("111");
        openPopup(R.id.jiamenshang_layout, 2);
        clickRow(0, R.id.item_layout);
        openPopup(R.id.fuwuleixing_layout, 3);
        clickRow(2, R.id.item_layout); // 电梯保养, which only the first franchisee offers
        view(R.id.wancheng).performClick();
        // Choosing the second franchisee after confirming a type that only the first one offers
        // must clear the chosen types.
        openPopup(R.id.jiamenshang_layout, 2);
        clickRow(1, R.id.item_layout);

        pickPhoto(R.id.sf_z, "z.jpg");
        waitForSubmitToast("请上传身份证反面照");
        pickPhoto(R.id.sf_f, "f.jpg");
        waitForSubmitToast("请上传手持身份证照");
        pickPhoto(R.id.sf_s, "s.jpg");
        waitForSubmitToast("请选择服务类型");
        // Submit stops at the service-type check with an empty type text, and no certification for
        // "1" has been stored.
        assertEquals("", text(R.id.fuwuleixing_text));
        assertNull(CertificationRoutes.certification("1"));
    }
}
