package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.LineEvent;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.ui.activity.CityActivity;
import com.jalrelor.proxy.ui.activity.DisposeActivity;
import com.jalrelor.proxy.ui.activity.LineActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import standin.BackendServer;

/** Lines picked by province, the older line screens, the proxy mode of the software setting. */
@RunWith(AppRunner.class)
public class LinePickTest {
  private BackendServer server;
  private MainActivity main;
  private BackendServer.Account account;

  @Before
  public void setUp() {
    server = Host.server();
    ShadowVpnService.setPrepareResult(null);
  }

  private void signIn(String name, String vipType) {
    // The phone is "1390000" plus the name's last four characters, e.g. t2ln1001 gives
    // 13900001001.
    account = server.createAccount(name, "pw-" + name, "1390000" + name.substring(name.length() - 4), 30);
    account.vipType = vipType;
    main = Host.signIn(name, "pw-" + name);
  }

  /** Taps the list row that shows the text, once the list shows it. */
  private static void tapRow(View list, String text) {
    Host.click(Host.row(list, text));
  }

  /** Opens the province screen from the Home tab's line label. */
  private FragmentActivity openProvinces() {
    Host.click(main.findViewById(R.id.tv_line_select));
    return (FragmentActivity) Host.follow();
  }

  /** The view of the province screen's page 0 (推荐线路) or 1 (全部线路). */
  private static View page(FragmentActivity provinces, int index) {
    // Index 0 is 推荐线路 and 1 is 全部线路, in the fragment manager's order.
    return provinces.getSupportFragmentManager().getFragments().get(index).getView();
  }

  /** A tap on a tab of the main screen (Robolectric's TabHost keeps no tab views: the tap's call is made). */
  private void tab(int index) {
    ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(index);
    Host.idle();
  }

  /** Connects with 切换IP, disconnects, and gives the line the server saw connected. */
  private Integer connectAndBreak() {
    Host.click(main.findViewById(R.id.ll_ip_change));
    Host.passTimeUntil(() -> account.tunnel && main.findViewById(R.id.ll_ip_success).getVisibility() == View.VISIBLE);
    // The line number can arrive after the tunnel is up, so it gets its own wait.
    Host.passTimeUntil(() -> account.currentLine != null);
    Integer line = account.currentLine;
    Host.click(main.findViewById(R.id.ll_ip_break));
    // Waits for the tunnel to drop, so the next connect starts from DISCONNECTED.
    Host.passTimeUntil(() -> !account.tunnel);
    return line;
  }

  private Activity openSetting() {
    tab(3);
    Host.click(main.findViewById(R.id.tv_setting));
    return Host.follow();
  }

  /** Counts the LineEvents that a tap posts. */
  public static class LineEvents {
    int posted;

    @Subscribe
    public void onLine(LineEvent event) {
      posted++;
    }
  }

  private String lineLabel() {
    return ((TextView) main.findViewById(R.id.tv_line_select)).getText().toString();
  }

  @Test
  public void picksALineByProvinceOrGoesBackToRandom() {
    signIn("t2ln1001", "0");
    FragmentActivity provinces = openProvinces();
    // Opening the province screen shows this toast.
    assertEquals("暂不支持静态线路", ShadowToast.getTextOfLatestToast());
    View recommended = page(provinces, 0);
    LineEvents events = new LineEvents();
    EventBus.getDefault().register(events);
    tapRow(recommended, "浙江");
    tapRow(recommended, "浙江"); // the expanded row is bound again
    tapRow(recommended, "宁波");
    EventBus.getDefault().unregister(events);
    // Only the city tap posts a LineEvent; the province taps just expand and rebind the row.
    assertEquals(1, events.posted);
    assertTrue(provinces.isFinishing());
    assertEquals("宁波", lineLabel());
    assertEquals(Integer.valueOf(103), connectAndBreak());
    assertEquals("127.0.0.1:" + server.getPort(), account.lineAddress);

    provinces = openProvinces();
    // The random row closes the screen and puts the label back to 随机选择.
    Host.click(page(provinces, 0).findViewById(R.id.tv_random_line));
    assertTrue(provinces.isFinishing());
    assertEquals("随机选择", lineLabel());
  }

