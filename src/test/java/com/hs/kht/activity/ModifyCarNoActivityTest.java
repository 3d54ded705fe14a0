/*
 * Checks the seller's edit of business place and vehicle plate: current values load from the
 * server, an empty plate is refused, typed letters are upper-cased, and both values are saved. The
 * saved values are then read back from the server.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The seller's business place and vehicle plate. */
public class ModifyCarNoActivityTest extends AppTest {

    @Test
    public void storesPlaceAndUpperCasedPlate() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        ModifyCarNoActivity a = open(ModifyCarNoActivity.class);
        // Both fields are filled asynchronously from seller info, so the plate is polled before
        // the place is read.
        waitFor("seller info", () -> text(a, R.id.modify_car_et_car).equals("浙A12345"));
        assertEquals("A区12号", text(a, R.id.modify_car_et_cs));
        EditText place = a.findViewById(R.id.modify_car_et_cs), plate = a.findViewById(R.id.modify_car_et_car);
        plate.setText("");
        click(a, R.id.modify_car_btn_submit);
        // The empty plate is refused before any request, so the toast is already there.
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        place.setText("B区3号");
        plate.setText("浙b5432x");
        // Lower-case letters become upper case as the text is set, before any submit.
        assertEquals("浙B5432X", plate.getText().toString());
        click(a, R.id.modify_car_btn_submit);
        waitToast("提交成功");
        assertTrue(a.isFinishing());
        // Reading seller info straight from the server proves both values were saved, not just
        // shown.
        JSONObject info = call("reqGetSellerInfo", "uuid", prefs().getString("uuid"));
        assertEquals("B区3号", info.getString("manageArea"));
        assertEquals("浙B5432X", info.getString("transportNum"));
    }
}
