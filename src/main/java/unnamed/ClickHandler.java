package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.ShareActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;

/**
 * Each instance handles one action code, fixed at construction. Codes 0 to 4 and any other code
 * below 10 act on a reply's menu (owner); every action except the report closes the owner
 * afterwards. Codes 10 to 15 are the app page's buttons (page; AppInfoFragment codes 0 to 5).
 */
public final class ClickHandler implements View.OnClickListener {
   public final int action;
   public final ContentFragment owner;
   public final AppInfoFragment page;

   @Override
   public void onClick(View v) {
      switch (action) {
         case 10 -> {
            // Back button of the app page.
            FragmentActivity activity = page.requireActivity();
            if (activity instanceof TopBarActivity) ((TopBarActivity) activity).onBackPressedDefault();
            else activity.finish();
         }
         // The verify card's title: the verifier's profile, as the card itself opens.
         case 11 -> page.openUserInfo(page.appInfo.verifyUser.id, v, page.appInfo.verifyUser.avatar);
         case 12 -> sharePage();
         case 13 -> {
            Intent intent = new Intent(page.requireContext(), ReportActivity.class);
            intent.putExtra("appid", page.appId);
            page.startActivity(intent);
         }
         case 14 -> page.openUserInfo(page.appInfo.auditUser.id, v, page.appInfo.auditUser.avatar);
         case 15 -> page.openUserInfo(page.appInfo.user.id, v, page.appInfo.user.avatar);
         // Any other code opens the app page.
         default -> openAppInfo();
         case 1 -> openReport();
         case 2 -> deleteReply();
         case 3 -> copyContent();
         case 4 -> openReplyInfo();
         case 0 -> owner.close();
      }
   }

   private void openReport() {
      Intent intent = new Intent(owner.getContext(), ReportActivity.class);
      intent.putExtra("replyid", owner.comment.id);
      owner.startActivity(intent, null);
   }

   private void copyContent() {
      Intent intent = new Intent(owner.getContext(), CopyActivity.class);
      intent.putExtra("content", owner.comment.content);
      owner.startActivity(intent, null);
      owner.close();
   }

   private void deleteReply() {
      ReplyAdapter adapter = owner.replyAdapter;
      final Comment comment = owner.comment;

      final int position = owner.position;
      int index = -1;

      // In a nested reply list, position 0 stays at 0, position 1 deletes none, and a position n
      // above 1 targets n - 1. In a top-level list the target is position - 1, so position 0 gives
      // -1.
      if (adapter.parentId != -1) {
         if (position == 0) {
            index = 0;
         } else if (position > 1) {
            index = position - 1;
         }
      } else {
         index = position - 1;
      }

      // Out-of-range indexes skip the deletion, but the owner is still closed.
      if (index >= 0 && index < adapter.comments.size()) {
         AsyncExecutor.execute(new ReplyDeleteTask(adapter, comment, position, index, 1));
      }
      owner.close();
   }

   private void openReplyInfo() {
      Intent intent = new Intent(owner.getContext(), ReplyInfoActivity.class);
      intent.putExtra("fatherid", owner.comment.fatherReplyId);
      owner.getContext().startActivity(intent);
      owner.close();
   }

   private void openAppInfo() {
      Intent intent = new Intent(owner.getContext(), AppInfoActivity.class);
      intent.putExtra("appid", owner.comment.appId);
      owner.getContext().startActivity(intent);
      owner.close();
   }

   /**
    * Shares the app as its link (the sinemarket:// form the app itself opens), e.g.
    * "【Name】sinemarket://app/12".
    */
   private void sharePage() {
      Intent intent = new Intent(page.requireContext(), ShareActivity.class);
      intent.putExtra("content", "【" + page.appName + "】sinemarket://app/" + page.appId);
      page.startActivity(intent);
   }

   public ClickHandler(final ContentFragment owner, final int action) {
      this.action = action;

      this.owner = owner;
      this.page = null;
   }

   public ClickHandler(final AppInfoFragment page, final int action) {
      this.action = 10 + action;
      this.owner = null;
      this.page = page;
   }
}
