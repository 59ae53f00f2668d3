/*
 * String identifiers for page kinds, held as interface constants so code can compare page types by
 * value.
 */
package page;

public interface PageType {
    String PAGE_TYPE_HOME = "home";
    String PAGE_TYPE_MSG_LIST = "msg_list";
    String PAGE_TYPE_SETTINGS = "settings";
    String PAGE_TYPE_STATE_DETECT = "state_detect";
    String PAGE_TYPE_SPLASH = "splash";
    String PAGE_TYPE_HOME_SIDE_PAGE = "home_side_page";
    String PAGE_TYPE_UNKNOWN = "unknown";
}
