package unnamed;

/** Another name of {@link MarketBase#showToast}. */
public final class ToastUtils extends ToastUtil {
}
