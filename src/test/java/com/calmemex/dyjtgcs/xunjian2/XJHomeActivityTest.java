/*
 * Runs the inspection home screen under Robolectric with NFC present and enabled, and checks three
 * behaviours: browsing places level by level, refusing to start without NFC, and turning a scanned
 * card into the next screen. The helpers build the start intent, fake a discovered tag, and
 * deliver that tag to a running activity, returning whatever activity it then starts. Rows binds
 * list rows directly, so the tests read and click them without a layout pass. TestSupport.waitFor
 * polls until the list reaches the expected size before rows are read.
 */
package com.calmemex.dyjtgcs.xunjian2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.TestSupport;
import com.calmemex.dyjtgcs.activity.xunjian.RenwuDetailsActivity;
import com.calmemex.dyjtgcs.activity.xunjian2.XJHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class XJHomeActivityTest {

    /**
     * Runs before every test, so each test starts with working NFC unless it switches it off
     * itself, as withoutNfcTheScreenCloses does.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // NFC is turned on at three levels: the hardware flag, the package manager feature, and
        // the default adapter's enabled state. This covers whichever of them the activity checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /**
     * Fills the three string extras the screen reads. An empty pidId is what the first screen of a
     * job is opened with here.
     */
    private static Intent open(String jobId, String type, String pidId) {
        return new Intent(RuntimeEnvironment.getApplication(), XJHomeActivity.class)
                .putExtra("jobId", jobId).putExtra("type", type).putExtra("pidId", pidId);
    }

    /** A tag as the NFC service hands it over, with a service that accepts connections. */
    private static Intent scan(byte[] id, boolean mifare) throws Exception {
        // INfcTag is a hidden platform interface, so it is looked up by name and implemented with
        // a dynamic proxy.
        Class<?> service = Class.forName("android.nfc.INfcTag");
        // The proxy answers true to every boolean call, 0 to every int call and null otherwise, so
        // calls such as connect or isPresent succeed on the fake tag.
        Object connected = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        Bundle nfcA = new Bundle();
        // A SAK of 0x08 is the NFC-A value for a MIFARE Classic 1K card. Together with the tech
        // list below, it is what makes the tag read as MIFARE or not.
        nfcA.putShort("sak", (short) (mifare ? 0x08 : 0x00));
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        // Uses the hidden Tag constructor. The tech codes 1 and 8 are NfcA and MifareClassic, each
        // with its own extras bundle in the same order. The remaining int and long arguments are
        // both set to 1.
        Tag tag = Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                .newInstance(id, mifare ? new int[]{1, 8} : new int[]{1},
                        mifare ? new Bundle[]{nfcA, new Bundle()} : new Bundle[]{nfcA}, 1, 1L, connected);
        // Matches how the system hands over a tag: the TECH_DISCOVERED action with the Tag and its
        // raw id as extras.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    /**
     * Delivers the scan through onNewIntent to an activity that is already running, as foreground
     * dispatch would.
     */
    private static Intent scanned(ActivityController<XJHomeActivity> home, Intent scan) {
        home.newIntent(scan);
        // Takes the next started activity off Robolectric's queue and returns it, or null if none
        // was started. Each call consumes one entry.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void placesListCheckedBranchesOpenAndLeavesNeedNfc() {
        // Job "2" with type "0" and an empty pidId opens the top level of places.
        XJHomeActivity home = Robolectric.buildActivity(XJHomeActivity.class, open("2", "0", "")).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // Rows are read only after the adapter holds one item. Rows.count gives -1 while no
        // adapter is set.
        TestSupport.waitFor(() -> Rows.count(list) == 1);
        View floor = Rows.row(list, 0);
        assertEquals("1层", ((TextView) floor.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, floor.findViewById(R.id.yixunjian).getVisibility());

        // A floor row opens the same activity one level down, keyed by the floor's pidId "11".
        floor.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("11", next.getStringExtra("pidId"));
        XJHomeActivity rooms = Robolectric.buildActivity(XJHomeActivity.class, next).setup().get();
        RecyclerView roomList = rooms.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> Rows.count(roomList) == 2);
        // The second room is a leaf. Tapping it only shows a toast asking for an NFC scan and
        // starts nothing.
        Rows.row(roomList, 1).findViewById(R.id.item_layout).performClick();
        assertEquals("请通过NFC扫描进入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rooms).getNextStartedActivity());
    }

    @Test
    public void withoutNfcTheScreenCloses() {
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        // create() stops at onCreate, where the screen shows the toast and finishes itself.
        // setup() would carry on into later lifecycle steps.
        XJHomeActivity off = Robolectric.buildActivity(XJHomeActivity.class, open("1", "0", "")).create().get();
        assertEquals("请在系统设置中打开NFC", ShadowToast.getTextOfLatestToast());
        assertTrue(off.isFinishing());

        // With the hardware flag off, a different toast is shown, so the code tells "no NFC at
        // all" apart from "NFC switched off".
        ShadowNfcAdapter.setNfcHardwareExists(false);
        XJHomeActivity none = Robolectric.buildActivity(XJHomeActivity.class, open("1", "0", "")).create().get();
        assertEquals("设备无法支持NFC", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void scannedCardOpensThePlaceItems() throws Exception {
        ActivityController<XJHomeActivity> home = Robolectric.buildActivity(XJHomeActivity.class, open("1", "1", "2")).setup();
        // In type "1" a scanned card opens the place details directly, passing the job id under
        // the lowercase key "jobid".
        Intent details = scanned(home, scan(new byte[]{0x35, (byte) 0x91, 0x00, 0x10, 0x02}, false));
        assertEquals(RenwuDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("jobid"));

        // The details screen loads its address and two items for that place.
        RenwuDetailsActivity place = Robolectric.buildActivity(RenwuDetailsActivity.class, details).setup().get();
        RecyclerView items = place.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> Rows.count(items) == 2);
        assertEquals("地址：科技园1号楼102", ((TextView) place.findViewById(R.id.address_text)).getText().toString());
        assertEquals("应急灯 x 3", ((TextView) Rows.row(items, 0).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void cardIdIsByteSwappedDecimalForMifareAndHexOtherwise() throws Exception {
        ActivityController<XJHomeActivity> home = Robolectric.buildActivity(XJHomeActivity.class, open("1", "1", "2")).setup();
        // MIFARE ids are read with their bytes reversed, as an unsigned decimal: a9 53 0a d6
        // becomes 0xd60a53a9, that is 214·16777216 + 10·65536 + 83·256 + 169 = 3591001001.
        Intent mifare = scanned(home, scan(new byte[]{(byte) 0xa9, 0x53, 0x0a, (byte) 0xd6}, true));
        assertEquals("3591001001", mifare.getStringExtra("roomId"));
        // The same controller is reused. Other cards give the bytes in order as lowercase hex, so
        // 04 a1 b2 c3 becomes "04a1b2c3".
        Intent other = scanned(home, scan(new byte[]{0x04, (byte) 0xa1, (byte) 0xb2, (byte) 0xc3}, false));
        assertEquals("04a1b2c3", other.getStringExtra("roomId"));
    }
}
