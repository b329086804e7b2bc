/*
 * Hasher that pairs a MessageDigest with one HashBuffer, created with the instance and returned on
 * every getBuffer call.
 */
package unnamed;

import java.security.MessageDigest;

public final class MessageDigestHasher implements Hasher {
   public final HashBuffer bytes = new HashBuffer();
   public final MessageDigest digest;

   @Override
   public HashBuffer getBuffer() {
      return bytes;
   }

   public MessageDigestHasher(final MessageDigest digest) {
      this.digest = digest;
   }
}
