package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.personalCenter.logisticschoice.LogisticsListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Enterprise authentication: the company search leads to the form, whose park comes from the park list; its state decides the screen. */
public class PersonalEnterpriseTest extends PersonalTestBase {

    @Test
    public void anUnauthenticatedCompanyIsAuthenticatedThroughTheForm() throws Exception {
        Map<String, Object> park = new LinkedHashMap<>();
        park.put("code", "P1");
        park.put("parkname", "长春物流园");
        backend.state.table("logpark").add(park);
        info.setComname("长春物流有限公司");
        info.setCom_logo("/media/profile/comlogo.jpg"); // the photos uploaded before
        info.setBlicense("/media/profile/blicense.jpg");
        info.setTaxreg("/media/profile/taxreg.jpg");
        info.setOrgcode("/media/profile/orgcode.jpg");
        CompanySearchAct search = start(CompanySearchAct.class, new Intent());
        waitFor(() -> text(search, R.id.reultTV).startsWith("长春物流有限公司尚未通过企业认证"));
        click(search.findViewById(R.id.nextBtn));
        EnterpriseAct act = next(search, EnterpriseAct.class);
        assertEquals("长春物流有限公司", text(act, R.id.comnameView));

        type(act, R.id.blicnoView, "220100000000001");
        type(act, R.id.manView, "张三");
        type(act, R.id.phoneView, "13800000001");
        TextView wly = act.findViewById(R.id.wlyView);
        assertTrue(wly.getHeight() > 0 && wly.getHint() != null && wly.getHint().length() > 0); // the empty park picker shows its hint
        click(wly);
        Intent toParks = started(act, LogisticsListAct.class);
        LogisticsListAct parks = Robolectric.buildActivity(LogisticsListAct.class, toParks).setup().get();
        ListView list = parks.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(act).receiveResult(toParks, shadowOf(parks).getResultCode(), shadowOf(parks).getResultIntent());
        assertEquals("长春物流园", text(act, R.id.wlyView));
        ((CheckBox) act.findViewById(R.id.agreeBox)).setChecked(true);
        View save = act.findViewById(R.id.saveBtn);
        assertTrue(save.getHeight() >= save.getMinimumHeight()); // 保存 shows whole: the form scrolls, the button is not squeezed
        click(save);
        waitFor(act::isFinishing);
        assertEquals("1", user.profile.get("com_real"));
        assertEquals("220100000000001", user.profile.get("blicno"));
        assertEquals("P1", user.profile.get("wlycom"));
        EnterpriseAct reopened = start(EnterpriseAct.class, new Intent());
        assertEquals("审核中...", text(reopened, R.id.saveBtn)); // the profile kept is the saved one
        assertEquals("长春物流园", text(reopened, R.id.wlyView)); // its park, as parkname
        CompanySearchAct again = start(CompanySearchAct.class, new Intent());
        waitFor(() -> text(again, R.id.reultTV).equals("长春物流有限公司的认证资料已提交，正在审核"));
        assertFalse(again.findViewById(R.id.nextBtn).isEnabled());
    }

    @Test
    public void aSaveThatFailsClosesItsProgress() throws Exception {
        info.setComname("长春物流有限公司");
        info.setBlicno("220100000000001");
        info.setCom_man("张三");
        info.setCom_phone("13800000001");
        info.setParkcode("P1");
        info.setParkname("长春物流园");
        info.setCom_logo("/media/profile/comlogo.jpg");
        info.setBlicense("/media/profile/blicense.jpg");
        info.setTaxreg("/media/profile/taxreg.jpg");
        info.setOrgcode("/media/profile/orgcode.jpg");
        EnterpriseAct act = start(EnterpriseAct.class, new Intent());
        ((CheckBox) act.findViewById(R.id.agreeBox)).setChecked(true);
        URLContent.URL_PRE = "http://127.0.0.1:1/"; // the network is down
        click(act.findViewById(R.id.saveBtn));
        waitFor(() -> act.getSupportFragmentManager().getFragments().isEmpty()); // 正在保存... closes
        assertNotNull(ShadowDialog.getLatestDialog()); // it showed: the form went out
        assertFalse(act.isFinishing());
    }

    @Test
    public void theInfoMenusCompanyRowOpensTheCompanySearch() throws Exception {
        ManageMyInfoAct menu = start(ManageMyInfoAct.class, new Intent());
        ListView list = menu.findViewById(R.id.listView1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // 隶属企业认证
        started(menu, CompanySearchAct.class);
    }

    @Test
    public void theCertificationStateDecidesTheScreen() throws Exception {
        info.setCom_real("1");
        assertEquals("审核中...", text(start(EnterpriseAct.class, new Intent()), R.id.saveBtn));
        info.setCom_real("2");
        EnterpriseAct passed = start(EnterpriseAct.class, new Intent());
        assertEquals(View.GONE, passed.findViewById(R.id.saveBtn).getVisibility());
        assertFalse(passed.findViewById(R.id.comnameView).isEnabled());
    }
}
