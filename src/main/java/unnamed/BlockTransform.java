/*
 * Single-method contract: transform reads input and writes output.
 */
package unnamed;

/**
 * One step of a block transform over a shared CipherState.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