  /** The 全部 page holds lines for senior VIPs only ("1"); the VIP type is read again when Home shows. */
  @Test
  public void allLinesOnlyForSeniorVip() {
    signIn("t2ln1002", "2");
    FragmentActivity provinces = openProvinces();
    View all = page(provinces, 1);
    tapRow(all, "广东");
    tapRow(all, "深圳");
    // With VIP type "2" the city tap is refused and the screen stays open.
    assertEquals("当前线路只有高级VIP可以使用", ShadowToast.getTextOfLatestToast());
    assertFalse(provinces.isFinishing());

    account.vipType = "1";
    tab(3);
    tab(0);
    // Leaving Home and coming back makes it read the VIP type again; ProxyState holds it under
    // getNickname.
    Host.passTimeUntil(() -> "1".equals(ProxyState.getInstance().getNickname()));
    // 广东 is still expanded, so the city can be tapped directly.
    tapRow(all, "深圳");
    assertTrue(provinces.isFinishing());
    assertEquals("深圳", lineLabel());
  }

  /** Me -> software setting: the mode is kept, and "1" takes proxyIp:proxyPort, "2" ip:newPort for the next line. */
  @Test
  public void proxyModePicksTheLineAddress() {
    signIn("t2ln1003", "0");
    Activity setting = openSetting();
    // Before any save, the close mode is the one shown.
    assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_set_close).getVisibility());
    Host.click(setting.findViewById(R.id.rl_set_open));
    Host.click(setting.findViewById(R.id.tv_set_save));
    assertTrue(setting.isFinishing());
    // The mode is kept in the proxy_state preferences under "avatar".
    assertEquals("1", setting.getSharedPreferences("proxy_state", Context.MODE_PRIVATE).getString("avatar", null));
    setting = openSetting();
    assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_set_open).getVisibility());
    assertEquals(View.GONE, setting.findViewById(R.id.iv_set_close).getVisibility());
    Host.click(setting.findViewById(R.id.tv_set_save)); // saving without a tap keeps the mode

    tab(0);
    connectAndBreak();
    // Mode "1" sends the next line to the proxy port.
    assertEquals("127.0.0.1:" + server.getProxyPort(), account.lineAddress);
    FragmentActivity provinces = openProvinces();
    tapRow(page(provinces, 0), "四川");
    tapRow(page(provinces, 0), "成都");
    assertEquals(Integer.valueOf(301), connectAndBreak());
    assertEquals("127.0.0.1:" + server.getProxyPort(), account.lineAddress);

    setting = openSetting();
    Host.click(setting.findViewById(R.id.rl_set_close));
    Host.click(setting.findViewById(R.id.tv_set_save));
    tab(0);
    provinces = openProvinces();
    Host.click(page(provinces, 0).findViewById(R.id.tv_random_line));
    connectAndBreak();
    // Back in the close mode, the line uses the server's own port again.
    assertEquals("127.0.0.1:" + server.getPort(), account.lineAddress);
  }

  /** Screens nothing opens: a city's server list sends its line to Home; the city and configuration pages close. */
  @Test
  public void olderLineScreens() {
    signIn("t2ln1004", "0");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineActivity.class)
        .putExtra("province", "浙江").putExtra("city", "温州");
    // Opened straight from an Intent with province and city extras; the row tap sends that city to
    // Home.
    LineActivity lines = Host.open(LineActivity.class, intent);
    tapRow(lines.findViewById(R.id.rv_line), "温州");
    assertTrue(lines.isFinishing());
    assertEquals("温州", lineLabel());

    CityActivity city = Host.open(CityActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("province", "浙江"));
    assertTrue(Host.texts(city.getWindow().getDecorView()).contains("线路选择"));
    Host.click(city.findViewById(R.id.rl_generic_back));
    assertTrue(city.isFinishing());

    DisposeActivity dispose = Host.open(DisposeActivity.class);
    assertTrue(Host.texts(dispose.getWindow().getDecorView()).contains("软件配置"));
    Host.click(dispose.findViewById(R.id.rl_dispose_no));
    // Tapping "no" shows only its mark, before the save closes the page.
    assertEquals(View.VISIBLE, dispose.findViewById(R.id.iv_dispose_no).getVisibility());
    assertEquals(View.GONE, dispose.findViewById(R.id.iv_dispose_yes).getVisibility());
    Host.click(dispose.findViewById(R.id.tv_dispose_save));
    assertTrue(dispose.isFinishing());
  }
}
