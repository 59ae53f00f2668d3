/*
 * Contract for sending a batch of words, given as an object.
 */
package rg;

public interface Uploader {

    void upload(Object words);
}
