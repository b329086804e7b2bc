/*
 * Extends Source with one method that returns a Metadata object.
 */
package unnamed;

public interface MetadataSource
  extends Source {
  Metadata getMetadata();
}
