package unnamed;

public final class VoteRunnable implements Runnable {
   public final int kind;
   public final Review state;
   public final ReviewListFragment owner;
   public final int value;

   @Override
   public void run() {
      // Kind 0 casts or withdraws the vote in value; the default kind (1, after the user
      // confirmed) deletes the review, which sits at list position value.
      switch (kind) {
         default -> {
            var controller = owner;
            var state = this.state;
            var vote = value;

            try {
               boolean b = MarketApi.deleteReview(state.id);
               // The controller may have detached while the call ran, and then nothing is posted
               // to the UI.
               if (!controller.isAttached() || controller.getView() == null) {
                  return;
               }
               controller.getActivity().runOnUiThread(new ReviewDeleteUpdate(controller, b, vote, 2));
            } catch (Exception e) {
               e.printStackTrace();
               if (!controller.isAttached() || controller.getView() == null) {
                  return;
               }
               controller.getActivity().runOnUiThread(new ReviewErrorUpdate(controller, 3));
            }
         }
         case 0 -> {
            var controller = owner;
            var state = this.state;
            var vote = value;

            try {
               boolean b;
               // Repeating the current vote withdraws it. Counts and voteState change only when
               // the call returns true.
               if (state.voteState == vote) {
                  b = MarketApi.cancelVote(state.id);
                  if (b) {
                     if (vote == 1) {
                        state.upvotes--;
                     } else {
                        state.downvotes--;
                     }
                     state.voteState = 0;
                  }
               } else {
                  b = MarketApi.vote(vote, state.id);
                  if (b) {
                     // Switching drops the old count before adding the new one. voteState 1 with
                     // vote -1 gives upvotes - 1, downvotes + 1 and voteState -1. Any vote other
                     // than 1 counts as down.
                     if (state.voteState == 1) {
                        state.upvotes--;
                     } else if (state.voteState == -1) {
                        state.downvotes--;
                     }

                     if (vote == 1) {
                        state.upvotes++;
                     } else {
                        state.downvotes++;
                     }
                     state.voteState = vote;
                  }
               }
               if (!controller.isAttached() || controller.getView() == null) {
                  return;
               }
               controller.getActivity().runOnUiThread(new UiUpdateRunnable(controller, b, 3));
            } catch (Exception e) {
               e.printStackTrace();
               if (!controller.isAttached() || controller.getView() == null) {
                  return;
               }
               controller.getActivity().runOnUiThread(new ReviewErrorUpdate(controller, 2));
            }
         }
      }
   }

   public VoteRunnable(final ReviewListFragment owner, final Review state, final int val, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.state = state;
      this.value = val;
   }
}
