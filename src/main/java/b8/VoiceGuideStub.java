/*
 * Empty class in package b8 that declares no fields or methods.
 */
package b8;

public class VoiceGuideStub {
}
