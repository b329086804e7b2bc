/*
 * Orders byte arrays shorter first; arrays of equal length compare byte by byte.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		byte[] o1 = (byte[])a;
		byte[] o2 = (byte[])b;
		if (o1.length == o2.length) {
			int index = 0;
			while (index < o1.length) {
				byte left = o1[index];
				byte right = o2[index];
				if (left != right) {
					// Bytes are signed, so 0x80 (-128) sorts before 0x01 (1).
					return left - right;
				}
				index++;
			}
			return 0;
		}
		return o1.length - o2.length;
	}
}
