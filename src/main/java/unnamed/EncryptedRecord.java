/*
 * Abstract closeable record; loading the class runs MarketApi's check on BaseRecord.baseKey.
 */
package unnamed;

import java.io.Closeable;

public abstract class EncryptedRecord extends BaseRecord implements Closeable {
    static {
        MarketApi.checkParameterNotNull(BaseRecord.baseKey, "baseKey");
    }

}
