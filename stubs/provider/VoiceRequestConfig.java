/*
 * Stands in for the voice assistant SDK's action executor interface (provider.VoiceRequestConfig): the
 * app's side that runs the actions the assistant server answers with; the app's code passes it on only.
 */
package provider;

public interface VoiceRequestConfig {
}
