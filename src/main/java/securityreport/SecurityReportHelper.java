package securityreport;

/**
 * 安全上报
 */
public final class SecurityReportHelper {
}
