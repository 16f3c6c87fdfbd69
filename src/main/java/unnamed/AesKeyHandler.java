/*
 * Supplies mu4 with ju4 instances built from a key and an int, and passes its own key to mu4 on
 * construction.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class AesKeyHandler extends mu4 {
    public AesKeyHandler(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    public final ku4 b(byte[] key, int value) throws InvalidKeyException {
        return new ju4(key, value);
    }
}
