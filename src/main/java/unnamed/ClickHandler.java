package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;

/**
 * Each instance handles one action code, fixed at construction. Every action except the report
 * closes the owner afterwards.
 */
public final class ClickHandler implements View.OnClickListener {
   public final int action;
   public final ContentFragment owner;

   @Override
   public void onClick(View v) {
      switch (action) {
         // Any code outside 0 to 4 opens the app page.
         default -> openAppInfo();
         case 1 -> openReport();
         case 2 -> moveReply();
         case 3 -> copyContent();
         case 4 -> openReplyInfo();
         case 0 -> owner.close();
      }
   }

   private void openReport() {
      final ContentFragment owner = this.owner;
      Intent intent = new Intent(owner.getContext(), ReportActivity.class);
      intent.putExtra("replyid", owner.comment.replyId);
      owner.startActivityForResult(intent, null);
   }

   private void copyContent() {
      final ContentFragment owner = this.owner;
      Intent intent = new Intent(owner.getContext(), CopyActivity.class);
      intent.putExtra("content", owner.comment.content);
      owner.startActivityForResult(intent, null);
      owner.close();
   }

   private void moveReply() {
      final ContentFragment owner = this.owner;
      ReplyAdapter adapter = owner.replyAdapter;
      final Comment comment = owner.comment;

      final int position = owner.position;
      int target = -1;

      // In a nested reply list, position 0 stays at 0, position 1 gives no move, and a position n
      // above 1 targets n - 1. In a top-level list the target is position - 1, so position 0 gives
      // -1.
      if (adapter.parentId != -1) {
         if (position == 0) {
            target = 0;
         } else if (position > 1) {
            target = position - 1;
         }
      } else {
         target = position - 1;
      }

      // Out-of-range targets skip the move, but the owner is still closed.
      if (target >= 0 && target < adapter.comments.size()) {
         AsyncExecutor.execute(new ReplyMoveTask(adapter, comment, position, target, 1));
      }
      owner.close();
   }

   private void openReplyInfo() {
      final ContentFragment owner = this.owner;
      Intent intent = new Intent(owner.getContext(), ReplyInfoActivity.class);
      intent.putExtra("fatherid", owner.comment.fatherId);
      owner.getContext().startActivity(intent);
      owner.close();
   }

   private void openAppInfo() {
      final ContentFragment owner = this.owner;
      Intent intent = new Intent(owner.getContext(), AppInfoActivity.class);
      intent.putExtra("appid", owner.comment.appId);
      owner.getContext().startActivity(intent);
      owner.close();
   }

   public ClickHandler(final ContentFragment owner, final int action) {
      this.action = action;

      this.owner = owner;
   }
}
