/*
 * Matches emoji by walking a tree of EmojiNode from rootNode one code point at a time, and keeps
 * its place in currentNode between calls. processCodePoint moves from state 1 (at the root) to
 * state 2 on a first matching child, then follows children while they match. When the sequence
 * breaks, it either stores the node reached in pendingEmoji and returns 3, or resets and returns
 * 1. reset puts the walk back at the root and does not clear pendingEmoji.
 */
package unnamed;

import android.util.SparseArray;

public final class EmojiMatcher {
   public EmojiNode currentNode;
   public int state = 1;
   public final EmojiNode rootNode;
   public int matchedCount;
   /**
    * Holds the previous call's code point while processCodePoint runs, because it is only updated
    * at the end; isEmojiVariant relies on this.
    */
   public int lastCodePoint;
   public EmojiNode pendingEmoji;

   public EmojiMatcher(EmojiNode rootNode) {
      this.rootNode = rootNode;
      this.currentNode = rootNode;
   }

   // Returns 1 when no emoji matches, 2 while a match is in progress and 3 when an emoji was found.
   public final int processCodePoint(int codePoint) {
      EmojiNode node = this.currentNode;
      SparseArray children = node.children;
      EmojiNode next;
      if (children == null) {
         next = null;
      } else {
         next = (EmojiNode)children.get(codePoint);
      }

      // Stays 3 only on the paths that store pendingEmoji.
      int result = 3;
      if (this.state == 2) {
         if (next != null) {
            this.currentNode = next;
            ++this.matchedCount;
            result = 2;
         } else if (codePoint == 65038) {
            // text variation selector
            this.reset();
            result = 1;
         } else if (codePoint == 65039) {
            // emoji variation selector
            result = 2;
         } else {
            EmojiNode current = this.currentNode;
            if (current.metadata != null) {
               // A one-code-point match counts only if its metadata flag is set or it was followed
               // by 65039. For example, a match, then 65039 when that is not a child, then a
               // non-matching code point returns 3.
               if (this.matchedCount == 1) {
                  if (this.isEmojiVariant()) {
                     this.pendingEmoji = this.currentNode;
                     this.reset();
                  } else {
                     this.reset();
                     result = 1;
                  }
               } else {
                  this.pendingEmoji = current;
                  this.reset();
               }
            } else {
               this.reset();
               result = 1;
            }
         }
      } else if (next == null) {
         this.reset();
         result = 1;
      } else {
         this.state = 2;
         this.currentNode = next;
         this.matchedCount = 1;
         result = 2;
      }

      this.lastCodePoint = codePoint;
      return result;
   }

   public final void reset() {
      this.state = 1;
      this.currentNode = this.rootNode;
      this.matchedCount = 0;
   }

   public final boolean isEmojiVariant() {
      FlatBufferTable table = this.currentNode.metadata.getFlatBuffer();

      // Reads field slot 6 of the table; an offset of 0 means the field is absent, so the flag is
      // taken as 0.
      int offset = table.offset(6);
      if (offset != 0) {
         offset = table.bb.get(offset + table.bufPos);
      } else {
         offset = 0;
      }

      if (offset != 0) {
         return true;
      }

      if (this.lastCodePoint == 65039) {
         return true;
      } else {
         return false;
      }
   }
}
