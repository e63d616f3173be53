/*
 * Buys packages against the shared backend, with the payment answers chosen by
 * PayTask.setNextResultStatus and WXAPIFactory.setNextPayErrCode before each submit. The first
 * test goes from the Combo tab's list to the order page, applies a coupon, and pays. It then
 * checks that an unpaid Alipay answer and a failed WeChat answer both clear the coupon field,
 * while a WeChat answer of 0 closes both screens. The other two tests start from openOrderPage,
 * which signs in a fresh account, builds the order page for package "11" and waits for its ￥29.0
 * quote.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.PackageTypeActivity;
import com.jalrelor.proxy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Buy a package from the Combo tab; the coupon answers, the Alipay result codes and the WeChat answer. */
@RunWith(AppRunner.class)
public class BuyPackageTest {
  private final BackendServer server = Host.server();

  @Test
  public void buysFromTheComboTabWhereUnpaidAnswersClearTheCoupon() {
    // The account is kept for its coupon, which is typed in below.
    BackendServer.Account account = server.createAccount("buy14", "pw14", "13603220014", 10);
    MainActivity main = Host.signIn("buy14", "pw14");
    ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1); // the tab strip's tap
    Host.idle();
    // The list fills only after the server answers, so both card names must show before rows are
    // read by position.
    Host.waitUntil(() -> Host.texts(main.findViewById(R.id.vp_combo_bottom)).contains("普通VIP年卡")
        && Host.texts(main.findViewById(R.id.vp_combo_bottom)).contains("高级VIP年卡"));
    RecyclerView list = main.findViewById(R.id.vp_combo_bottom).findViewById(R.id.rv_package);
    // The list shows ￥160 for this row, while the order page waits for ￥159.0, so the two prices
    // are checked separately.
    View row = list.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("高级VIP季卡 | ￥160", Host.texts((View) row.findViewById(R.id.tv_package_name).getParent()));
    Host.click(row.findViewById(R.id.tv_package_submit));
    PackageTypeActivity order = (PackageTypeActivity) Host.follow();
    TextView money = order.findViewById(R.id.tv_type_money);
    Host.waitUntil(() -> money.getText().toString().equals("￥159.0"));
    assertEquals("高级VIP季卡", Host.text(order, R.id.tv_type_name));
    assertEquals("buy14", Host.text(order, R.id.tv_type_account));

    Host.click(order.findViewById(R.id.tv_type_coupon));
    ((EditText) order.findViewById(R.id.et_pay_code)).setText(account.coupon);
    Host.click(order.findViewById(R.id.tv_pay_save));
    // Worked: ￥159.0 with this account's coupon becomes ￥154.0, a 5 off.
    Host.waitUntil(() -> money.getText().toString().equals("￥154.0"));
    Host.click(order.findViewById(R.id.tv_pay_submit));
    // No Alipay status is set before this submit, and the answer it gets is an unpaid one: its
    // toast shows and the coupon field is emptied.
    Host.waitUntil(() -> order.getString(R.string.pay_cancel_fial).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("", Host.text(order, R.id.et_pay_code));
    // The server still recorded the order at the discounted 154.0, though it was never paid.
    assertEquals("154.0", server.ordersOf("buy14").get(0).money);

    // Switching to WeChat after the coupon was cleared quotes ￥155, shown without a decimal part.
    Host.click(order.findViewById(R.id.rl_type_wx));
    assertEquals("￥155", money.getText().toString());
    ((EditText) order.findViewById(R.id.et_pay_code)).setText(account.coupon);
    // With no error code set, the WeChat answer screen opens, the coupon is cleared again and the
    // order page stays open.
    assertTrue(weChatAnswers(order) instanceof WXPayEntryActivity);
    assertEquals("", Host.text(order, R.id.et_pay_code));
    assertFalse(order.isFinishing());
    // Error code 0 is the WeChat success answer, which closes the answer screen and the order page
    // together.
    WXAPIFactory.setNextPayErrCode(0);
    assertTrue(weChatAnswers(order).isFinishing());
    assertTrue(order.isFinishing());
  }

