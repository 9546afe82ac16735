/*
 * Unchecked exception that NfcReader's constructor throws when NFC is unavailable.
 */
package de.talnolor.input.nfc;

public class NfcException extends RuntimeException {

    public NfcException(String message) {
        super(message);
    }
}
