package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.ui.activity.LineSelectActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.fragment.model.CollectModelFragment;
import com.jalrelor.proxy.ui.fragment.model.IPModelFragment;
import com.jalrelor.proxy.ui.fragment.model.UseModelFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import standin.BackendServer;

/** The senior model IP lines of LineSelectActivity (direct): filters, cities, groups, remarks, connecting one. */
@RunWith(AppRunner.class)
public class SeniorModelTest {
  /**
   * Set in setUp from Host.server(); open uses it to create the account each test signs in with.
   */
  private BackendServer server;
  private MainActivity main;
  private LineSelectActivity lines;

  @Before
  public void setUp() {
    server = Host.server();
    // A null prepare result makes VpnService.prepare report consent as already given, so
    // connecting a line later needs no consent screen.
    ShadowVpnService.setPrepareResult(null);
  }

  /**
   * Lets simulated time pass until no view under list shows text; used where a filter or deletion
   * does not take effect at once.
   */
  private static void untilGone(View list, String text) {
    Host.passTimeUntil(() -> Host.find(list, text) == null);
  }

  private void open(String name) {
    // The phone number is 1390000 plus the name's last four characters, so t2sm3001 gives
    // 13900003001; a name shorter than four characters makes substring throw.
    server.createAccount(name, "pw-" + name, "1390000" + name.substring(name.length() - 4), 30);
    main = Host.signIn(name, "pw-" + name);
    lines = Host.open(LineSelectActivity.class);
    ((FragmentTabHost) lines.findViewById(R.id.tabhost)).setCurrentTab(1);
    // Idling lets the fragments of the newly selected tab attach before page looks them up.
    Host.idle();
  }

  /**
   * Returns the view of the first child page of the given type under the 高级模式 fragment, or fails
   * with an AssertionError naming the type when no such page is there.
   */
  private View page(Class<? extends Fragment> type) {
    Fragment senior = lines.getSupportFragmentManager().findFragmentByTag("高级模式");
    for (Fragment page : senior.getChildFragmentManager().getFragments()) {
      if (type.isInstance(page)) {
        return page.getView();
      }
    }
    throw new AssertionError(type);
  }

  /**
   * Idles first so a dialog shown by the preceding tap is committed; returns its decor view, or
   * null when no fragment has the tag, which callers use to check that a dialog closed.
   */
  private View dialog(String tag) {
    Host.idle();
    DialogFragment dialog = (DialogFragment) lines.getSupportFragmentManager().findFragmentByTag(tag);
    return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
  }

  /** Adds a city with AddressDialogFragment; a refusal keeps the dialog open with its toast. */
  private void addCity(View ip, int add, String province, String city, String refusal) {
    Host.click(ip.findViewById(add));
    View cities = dialog(UIHelper.SELECT_ADDRESS);
    Host.click(cities.findViewById(R.id.tv_address_submit));
    // Submitting before any city is chosen is refused with this toast and keeps the dialog open,
    // so the same view is used below.
    assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
    // The dialog first loads the cities of its first province; a tap before they arrive would race with them.
    RecyclerView cityList = cities.findViewById(R.id.rv_city_list);
    Host.passTimeUntil(() -> cityList.getAdapter() != null && cityList.getAdapter().getItemCount() > 0);
    Host.click(Host.row(cities.findViewById(R.id.rv_province_list), province));
    Host.click(Host.row(cities.findViewById(R.id.rv_city_list), city));
    Host.click(cities.findViewById(R.id.tv_address_submit));
    // A null refusal means the pick must be accepted and the dialog gone; otherwise the expected
    // toast is checked and the dialog is closed through its cancel view.
    if (refusal == null) {
      assertNull(dialog(UIHelper.SELECT_ADDRESS));
    } else {
      assertEquals(refusal, ShadowToast.getTextOfLatestToast());
      Host.click(cities.findViewById(R.id.tv_address_cacnel));
    }
  }

  /**
   * Types text into the title input of the dialog tagged tag and taps its submit view; if that
   * dialog is not up, dialog returns null and this throws.
   */
  private void submit(String tag, String text) {
    View input = dialog(tag);
    ((EditText) input.findViewById(R.id.et_title_name)).setText(text);
    Host.click(input.findViewById(R.id.tv_title_submit));
  }