  @Test
  public void couponAnswersChangeThePriceOrAreRefused() {
    PackageTypeActivity order = openOrderPage("coupon14");
    TextView money = order.findViewById(R.id.tv_type_money);
    EditText coupon = order.findViewById(R.id.et_pay_code);
    Host.click(order.findViewById(R.id.tv_pay_save));
    assertEquals("优惠券不能为空", ShadowToast.getTextOfLatestToast());
    // The three refusals are an unknown code, another account's coupon (buy14x) and a code the
    // server treats as ended; each must empty the field and leave the price at ￥29.0.
    String[][] cases = {{"NOPE0000", "优惠券不存在"}, {server.getAccount("buy14x").coupon, "优惠券不存在"},
        {"SPRING10", "该券已失效"}};
    for (String[] c : cases) {
      // Resetting first means showedToast matches only this case's toast, not one left from an
      // earlier case.
      ShadowToast.reset();
      coupon.setText(c[0]);
      Host.click(order.findViewById(R.id.tv_pay_save));
      Host.waitUntil(() -> ShadowToast.showedToast(c[1]));
      assertEquals("", coupon.getText().toString());
      assertEquals("￥29.0", money.getText().toString());
    }
    // Worked: WELCOME5 takes ￥29.0 to ￥24.0, and an accepted code stays in the field.
    coupon.setText("WELCOME5");
    Host.click(order.findViewById(R.id.tv_pay_save));
    Host.waitUntil(() -> money.getText().toString().equals("￥24.0"));
    assertEquals("WELCOME5", coupon.getText().toString());
  }

  @Test
  public void onlyAnAlipayAnswerOf9000CountsAsPaid() {
    PackageTypeActivity order = openOrderPage("alipay14");
    // Each Alipay status is paired with the string resource its toast must show; none of these
    // finishes the page.
    String[][] cases = {{"8000", order.getString(R.string.pay_in)}, {"4000", order.getString(R.string.pay_fial)},
        {"6002", order.getString(R.string.pay_network_fial)}, {"6004", order.getString(R.string.pay_handle_fial)},
        {"5000", order.getString(R.string.pay_other_fial)}};
    for (String[] c : cases) {
      ShadowToast.reset();
      PayTask.setNextResultStatus(c[0]);
      Host.click(order.findViewById(R.id.tv_pay_submit));
      // Any toast ends the wait; the reset above makes sure it is this submit's toast.
      Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
      assertEquals(c[1], ShadowToast.getTextOfLatestToast());
      assertFalse(order.isFinishing());
    }
    PayTask.setNextResultStatus("9000");
    Host.click(order.findViewById(R.id.tv_pay_submit));
    Host.waitUntil(() -> order.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(order.isFinishing());
  }

  private PackageTypeActivity openOrderPage(String name) {
    // buy14x is created on each call only so its coupon can be tried from another account.
    server.createAccount(name, "pw", "", 10);
    server.createAccount("buy14x", "pw", "", 10);
    Host.signIn(name, "pw");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageTypeActivity.class);
    intent.putExtra("package_id", "11").putExtra("type", "普通VIP月卡");
    ActivityController<PackageTypeActivity> page = Robolectric.buildActivity(PackageTypeActivity.class, intent).create();
    // The tap comes after create but before start and resume, so no quote is shown yet; the wait
    // below checks that the page still reaches ￥29.0.
    page.get().findViewById(R.id.rl_type_alipay).performClick(); // a tap before the quote has arrived
    // The rest of the lifecycle is run by hand because the page was built with buildActivity, not
    // Host.open.
    PackageTypeActivity order = page.start().postCreate(null).resume().visible().get();
    Host.waitUntil(() -> Host.text(order, R.id.tv_type_money).equals("￥29.0"));
    return order;
  }

  /** Submits the order and opens the screen that the WeChat app answers with, as the system would. */
  private static Activity weChatAnswers(PackageTypeActivity order) {
    Host.click(order.findViewById(R.id.tv_pay_submit));
    // The WeChat submit starts another activity; once its intent is recorded, Host.follow opens
    // it.
    Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return Host.follow();
  }
}
