/*
 * Read-only view of a current page and a page count.
 */
package df0;

public interface PagedSource {
    int getCurrentPage();

    int getPageCount();
}
