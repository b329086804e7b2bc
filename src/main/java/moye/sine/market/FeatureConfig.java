/*
 * Holds fixed feature switches in one shared static instance; each flag is final and set once in
 * the constructor, so changing a switch means editing that constructor.
 */
package moye.sine.market;

public class FeatureConfig {
    public static FeatureConfig instance = new FeatureConfig();
    /**
     * 自定义 DPI 缩放
     */
    public final boolean customDpiScale;
    /**
     * 允许安装未知来源应用（管理所有未知应用）
     */
    public final boolean requestPackageInstalls;
    /**
     * 允许通过云控退出
     */
    public final boolean allowCloudControlToExit;

    public FeatureConfig() {
        customDpiScale = false;
        requestPackageInstalls = false;
        allowCloudControlToExit = true;
    }
}
