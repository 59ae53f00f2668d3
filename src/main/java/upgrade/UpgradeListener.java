package upgrade;

/** Hears the app's upgrade service (UpgradeServiceProvider.setUpgradeListener). */
public interface UpgradeListener {
}
