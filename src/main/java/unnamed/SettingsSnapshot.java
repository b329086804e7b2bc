/*
 * Mutable bundle of settings, filters, styles and the parse context used by span factories; the
 * copy constructor copies each field's reference, so both snapshots share those objects.
 */
package unnamed;

public final class SettingsSnapshot {

  public Settings rootSettings;
  public ChannelPool firstFilter;
  public PageTransformer firstStyle;
  public ChannelPool secondFilter;
  public PageTransformer secondStyle;
  public PageTransformer thirdStyle;
  public ParseContext layout;

  public SettingsSnapshot(SettingsSnapshot settings) {
    rootSettings = settings.rootSettings;
    firstFilter = settings.firstFilter;
    firstStyle = settings.firstStyle;
    secondFilter = settings.secondFilter;
    secondStyle = settings.secondStyle;
    thirdStyle = settings.thirdStyle;
    layout = settings.layout;
  }

  public SettingsSnapshot() {
  }
}
