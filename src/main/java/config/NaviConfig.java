package config;

/** The navigation configuration a message switch session keeps. */
public class NaviConfig {
}
