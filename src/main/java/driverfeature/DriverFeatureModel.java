package driverfeature;

/**
 * The driver's features (e.g. the car's or the driver's own settings) as dUpdateDriverFeature
 * takes them: each changed feature is its key and new value.
 */
public class DriverFeatureModel {

    public static class Request {

        public static class Feature {
            public String key;
            public String value;

            public Feature(String key, String value) {
                this.key = key;
                this.value = value;
            }
        }
    }
}
