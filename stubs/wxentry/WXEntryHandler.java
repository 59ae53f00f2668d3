/*
 * Stand-in for the WeChat base module's entry handler (outside code, under the shrunk name its callers
 * use): the form of WXEntryFunction that the app's handlers implement.
 */
package wxentry;

import wxservice.WXEntryFunction;

public interface WXEntryHandler extends WXEntryFunction {
}