  @Test
  public void filtersByTimeAndCities() {
    open("t2sm3001");
    View ip = page(IPModelFragment.class);
    Host.row(ip, "198.51.100.11");
    Host.click(ip.findViewById(R.id.tv_model_time));
    // 72小时以上 drops .11 while .12 and .22 stay, so the filter is seen to both keep and remove
    // lines.
    Host.click(Host.row(ip.findViewById(R.id.rv_time_list), "72小时以上"));
    untilGone(ip, "198.51.100.11");
    assertTrue(Host.find(ip, "198.51.100.12") != null && Host.find(ip, "198.51.100.22") != null);
    Host.click(ip.findViewById(R.id.tv_model_time));
    // 全部 clears the time filter and brings .11 back, so the city filters start from the full list.
    Host.click(Host.row(ip.findViewById(R.id.rv_time_list), "全部"));
    Host.row(ip, "198.51.100.11");

    Host.click(ip.findViewById(R.id.tv_model_address));
    // rl_address_specify opens the specified-city list; adding 宁波 there makes .11 go while .13
    // stays.
    Host.click(ip.findViewById(R.id.rl_address_specify));
    addCity(ip, R.id.rl_address_add, "浙江", "宁波", null);
    Host.row(ip.findViewById(R.id.rv_address_list), "宁波");
    untilGone(ip, "198.51.100.11");
    assertTrue(Host.find(ip, "198.51.100.13") != null);
    // Adding 宁波 a second time is refused with 城市已选！, which takes addCity's refusal path.
    addCity(ip, R.id.rl_address_add, "浙江", "宁波", "城市已选！");

    // rl_address_screen opens the shielded-city list, whose adds go through rl_shield_add.
    Host.click(ip.findViewById(R.id.rl_address_screen));
    addCity(ip, R.id.rl_shield_add, "广东", "深圳", null);
    Host.row(ip.findViewById(R.id.rv_shield_list), "深圳");
    Host.click(ip.findViewById(R.id.tv_model_time)); // the list is short enough to show 深圳's line if it were there
    Host.click(Host.row(ip.findViewById(R.id.rv_time_list), "72小时以上"));
    untilGone(ip, "198.51.100.11");
    // With 深圳 shielded and 72小时以上 set again, .22, which the time filter alone kept earlier, is
    // gone while .12 stays.
    assertTrue(Host.find(ip, "198.51.100.12") != null && Host.find(ip, "198.51.100.22") == null);
  }

  @Test
  public void groupsRemarksAndConnectingALine() {
    open("t2sm3002");
    View ip = page(IPModelFragment.class);
    // The remark view of .11's row opens the ADD_ET input; the remark 备用 is then looked for in the
    // list.
    Host.click(Host.row(ip, "198.51.100.11").findViewById(R.id.tv_model_note));
    submit(UIHelper.ADD_ET, "备用");
    Host.row(ip, "备用");

    // Collecting .11 opens the TYPE dialog listing 默认分组; adding the group 工作 from it ends in the
    // 收藏成功 toast, which is waited for because it comes later.
    Host.click(Host.row(ip, "198.51.100.11").findViewById(R.id.rl_model_collect));
    View groups = dialog(UIHelper.TYPE);
    Host.row(groups, "默认分组");
    Host.click(groups.findViewById(R.id.rl_model_collect_add));
    submit(UIHelper.ADD_ET, "工作");
    Host.passTimeUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

    // iv_generic_right_one opens the group picker of the collect page: picking 工作 lists .11 and
    // picking 默认分组 does not, so the line went into the new group.
    Host.click(lines.findViewById(R.id.iv_generic_right_one));
    Host.click(Host.row(dialog(UIHelper.TYPE), "工作"));
    Host.row(page(CollectModelFragment.class), "198.51.100.11");
    Host.click(lines.findViewById(R.id.iv_generic_right_one));
    Host.click(Host.row(dialog(UIHelper.TYPE), "默认分组"));
    untilGone(page(CollectModelFragment.class), "198.51.100.11");
    Host.click(lines.findViewById(R.id.iv_generic_right_one));
    groups = dialog(UIHelper.TYPE);
    // tv_dialog_edit puts the picker into edit mode, where a row's rl_group_delete removes that
    // group; 默认分组 is picked afterwards.
    Host.click(groups.findViewById(R.id.tv_dialog_edit));
    Host.click(Host.row(groups, "工作").findViewById(R.id.rl_group_delete));
    untilGone(groups, "工作");
    Host.click(Host.row(groups, "默认分组"));

    // Tapping a line finishes LineSelectActivity; MainActivity's labels then show the IP with 浙江杭州
    // and the city 杭州, the first waited for.
    Host.click(Host.row(ip, "198.51.100.11"));
    assertTrue(lines.isFinishing());
    TextView label = main.findViewById(R.id.tv_replace_ip);
    Host.passTimeUntil(() -> label.getText().toString().equals("参考归属地: 198.51.100.11   浙江杭州"));
    assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_line_select)).getText().toString());

    // A freshly opened line list shows .11 but not .12 on the used page, and the IP page's 已使用
    // filter likewise keeps .11 and drops .12.
    lines = Host.open(LineSelectActivity.class);
    View used = page(UseModelFragment.class);
    Host.row(used, "198.51.100.11");
    assertNull(Host.find(used, "198.51.100.12"));
    ip = page(IPModelFragment.class);
    Host.click(ip.findViewById(R.id.tv_model_use));
    Host.click(Host.row(ip.findViewById(R.id.rv_ipuse_list), "已使用"));
    untilGone(ip, "198.51.100.12");
    assertTrue(Host.find(ip, "198.51.100.11") != null);
  }
}
