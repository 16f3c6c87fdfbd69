/*
 * Contract for parsing raw key bytes into a KeyPrimitive, plus a reported key size; parsing may
 * fail with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyParser {
    int getKeySize();

    KeyPrimitive parseKey(byte[] keyBytes) throws GeneralSecurityException;
}
