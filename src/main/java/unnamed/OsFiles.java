/*
 * Thin wrappers over android.system.Os that seek, close and duplicate a file descriptor, passing
 * any failure on as ErrnoException.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class OsFiles {
   public static long seekFd(FileDescriptor fd, long position, int whence) throws ErrnoException {
      return Os.lseek(fd, position, whence);
   }

   public static void closeFd(FileDescriptor fd) throws ErrnoException {
      Os.close(fd);
   }

   public static FileDescriptor dupFd(FileDescriptor fd) throws ErrnoException {
      return Os.dup(fd);
   }
}
