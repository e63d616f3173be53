/*
 * Signs a fresh account in, opens the messages screen from the fourth main tab and checks titles
 * and colours as one row is opened and all are marked read. It then checks the detail page, and a
 * list that empties when the line is down on return. Rows are read by position from the
 * RecyclerView, so the counts waited for, two headers or three with one expanded, decide which
 * index holds which title.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ChildMsg;
import com.jalrelor.proxy.model.Level0Item;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.SystemMsgActivity;
import com.jalrelor.proxy.ui.activity.SystemMsgDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** System messages; opening one marks it read, "mark all read" reads the rest; the detail page. */
@RunWith(AppRunner.class)
public class SystemMsgTest {
  /**
   * Title colours for unread and read rows, compared as ints with getCurrentTextColor.
   */
  private static final int UNREAD = Color.BLACK;
  private static final int READ = Color.parseColor("#c6c6c6");

  @Test
  public void readMessagesTurnGrey() {
    Host.server().createAccount("msg18", "pw", "", 10);
    MainActivity main = Host.signIn("msg18", "pw");
    ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3); // the tab strip's tap
    Host.idle();
    Host.click(main.findViewById(R.id.rl_push_msg));
    Activity list = Host.follow();
    RecyclerView rows = list.findViewById(R.id.recycleview);
    // Two rows, one header per message, appear once the list has loaded.
    Host.waitUntil(() -> rows.getChildCount() == 2);
    assertEquals("线路说明", title(rows, 0).getText().toString());
    assertEquals("欢迎使用", title(rows, 1).getText().toString());
    assertEquals(UNREAD, title(rows, 0).getCurrentTextColor());
    assertEquals(UNREAD, title(rows, 1).getCurrentTextColor());

    // Tapping the first header expands it to three rows with its body at index 1 and greys its
    // title; the second header moves to index 2 and is still unread.
    Host.click(rows.getChildAt(0));
    Host.waitUntil(() -> rows.getChildCount() == 3 && title(rows, 0).getCurrentTextColor() == READ);
    assertEquals("线路说明 | 线路按省份分组,高级VIP可使用全部线路。", Host.texts(rows.getChildAt(1)));
    assertEquals(UNREAD, title(rows, 2).getCurrentTextColor());

    // Mark-all-read toasts 标记已读成功, and the list then shows two rows with both titles grey.
    Host.click(list.findViewById(R.id.tv_set_read));
    Host.waitUntil(() -> "标记已读成功".equals(ShadowToast.getTextOfLatestToast()));
    Host.waitUntil(() -> rows.getChildCount() == 2 && title(rows, 1).getCurrentTextColor() == READ);
    assertEquals(READ, title(rows, 0).getCurrentTextColor());

    // The second header's first sub-item is the 欢迎使用 message, handed to the detail screen under
    // the extra key SystemMsgDescActivity.
    ChildMsg message = ((Level0Item) ((BaseQuickAdapter) rows.getAdapter()).getItem(1)).getSubItem(0);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMsgDescActivity.class)
        .putExtra("SystemMsgDescActivity", message);
    SystemMsgDescActivity desc = Host.open(SystemMsgDescActivity.class, intent);
    assertEquals("欢迎使用", ((TextView) desc.findViewById(R.id.tv_title)).getText().toString());
    assertEquals(message.getSend_date(), ((TextView) desc.findViewById(R.id.tv_date)).getText().toString());
    assertEquals("感谢注册。新账号赠送试用时长,绑定手机号可再获赠送时长。",
        ((TextView) desc.findViewById(R.id.tv_desc)).getText().toString());

    // A new SystemMsgActivity first shows two rows; after it is restarted with l1 down the list
    // empties, and l1 is brought back up in finally.
    ActivityController<SystemMsgActivity> again = Robolectric.buildActivity(SystemMsgActivity.class).setup();
    RecyclerView shown = again.get().findViewById(R.id.recycleview);
    Host.waitUntil(() -> shown.getChildCount() == 2);
    try {
      Host.server().setLineDown("l1", true);
      again.pause().stop().restart().resume(); // back on the screen while the line is down: the list empties
      Host.waitUntil(() -> shown.getChildCount() == 0);
    } finally {
      Host.server().setLineDown("l1", false);
    }
  }

  /**
   * Returns the title view of the laid-out child at index, so the result depends on which rows are
   * present at that moment.
   */
  private static TextView title(RecyclerView rows, int index) {
    return rows.getChildAt(index).findViewById(R.id.tv_title);
  }
}
