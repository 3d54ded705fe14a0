/*
 * Covers two screens of seller card S1001. The certificate screen builds product tags in a
 * FlowTagLayout, refuses an empty choice and sends the chosen product ids. The report screen is
 * reached from the home menu: it starts on today's date, and picking yesterday loads two reports
 * whose images are saved as files under Constant.PhotoPath before a preview is opened. shows
 * searches a whole view tree for a TextView with exactly the given text.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.Constant;
import com.hs.kht.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Inspection certificates and reports of a seller card. */
public class DetectionActivityTest extends AppTest {

    /**
     * Depth-first recursion over ViewGroups. The text must be equal, not merely contained.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Launches the app with a stored session and opens the home menu item with this name. */
    private static <T extends Activity> T fromHomeMenu(String name, Class<T> cls) throws Exception {
        // Waits for the home screen before tapping the menu item, then waits again for the target
        // screen.
        HomeActivity_2 home = waitStarted(launch(true), HomeActivity_2.class);
        tapMenu(home, name);
        return waitStarted(home, cls);
    }

    @Test
    public void appliesForTheChosenProducts() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        DetectionActivity_applicationCertificate a = open(DetectionActivity_applicationCertificate.class);
        FlowTagLayout tags = a.findViewById(R.id.flowlayout_multi_select);
        waitFor("product tags", () -> tags.getChildCount() == 3);
        // Submitting before any tag is chosen is refused with a toast.
        click(a, R.id.activity_detection_btn_submit);
        assertEquals("请先选择要开具证明的产品", ShadowToast.getTextOfLatestToast());
        String[] names = {"白菜", "西瓜", "土豆"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tags.getChildAt(i)).getText().toString());
            tags.getChildAt(i).performClick();
        }
        // Tapping the second tag again unselects it, which leaves two tags selected; the request
        // then carries exactly two product ids.
        tags.getChildAt(1).performClick();
        click(a, R.id.activity_detection_btn_submit);
        waitToast("申请已提交");
        assertTrue(a.isFinishing());
        // Exactly one application reached the server.
        List<JSONObject> applied = server.certificates();
        assertEquals(1, applied.size());
        assertEquals("[\"P01\",\"P02\"]", applied.get(0).getJSONArray("products").toString());
    }

    /** Reached from the start, whose image loader set-up the report images need. */
    @Test
    public void savesAndPreviewsTheReportsOfAPickedDay() throws Exception {
        // Clears an ImageLoader left initialised by an earlier test in the same process, so this
        // test relies only on the start-up set-up.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
        loggedIn("M001", "示例农贸市场", "S1001");
        DetectionActivity_report a = fromHomeMenu("检测报告", DetectionActivity_report.class);
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        // The date label uses BASIC_ISO_DATE, i.e. yyyyMMdd, and starts at today.
        assertEquals(LocalDate.now().format(day), text(a, R.id.detection_tv_date));
        RecyclerView rv = a.findViewById(R.id.act_detection_report_rv);
        // Today's load is over once the loading dialog closes, and it returns no reports.
        waitFor("today's reports", () -> !a.mLoadingDialog.isShowing());
        assertEquals(0, rv.getAdapter().getItemCount());
        click(a, R.id.detection_tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback and the request it starts.
        shadowOf(Looper.getMainLooper()).idle();
        String d = yesterday.format(day);
        assertEquals(d, text(a, R.id.detection_tv_date));
        waitFor("yesterday's reports", () -> rv.getAdapter().getItemCount() == 2);
        // Saved images are named date_card_product.png.
        File p02 = new File(Constant.PhotoPath + d + "_S1001_P02.png"), p01 = new File(Constant.PhotoPath + d + "_S1001_P01.png");
        // Lays the list out on each poll so its rows get bound. It then waits until both files are
        // non-empty; File.length is 0 for a missing file.
        waitFor("saved images", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return p02.length() > 0 && p01.length() > 0;
        });
        assertTrue(shows(a.getWindow().getDecorView(), "图片已成功保存至相册"));
        // Tapping the second row opens the preview, whose "2/2" shows the second of two images.
        rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertTrue(shows(preview.getWindow().getDecorView(), "2/2"));
    }
}
