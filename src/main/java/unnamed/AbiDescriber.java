package unnamed;

/** Describes an app's ABI mask (bit 4 arm64-v8a, 2 armeabi-v7a, 1 x86). */
public final class AbiDescriber {

    private AbiDescriber() {
    }

    /** e.g. 6 gives "arm64-v8a / armeabi-v7a"; null for 0 or unknown bits only. */
    public static String describe(int abiMask) {
        StringBuilder sb = new StringBuilder();
        if ((abiMask & 4) != 0) sb.append("arm64-v8a");
        if ((abiMask & 2) != 0) sb.append(sb.length() > 0 ? " / " : "").append("armeabi-v7a");
        if ((abiMask & 1) != 0) sb.append(sb.length() > 0 ? " / " : "").append("x86");
        return sb.length() > 0 ? sb.toString() : null;
    }
}
