package pageconfig;

/**
 * The configuration a car-pool page opener (torsavik.PageService) hands out for its pages; no
 * caller in the tree reads a member of it.
 */
public class PageConfig {
}
