/*
 * Single-method callback that is handed a ThemeAttributes value.
 */
package unnamed;

public interface ResultCallback {
	public void onResult(ThemeAttributes attributes);
}
