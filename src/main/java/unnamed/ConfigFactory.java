/*
 * Builds one span object per call, with the kind fixed at construction choosing the class; most
 * spans take the snapshot's root settings, while heading, link and list spans also read values
 * from the parse context through MarketApi keys.
 */
package unnamed;

public final class ConfigFactory implements ComponentFactory {

  public final int kind;
  public ConfigFactory(int kind) {
    this.kind = kind;
  }

  public final Object create(SettingsSnapshot params, ParseContext context) {
    return switch (kind) {
        case 0 -> new StyledSpan(params.rootSettings, 0);
        case 1 -> new BasicSpan(params.rootSettings);
        case 2 -> new MonospaceSpan(params.rootSettings);
        case 3 -> new TypedSpan(0);
        case 4 -> new HeadingSpan(params.rootSettings, MarketApi.headingLevel.get(context));
        case 5 -> new LinkSpan(
              params.rootSettings,
              MarketApi.linkDestination.get(context),
              params.secondFilter);
        case 6 -> {
          if (ListType.BULLET == MarketApi.listItemType.get(context)) {
            yield new BulletItemSpan(
                params.rootSettings, MarketApi.bulletListItemLevel.get(context));
          } else {
            // The number is followed by a period and a non-breaking space, so item 3 becomes "3."
            // kept on the same line as its text.
            String number = MarketApi.orderedListItemNumber.get(context) + ".\u00A0";
            yield new OrderedItemSpan(params.rootSettings, number);
          }
        }
        case 7 -> new TypedSpan(1);
        // Any kind outside 0 to 7 falls back to the second styled-span variant.
        default -> new StyledSpan(params.rootSettings, 1);
    };
  }
}
