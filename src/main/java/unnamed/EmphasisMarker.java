package unnamed;

/**
 * Marker for the '*' or '_' delimiter character.
 */
public final class EmphasisMarker extends CharacterSpan {

  /**
   * Only 1 selects '_'. Every other value, including 0, gives '*'.
   */
  public EmphasisMarker(int init) {
    super(
        switch (init) {
          case 1 -> '_';
          default -> '*';
        });
  }
}
